/*
 * Gives named, typed access to the views of the digital_analog_left_small_theme_widget layout.
 * Callers either inflate the layout, which passes the new root to bind, or give bind a tree they
 * already have. bind finds sixteen child views by id in a set order and builds an instance only
 * when all of them are present, so none of its fields is ever null. The fields point into the live
 * view tree and stay fixed after construction.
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

public final class DigitalAnalogLeftSmallThemeWidgetBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts it to RelativeLayout, so any other root type
   * fails there with ClassCastException.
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
   * The face and all three hands appear twice, under a plain id and a _left_side id, and bind
   * requires both of each pair.
   */
  @NonNull
  public final ImageView clockFaceLeftSide;

  @NonNull
  public final RelativeLayout customAnalogWidget;

  /**
   * dateTv, dayTv and timeTv are typed ImageView, and the generic lookup result is cast on
   * assignment, so declaring one of them as another view class in the layout makes bind throw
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
   * Private, leaving bind, after sixteen successful lookups, as the only way to get an instance.
   */
  private DigitalAnalogLeftSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
    // Returns the very view bind was given, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static DigitalAnalogLeftSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout's root width and height attributes yield no LayoutParams and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalAnalogLeftSmallThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: true would make the inflater return the parent
    // instead of the layout's root, which bind needs; the parent serves only to build
    // LayoutParams.
    View root = inflater.inflate(R.layout.digital_analog_left_small_theme_widget, parent, false);
    if (attachToParent) {
      // Attaching is done by hand; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws when the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static DigitalAnalogLeftSmallThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block, skips the return and goes to the error path, with id holding the
    // id whose lookup failed.
    missingId: {
      // Checking stops at the first null, so with both hourHand_left_side and secondHand absent
      // the message names hourHand_left_side only.
      id = R.id.analog_backgroundImage;
      // findChildViewById looks below rootView, not at rootView itself, and returns null if no
      // view matches or rootView is not a ViewGroup.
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

      // Reached only when every one of the sixteen lookups found its view.
      return new DigitalAnalogLeftSmallThemeWidgetBinding((RelativeLayout) rootView,
          analogBackgroundImage, clDigital, clockFace, clockFaceLeftSide, customAnalogWidget,
          dateTv, dayTv, hourHand, hourHandLeftSide, minuteHand, minuteHandLeftSide, rlAnalog,
          rlAnalogLeftSide, secondHand, secondHandLeftSide, timeTv);
    }
    // The numeric ID becomes its package:type/entry name, so the message names the view, for
    // example "com.tortador.myastheticwidgets:id/secondHand" when only secondHand is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
