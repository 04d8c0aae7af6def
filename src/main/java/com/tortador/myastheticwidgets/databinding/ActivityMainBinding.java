/*
 * Gives typed, direct access to the views of the activity_main layout so callers avoid repeated id
 * lookups. Both inflate overloads build the layout and hand its root to bind. bind resolves every
 * required child by id in a fixed order, then either returns a binding whose fields are all set or
 * throws naming the first id it could not find. The root must be a ConstraintLayout; the same
 * object is kept privately as rootView for getRoot and publicly as main. A binding holds no other
 * state, and its fields never change after construction.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

/**
 * Instances exist only through bind, since the constructor is private. Calling bind again on the
 * same root builds a second binding over the same view objects.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object as the public main field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, and bind calls the constructor
   * only after every lookup has succeeded, so none of them is null in a built binding.
   */
  @NonNull
  public final RecyclerView analogRecycler;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final RecyclerView calendarRecycler;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clAnalog;

  @NonNull
  public final ConstraintLayout clAnalogTop;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clCalendarTop;

  @NonNull
  public final ConstraintLayout clDigital;

  @NonNull
  public final ConstraintLayout clDigitalTop;

  @NonNull
  public final ConstraintLayout clStatic;

  @NonNull
  public final ConstraintLayout clStaticTop;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ConstraintLayout clWeatherTop;

  @NonNull
  public final RecyclerView digitalRecycler;

  @NonNull
  public final ImageView imgAnalog;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgDigital;

  @NonNull
  public final ImageView imgStatic;

  @NonNull
  public final ImageView imgWeather;

  /**
   * Not found by id like the other fields: bind takes it from the root by cast, so it is set even
   * if no child carries the id main.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView staticRecycler;

  @NonNull
  public final TextView tvAnalog;

  @NonNull
  public final TextView tvAnalogSeeAll;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvCalendarSeeAll;

  @NonNull
  public final TextView tvDigital;

  @NonNull
  public final TextView tvDigitalSeeAll;

  @NonNull
  public final TextView tvStatic;

  @NonNull
  public final TextView tvStaticSeeAll;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeatherSeeAll;

  @NonNull
  public final RecyclerView weatherRecycler;

  /**
   * Parameters follow the field order, sorted by name, with the root first. Several share a type,
   * such as the five RecyclerViews, so swapping two arguments still compiles but would bind the
   * wrong views; bind must pass them in exactly this order.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView analogRecycler, @NonNull ImageView btnSetting,
      @NonNull RecyclerView calendarRecycler, @NonNull ConstraintLayout clActionbar,
      @NonNull ConstraintLayout clAnalog, @NonNull ConstraintLayout clAnalogTop,
      @NonNull ConstraintLayout clCalendar, @NonNull ConstraintLayout clCalendarTop,
      @NonNull ConstraintLayout clDigital, @NonNull ConstraintLayout clDigitalTop,
      @NonNull ConstraintLayout clStatic, @NonNull ConstraintLayout clStaticTop,
      @NonNull ConstraintLayout clWeather, @NonNull ConstraintLayout clWeatherTop,
      @NonNull RecyclerView digitalRecycler, @NonNull ImageView imgAnalog,
      @NonNull ImageView imgCalendar, @NonNull ImageView imgDigital, @NonNull ImageView imgStatic,
      @NonNull ImageView imgWeather, @NonNull ConstraintLayout main, @NonNull ScrollView scrollView,
      @NonNull RecyclerView staticRecycler, @NonNull TextView tvAnalog,
      @NonNull TextView tvAnalogSeeAll, @NonNull TextView tvBottom, @NonNull TextView tvCalendar,
      @NonNull TextView tvCalendarSeeAll, @NonNull TextView tvDigital,
      @NonNull TextView tvDigitalSeeAll, @NonNull TextView tvStatic,
      @NonNull TextView tvStaticSeeAll, @NonNull TextView tvWeather,
      @NonNull TextView tvWeatherSeeAll, @NonNull RecyclerView weatherRecycler) {
    // Stores references only and checks nothing; the non-null guarantee comes from bind.
    this.rootView = rootView;
    this.analogRecycler = analogRecycler;
    this.btnSetting = btnSetting;
    this.calendarRecycler = calendarRecycler;
    this.clActionbar = clActionbar;
    this.clAnalog = clAnalog;
    this.clAnalogTop = clAnalogTop;
    this.clCalendar = clCalendar;
    this.clCalendarTop = clCalendarTop;
    this.clDigital = clDigital;
    this.clDigitalTop = clDigitalTop;
    this.clStatic = clStatic;
    this.clStaticTop = clStaticTop;
    this.clWeather = clWeather;
    this.clWeatherTop = clWeatherTop;
    this.digitalRecycler = digitalRecycler;
    this.imgAnalog = imgAnalog;
    this.imgCalendar = imgCalendar;
    this.imgDigital = imgDigital;
    this.imgStatic = imgStatic;
    this.imgWeather = imgWeather;
    this.main = main;
    this.scrollView = scrollView;
    this.staticRecycler = staticRecycler;
    this.tvAnalog = tvAnalog;
    this.tvAnalogSeeAll = tvAnalogSeeAll;
    this.tvBottom = tvBottom;
    this.tvCalendar = tvCalendar;
    this.tvCalendarSeeAll = tvCalendarSeeAll;
    this.tvDigital = tvDigital;
    this.tvDigitalSeeAll = tvDigitalSeeAll;
    this.tvStatic = tvStatic;
    this.tvStaticSeeAll = tvStaticSeeAll;
    this.tvWeather = tvWeather;
    this.tvWeatherSeeAll = tvWeatherSeeAll;
    this.weatherRecycler = weatherRecycler;
  }

  /**
   * Returns the root view bind received; for inflate this is the freshly inflated layout, never
   * the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no parent to be resolved
   * against, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main, optionally adds it to parent, and binds it; the returned binding's
   * root is the inflated layout, not parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent type without adding it. With true, inflate would return the parent instead of
    // the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it; the
    // view is added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree as well as on the result of inflate. Besides the
   * missing-view NullPointerException, a root that is not a ConstraintLayout fails with
   * ClassCastException at the cast to main, once the twenty lookups before it have succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    missingId: {
      // Lookups run in the order of the field names, from analog_recycler to weather_recycler, so
      // when several views are missing only the earliest is reported. For example, a layout
      // lacking both img_static and tv_bottom reports img_static.
      id = R.id.analog_recycler;
      // findChildViewById returns its result cast to the declared type, so a view that has this id
      // but is not a RecyclerView throws ClassCastException here rather than breaking out.
      RecyclerView analogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (analogRecycler == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.calendar_recycler;
      RecyclerView calendarRecycler = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecycler == null) {
        break missingId;
      }

      // cl_actionbar and tv_bottom also appear in the settings layout; each binding searches only
      // beneath its own root, so the shared ids do not clash.
      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.cl_analog;
      ConstraintLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

      id = R.id.cl_analog_top;
      ConstraintLayout clAnalogTop = ViewBindings.findChildViewById(rootView, id);
      if (clAnalogTop == null) {
        break missingId;
      }

      id = R.id.cl_calendar;
      ConstraintLayout clCalendar = ViewBindings.findChildViewById(rootView, id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.cl_calendar_top;
      ConstraintLayout clCalendarTop = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarTop == null) {
        break missingId;
      }

      id = R.id.cl_digital;
      ConstraintLayout clDigital = ViewBindings.findChildViewById(rootView, id);
      if (clDigital == null) {
        break missingId;
      }

      id = R.id.cl_digital_top;
      ConstraintLayout clDigitalTop = ViewBindings.findChildViewById(rootView, id);
      if (clDigitalTop == null) {
        break missingId;
      }

      id = R.id.cl_static;
      ConstraintLayout clStatic = ViewBindings.findChildViewById(rootView, id);
      if (clStatic == null) {
        break missingId;
      }

      id = R.id.cl_static_top;
      ConstraintLayout clStaticTop = ViewBindings.findChildViewById(rootView, id);
      if (clStaticTop == null) {
        break missingId;
      }

      id = R.id.cl_weather;
      ConstraintLayout clWeather = ViewBindings.findChildViewById(rootView, id);
      if (clWeather == null) {
        break missingId;
      }

      id = R.id.cl_weather_top;
      ConstraintLayout clWeatherTop = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherTop == null) {
        break missingId;
      }

      id = R.id.digital_recycler;
      RecyclerView digitalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (digitalRecycler == null) {
        break missingId;
      }

      id = R.id.img_analog;
      ImageView imgAnalog = ViewBindings.findChildViewById(rootView, id);
      if (imgAnalog == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.img_digital;
      ImageView imgDigital = ViewBindings.findChildViewById(rootView, id);
      if (imgDigital == null) {
        break missingId;
      }

      id = R.id.img_static;
      ImageView imgStatic = ViewBindings.findChildViewById(rootView, id);
      if (imgStatic == null) {
        break missingId;
      }

      id = R.id.img_weather;
      ImageView imgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgWeather == null) {
        break missingId;
      }

      // main is the root itself, not a child, so no lookup or null check is needed; it sits here
      // to keep the name order. A root of another type throws ClassCastException on this line.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.static_recycler;
      RecyclerView staticRecycler = ViewBindings.findChildViewById(rootView, id);
      if (staticRecycler == null) {
        break missingId;
      }

      id = R.id.tv_analog;
      TextView tvAnalog = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalog == null) {
        break missingId;
      }

      id = R.id.tv_analog_see_all;
      TextView tvAnalogSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalogSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_see_all;
      TextView tvCalendarSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_digital;
      TextView tvDigital = ViewBindings.findChildViewById(rootView, id);
      if (tvDigital == null) {
        break missingId;
      }

      id = R.id.tv_digital_see_all;
      TextView tvDigitalSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_static;
      TextView tvStatic = ViewBindings.findChildViewById(rootView, id);
      if (tvStatic == null) {
        break missingId;
      }

      id = R.id.tv_static_see_all;
      TextView tvStaticSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_weather_see_all;
      TextView tvWeatherSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherSeeAll == null) {
        break missingId;
      }

      // weather_recycler is the last check; reaching the return below means all thirty-four
      // lookups succeeded.
      id = R.id.weather_recycler;
      RecyclerView weatherRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weatherRecycler == null) {
        break missingId;
      }

      // The root is passed twice, once cast for the private rootView and once as main, so
      // getRoot() and main return the same object.
      return new ActivityMainBinding((ConstraintLayout) rootView, analogRecycler, btnSetting,
          calendarRecycler, clActionbar, clAnalog, clAnalogTop, clCalendar, clCalendarTop, clDigital,
          clDigitalTop, clStatic, clStaticTop, clWeather, clWeatherTop, digitalRecycler, imgAnalog,
          imgCalendar, imgDigital, imgStatic, imgWeather, main, scrollView, staticRecycler,
          tvAnalog, tvAnalogSeeAll, tvBottom, tvCalendar, tvCalendarSeeAll, tvDigital,
          tvDigitalSeeAll, tvStatic, tvStaticSeeAll, tvWeather, tvWeatherSeeAll, weatherRecycler);
    }
    // Turns the numeric id into its full resource name for the message. For example, a layout
    // without tv_bottom reports com.tortador.myastheticwidgets:id/tv_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: every path out of the block ends in the return above or in this
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
