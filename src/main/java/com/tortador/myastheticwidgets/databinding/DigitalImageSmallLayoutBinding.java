/*
 * Binds the digital_image_small_layout view tree and keeps typed references to six views found by
 * id inside it. Both inflate overloads load the layout and pass the root to bind. bind looks up
 * each child in a fixed order and creates an instance only when all six are present, so every
 * public field is non-null. The fields are final and are read through the public fields and
 * getRoot.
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

public final class DigitalImageSmallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private DigitalImageSmallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTv, @NonNull TextView dayTv, @NonNull ImageView digitalBackgroundImage,
      @NonNull ConstraintLayout flDigitalBitmap, @NonNull ConstraintLayout simpleDigitalClockWidget,
      @NonNull TextView timeTv) {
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
  public static DigitalImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. When a parent is given, it only
    // supplies layout parameters, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.digital_image_small_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalImageSmallLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id on the
    // first view not found. For example, if dateTv exists but dayTv does not, id holds R.id.dayTv
    // and the later lookups never run.
    missingId: {
      id = R.id.dateTv;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself.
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

      // This line is reached only when all six lookups succeed. rootView must itself be a
      // ConstraintLayout, or the cast throws.
      return new DigitalImageSmallLayoutBinding((ConstraintLayout) rootView, dateTv, dayTv,
          digitalBackgroundImage, flDigitalBitmap, simpleDigitalClockWidget, timeTv);
    }
    // The name has the form package:type/entry, e.g. "com.tortador.myastheticwidgets:id/timeTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
