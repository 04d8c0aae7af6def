/*
 * Maps the theme_grid_complete_layout_for_calendar layout onto typed fields: a grid view, date,
 * day and month text, one text view per weekday, and their container layouts. inflate builds the
 * tree and passes its root to bind. bind checks fourteen descendants by id in a fixed order and
 * reuses the root itself as clCalendarGrid. The private constructor then stores all sixteen
 * references. A missing descendant aborts binding with a NullPointerException that names the first
 * id not found, so an instance always has every field set.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ThemeGridCompleteLayoutForCalendarBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and bind reaches it by casting, so the layout's
   * top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView calendarGridView;

  /**
   * Refers to the same object as rootView: bind assigns the root here instead of searching for it,
   * so this field and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout clCalendarGrid;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView friTv;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView monTv;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final RelativeLayout rlDateDay;

  @NonNull
  public final RelativeLayout rlGrid;

  @NonNull
  public final TextView satTv;

  @NonNull
  public final TextView sunTv;

  @NonNull
  public final TextView thuTv;

  @NonNull
  public final TextView tueTv;

  @NonNull
  public final TextView wedTv;

  /**
   * Reached only from bind once every lookup has succeeded. The argument order must match the call
   * in bind, since most parameters share the types TextView or RelativeLayout and a swap would
   * still compile.
   */
  private ThemeGridCompleteLayoutForCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView calendarGridView, @NonNull RelativeLayout clCalendarGrid,
      @NonNull TextView dateTextView, @NonNull TextView dayTextView, @NonNull TextView friTv,
      @NonNull LinearLayout linearLayout2, @NonNull TextView monTv,
      @NonNull TextView monthTextView, @NonNull RelativeLayout rlDateDay,
      @NonNull RelativeLayout rlGrid, @NonNull TextView satTv, @NonNull TextView sunTv,
      @NonNull TextView thuTv, @NonNull TextView tueTv, @NonNull TextView wedTv) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGridCompleteLayoutForCalendarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is supplied, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGridCompleteLayoutForCalendarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attachment happens
    // through addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.theme_grid_complete_layout_for_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGridCompleteLayoutForCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means that on any break out of this block, id identifies the
    // first view in this order that was not found.
    missingId: {
      id = R.id.calendarGridView;
      GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridView == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants rather than the root itself, so this
      // slot is filled directly from rootView. It has no null check, and the cast fails only if
      // the root is not a RelativeLayout.
      RelativeLayout clCalendarGrid = (RelativeLayout) rootView;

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

      id = R.id.friTv;
      TextView friTv = ViewBindings.findChildViewById(rootView, id);
      if (friTv == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.monTv;
      TextView monTv = ViewBindings.findChildViewById(rootView, id);
      if (monTv == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.rl_date_day;
      RelativeLayout rlDateDay = ViewBindings.findChildViewById(rootView, id);
      if (rlDateDay == null) {
        break missingId;
      }

      id = R.id.rl_grid;
      RelativeLayout rlGrid = ViewBindings.findChildViewById(rootView, id);
      if (rlGrid == null) {
        break missingId;
      }

      id = R.id.satTv;
      TextView satTv = ViewBindings.findChildViewById(rootView, id);
      if (satTv == null) {
        break missingId;
      }

      id = R.id.sunTv;
      TextView sunTv = ViewBindings.findChildViewById(rootView, id);
      if (sunTv == null) {
        break missingId;
      }

      id = R.id.thuTv;
      TextView thuTv = ViewBindings.findChildViewById(rootView, id);
      if (thuTv == null) {
        break missingId;
      }

      id = R.id.tueTv;
      TextView tueTv = ViewBindings.findChildViewById(rootView, id);
      if (tueTv == null) {
        break missingId;
      }

      id = R.id.wedTv;
      TextView wedTv = ViewBindings.findChildViewById(rootView, id);
      if (wedTv == null) {
        break missingId;
      }

      // All fourteen searched views exist here, and the root is passed twice: once as rootView and
      // once as clCalendarGrid.
      return new ThemeGridCompleteLayoutForCalendarBinding((RelativeLayout) rootView,
          calendarGridView, clCalendarGrid, dateTextView, dayTextView, friTv, linearLayout2, monTv,
          monthTextView, rlDateDay, rlGrid, satTv, sunTv, thuTv, tueTv, wedTv);
    }
    // Builds an error message from the resource name of the id left by the failed step, e.g. the
    // name for R.id.wedTv if only that last lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
