/*
 * Gives named, typed access to the views of the digital_analog_left_medium_theme_widget layout.
 * inflate builds the layout and passes its root on to bind, while a caller with an existing tree
 * can call bind directly. bind looks up sixteen child views by id in a fixed order and constructs
 * an instance only once all of them are found, so no field is ever null. The fields are references
 * into the live view tree and are never reassigned.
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

public final class DigitalAnalogLeftMediumThemeWidgetBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to RelativeLayout, so a root of any other type throws
   * ClassCastException there.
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
   * The face and the hour, minute and second hands each exist under a plain id and a _left_side
   * id, and bind demands both.
   */
  @NonNull
  public final ImageView clockFaceLeftSide;

  @NonNull
  public final RelativeLayout customAnalogWidget;

  /**
   * dateTv, dayTv and timeTv are typed ImageView; the generic lookup result is cast when assigned,
   * so a layout declaring one as a different view class fails in bind with ClassCastException.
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
   * Private, so only bind can create an instance, and only after all sixteen lookups succeed.
   */
  private DigitalAnalogLeftMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
    // Hands back the exact view bind received, not a copy or a descendant.
    return rootView;
  }

  @NonNull
  public static DigitalAnalogLeftMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root width and height attributes produce no LayoutParams
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalAnalogLeftMediumThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent instead of the layout's root, and bind needs the layout's root; the parent is used
    // only for LayoutParams.
    View root = inflater.inflate(R.layout.digital_analog_left_medium_theme_widget, parent, false);
    if (attachToParent) {
      // The attach is done by hand; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind comes after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DigitalAnalogLeftMediumThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the error path, and id then still
    // names the lookup that failed.
    missingId: {
      // The first null ends the checks, so if clockFace and rlAnalog are both absent the message
      // names clockFace only.
      id = R.id.analog_backgroundImage;
      // findChildViewById searches views below rootView, never rootView itself, and returns null
      // when no view matches or rootView is not a ViewGroup.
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

      // Reached only once every one of the sixteen lookups returned a view.
      return new DigitalAnalogLeftMediumThemeWidgetBinding((RelativeLayout) rootView,
          analogBackgroundImage, clDigital, clockFace, clockFaceLeftSide, customAnalogWidget,
          dateTv, dayTv, hourHand, hourHandLeftSide, minuteHand, minuteHandLeftSide, rlAnalog,
          rlAnalogLeftSide, secondHand, secondHandLeftSide, timeTv);
    }
    // This converts the numeric ID to its package:type/entry name so the message names the view,
    // for example "com.tortador.myastheticwidgets:id/dayTv" when dayTv alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null is what lets bind promise a @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
