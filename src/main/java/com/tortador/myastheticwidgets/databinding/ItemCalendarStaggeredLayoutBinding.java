/*
 * Binds the item_calendar_staggered_layout resource to typed fields, including five sub-layouts
 * that are each wrapped by their own binding class. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id, passes the nested ones to the matching
 * binding's bind, and throws a NullPointerException naming the first id not found. The object then
 * only stores these references, with the root also exposed as parentMain.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ItemCalendarStaggeredLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clCalendarCubePlan;

  @NonNull
  public final RelativeLayout clCalendarCubeSided;

  @NonNull
  public final RelativeLayout clCalendarGridComplete;

  @NonNull
  public final RelativeLayout clCalendarGridWithDays;

  @NonNull
  public final RelativeLayout clCalendarGridWithOutDays;

  @NonNull
  public final RelativeLayout clCalendarImgCard;

  /**
   * A nested binding, not a view. It is built by passing the view found under complete_calendar to
   * that class's bind, and its own fields reach the views inside it.
   */
  @NonNull
  public final ThemeGridCompleteLayoutForCalendarBinding completeCalendar;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ShapeableImageView imgWidget;

  @NonNull
  public final ConstraintLayout main2;

  @NonNull
  public final TextView monthTv;

  /**
   * Holds the root view itself, cast rather than looked up, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout parentMain;

  @NonNull
  public final ThemePlanDateBinding themePlanDate;

  @NonNull
  public final ThemeSidedDateBinding themeSidedDate;

  @NonNull
  public final ThemeGridDaysLayoutForCalendarBinding withDays;

  @NonNull
  public final ThemeGridWithoutDaysLayoutForCalendarBinding withOutDays;

  /**
   * Stores its arguments without checking them. Non-null fields depend on bind having found every
   * view first.
   */
  private ItemCalendarStaggeredLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clCalendarCubePlan, @NonNull RelativeLayout clCalendarCubeSided,
      @NonNull RelativeLayout clCalendarGridComplete,
      @NonNull RelativeLayout clCalendarGridWithDays,
      @NonNull RelativeLayout clCalendarGridWithOutDays,
      @NonNull RelativeLayout clCalendarImgCard,
      @NonNull ThemeGridCompleteLayoutForCalendarBinding completeCalendar,
      @NonNull TextView dateTv, @NonNull ShapeableImageView imgWidget,
      @NonNull ConstraintLayout main2, @NonNull TextView monthTv,
      @NonNull ConstraintLayout parentMain, @NonNull ThemePlanDateBinding themePlanDate,
      @NonNull ThemeSidedDateBinding themeSidedDate,
      @NonNull ThemeGridDaysLayoutForCalendarBinding withDays,
      @NonNull ThemeGridWithoutDaysLayoutForCalendarBinding withOutDays) {
    this.rootView = rootView;
    this.clCalendarCubePlan = clCalendarCubePlan;
    this.clCalendarCubeSided = clCalendarCubeSided;
    this.clCalendarGridComplete = clCalendarGridComplete;
    this.clCalendarGridWithDays = clCalendarGridWithDays;
    this.clCalendarGridWithOutDays = clCalendarGridWithOutDays;
    this.clCalendarImgCard = clCalendarImgCard;
    this.completeCalendar = completeCalendar;
    this.dateTv = dateTv;
    this.imgWidget = imgWidget;
    this.main2 = main2;
    this.monthTv = monthTv;
    this.parentMain = parentMain;
    this.themePlanDate = themePlanDate;
    this.themeSidedDate = themeSidedDate;
    this.withDays = withDays;
    this.withOutDays = withOutDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. Attaching, when asked,
    // is done by addView below.
    View root = inflater.inflate(R.layout.item_calendar_staggered_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarStaggeredLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only a break leaves this block, and then id holds the resource id that was not found. Each
    // id is assigned before its lookup for that reason.
    missingId: {
      id = R.id.cl_calendar_cube_plan;
      RelativeLayout clCalendarCubePlan = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarCubePlan == null) {
        break missingId;
      }

      id = R.id.cl_calendar_cube_sided;
      RelativeLayout clCalendarCubeSided = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarCubeSided == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid_complete;
      RelativeLayout clCalendarGridComplete = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGridComplete == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid_with_days;
      RelativeLayout clCalendarGridWithDays = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGridWithDays == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid_withOut_days;
      RelativeLayout clCalendarGridWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGridWithOutDays == null) {
        break missingId;
      }

      id = R.id.cl_calendar_imgCard;
      RelativeLayout clCalendarImgCard = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarImgCard == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views and null-checked here, so the nested bind
      // below never receives null.
      id = R.id.complete_calendar;
      View completeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (completeCalendar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged, because
      // nothing here catches it. Its message then comes from that call, not from the throw at the
      // end.
      ThemeGridCompleteLayoutForCalendarBinding binding_completeCalendar = ThemeGridCompleteLayoutForCalendarBinding.bind(completeCalendar);

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.img_widget;
      ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget == null) {
        break missingId;
      }

      id = R.id.main2;
      ConstraintLayout main2 = ViewBindings.findChildViewById(rootView, id);
      if (main2 == null) {
        break missingId;
      }

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      // The root is not searched for, since findChildViewById looks only below it. This cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parentMain = (ConstraintLayout) rootView;

      // Same pattern as complete_calendar: find, null-check, then wrap in ThemePlanDateBinding.
      id = R.id.theme_plan_date;
      View themePlanDate = ViewBindings.findChildViewById(rootView, id);
      if (themePlanDate == null) {
        break missingId;
      }
      ThemePlanDateBinding binding_themePlanDate = ThemePlanDateBinding.bind(themePlanDate);

      id = R.id.theme_sided_date;
      View themeSidedDate = ViewBindings.findChildViewById(rootView, id);
      if (themeSidedDate == null) {
        break missingId;
      }
      ThemeSidedDateBinding binding_themeSidedDate = ThemeSidedDateBinding.bind(themeSidedDate);

      // with_days and with_out_days are two distinct ids, each bound to its own binding class.
      id = R.id.with_days;
      View withDays = ViewBindings.findChildViewById(rootView, id);
      if (withDays == null) {
        break missingId;
      }
      ThemeGridDaysLayoutForCalendarBinding binding_withDays = ThemeGridDaysLayoutForCalendarBinding.bind(withDays);

      id = R.id.with_out_days;
      View withOutDays = ViewBindings.findChildViewById(rootView, id);
      if (withOutDays == null) {
        break missingId;
      }
      ThemeGridWithoutDaysLayoutForCalendarBinding binding_withOutDays = ThemeGridWithoutDaysLayoutForCalendarBinding.bind(withOutDays);

      // Reached only when all 15 lookups and the four nested bind calls before it succeeded.
      return new ItemCalendarStaggeredLayoutBinding((ConstraintLayout) rootView, clCalendarCubePlan,
          clCalendarCubeSided, clCalendarGridComplete, clCalendarGridWithDays,
          clCalendarGridWithOutDays, clCalendarImgCard, binding_completeCalendar, dateTv, imgWidget,
          main2, monthTv, parentMain, binding_themePlanDate, binding_themeSidedDate, binding_withDays,
          binding_withOutDays);
    }
    // Converts the failed id to its resource name. This itself throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a view this binding requires. For example, with
    // cl_calendar_imgCard absent, the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
