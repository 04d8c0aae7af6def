/*
 * Wraps the custom_quote_dialog layout and gives typed access to its ConstraintLayout root, a
 * nested ConstraintLayout, one EditText and two TextViews. Both inflate overloads create the
 * layout and pass its root to bind, which callers may also use on a root they already hold. bind
 * resolves all four children by id and calls the private constructor only once every lookup has
 * succeeded, so each public field of an instance is non-null.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class CustomQuoteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCl;

  @NonNull
  public final EditText editQuoteText;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView yesButton;

  /**
   * Only bind calls this, and only after all four lookups have returned non-null views.
   */
  private CustomQuoteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCl, @NonNull EditText editQuoteText,
      @NonNull TextView noButton, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.btnCl = btnCl;
    this.editQuoteText = editQuoteText;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is done by hand below; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.custom_quote_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuoteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order btn_cl, editQuoteText, no_button, yes_button, and the first one
    // that fails jumps past the return to the throw.
    missingId: {
      id = R.id.btn_cl;
      ConstraintLayout btnCl = ViewBindings.findChildViewById(rootView, id);
      if (btnCl == null) {
        break missingId;
      }

      id = R.id.editQuoteText;
      // findChildViewById returns a generic type, so if the view with this id is not an EditText,
      // the assignment throws ClassCastException rather than breaking out.
      EditText editQuoteText = ViewBindings.findChildViewById(rootView, id);
      if (editQuoteText == null) {
        break missingId;
      }

      id = R.id.no_button;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new CustomQuoteDialogBinding((ConstraintLayout) rootView, btnCl, editQuoteText,
          noButton, yesButton);
    }
    // id still holds the failed lookup's id; getResourceName turns it into a full name such as one
    // ending in id/no_button when no_button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
