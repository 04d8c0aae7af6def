/*
 * Binds the views of the analog_image_large_layout resource to typed, final fields so callers can
 * use them without their own id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up every required child by id, then hands the root and all children to
 * the private constructor. If any child is missing, bind throws a NullPointerException naming the
 * first absent id. Fields are written once in the constructor and are only read after that, while
 * getRoot exposes the root.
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

import com.tortador.myastheticwidgets.R;

/**
 * An instance exists only when every one of the thirty child lookups in bind succeeded, so none of
 * the public fields can be null for a constructed object.
 */
public final class AnalogImageLargeLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind fills it by casting the supplied view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose id name, in camel case, gives the field name, for
   * example analog_backgroundImage becomes analogBackgroundImage.
   */
  @NonNull
  public final ImageView analogBackgroundImage;

  @NonNull
  public final ConstraintLayout clAnalog;

  /**
   * The ConstraintLayout fields come from the cl_ and custom_ ids, for example
   * cl_both_main_analog_left becomes clBothMainAnalogLeft.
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
  public final ConstraintLayout clWidgets;

  @NonNull
  public final ImageView clockFace;

  /**
   * Ids with a _both suffix map to fields ending in Both, for example clockFace_both becomes
   * clockFaceBoth.
   */
  @NonNull
  public final ImageView clockFaceBoth;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

  /**
   * The date, day and time text views each come in four variants (plain, Both, SideBig, Up), and
   * each variant has its own id.
   */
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

  /**
   * The hour and minute hand images follow the same plain and _both pairing as the clock faces.
   */
  @NonNull
  public final ImageView hourHand;

  @NonNull
  public final ImageView hourHandBoth;

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  /**
   * Only rl_analog and rl_analog_face_both are looked up as RelativeLayout; declaring either id
   * with an unrelated view type in the layout would break the typed assignment in bind.
   */
  @NonNull
  public final RelativeLayout rlAnalog;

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
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument list at the end of bind, because many neighbouring parameters share a type and a swap
   * would still compile. Adding a view means adding a field, a parameter, an assignment here and a
   * lookup in bind.
   */
  private AnalogImageLargeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView analogBackgroundImage, @NonNull ConstraintLayout clAnalog,
      @NonNull ConstraintLayout clBothMainAnalogLeft, @NonNull ConstraintLayout clDigital,
      @NonNull ConstraintLayout clDigitalBoth, @NonNull ConstraintLayout clDigitalCubeDayUp,
      @NonNull ConstraintLayout clDigitalCubeTimeSideBig,
      @NonNull ConstraintLayout clLeftAnalog, @NonNull ConstraintLayout clWidgets,
      @NonNull ImageView clockFace, @NonNull ImageView clockFaceBoth,
      @NonNull ConstraintLayout customAnalogWidget, @NonNull TextView dateTv,
      @NonNull TextView dateTvBoth, @NonNull TextView dateTvSideBig, @NonNull TextView dateTvUp,
      @NonNull TextView dayTv, @NonNull TextView dayTvBoth, @NonNull TextView dayTvSideBig,
      @NonNull TextView dayTvUp, @NonNull ImageView hourHand, @NonNull ImageView hourHandBoth,
      @NonNull ImageView minuteHand, @NonNull ImageView minuteHandBoth,
      @NonNull RelativeLayout rlAnalog, @NonNull RelativeLayout rlAnalogFaceBoth,
      @NonNull TextView timeTv, @NonNull TextView timeTvBoth, @NonNull TextView timeTvSideBig,
      @NonNull TextView timeTvUp) {
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.clAnalog = clAnalog;
    this.clBothMainAnalogLeft = clBothMainAnalogLeft;
    this.clDigital = clDigital;
    this.clDigitalBoth = clDigitalBoth;
    this.clDigitalCubeDayUp = clDigitalCubeDayUp;
    this.clDigitalCubeTimeSideBig = clDigitalCubeTimeSideBig;
    this.clLeftAnalog = clLeftAnalog;
    this.clWidgets = clWidgets;
    this.clockFace = clockFace;
    this.clockFaceBoth = clockFaceBoth;
    this.customAnalogWidget = customAnalogWidget;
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
    this.minuteHand = minuteHand;
    this.minuteHandBoth = minuteHandBoth;
    this.rlAnalog = rlAnalog;
    this.rlAnalogFaceBoth = rlAnalogFaceBoth;
    this.timeTv = timeTv;
    this.timeTvBoth = timeTvBoth;
    this.timeTvSideBig = timeTvSideBig;
    this.timeTvUp = timeTvUp;
  }

  /**
   * Returns the exact view that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is attached to nothing and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static AnalogImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the parent is dereferenced directly to
   * add the root.
   */
  @NonNull
  public static AnalogImageLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return the parent instead of
    // the layout root, and bind would then search and cast the wrong view. A non-null parent is
    // still passed so the root's layout parameters are built for that parent.
    View root = inflater.inflate(R.layout.analog_image_large_layout, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, which keeps the returned root the layout's own
      // top-level view.
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout missing an id fails here exactly as a
    // direct bind call would.
    return bind(root);
  }

  /**
   * rootView must be the top-level ConstraintLayout of this layout. Lookups search its
   * descendants, and when several ids are missing, the lookup order decides which one the error
   * names.
   */
  @NonNull
  public static AnalogImageLargeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one breaks out
    // with its id so the error can name it.
    int id;
    // Every break leaves id set to the id just tried. The return at the end of the block means
    // that code after the block runs only on failure.
    missingId: {
      // Each step stores the id before its lookup, so a failed lookup leaves the matching id
      // behind for the error message.
      id = R.id.analog_backgroundImage;
      ImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      // Example: if analog_backgroundImage is found but cl_analog is not, id holds R.id.cl_analog
      // when the break jumps to the error code.
      id = R.id.cl_analog;
      ConstraintLayout clAnalog = ViewBindings.findChildViewById(rootView, id);
      if (clAnalog == null) {
        break missingId;
      }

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

      id = R.id.cl_widgets;
      ConstraintLayout clWidgets = ViewBindings.findChildViewById(rootView, id);
      if (clWidgets == null) {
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

      id = R.id.custom_analog_widget;
      ConstraintLayout customAnalogWidget = ViewBindings.findChildViewById(rootView, id);
      if (customAnalogWidget == null) {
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

      id = R.id.rl_analog;
      RelativeLayout rlAnalog = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalog == null) {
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

      // This is the last lookup; reaching the line after it means all thirty children were found.
      id = R.id.timeTvUp;
      TextView timeTvUp = ViewBindings.findChildViewById(rootView, id);
      if (timeTvUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new AnalogImageLargeLayoutBinding((ConstraintLayout) rootView, analogBackgroundImage,
          clAnalog, clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
          clDigitalCubeTimeSideBig, clLeftAnalog, clWidgets, clockFace, clockFaceBoth,
          customAnalogWidget, dateTv, dateTvBoth, dateTvSideBig, dateTvUp, dayTv, dayTvBoth,
          dayTvSideBig, dayTvUp, hourHand, hourHandBoth, minuteHand, minuteHandBoth, rlAnalog,
          rlAnalogFaceBoth, timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For the cl_analog
    // example, this gives com.tortador.myastheticwidgets:id/cl_analog.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never see an object with some
    // fields absent; the message ends with the resolved name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
