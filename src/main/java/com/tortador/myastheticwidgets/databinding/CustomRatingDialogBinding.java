/*
 * Wraps the custom_rating_dialog layout and gives typed access to its CardView root and seven
 * children: an ImageView, four TextViews, a nested ConstraintLayout and a MaterialRatingBar from
 * the materialratingbar library. Both inflate overloads build the layout and pass its root to
 * bind, which can also take a root the caller already has. bind checks the seven ids one at a time
 * in a fixed order and builds an instance only when every one resolves, so no public field is ever
 * null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Instances hold only the views found at bind time; nothing here re-reads the layout afterwards.
 */
public final class CustomRatingDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final TextView rateId;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView rst;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so every instance comes out of bind with all seven children already checked for null.
   */
  private CustomRatingDialogBinding(@NonNull CardView rootView,
      @NonNull ImageView animationView, @NonNull TextView btnNo,
      @NonNull ConstraintLayout constraintLayout6, @NonNull TextView rateId,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView rst, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnNo = btnNo;
    this.constraintLayout6 = constraintLayout6;
    this.rateId = rateId;
    this.ratingBar = ratingBar;
    this.rst = rst;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build layout params for the root; attaching is done
    // by hand, and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRatingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block, so the throw runs only when some id
    // could not be found.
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

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.rate_id;
      TextView rateId = ViewBindings.findChildViewById(rootView, id);
      if (rateId == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The generic lookup is cast to MaterialRatingBar at this assignment, so a view with this id
      // of another type throws ClassCastException here instead of breaking out.
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rst;
      TextView rst = ViewBindings.findChildViewById(rootView, id);
      if (rst == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; another root type throws
      // ClassCastException.
      return new CustomRatingDialogBinding((CardView) rootView, animationView, btnNo,
          constraintLayout6, rateId, ratingBar, rst, textView4);
    }
    // Only the first missing id in lookup order is named: if ratingBar and textView4 are both
    // absent, id holds R.id.ratingBar when the block is left, so textView4 never gets checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
