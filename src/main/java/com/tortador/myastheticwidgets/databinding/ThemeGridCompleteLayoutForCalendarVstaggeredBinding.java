/*
 * Gives typed, non-null access to the views of the
 * theme_grid_complete_layout_for_calendar_vstaggered layout. Either inflate overload inflates that
 * layout and hands the root to bind. bind looks up each required child by id in a fixed order and
 * then builds the instance through the private constructor. If a lookup fails, bind stops there
 * and throws a NullPointerException naming that id, so a returned instance has every field filled.
 * The root must be a RelativeLayout, and it is exposed both by getRoot and as clCalendarGrid.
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

/**
 * Instances are immutable: every field is final and assigned once, and only bind can construct
 * one.
 */
public final class ThemeGridCompleteLayoutForCalendarVstaggeredBinding implements ViewBinding {
  /**
   * The same object as clCalendarGrid, since both come from the single rootView passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView calendarGridView;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is always identical to
   * getRoot().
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
   * Stores the views exactly as bind resolved them, so this is reached only through bind or
   * inflate.
   */
  private ThemeGridCompleteLayoutForCalendarVstaggeredBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView calendarGridView, @NonNull RelativeLayout clCalendarGrid,
      @NonNull TextView dateTextView, @NonNull TextView dayTextView, @NonNull TextView friTv,
      @NonNull LinearLayout linearLayout2, @NonNull TextView monTv, @NonNull TextView monthTextView,
      @NonNull RelativeLayout rlDateDay, @NonNull RelativeLayout rlGrid, @NonNull TextView satTv,
      @NonNull TextView sunTv, @NonNull TextView thuTv, @NonNull TextView tueTv,
      @NonNull TextView wedTv) {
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

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ThemeGridCompleteLayoutForCalendarVstaggeredBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static ThemeGridCompleteLayoutForCalendarVstaggeredBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than parent, which
    // is what bind needs; parent is still given so layout params can be derived from it.
    View root = inflater.inflate(R.layout.theme_grid_complete_layout_for_calendar_vstaggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if rootView
   * is not a RelativeLayout or if a found view has the wrong class for its field.
   */
  @NonNull
  public static ThemeGridCompleteLayoutForCalendarVstaggeredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the error path below.
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id that was not
      // found; if dateTextView is missing, for example, id still equals R.id.dateTextView when the
      // message is built.
      id = R.id.calendarGridView;
      // findChildViewById returns null when no view with this id exists below rootView.
      GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridView == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root lacking calendarGridView reports that
      // missing id before any ClassCastException is raised for a non-RelativeLayout root.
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

      // This is reached only when all fourteen id lookups returned a view. The root is cast again
      // here and passed both as rootView and, through clCalendarGrid, as a second field.
      return new ThemeGridCompleteLayoutForCalendarVstaggeredBinding((RelativeLayout) rootView,
          calendarGridView, clCalendarGrid, dateTextView, dayTextView, friTv, linearLayout2, monTv,
          monthTextView, rlDateDay, rlGrid, satTv, sunTv, thuTv, tueTv, wedTv);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the block is left at the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
