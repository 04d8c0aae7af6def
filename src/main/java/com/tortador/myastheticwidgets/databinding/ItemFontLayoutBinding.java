/*
 * Binds the item_font_layout resource, whose root is a CardView, to an object holding that card
 * and one TextView. inflate creates the root and hands it to bind, which either finds font_tv and
 * builds the binding or throws with the missing view's resource name.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortador.myastheticwidgets.R;

public final class ItemFontLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView colorViewCardColor;

    @NonNull
    public final TextView fontTv;

    private ItemFontLayoutBinding(@NonNull CardView rootView,
                                  @NonNull CardView colorViewCardColor, @NonNull TextView fontTv) {
        this.rootView = rootView;
        this.colorViewCardColor = colorViewCardColor;
        this.fontTv = fontTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFontLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFontLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the card itself for bind;
        // attachToParent true adds it by hand and so needs a non-null parent.
        View root = inflater.inflate(R.layout.item_font_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFontLayoutBinding bind(@NonNull View rootView) {
        // The root card itself doubles as the colour card.
        CardView colorViewCardColor = (CardView) rootView;

        // The cast above runs first, so a root that is not a CardView fails with
        // ClassCastException before font_tv is even looked up.
        int id;
        missingId: {
            id = R.id.font_tv;
            TextView fontTv = ViewBindings.findChildViewById(rootView, id);
            if (fontTv == null) {
                break missingId;
            }

            return new ItemFontLayoutBinding((CardView) rootView, colorViewCardColor, fontTv);
        }
        // Reached only when font_tv is absent; the message names that id in full, in the
        // package:id/entry form getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
