/*
 * Binds the four required views of the static_image_large_layout layout to typed fields. The
 * inflate overloads build the tree and pass its root to bind. bind looks each child up by ID and
 * either returns a complete binding or throws at the first missing view.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

/**
 * Only bind creates instances, so every field holds a view that was found in the root's tree.
 */
public final class StaticImageLargeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flStaticBitmap;

  @NonNull
  public final ImageView staticBackgroundImage;

  @NonNull
  public final ConstraintLayout staticWidget;

  @NonNull
  public final TextView tvStaticQuote;

  private StaticImageLargeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flStaticBitmap, @NonNull ImageView staticBackgroundImage,
      @NonNull ConstraintLayout staticWidget, @NonNull TextView tvStaticQuote) {
    this.rootView = rootView;
    this.flStaticBitmap = flStaticBitmap;
    this.staticBackgroundImage = staticBackgroundImage;
    this.staticWidget = staticWidget;
    this.tvStaticQuote = tvStaticQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attach is false so the view returned is this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.static_image_large_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticImageLargeLayoutBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so the message after a break names the exact
    // missing view.
    int id;
    // Lookups go in a fixed order and stop at the first null; if fl_static_bitmap is absent, none
    // of the other three are checked.
    missingId: {
      id = R.id.fl_static_bitmap;
      ConstraintLayout flStaticBitmap = ViewBindings.findChildViewById(rootView, id);
      if (flStaticBitmap == null) {
        break missingId;
      }

      id = R.id.static_backgroundImage;
      ImageView staticBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (staticBackgroundImage == null) {
        break missingId;
      }

      id = R.id.static_widget;
      ConstraintLayout staticWidget = ViewBindings.findChildViewById(rootView, id);
      if (staticWidget == null) {
        break missingId;
      }

      id = R.id.tv_static_quote;
      TextView tvStaticQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticQuote == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all lookups have passed.
      return new StaticImageLargeLayoutBinding((ConstraintLayout) rootView, flStaticBitmap,
          staticBackgroundImage, staticWidget, tvStaticQuote);
    }
    // Produces a name such as com.tortador.myastheticwidgets:id/tv_static_quote for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
