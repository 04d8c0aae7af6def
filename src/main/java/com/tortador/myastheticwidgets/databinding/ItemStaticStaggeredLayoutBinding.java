/*
 * Binds the item_static_staggered_layout resource and exposes its two container layouts, two text
 * views, one ShapeableImageView and the root as final fields. inflate builds the view tree and
 * hands it to bind. bind looks up five views by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent; otherwise it builds the object. The
 * root must be a ConstraintLayout, and it is stored both as the private rootView behind getRoot
 * and as the public parentMain.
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
 * The constructor is private, so bind is the only way to get an instance, and it checks every view
 * first.
 */
public final class ItemStaticStaggeredLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clQuotesCenterCube;

    @NonNull
    public final ConstraintLayout clQuotesCenterRectangle;

    @NonNull
    public final ShapeableImageView imgWidget;

    /**
     * The root itself, not a looked-up child, so it is the same view that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout parentMain;

    @NonNull
    public final TextView quoteTvCenterCube;

    @NonNull
    public final TextView quoteTvCenterRectangle;

    private ItemStaticStaggeredLayoutBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemStaticStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes have no container to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStaticStaggeredLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching it, so the layout params come from parent and
        // the returned view is the item root. Attaching, if requested, happens next and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_static_staggered_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStaticStaggeredLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id is stored before each search, so a null result leaves the failing id in id
            // for the message built below the block.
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
            // If the view with this id is not a ShapeableImageView, the assignment throws
            // ClassCastException.
            ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
            if (imgWidget == null) {
                break missingId;
            }

            // The cast runs after the first three lookups. For a root that is not a
            // ConstraintLayout and also lacks cl_quotes_center_cube, the missing id is reported,
            // not a ClassCastException.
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

            // rootView and parentMain are the same object passed twice.
            return new ItemStaticStaggeredLayoutBinding((ConstraintLayout) rootView,
                    clQuotesCenterCube, clQuotesCenterRectangle, imgWidget, parentMain,
                    quoteTvCenterCube, quoteTvCenterRectangle);
        }
        // id holds the lookup that failed. For example,
        // "com.tortador.myastheticwidgets:id/img_widget" is reported when img_widget is the first
        // view missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing means bind never returns a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
