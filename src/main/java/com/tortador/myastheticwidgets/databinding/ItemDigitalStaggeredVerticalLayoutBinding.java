/*
 * Binds the views of the item_digital_staggered_vertical_layout resource to typed final fields, so
 * callers reach its layouts, image views and text views without their own id lookups. A caller
 * either inflates the layout, which then runs bind on the new root, or hands an already inflated
 * root straight to bind. bind looks up 27 child ids in field-name order, throws at the first one
 * absent, and otherwise passes every view to the private constructor. The resulting object only
 * holds references to the views and never changes them itself.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Implements ViewBinding so code working with any binding can reach the root through getRoot;
 * because the constructor is private, instances come only from bind or from the inflate methods
 * that call it.
 */
public final class ItemDigitalStaggeredVerticalLayoutBinding implements ViewBinding {
    /**
     * The root of the inflated layout, kept private and reached through getRoot; parentMain holds
     * the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and non-null once built: the constructor is reached only
     * after each lookup in bind has returned a view, and nothing reassigns the fields later.
     */
    @NonNull
    public final ConstraintLayout clBothMainAnalogLeft;

    @NonNull
    public final ConstraintLayout clDigital;

    @NonNull
    public final ConstraintLayout clDigitalBoth;

    @NonNull
    public final ConstraintLayout clDigitalCubeDayUp;

    @NonNull
    public final ConstraintLayout clDigitalCubeTimeSideBig;

    @NonNull
    public final ConstraintLayout clLeftAnalog;

    @NonNull
    public final ImageView clockFace;

    @NonNull
    public final ImageView clockFaceBoth;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView dateTvBoth;

    @NonNull
    public final TextView dateTvSideBig;

    @NonNull
    public final TextView dateTvUp;

    @NonNull
    public final TextView dayTv;

    @NonNull
    public final TextView dayTvBoth;

    @NonNull
    public final TextView dayTvSideBig;

    @NonNull
    public final TextView dayTvUp;

    @NonNull
    public final ImageView hourHand;

    @NonNull
    public final ImageView hourHandBoth;

    /**
     * The only field typed as a Material ShapeableImageView; the layout must declare img_widget
     * with that class or a subclass for bind to succeed.
     */
    @NonNull
    public final ShapeableImageView imgWidget;

    @NonNull
    public final ImageView minuteHand;

    @NonNull
    public final ImageView minuteHandBoth;

