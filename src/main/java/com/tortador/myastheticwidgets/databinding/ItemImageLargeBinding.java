/*
 * Binds the item_image_large resource, whose root is a RelativeLayout, to an object exposing the
 * root and its one ShapeableImageView. The inflate overloads create the root and pass it to bind,
 * which looks up imageView and either constructs the binding or throws a NullPointerException
 * naming the missing id.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

public final class ItemImageLargeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeableImageView imageView;

    private ItemImageLargeBinding(@NonNull RelativeLayout rootView,
            @NonNull ShapeableImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back for bind; with attachToParent
        // true the root is added to parent afterwards, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_image_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageLargeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageView;
            // The generic lookup is checked at this assignment, so a view with this id that is not
            // a ShapeableImageView throws ClassCastException rather than counting as missing.
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ItemImageLargeBinding((RelativeLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
