/*
 * Holds typed references to the views of the activity_analog_editor layout so callers reach them
 * through fields instead of repeated lookups. Either inflate overload hands the freshly inflated
 * root to bind. bind looks up each required child by its resource ID in a fixed order and passes
 * them all to the private constructor. bind stops at the first ID with no matching view and throws
 * a NullPointerException naming that ID, so an instance exists only when every view was found. The
 * root must be a ConstraintLayout and is exposed both through getRoot and as the public field
 * main.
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
 * Implements ViewBinding, whose contract is getRoot. Because the constructor is private, instances
 * come only from the static inflate and bind methods. All fields are final, so a binding never
 * changes which views it points to.
 */
public final class ActivityAnalogEditorBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is also stored
   * in the public field main, so both name one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are marked NonNull because bind constructs an instance only after every
   * lookup returned a view, so readers need not null-check them. This class only finds and stores
   * views; it sets no listeners, adapters, text, images or ranges on any of them.
   */
  @NonNull
  public final ShapeableImageView analogBackgroundImage;

  @NonNull
  public final TextView btnAddWidget;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clAnalog;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clBothMainAnalogLeft;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ConstraintLayout clDialer;

  @NonNull
  public final ConstraintLayout clDigital;

  @NonNull
  public final ConstraintLayout clDigitalBoth;

  @NonNull
  public final ConstraintLayout clDigitalCubeDayUp;

  @NonNull
  public final ConstraintLayout clDigitalCubeTimeSideBig;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFont;

  @NonNull
  public final ConstraintLayout clLeftAnalog;

  @NonNull
  public final ConstraintLayout clNeedle;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTextShader;

  @NonNull
  public final ConstraintLayout clWidgets;

  @NonNull
  public final ImageView clockFace;

  @NonNull
  public final ImageView clockFaceBoth;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView dateTvBoth;

  @NonNull
  public final TextView dateTvSideBig;

  @NonNull
  public final TextView dateTvUp;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView dayTvBoth;

  @NonNull
  public final TextView dayTvSideBig;

  @NonNull
  public final TextView dayTvUp;

  @NonNull
  public final ImageView hourHand;

  @NonNull
  public final ImageView hourHandBoth;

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
   * Unlike the other public view fields, this one is not found by ID. bind assigns it the root
   * view itself, so main and getRoot() are the same object for every instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  @NonNull
  public final RelativeLayout rlAnalog;

  @NonNull
  public final RelativeLayout rlAnalogFaceBoth;

  /**
   * Only the reference is kept. No adapter or layout manager is attached to this RecyclerView
   * here, nor to the other rv fields.
   */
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

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView timeTvBoth;

  @NonNull
  public final TextView timeTvSideBig;

  @NonNull
  public final TextView timeTvUp;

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
   * Takes the root followed by every view, in the order of the field declarations. The argument
   * list in bind must follow this order exactly. Long runs of neighbouring parameters share a type
   * (several ConstraintLayout, ImageView or TextView in a row), so a swap would still compile but
   * wire the wrong view into a field.
   */
  private ActivityAnalogEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView analogBackgroundImage, @NonNull TextView btnAddWidget,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clActionbar,
      @NonNull ConstraintLayout clAnalog, @NonNull ConstraintLayout clBg,
      @NonNull ConstraintLayout clBothMainAnalogLeft, @NonNull ConstraintLayout clColor,
      @NonNull ConstraintLayout clDialer, @NonNull ConstraintLayout clDigital,
      @NonNull ConstraintLayout clDigitalBoth, @NonNull ConstraintLayout clDigitalCubeDayUp,
      @NonNull ConstraintLayout clDigitalCubeTimeSideBig, @NonNull ConstraintLayout clEdit,
      @NonNull ConstraintLayout clFont, @NonNull ConstraintLayout clLeftAnalog,
      @NonNull ConstraintLayout clNeedle, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTextShader, @NonNull ConstraintLayout clWidgets,
      @NonNull ImageView clockFace, @NonNull ImageView clockFaceBoth,
      @NonNull ConstraintLayout customAnalogWidget, @NonNull TextView dateTv,
      @NonNull TextView dateTvBoth, @NonNull TextView dateTvSideBig, @NonNull TextView dateTvUp,
      @NonNull TextView dayTv, @NonNull TextView dayTvBoth, @NonNull TextView dayTvSideBig,
      @NonNull TextView dayTvUp, @NonNull ImageView hourHand, @NonNull ImageView hourHandBoth,
      @NonNull ImageView imgBgRemove, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDialerRemove, @NonNull ImageView imgFontRemove,
      @NonNull ImageView imgNeedleRemove, @NonNull ImageView imgTextColorRemove,
      @NonNull ImageView imgTextShaderRemove, @NonNull ConstraintLayout main,
      @NonNull ImageView minuteHand, @NonNull ImageView minuteHandBoth,
      @NonNull RelativeLayout rlAnalog, @NonNull RelativeLayout rlAnalogFaceBoth,
      @NonNull RecyclerView rvBg, @NonNull RecyclerView rvColor, @NonNull RecyclerView rvDialer,
      @NonNull RecyclerView rvFont, @NonNull RecyclerView rvNeedle,
      @NonNull RecyclerView rvTextShader, @NonNull SeekBar seekBar, @NonNull TextView timeTv,
      @NonNull TextView timeTvBoth, @NonNull TextView timeTvSideBig, @NonNull TextView timeTvUp,
      @NonNull TextView tvBg, @NonNull TextView tvBottom, @NonNull TextView tvColor,
      @NonNull TextView tvDialer, @NonNull TextView tvFont, @NonNull TextView tvNeedle,
      @NonNull TextView tvSize, @NonNull TextView tvTextShader) {
    // Plain assignments. No view is inspected or changed here, so all checking has already
    // happened in bind.
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.clActionbar = clActionbar;
    this.clAnalog = clAnalog;
    this.clBg = clBg;
    this.clBothMainAnalogLeft = clBothMainAnalogLeft;
    this.clColor = clColor;
    this.clDialer = clDialer;
    this.clDigital = clDigital;
    this.clDigitalBoth = clDigitalBoth;
    this.clDigitalCubeDayUp = clDigitalCubeDayUp;
    this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
    this.clEdit = clEdit;
    this.clFont = clFont;
    this.clLeftAnalog = clLeftAnalog;
    this.clNeedle = clNeedle;
    this.clSeekbar = clSeekbar;
    this.clTextShader = clTextShader;
    this.clWidgets = clWidgets;
    this.clockFace = clockFace;
    this.clockFaceBoth = clockFaceBoth;
    this.customAnalogWidget = customAnalogWidget;
    this.dateTv = dateTv;
    this.dateTvBoth = dateTvBoth;
    this.dateTvSideBig = dateTvSideBig;
    this.dateTvUp = dateTvUp;
    this.dayTv = dayTv;
    this.dayTvBoth = dayTvBoth;
    this.dayTvSideBig = dayTvSideBig;
    this.dayTvUp = dayTvUp;
    this.hourHand = hourHand;
    this.hourHandBoth = hourHandBoth;
    this.imgBgRemove = imgBgRemove;
    this.imgCamera = imgCamera;
    this.imgDialerRemove = imgDialerRemove;
    this.imgFontRemove = imgFontRemove;
    this.imgNeedleRemove = imgNeedleRemove;
    this.imgTextColorRemove = imgTextColorRemove;
    this.imgTextShaderRemove = imgTextShaderRemove;
    this.main = main;
    this.minuteHand = minuteHand;
    this.minuteHandBoth = minuteHandBoth;
    this.rlAnalog = rlAnalog;
    this.rlAnalogFaceBoth = rlAnalogFaceBoth;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvDialer = rvDialer;
    this.rvFont = rvFont;
    this.rvNeedle = rvNeedle;
    this.rvTextShader = rvTextShader;
    this.seekBar = seekBar;
    this.timeTv = timeTv;
    this.timeTvBoth = timeTvBoth;
    this.timeTvSideBig = timeTvSideBig;
    this.timeTvUp = timeTvUp;
    this.tvBg = tvBg;
    this.tvBottom = tvBottom;
    this.tvColor = tvColor;
    this.tvDialer = tvDialer;
    this.tvFont = tvFont;
    this.tvNeedle = tvNeedle;
    this.tvSize = tvSize;
    this.tvTextShader = tvTextShader;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower return type ConstraintLayout, so callers can
   * use ConstraintLayout methods on the result without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalogEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root is therefore inflated without layout
    // params derived from a parent and is not added to any view group.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with an optional parent. A parent lets the inflater build layout params for the root
   * from the parent's type. attachToParent true requires a non-null parent, because the root is
   * added with parent.addView, which would throw NullPointerException on null.
   */
  @NonNull
  public static ActivityAnalogEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach (third argument false). That way the return value
    // is the inflated root rather than the parent, which is what bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_analog_editor, parent, false);
    // addView runs after inflation but before bind. So if bind then throws for a missing view, the
    // root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the same object that was just inflated, so getRoot() of the result
    // returns this view.
    return bind(root);
  }

  /**
   * Binds an existing view tree whose root is a ConstraintLayout, so it also works on a view from
   * this layout that was inflated elsewhere. It returns a fully filled binding or throws, never
   * null.
   */
  @NonNull
  public static ActivityAnalogEditorBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it holds the ID of the view that was missing. It
    // is declared outside the labelled block so it is still in scope at the throw.
    int id;
    // Labelled block that gives every failed lookup a single exit. break missingId skips the
    // return and lands on the throw while id still holds the ID being searched, so no per-view
    // error handling is needed.
    missingId: {
      // Lookups follow the field declaration order, so the local variables line up with the
      // constructor parameters.
      id = R.id.analog_backgroundImage;
      // findChildViewById searches the children of rootView and returns null when none has this
      // ID; it also returns null when rootView is not a ViewGroup, so that case is reported as
      // this first ID. Its result is inferred to the declared type, so a view of an unrelated
      // class with this ID fails with ClassCastException rather than the missing-view error.
      ShapeableImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search, and later views are never looked up, so the
      // exception reports only one ID even if several are absent. Example: if both cl_bg and
      // tv_size were missing, the message names cl_bg because it is searched first.
      if (analogBackgroundImage == null) {
        break missingId;
      }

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

      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.cl_analog;
      ConstraintLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_both_main_analog_left;
      ConstraintLayout clBothMainAnalogLeft = ViewBindings.findChildViewById(rootView, id);
      if (clBothMainAnalogLeft == null) {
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

      id = R.id.cl_digital;
      ConstraintLayout clDigital = ViewBindings.findChildViewById(rootView, id);
      if (clDigital == null) {
        break missingId;
      }

      id = R.id.cl_digital_both;
      ConstraintLayout clDigitalBoth = ViewBindings.findChildViewById(rootView, id);
      if (clDigitalBoth == null) {
        break missingId;
      }

      id = R.id.cl_digital_cube_day_up;
      ConstraintLayout clDigitalCubeDayUp = ViewBindings.findChildViewById(rootView, id);
      if (clDigitalCubeDayUp == null) {
        break missingId;
      }

      id = R.id.cl_digital_cube_time_side_big;
      ConstraintLayout clDigitalCubeTimeSideBig = ViewBindings.findChildViewById(rootView, id);
      if (clDigitalCubeTimeSideBig == null) {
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

      id = R.id.cl_left_analog;
      ConstraintLayout clLeftAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clLeftAnalog == null) {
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

      id = R.id.clockFace;
      ImageView clockFace = ViewBindings.findChildViewById(rootView, id);
      if (clockFace == null) {
        break missingId;
      }

      id = R.id.clockFace_both;
      ImageView clockFaceBoth = ViewBindings.findChildViewById(rootView, id);
      if (clockFaceBoth == null) {
        break missingId;
      }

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

      id = R.id.dateTvBoth;
      TextView dateTvBoth = ViewBindings.findChildViewById(rootView, id);
      if (dateTvBoth == null) {
        break missingId;
      }

      id = R.id.dateTvSideBig;
      TextView dateTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (dateTvSideBig == null) {
        break missingId;
      }

      id = R.id.dateTvUp;
      TextView dateTvUp = ViewBindings.findChildViewById(rootView, id);
      if (dateTvUp == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.dayTvBoth;
      TextView dayTvBoth = ViewBindings.findChildViewById(rootView, id);
      if (dayTvBoth == null) {
        break missingId;
      }

      id = R.id.dayTvSideBig;
      TextView dayTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (dayTvSideBig == null) {
        break missingId;
      }

      id = R.id.dayTvUp;
      TextView dayTvUp = ViewBindings.findChildViewById(rootView, id);
      if (dayTvUp == null) {
        break missingId;
      }

      id = R.id.hourHand;
      ImageView hourHand = ViewBindings.findChildViewById(rootView, id);
      if (hourHand == null) {
        break missingId;
      }

      id = R.id.hourHand_both;
      ImageView hourHandBoth = ViewBindings.findChildViewById(rootView, id);
      if (hourHandBoth == null) {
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

      // The root is taken directly as main rather than looked up, because the lookup searches only
      // below rootView and would not find the root itself. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, but only after every earlier lookup has succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment, keeping the constructor's parameter order so the
      // locals can be passed straight through.
      id = R.id.minuteHand;
      ImageView minuteHand = ViewBindings.findChildViewById(rootView, id);
      if (minuteHand == null) {
        break missingId;
      }

      id = R.id.minuteHand_both;
      ImageView minuteHandBoth = ViewBindings.findChildViewById(rootView, id);
      if (minuteHandBoth == null) {
        break missingId;
      }

      id = R.id.rl_analog;
      RelativeLayout rlAnalog = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalog == null) {
        break missingId;
      }

      id = R.id.rl_analog_face_both;
      RelativeLayout rlAnalogFaceBoth = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalogFaceBoth == null) {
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

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.timeTvBoth;
      TextView timeTvBoth = ViewBindings.findChildViewById(rootView, id);
      if (timeTvBoth == null) {
        break missingId;
      }

      id = R.id.timeTvSideBig;
      TextView timeTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (timeTvSideBig == null) {
        break missingId;
      }

      id = R.id.timeTvUp;
      TextView timeTvUp = ViewBindings.findChildViewById(rootView, id);
      if (timeTvUp == null) {
        break missingId;
      }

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

      // This is the last required view. Passing this check means every local holds a non-null view
      // of its declared type.
      id = R.id.tv_text_shader;
      TextView tvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (tvTextShader == null) {
        break missingId;
      }

      // The root is cast a second time here instead of reusing main. Both casts apply to the same
      // object, so the binding's rootView and main always refer to one view.
      return new ActivityAnalogEditorBinding((ConstraintLayout) rootView, analogBackgroundImage,
          btnAddWidget, btnBack, clActionbar, clAnalog, clBg, clBothMainAnalogLeft, clColor,
          clDialer, clDigital, clDigitalBoth, clDigitalCubeDayUp, clDigitalCubeTimeSideBig, clEdit,
          clFont, clLeftAnalog, clNeedle, clSeekbar, clTextShader, clWidgets, clockFace,
          clockFaceBoth, customAnalogWidget, dateTv, dateTvBoth, dateTvSideBig, dateTvUp, dayTv,
          dayTvBoth, dayTvSideBig, dayTvUp, hourHand, hourHandBoth, imgBgRemove, imgCamera,
          imgDialerRemove, imgFontRemove, imgNeedleRemove, imgTextColorRemove, imgTextShaderRemove,
          main, minuteHand, minuteHandBoth, rlAnalog, rlAnalogFaceBoth, rvBg, rvColor, rvDialer,
          rvFont, rvNeedle, rvTextShader, seekBar, timeTv, timeTvBoth, timeTvSideBig, timeTvUp,
          tvBg, tvBottom, tvColor, tvDialer, tvFont, tvNeedle, tvSize, tvTextShader);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its full
    // resource name (package, type and entry) for the message. It throws
    // Resources.NotFoundException instead if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required view was absent from the view tree. Because it
    // is thrown instead of returning null, callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
