/*
 * Binds the digital_cube_time_side_small_theme_widget layout, holding ten child views and a
 * private RelativeLayout root that callers get through getRoot. Both inflate overloads inflate the
 * layout and delegate to bind, which also works on its own for a tree inflated elsewhere. bind
 * searches for each required id in a fixed order and either returns a fully filled binding or
 * throws with the name of the first id it could not find. The ids and field types match the large
 * and medium cube bindings, so code written against one of them uses the same field names.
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

public final class DigitalCubeTimeSideSmallThemeWidgetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, already cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields come in plain and DayUp pairs with distinct ids, and bind requires both members of
   * every pair.
   */
  @NonNull
  public final LinearLayout clDigital;

  @NonNull
  public final LinearLayout clDigitalDayUp;

  /**
   * ImageView, not TextView, in this layout, so the date, day and time content is set as images.
   */
  @NonNull
  public final ImageView dateTv;

  @NonNull
  public final ImageView dateTvDayUp;

  @NonNull
  public final ImageView dayTv;

  @NonNull
  public final ImageView dayTvDayUp;

  @NonNull
  public final ImageView digitalBackgroundImage;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView timeTv;

  @NonNull
  public final ImageView timeTvDayUp;

  private DigitalCubeTimeSideSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clDigital, @NonNull LinearLayout clDigitalDayUp,
      @NonNull ImageView dateTv, @NonNull ImageView dateTvDayUp, @NonNull ImageView dayTv,
      @NonNull ImageView dayTvDayUp, @NonNull ImageView digitalBackgroundImage,
      @NonNull FrameLayout idFlAnalogLarge, @NonNull ImageView timeTv,
      @NonNull ImageView timeTvDayUp) {
    // Reached only from bind once every view is found, so each field holds a live view from the
    // bound tree.
    this.rootView = rootView;
    this.clDigital = clDigital;
    this.clDigitalDayUp = clDigitalDayUp;
    this.dateTv = dateTv;
    this.dateTvDayUp = dateTvDayUp;
    this.dayTv = dayTv;
    this.dayTvDayUp = dayTvDayUp;
    this.digitalBackgroundImage = digitalBackgroundImage;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.timeTv = timeTv;
    this.timeTvDayUp = timeTvDayUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalCubeTimeSideSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalCubeTimeSideSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, since with attaching it would return the parent and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.digital_cube_time_side_small_theme_widget, parent, false);
    // If this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalCubeTimeSideSmallThemeWidgetBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break this is the id reported as missing.
    int id;
    // Control leaves this labeled block either by the return at its end or by a break on the first
    // missing view.
    missingId: {
      id = R.id.cl_digital;
      // Ids are checked in this order and the search stops at the first miss, so cl_digital is
      // reported ahead of any later missing id.
      LinearLayout clDigital = ViewBindings.findChildViewById(rootView, id);
      if (clDigital == null) {
        break missingId;
      }

      id = R.id.cl_digital_dayUp;
      LinearLayout clDigitalDayUp = ViewBindings.findChildViewById(rootView, id);
      if (clDigitalDayUp == null) {
        break missingId;
      }

      id = R.id.dateTv;
      ImageView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dateTv_dayUp;
      ImageView dateTvDayUp = ViewBindings.findChildViewById(rootView, id);
      if (dateTvDayUp == null) {
        break missingId;
      }

      id = R.id.dayTv;
      ImageView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.dayTv_dayUp;
      ImageView dayTvDayUp = ViewBindings.findChildViewById(rootView, id);
      if (dayTvDayUp == null) {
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

      id = R.id.timeTv_dayUp;
      ImageView timeTvDayUp = ViewBindings.findChildViewById(rootView, id);
      if (timeTvDayUp == null) {
        break missingId;
      }

      // Assumes the bound tree has a RelativeLayout root; any other root type throws
      // ClassCastException here.
      return new DigitalCubeTimeSideSmallThemeWidgetBinding((RelativeLayout) rootView, clDigital,
          clDigitalDayUp, dateTv, dateTvDayUp, dayTv, dayTvDayUp, digitalBackgroundImage,
          idFlAnalogLarge, timeTv, timeTvDayUp);
    }
    // Maps the failing id to its resource name so the message names the view, for example the
    // digital_backgroundImage entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
