/*
 * Maps the views of the activity_digital_editor layout into typed, final fields so callers never
 * look views up themselves. The inflate overloads build the view tree and then hand its root to
 * bind. bind finds each required child by id in a fixed order and either passes every reference to
 * the private constructor or throws, naming the first id it could not find. An instance only holds
 * references to views of one tree. Its root ConstraintLayout is returned by getRoot and is the
 * same object as the main field.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Instances come only from bind, which calls the constructor after every lookup has returned a
 * view. Every public field is therefore non-null for the lifetime of the binding.
 */
public final class ActivityDigitalEditorBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and handed out through getRoot. It is the same
   * object that bind also stores in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material ShapeableImageView rather than ImageView, so shape and stroke setters
   * can be called without a cast.
   */
  @NonNull
  public final ShapeableImageView analogBackgroundImage;

  /**
   * A TextView, not a Button, so click listeners and styling are applied to it like any other
   * view.
   */
  @NonNull
  public final TextView btnAddWidget;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ConstraintLayout clDialer;

  @NonNull
  public final ConstraintLayout clDigital;

  /**
   * These two layouts are separate views with separate ids, so showing, hiding or restyling one
   * has no effect on the other.
   */
  @NonNull
  public final ConstraintLayout clDigitalCubeDayUp;

  @NonNull
  public final ConstraintLayout clDigitalCubeTimeSideBig;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFont;

  @NonNull
  public final ConstraintLayout clNeedle;

  /**
   * Only the container. The slider inside it is reached through the seekBar field, not through
   * this layout.
   */
  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTextShader;

  @NonNull
  public final ConstraintLayout clWidgets;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

  /**
   * The date, day and time text each come in three separately found views (plain, SideBig and Up
   * variants). Changing one view's text leaves the other two untouched, so callers must update
   * each one they show.
   */
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView dateTvSideBig;

  @NonNull
  public final TextView dateTvUp;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView dayTvSideBig;

  @NonNull
  public final TextView dayTvUp;

  /**
   * The six views named with Remove are separate ImageViews from imgCamera. Each is found by its
   * own id, and nothing here attaches a click handler to any of them.
   */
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
   * Not a looked-up child: bind casts the root view itself into this field, so main == getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Six RecyclerViews are bound here with no adapter or layout manager set, so the caller must
   * supply both before any items appear.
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

  /**
   * A framework SeekBar. Its range, progress and change listener are left entirely to the caller.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView timeTvSideBig;

  @NonNull
  public final TextView timeTvUp;

  /**
   * Plain TextView labels. The binding sets no text on them, so they show whatever the layout or
   * the caller provides.
   */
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
   * Private so that only bind can create a binding, which keeps every reference inside one
   * inflated tree. Many parameters share a type, for example dateTv, dateTvSideBig and dateTvUp
   * are all TextView. A swapped argument in bind's call would therefore compile and silently wire
   * the wrong view into a field.
   */
  private ActivityDigitalEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView analogBackgroundImage, @NonNull TextView btnAddWidget,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clActionbar,
      @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clColor,
      @NonNull ConstraintLayout clDialer, @NonNull ConstraintLayout clDigital,
      @NonNull ConstraintLayout clDigitalCubeDayUp, @NonNull ConstraintLayout clDigitalCubeTimeSideBig,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clFont,
      @NonNull ConstraintLayout clNeedle, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTextShader, @NonNull ConstraintLayout clWidgets,
      @NonNull ConstraintLayout customAnalogWidget, @NonNull TextView dateTv,
      @NonNull TextView dateTvSideBig, @NonNull TextView dateTvUp, @NonNull TextView dayTv,
      @NonNull TextView dayTvSideBig, @NonNull TextView dayTvUp, @NonNull ImageView imgBgRemove,
      @NonNull ImageView imgCamera, @NonNull ImageView imgDialerRemove,
      @NonNull ImageView imgFontRemove, @NonNull ImageView imgNeedleRemove,
      @NonNull ImageView imgTextColorRemove, @NonNull ImageView imgTextShaderRemove,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvBg, @NonNull RecyclerView rvColor,
      @NonNull RecyclerView rvDialer, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvNeedle,
      @NonNull RecyclerView rvTextShader, @NonNull SeekBar seekBar, @NonNull TextView timeTv,
      @NonNull TextView timeTvSideBig, @NonNull TextView timeTvUp, @NonNull TextView tvBg,
      @NonNull TextView tvBottom, @NonNull TextView tvColor, @NonNull TextView tvDialer,
      @NonNull TextView tvFont, @NonNull TextView tvNeedle, @NonNull TextView tvSize,
      @NonNull TextView tvTextShader) {
    // Plain assignments with no checks: the null checks have already happened in bind, and the
    // constructor trusts its arguments to be non-null.
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.clActionbar = clActionbar;
    this.clBg = clBg;
    this.clColor = clColor;
    this.clDialer = clDialer;
    this.clDigital = clDigital;
    this.clDigitalCubeDayUp = clDigitalCubeDayUp;
    this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
    this.clEdit = clEdit;
    this.clFont = clFont;
    this.clNeedle = clNeedle;
    this.clSeekbar = clSeekbar;
    this.clTextShader = clTextShader;
    this.clWidgets = clWidgets;
    this.customAnalogWidget = customAnalogWidget;
    this.dateTv = dateTv;
    this.dateTvSideBig = dateTvSideBig;
    this.dateTvUp = dateTvUp;
    this.dayTv = dayTv;
    this.dayTvSideBig = dayTvSideBig;
    this.dayTvUp = dayTvUp;
    this.imgBgRemove = imgBgRemove;
    this.imgCamera = imgCamera;
    this.imgDialerRemove = imgDialerRemove;
    this.imgFontRemove = imgFontRemove;
    this.imgNeedleRemove = imgNeedleRemove;
    this.imgTextColorRemove = imgTextColorRemove;
    this.imgTextShaderRemove = imgTextShaderRemove;
    this.main = main;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvDialer = rvDialer;
    this.rvFont = rvFont;
    this.rvNeedle = rvNeedle;
    this.rvTextShader = rvTextShader;
    this.seekBar = seekBar;
    this.timeTv = timeTv;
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
   * Returns the top ConstraintLayout, which is what an activity passes to setContentView after
   * calling inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent is involved. As a result, layout_ attributes on
   * the layout's root element are not turned into layout params until the view is added somewhere.
   */
  @NonNull
  public static ActivityDigitalEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a parent when the root needs layout params from it, and set attachToParent only when the
   * parent should also receive the view. If attachToParent is true, parent must be non-null,
   * otherwise parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDigitalEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false. With true, LayoutInflater returns the parent
    // instead of the layout's root, and bind would then search the wrong view and cast the parent.
    View root = inflater.inflate(R.layout.activity_digital_editor, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view while
    // still adding it to the parent when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind. A missing id therefore surfaces from inflate as the same
    // NullPointerException.
    return bind(root);
  }

  /**
   * rootView must be a view inflated from activity_digital_editor whose root is a
   * ConstraintLayout. Lookups search beneath rootView, and the root is cast directly rather than
   * searched for.
   */
  @NonNull
  public static ActivityDigitalEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks straight out of this block, skipping every later lookup
    // and the constructor call. Lookups run top to bottom, so only the first missing view is
    // reported. For example, if cl_bg and tv_bg were both absent, the exception would name cl_bg.
    missingId: {
      id = R.id.analog_backgroundImage;
      // The generic result is cast to the declared variable type. A view of a different class
      // under this id throws ClassCastException here instead of breaking out as a missing id.
      ShapeableImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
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

      // Taken from rootView itself, with no lookup and no null check, because rootView is
      // non-null. If the root is not a ConstraintLayout, this cast throws ClassCastException, but
      // only after all lookups above it have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.tv_text_shader;
      TextView tvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (tvTextShader == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter list exactly. rootView is cast
      // again here, so the private root and the public main field refer to the same object.
      return new ActivityDigitalEditorBinding((ConstraintLayout) rootView, analogBackgroundImage,
          btnAddWidget, btnBack, clActionbar, clBg, clColor, clDialer, clDigital,
          clDigitalCubeDayUp, clDigitalCubeTimeSideBig, clEdit, clFont, clNeedle, clSeekbar,
          clTextShader, clWidgets, customAnalogWidget, dateTv, dateTvSideBig, dateTvUp, dayTv,
          dayTvSideBig, dayTvUp, imgBgRemove, imgCamera, imgDialerRemove, imgFontRemove,
          imgNeedleRemove, imgTextColorRemove, imgTextShaderRemove, main, rvBg, rvColor, rvDialer,
          rvFont, rvNeedle, rvTextShader, seekBar, timeTv, timeTvSideBig, timeTvUp, tvBg, tvBottom,
          tvColor, tvDialer, tvFont, tvNeedle, tvSize, tvTextShader);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer into a "package:type/entry" name, so a missing tv_size yields "<package>:id/tv_size"
    // rather than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. No partly built binding is ever returned:
    // the method either returns a complete one or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
