/*
 * Provides typed access to the views of the theme_sided_date_vstaggered layout. The views are
 * three ConstraintLayout sections, the date, day, month and year text views, and the root. inflate
 * builds the tree and passes it to bind. bind resolves the children by id in a fixed order and
 * either constructs the binding or throws naming the first id it could not find. The root must be
 * a ConstraintLayout.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ThemeSidedDateVstaggeredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCalendarCube;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView monthTv;

  /**
   * Always the root view: bind casts the root into this slot instead of finding a child, so it
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout themePlanDate;

  @NonNull
  public final TextView yearTv;

  private ThemeSidedDateVstaggeredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clCalendarCube,
      @NonNull ConstraintLayout clTop, @NonNull TextView dateTv, @NonNull TextView dayTv,
      @NonNull TextView monthTv, @NonNull ConstraintLayout themePlanDate,
      @NonNull TextView yearTv) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSidedDateVstaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSidedDateVstaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to this method rather than the inflater. A true attachToParent with a
    // null parent fails at addView, so a parent is required in that case.
    View root = inflater.inflate(R.layout.theme_sided_date_vstaggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSidedDateVstaggeredBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id set to the id just tried. For instance, a layout
    // lacking only monthTv passes the first five lookups and reports monthTv, and the yearTv
    // search never runs.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_calendar_cube;
      ConstraintLayout clCalendarCube = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarCube == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      // Throws ClassCastException when the tree's root is not a ConstraintLayout; this happens
      // after the six child lookups, so a missing child is reported first.
      ConstraintLayout themePlanDate = (ConstraintLayout) rootView;

      id = R.id.yearTv;
      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      return new ThemeSidedDateVstaggeredBinding((ConstraintLayout) rootView, clBottom,
          clCalendarCube, clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
    }
    // Executed only after a break; getResourceName converts the stored id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
