/*
 * Binds the four required views of the static_image_medium_layout layout to typed fields. inflate
 * builds the tree and hands its root to bind. bind resolves each child by ID and throws at the
 * first one it cannot find. The field set matches the large and small image bindings, so one piece
 * of code can fill any of them.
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
 * The private constructor means bind is the only way to get an instance, so no field is left
 * unset.
 */
public final class StaticImageMediumLayoutBinding implements ViewBinding {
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

  private StaticImageMediumLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static StaticImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than the parent; the parent
    // only shapes layout params.
    View root = inflater.inflate(R.layout.static_image_medium_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticImageMediumLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that failed.
    int id;
    // The first missing view ends the block; for example, a missing static_widget means
    // tv_static_quote is never looked up.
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

      // The cast to ConstraintLayout happens last; a root of another type throws
      // ClassCastException even when every child exists.
      return new StaticImageMediumLayoutBinding((ConstraintLayout) rootView, flStaticBitmap,
          staticBackgroundImage, staticWidget, tvStaticQuote);
    }
    // The numeric ID becomes a name such as com.tortador.myastheticwidgets:id/static_widget for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
