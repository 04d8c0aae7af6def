/*
 * Binds the new_test_large_widget layout: its RelativeLayout root and the single TextView with id
 * appwidget_text. inflate builds the tree and hands it to bind. bind looks up the text view and
 * throws a NullPointerException naming the id if the view is absent.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class NewTestLargeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appwidgetText;

  private NewTestLargeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appwidgetText) {
    this.rootView = rootView;
    this.appwidgetText = appwidgetText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTestLargeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTestLargeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater, so bind always receives the layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.new_test_large_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTestLargeWidgetBinding bind(@NonNull View rootView) {
    // With only one view to find, the check and the message are written inline.
    int id = R.id.appwidget_text;
    TextView appwidgetText = ViewBindings.findChildViewById(rootView, id);
    if (appwidgetText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast only after the lookup succeeds; a root that is not a RelativeLayout throws
    // ClassCastException here.
    return new NewTestLargeWidgetBinding((RelativeLayout) rootView, appwidgetText);
  }
}
