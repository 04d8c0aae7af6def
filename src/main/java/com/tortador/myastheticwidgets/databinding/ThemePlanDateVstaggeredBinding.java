/*
 * Wraps the theme_plan_date_vstaggered layout in typed view fields. inflate creates the tree, adds
 * it to parent only on request, and passes the root to bind. bind looks up six children by id in
 * order, uses the root itself as themePlanDate, and constructs the binding only when none are
 * missing. Otherwise it throws a NullPointerException naming the first missing id, so every public
 * field of a returned binding is non-null.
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

public final class ThemePlanDateVstaggeredBinding implements ViewBinding {
    public final ConstraintLayout clBottom;
    public final ConstraintLayout clCalendarCube;
    public final ConstraintLayout clTop;
    public final TextView dateTv;
    public final TextView dayTv;
    public final TextView monthTv;
    private final ConstraintLayout rootView;
    /**
     * The root view itself, cast in bind, so this is the same object getRoot returns.
     */
    public final ConstraintLayout themePlanDate;
    public final TextView yearTv;

    private ThemePlanDateVstaggeredBinding(ConstraintLayout rootView, ConstraintLayout clBottom, ConstraintLayout clCalendarCube, ConstraintLayout clTop, TextView dateTv, TextView dayTv, TextView monthTv, ConstraintLayout themePlanDate, TextView yearTv) {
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
     * With a null parent and no attaching, the XML root's layout params are not applied and the
     * tree is left detached.
     */
    public static ThemePlanDateVstaggeredBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it
     * directly.
     */
    public static ThemePlanDateVstaggeredBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the inflater hand back the layout root rather than parent, which bind
        // requires.
        View root = inflater.inflate(R.layout.theme_plan_date_vstaggered, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemePlanDateVstaggeredBinding bind(View rootView) {
        // id holds whichever view is being sought, so the final message identifies the first one
        // not found.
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
                                // Reached only after six successful lookups; a root that is not a
                                // ConstraintLayout throws ClassCastException here.
                                ConstraintLayout themePlanDate = (ConstraintLayout) rootView;
                                id = R.id.yearTv;
                                TextView yearTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.yearTv);
                                if (yearTv != null) {
                                    // themePlanDate supplies both the rootView and the
                                    // themePlanDate arguments.
                                    return new ThemePlanDateVstaggeredBinding(themePlanDate, clBottom, clCalendarCube, clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if monthTv is absent, id is R.id.monthTv, the message names that resource,
        // and yearTv is never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
