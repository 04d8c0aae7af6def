/*
 * Binds the ConstraintLayout inflated from weather_image_medium_layout to six child views found by
 * id, with the same fields and ids as the large binding. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks up each child in order, then returns a binding or throws
 * with the name of the first id it could not find.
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
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class WeatherImageMediumLayoutBinding implements ViewBinding {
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

  private WeatherImageMediumLayoutBinding(@NonNull ConstraintLayout rootView,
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
   * Exposes the root as a ConstraintLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no parent-generated layout params.
   */
  @NonNull
  public static WeatherImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because addView is called on
   * parent unconditionally when it is true.
   */
  @NonNull
  public static WeatherImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_image_medium_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView means a missing child throws while the root may already
    // be attached.
    return bind(root);
  }

  @NonNull
  public static WeatherImageMediumLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups stop at the first null, so views after a missing one are never resolved.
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

      // All six views were found; rootView must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new WeatherImageMediumLayoutBinding((ConstraintLayout) rootView, cityTv, flWeatherBitmap,
          tempTv, weatherBackgroundImage, weatherTv, weatherWidget);
    }
    // For example, if only weather_widget is missing, id holds R.id.weather_widget and the message
    // ends with package:id/weather_widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
