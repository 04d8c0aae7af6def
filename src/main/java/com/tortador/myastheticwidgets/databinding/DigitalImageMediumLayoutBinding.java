/*
 * Binds the digital_image_medium_layout layout, with the same six ids, field names and types as
 * the large image binding and a ConstraintLayout root. Both inflate overloads create the tree and
 * delegate to bind, which checks each id in turn. bind returns a binding only when all six views
 * exist and otherwise throws with the name of the first missing id.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class DigitalImageMediumLayoutBinding implements ViewBinding {
  /**
   * Reachable only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TextViews, so time, day and date are shown as text in this layout.
   */
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final ImageView digitalBackgroundImage;

  @NonNull
  public final ConstraintLayout flDigitalBitmap;

  @NonNull
  public final ConstraintLayout simpleDigitalClockWidget;

  @NonNull
  public final TextView timeTv;

  private DigitalImageMediumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTv, @NonNull TextView dayTv,
      @NonNull ImageView digitalBackgroundImage,
      @NonNull ConstraintLayout flDigitalBitmap,
      @NonNull ConstraintLayout simpleDigitalClockWidget, @NonNull TextView timeTv) {
    // Called only from bind after every lookup succeeded, which is what makes the NonNull
    // annotations hold.
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.dayTv = dayTv;
    this.digitalBackgroundImage = digitalBackgroundImage;
    this.flDigitalBitmap = flDigitalBitmap;
    this.simpleDigitalClockWidget = simpleDigitalClockWidget;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater returns this layout's root; the parent still
    // supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.digital_image_medium_layout, parent, false);
    // When this is true, parent must be non-null since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalImageMediumLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so that after a break it names the missing view.
    int id;
    // The return inside this block is the only normal exit; a break means some lookup failed and
    // leads to the exception below.
    missingId: {
      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.digital_backgroundImage;
      ImageView digitalBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (digitalBackgroundImage == null) {
        break missingId;
      }

      id = R.id.fl_digital_bitmap;
      ConstraintLayout flDigitalBitmap = ViewBindings.findChildViewById(rootView, id);
      if (flDigitalBitmap == null) {
        break missingId;
      }

      id = R.id.simple_digital_clock_widget;
      ConstraintLayout simpleDigitalClockWidget = ViewBindings.findChildViewById(rootView, id);
      if (simpleDigitalClockWidget == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed to bind is a ConstraintLayout.
      return new DigitalImageMediumLayoutBinding((ConstraintLayout) rootView, dateTv, dayTv,
          digitalBackgroundImage, flDigitalBitmap, simpleDigitalClockWidget, timeTv);
    }
    // Looks up the resource name of the id left at the break so the message names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
