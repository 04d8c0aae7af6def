/*
 * Binds the views of one inflated digital staggered item layout to typed fields. Inflating
 * R.layout.item_digital_staggered_layout leads straight into bind, which looks up each child in
 * the order of the fields. A NullPointerException names the first absent ID, so a returned binding
 * never holds a null field. The fields are plain views: text views, image views and layout
 * containers, with many names appearing in several suffixed variants, each looked up separately.
 * No include bindings are involved, and the instance holds no state beyond these view references.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

public final class ItemDigitalStaggeredLayoutBinding implements ViewBinding {
  /**
   * Same object as parentMain. getRoot returns it, and every lookup in bind searches the tree
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RelativeLayout, unlike the other cl-prefixed containers here, which are ConstraintLayouts.
   * The layout must declare the matching class, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout clAnalog;

  @NonNull
  public final ConstraintLayout clBothMainAnalogLeft;

  @NonNull
  public final ConstraintLayout clDigital;

  @NonNull
  public final ConstraintLayout clDigitalBoth;

  @NonNull
  public final ConstraintLayout clDigitalCubeDayUp;

  @NonNull
  public final ConstraintLayout clDigitalCubeTimeSideBig;

  @NonNull
  public final ConstraintLayout clLeftAnalog;

  /**
   * Plain ImageView, unlike imgWidget, which is a Material ShapeableImageView. Each field's class
   * must match the view declared under its ID.
   */
  @NonNull
  public final ImageView clockFace;

  @NonNull
  public final ImageView clockFaceBoth;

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
  public final ShapeableImageView imgWidget;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  /**
   * The root itself rather than a child, set by casting in bind.
   */
  @NonNull
  public final ConstraintLayout parentMain;

  /**
   * Declared as ConstraintLayout while rlAnalogFaceBoth is a RelativeLayout, so the two IDs must
   * map to those classes respectively.
   */
  @NonNull
  public final ConstraintLayout rlAnalogFace;

  @NonNull
  public final RelativeLayout rlAnalogFaceBoth;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView timeTvBoth;

  @NonNull
  public final TextView timeTvSideBig;

  @NonNull
  public final TextView timeTvUp;

  /**
   * Private, so bind is the only way in. It stores the references without checks, relying on bind
   * having rejected every null.
   */
  private ItemDigitalStaggeredLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clAnalog, @NonNull ConstraintLayout clBothMainAnalogLeft,
      @NonNull ConstraintLayout clDigital, @NonNull ConstraintLayout clDigitalBoth,
      @NonNull ConstraintLayout clDigitalCubeDayUp,
      @NonNull ConstraintLayout clDigitalCubeTimeSideBig,
      @NonNull ConstraintLayout clLeftAnalog, @NonNull ImageView clockFace,
      @NonNull ImageView clockFaceBoth, @NonNull TextView dateTv, @NonNull TextView dateTvBoth,
      @NonNull TextView dateTvSideBig, @NonNull TextView dateTvUp, @NonNull TextView dayTv,
      @NonNull TextView dayTvBoth, @NonNull TextView dayTvSideBig, @NonNull TextView dayTvUp,
      @NonNull ImageView hourHand, @NonNull ImageView hourHandBoth,
      @NonNull ShapeableImageView imgWidget, @NonNull ImageView minuteHand,
      @NonNull ImageView minuteHandBoth, @NonNull ConstraintLayout parentMain,
      @NonNull ConstraintLayout rlAnalogFace, @NonNull RelativeLayout rlAnalogFaceBoth,
      @NonNull TextView timeTv, @NonNull TextView timeTvBoth, @NonNull TextView timeTvSideBig,
      @NonNull TextView timeTvUp) {
    this.rootView = rootView;
    this.clAnalog = clAnalog;
    this.clBothMainAnalogLeft = clBothMainAnalogLeft;
    this.clDigital = clDigital;
    this.clDigitalBoth = clDigitalBoth;
    this.clDigitalCubeDayUp = clDigitalCubeDayUp;
    this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
    this.clLeftAnalog = clLeftAnalog;
    this.clockFace = clockFace;
    this.clockFaceBoth = clockFaceBoth;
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
    this.imgWidget = imgWidget;
    this.minuteHand = minuteHand;
    this.minuteHandBoth = minuteHandBoth;
    this.parentMain = parentMain;
    this.rlAnalogFace = rlAnalogFace;
    this.rlAnalogFaceBoth = rlAnalogFaceBoth;
    this.timeTv = timeTv;
    this.timeTvBoth = timeTvBoth;
    this.timeTvSideBig = timeTvSideBig;
    this.timeTvUp = timeTvUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left detached with no parent-derived layout params. Adding
   * it to a container is up to the caller.
   */
  @NonNull
  public static ItemDigitalStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDigitalStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachment is done by addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_digital_staggered_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout missing any required ID fails at inflate time
    // rather than on first use.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView.
   * The result is assigned to the field's declared class, so a view of another class under the
   * right ID throws ClassCastException instead of NullPointerException.
   */
  @NonNull
  public static ItemDigitalStaggeredLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Because id is overwritten before each lookup, only the first missing ID is ever reported,
    // even when several are absent. Later ones surface only once the earlier one exists.
    missingId: {
      id = R.id.cl_analog;
      RelativeLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

      id = R.id.cl_both_main_analog_left;
      ConstraintLayout clBothMainAnalogLeft = ViewBindings.findChildViewById(rootView, id);
      if (clBothMainAnalogLeft == null) {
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

      id = R.id.cl_left_analog;
      ConstraintLayout clLeftAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clLeftAnalog == null) {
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

      // R.id.dateTv is also used by the calendar item binding. R.id values are app-wide, so
      // scoping the search to this root's subtree is what keeps the two layouts apart.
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

      // The view under img_widget must be a ShapeableImageView or a subclass of it, or the
      // assignment throws ClassCastException.
      id = R.id.img_widget;
      ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget == null) {
        break missingId;
      }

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

      // Cast, not looked up, because findChildViewById looks only beneath rootView. It sits in
      // field order between minuteHandBoth and rlAnalogFace but can never fail with a missing ID.
      ConstraintLayout parentMain = (ConstraintLayout) rootView;

      id = R.id.rl_analog_face;
      ConstraintLayout rlAnalogFace = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalogFace == null) {
        break missingId;
      }

      id = R.id.rl_analog_face_both;
      RelativeLayout rlAnalogFaceBoth = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalogFaceBoth == null) {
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

      // Only reached after all lookups succeed. Argument order must match the constructor's
      // parameter list, since many arguments share a type and a swap would still compile.
      return new ItemDigitalStaggeredLayoutBinding((ConstraintLayout) rootView, clAnalog,
          clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
          clDigitalCubeTimeSideBig, clLeftAnalog, clockFace, clockFaceBoth, dateTv, dateTvBoth,
          dateTvSideBig, dateTvUp, dayTv, dayTvBoth, dayTvSideBig, dayTvUp, hourHand, hourHandBoth,
          imgWidget, minuteHand, minuteHandBoth, parentMain, rlAnalogFace, rlAnalogFaceBoth,
          timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
    }
    // For example, a layout without timeTvUp leaves id at R.id.timeTvUp, and getResourceName turns
    // it into a name of the form <package>:id/timeTvUp for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
