/*
 * Binds the calendar_cube_small_theme_widget layout to typed fields, using the same twelve ids,
 * field types and lookup order as the medium cube binding. Either inflate overload produces a root
 * and calls bind. bind resolves each id in turn and builds the binding through the private
 * constructor only when all are present. Every field is final and assigned once, so the object
 * stays tied to the tree it was built from. The first lookup that returns null ends bind with a
 * NullPointerException carrying that id's resource name.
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

public final class CalendarCubeSmallThemeWidgetBinding implements ViewBinding {
    /**
     * Private root reference; getRoot is the only way out, and it is typed RelativeLayout to match
     * the cast in bind.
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
     * dateTv, monthTv and the Sided views are ImageView instances, so callers set images on them,
     * not text.
     */
    @NonNull
    public final ImageView dateTv;

    @NonNull
    public final ImageView dateTvSided;

    @NonNull
    public final ImageView dayTvSided;

    /**
     * The single FrameLayout in this binding, bound by the id_fl_analogLarge id.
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
     * Reachable only through bind, after every argument has passed its null check.
     */
    private CalendarCubeSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
     * The parent-less overload: the root has no container layout params until the caller adds it
     * somewhere.
     */
    @NonNull
    public static CalendarCubeSmallThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarCubeSmallThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not parent, is returned for bind;
        // parent only shapes its layout params. A true attachToParent with a null parent makes
        // parent.addView throw NullPointerException.
        View root = inflater.inflate(R.layout.calendar_cube_small_theme_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarCubeSmallThemeWidgetBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // Each successful lookup moves on to the next id; a null breaks straight to the throw
        // after the block, with id left at the failing lookup.
        missingId: {
            id = R.id.calendar_backgroundImage;
            // The generic lookup result is cast to the declared type, so an id bound to a
            // different view class raises ClassCastException instead of reaching the null check.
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

            // The root must be a RelativeLayout; otherwise this cast throws ClassCastException
            // once all child lookups have already succeeded.
            return new CalendarCubeSmallThemeWidgetBinding((RelativeLayout) rootView,
                    calendarBackgroundImage, clBottomSided, clCalendarCubeSided, clCalendarImgCard,
                    clTopSided, dateTv, dateTvSided, dayTvSided, idFlAnalogLarge, monthTv,
                    monthTvSided, yearTvSided);
        }
        // Only the first absent id in lookup order is reported. For example, if cl_top_sided and
        // yearTvSided are both absent, the message names cl_top_sided. The name is in the
        // package:type/entry form that getResourceName gives.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
