/*
 * Gives typed, non-null access to every child view with an id in the
 * item_weather_staggered_vertical_layout layout and to its ConstraintLayout root. Its seventeen
 * lookups use the same ids and view types as ItemWeatherStaggeredLayoutBinding, and it differs
 * only in the layout it inflates; the two classes share no type, so code that handles both needs a
 * separate path for each. inflate builds the tree and passes it to bind. bind checks each child in
 * turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Built only through bind, since the constructor is private; its final fields keep it bound to one
 * view tree for its lifetime.
 */
public final class ItemWeatherStaggeredVerticalLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to parentMain, since bind hands the same root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The city, temp and weather text views each appear as a plain variant and as CityUp, SideBig
   * and TempUp variants; nothing here ties a text view to one of the cl containers.
   */
  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView cityTvCityUp;

  @NonNull
  public final TextView cityTvSideBig;

  @NonNull
  public final TextView cityTvTempUp;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ConstraintLayout clWeatherCubeCityUp;

  @NonNull
  public final ConstraintLayout clWeatherCubeTempUp;

  @NonNull
  public final ConstraintLayout clWeatherRectangleTempSideBig;

  @NonNull
  public final ShapeableImageView imgWidget;

  /**
   * Filled from the root view directly instead of by an id lookup.
   */
  @NonNull
  public final ConstraintLayout parentMain;

  @NonNull
  public final TextView tempTv;

  @NonNull
  public final TextView tempTvCityUp;

  @NonNull
  public final TextView tempTvSideBig;

  @NonNull
  public final TextView tempTvTempUp;

  @NonNull
  public final TextView weatherTv;

  @NonNull
  public final TextView weatherTvCityUp;

  @NonNull
  public final TextView weatherTvSideBig;

  @NonNull
  public final TextView weatherTvTempUp;

  /**
   * Does no validation of its own and relies on bind having found every view first.
   */
  private ItemWeatherStaggeredVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cityTv, @NonNull TextView cityTvCityUp, @NonNull TextView cityTvSideBig,
      @NonNull TextView cityTvTempUp, @NonNull ConstraintLayout clWeather,
      @NonNull ConstraintLayout clWeatherCubeCityUp, @NonNull ConstraintLayout clWeatherCubeTempUp,
      @NonNull ConstraintLayout clWeatherRectangleTempSideBig,
      @NonNull ShapeableImageView imgWidget, @NonNull ConstraintLayout parentMain,
      @NonNull TextView tempTv, @NonNull TextView tempTvCityUp, @NonNull TextView tempTvSideBig,
      @NonNull TextView tempTvTempUp, @NonNull TextView weatherTv,
      @NonNull TextView weatherTvCityUp, @NonNull TextView weatherTvSideBig,
      @NonNull TextView weatherTvTempUp) {
    this.rootView = rootView;
    this.cityTv = cityTv;
    this.cityTvCityUp = cityTvCityUp;
    this.cityTvSideBig = cityTvSideBig;
    this.cityTvTempUp = cityTvTempUp;
    this.clWeather = clWeather;
    this.clWeatherCubeCityUp = clWeatherCubeCityUp;
    this.clWeatherCubeTempUp = clWeatherCubeTempUp;
    this.clWeatherRectangleTempSideBig = clWeatherRectangleTempSideBig;
    this.imgWidget = imgWidget;
    this.parentMain = parentMain;
    this.tempTv = tempTv;
    this.tempTvCityUp = tempTvCityUp;
    this.tempTvSideBig = tempTvSideBig;
    this.tempTvTempUp = tempTvTempUp;
    this.weatherTv = weatherTv;
    this.weatherTvCityUp = weatherTvCityUp;
    this.weatherTvSideBig = weatherTvSideBig;
    this.weatherTvTempUp = weatherTvTempUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherStaggeredVerticalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflater gives the root no layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherStaggeredVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the layout's own root even when a parent is
    // given, while still using that parent to build the root's layout params.
    View root = inflater.inflate(R.layout.item_weather_staggered_vertical_layout, parent, false);
    // The add is done by hand; a true flag with a null parent throws NullPointerException in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherStaggeredVerticalLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id pointing at the view that failed. If
      // every lookup through img_widget succeeds and tempTv is absent, the message names
      // R.id.tempTv and the remaining lookups are skipped.
      id = R.id.cityTv;
      // The search covers the root's descendants only, and the found view is cast to TextView; a
      // view of another class with this id throws ClassCastException instead of reaching the
      // missing-view message.
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.cityTvCityUp;
      TextView cityTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvCityUp == null) {
        break missingId;
      }

      id = R.id.cityTvSideBig;
      TextView cityTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (cityTvSideBig == null) {
        break missingId;
      }

      id = R.id.cityTvTempUp;
      TextView cityTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvTempUp == null) {
        break missingId;
      }

      id = R.id.cl_weather;
      ConstraintLayout clWeather = ViewBindings.findChildViewById(rootView, id);
      if (clWeather == null) {
        break missingId;
      }

      id = R.id.cl_weather_cube_city_up;
      ConstraintLayout clWeatherCubeCityUp = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherCubeCityUp == null) {
        break missingId;
      }

      id = R.id.cl_weather_cube_temp_up;
      ConstraintLayout clWeatherCubeTempUp = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherCubeTempUp == null) {
        break missingId;
      }

      id = R.id.cl_weather_rectangle_temp_side_big;
      ConstraintLayout clWeatherRectangleTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherRectangleTempSideBig == null) {
        break missingId;
      }

      id = R.id.img_widget;
      ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget == null) {
        break missingId;
      }

      // The root is skipped by the id search, so it is taken as is; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout parentMain = (ConstraintLayout) rootView;

      id = R.id.tempTv;
      TextView tempTv = ViewBindings.findChildViewById(rootView, id);
      if (tempTv == null) {
        break missingId;
      }

      id = R.id.tempTvCityUp;
      TextView tempTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvCityUp == null) {
        break missingId;
      }

      id = R.id.tempTvSideBig;
      TextView tempTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (tempTvSideBig == null) {
        break missingId;
      }

      id = R.id.tempTvTempUp;
      TextView tempTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvTempUp == null) {
        break missingId;
      }

      id = R.id.weatherTv;
      TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherTv == null) {
        break missingId;
      }

      id = R.id.weatherTvCityUp;
      TextView weatherTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvCityUp == null) {
        break missingId;
      }

      id = R.id.weatherTvSideBig;
      TextView weatherTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvSideBig == null) {
        break missingId;
      }

      id = R.id.weatherTvTempUp;
      TextView weatherTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvTempUp == null) {
        break missingId;
      }

      // Runs only when none of the seventeen lookups came back null.
      return new ItemWeatherStaggeredVerticalLayoutBinding((ConstraintLayout) rootView, cityTv,
          cityTvCityUp, cityTvSideBig, cityTvTempUp, clWeather, clWeatherCubeCityUp,
          clWeatherCubeTempUp, clWeatherRectangleTempSideBig, imgWidget, parentMain, tempTv,
          tempTvCityUp, tempTvSideBig, tempTvTempUp, weatherTv, weatherTvCityUp, weatherTvSideBig,
          weatherTvTempUp);
    }
    // Only a break leads here. getResourceName yields the package:id/name text for the message and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
