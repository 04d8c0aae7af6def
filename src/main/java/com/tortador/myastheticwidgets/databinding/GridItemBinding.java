/*
 * Binds the grid_item layout, a RelativeLayout root holding one TextView and one ImageView found
 * by id. inflate loads the layout and hands the root to bind. bind resolves dayTextView and then
 * gridTv, and builds an instance only when both are found.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final ImageView gridTv;

  private GridItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dayTextView,
      @NonNull ImageView gridTv) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.gridTv = gridTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag is false, so the inflater never attaches the view, and any parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id names the view that was missing. If dayTextView is absent, gridTv is never
    // searched.
    missingId: {
      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.gridTv;
      ImageView gridTv = ViewBindings.findChildViewById(rootView, id);
      if (gridTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new GridItemBinding((RelativeLayout) rootView, dayTextView, gridTv);
    }
    // getResourceName yields the full name in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
