/*
 * Binds the digital_rectangle_center_small_theme_widget layout to a RelativeLayout root and six
 * typed child references. inflate loads the resource and delegates to bind. bind searches for each
 * child by id in declaration order. A single missing child ends the search and raises an
 * exception, so an instance exists only with every field non-null. The references are final and
 * stay tied to the views found at bind time.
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

public final class DigitalRectangleCenterSmallThemeWidgetBinding implements ViewBinding {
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

  private DigitalRectangleCenterSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static DigitalRectangleCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalRectangleCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. A non-null parent only shapes the root's layout
    // parameters here.
    View root = inflater.inflate(R.layout.digital_rectangle_center_small_theme_widget, parent, false);
    // attachToParent true needs a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalRectangleCenterSmallThemeWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The value last written to id is what the throw reports. For example, a layout lacking
    // digital_backgroundImage breaks here with id equal to R.id.digital_backgroundImage, after
    // clDigital, dateTv and dayTv were found.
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

      // The root must be a RelativeLayout for this cast to succeed.
      return new DigitalRectangleCenterSmallThemeWidgetBinding((RelativeLayout) rootView, clDigital,
          dateTv, dayTv, digitalBackgroundImage, idFlAnalogLarge, timeTv);
    }
    // The message ends with the resource name of the missing view, e.g.
    // "com.tortador.myastheticwidgets:id/dayTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
