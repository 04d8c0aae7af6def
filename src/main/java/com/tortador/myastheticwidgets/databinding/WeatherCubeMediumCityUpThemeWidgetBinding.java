/*
 * Wraps the RelativeLayout inflated from weather_cube_medium_city_up_theme_widget together with
 * fourteen child views found by id, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads inflate the layout and hand its root to bind. bind resolves
 * every child in a fixed order, then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. The binding holds only final references and no
 * other state, so an instance stays tied to the view tree it was built from.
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
 * Instances come only from bind, because the constructor is private; getRoot satisfies ViewBinding
 * with the concrete RelativeLayout type.
 */
public final class WeatherCubeMediumCityUpThemeWidgetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the view it was given, so the layout's
   * top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and assigned once by the constructor, and bind passes only
   * non-null values, so readers need no null checks.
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
   * Stores the arguments unchanged; bind is its only caller and passes them in the same order as
   * its lookups.
   */
  private WeatherCubeMediumCityUpThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
   * Returns the same view bind received, so attaching or detaching it moves every bound child with
   * it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static WeatherCubeMediumCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called without
   * a check.
   */
  @NonNull
  public static WeatherCubeMediumCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.weather_cube_medium_city_up_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, but every id below must exist beneath it, and the root
   * must be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static WeatherCubeMediumCityUpThemeWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a lookup returns null the value left in id is
      // exactly that view's.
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

      // Reached only when all fourteen lookups succeed; the return skips the error path after the
      // block.
      return new WeatherCubeMediumCityUpThemeWidgetBinding((RelativeLayout) rootView, cityTvCityUp,
          cityTvTempSideBig, cityTvTempUp, clCityUp, clTempSideBig, clTempUp, idFlAnalogLarge,
          tempTvCityUp, tempTvTempSideBig, tempTvTempUp, weatherBackgroundImage, weatherTvCityUp,
          weatherTvTempSideBig, weatherTvTempUp);
    }
    // getResourceName gives the full name; for example, if only cl_temp_up is missing, the message
    // ends with package:id/cl_temp_up and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a fully bound object or an exception, never a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
