/*
 * Binds the digital_rectangle_center_medium_theme_widget layout and keeps references to six views
 * found by id under a RelativeLayout root. Either inflate method loads the layout and calls bind.
 * bind resolves cl_digital, dateTv, dayTv, digital_backgroundImage, id_fl_analogLarge and timeTv
 * in that order. Construction happens only once all six are found, so the final public fields are
 * always set. Callers use getRoot to reach the root view.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class DigitalRectangleCenterMediumThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clDigital;

  @NonNull
  public final ImageView dateTv;

  @NonNull
  public final ImageView dayTv;

  @NonNull
  public final ImageView digitalBackgroundImage;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView timeTv;

  private DigitalRectangleCenterMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clDigital, @NonNull ImageView dateTv, @NonNull ImageView dayTv,
      @NonNull ImageView digitalBackgroundImage, @NonNull FrameLayout idFlAnalogLarge,
      @NonNull ImageView timeTv) {
    this.rootView = rootView;
    this.clDigital = clDigital;
    this.dateTv = dateTv;
    this.dayTv = dayTv;
    this.digitalBackgroundImage = digitalBackgroundImage;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalRectangleCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalRectangleCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.digital_rectangle_center_medium_theme_widget, parent, false);
    // With attachToParent true, the parent is required, since addView is called on it without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalRectangleCenterMediumThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break here skips the return and falls through to the throw, with id still holding the id
    // of the first lookup that returned null. For example, if dateTv is absent, id is R.id.dateTv
    // and the three later views are never searched.
    missingId: {
      id = R.id.cl_digital;
      LinearLayout clDigital = ViewBindings.findChildViewById(rootView, id);
      if (clDigital == null) {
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

      id = R.id.digital_backgroundImage;
      ImageView digitalBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (digitalBackgroundImage == null) {
        break missingId;
      }

      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.timeTv;
      ImageView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // This line is reached only if all six lookups succeed. A root that is not a RelativeLayout
      // makes this cast throw.
      return new DigitalRectangleCenterMediumThemeWidgetBinding((RelativeLayout) rootView, clDigital,
          dateTv, dayTv, digitalBackgroundImage, idFlAnalogLarge, timeTv);
    }
    // Turns the failing id into a readable name such as "com.tortador.myastheticwidgets:id/timeTv"
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
