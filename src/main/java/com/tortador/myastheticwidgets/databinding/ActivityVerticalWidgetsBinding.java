/*
 * Binds the activity_vertical_widgets layout to typed fields. inflate creates the tree and
 * optionally adds it to a parent. bind then finds each required child by id and throws a
 * NullPointerException naming the first one it cannot find. Only bind calls the private
 * constructor, so every field of a returned instance refers to a view that was found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ActivityVerticalWidgetsBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot; bind casts the same view into the public main field, so
   * the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clAnalog;

  @NonNull
  public final ConstraintLayout clAnalogTop;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvAnalog;

  @NonNull
  public final TextView tvAnalogSeeAll;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final RecyclerView widgetsRecycler;

  /**
   * The parameter order must match the argument list in bind's return statement, because several
   * parameters share a type and a swap would compile unnoticed.
   */
  private ActivityVerticalWidgetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clActionbar,
      @NonNull ConstraintLayout clAnalog, @NonNull ConstraintLayout clAnalogTop,
      @NonNull ConstraintLayout main, @NonNull TextView tvAnalog,
      @NonNull TextView tvAnalogSeeAll, @NonNull TextView tvBottom,
      @NonNull RecyclerView widgetsRecycler) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clActionbar = clActionbar;
    this.clAnalog = clAnalog;
    this.clAnalogTop = clAnalogTop;
    this.main = main;
    this.tvAnalog = tvAnalog;
    this.tvAnalogSeeAll = tvAnalogSeeAll;
    this.tvBottom = tvBottom;
    this.widgetsRecycler = widgetsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerticalWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerticalWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout_
    // attributes; attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_vertical_widgets, parent, false);
    // With attachToParent true a null parent makes addView throw a NullPointerException, so this
    // path needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerticalWidgetsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error name the failing view. For example,
      // if btnBack is found but cl_actionbar is not, id is left at R.id.cl_actionbar when the
      // block is left.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.cl_analog;
      ConstraintLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

      id = R.id.cl_analog_top;
      ConstraintLayout clAnalogTop = ViewBindings.findChildViewById(rootView, id);
      if (clAnalogTop == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so main cannot trigger the missing-view error;
      // a root that is not a ConstraintLayout causes a ClassCastException instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_analog;
      TextView tvAnalog = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalog == null) {
        break missingId;
      }

      id = R.id.tv_analog_see_all;
      TextView tvAnalogSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalogSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.widgets_recycler;
      RecyclerView widgetsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (widgetsRecycler == null) {
        break missingId;
      }

      return new ActivityVerticalWidgetsBinding((ConstraintLayout) rootView, btnBack, clActionbar,
          clAnalog, clAnalogTop, main, tvAnalog, tvAnalogSeeAll, tvBottom, widgetsRecycler);
    }
    // Runs only after a break; getResourceName turns the failing id into its resource name, so the
    // message reads by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
