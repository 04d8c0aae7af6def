/*
 * Binds the theme_plan_date layout to typed fields. inflate builds the tree without letting the
 * inflater attach it, optionally adds it to a parent, and passes the root to bind. bind finds six
 * required children by id, reuses the root as themePlanDate, and only then calls the private
 * constructor, so every public field is non-null. The first missing child aborts with a
 * NullPointerException naming its id.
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

public final class ThemePlanDateBinding implements ViewBinding {
    public final ConstraintLayout clBottom;
    public final ConstraintLayout clCalendarCube;
    public final ConstraintLayout clTop;
    public final TextView dateTv;
    public final TextView dayTv;
    public final TextView monthTv;
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView; bind casts the root instead of searching for a child.
     */
    public final ConstraintLayout themePlanDate;
    public final TextView yearTv;

    private ThemePlanDateBinding(ConstraintLayout rootView, ConstraintLayout clBottom, ConstraintLayout clCalendarCube, ConstraintLayout clTop, TextView dateTv, TextView dayTv, TextView monthTv, ConstraintLayout themePlanDate, TextView yearTv) {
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
     * A null parent and false mean the XML root's layout params are not applied and the view stays
     * detached.
     */
    public static ThemePlanDateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it
     * directly.
     */
    public static ThemePlanDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, not parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.theme_plan_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemePlanDateBinding bind(View rootView) {
        // id tracks the view currently being sought, so the message at the end names the first one
        // missing.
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
                                // The root cast happens only after the six child lookups succeed;
                                // a root that is not a ConstraintLayout throws ClassCastException
                                // here.
                                ConstraintLayout themePlanDate = (ConstraintLayout) rootView;
                                id = R.id.yearTv;
                                TextView yearTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.yearTv);
                                if (yearTv != null) {
                                    // themePlanDate fills both the rootView and the themePlanDate
                                    // parameters.
                                    return new ThemePlanDateBinding(themePlanDate, clBottom, clCalendarCube, clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if dayTv is absent, id holds R.id.dayTv, and monthTv and yearTv are never
        // searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
