/*
 * Wraps the theme_sided_date layout so callers reach its views through typed fields instead of
 * repeated id lookups. Both inflate overloads build the view tree and hand it to bind. bind finds
 * each required child by id and passes them all to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere, as long as the root is a ConstraintLayout holding
 * every listed id.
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

public final class ThemeSidedDateBinding implements ViewBinding {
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
   * Holds the same object as rootView: bind assigns the cast root to this field instead of
   * searching for it, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout themePlanDate;

  @NonNull
  public final TextView yearTv;

  private ThemeSidedDateBinding(@NonNull ConstraintLayout rootView,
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
  public static ThemeSidedDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSidedDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Attachment stays
    // with this method, so parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.theme_sided_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSidedDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it tried. For example,
    // if cl_bottom and cl_calendar_cube exist but cl_top does not, id is R.id.cl_top at the break
    // and none of the later lookups run.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, before yearTv is
      // searched, rather than the missing-view exception below.
      ConstraintLayout themePlanDate = (ConstraintLayout) rootView;

      id = R.id.yearTv;
      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      return new ThemeSidedDateBinding((ConstraintLayout) rootView, clBottom, clCalendarCube,
          clTop, dateTv, dayTv, monthTv, themePlanDate, yearTv);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
