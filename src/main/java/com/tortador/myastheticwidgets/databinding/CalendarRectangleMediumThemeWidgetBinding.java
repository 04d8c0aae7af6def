/*
 * Gives typed access to the views of the calendar_rectangle_medium_theme_widget layout through
 * public final fields, so callers need no lookups of their own. Both inflate methods inflate that
 * layout and pass its root to bind, which can also be called on a view that is already inflated.
 * bind finds each required child by id in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming it, so any binding it returns has all 47 child fields set.
 * Most views come in three parallel sets: a base name, a WithDays name and a WithOutDays name.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

/**
 * Instances come only from bind through the private constructor, and every field is final, so one
 * binding stays tied to the single view tree it was built from; a newly inflated tree needs a new
 * binding.
 */
public final class CalendarRectangleMediumThemeWidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to RelativeLayout
   * before storing it here, so a layout whose root is another type fails with ClassCastException
   * even after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of only two children with no WithDays or WithOutDays sibling; idFlAnalogLarge is the
   * other.
   */
  @NonNull
  public final ImageView calendarBackgroundImage;

  /**
   * The three GridView fields come from separate lookups of separate ids, and bind demands all
   * three, so removing any one of them from the layout makes every bind call throw.
   */
  @NonNull
  public final GridView calendarGridView;

  @NonNull
  public final GridView calendarGridViewWithDays;

  @NonNull
  public final GridView calendarGridViewWithOutDays;

  /**
   * clCalendarGrid and the rlGrid, rlDateDay and linearLayout2 fields hold container views only as
   * references, and bind fails when any of them is absent, just as it does for the leaf views.
   */
  @NonNull
  public final RelativeLayout clCalendarGrid;

  @NonNull
  public final RelativeLayout clCalendarGridWithDays;

  @NonNull
  public final RelativeLayout clCalendarGridWithOutDays;

  /**
   * Declared as ImageView despite its name, as are the day and month fields below, so callers set
   * an image on it rather than text; changing the view type in the layout means changing this
   * field and its lookup in bind together.
   */
  @NonNull
  public final ImageView dateTextView;

  @NonNull
  public final ImageView dateTextViewWithDays;

  @NonNull
  public final ImageView dateTextViewWithOutDays;

  @NonNull
  public final ImageView dayTextView;

  @NonNull
  public final ImageView dayTextViewWithDays;

  @NonNull
  public final ImageView dayTextViewWithOutDays;

  /**
   * The base weekday fields such as this one are ImageView, while their WithDays and WithOutDays
   * counterparts are TextView, so code that walks all three sets cannot treat the same weekday
   * uniformly.
   */
  @NonNull
  public final ImageView friTv;

  @NonNull
  public final TextView friTvWithDays;

  @NonNull
  public final TextView friTvWithOutDays;

  /**
   * The only FrameLayout in the binding; it has no WithDays or WithOutDays counterpart.
   */
  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout2WithDays;

  @NonNull
  public final LinearLayout linearLayout2WithOutDays;

  @NonNull
  public final ImageView monTv;

  @NonNull
  public final TextView monTvWithDays;

  @NonNull
  public final TextView monTvWithOutDays;

  @NonNull
  public final ImageView monthTextView;

  @NonNull
  public final ImageView monthTextViewWithDays;

  @NonNull
  public final ImageView monthTextViewWithOutDays;

  @NonNull
  public final RelativeLayout rlDateDay;

  @NonNull
  public final RelativeLayout rlDateDayWithDays;

  @NonNull
  public final RelativeLayout rlDateDayWithOutDays;

  @NonNull
  public final RelativeLayout rlGrid;

  @NonNull
  public final RelativeLayout rlGridWithDays;

  @NonNull
  public final RelativeLayout rlGridWithOutDays;

  @NonNull
  public final ImageView satTv;

  @NonNull
  public final TextView satTvWithDays;

  @NonNull
  public final TextView satTvWithOutDays;

  @NonNull
  public final ImageView sunTv;

  @NonNull
  public final TextView sunTvWithDays;

  @NonNull
  public final TextView sunTvWithOutDays;

  @NonNull
  public final ImageView thuTv;

  @NonNull
  public final TextView thuTvWithDays;

  @NonNull
  public final TextView thuTvWithOutDays;

  @NonNull
  public final ImageView tueTv;

  @NonNull
  public final TextView tueTvWithDays;

  @NonNull
  public final TextView tueTvWithOutDays;

  @NonNull
  public final ImageView wedTv;

  @NonNull
  public final TextView wedTvWithDays;

  @NonNull
  public final TextView wedTvWithOutDays;

  /**
   * Stores each reference exactly as passed and checks nothing, relying on bind to have rejected
   * nulls first. Many neighbouring parameters share a type, for example the three GridViews, so a
   * mix-up in argument order still compiles and silently puts the wrong view into a field.
   */
  private CalendarRectangleMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarBackgroundImage, @NonNull GridView calendarGridView,
      @NonNull GridView calendarGridViewWithDays, @NonNull GridView calendarGridViewWithOutDays,
      @NonNull RelativeLayout clCalendarGrid, @NonNull RelativeLayout clCalendarGridWithDays,
      @NonNull RelativeLayout clCalendarGridWithOutDays, @NonNull ImageView dateTextView,
      @NonNull ImageView dateTextViewWithDays, @NonNull ImageView dateTextViewWithOutDays,
      @NonNull ImageView dayTextView, @NonNull ImageView dayTextViewWithDays,
      @NonNull ImageView dayTextViewWithOutDays, @NonNull ImageView friTv,
      @NonNull TextView friTvWithDays, @NonNull TextView friTvWithOutDays,
      @NonNull FrameLayout idFlAnalogLarge, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout2WithDays, @NonNull LinearLayout linearLayout2WithOutDays,
      @NonNull ImageView monTv, @NonNull TextView monTvWithDays,
      @NonNull TextView monTvWithOutDays, @NonNull ImageView monthTextView,
      @NonNull ImageView monthTextViewWithDays, @NonNull ImageView monthTextViewWithOutDays,
      @NonNull RelativeLayout rlDateDay, @NonNull RelativeLayout rlDateDayWithDays,
      @NonNull RelativeLayout rlDateDayWithOutDays, @NonNull RelativeLayout rlGrid,
      @NonNull RelativeLayout rlGridWithDays, @NonNull RelativeLayout rlGridWithOutDays,
      @NonNull ImageView satTv, @NonNull TextView satTvWithDays, @NonNull TextView satTvWithOutDays,
      @NonNull ImageView sunTv, @NonNull TextView sunTvWithDays, @NonNull TextView sunTvWithOutDays,
      @NonNull ImageView thuTv, @NonNull TextView thuTvWithDays, @NonNull TextView thuTvWithOutDays,
      @NonNull ImageView tueTv, @NonNull TextView tueTvWithDays, @NonNull TextView tueTvWithOutDays,
      @NonNull ImageView wedTv, @NonNull TextView wedTvWithDays, @NonNull TextView wedTvWithOutDays) {
    // Plain reference assignments in field order; no view is copied or altered, so the fields and
    // the view tree share the same objects.
    this.rootView = rootView;
    this.calendarBackgroundImage = calendarBackgroundImage;
    this.calendarGridView = calendarGridView;
    this.calendarGridViewWithDays = calendarGridViewWithDays;
    this.calendarGridViewWithOutDays = calendarGridViewWithOutDays;
    this.clCalendarGrid = clCalendarGrid;
    this.clCalendarGridWithDays = clCalendarGridWithDays;
    this.clCalendarGridWithOutDays = clCalendarGridWithOutDays;
    this.dateTextView = dateTextView;
    this.dateTextViewWithDays = dateTextViewWithDays;
    this.dateTextViewWithOutDays = dateTextViewWithOutDays;
    this.dayTextView = dayTextView;
    this.dayTextViewWithDays = dayTextViewWithDays;
    this.dayTextViewWithOutDays = dayTextViewWithOutDays;
    this.friTv = friTv;
    this.friTvWithDays = friTvWithDays;
    this.friTvWithOutDays = friTvWithOutDays;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.linearLayout2 = linearLayout2;
    this.linearLayout2WithDays = linearLayout2WithDays;
    this.linearLayout2WithOutDays = linearLayout2WithOutDays;
    this.monTv = monTv;
    this.monTvWithDays = monTvWithDays;
    this.monTvWithOutDays = monTvWithOutDays;
    this.monthTextView = monthTextView;
    this.monthTextViewWithDays = monthTextViewWithDays;
    this.monthTextViewWithOutDays = monthTextViewWithOutDays;
    this.rlDateDay = rlDateDay;
    this.rlDateDayWithDays = rlDateDayWithDays;
    this.rlDateDayWithOutDays = rlDateDayWithOutDays;
    this.rlGrid = rlGrid;
    this.rlGridWithDays = rlGridWithDays;
    this.rlGridWithOutDays = rlGridWithOutDays;
    this.satTv = satTv;
    this.satTvWithDays = satTvWithDays;
    this.satTvWithOutDays = satTvWithOutDays;
    this.sunTv = sunTv;
    this.sunTvWithDays = sunTvWithDays;
    this.sunTvWithOutDays = sunTvWithOutDays;
    this.thuTv = thuTv;
    this.thuTvWithDays = thuTvWithDays;
    this.thuTvWithOutDays = thuTvWithOutDays;
    this.tueTv = tueTv;
    this.tueTvWithDays = tueTvWithDays;
    this.tueTvWithOutDays = tueTvWithOutDays;
    this.wedTv = wedTv;
    this.wedTvWithDays = wedTvWithDays;
    this.wedTvWithOutDays = wedTvWithOutDays;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout
   * parameters are not resolved against any parent and the caller must add the view itself.
   */
  @NonNull
  public static CalendarRectangleMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarRectangleMediumThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching, so the inflater uses parent only to build
    // layout parameters and attachment happens in the next step.
    View root = inflater.inflate(R.layout.calendar_rectangle_medium_theme_widget, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CalendarRectangleMediumThemeWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block is left normally only through the return at its end; each failed lookup breaks out
    // to the throw below. For example, rl_grid is the thirtieth lookup, so if only it is absent,
    // twenty-nine views are found, the break skips the last seventeen lookups and id still holds
    // R.id.rl_grid.
    missingId: {
      id = R.id.calendar_backgroundImage;
      // findChildViewById searches the children of rootView, so an id on the root itself does not
      // count. Its generic result is cast to the declared local type on assignment, so an id that
      // names a view of another type throws ClassCastException here instead of being reported as
      // missing.
      ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundImage == null) {
        break missingId;
      }

      id = R.id.calendarGridView;
      GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridView == null) {
        break missingId;
      }

      id = R.id.calendarGridView_withDays;
      GridView calendarGridViewWithDays = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridViewWithDays == null) {
        break missingId;
      }

      id = R.id.calendarGridView_withOutDays;
      GridView calendarGridViewWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridViewWithOutDays == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid;
      RelativeLayout clCalendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGrid == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid_withDays;
      RelativeLayout clCalendarGridWithDays = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGridWithDays == null) {
        break missingId;
      }

      id = R.id.cl_calendar_grid_withOutDays;
      RelativeLayout clCalendarGridWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarGridWithOutDays == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      ImageView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView_withDays;
      ImageView dateTextViewWithDays = ViewBindings.findChildViewById(rootView, id);
      if (dateTextViewWithDays == null) {
        break missingId;
      }

      id = R.id.dateTextView_withOutDays;
      ImageView dateTextViewWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (dateTextViewWithOutDays == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      ImageView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.dayTextView_withDays;
      ImageView dayTextViewWithDays = ViewBindings.findChildViewById(rootView, id);
      if (dayTextViewWithDays == null) {
        break missingId;
      }

      id = R.id.dayTextView_withOutDays;
      ImageView dayTextViewWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (dayTextViewWithOutDays == null) {
        break missingId;
      }

      id = R.id.friTv;
      ImageView friTv = ViewBindings.findChildViewById(rootView, id);
      if (friTv == null) {
        break missingId;
      }

      // Here and in the other weekday sets the lookup type changes from ImageView to TextView,
      // matching the fields; a layout that gives these ids to image views makes this assignment
      // throw ClassCastException.
      id = R.id.friTv_withDays;
      TextView friTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (friTvWithDays == null) {
        break missingId;
      }

      id = R.id.friTv_withOutDays;
      TextView friTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (friTvWithOutDays == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, not their position in the
      // layout, which is why this lone FrameLayout sits between the fri and linearLayout2 sets;
      // reordering them changes only which view is named when several are missing.
      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2_withDays;
      LinearLayout linearLayout2WithDays = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2WithDays == null) {
        break missingId;
      }

      id = R.id.linearLayout2_withOutDays;
      LinearLayout linearLayout2WithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2WithOutDays == null) {
        break missingId;
      }

      id = R.id.monTv;
      ImageView monTv = ViewBindings.findChildViewById(rootView, id);
      if (monTv == null) {
        break missingId;
      }

      id = R.id.monTv_withDays;
      TextView monTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (monTvWithDays == null) {
        break missingId;
      }

      id = R.id.monTv_withOutDays;
      TextView monTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (monTvWithOutDays == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      ImageView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView_withDays;
      ImageView monthTextViewWithDays = ViewBindings.findChildViewById(rootView, id);
      if (monthTextViewWithDays == null) {
        break missingId;
      }

      id = R.id.monthTextView_withOutDays;
      ImageView monthTextViewWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (monthTextViewWithOutDays == null) {
        break missingId;
      }

      id = R.id.rl_date_day;
      RelativeLayout rlDateDay = ViewBindings.findChildViewById(rootView, id);
      if (rlDateDay == null) {
        break missingId;
      }

      id = R.id.rl_date_day_withDays;
      RelativeLayout rlDateDayWithDays = ViewBindings.findChildViewById(rootView, id);
      if (rlDateDayWithDays == null) {
        break missingId;
      }

      id = R.id.rl_date_day_withOutDays;
      RelativeLayout rlDateDayWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (rlDateDayWithOutDays == null) {
        break missingId;
      }

      id = R.id.rl_grid;
      RelativeLayout rlGrid = ViewBindings.findChildViewById(rootView, id);
      if (rlGrid == null) {
        break missingId;
      }

      id = R.id.rl_grid_withDays;
      RelativeLayout rlGridWithDays = ViewBindings.findChildViewById(rootView, id);
      if (rlGridWithDays == null) {
        break missingId;
      }

      id = R.id.rl_grid_withOutDays;
      RelativeLayout rlGridWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (rlGridWithOutDays == null) {
        break missingId;
      }

      id = R.id.satTv;
      ImageView satTv = ViewBindings.findChildViewById(rootView, id);
      if (satTv == null) {
        break missingId;
      }

      id = R.id.satTv_withDays;
      TextView satTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (satTvWithDays == null) {
        break missingId;
      }

      id = R.id.satTv_withOutDays;
      TextView satTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (satTvWithOutDays == null) {
        break missingId;
      }

      id = R.id.sunTv;
      ImageView sunTv = ViewBindings.findChildViewById(rootView, id);
      if (sunTv == null) {
        break missingId;
      }

      id = R.id.sunTv_withDays;
      TextView sunTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (sunTvWithDays == null) {
        break missingId;
      }

      id = R.id.sunTv_withOutDays;
      TextView sunTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (sunTvWithOutDays == null) {
        break missingId;
      }

      id = R.id.thuTv;
      ImageView thuTv = ViewBindings.findChildViewById(rootView, id);
      if (thuTv == null) {
        break missingId;
      }

      id = R.id.thuTv_withDays;
      TextView thuTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (thuTvWithDays == null) {
        break missingId;
      }

      id = R.id.thuTv_withOutDays;
      TextView thuTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (thuTvWithOutDays == null) {
        break missingId;
      }

      id = R.id.tueTv;
      ImageView tueTv = ViewBindings.findChildViewById(rootView, id);
      if (tueTv == null) {
        break missingId;
      }

      id = R.id.tueTv_withDays;
      TextView tueTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (tueTvWithDays == null) {
        break missingId;
      }

      id = R.id.tueTv_withOutDays;
      TextView tueTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (tueTvWithOutDays == null) {
        break missingId;
      }

      id = R.id.wedTv;
      ImageView wedTv = ViewBindings.findChildViewById(rootView, id);
      if (wedTv == null) {
        break missingId;
      }

      id = R.id.wedTv_withDays;
      TextView wedTvWithDays = ViewBindings.findChildViewById(rootView, id);
      if (wedTvWithDays == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found.
      id = R.id.wedTv_withOutDays;
      TextView wedTvWithOutDays = ViewBindings.findChildViewById(rootView, id);
      if (wedTvWithOutDays == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, and the argument order must
      // match the constructor's parameter order exactly.
      return new CalendarRectangleMediumThemeWidgetBinding((RelativeLayout) rootView,
          calendarBackgroundImage, calendarGridView, calendarGridViewWithDays,
          calendarGridViewWithOutDays, clCalendarGrid, clCalendarGridWithDays,
          clCalendarGridWithOutDays, dateTextView, dateTextViewWithDays, dateTextViewWithOutDays,
          dayTextView, dayTextViewWithDays, dayTextViewWithOutDays, friTv, friTvWithDays,
          friTvWithOutDays, idFlAnalogLarge, linearLayout2, linearLayout2WithDays,
          linearLayout2WithOutDays, monTv, monTvWithDays, monTvWithOutDays, monthTextView,
          monthTextViewWithDays, monthTextViewWithOutDays, rlDateDay, rlDateDayWithDays,
          rlDateDayWithOutDays, rlGrid, rlGridWithDays, rlGridWithOutDays, satTv, satTvWithDays,
          satTvWithOutDays, sunTv, sunTvWithDays, sunTvWithOutDays, thuTv, thuTvWithDays,
          thuTvWithOutDays, tueTv, tueTvWithDays, tueTvWithOutDays, wedTv, wedTvWithDays,
          wedTvWithOutDays);
    }
    // getResourceName gives the full package:type/entry form. A missing rl_grid therefore yields a
    // message ending in "com.tortador.myastheticwidgets:id/rl_grid".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so the views already found before the break are dropped
    // and the caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
