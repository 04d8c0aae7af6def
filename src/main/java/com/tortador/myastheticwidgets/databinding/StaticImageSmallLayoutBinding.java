/*
 * Binds the four required views of the static_image_small_layout layout to typed fields. The
 * inflate overloads build the tree and pass its root to bind. bind looks up each child by ID and
 * either returns a full binding or throws at the first absent view.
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
 * Instances come only from bind, since the constructor is private, so every field refers to a view
 * that was found.
 */
public final class StaticImageSmallLayoutBinding implements ViewBinding {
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

  private StaticImageSmallLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static StaticImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticImageSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.static_image_small_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticImageSmallLayoutBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup under way so the error after a break reports the right view.
    int id;
    // Checks run in a fixed order and stop at the first null; a missing static_backgroundImage
    // skips the checks for static_widget and tv_static_quote.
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

      // The root is cast only after all four lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new StaticImageSmallLayoutBinding((ConstraintLayout) rootView, flStaticBitmap,
          staticBackgroundImage, staticWidget, tvStaticQuote);
    }
    // Gives a readable name like com.tortador.myastheticwidgets:id/fl_static_bitmap for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
