/*
 * Binds the item_mix_widgets_staggered_vertical_layout resource to typed, final fields, so callers
 * reach its views directly instead of looking each one up by id. Callers either inflate the layout
 * with one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up twenty-seven views under the root in a fixed order and builds
 * the object only when all of them are present. The first absent view stops the process with a
 * NullPointerException that names its id. The root must be a ConstraintLayout, and it is kept
 * twice: as the private rootView returned by getRoot and as the public parentMain.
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
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding always refers to the single root it was built from.
 */
public final class ItemMixWidgetsStaggeredVerticalLayoutBinding implements ViewBinding {
    /**
     * The inflated or supplied root. bind passes this same object again as parentMain.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is non-null once construction succeeds, because bind will not build
     * the object while any lookup returns null. The six cl fields are ConstraintLayouts found by
     * snake_case ids such as cl_digital_cube_day_up, while the field names are camelCase.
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

    /**
     * clockFace, hourHand and minuteHand each have a counterpart ending in Both, found under a
     * separate id. Those ids keep an underscore, as in clockFace_both, while the field names drop
     * it.
     */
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
     * Declared as ShapeableImageView. If the view with id img_widget is of a plainer type, bind
     * throws a ClassCastException at the assignment instead of the missing-view error.
     */
    @NonNull
    public final ShapeableImageView imgWidget;

    @NonNull
    public final ImageView minuteHand;

    @NonNull
    public final ImageView minuteHandBoth;

    /**
     * Not found by id: bind casts the root itself, so parentMain and getRoot() return the same
     * view.
     */
    @NonNull
    public final ConstraintLayout parentMain;

    /**
     * rlAnalogFace and rlAnalogFaceBoth are RelativeLayouts found under rl_analog_face and
     * rl_analog_face_both.
     */
    @NonNull
    public final RelativeLayout rlAnalogFace;

    @NonNull
    public final RelativeLayout rlAnalogFaceBoth;

    /**
     * timeTv, dateTv and dayTv each come in four variants (plain, Both, SideBig, Up), and each
     * variant is looked up under an id spelled exactly like its field.
     */
    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView timeTvBoth;

    @NonNull
    public final TextView timeTvSideBig;

    @NonNull
    public final TextView timeTvUp;

    /**
     * Only stores its arguments. bind has already made sure none is null, so the constructor does
     * no checks of its own. The parameter order must match the argument order of the single call
     * in bind.
     */
    private ItemMixWidgetsStaggeredVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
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
     * Returns ConstraintLayout rather than View, which narrows the ViewBinding contract so callers
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMixWidgetsStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout_ attributes are not applied. Use the three-argument form when the item
        // goes into a ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMixWidgetsStaggeredVerticalLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Passing parent lets
        // the inflater derive layout params from it, and the separate add below means the returned
        // view is the item root, not the parent.
        View root = inflater.inflate(R.layout.item_mix_widgets_staggered_vertical_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with a null parent this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Runs the same checks as a direct bind call, so a layout that lacks any required id fails
        // here, after inflation has already happened.
        return bind(root);
    }

    /**
     * Precondition: rootView is a ConstraintLayout with every required id among its descendants,
     * which ViewBindings.findChildViewById searches. Nothing is inflated here.
     */
    @NonNull
    public static ItemMixWidgetsStaggeredVerticalLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step stores the id before searching, so a null result leaves id pointing at the
            // missing view. The lookups run in this fixed order, so when both cl_digital and
            // timeTv are missing, only cl_digital is reported.
            id = R.id.cl_both_main_analog_left;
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

            // The cast sits between lookups. A root that is not a ConstraintLayout therefore
            // throws ClassCastException only after the twenty-one earlier lookups succeed; if any
            // of those views is missing, the missing id is reported first.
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

            // Reached only when every lookup has found its view. rootView and parentMain are the
            // same object passed twice.
            return new ItemMixWidgetsStaggeredVerticalLayoutBinding((ConstraintLayout) rootView,
                    clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
                    clDigitalCubeTimeSideBig, clLeftAnalog, clockFace, clockFaceBoth, dateTv,
                    dateTvBoth, dateTvSideBig, dateTvUp, dayTv, dayTvBoth, dayTvSideBig, dayTvUp,
                    hourHand, hourHandBoth, imgWidget, minuteHand, minuteHandBoth, parentMain,
                    rlAnalogFace, rlAnalogFaceBoth, timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
        }
        // id still holds the id whose lookup failed, turned into its full resource name. For
        // example, "com.tortador.myastheticwidgets:id/cl_digital" when cl_digital is the first view
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means bind never yields a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
