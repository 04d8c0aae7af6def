/*
 * Binds the three required children of the activity_splash layout to typed fields, with the root
 * kept as both rootView and main. inflate builds the layout and calls bind, which checks btn_next,
 * splashImage1 and splashImage2 in that order and throws naming the first one absent; the root
 * must be a ConstraintLayout.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNext is typed as TextView, not Button, so any TextView subclass under btn_next satisfies
   * the lookup.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView splashImage1;

  @NonNull
  public final ImageView splashImage2;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull ConstraintLayout main, @NonNull ImageView splashImage1,
      @NonNull ImageView splashImage2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.main = main;
    this.splashImage1 = splashImage1;
    this.splashImage2 = splashImage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the parent only supplies layout params
   * to the inflated root.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after btn_next is found; another root type fails here with
      // ClassCastException, and main is the same object as getRoot().
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.splashImage1;
      ImageView splashImage1 = ViewBindings.findChildViewById(rootView, id);
      if (splashImage1 == null) {
        break missingId;
      }

      id = R.id.splashImage2;
      ImageView splashImage2 = ViewBindings.findChildViewById(rootView, id);
      if (splashImage2 == null) {
        break missingId;
      }

      // Built only after both images are found; the root is passed twice, for rootView and main.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnNext, main, splashImage1,
          splashImage2);
    }
    // Names the missing view in full, such as com.tortador.myastheticwidgets:id/splashImage2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
