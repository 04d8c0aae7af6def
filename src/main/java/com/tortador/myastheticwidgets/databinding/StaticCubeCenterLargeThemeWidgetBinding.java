/*
 * Binds the static_cube_center_large_theme_widget layout to typed fields: its RelativeLayout root,
 * three LinearLayouts, one FrameLayout and four ImageViews. inflate builds the tree without
 * attaching it, adds it to the parent if asked, then calls bind. bind requires all eight children,
 * checks them in a fixed order and stops at the first one missing with a NullPointerException
 * naming its id. The root is cast only once every lookup has succeeded.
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

public final class StaticCubeCenterLargeThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three containers pair by suffix with the quoteTv, quoteTvLeft and quoteTvTop fields; this
   * class keeps no link between them.
   */
  @NonNull
  public final LinearLayout clQuote;

  @NonNull
  public final LinearLayout clQuoteLeft;

  @NonNull
  public final LinearLayout clQuoteTop;

  @NonNull
  public final FrameLayout idFlAnalogLarge;

  /**
   * Typed ImageView, so these take drawables or bitmaps, not text.
   */
  @NonNull
  public final ImageView quoteTv;

  @NonNull
  public final ImageView quoteTvLeft;

  @NonNull
  public final ImageView quoteTvTop;

  @NonNull
  public final ImageView staticBackgroundImage;

  private StaticCubeCenterLargeThemeWidgetBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static StaticCubeCenterLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticCubeCenterLargeThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout's own root comes back; the parent, if any, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.static_cube_center_large_theme_widget, parent, false);
    // A true flag with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticCubeCenterLargeThemeWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup lets the throw report the exact view. For example, if
      // cl_quote and cl_quote_left resolve but cl_quote_top does not, the message names
      // cl_quote_top and the last five lookups are not attempted.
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
      // The found view is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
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

      // Reached only when all eight lookups succeed; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new StaticCubeCenterLargeThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteTop, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvTop,
          staticBackgroundImage);
    }
    // getResourceName turns the failed id into the package:id/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
