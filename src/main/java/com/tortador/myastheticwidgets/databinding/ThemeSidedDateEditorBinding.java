/*
 * Binds the theme_sided_date_editor layout to typed fields for its three ConstraintLayout sections
 * and four text views. The inflate overloads create the tree and delegate to bind. bind locates
 * every required child by id and builds the instance only when all are present. The root view must
 * be a ConstraintLayout, which also serves as the themePlanDate field.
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

public final class ThemeSidedDateEditorBinding implements ViewBinding {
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
   * Not looked up: bind fills it with the root itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout themePlanDate;

  @NonNull
  public final TextView yearTv;

  private ThemeSidedDateEditorBinding(@NonNull ConstraintLayout rootView,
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
  public static ThemeSidedDateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSidedDateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. addView below performs the
    // attachment, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_sided_date_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSidedDateEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If dayTv and yearTv were both
    // absent, id would be R.id.dayTv when the break happens, so only that name is reported.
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

      // The cast fails with ClassCastException for a root of any other type; it runs only after
      // the six child lookups above succeed.
      ConstraintLayout themePlanDate = (ConstraintLayout) rootView;

      id = R.id.yearTv;
      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      return new ThemeSidedDateEditorBinding((ConstraintLayout) rootView, clBottom, clCalendarCube,
          clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
    }
    // Only a break reaches this point; the resource name gives the message the id's readable name
    // instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
