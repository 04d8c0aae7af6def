/*
 * Binds the ConstraintLayout inflated from weather_image_small_layout to six child views found by
 * id; only the layout differs from the medium and large bindings. The inflate overloads pass the
 * inflated root to bind, which resolves children in a fixed order. bind then either constructs the
 * binding or throws, naming the first missing id.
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

/**
 * Holds only final view references; instances exist only after a successful bind.
 */
public final class WeatherImageSmallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final ConstraintLayout flWeatherBitmap;

  @NonNull
  public final TextView tempTv;

  @NonNull
  public final ImageView weatherBackgroundImage;

  @NonNull
  public final TextView weatherTv;

  @NonNull
  public final ConstraintLayout weatherWidget;

  private WeatherImageSmallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cityTv, @NonNull ConstraintLayout flWeatherBitmap,
      @NonNull TextView tempTv, @NonNull ImageView weatherBackgroundImage,
      @NonNull TextView weatherTv, @NonNull ConstraintLayout weatherWidget) {
    this.rootView = rootView;
    this.cityTv = cityTv;
    this.flWeatherBitmap = flWeatherBitmap;
    this.tempTv = tempTv;
    this.weatherBackgroundImage = weatherBackgroundImage;
    this.weatherTv = weatherTv;
    this.weatherWidget = weatherWidget;
  }

  /**
   * Returns the root exactly as it was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static WeatherImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind, while parent still
    // determines the layout params.
    View root = inflater.inflate(R.layout.weather_image_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view given must be a ConstraintLayout holding all six ids.
   */
  @NonNull
  public static WeatherImageSmallLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Writing id before the lookup is what lets the error path report this view if it is absent.
      id = R.id.city_tv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.fl_weather_bitmap;
      ConstraintLayout flWeatherBitmap = ViewBindings.findChildViewById(rootView, id);
      if (flWeatherBitmap == null) {
        break missingId;
      }

      id = R.id.temp_tv;
      TextView tempTv = ViewBindings.findChildViewById(rootView, id);
      if (tempTv == null) {
        break missingId;
      }

      id = R.id.weather_backgroundImage;
      ImageView weatherBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (weatherBackgroundImage == null) {
        break missingId;
      }

      id = R.id.weather_tv;
      TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherTv == null) {
        break missingId;
      }

      id = R.id.weather_widget;
      ConstraintLayout weatherWidget = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidget == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded; the cast throws ClassCastException for a root of
      // another type.
      return new WeatherImageSmallLayoutBinding((ConstraintLayout) rootView, cityTv, flWeatherBitmap,
          tempTv, weatherBackgroundImage, weatherTv, weatherWidget);
    }
    // For example, with weather_backgroundImage missing, id holds R.id.weather_backgroundImage and
    // the message ends with package:id/weather_backgroundImage.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every binding that is returned fully populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
