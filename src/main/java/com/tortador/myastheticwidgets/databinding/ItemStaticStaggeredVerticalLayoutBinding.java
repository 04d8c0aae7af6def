/*
 * Binds the item_static_staggered_vertical_layout resource, exposing two container layouts, two
 * text views, a ShapeableImageView and the root as final fields. It uses the same id names and the
 * same lookup order as ItemStaticStaggeredLayoutBinding; only the inflated layout differs. Both
 * inflate methods end in bind, which builds the object only when all five looked-up views are
 * present and otherwise throws a NullPointerException naming the first absent id. The root must be
 * a ConstraintLayout and serves as both rootView and parentMain.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Only bind can create an instance, because the constructor is private.
 */
public final class ItemStaticStaggeredVerticalLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clQuotesCenterCube;

    @NonNull
    public final ConstraintLayout clQuotesCenterRectangle;

    @NonNull
    public final ShapeableImageView imgWidget;

    /**
     * Filled by casting the root, not by an id lookup, so it equals getRoot().
     */
    @NonNull
    public final ConstraintLayout parentMain;

    @NonNull
    public final TextView quoteTvCenterCube;

    @NonNull
    public final TextView quoteTvCenterRectangle;

    private ItemStaticStaggeredVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clQuotesCenterCube,
            @NonNull ConstraintLayout clQuotesCenterRectangle,
            @NonNull ShapeableImageView imgWidget, @NonNull ConstraintLayout parentMain,
            @NonNull TextView quoteTvCenterCube, @NonNull TextView quoteTvCenterRectangle) {
        this.rootView = rootView;
        this.clQuotesCenterCube = clQuotesCenterCube;
        this.clQuotesCenterRectangle = clQuotesCenterRectangle;
        this.imgWidget = imgWidget;
        this.parentMain = parentMain;
        this.quoteTvCenterCube = quoteTvCenterCube;
        this.quoteTvCenterRectangle = quoteTvCenterRectangle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStaticStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStaticStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item root and still takes layout
        // params from parent. Attaching is done on the next lines and requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_static_staggered_vertical_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStaticStaggeredVerticalLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Setting id before each search keeps the id of the failed lookup available after the
            // break.
            id = R.id.cl_quotes_center_cube;
            ConstraintLayout clQuotesCenterCube = ViewBindings.findChildViewById(rootView, id);
            if (clQuotesCenterCube == null) {
                break missingId;
            }

            id = R.id.cl_quotes_center_rectangle;
            ConstraintLayout clQuotesCenterRectangle = ViewBindings.findChildViewById(rootView, id);
            if (clQuotesCenterRectangle == null) {
                break missingId;
            }

            id = R.id.img_widget;
            // A view with this id of another type throws ClassCastException here rather than being
            // reported as missing.
            ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
            if (imgWidget == null) {
                break missingId;
            }

            // The cast comes after three lookups, so one of those views being missing is reported
            // before a wrong root type.
            ConstraintLayout parentMain = (ConstraintLayout) rootView;

            id = R.id.quoteTvCenterCube;
            TextView quoteTvCenterCube = ViewBindings.findChildViewById(rootView, id);
            if (quoteTvCenterCube == null) {
                break missingId;
            }

            id = R.id.quoteTvCenterRectangle;
            TextView quoteTvCenterRectangle = ViewBindings.findChildViewById(rootView, id);
            if (quoteTvCenterRectangle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root is passed twice, as rootView
            // and parentMain.
            return new ItemStaticStaggeredVerticalLayoutBinding((ConstraintLayout) rootView,
                    clQuotesCenterCube, clQuotesCenterRectangle, imgWidget, parentMain,
                    quoteTvCenterCube, quoteTvCenterRectangle);
        }
        // id still holds the failed lookup. For example, quoteTvCenterCube missing first gives
        // "com.tortador.myastheticwidgets:id/quoteTvCenterCube".
        String missingId = rootView.getResources().getResourceName(id);
        // bind either returns a fully filled binding or throws; it never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
