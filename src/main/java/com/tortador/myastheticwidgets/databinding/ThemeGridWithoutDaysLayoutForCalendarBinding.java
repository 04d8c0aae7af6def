/*
 * Holds typed references to the views of the theme_grid_without_days_layout_for_calendar layout so
 * callers do not repeat id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order and hands all of them to
 * the private constructor. The root itself doubles as clCalendarGrid, so getRoot and that field
 * return the same RelativeLayout. A missing child stops binding with a NullPointerException that
 * names the first absent id, so a finished binding never holds a null view.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ThemeGridWithoutDaysLayoutForCalendarBinding implements ViewBinding {
    public final GridView calendarGridView;
    /**
     * Always the same object as rootView, because bind casts the root instead of searching for a
     * child with this id.
     */
    public final RelativeLayout clCalendarGrid;
    public final TextView dateTextView;
    public final TextView dayTextView;
    public final TextView friTv;
    public final LinearLayout linearLayout2;
    public final TextView monTv;
    public final TextView monthTextView;
    public final RelativeLayout rlDateDay;
    public final RelativeLayout rlGrid;
    /**
     * Private and exposed only through getRoot; bind requires the inflated root to be a
     * RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final TextView satTv;
    public final TextView sunTv;
    public final TextView thuTv;
    public final TextView tueTv;
    public final TextView wedTv;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; rootView and clCalendarGrid receive the same view.
     */
    private ThemeGridWithoutDaysLayoutForCalendarBinding(RelativeLayout rootView, GridView calendarGridView, RelativeLayout clCalendarGrid, TextView dateTextView, TextView dayTextView, TextView friTv, LinearLayout linearLayout2, TextView monTv, TextView monthTextView, RelativeLayout rlDateDay, RelativeLayout rlGrid, TextView satTv, TextView sunTv, TextView thuTv, TextView tueTv, TextView wedTv) {
        this.rootView = rootView;
        this.calendarGridView = calendarGridView;
        this.clCalendarGrid = clCalendarGrid;
        this.dateTextView = dateTextView;
        this.dayTextView = dayTextView;
        this.friTv = friTv;
        this.linearLayout2 = linearLayout2;
        this.monTv = monTv;
        this.monthTextView = monthTextView;
        this.rlDateDay = rlDateDay;
        this.rlGrid = rlGrid;
        this.satTv = satTv;
        this.sunTv = sunTv;
        this.thuTv = thuTv;
        this.tueTv = tueTv;
        this.wedTv = wedTv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so layout params declared on the XML root are not applied
     * and the tree stays detached until the caller adds getRoot somewhere.
     */
    public static ThemeGridWithoutDaysLayoutForCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so the root gets layout params built for that parent;
     * attaching is done by the explicit addView below. parent must be non-null whenever
     * attachToParent is true.
     */
    public static ThemeGridWithoutDaysLayoutForCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root itself rather than parent, which is the
        // view bind has to receive.
        View root = inflater.inflate(R.layout.theme_grid_without_days_layout_for_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout with a missing child throws after its root has
        // already been added to parent.
        return bind(root);
    }

    public static ThemeGridWithoutDaysLayoutForCalendarBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it holds the id of the first
        // view that was not found.
        int id = R.id.calendarGridView;
        // findChildViewById returns null when no descendant carries the id; a view with the id but
        // of another class fails the cast with ClassCastException instead of reaching the error at
        // the end.
        GridView calendarGridView = (GridView) ViewBindings.findChildViewById(rootView, R.id.calendarGridView);
        if (calendarGridView != null) {
            // Taken from the root, not looked up; this cast runs only after calendarGridView was
            // found and throws ClassCastException if the layout root is not a RelativeLayout.
            RelativeLayout clCalendarGrid = (RelativeLayout) rootView;
            id = R.id.dateTextView;
            TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dateTextView);
            if (dateTextView != null) {
                id = R.id.dayTextView;
                TextView dayTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dayTextView);
                if (dayTextView != null) {
                    id = R.id.friTv;
                    TextView friTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.friTv);
                    if (friTv != null) {
                        id = R.id.linearLayout2;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
                        if (linearLayout2 != null) {
                            id = R.id.monTv;
                            TextView monTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.monTv);
                            if (monTv != null) {
                                id = R.id.monthTextView;
                                TextView monthTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.monthTextView);
                                if (monthTextView != null) {
                                    id = R.id.rl_date_day;
                                    RelativeLayout rlDateDay = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_date_day);
                                    if (rlDateDay != null) {
                                        id = R.id.rl_grid;
                                        RelativeLayout rlGrid = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_grid);
                                        if (rlGrid != null) {
                                            id = R.id.satTv;
                                            TextView satTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.satTv);
                                            if (satTv != null) {
                                                id = R.id.sunTv;
                                                TextView sunTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.sunTv);
                                                if (sunTv != null) {
                                                    id = R.id.thuTv;
                                                    TextView thuTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.thuTv);
                                                    if (thuTv != null) {
                                                        id = R.id.tueTv;
                                                        TextView tueTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tueTv);
                                                        if (tueTv != null) {
                                                            id = R.id.wedTv;
                                                            TextView wedTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.wedTv);
                                                            if (wedTv != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null; the root is passed both as rootView and
                                                                // as clCalendarGrid.
                                                                return new ThemeGridWithoutDaysLayoutForCalendarBinding(clCalendarGrid, calendarGridView, clCalendarGrid, dateTextView, dayTextView, friTv, linearLayout2, monTv, monthTextView, rlDateDay, rlGrid, satTv, sunTv, thuTv, tueTv, wedTv);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. For example, if dayTextView is absent, id was
        // last set to R.id.dayTextView, so the message names that resource and friTv onward are
        // never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
