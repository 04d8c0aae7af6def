/*
 * Wraps the view tree of the activity_static_editor layout in a typed holder whose public final
 * fields point straight at its child views. Callers get an instance from inflate, or from bind on
 * a tree that was already inflated. inflate builds the tree and, if asked, adds it to a parent
 * before handing the root to bind. bind looks up every required child by resource id in a fixed
 * order and calls the constructor only once all of them were found. The first absent id ends the
 * search with a NullPointerException naming that id, and the holder itself only stores references
 * and adds no behaviour.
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
 * Implements ViewBinding so code that only knows that interface can still reach the inflated root
 * through getRoot.
 */
public final class ActivityStaticEditorBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out through getRoot; it is the same object as the
   * public main field, because bind casts the root view into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView rather than plain ImageView, so the generic result of
   * findChildViewById is cast to that class on assignment; if the layout puts another view type
   * under this id, bind fails with a ClassCastException instead of the missing-view error.
   */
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
  public final ConstraintLayout clQuotesCenterCube;

  @NonNull
  public final ConstraintLayout clQuotesCenterRectangle;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTextShader;

  @NonNull
  public final ConstraintLayout clWidgets;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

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
   * Unlike every other field, main is not searched for by id: bind casts the root view itself, so
   * main and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView quoteTvCenterCube;

  @NonNull
  public final TextView quoteTvCenterRectangle;

  /**
   * The RecyclerView fields are only located here; this class sets no adapter or layout manager on
   * them.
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
   * Private so that instances only come from bind, which has already checked every argument for
   * null. Many parameters share a type, so the order here must match the argument order in bind's
   * return statement, because a swapped pair would still compile.
   */
  private ActivityStaticEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView analogBackgroundImage, @NonNull TextView btnAddWidget,
      @NonNull ImageView btnBack, @NonNull ImageView btnEdit, @NonNull ConstraintLayout clActionbar,
      @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clColor,
      @NonNull ConstraintLayout clDialer, @NonNull ConstraintLayout clEdit,
      @NonNull ConstraintLayout clFont, @NonNull ConstraintLayout clNeedle,
      @NonNull ConstraintLayout clQuotesCenterCube,
      @NonNull ConstraintLayout clQuotesCenterRectangle, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTextShader, @NonNull ConstraintLayout clWidgets,
      @NonNull ConstraintLayout customAnalogWidget, @NonNull ImageView imgBgRemove,
      @NonNull ImageView imgCamera, @NonNull ImageView imgDialerRemove,
      @NonNull ImageView imgFontRemove, @NonNull ImageView imgNeedleRemove,
      @NonNull ImageView imgTextColorRemove, @NonNull ImageView imgTextShaderRemove,
      @NonNull ConstraintLayout main, @NonNull TextView quoteTvCenterCube,
      @NonNull TextView quoteTvCenterRectangle, @NonNull RecyclerView rvBg,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvDialer, @NonNull RecyclerView rvFont,
      @NonNull RecyclerView rvNeedle, @NonNull RecyclerView rvTextShader,
      @NonNull SeekBar seekBar, @NonNull TextView tvBg, @NonNull TextView tvBottom,
      @NonNull TextView tvColor, @NonNull TextView tvDialer, @NonNull TextView tvFont,
      @NonNull TextView tvNeedle, @NonNull TextView tvSize, @NonNull TextView tvTextShader) {
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.clActionbar = clActionbar;
    this.clBg = clBg;
    this.clColor = clColor;
    this.clDialer = clDialer;
    this.clEdit = clEdit;
    this.clFont = clFont;
    this.clNeedle = clNeedle;
    this.clQuotesCenterCube = clQuotesCenterCube;
    this.clQuotesCenterRectangle = clQuotesCenterRectangle;
    this.clSeekbar = clSeekbar;
    this.clTextShader = clTextShader;
    this.clWidgets = clWidgets;
    this.customAnalogWidget = customAnalogWidget;
    this.imgBgRemove = imgBgRemove;
    this.imgCamera = imgCamera;
    this.imgDialerRemove = imgDialerRemove;
    this.imgFontRemove = imgFontRemove;
    this.imgNeedleRemove = imgNeedleRemove;
    this.imgTextColorRemove = imgTextColorRemove;
    this.imgTextShaderRemove = imgTextShaderRemove;
    this.main = main;
    this.quoteTvCenterCube = quoteTvCenterCube;
    this.quoteTvCenterRectangle = quoteTvCenterRectangle;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvDialer = rvDialer;
    this.rvFont = rvFont;
    this.rvNeedle = rvNeedle;
    this.rvTextShader = rvTextShader;
    this.seekBar = seekBar;
    this.tvBg = tvBg;
    this.tvBottom = tvBottom;
    this.tvColor = tvColor;
    this.tvDialer = tvDialer;
    this.tvFont = tvFont;
    this.tvNeedle = tvNeedle;
    this.tvSize = tvSize;
    this.tvTextShader = tvTextShader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, already narrowed to ConstraintLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityStaticEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflater has no container from which to turn the
    // root's own layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that it can build matching LayoutParams for the
    // root; attachment is always false here and done separately below, so root is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_static_editor, parent, false);
    // When attachToParent is true the parent must be non-null despite the @Nullable annotation,
    // otherwise addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, so its lookups start from this
    // layout's tree and not from the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStaticEditorBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step writes id before its lookup, so when a break leaves the block, id still holds
      // the id that failed. For example, if analog_backgroundImage is found but btn_add_widget is
      // not, the break that follows leaves id = R.id.btn_add_widget and the exception names that
      // resource.
      id = R.id.analog_backgroundImage;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches, which is the only case that breaks out of the block.
      ShapeableImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      // Checks stop at the first absent view, so if several are missing only the earliest in this
      // order is reported; once that one is restored, the next run reports the following one.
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

      id = R.id.cl_quotes_center_cube;
      ConstraintLayout clQuotesCenterCube = ViewBindings.findChildViewById(rootView, id);
      if (clQuotesCenterCube == null) {
        break missingId;
      }

      id = R.id.cl_quotes_center_rectangle;
      ConstraintLayout clQuotesCenterRectangle = ViewBindings.findChildViewById(rootView, id);
      if (clQuotesCenterRectangle == null) {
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

      // Casting the root needs no null check and cannot take the missing-view path, but it throws
      // a ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.quoteTvCenterCube;
      TextView quoteTvCenterCube = ViewBindings.findChildViewById(rootView, id);
      if (quoteTvCenterCube == null) {
        break missingId;
      }

      id = R.id.quoteTvCenterRectangle;
      TextView quoteTvCenterRectangle = ViewBindings.findChildViewById(rootView, id);
      if (quoteTvCenterRectangle == null) {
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

      // rootView is cast again for the private root field; both casts act on the same object, so
      // the root field and main are identical.
      return new ActivityStaticEditorBinding((ConstraintLayout) rootView, analogBackgroundImage,
          btnAddWidget, btnBack, btnEdit, clActionbar, clBg, clColor, clDialer, clEdit, clFont,
          clNeedle, clQuotesCenterCube, clQuotesCenterRectangle, clSeekbar, clTextShader, clWidgets,
          customAnalogWidget, imgBgRemove, imgCamera, imgDialerRemove, imgFontRemove,
          imgNeedleRemove, imgTextColorRemove, imgTextShaderRemove, main, quoteTvCenterCube,
          quoteTvCenterRectangle, rvBg, rvColor, rvDialer, rvFont, rvNeedle, rvTextShader, seekBar,
          tvBg, tvBottom, tvColor, tvDialer, tvFont, tvNeedle, tvSize, tvTextShader);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException itself if
    // the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate receive either a fully
    // populated holder or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
