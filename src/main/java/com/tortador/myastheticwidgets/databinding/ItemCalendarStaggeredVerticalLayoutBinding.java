/*
 * Binds the views of one inflated vertical staggered calendar item layout to typed fields, so
 * callers avoid repeated lookups. Either inflate variant builds the tree from
 * R.layout.item_calendar_staggered_vertical_layout and hands the root to bind. bind looks up every
 * required child by ID and fails fast with a NullPointerException naming the first one absent.
 * Five fields are bindings of included layouts rather than views, each made by passing the found
 * view to that binding's own bind. Once built, an instance holds only these references and no
 * other state.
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

public final class ItemCalendarStaggeredVerticalLayoutBinding implements ViewBinding {
  /**
   * Same object as parentMain. getRoot returns it, and every lookup in bind searches the tree
   * beneath it.
   */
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
   * Not a view but the binding of an included layout, built by passing the view found under
   * R.id.complete_calendar to that binding's bind. The views inside the include are reached
   * through its own fields.
   */
  @NonNull
  public final ThemeGridCompleteLayoutForCalendarVstaggeredBinding completeCalendar;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ShapeableImageView imgWidget;

  @NonNull
  public final TextView monthTv;

  /**
   * Filled with the root itself in bind, so it is the same object as rootView rather than a child.
   */
  @NonNull
  public final ConstraintLayout parentMain;

  @NonNull
  public final ThemePlanDateVstaggeredBinding themePlanDate;

  @NonNull
  public final ThemeSidedDateVstaggeredBinding themeSidedDate;

  @NonNull
  public final ThemeGridDaysLayoutForCalendarVstaggeredBinding withDays;

  @NonNull
  public final ThemeGridWithoutDaysLayoutForCalendarBinding withOutDays;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded. The
   * constructor itself checks nothing.
   */
  private ItemCalendarStaggeredVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clCalendarCubePlan, @NonNull RelativeLayout clCalendarCubeSided,
      @NonNull RelativeLayout clCalendarGridComplete,
      @NonNull RelativeLayout clCalendarGridWithDays,
      @NonNull RelativeLayout clCalendarGridWithOutDays,
      @NonNull RelativeLayout clCalendarImgCard,
      @NonNull ThemeGridCompleteLayoutForCalendarVstaggeredBinding completeCalendar,
      @NonNull TextView dateTv, @NonNull ShapeableImageView imgWidget, @NonNull TextView monthTv,
      @NonNull ConstraintLayout parentMain, @NonNull ThemePlanDateVstaggeredBinding themePlanDate,
      @NonNull ThemeSidedDateVstaggeredBinding themeSidedDate,
      @NonNull ThemeGridDaysLayoutForCalendarVstaggeredBinding withDays,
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

  /**
   * Builds the item with no parent, so the root gets no layout params from a container and is left
   * detached. The caller must add it to a view group itself.
   */
  @NonNull
  public static ItemCalendarStaggeredVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarStaggeredVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it. Attachment
    // is always left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_staggered_vertical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in the order of the fields with ViewBindings.findChildViewById and stops
   * at the first missing ID. A view present under the right ID but of another class fails the
   * generic assignment with ClassCastException instead.
   */
  @NonNull
  public static ItemCalendarStaggeredVerticalLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID whose view was
    // null.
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

      id = R.id.complete_calendar;
      View completeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (completeCalendar == null) {
        break missingId;
      }
      // Binding the include right away means a view missing inside it is reported by the nested
      // bind before the later siblings here are even checked.
      ThemeGridCompleteLayoutForCalendarVstaggeredBinding binding_completeCalendar = ThemeGridCompleteLayoutForCalendarVstaggeredBinding.bind(completeCalendar);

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

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      // Taken by casting rather than by lookup, because findChildViewById searches only beneath
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parentMain = (ConstraintLayout) rootView;

      id = R.id.theme_plan_date;
      View themePlanDate = ViewBindings.findChildViewById(rootView, id);
      if (themePlanDate == null) {
        break missingId;
      }
      ThemePlanDateVstaggeredBinding binding_themePlanDate = ThemePlanDateVstaggeredBinding.bind(themePlanDate);

      id = R.id.theme_sided_date;
      View themeSidedDate = ViewBindings.findChildViewById(rootView, id);
      if (themeSidedDate == null) {
        break missingId;
      }
      ThemeSidedDateVstaggeredBinding binding_themeSidedDate = ThemeSidedDateVstaggeredBinding.bind(themeSidedDate);

      id = R.id.with_days;
      View withDays = ViewBindings.findChildViewById(rootView, id);
      if (withDays == null) {
        break missingId;
      }
      ThemeGridDaysLayoutForCalendarVstaggeredBinding binding_withDays = ThemeGridDaysLayoutForCalendarVstaggeredBinding.bind(withDays);

      id = R.id.with_out_days;
      View withOutDays = ViewBindings.findChildViewById(rootView, id);
      if (withOutDays == null) {
        break missingId;
      }
      ThemeGridWithoutDaysLayoutForCalendarBinding binding_withOutDays = ThemeGridWithoutDaysLayoutForCalendarBinding.bind(withOutDays);

      // Reached only when every lookup succeeded, so each argument is non-null as the fields
      // declare.
      return new ItemCalendarStaggeredVerticalLayoutBinding((ConstraintLayout) rootView,
          clCalendarCubePlan, clCalendarCubeSided, clCalendarGridComplete, clCalendarGridWithDays,
          clCalendarGridWithOutDays, clCalendarImgCard, binding_completeCalendar, dateTv, imgWidget,
          monthTv, parentMain, binding_themePlanDate, binding_themeSidedDate, binding_withDays,
          binding_withOutDays);
    }
    // For example, a layout lacking cl_calendar_imgCard leaves id at R.id.cl_calendar_imgCard and
    // yields the message Missing required view with ID: <package>:id/cl_calendar_imgCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
