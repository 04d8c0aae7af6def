/*
 * Gives typed access to the calendar_image_large_layout views. The inflate overloads produce the
 * tree, and bind resolves eight child ids in a fixed order. When all eight are found, bind passes
 * them with the root to the private constructor, which stores them in final fields. If any lookup
 * returns null, bind throws a NullPointerException naming the first absent id instead.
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

public final class CalendarImageLargeLayoutBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendarBackgroundImage;

    @NonNull
    public final GridView calendarGridView;

    /**
     * calendarViewWidget and flCalendarBitmap are ConstraintLayout children looked up by id, held
     * separately from the root, which has the same type.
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
     * The constructor is private, so construction goes only through bind, after all eight lookups
     * have returned non-null views.
     */
    private CalendarImageLargeLayoutBinding(@NonNull ConstraintLayout rootView,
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
     * Inflates with a null parent, so the root gets no container layout params and is left
     * unattached.
     */
    @NonNull
    public static CalendarImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the inflated root for bind while parent
        // still provides layout params. With attachToParent true and a null parent, parent.addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.calendar_image_large_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarImageLargeLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // The labelled block exits either by returning the finished binding or by a break on the
        // first null, after which id names the failing lookup for the throw below.
        missingId: {
            id = R.id.calendar_backgroundImage;
            ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (calendarBackgroundImage == null) {
                break missingId;
            }

            id = R.id.calendarGridView;
            // The lookup result is cast to the declared type, so an id bound to a view of another
            // class throws ClassCastException here rather than reaching the null check.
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

            // The root must be a ConstraintLayout; another root type throws ClassCastException
            // here, after all lookups have passed.
            return new CalendarImageLargeLayoutBinding((ConstraintLayout) rootView,
                    calendarBackgroundImage, calendarGridView, calendarViewWidget, dateTextView,
                    dayTextView, flCalendarBitmap, linearLayout2, monthTextView);
        }
        // If several ids are absent, only the earliest in lookup order is named. For example, an
        // absent dateTextView and monthTextView report dateTextView, in getResourceName's
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
