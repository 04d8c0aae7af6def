/*
 * Binds the static_rectangle_center_small_theme_widget layout to typed fields, following the same
 * flow as the medium variant: inflate builds the tree and bind resolves eight required descendants
 * by id. The private constructor stores them once alongside the root. A binding exists only if
 * every required view was found, so callers can use each field without null checks.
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

public final class StaticRectangleCenterSmallThemeWidgetBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed through getRoot; bind obtains it by casting the supplied view,
   * so that view must be a RelativeLayout.
   */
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

  /**
   * Private, so the only way to get an instance is through bind or inflate, which guarantees all
   * nine arguments are non-null.
   */
  private StaticRectangleCenterSmallThemeWidgetBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static StaticRectangleCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form that creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticRectangleCenterSmallThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, the root is added by
    // addView after inflation, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.static_rectangle_center_small_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticRectangleCenterSmallThemeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out early, skipping
    // the constructor call, while id keeps the id of that lookup for the error below.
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

      // Every one of the eight views was found, so the binding is built from the root cast to
      // RelativeLayout plus the resolved children.
      return new StaticRectangleCenterSmallThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteRight, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvRight,
          staticBackgroundImage);
    }
    // The message carries the missing view's resource name rather than its raw integer, which
    // makes a layout mismatch readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
