/*
 * Holds typed references to the views of the analog_image_small_layout resource, so callers can
 * reach them without doing their own id lookups. A caller either inflates the layout through one
 * of the inflate methods or passes an already inflated view to bind. Both paths end in bind, which
 * resolves every required id under the root and passes the results to the private constructor. A
 * finished binding therefore has no null view field, and a layout that lacks any of the ids
 * produces a NullPointerException instead of a binding. The fields are final, so the references
 * never change after construction, though the views themselves stay mutable.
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

import com.tortador.myastheticwidgets.R;

/**
 * Implements ViewBinding, so code that handles any binding can reach the inflated root through
 * getRoot without knowing this class.
 */
public final class AnalogImageSmallLayoutBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. bind casts the given view to this type only after every
   * lookup succeeds, so the layout's top element must be a ConstraintLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to one descendant of rootView found by its id. The declared type must
   * match the view class in the layout, because findChildViewById's generic result is assigned
   * without an explicit check. A mismatch surfaces as ClassCastException inside bind.
   */
  @NonNull
  public final ImageView analogBackgroundImage;

  @NonNull
  public final ConstraintLayout clAnalog;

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
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  @NonNull
  public final RelativeLayout rlAnalog;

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
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a non-null view. The constructor itself checks nothing and only stores its arguments.
   */
  private AnalogImageSmallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView analogBackgroundImage, @NonNull ConstraintLayout clAnalog,
      @NonNull ConstraintLayout clBothMainAnalogLeft, @NonNull ConstraintLayout clDigital,
      @NonNull ConstraintLayout clDigitalBoth, @NonNull ConstraintLayout clDigitalCubeDayUp,
      @NonNull ConstraintLayout clDigitalCubeTimeSideBig, @NonNull ConstraintLayout clLeftAnalog,
      @NonNull ConstraintLayout clWidgets, @NonNull ImageView clockFace,
      @NonNull ImageView clockFaceBoth, @NonNull ConstraintLayout customAnalogWidget,
      @NonNull TextView dateTv, @NonNull TextView dateTvBoth, @NonNull TextView dateTvSideBig,
      @NonNull TextView dateTvUp, @NonNull TextView dayTv, @NonNull TextView dayTvBoth,
      @NonNull TextView dayTvSideBig, @NonNull TextView dayTvUp, @NonNull ImageView hourHand,
      @NonNull ImageView hourHandBoth, @NonNull ImageView minuteHand,
      @NonNull ImageView minuteHandBoth, @NonNull RelativeLayout rlAnalog,
      @NonNull RelativeLayout rlAnalogFaceBoth, @NonNull TextView timeTv,
      @NonNull TextView timeTvBoth, @NonNull TextView timeTvSideBig, @NonNull TextView timeTvUp) {
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.clAnalog = clAnalog;
    this.clBothMainAnalogLeft = clBothMainAnalogLeft;
    this.clDigital = clDigital;
    this.clDigitalBoth = clDigitalBoth;
    this.clDigitalCubeDayUp = clDigitalCubeDayUp;
    this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
    this.clLeftAnalog = clLeftAnalog;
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
    this.minuteHand = minuteHand;
    this.minuteHandBoth = minuteHandBoth;
    this.rlAnalog = rlAnalog;
    this.rlAnalogFaceBoth = rlAnalogFaceBoth;
    this.timeTv = timeTv;
    this.timeTvBoth = timeTvBoth;
    this.timeTvSideBig = timeTvSideBig;
    this.timeTvUp = timeTvUp;
  }

  /**
   * Returns ConstraintLayout rather than plain View, so callers can use layout-specific methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root are not turned into layout params
   * and the view is left detached for the caller to place.
   */
  @NonNull
  public static AnalogImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and passes parent only so the inflater can build
   * layout params of the parent's type. With attachToRoot true the inflater would return parent
   * instead of the inflated view, and bind needs the inflated view itself. parent may be null only
   * when attachToParent is false; with true and a null parent, addView is called on null and
   * throws.
   */
  @NonNull
  public static AnalogImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.analog_image_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Resolves the ids in a fixed order and stops at the first miss, so later ids are never looked
   * up. For example, if analog_backgroundImage and cl_analog are present but
   * cl_both_main_analog_left is absent, the block breaks while id holds
   * R.id.cl_both_main_analog_left. The exception then names that view, even if views further down
   * are missing too.
   */
  @NonNull
  public static AnalogImageSmallLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // Control leaves this labeled block either by returning a complete binding at its end or by a
    // break. The code after the block therefore runs only when a view is missing, with no flag or
    // nested ifs needed.
    missingId: {
      id = R.id.analog_backgroundImage;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing with the id is found.
      ImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cl_analog;
      ConstraintLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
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

      // The argument order must follow the constructor's parameter list exactly. Many parameters
      // share a type, so swapping two of them would still compile but would wire a field to the
      // wrong view.
      return new AnalogImageSmallLayoutBinding((ConstraintLayout) rootView, analogBackgroundImage,
          clAnalog, clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
          clDigitalCubeTimeSideBig, clLeftAnalog, clWidgets, clockFace, clockFaceBoth,
          customAnalogWidget, dateTv, dateTvBoth, dateTvSideBig, dateTvUp, dayTv, dayTvBoth,
          dayTvSideBig, dayTvUp, hourHand, hourHandBoth, minuteHand, minuteHandBoth, rlAnalog,
          rlAnalogFaceBoth, timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
    }
    // Converts the int id to its full resource name, for example
    // "com.tortador.myastheticwidgets:id/cl_analog", so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no caller is forced to handle it. A layout missing one of
    // these ids fails here on every call, not just the first, and no partially filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
