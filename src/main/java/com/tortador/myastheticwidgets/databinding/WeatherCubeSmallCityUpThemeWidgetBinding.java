/*
 * Wraps the RelativeLayout inflated from weather_cube_small_city_up_theme_widget together with
 * fourteen child views found by id. The fields and ids are the same as in the medium cube binding;
 * only the inflated layout differs. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up each child in a fixed order. bind then either constructs the binding or
 * throws with the name of the first missing id. No state exists beyond the final view references.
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

/**
 * Obtainable only through bind or inflate, since the constructor is private.
 */
public final class WeatherCubeSmallCityUpThemeWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the cast in bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final, set once, and non-null after a successful bind.
   */
  @NonNull
  public final ImageView cityTvCityUp;

  @NonNull
  public final ImageView cityTvTempSideBig;

  @NonNull
  public final ImageView cityTvTempUp;

  @NonNull
  public final LinearLayout clCityUp;

  @NonNull
  public final LinearLayout clTempSideBig;

  @NonNull
  public final LinearLayout clTempUp;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView tempTvCityUp;

  @NonNull
  public final ImageView tempTvTempSideBig;

  @NonNull
  public final ImageView tempTvTempUp;

  @NonNull
  public final ImageView weatherBackgroundImage;

  @NonNull
  public final ImageView weatherTvCityUp;

  @NonNull
  public final ImageView weatherTvTempSideBig;

  @NonNull
  public final ImageView weatherTvTempUp;

  /**
   * Plain field assignment; argument order matches the lookup order in bind.
   */
  private WeatherCubeSmallCityUpThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cityTvCityUp, @NonNull ImageView cityTvTempSideBig,
      @NonNull ImageView cityTvTempUp, @NonNull LinearLayout clCityUp,
      @NonNull LinearLayout clTempSideBig, @NonNull LinearLayout clTempUp,
      @NonNull FrameLayout idFlAnalogLarge, @NonNull ImageView tempTvCityUp,
      @NonNull ImageView tempTvTempSideBig, @NonNull ImageView tempTvTempUp,
      @NonNull ImageView weatherBackgroundImage, @NonNull ImageView weatherTvCityUp,
      @NonNull ImageView weatherTvTempSideBig, @NonNull ImageView weatherTvTempUp) {
    this.rootView = rootView;
    this.cityTvCityUp = cityTvCityUp;
    this.cityTvTempSideBig = cityTvTempSideBig;
    this.cityTvTempUp = cityTvTempUp;
    this.clCityUp = clCityUp;
    this.clTempSideBig = clTempSideBig;
    this.clTempUp = clTempUp;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.tempTvCityUp = tempTvCityUp;
    this.tempTvTempSideBig = tempTvTempSideBig;
    this.tempTvTempUp = tempTvTempUp;
    this.weatherBackgroundImage = weatherBackgroundImage;
    this.weatherTvCityUp = weatherTvCityUp;
    this.weatherTvTempSideBig = weatherTvTempSideBig;
    this.weatherTvTempUp = weatherTvTempUp;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
   * params.
   */
  @NonNull
  public static WeatherCubeSmallCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView.
   */
  @NonNull
  public static WeatherCubeSmallCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // casts; adding it to parent happens separately below.
    View root = inflater.inflate(R.layout.weather_cube_small_city_up_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup happens after any attach, so a missing child throws while the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree containing all fourteen ids under a RelativeLayout root.
   */
  @NonNull
  public static WeatherCubeSmallCityUpThemeWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id first and stops at the first null, so later views are never looked
      // up once one is missing.
      id = R.id.cityTv_city_up;
      ImageView cityTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvCityUp == null) {
        break missingId;
      }

      id = R.id.cityTv_temp_side_big;
      ImageView cityTvTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (cityTvTempSideBig == null) {
        break missingId;
      }

      id = R.id.cityTv_temp_up;
      ImageView cityTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvTempUp == null) {
        break missingId;
      }

      id = R.id.cl_city_up;
      LinearLayout clCityUp = ViewBindings.findChildViewById(rootView, id);
      if (clCityUp == null) {
        break missingId;
      }

      id = R.id.cl_temp_side_big;
      LinearLayout clTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (clTempSideBig == null) {
        break missingId;
      }

      id = R.id.cl_temp_up;
      LinearLayout clTempUp = ViewBindings.findChildViewById(rootView, id);
      if (clTempUp == null) {
        break missingId;
      }

      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.tempTv_city_up;
      ImageView tempTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvCityUp == null) {
        break missingId;
      }

      id = R.id.tempTv_temp_side_big;
      ImageView tempTvTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (tempTvTempSideBig == null) {
        break missingId;
      }

      id = R.id.tempTv_temp_up;
      ImageView tempTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvTempUp == null) {
        break missingId;
      }

      id = R.id.weather_backgroundImage;
      ImageView weatherBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (weatherBackgroundImage == null) {
        break missingId;
      }

      id = R.id.weatherTv_city_up;
      ImageView weatherTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvCityUp == null) {
        break missingId;
      }

      id = R.id.weatherTv_temp_side_big;
      ImageView weatherTvTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvTempSideBig == null) {
        break missingId;
      }

      id = R.id.weatherTv_temp_up;
      ImageView weatherTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvTempUp == null) {
        break missingId;
      }

      // Runs only when every lookup returned a view; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new WeatherCubeSmallCityUpThemeWidgetBinding((RelativeLayout) rootView, cityTvCityUp,
          cityTvTempSideBig, cityTvTempUp, clCityUp, clTempSideBig, clTempUp, idFlAnalogLarge,
          tempTvCityUp, tempTvTempSideBig, tempTvTempUp, weatherBackgroundImage, weatherTvCityUp,
          weatherTvTempSideBig, weatherTvTempUp);
    }
    // For example, if every view but weatherTv_temp_up is found, id still holds
    // R.id.weatherTv_temp_up and the message ends with package:id/weatherTv_temp_up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null in any binding that
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
