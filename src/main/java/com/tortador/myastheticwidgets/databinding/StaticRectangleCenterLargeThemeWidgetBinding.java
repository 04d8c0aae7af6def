/*
 * Binds the views of the static_rectangle_center_large_theme_widget layout to typed fields. The
 * inflate overloads build the view tree and pass its root to bind. bind finds eight required
 * children by ID in a fixed order and fails on the first one absent. The layout has left and right
 * quote views where the cube layouts have left and top, so fields clQuoteRight and quoteTvRight
 * take the place of the top ones.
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
 * Only bind creates instances through the private constructor, so each field is a view bind has
 * found.
 */
public final class StaticRectangleCenterLargeThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clQuote;

  @NonNull
  public final LinearLayout clQuoteLeft;

  @NonNull
  public final LinearLayout clQuoteRight;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView quoteTv;

  @NonNull
  public final ImageView quoteTvLeft;

  @NonNull
  public final ImageView quoteTvRight;

  @NonNull
  public final ImageView staticBackgroundImage;

  private StaticRectangleCenterLargeThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clQuote, @NonNull LinearLayout clQuoteLeft,
      @NonNull LinearLayout clQuoteRight, @NonNull FrameLayout idFlAnalogLarge,
      @NonNull ImageView quoteTv, @NonNull ImageView quoteTvLeft, @NonNull ImageView quoteTvRight,
      @NonNull ImageView staticBackgroundImage) {
    this.rootView = rootView;
    this.clQuote = clQuote;
    this.clQuoteLeft = clQuoteLeft;
    this.clQuoteRight = clQuoteRight;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.quoteTv = quoteTv;
    this.quoteTvLeft = quoteTvLeft;
    this.quoteTvRight = quoteTvRight;
    this.staticBackgroundImage = staticBackgroundImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root is left
   * detached.
   */
  @NonNull
  public static StaticRectangleCenterLargeThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticRectangleCenterLargeThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attach is false so inflate returns the layout root,
    // which is what bind searches.
    View root = inflater.inflate(R.layout.static_rectangle_center_large_theme_widget, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticRectangleCenterLargeThemeWidgetBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error after a break names the missing view.
    int id;
    // The first null ends the search; if cl_quote_right and quoteTv_right were both missing, only
    // cl_quote_right is reported.
    missingId: {
      id = R.id.cl_quote;
      LinearLayout clQuote = ViewBindings.findChildViewById(rootView, id);
      if (clQuote == null) {
        break missingId;
      }

      id = R.id.cl_quote_left;
      LinearLayout clQuoteLeft = ViewBindings.findChildViewById(rootView, id);
      if (clQuoteLeft == null) {
        break missingId;
      }

      id = R.id.cl_quote_right;
      LinearLayout clQuoteRight = ViewBindings.findChildViewById(rootView, id);
      if (clQuoteRight == null) {
        break missingId;
      }

      id = R.id.id_fl_analogLarge;
      FrameLayout idFlAnalogLarge = ViewBindings.findChildViewById(rootView, id);
      if (idFlAnalogLarge == null) {
        break missingId;
      }

      id = R.id.quoteTv;
      ImageView quoteTv = ViewBindings.findChildViewById(rootView, id);
      if (quoteTv == null) {
        break missingId;
      }

      id = R.id.quoteTv_left;
      ImageView quoteTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (quoteTvLeft == null) {
        break missingId;
      }

      id = R.id.quoteTv_right;
      ImageView quoteTvRight = ViewBindings.findChildViewById(rootView, id);
      if (quoteTvRight == null) {
        break missingId;
      }

      id = R.id.static_backgroundImage;
      ImageView staticBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (staticBackgroundImage == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new StaticRectangleCenterLargeThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteRight, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvRight,
          staticBackgroundImage);
    }
    // Yields a name like com.tortador.myastheticwidgets:id/quoteTv_right for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
