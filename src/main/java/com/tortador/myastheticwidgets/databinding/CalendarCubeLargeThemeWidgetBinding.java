/*
 * Gives typed access to the views of the calendar_cube_large_theme_widget layout, whose root is a
 * RelativeLayout. Construction always goes through bind, called directly or from either inflate
 * method. bind resolves twelve ids under the root in declaration order and either builds the
 * binding with all of them or throws NullPointerException for the first one absent. Despite their
 * names, dateTv, monthTv and the fields ending in Sided are ImageViews, so callers give them
 * images, not text.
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

public final class CalendarCubeLargeThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarBackgroundImage;

  @NonNull
  public final LinearLayout clBottomSided;

  @NonNull
  public final LinearLayout clCalendarCubeSided;

  @NonNull
  public final LinearLayout clCalendarImgCard;

  @NonNull
  public final LinearLayout clTopSided;

  /**
   * Here the dateTv id must belong to an ImageView. Each binding looks ids up only under its own
   * root, so the same id name can be a different view class in another layout.
   */
  @NonNull
  public final ImageView dateTv;

  @NonNull
  public final ImageView dateTvSided;

  @NonNull
  public final ImageView dayTvSided;

  /**
   * The only FrameLayout in this binding. The element with id_fl_analogLarge must be a FrameLayout
   * or a subclass of it.
   */
  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView monthTv;

  @NonNull
  public final ImageView monthTvSided;

  @NonNull
  public final ImageView yearTvSided;

  private CalendarCubeLargeThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarBackgroundImage, @NonNull LinearLayout clBottomSided,
      @NonNull LinearLayout clCalendarCubeSided, @NonNull LinearLayout clCalendarImgCard,
      @NonNull LinearLayout clTopSided, @NonNull ImageView dateTv,
      @NonNull ImageView dateTvSided, @NonNull ImageView dayTvSided,
      @NonNull FrameLayout idFlAnalogLarge, @NonNull ImageView monthTv,
      @NonNull ImageView monthTvSided, @NonNull ImageView yearTvSided) {
    this.rootView = rootView;
    this.calendarBackgroundImage = calendarBackgroundImage;
    this.clBottomSided = clBottomSided;
    this.clCalendarCubeSided = clCalendarCubeSided;
    this.clCalendarImgCard = clCalendarImgCard;
    this.clTopSided = clTopSided;
    this.dateTv = dateTv;
    this.dateTvSided = dateTvSided;
    this.dayTvSided = dayTvSided;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.monthTv = monthTv;
    this.monthTvSided = monthTvSided;
    this.yearTvSided = yearTvSided;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCubeLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarCubeLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the inflated RelativeLayout itself. Attaching,
    // when requested, is done with addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.calendar_cube_large_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * For example, with calendar_backgroundImage through dayTvSided present but id_fl_analogLarge
   * absent, the block breaks while id holds R.id.id_fl_analogLarge. monthTv and the ids after it
   * are never looked up, and the message names id_fl_analogLarge.
   */
  @NonNull
  public static CalendarCubeLargeThemeWidgetBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.calendar_backgroundImage;
      ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cl_bottom_sided;
      LinearLayout clBottomSided = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSided == null) {
        break missingId;
      }

      id = R.id.cl_calendar_cube_sided;
      LinearLayout clCalendarCubeSided = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarCubeSided == null) {
        break missingId;
      }

      id = R.id.cl_calendar_imgCard;
      LinearLayout clCalendarImgCard = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarImgCard == null) {
        break missingId;
      }

      id = R.id.cl_top_sided;
      LinearLayout clTopSided = ViewBindings.findChildViewById(rootView, id);
      if (clTopSided == null) {
        break missingId;
      }

      id = R.id.dateTv;
      ImageView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.dateTvSided;
      ImageView dateTvSided = ViewBindings.findChildViewById(rootView, id);
      if (dateTvSided == null) {
        break missingId;
      }

      id = R.id.dayTvSided;
      ImageView dayTvSided = ViewBindings.findChildViewById(rootView, id);
      if (dayTvSided == null) {
        break missingId;
      }

      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.monthTv;
      ImageView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.monthTvSided;
      ImageView monthTvSided = ViewBindings.findChildViewById(rootView, id);
      if (monthTvSided == null) {
        break missingId;
      }

      id = R.id.yearTvSided;
      ImageView yearTvSided = ViewBindings.findChildViewById(rootView, id);
      if (yearTvSided == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all twelve lookups succeed. A root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new CalendarCubeLargeThemeWidgetBinding((RelativeLayout) rootView,
          calendarBackgroundImage, clBottomSided, clCalendarCubeSided, clCalendarImgCard, clTopSided,
          dateTv, dateTvSided, dayTvSided, idFlAnalogLarge, monthTv, monthTvSided, yearTvSided);
    }
    // Gives the full name, for example "com.tortador.myastheticwidgets:id/monthTv", instead of the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
