/*
 * Binds the views of the static_cube_center_medium_theme_widget layout to typed fields. The
 * inflate overloads build the view tree and pass its root to bind. bind finds eight required
 * children by ID in a fixed order and fails on the first one that is absent. The object then holds
 * final references into that one tree.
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
 * The constructor is private, so instances come only from bind, and every field is a view bind has
 * already found.
 */
public final class StaticCubeCenterMediumThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clQuote;

  @NonNull
  public final LinearLayout clQuoteLeft;

  @NonNull
  public final LinearLayout clQuoteTop;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  @NonNull
  public final ImageView quoteTv;

  @NonNull
  public final ImageView quoteTvLeft;

  @NonNull
  public final ImageView quoteTvTop;

  @NonNull
  public final ImageView staticBackgroundImage;

  private StaticCubeCenterMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clQuote, @NonNull LinearLayout clQuoteLeft,
      @NonNull LinearLayout clQuoteTop, @NonNull FrameLayout idFlAnalogLarge,
      @NonNull ImageView quoteTv, @NonNull ImageView quoteTvLeft, @NonNull ImageView quoteTvTop,
      @NonNull ImageView staticBackgroundImage) {
    this.rootView = rootView;
    this.clQuote = clQuote;
    this.clQuoteLeft = clQuoteLeft;
    this.clQuoteTop = clQuoteTop;
    this.idFlAnalogLarge = idFlAnalogLarge;
    this.quoteTv = quoteTv;
    this.quoteTvLeft = quoteTvLeft;
    this.quoteTvTop = quoteTvTop;
    this.staticBackgroundImage = staticBackgroundImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static StaticCubeCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticCubeCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false, so inflate returns the
    // layout's own root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.static_cube_center_medium_theme_widget, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticCubeCenterMediumThemeWidgetBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the error after a break names the view that was absent.
    int id;
    // Lookups run in a fixed order and the first null skips the rest; if cl_quote and quoteTv were
    // both absent, only cl_quote is reported.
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

      id = R.id.cl_quote_top;
      LinearLayout clQuoteTop = ViewBindings.findChildViewById(rootView, id);
      if (clQuoteTop == null) {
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

      id = R.id.quoteTv_top;
      ImageView quoteTvTop = ViewBindings.findChildViewById(rootView, id);
      if (quoteTvTop == null) {
        break missingId;
      }

      id = R.id.static_backgroundImage;
      ImageView staticBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (staticBackgroundImage == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new StaticCubeCenterMediumThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteTop, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvTop,
          staticBackgroundImage);
    }
    // The name comes back in package:type/entry form, such as
    // com.tortador.myastheticwidgets:id/cl_quote_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
