/*
 * Binds the views of the calendar editor layout to typed final fields so calling code can reach
 * them without its own id lookups. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up each required child by id, in a fixed order,
 * and hands the five included sub-layouts to their own binding classes' bind methods. It then
 * builds the instance through the private constructor. Each field is set once, so a binding stays
 * tied to the one view tree it was made from. If any required id is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Instances come only from bind, which checks every lookup before calling the constructor, so
 * every public field is non-null for the life of the object.
 */
public final class ActivityCalendarEditorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as the public field
   * main, since both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView analogBackgroundImage;

  @NonNull
  public final TextView btnAddWidget;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clBg;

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

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ConstraintLayout clDialer;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFont;

  @NonNull
  public final ConstraintLayout clNeedle;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTextShader;

  @NonNull
  public final ConstraintLayout clWidgets;

  /**
   * Not a View but a nested binding built from the included layout with id complete_calendar; its
   * child views are reached through that binding's own fields.
   */
  @NonNull
  public final ThemeGridCompleteLayoutForCalendarEditorBinding completeCalendar;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView imgBgRemove;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDialerRemove;

  @NonNull
  public final ImageView imgFontRemove;

  @NonNull
  public final ImageView imgNeedleRemove;

  @NonNull
  public final ImageView imgTextColorRemove;

  @NonNull
  public final ImageView imgTextShaderRemove;

  /**
   * Same reference as rootView: bind casts the root instead of searching for a child, so this
   * field cannot be missing once bind gets past that cast.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvDialer;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvNeedle;

  @NonNull
  public final RecyclerView rvTextShader;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Nested binding for the include with id theme_plan_date, built by that binding class's bind on
   * the found view.
   */
  @NonNull
  public final ThemePlanDateEditorBinding themePlanDate;

  /**
   * Nested binding for the include with id theme_sided_date, built the same way as themePlanDate.
   */
  @NonNull
  public final ThemeSidedDateEditorBinding themeSidedDate;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDialer;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvNeedle;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTextShader;

  /**
   * Nested binding for the include with id with_days, wrapping that view and its children.
   */
  @NonNull
  public final ThemeGridDaysLayoutForCalendarEditorBinding withDays;

  /**
   * Nested binding for the include with id with_out_days; it is the last lookup in bind, so it is
   * checked only after every other id has been found.
   */
  @NonNull
  public final ThemeGridWithoutDaysLayoutForCalendarEditorBinding withOutDays;

  /**
   * Private so that only bind can supply the arguments after checking them. Parameter order must
   * match the call in bind exactly: several neighbours share a type, so swapping two of them would
   * still compile but would bind the wrong view to each field.
   */
  private ActivityCalendarEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView analogBackgroundImage, @NonNull TextView btnAddWidget,
      @NonNull ImageView btnBack, @NonNull ImageView btnEdit,
      @NonNull ConstraintLayout clActionbar, @NonNull ConstraintLayout clBg,
      @NonNull RelativeLayout clCalendarCubePlan, @NonNull RelativeLayout clCalendarCubeSided,
      @NonNull RelativeLayout clCalendarGridComplete,
      @NonNull RelativeLayout clCalendarGridWithDays,
      @NonNull RelativeLayout clCalendarGridWithOutDays, @NonNull RelativeLayout clCalendarImgCard,
      @NonNull ConstraintLayout clColor, @NonNull ConstraintLayout clDialer,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clFont,
      @NonNull ConstraintLayout clNeedle, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTextShader, @NonNull ConstraintLayout clWidgets,
      @NonNull ThemeGridCompleteLayoutForCalendarEditorBinding completeCalendar,
      @NonNull ConstraintLayout customAnalogWidget, @NonNull TextView dateTv,
      @NonNull ImageView imgBgRemove, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDialerRemove, @NonNull ImageView imgFontRemove,
      @NonNull ImageView imgNeedleRemove, @NonNull ImageView imgTextColorRemove,
      @NonNull ImageView imgTextShaderRemove, @NonNull ConstraintLayout main,
      @NonNull TextView monthTv, @NonNull RecyclerView rvBg, @NonNull RecyclerView rvColor,
      @NonNull RecyclerView rvDialer, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvNeedle,
      @NonNull RecyclerView rvTextShader, @NonNull SeekBar seekBar,
      @NonNull ThemePlanDateEditorBinding themePlanDate,
      @NonNull ThemeSidedDateEditorBinding themeSidedDate, @NonNull TextView tvBg,
      @NonNull TextView tvBottom, @NonNull TextView tvColor, @NonNull TextView tvDialer,
      @NonNull TextView tvFont, @NonNull TextView tvNeedle, @NonNull TextView tvSize,
      @NonNull TextView tvTextShader,
      @NonNull ThemeGridDaysLayoutForCalendarEditorBinding withDays,
      @NonNull ThemeGridWithoutDaysLayoutForCalendarEditorBinding withOutDays) {
    // Plain field assignment with no copying or validation; the views are the live objects from
    // the inflated tree.
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.clActionbar = clActionbar;
    this.clBg = clBg;
    this.clCalendarCubePlan = clCalendarCubePlan;
    this.clCalendarCubeSided = clCalendarCubeSided;
    this.clCalendarGridComplete = clCalendarGridComplete;
    this.clCalendarGridWithDays = clCalendarGridWithDays;
    this.clCalendarGridWithOutDays = clCalendarGridWithOutDays;
    this.clCalendarImgCard = clCalendarImgCard;
    this.clColor = clColor;
    this.clDialer = clDialer;
    this.clEdit = clEdit;
    this.clFont = clFont;
    this.clNeedle = clNeedle;
    this.clSeekbar = clSeekbar;
    this.clTextShader = clTextShader;
    this.clWidgets = clWidgets;
    this.completeCalendar = completeCalendar;
    this.customAnalogWidget = customAnalogWidget;
    this.dateTv = dateTv;
    this.imgBgRemove = imgBgRemove;
    this.imgCamera = imgCamera;
    this.imgDialerRemove = imgDialerRemove;
    this.imgFontRemove = imgFontRemove;
    this.imgNeedleRemove = imgNeedleRemove;
    this.imgTextColorRemove = imgTextColorRemove;
    this.imgTextShaderRemove = imgTextShaderRemove;
    this.main = main;
    this.monthTv = monthTv;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvDialer = rvDialer;
    this.rvFont = rvFont;
    this.rvNeedle = rvNeedle;
    this.rvTextShader = rvTextShader;
    this.seekBar = seekBar;
    this.themePlanDate = themePlanDate;
    this.themeSidedDate = themeSidedDate;
    this.tvBg = tvBg;
    this.tvBottom = tvBottom;
    this.tvColor = tvColor;
    this.tvDialer = tvDialer;
    this.tvFont = tvFont;
    this.tvNeedle = tvNeedle;
    this.tvSize = tvSize;
    this.tvTextShader = tvTextShader;
    this.withDays = withDays;
    this.withOutDays = withOutDays;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not turned into LayoutParams at inflate
   * time; use the three-argument form when a container is known.
   */
  @NonNull
  public static ActivityCalendarEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, not the parent, which is
    // what bind needs; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_calendar_editor, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException after the inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-view failure leaves the inflated root already
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every required id; a root of another type passes
   * all earlier lookups, then fails with a ClassCastException where main is cast.
   */
  @NonNull
  public static ActivityCalendarEditorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the view that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // error code below, with id still holding the id that failed.
    missingId: {
      id = R.id.analog_backgroundImage;
      // The generic return type is cast at this assignment, so a view with this id but a different
      // class in the layout throws a ClassCastException here, not the missing-view error.
      ShapeableImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first gap. With both btn_add_widget and
      // tv_size absent, only btn_add_widget is reported, and tv_size is never checked.
      id = R.id.btn_add_widget;
      TextView btnAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // Like every lookup here, this searches the descendants of rootView, so a view found inside
      // an included sub-layout would satisfy it just as a direct child would.
      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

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

      id = R.id.cl_color;
      ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
      if (clColor == null) {
        break missingId;
      }

      id = R.id.cl_dialer;
      ConstraintLayout clDialer = ViewBindings.findChildViewById(rootView, id);
      if (clDialer == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_font;
      ConstraintLayout clFont = ViewBindings.findChildViewById(rootView, id);
      if (clFont == null) {
        break missingId;
      }

      id = R.id.cl_needle;
      ConstraintLayout clNeedle = ViewBindings.findChildViewById(rootView, id);
      if (clNeedle == null) {
        break missingId;
      }

      id = R.id.cl_seekbar;
      ConstraintLayout clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.cl_text_shader;
      ConstraintLayout clTextShader = ViewBindings.findChildViewById(rootView, id);
      if (clTextShader == null) {
        break missingId;
      }

      id = R.id.cl_widgets;
      ConstraintLayout clWidgets = ViewBindings.findChildViewById(rootView, id);
      if (clWidgets == null) {
        break missingId;
      }

      // An include is found as a plain View, since only its id matters here; its typed children
      // are resolved by the nested binding class.
      id = R.id.complete_calendar;
      View completeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (completeCalendar == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later top-level lookups. If it throws, ids after
      // complete_calendar are never checked.
      ThemeGridCompleteLayoutForCalendarEditorBinding binding_completeCalendar = ThemeGridCompleteLayoutForCalendarEditorBinding.bind(completeCalendar);

      // Looked up after the first nested binding has been built, so a missing custom_analog_widget
      // is only reported once complete_calendar and its binding have succeeded.
      id = R.id.custom_analog_widget;
      ConstraintLayout customAnalogWidget = ViewBindings.findChildViewById(rootView, id);
      if (customAnalogWidget == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.img_bg_remove;
      ImageView imgBgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgBgRemove == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_dialer_remove;
      ImageView imgDialerRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgDialerRemove == null) {
        break missingId;
      }

      id = R.id.img_font_remove;
      ImageView imgFontRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgFontRemove == null) {
        break missingId;
      }

      id = R.id.img_needle_remove;
      ImageView imgNeedleRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgNeedleRemove == null) {
        break missingId;
      }

      id = R.id.img_text_color_remove;
      ImageView imgTextColorRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgTextColorRemove == null) {
        break missingId;
      }

      id = R.id.img_text_shader_remove;
      ImageView imgTextShaderRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgTextShaderRemove == null) {
        break missingId;
      }

      // No lookup or null check: the root is the view, so only its type can make this fail.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rv_dialer;
      RecyclerView rvDialer = ViewBindings.findChildViewById(rootView, id);
      if (rvDialer == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rv_needle;
      RecyclerView rvNeedle = ViewBindings.findChildViewById(rootView, id);
      if (rvNeedle == null) {
        break missingId;
      }

      id = R.id.rv_text_shader;
      RecyclerView rvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (rvTextShader == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Same pattern as complete_calendar: found as a View, then bound by its own class right
      // away.
      id = R.id.theme_plan_date;
      View themePlanDate = ViewBindings.findChildViewById(rootView, id);
      if (themePlanDate == null) {
        break missingId;
      }
      ThemePlanDateEditorBinding binding_themePlanDate = ThemePlanDateEditorBinding.bind(themePlanDate);

      // Checked after theme_plan_date has been bound, following the same find-then-bind step.
      id = R.id.theme_sided_date;
      View themeSidedDate = ViewBindings.findChildViewById(rootView, id);
      if (themeSidedDate == null) {
        break missingId;
      }
      ThemeSidedDateEditorBinding binding_themeSidedDate = ThemeSidedDateEditorBinding.bind(themeSidedDate);

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_dialer;
      TextView tvDialer = ViewBindings.findChildViewById(rootView, id);
      if (tvDialer == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_needle;
      TextView tvNeedle = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedle == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_text_shader;
      TextView tvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (tvTextShader == null) {
        break missingId;
      }

      // Included grid layout, bound immediately after it is found, like the other includes.
      id = R.id.with_days;
      View withDays = ViewBindings.findChildViewById(rootView, id);
      if (withDays == null) {
        break missingId;
      }
      ThemeGridDaysLayoutForCalendarEditorBinding binding_withDays = ThemeGridDaysLayoutForCalendarEditorBinding.bind(withDays);

      // Last required id; reaching the return below means all of them were present.
      id = R.id.with_out_days;
      View withOutDays = ViewBindings.findChildViewById(rootView, id);
      if (withOutDays == null) {
        break missingId;
      }
      // Built just before the constructor call, so all nested bindings exist before the outer
      // binding is created.
      ThemeGridWithoutDaysLayoutForCalendarEditorBinding binding_withOutDays = ThemeGridWithoutDaysLayoutForCalendarEditorBinding.bind(withOutDays);

      // The cast repeats the one done for main, so the rootView and main fields both refer to the
      // same layout object.
      return new ActivityCalendarEditorBinding((ConstraintLayout) rootView, analogBackgroundImage,
          btnAddWidget, btnBack, btnEdit, clActionbar, clBg, clCalendarCubePlan,
          clCalendarCubeSided, clCalendarGridComplete, clCalendarGridWithDays,
          clCalendarGridWithOutDays, clCalendarImgCard, clColor, clDialer, clEdit, clFont, clNeedle,
          clSeekbar, clTextShader, clWidgets, binding_completeCalendar, customAnalogWidget, dateTv,
          imgBgRemove, imgCamera, imgDialerRemove, imgFontRemove, imgNeedleRemove,
          imgTextColorRemove, imgTextShaderRemove, main, monthTv, rvBg, rvColor, rvDialer, rvFont,
          rvNeedle, rvTextShader, seekBar, binding_themePlanDate, binding_themeSidedDate, tvBg,
          tvBottom, tvColor, tvDialer, tvFont, tvNeedle, tvSize, tvTextShader, binding_withDays,
          binding_withOutDays);
    }
    // Only reached through a break, so id is the first id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form; a missing tv_size gives a name
    // ending in id/tv_size.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so the
    // failure names the view instead of surfacing later as an unexplained null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
