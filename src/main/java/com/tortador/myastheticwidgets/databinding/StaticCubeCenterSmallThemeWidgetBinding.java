/*
 * Binds the views of the static_cube_center_small_theme_widget layout to typed fields. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up eight required children
 * by ID and stops at the first missing one. The fields and their types are the same as in the
 * medium cube binding, so code that fills one can fill the other.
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
 * Built only by bind through the private constructor, so an instance never exists with a view
 * unset.
 */
public final class StaticCubeCenterSmallThemeWidgetBinding implements ViewBinding {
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

  private StaticCubeCenterSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
   * No parent is given, so the root has no layout params from a container and is not attached.
   */
  @NonNull
  public static StaticCubeCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticCubeCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root itself; with true,
    // inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.static_cube_center_small_theme_widget, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; passing true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticCubeCenterSmallThemeWidgetBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after any break, it still holds the ID that was not
    // found.
    int id;
    // The first absent view ends the search; a later absent one, such as static_backgroundImage
    // after a missing cl_quote_left, goes unreported.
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

      // The root is cast only once all children are found; a root of another type fails here with
      // ClassCastException.
      return new StaticCubeCenterSmallThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteTop, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvTop,
          staticBackgroundImage);
    }
    // Turns the numeric ID into a readable name like com.tortador.myastheticwidgets:id/quoteTv for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
