/*
 * Gives typed access to the fourteen required child views of the
 * weather_rectangle_center_small_theme_widget layout and to its RelativeLayout root. Whichever
 * inflate overload is used, the root ends up in bind. bind searches beneath it for each id in one
 * fixed sequence and either constructs the holder with every view or throws on the first id it
 * cannot find. Fields are final and set only in the constructor, so a holder never exists with
 * some views absent.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class WeatherRectangleCenterSmallThemeWidgetBinding implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout and returned by getRoot. A layout whose root
     * is any other type makes that cast throw.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView cityTvCenter;

    @NonNull
    public final ImageView cityTvLeft;

    @NonNull
    public final ImageView cityTvRight;

    @NonNull
    public final LinearLayout clCenter;

    @NonNull
    public final LinearLayout clLeft;

    @NonNull
    public final LinearLayout clRight;

    /**
     * Declared FrameLayout, so whatever view has id id_fl_analogLarge must be a FrameLayout or
     * subclass, or assigning the lookup result in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout idFlAnalogLarge;

    @NonNull
    public final ImageView tempTvCenter;

    @NonNull
    public final ImageView tempTvLeft;

    @NonNull
    public final ImageView tempTvRight;

    @NonNull
    public final ImageView weatherBackgroundImage;

    @NonNull
    public final ImageView weatherTvCenter;

    @NonNull
    public final ImageView weatherTvLeft;

    @NonNull
    public final ImageView weatherTvRight;

    private WeatherRectangleCenterSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView cityTvCenter, @NonNull ImageView cityTvLeft,
            @NonNull ImageView cityTvRight, @NonNull LinearLayout clCenter,
            @NonNull LinearLayout clLeft, @NonNull LinearLayout clRight,
            @NonNull FrameLayout idFlAnalogLarge, @NonNull ImageView tempTvCenter,
            @NonNull ImageView tempTvLeft, @NonNull ImageView tempTvRight,
            @NonNull ImageView weatherBackgroundImage, @NonNull ImageView weatherTvCenter,
            @NonNull ImageView weatherTvLeft, @NonNull ImageView weatherTvRight) {
        this.rootView = rootView;
        this.cityTvCenter = cityTvCenter;
        this.cityTvLeft = cityTvLeft;
        this.cityTvRight = cityTvRight;
        this.clCenter = clCenter;
        this.clLeft = clLeft;
        this.clRight = clRight;
        this.idFlAnalogLarge = idFlAnalogLarge;
        this.tempTvCenter = tempTvCenter;
        this.tempTvLeft = tempTvLeft;
        this.tempTvRight = tempTvRight;
        this.weatherBackgroundImage = weatherBackgroundImage;
        this.weatherTvCenter = weatherTvCenter;
        this.weatherTvLeft = weatherTvLeft;
        this.weatherTvRight = weatherTvRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root is created without layout parameters from a
     * container and the caller is left to place it.
     */
    @NonNull
    public static WeatherRectangleCenterSmallThemeWidgetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Handing parent to the inflater while passing false there lets the root's layout attributes
     * be resolved against it. Attaching happens only through addView when attachToParent is true,
     * so a true flag requires a non-null parent.
     */
    @NonNull
    public static WeatherRectangleCenterSmallThemeWidgetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_rectangle_center_small_theme_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherRectangleCenterSmallThemeWidgetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is assigned ahead of every lookup so it still identifies the failing view once
            // control breaks out. Since the order never changes, only the first missing view in
            // this sequence gets reported.
            id = R.id.cityTv_center;
            ImageView cityTvCenter = ViewBindings.findChildViewById(rootView, id);
            if (cityTvCenter == null) {
                break missingId;
            }

            id = R.id.cityTv_left;
            ImageView cityTvLeft = ViewBindings.findChildViewById(rootView, id);
            if (cityTvLeft == null) {
                break missingId;
            }

            id = R.id.cityTv_right;
            ImageView cityTvRight = ViewBindings.findChildViewById(rootView, id);
            if (cityTvRight == null) {
                break missingId;
            }

            id = R.id.cl_center;
            LinearLayout clCenter = ViewBindings.findChildViewById(rootView, id);
            if (clCenter == null) {
                break missingId;
            }

            id = R.id.cl_left;
            LinearLayout clLeft = ViewBindings.findChildViewById(rootView, id);
            if (clLeft == null) {
                break missingId;
            }

            id = R.id.cl_right;
            LinearLayout clRight = ViewBindings.findChildViewById(rootView, id);
            if (clRight == null) {
                break missingId;
            }

            id = R.id.id_fl_analogLarge;
            FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
            if (idFlAnalogLarge == null) {
                break missingId;
            }

            id = R.id.tempTv_center;
            ImageView tempTvCenter = ViewBindings.findChildViewById(rootView, id);
            if (tempTvCenter == null) {
                break missingId;
            }

            id = R.id.tempTv_left;
            ImageView tempTvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tempTvLeft == null) {
                break missingId;
            }

            id = R.id.tempTv_right;
            ImageView tempTvRight = ViewBindings.findChildViewById(rootView, id);
            if (tempTvRight == null) {
                break missingId;
            }

            id = R.id.weather_backgroundImage;
            ImageView weatherBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (weatherBackgroundImage == null) {
                break missingId;
            }

            id = R.id.weatherTv_center;
            ImageView weatherTvCenter = ViewBindings.findChildViewById(rootView, id);
            if (weatherTvCenter == null) {
                break missingId;
            }

            id = R.id.weatherTv_left;
            ImageView weatherTvLeft = ViewBindings.findChildViewById(rootView, id);
            if (weatherTvLeft == null) {
                break missingId;
            }

            id = R.id.weatherTv_right;
            ImageView weatherTvRight = ViewBindings.findChildViewById(rootView, id);
            if (weatherTvRight == null) {
                break missingId;
            }

            // Runs only if none of the fourteen lookups broke out. The root cast sits here, so a
            // non-RelativeLayout root with every child present throws ClassCastException rather
            // than the missing-view message.
            return new WeatherRectangleCenterSmallThemeWidgetBinding((RelativeLayout) rootView,
                    cityTvCenter, cityTvLeft, cityTvRight, clCenter, clLeft, clRight,
                    idFlAnalogLarge, tempTvCenter, tempTvLeft, tempTvRight, weatherBackgroundImage,
                    weatherTvCenter, weatherTvLeft, weatherTvRight);
        }
        // Resolves the int id to its resource name for the message. With only
        // weather_backgroundImage absent, ten lookups pass, the eleventh breaks out, and the
        // message ends in ':id/weather_backgroundImage'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