    /**
     * Unlike the other views this one is not found by id; bind takes it from the root itself, so
     * this field and getRoot return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout parentMain;

    @NonNull
    public final RelativeLayout rlAnalogFace;

    @NonNull
    public final RelativeLayout rlAnalogFaceBoth;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView timeTvBoth;

    @NonNull
    public final TextView timeTvSideBig;

    @NonNull
    public final TextView timeTvUp;

    /**
     * Only stores the given views; the parameter order follows the field order, so adding or
     * removing a view means changing this list and the call at the end of bind together.
     */
    private ItemDigitalStaggeredVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBothMainAnalogLeft, @NonNull ConstraintLayout clDigital,
            @NonNull ConstraintLayout clDigitalBoth, @NonNull ConstraintLayout clDigitalCubeDayUp,
            @NonNull ConstraintLayout clDigitalCubeTimeSideBig,
            @NonNull ConstraintLayout clLeftAnalog, @NonNull ImageView clockFace,
            @NonNull ImageView clockFaceBoth, @NonNull TextView dateTv,
            @NonNull TextView dateTvBoth, @NonNull TextView dateTvSideBig,
            @NonNull TextView dateTvUp, @NonNull TextView dayTv, @NonNull TextView dayTvBoth,
            @NonNull TextView dayTvSideBig, @NonNull TextView dayTvUp, @NonNull ImageView hourHand,
            @NonNull ImageView hourHandBoth, @NonNull ShapeableImageView imgWidget,
            @NonNull ImageView minuteHand, @NonNull ImageView minuteHandBoth,
            @NonNull ConstraintLayout parentMain, @NonNull RelativeLayout rlAnalogFace,
            @NonNull RelativeLayout rlAnalogFaceBoth, @NonNull TextView timeTv,
            @NonNull TextView timeTvBoth, @NonNull TextView timeTvSideBig,
            @NonNull TextView timeTvUp) {
        this.rootView = rootView;
        this.clBothMainAnalogLeft = clBothMainAnalogLeft;
        this.clDigital = clDigital;
        this.clDigitalBoth = clDigitalBoth;
        this.clDigitalCubeDayUp = clDigitalCubeDayUp;
        this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
        this.clLeftAnalog = clLeftAnalog;
        this.clockFace = clockFace;
        this.clockFaceBoth = clockFaceBoth;
        this.dateTv = dateTv;
        this.dateTvBoth = dateTvBoth;
        this.dateTvSideBig = dateTvSideBig;
        this.dateTvUp = dateTvUp;
        this.dayTv = dayTv;
        this.dayTvBoth = dayTvBoth;
        this.dayTvSideBig = dayTvSideBig;
        this.dayTvUp = dayTvUp;
        this.hourHand = hourHand;
        this.hourHandBoth = hourHandBoth;
        this.imgWidget = imgWidget;
        this.minuteHand = minuteHand;
        this.minuteHandBoth = minuteHandBoth;
        this.parentMain = parentMain;
        this.rlAnalogFace = rlAnalogFace;
        this.rlAnalogFaceBoth = rlAnalogFaceBoth;
        this.timeTv = timeTv;
        this.timeTvBoth = timeTvBoth;
        this.timeTvSideBig = timeTvSideBig;
        this.timeTvUp = timeTvUp;
    }

    /**
     * Returns the stored root, which is the same object as parentMain, so changes made through
     * either reference affect one view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is not attached anywhere and is inflated without layout params
     * from a parent; the caller adds it to a hierarchy itself.
     */
    @NonNull
    public static ItemDigitalStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDigitalStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind needs, while parent, when given, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.item_digital_staggered_vertical_layout, parent, false);
        // Attaching is done by hand after inflation; attachToParent true therefore needs a
        // non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Routing through bind means inflate and bind fail the same way when a view is missing.
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere from this layout; id is overwritten before every lookup,
     * so when a lookup breaks out, id names exactly the view that was absent.
     */
    @NonNull
    public static ItemDigitalStaggeredVerticalLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view aborts binding with the id of the first one not found.
        int id;
        // The block can only be left through a break, because its last statement returns; that
        // makes the throw below the single failure path for all 27 lookups.
        missingId: {
            id = R.id.cl_both_main_analog_left;
            // findChildViewById is generic, so the view's class is checked at this assignment: a
            // view of another type under this id fails with ClassCastException instead of being
            // treated as missing.
            ConstraintLayout clBothMainAnalogLeft = ViewBindings.findChildViewById(rootView, id);
            if (clBothMainAnalogLeft == null) {
                break missingId;
            }

            id = R.id.cl_digital;
            ConstraintLayout clDigital = ViewBindings.findChildViewById(rootView, id);
            if (clDigital == null) {
                break missingId;
            }

            id = R.id.cl_digital_both;
            ConstraintLayout clDigitalBoth = ViewBindings.findChildViewById(rootView, id);
            if (clDigitalBoth == null) {
                break missingId;
            }

            id = R.id.cl_digital_cube_day_up;
            ConstraintLayout clDigitalCubeDayUp = ViewBindings.findChildViewById(rootView, id);
            if (clDigitalCubeDayUp == null) {
                break missingId;
            }

            id = R.id.cl_digital_cube_time_side_big;
            ConstraintLayout clDigitalCubeTimeSideBig = ViewBindings.findChildViewById(rootView, id);
            if (clDigitalCubeTimeSideBig == null) {
                break missingId;
            }

            id = R.id.cl_left_analog;
            ConstraintLayout clLeftAnalog = ViewBindings.findChildViewById(rootView, id);
            if (clLeftAnalog == null) {
                break missingId;
            }

            id = R.id.clockFace;
            ImageView clockFace = ViewBindings.findChildViewById(rootView, id);
            if (clockFace == null) {
                break missingId;
            }

            id = R.id.clockFace_both;
            ImageView clockFaceBoth = ViewBindings.findChildViewById(rootView, id);
            if (clockFaceBoth == null) {
                break missingId;
            }

            // Lookups run in field-name order, so if both dateTv and timeTv were absent the
            // exception would name dateTv, the one checked first.
            id = R.id.dateTv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.dateTvBoth;
            TextView dateTvBoth = ViewBindings.findChildViewById(rootView, id);
            if (dateTvBoth == null) {
                break missingId;
            }

            id = R.id.dateTvSideBig;
            TextView dateTvSideBig = ViewBindings.findChildViewById(rootView, id);
            if (dateTvSideBig == null) {
                break missingId;
            }

            id = R.id.dateTvUp;
            TextView dateTvUp = ViewBindings.findChildViewById(rootView, id);
            if (dateTvUp == null) {
                break missingId;
            }

            id = R.id.dayTv;
            TextView dayTv = ViewBindings.findChildViewById(rootView, id);
            if (dayTv == null) {
                break missingId;
            }

            id = R.id.dayTvBoth;
            TextView dayTvBoth = ViewBindings.findChildViewById(rootView, id);
            if (dayTvBoth == null) {
                break missingId;
            }

            id = R.id.dayTvSideBig;
            TextView dayTvSideBig = ViewBindings.findChildViewById(rootView, id);
            if (dayTvSideBig == null) {
                break missingId;
            }

            id = R.id.dayTvUp;
            TextView dayTvUp = ViewBindings.findChildViewById(rootView, id);
            if (dayTvUp == null) {
                break missingId;
            }

            id = R.id.hourHand;
            ImageView hourHand = ViewBindings.findChildViewById(rootView, id);
            if (hourHand == null) {
                break missingId;
            }

            id = R.id.hourHand_both;
            ImageView hourHandBoth = ViewBindings.findChildViewById(rootView, id);
            if (hourHandBoth == null) {
                break missingId;
            }

            id = R.id.img_widget;
            ShapeableImageView imgWidget = ViewBindings.findChildViewById(rootView, id);
            if (imgWidget == null) {
                break missingId;
            }

            id = R.id.minuteHand;
            ImageView minuteHand = ViewBindings.findChildViewById(rootView, id);
            if (minuteHand == null) {
                break missingId;
            }

            id = R.id.minuteHand_both;
            ImageView minuteHandBoth = ViewBindings.findChildViewById(rootView, id);
            if (minuteHandBoth == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup; this cast, like the one at the
            // return, throws ClassCastException when the root is not a ConstraintLayout.
            ConstraintLayout parentMain = (ConstraintLayout) rootView;

            id = R.id.rl_analog_face;
            RelativeLayout rlAnalogFace = ViewBindings.findChildViewById(rootView, id);
            if (rlAnalogFace == null) {
                break missingId;
            }

            id = R.id.rl_analog_face_both;
            RelativeLayout rlAnalogFaceBoth = ViewBindings.findChildViewById(rootView, id);
            if (rlAnalogFaceBoth == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.timeTvBoth;
            TextView timeTvBoth = ViewBindings.findChildViewById(rootView, id);
            if (timeTvBoth == null) {
                break missingId;
            }

            id = R.id.timeTvSideBig;
            TextView timeTvSideBig = ViewBindings.findChildViewById(rootView, id);
            if (timeTvSideBig == null) {
                break missingId;
            }

            id = R.id.timeTvUp;
            TextView timeTvUp = ViewBindings.findChildViewById(rootView, id);
            if (timeTvUp == null) {
                break missingId;
            }

            // Reached only once all 27 lookups have found a view; the root reaches the constructor
            // twice, as the private rootView and, through parentMain, as a public field.
            return new ItemDigitalStaggeredVerticalLayoutBinding((ConstraintLayout) rootView,
                    clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
                    clDigitalCubeTimeSideBig, clLeftAnalog, clockFace, clockFaceBoth, dateTv,
                    dateTvBoth, dateTvSideBig, dateTvUp, dayTv, dayTvBoth, dayTvSideBig, dayTvUp,
                    hourHand, hourHandBoth, imgWidget, minuteHand, minuteHandBoth, parentMain,
                    rlAnalogFace, rlAnalogFaceBoth, timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
        }
        // Runs only after a break; getResourceName turns the numeric id saved in id into the
        // package-qualified name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if timeTvUp is absent the message reads "Missing required view with ID:
        // com.tortador.myastheticwidgets:id/timeTvUp".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
