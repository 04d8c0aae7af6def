/*
 * Binds the views of the analog_image_medium_layout resource to typed, final fields so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up thirty required child ids in a fixed order and builds the binding
 * only when every lookup succeeds. If one fails, it stops at that id and throws a
 * NullPointerException that names it. Because the constructor is private, bind, called directly or
 * through inflate, is the only way to obtain an instance.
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

public final class AnalogImageMediumLayoutBinding implements ViewBinding {
  /**
   * The inflated root. It is kept private and exposed through getRoot, while the child views below
   * are public fields, each set once in the constructor and never null after bind succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to a view that bind found under the root by its own resource id, so
   * paired fields such as this and the others with similar names are separate view objects, not
   * aliases.
   */
  @NonNull
  public final ImageView analogBackgroundImage;

  @NonNull
  public final ConstraintLayout clAnalog;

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
   * clockFace and clockFaceBoth come from different ids (clockFace and clockFace_both), so
   * changing one image does not affect the other.
   */
  @NonNull
  public final ImageView clockFaceBoth;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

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

  @NonNull
  public final ImageView minuteHand;

  @NonNull
  public final ImageView minuteHandBoth;

  /**
   * rlAnalog and rlAnalogFaceBoth are RelativeLayouts rather than ConstraintLayouts, so their
   * declared types here must match the view classes in the layout XML or the generic lookup in
   * bind would return the wrong type.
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
   * Stores the views that bind has already resolved and null-checked. It does no lookups or
   * validation of its own, so the argument order must match the call in bind exactly, because many
   * parameters share a type and a swap would compile silently.
   */
  private AnalogImageMediumLayoutBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, so a caller can attach it to a
    // window or parent, for example.
    return rootView;
  }

  @NonNull
  public static AnalogImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalogImageMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so the inflater returns the layout's own
    // root instead of the parent; the parent, when given, is still used to generate layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.analog_image_medium_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all view lookup to bind, so inflate can fail with the same NullPointerException if
    // the resource lacks a required id.
    return bind(root);
  }

  @NonNull
  public static AnalogImageMediumLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labelled block so that,
    // after a break, it still names the lookup that failed and can be reported below.
    int id;
    // Each null result breaks out of this block and skips the return. Reaching the code after the
    // block therefore always means some required view was not found.
    missingId: {
      id = R.id.analog_backgroundImage;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null when nothing carries the id. The result is cast to the declared type
      // through generics.
      ImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      // The lookups run in declaration order and stop at the first miss. For example, if
      // analog_backgroundImage is present but cl_analog is absent, id stays R.id.cl_analog, and
      // only that name is reported even if later ids are missing too.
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

      // From here on, the ids mix naming styles (clockFace, dateTv, hourHand_both). The field
      // names are generated from them, so renaming an id in the layout renames the field and this
      // constant.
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

      // The four hand ImageViews are resolved like any other view. Any rotation or drawable
      // changes happen in the code that holds this binding, not here.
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

      // This is the last required lookup. Only after all thirty succeed is the binding
      // constructed.
      id = R.id.timeTvUp;
      TextView timeTvUp = ViewBindings.findChildViewById(rootView, id);
      if (timeTvUp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout whose root is another
      // class fails here with a ClassCastException rather than the missing-id error.
      return new AnalogImageMediumLayoutBinding((ConstraintLayout) rootView, analogBackgroundImage,
          clAnalog, clBothMainAnalogLeft, clDigital, clDigitalBoth, clDigitalCubeDayUp,
          clDigitalCubeTimeSideBig, clLeftAnalog, clWidgets, clockFace, clockFaceBoth,
          customAnalogWidget, dateTv, dateTvBoth, dateTvSideBig, dateTvUp, dayTv, dayTvBoth,
          dayTvSideBig, dayTvUp, hourHand, hourHandBoth, minuteHand, minuteHandBoth, rlAnalog,
          rlAnalogFaceBoth, timeTv, timeTvBoth, timeTvSideBig, timeTvUp);
    }
    // Converts the numeric id of the failed lookup into its resource name in Android's
    // package:type/entry form, so the message identifies the view, for example ending in
    // id/cl_analog.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a layout that lacks a required view, so a mismatched layout fails at bind time
    // instead of later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
