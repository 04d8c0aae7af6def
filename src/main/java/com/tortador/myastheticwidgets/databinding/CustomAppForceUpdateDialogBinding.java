/*
 * Wraps the custom_app_force_update_dialog layout and gives typed access to its CardView root, one
 * ImageView and three TextViews. Both inflate overloads build the layout and hand its root to
 * bind, and bind can also be called on a root the caller already has. bind looks up every child by
 * id before the private constructor runs, so an instance exists only when all four views were
 * found, and each public field is non-null for the life of the instance.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class CustomAppForceUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView rst;

  @NonNull
  public final TextView updateId;

  /**
   * Private, so bind is the only way in, and bind passes only views it has already checked for
   * null.
   */
  private CustomAppForceUpdateDialogBinding(@NonNull CardView rootView,
      @NonNull ImageView animationView, @NonNull TextView btnNo, @NonNull TextView rst,
      @NonNull TextView updateId) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnNo = btnNo;
    this.rst = rst;
    this.updateId = updateId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAppForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAppForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater take layout params from parent but
    // leaves attaching to the lines below; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.custom_app_force_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAppForceUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; only the return at its
    // end skips that throw.
    missingId: {
      id = R.id.animation_view;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.rst;
      TextView rst = ViewBindings.findChildViewById(rootView, id);
      if (rst == null) {
        break missingId;
      }

      id = R.id.update_id;
      TextView updateId = ViewBindings.findChildViewById(rootView, id);
      if (updateId == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new CustomAppForceUpdateDialogBinding((CardView) rootView, animationView, btnNo, rst,
          updateId);
    }
    // For example, if btn_no is absent, id still holds R.id.btn_no, so the message ends with that
    // entry's full resource name, one ending in id/btn_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
