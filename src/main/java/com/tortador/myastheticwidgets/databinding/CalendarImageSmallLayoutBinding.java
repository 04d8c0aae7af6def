/*
 * Wraps the calendar_image_small_layout view tree and holds direct references to eight of its
 * child views, so callers avoid repeated lookups. Either inflate overload builds the tree and
 * passes its root to bind. bind resolves each child by ID in a fixed order and constructs the
 * wrapper only once all of them are found. If any child is absent, bind throws rather than
 * returning a partial object, so every public field is non-null after construction.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class CalendarImageSmallLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarBackgroundImage;

  @NonNull
  public final GridView calendarGridView;

  @NonNull
  public final ConstraintLayout calendarViewWidget;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final ConstraintLayout flCalendarBitmap;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView monthTextView;

  /**
   * Private, so instances come only from bind, which has already checked each argument.
   */
  private CalendarImageSmallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarBackgroundImage, @NonNull GridView calendarGridView,
      @NonNull ConstraintLayout calendarViewWidget, @NonNull TextView dateTextView,
      @NonNull TextView dayTextView, @NonNull ConstraintLayout flCalendarBitmap,
      @NonNull LinearLayout linearLayout2, @NonNull TextView monthTextView) {
    this.rootView = rootView;
    this.calendarBackgroundImage = calendarBackgroundImage;
    this.calendarGridView = calendarGridView;
    this.calendarViewWidget = calendarViewWidget;
    this.dateTextView = dateTextView;
    this.dayTextView = dayTextView;
    this.flCalendarBitmap = flCalendarBitmap;
    this.linearLayout2 = linearLayout2;
    this.monthTextView = monthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand, because LayoutInflater returns the parent
    // instead of the inflated view when it attaches, and bind needs the inflated root itself. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.calendar_image_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarImageSmallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up. A break therefore leaves id holding the first
    // missing view and jumps past the return to the error path.
    missingId: {
      id = R.id.calendar_backgroundImage;
      ImageView calendarBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundImage == null) {
        break missingId;
      }

      id = R.id.calendarGridView;
      GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridView == null) {
        break missingId;
      }

      id = R.id.calendar_view_widget;
      ConstraintLayout calendarViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewWidget == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.fl_calendar_bitmap;
      ConstraintLayout flCalendarBitmap = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarBitmap == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CalendarImageSmallLayoutBinding((ConstraintLayout) rootView, calendarBackgroundImage,
          calendarGridView, calendarViewWidget, dateTextView, dayTextView, flCalendarBitmap,
          linearLayout2, monthTextView);
    }
    // Converts the numeric ID to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
