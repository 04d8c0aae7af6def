/*
 * Gives typed access to the views of the calendar_cube_medium_theme_widget layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up twelve child ids in a
 * fixed order and, only if every one is found, hands them with the root to the private
 * constructor. Each field is final and set once there, so a binding always refers to a single view
 * tree. A lookup that finds nothing stops bind with a NullPointerException that names the first
 * absent id.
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

public final class CalendarCubeMediumThemeWidgetBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed through getRoot, which returns it
     * typed as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView calendarBackgroundImage;

    @NonNull
    public final LinearLayout clBottomSided;

    @NonNull
    public final LinearLayout clCalendarCubeSided;

    @NonNull
    public final LinearLayout clCalendarImgCard;

    @NonNull
    public final LinearLayout clTopSided;

    /**
     * dateTv, monthTv and the Sided fields are declared as ImageView, so only image setters apply
     * to them, not text setters.
     */
    @NonNull
    public final ImageView dateTv;

    @NonNull
    public final ImageView dateTvSided;

    @NonNull
    public final ImageView dayTvSided;

    /**
     * idFlAnalogLarge is the only FrameLayout held by this binding.
     */
    @NonNull
    public final FrameLayout idFlAnalogLarge;

    @NonNull
    public final ImageView monthTv;

    @NonNull
    public final ImageView monthTvSided;

    @NonNull
    public final ImageView yearTvSided;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * none of these arguments is null.
     */
    private CalendarCubeMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView calendarBackgroundImage, @NonNull LinearLayout clBottomSided,
            @NonNull LinearLayout clCalendarCubeSided, @NonNull LinearLayout clCalendarImgCard,
            @NonNull LinearLayout clTopSided, @NonNull ImageView dateTv,
            @NonNull ImageView dateTvSided, @NonNull ImageView dayTvSided,
            @NonNull FrameLayout idFlAnalogLarge, @NonNull ImageView monthTv,
            @NonNull ImageView monthTvSided, @NonNull ImageView yearTvSided) {
        this.rootView = rootView;
        this.calendarBackgroundImage = calendarBackgroundImage;
        this.clBottomSided = clBottomSided;
        this.clCalendarCubeSided = clCalendarCubeSided;
        this.clCalendarImgCard = clCalendarImgCard;
        this.clTopSided = clTopSided;
        this.dateTv = dateTv;
        this.dateTvSided = dateTvSided;
        this.dayTvSided = dayTvSided;
        this.idFlAnalogLarge = idFlAnalogLarge;
        this.monthTv = monthTv;
        this.monthTvSided = monthTvSided;
        this.yearTvSided = yearTvSided;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container, and the caller
     * must attach it before it is shown in a hierarchy.
     */
    @NonNull
    public static CalendarCubeMediumThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarCubeMediumThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the inflated root itself, which bind needs,
        // while parent still supplies layout params. Attaching is then done by hand. If
        // attachToParent is true and parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.calendar_cube_medium_theme_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarCubeMediumThemeWidgetBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // The labelled block is left in one of two ways: by the return with a complete binding, or
        // by a break that falls through to the throw below, with id still holding the lookup that
        // failed.
        missingId: {
            id = R.id.calendar_backgroundImage;
            // findChildViewById's result is cast to the declared type, so an id that matches a
            // view of another class throws ClassCastException here rather than breaking out.
            ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (calendarBackgroundImage == null) {
                break missingId;
            }

            id = R.id.cl_bottom_sided;
            LinearLayout clBottomSided = ViewBindings.findChildViewById(rootView, id);
            if (clBottomSided == null) {
                break missingId;
            }

            id = R.id.cl_calendar_cube_sided;
            LinearLayout clCalendarCubeSided = ViewBindings.findChildViewById(rootView, id);
            if (clCalendarCubeSided == null) {
                break missingId;
            }

            id = R.id.cl_calendar_imgCard;
            LinearLayout clCalendarImgCard = ViewBindings.findChildViewById(rootView, id);
            if (clCalendarImgCard == null) {
                break missingId;
            }

            id = R.id.cl_top_sided;
            LinearLayout clTopSided = ViewBindings.findChildViewById(rootView, id);
            if (clTopSided == null) {
                break missingId;
            }

            id = R.id.dateTv;
            ImageView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.dateTvSided;
            ImageView dateTvSided = ViewBindings.findChildViewById(rootView, id);
            if (dateTvSided == null) {
                break missingId;
            }

            id = R.id.dayTvSided;
            ImageView dayTvSided = ViewBindings.findChildViewById(rootView, id);
            if (dayTvSided == null) {
                break missingId;
            }

            id = R.id.id_fl_analogLarge;
            FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
            if (idFlAnalogLarge == null) {
                break missingId;
            }

            id = R.id.monthTv;
            ImageView monthTv = ViewBindings.findChildViewById(rootView, id);
            if (monthTv == null) {
                break missingId;
            }

            id = R.id.monthTvSided;
            ImageView monthTvSided = ViewBindings.findChildViewById(rootView, id);
            if (monthTvSided == null) {
                break missingId;
            }

            id = R.id.yearTvSided;
            ImageView yearTvSided = ViewBindings.findChildViewById(rootView, id);
            if (yearTvSided == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout. A root of any other type throws
            // ClassCastException here, and only after all twelve child lookups have passed.
            return new CalendarCubeMediumThemeWidgetBinding((RelativeLayout) rootView,
                    calendarBackgroundImage, clBottomSided, clCalendarCubeSided, clCalendarImgCard,
                    clTopSided, dateTv, dateTvSided, dayTvSided, idFlAnalogLarge, monthTv,
                    monthTvSided, yearTvSided);
        }
        // getResourceName returns the package:type/entry form, so a failed R.id.monthTv lookup
        // reports an entry of monthTv. Because lookups stop at the first null, only the earliest
        // absent id in the order above is named, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
