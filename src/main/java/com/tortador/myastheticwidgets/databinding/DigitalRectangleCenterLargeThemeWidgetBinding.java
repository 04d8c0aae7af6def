/*
 * Binds the digital_rectangle_center_large_theme_widget layout and holds typed references to one
 * LinearLayout, one FrameLayout and four ImageViews found by id. Inflation goes through inflate,
 * which hands the root to bind. bind checks the children in order, starting with cl_digital and
 * ending with timeTv, and stops at the first one missing. The instance is built only when every
 * lookup succeeds, so its final fields are never null.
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

public final class DigitalRectangleCenterLargeThemeWidgetBinding implements ViewBinding {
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

  private DigitalRectangleCenterLargeThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static DigitalRectangleCenterLargeThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalRectangleCenterLargeThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent only provides layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.digital_rectangle_center_large_theme_widget, parent, false);
    // Attaching is a separate step, so with attachToParent true a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalRectangleCenterLargeThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it names the failed view. For example,
    // if only idFlAnalogLarge is absent, id ends as R.id.id_fl_analogLarge and timeTv is not
    // searched.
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

      // The root must be a RelativeLayout, otherwise this cast throws even after all lookups
      // succeed.
      return new DigitalRectangleCenterLargeThemeWidgetBinding((RelativeLayout) rootView, clDigital,
          dateTv, dayTv, digitalBackgroundImage, idFlAnalogLarge, timeTv);
    }
    // A missing view is reported as a NullPointerException carrying its resource name, e.g.
    // "com.tortador.myastheticwidgets:id/cl_digital".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
