/*
 * Gives typed access to the views of the static_rectangle_center_medium_theme_widget layout, so
 * callers need no findViewById calls. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up eight required descendants by id and hands them, with the root, to the
 * private constructor. Every reference is final and set once, so a binding always reflects the
 * single tree it was bound to.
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

public final class StaticRectangleCenterMediumThemeWidgetBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the root to RelativeLayout, so a
   * layout whose top element is any other type fails with a ClassCastException instead of
   * producing a binding.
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

  private StaticRectangleCenterMediumThemeWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static StaticRectangleCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticRectangleCenterMediumThemeWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent to build the root's layout
    // params, while attachment is left to the explicit addView below. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.static_rectangle_center_medium_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticRectangleCenterMediumThemeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a step breaks out of this labeled block, id
    // still holds the view that was not found. Lookups run in the order written, and only the
    // first absent view is reported.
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

      // Reached only when all eight lookups succeeded.
      return new StaticRectangleCenterMediumThemeWidgetBinding((RelativeLayout) rootView, clQuote,
          clQuoteLeft, clQuoteRight, idFlAnalogLarge, quoteTv, quoteTvLeft, quoteTvRight,
          staticBackgroundImage);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the exception
    // message names the layout element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
