/*
 * Gives typed access to nine views of the customized_small_analog_clock_widget layout under a
 * RelativeLayout root: five ImageViews, three RelativeLayouts and one FrameLayout. Both inflate
 * overloads build that layout and hand its root to bind, which can also take a root the caller
 * already has. bind finds the nine children by id in a fixed order, stops at the first one it
 * cannot find, and constructs an instance only on full success, so every public field is non-null.
 * Its ids and field types match the large and medium clock bindings, and only the inflated layout
 * differs.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

/**
 * The root is kept private apart from the nine public children and is returned by getRoot.
 */
public final class CustomizedSmallAnalogClockWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView analogBackgroundImage;

  @NonNull
  public final RelativeLayout clAnalog;

  @NonNull
  public final ImageView clockFace;

  @NonNull
  public final RelativeLayout customAnalogWidget;

  @NonNull
  public final ImageView hourHand;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final RelativeLayout rlAnalog;

  @NonNull
  public final ImageView secondHand;

  /**
   * Only bind calls this, after all nine views have been found with their declared types.
   */
  private CustomizedSmallAnalogClockWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView analogBackgroundImage, @NonNull RelativeLayout clAnalog,
      @NonNull ImageView clockFace, @NonNull RelativeLayout customAnalogWidget,
      @NonNull ImageView hourHand, @NonNull FrameLayout idFlAnalogLarge,
      @NonNull ImageView minuteHand, @NonNull RelativeLayout rlAnalog,
      @NonNull ImageView secondHand) {
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.clAnalog = clAnalog;
    this.clockFace = clockFace;
    this.customAnalogWidget = customAnalogWidget;
    this.hourHand = hourHand;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.minuteHand = minuteHand;
    this.rlAnalog = rlAnalog;
    this.secondHand = secondHand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizedSmallAnalogClockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizedSmallAnalogClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens by hand below, and attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.customized_small_analog_clock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any RelativeLayout root holding these nine ids with matching types binds, whichever layout
   * file it came from.
   */
  @NonNull
  public static CustomizedSmallAnalogClockWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups go in field order, and the first null result breaks out to the throw below.
    missingId: {
      id = R.id.analog_backgroundImage;
      ImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cl_analog;
      // The generic lookup is cast to RelativeLayout at this assignment, so a view with this id of
      // another type throws ClassCastException here instead of breaking out.
      RelativeLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

      id = R.id.clockFace;
      ImageView clockFace = ViewBindings.findChildViewById(rootView, id);
      if (clockFace == null) {
        break missingId;
      }

      id = R.id.custom_analog_widget;
      RelativeLayout customAnalogWidget = ViewBindings.findChildViewById(rootView, id);
      if (customAnalogWidget == null) {
        break missingId;
      }

      id = R.id.hourHand;
      ImageView hourHand = ViewBindings.findChildViewById(rootView, id);
      if (hourHand == null) {
        break missingId;
      }

      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.minuteHand;
      ImageView minuteHand = ViewBindings.findChildViewById(rootView, id);
      if (minuteHand == null) {
        break missingId;
      }

      id = R.id.rl_analog;
      RelativeLayout rlAnalog = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalog == null) {
        break missingId;
      }

      id = R.id.secondHand;
      ImageView secondHand = ViewBindings.findChildViewById(rootView, id);
      if (secondHand == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new CustomizedSmallAnalogClockWidgetBinding((RelativeLayout) rootView,
          analogBackgroundImage, clAnalog, clockFace, customAnalogWidget, hourHand,
          idFlAnalogLarge, minuteHand, rlAnalog, secondHand);
    }
    // For example, if clockFace and minuteHand are both absent, the block is left at clockFace, so
    // only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
