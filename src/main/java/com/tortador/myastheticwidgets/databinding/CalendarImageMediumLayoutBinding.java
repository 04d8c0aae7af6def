/*
 * Binds the calendar_image_medium_layout views to typed fields, with the same eight ids, types and
 * lookup order as the large image binding. Either inflate overload yields the root for bind. bind
 * resolves the ids one by one and constructs the binding only when every view is present. Fields
 * are final and set once in the private constructor. The first null lookup ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class CalendarImageMediumLayoutBinding implements ViewBinding {
    /**
     * Private root, exposed only through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendarBackgroundImage;

    @NonNull
    public final GridView calendarGridView;

    /**
     * calendarViewWidget and flCalendarBitmap are separate ConstraintLayout descendants, found by
     * their own ids rather than taken from the root.
     */
    @NonNull
    public final ConstraintLayout calendarViewWidget;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView dayTextView;

    @NonNull
    public final ConstraintLayout flCalendarBitmap;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final TextView monthTextView;

    /**
     * Only bind calls this, once every argument has passed its null check.
     */
    private CalendarImageMediumLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView calendarBackgroundImage,
            @NonNull GridView calendarGridView, @NonNull ConstraintLayout calendarViewWidget,
            @NonNull TextView dateTextView, @NonNull TextView dayTextView,
            @NonNull ConstraintLayout flCalendarBitmap, @NonNull LinearLayout linearLayout2,
            @NonNull TextView monthTextView) {
        this.rootView = rootView;
        this.calendarBackgroundImage = calendarBackgroundImage;
        this.calendarGridView = calendarGridView;
        this.calendarViewWidget = calendarViewWidget;
        this.dateTextView = dateTextView;
        this.dayTextView = dayTextView;
        this.flCalendarBitmap = flCalendarBitmap;
        this.linearLayout2 = linearLayout2;
        this.monthTextView = monthTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root has no container layout params, and the caller must attach it.
     */
    @NonNull
    public static CalendarImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind requires,
        // while parent only provides layout params. Passing attachToParent true with a null parent
        // makes parent.addView throw NullPointerException.
        View root = inflater.inflate(R.layout.calendar_image_medium_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarImageMediumLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // Each lookup either continues or breaks out on null; the break skips construction and
        // reaches the throw with id still set to the failed lookup.
        missingId: {
            id = R.id.calendar_backgroundImage;
            // The generic result is cast to the declared type, so an id that resolves to a view of
            // another class throws ClassCastException instead of returning null.
            ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (calendarBackgroundImage == null) {
                break missingId;
            }

            id = R.id.calendarGridView;
            GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
            if (calendarGridView == null) {
                break missingId;
            }

            id = R.id.calendar_view_widget;
            ConstraintLayout calendarViewWidget = ViewBindings.findChildViewById(rootView, id);
            if (calendarViewWidget == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.dayTextView;
            TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
            if (dayTextView == null) {
                break missingId;
            }

            id = R.id.fl_calendar_bitmap;
            ConstraintLayout flCalendarBitmap = ViewBindings.findChildViewById(rootView, id);
            if (flCalendarBitmap == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.monthTextView;
            TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
            if (monthTextView == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a ConstraintLayout, even
            // though all eight child lookups succeeded.
            return new CalendarImageMediumLayoutBinding((ConstraintLayout) rootView,
                    calendarBackgroundImage, calendarGridView, calendarViewWidget, dateTextView,
                    dayTextView, flCalendarBitmap, linearLayout2, monthTextView);
        }
        // Lookups stop at the first null, so an absent calendar_backgroundImage is reported before
        // any later id. The name comes back in getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
