/*
 * Gives typed access to the views of the theme_grid_without_days_layout_for_calendar_editor
 * layout. The inflate overloads build the tree, attach it to a parent only on request, and always
 * finish by calling bind on the root. bind resolves each child by id one after another and
 * constructs the binding only when all of them exist. The root RelativeLayout is stored twice, as
 * rootView and as clCalendarGrid. The first child that cannot be found ends binding with a
 * NullPointerException carrying its resource name, so no public field is ever null.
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

public final class ThemeGridWithoutDaysLayoutForCalendarEditorBinding implements ViewBinding {
    public final GridView calendarGridView;
    /**
     * Refers to the root view itself, because bind casts rootView into this field instead of
     * finding a child.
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
     * Returned by getRoot; it has to be a RelativeLayout, or the cast in bind fails.
     */
    private final RelativeLayout rootView;
    public final TextView satTv;
    public final TextView sunTv;
    public final TextView thuTv;
    public final TextView tueTv;
    public final TextView wedTv;

    /**
     * Only bind calls this, after every view has been checked for null; the root arrives twice, as
     * rootView and as clCalendarGrid.
     */
    private ThemeGridWithoutDaysLayoutForCalendarEditorBinding(RelativeLayout rootView, GridView calendarGridView, RelativeLayout clCalendarGrid, TextView dateTextView, TextView dayTextView, TextView friTv, LinearLayout linearLayout2, TextView monTv, TextView monthTextView, RelativeLayout rlDateDay, RelativeLayout rlGrid, TextView satTv, TextView sunTv, TextView thuTv, TextView tueTv, TextView wedTv) {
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
     * With no parent and no attaching, layout params on the XML root are not applied and the
     * caller decides where getRoot is placed.
     */
    public static ThemeGridWithoutDaysLayoutForCalendarEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only to build layout params; attachment is the explicit addView
     * below, which requires a non-null parent whenever attachToParent is true.
     */
    public static ThemeGridWithoutDaysLayoutForCalendarEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Keeping attach false here makes the inflater return the layout root rather than parent,
        // and bind needs that root.
        View root = inflater.inflate(R.layout.theme_grid_without_days_layout_for_calendar_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after addView, so a failed bind can leave the root already attached to parent.
        return bind(root);
    }

    public static ThemeGridWithoutDaysLayoutForCalendarEditorBinding bind(View rootView) {
        // id always names the view currently being sought, so the exception at the end can report
        // which one was missing.
        int id = R.id.calendarGridView;
        // A null result means no descendant has this id; a view with the id but of another class
        // throws ClassCastException from the cast instead.
        GridView calendarGridView = (GridView) ViewBindings.findChildViewById(rootView, R.id.calendarGridView);
        if (calendarGridView != null) {
            // Not a lookup: the root is cast here, only once calendarGridView exists, and a
            // non-RelativeLayout root throws ClassCastException.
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
                                                                // Runs only when all fourteen lookups succeeded;
                                                                // clCalendarGrid fills both the rootView and the
                                                                // clCalendarGrid parameters.
                                                                return new ThemeGridWithoutDaysLayoutForCalendarEditorBinding(clCalendarGrid, calendarGridView, clCalendarGrid, dateTextView, dayTextView, friTv, linearLayout2, monTv, monthTextView, rlDateDay, rlGrid, satTv, sunTv, thuTv, tueTv, wedTv);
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
        // Every null lookup ends here. For example, a missing monTv leaves id at R.id.monTv, the
        // message names that resource, and monthTextView onward are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
