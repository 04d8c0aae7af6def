/*
 * Binds the card-shaped colour item layout. inflate builds R.layout.item_color_layout, and bind
 * checks for its single required child, colorView, returning a binding whose colorViewCardColor is
 * the root CardView itself.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ItemColorLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final CardView colorViewCardColor;

  private ItemColorLayoutBinding(@NonNull CardView rootView, @NonNull ImageView colorView,
      @NonNull CardView colorViewCardColor) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.colorViewCardColor = colorViewCardColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since attaching is done by addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.item_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorLayoutBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block. A missing colorView throws at once, with
    // its resource name in the message.
    int id = R.id.colorView;
    ImageView colorView = ViewBindings.findChildViewById(rootView, id);
    if (colorView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast instead of looked up, because findChildViewById searches only below the root. A root of
    // another class throws ClassCastException.
    CardView colorViewCardColor = (CardView) rootView;

    return new ItemColorLayoutBinding((CardView) rootView, colorView, colorViewCardColor);
  }
}
