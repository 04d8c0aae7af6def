/*
 * Gives typed access to the views of the theme_plan_date_editor layout. Both inflate overloads
 * inflate without the inflater attaching, add the root to parent only when asked, and pass the
 * root to bind. bind resolves six children by id, casts the root itself into themePlanDate, and
 * builds the binding only once every view exists. A missing child ends binding with a
 * NullPointerException naming that id.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ThemePlanDateEditorBinding implements ViewBinding {
    public final ConstraintLayout clBottom;
    public final ConstraintLayout clCalendarCube;
    public final ConstraintLayout clTop;
    public final TextView dateTv;
    public final TextView dayTv;
    public final TextView monthTv;
    private final ConstraintLayout rootView;
    /**
     * Refers to the root, cast in bind, so it is identical to what getRoot returns.
     */
    public final ConstraintLayout themePlanDate;
    public final TextView yearTv;

    private ThemePlanDateEditorBinding(ConstraintLayout rootView, ConstraintLayout clBottom, ConstraintLayout clCalendarCube, ConstraintLayout clTop, TextView dateTv, TextView dayTv, TextView monthTv, ConstraintLayout themePlanDate, TextView yearTv) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clCalendarCube = clCalendarCube;
        this.clTop = clTop;
        this.dateTv = dateTv;
        this.dayTv = dayTv;
        this.monthTv = monthTv;
        this.themePlanDate = themePlanDate;
        this.yearTv = yearTv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent, layout params on the XML root are not applied and nothing is attached.
     */
    public static ThemePlanDateEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static ThemePlanDateEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent.
        View root = inflater.inflate(R.layout.theme_plan_date_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemePlanDateEditorBinding bind(View rootView) {
        // Reassigned before each lookup, so on failure id names the view that was not found.
        int id = R.id.cl_bottom;
        ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
        if (clBottom != null) {
            id = R.id.cl_calendar_cube;
            ConstraintLayout clCalendarCube = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_calendar_cube);
            if (clCalendarCube != null) {
                id = R.id.cl_top;
                ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_top);
                if (clTop != null) {
                    id = R.id.dateTv;
                    TextView dateTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.dateTv);
                    if (dateTv != null) {
                        id = R.id.dayTv;
                        TextView dayTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.dayTv);
                        if (dayTv != null) {
                            id = R.id.monthTv;
                            TextView monthTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.monthTv);
                            if (monthTv != null) {
                                // Cast only after all six children were found; throws
                                // ClassCastException if the root is not a ConstraintLayout.
                                ConstraintLayout themePlanDate = (ConstraintLayout) rootView;
                                id = R.id.yearTv;
                                TextView yearTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.yearTv);
                                if (yearTv != null) {
                                    // The root is passed twice, as rootView and as themePlanDate.
                                    return new ThemePlanDateEditorBinding(themePlanDate, clBottom, clCalendarCube, clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing cl_top leaves id at R.id.cl_top, and dateTv onward are never
        // looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
