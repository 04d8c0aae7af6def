/*
 * Binds the weather_cube_large_city_up_theme_widget layout, rooted at a RelativeLayout, to typed
 * fields. The fields are three LinearLayout sections, a FrameLayout and ten ImageViews. The
 * inflate overloads create the tree and pass it to bind. bind searches for all fourteen children
 * by id and constructs the binding only when every one is present. Unlike the ConstraintLayout
 * bindings, no field aliases the root, so getRoot is the only way to reach it.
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

public final class WeatherCubeLargeCityUpThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as an ImageView, as are the other tempTv and weatherTv fields. Code using this binding
   * must treat them as image views, not text views.
   */
  @NonNull
  public final ImageView cityTvCityUp;

  @NonNull
  public final ImageView cityTvTempSideBig;

  @NonNull
  public final ImageView cityTvTempUp;

  /**
   * Each of the three LinearLayout fields is looked up separately from the image views inside it.
   * Removing one from the layout makes bind throw even if its children remain.
   */
  @NonNull
  public final LinearLayout clCityUp;

  @NonNull
  public final LinearLayout clTempSideBig;

  @NonNull
  public final LinearLayout clTempUp;

  /**
   * The only FrameLayout in the binding; like the others, it is required, so bind fails if the
   * layout lacks id_fl_analogLarge.
   */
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
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private WeatherCubeLargeCityUpThemeWidgetBinding(@NonNull RelativeLayout rootView,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCubeLargeCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherCubeLargeCityUpThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, while the attach step is done by addView
    // below. attachToParent true with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.weather_cube_large_city_up_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCubeLargeCityUpThemeWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow the order below and stop at the first null. If both cl_temp_up and
    // weatherTv_temp_up were missing, id would hold R.id.cl_temp_up at the break, because it is
    // searched sixth and weatherTv_temp_up last. Fixing one missing id can therefore reveal the
    // next.
    missingId: {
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

      // This background image is required like the rest. If it alone were missing, ten lookups
      // would succeed before the break and the eleventh id would be reported.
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

      // The RelativeLayout cast happens only here, after all fourteen lookups succeed, so a root
      // of another type throws ClassCastException rather than the missing-view exception.
      return new WeatherCubeLargeCityUpThemeWidgetBinding((RelativeLayout) rootView, cityTvCityUp,
          cityTvTempSideBig, cityTvTempUp, clCityUp, clTempSideBig, clTempUp, idFlAnalogLarge,
          tempTvCityUp, tempTvTempSideBig, tempTvTempUp, weatherBackgroundImage, weatherTvCityUp,
          weatherTvTempSideBig, weatherTvTempUp);
    }
    // Reached only through a break, with id still set to the lookup that returned null; the
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
