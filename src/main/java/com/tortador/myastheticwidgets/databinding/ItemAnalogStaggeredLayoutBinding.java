/*
 * Gives typed, non-null access to the views of the item_analog_staggered_layout resource. Both
 * inflate overloads inflate that layout and hand the root to bind. bind looks up every required
 * child by id and throws a NullPointerException naming the first one that is absent; otherwise it
 * passes all of them to the private constructor. The resulting object only holds these references
 * and keeps no other state, and each field points at a view inside the tree returned by getRoot.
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

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding stays tied to the one view tree it was made from.
 */
public final class ItemAnalogStaggeredLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind stores this same object in parentMain too, so both always
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as RelativeLayout, unlike most sibling containers. The view found under cl_analog
   * must be of that class, or the typed assignment in bind throws ClassCastException.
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

  /**
   * Uses the Material ShapeableImageView class rather than a plain ImageView, so the view under
   * img_widget must be that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView imgWidget;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout parentMain;

  /**
   * Typed as ConstraintLayout, while rlAnalogFaceBoth is a RelativeLayout. Each field's type must
   * match the element in the layout, or bind fails with ClassCastException.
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
   * Only stores its arguments and checks nothing. The non-null promise on every field rests on
   * bind having rejected any missing view before calling it.
   */
  private ItemAnalogStaggeredLayoutBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the ConstraintLayout that bind received, which is the same object held in
    // parentMain.
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is left detached.
   * The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemAnalogStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalogStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. Attaching happens separately below, and bind sees the same tree either way.
    View root = inflater.inflate(R.layout.item_analog_staggered_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. A null parent together with false is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw if the inflated layout lacks any required view, so inflate fails the same way bind
    // does.
    return bind(root);
  }

  /**
   * Checks 28 child ids in a fixed order and stops at the first one missing. A layout lacking
   * several views therefore reports only the earliest in this order. The root itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemAnalogStaggeredLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block. Falling out of it, which only a break
    // does, means id holds the missing view's resource id.
    missingId: {
      // id is set before each lookup so the error message names exactly the view not found. For
      // example, if cl_analog and cl_both_main_analog_left exist but cl_digital does not, the
      // block is left with id equal to R.id.cl_digital.
      id = R.id.cl_analog;
      // findChildViewById searches the root's descendants but not the root itself. The result is
      // cast to the declared type at this assignment.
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

      // parentMain is the root rather than a descendant, so it is cast instead of searched for.
      // This cast throws ClassCastException, ahead of the remaining lookups, if the root is not a
      // ConstraintLayout.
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

      // Reached only when all 28 lookups found a view. The root is cast again for the private
      // rootView field.
      return new ItemAnalogStaggeredLayoutBinding((ConstraintLayout) rootView, clAnalog,
          clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
          clDigitalCubeTimeSideBig, clLeftAnalog, clockFace, clockFaceBoth, dateTv, dateTvBoth,
          dateTvSideBig, dateTvUp, dayTv, dayTvBoth, dayTvSideBig, dayTvUp, hourHand, hourHandBoth,
          imgWidget, minuteHand, minuteHandBoth, parentMain, rlAnalogFace, rlAnalogFaceBoth, timeTv,
          timeTvBoth, timeTvSideBig, timeTvUp);
    }
    // getResourceName turns the int id into its full package:type/name string. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the layout lacks a view this binding requires, for instance a layout variant
    // missing one element. The message ends with the resource name from above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
