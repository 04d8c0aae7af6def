/*
 * Gives named, typed access to the views of the digital_analog_left_large_theme_widget layout.
 * Either inflate builds the layout and passes its root to bind, or a caller hands an existing tree
 * straight to bind. bind finds sixteen child views by id in a fixed order and calls the private
 * constructor only when every one was found, so no instance ever holds a null field. The fields
 * keep references into the live view tree, and none of them changes after construction.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class DigitalAnalogLeftLargeThemeWidgetBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts it to RelativeLayout, so a tree whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView analogBackgroundImage;

  @NonNull
  public final LinearLayout clDigital;

  @NonNull
  public final ImageView clockFace;

  /**
   * The face and each of the three hands are looked up twice, under a plain id and a _left_side
   * id, and bind requires both copies.
   */
  @NonNull
  public final ImageView clockFaceLeftSide;

  @NonNull
  public final RelativeLayout customAnalogWidget;

  /**
   * dateTv, dayTv and timeTv are typed ImageView, and the generic lookup result is cast on
   * assignment, so a layout that declares one of them as another view class makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ImageView dateTv;

  @NonNull
  public final ImageView dayTv;

  @NonNull
  public final ImageView hourHand;

  @NonNull
  public final ImageView hourHandLeftSide;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandLeftSide;

  @NonNull
  public final RelativeLayout rlAnalog;

  @NonNull
  public final RelativeLayout rlAnalogLeftSide;

  @NonNull
  public final ImageView secondHand;

  @NonNull
  public final ImageView secondHandLeftSide;

  @NonNull
  public final ImageView timeTv;

  /**
   * Private, so an instance can come only from bind after all sixteen lookups returned a view.
   */
  private DigitalAnalogLeftLargeThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView analogBackgroundImage, @NonNull LinearLayout clDigital,
      @NonNull ImageView clockFace, @NonNull ImageView clockFaceLeftSide,
      @NonNull RelativeLayout customAnalogWidget, @NonNull ImageView dateTv,
      @NonNull ImageView dayTv, @NonNull ImageView hourHand, @NonNull ImageView hourHandLeftSide,
      @NonNull ImageView minuteHand, @NonNull ImageView minuteHandLeftSide,
      @NonNull RelativeLayout rlAnalog, @NonNull RelativeLayout rlAnalogLeftSide,
      @NonNull ImageView secondHand, @NonNull ImageView secondHandLeftSide,
      @NonNull ImageView timeTv) {
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.clDigital = clDigital;
    this.clockFace = clockFace;
    this.clockFaceLeftSide = clockFaceLeftSide;
    this.customAnalogWidget = customAnalogWidget;
    this.dateTv = dateTv;
    this.dayTv = dayTv;
    this.hourHand = hourHand;
    this.hourHandLeftSide = hourHandLeftSide;
    this.minuteHand = minuteHand;
    this.minuteHandLeftSide = minuteHandLeftSide;
    this.rlAnalog = rlAnalog;
    this.rlAnalogLeftSide = rlAnalogLeftSide;
    this.secondHand = secondHand;
    this.secondHandLeftSide = secondHandLeftSide;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that bind was given, not a copy or a child of it.
    return rootView;
  }

  @NonNull
  public static DigitalAnalogLeftLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root width and height attributes are not turned into
    // LayoutParams and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalAnalogLeftLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent only supplies LayoutParams, so the
    // inflater returns the layout's own root instead of the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.digital_analog_left_large_theme_widget, parent, false);
    if (attachToParent) {
      // Attaches by hand; calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DigitalAnalogLeftLargeThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the return and falls to the error path, with id still holding
    // the id of the lookup that failed.
    missingId: {
      // Lookups stop at the first null, so when both dateTv and timeTv are absent the message
      // names dateTv only.
      id = R.id.analog_backgroundImage;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches or rootView is not a ViewGroup.
      ImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cl_digital;
      LinearLayout clDigital = ViewBindings.findChildViewById(rootView, id);
      if (clDigital == null) {
        break missingId;
      }

      id = R.id.clockFace;
      ImageView clockFace = ViewBindings.findChildViewById(rootView, id);
      if (clockFace == null) {
        break missingId;
      }

      id = R.id.clockFace_left_side;
      ImageView clockFaceLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (clockFaceLeftSide == null) {
        break missingId;
      }

      id = R.id.custom_analog_widget;
      RelativeLayout customAnalogWidget = ViewBindings.findChildViewById(rootView, id);
      if (customAnalogWidget == null) {
        break missingId;
      }

      id = R.id.dateTv;
      ImageView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      ImageView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.hourHand;
      ImageView hourHand = ViewBindings.findChildViewById(rootView, id);
      if (hourHand == null) {
        break missingId;
      }

      id = R.id.hourHand_left_side;
      ImageView hourHandLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (hourHandLeftSide == null) {
        break missingId;
      }

      id = R.id.minuteHand;
      ImageView minuteHand = ViewBindings.findChildViewById(rootView, id);
      if (minuteHand == null) {
        break missingId;
      }

      id = R.id.minuteHand_left_side;
      ImageView minuteHandLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (minuteHandLeftSide == null) {
        break missingId;
      }

      id = R.id.rl_analog;
      RelativeLayout rlAnalog = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalog == null) {
        break missingId;
      }

      id = R.id.rl_analog_left_side;
      RelativeLayout rlAnalogLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalogLeftSide == null) {
        break missingId;
      }

      id = R.id.secondHand;
      ImageView secondHand = ViewBindings.findChildViewById(rootView, id);
      if (secondHand == null) {
        break missingId;
      }

      id = R.id.secondHand_left_side;
      ImageView secondHandLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (secondHandLeftSide == null) {
        break missingId;
      }

      id = R.id.timeTv;
      ImageView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new DigitalAnalogLeftLargeThemeWidgetBinding((RelativeLayout) rootView,
          analogBackgroundImage, clDigital, clockFace, clockFaceLeftSide, customAnalogWidget,
          dateTv, dayTv, hourHand, hourHandLeftSide, minuteHand, minuteHandLeftSide, rlAnalog,
          rlAnalogLeftSide, secondHand, secondHandLeftSide, timeTv);
    }
    // This turns the numeric ID into its package:type/entry name so the message names the view,
    // for example "com.tortador.myastheticwidgets:id/timeTv" when only timeTv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
