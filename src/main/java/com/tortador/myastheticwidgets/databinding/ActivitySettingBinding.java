/*
 * Gives typed access to the views of the activity_setting layout. inflate builds the layout and
 * passes its root to bind, which looks up fifteen required children by id in field-name order and
 * either constructs the binding or throws naming the first missing id. The root must be a
 * ConstraintLayout and is held both as the private rootView and as the public main field.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

/**
 * Created only by bind; its fields are final and are all non-null once built.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ShapeableImageView drawerImage1;

  @NonNull
  public final ConstraintLayout faqLinear;

  @NonNull
  public final ImageView imageFaq;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imagePrivacy;

  @NonNull
  public final ImageView imageRate;

  /**
   * Taken from the root by cast in bind, not found by id, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout moreLinear;

  @NonNull
  public final ConstraintLayout privacyLinear;

  @NonNull
  public final ConstraintLayout rateLinear;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ConstraintLayout shareLinear;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvBottom;

  /**
   * Several slots share a type, such as the ImageViews and the ConstraintLayouts, so a swapped
   * pair still compiles; bind must keep this order.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout clActionbar, @NonNull ShapeableImageView drawerImage1,
      @NonNull ConstraintLayout faqLinear, @NonNull ImageView imageFaq,
      @NonNull ImageView imageMore, @NonNull ImageView imagePrivacy, @NonNull ImageView imageRate,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout moreLinear,
      @NonNull ConstraintLayout privacyLinear, @NonNull ConstraintLayout rateLinear,
      @NonNull ImageView shareImage, @NonNull ConstraintLayout shareLinear,
      @NonNull TextView textView5, @NonNull TextView tvBottom) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clActionbar = clActionbar;
    this.drawerImage1 = drawerImage1;
    this.faqLinear = faqLinear;
    this.imageFaq = imageFaq;
    this.imageMore = imageMore;
    this.imagePrivacy = imagePrivacy;
    this.imageRate = imageRate;
    this.main = main;
    this.moreLinear = moreLinear;
    this.privacyLinear = privacyLinear;
    this.rateLinear = rateLinear;
    this.shareImage = shareImage;
    this.shareLinear = shareLinear;
    this.textView5 = textView5;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can build the root's layout params, then adds the view
   * itself when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout passes the first eight lookups and then fails with
   * ClassCastException at the cast to main.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Lookups follow field-name order, so with both textView5 and tv_bottom absent, textView5 is
      // the one reported.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.drawer_image1;
      // The generic lookup casts to the Material Components ShapeableImageView here, so a view
      // with this id of another class throws ClassCastException instead of being reported as
      // missing.
      ShapeableImageView drawerImage1 = ViewBindings.findChildViewById(rootView, id);
      if (drawerImage1 == null) {
        break missingId;
      }

      id = R.id.faq_linear;
      ConstraintLayout faqLinear = ViewBindings.findChildViewById(rootView, id);
      if (faqLinear == null) {
        break missingId;
      }

      id = R.id.image_faq;
      ImageView imageFaq = ViewBindings.findChildViewById(rootView, id);
      if (imageFaq == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_privacy;
      ImageView imagePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imagePrivacy == null) {
        break missingId;
      }

      id = R.id.image_rate;
      ImageView imageRate = ViewBindings.findChildViewById(rootView, id);
      if (imageRate == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.more_linear;
      ConstraintLayout moreLinear = ViewBindings.findChildViewById(rootView, id);
      if (moreLinear == null) {
        break missingId;
      }

      id = R.id.privacy_linear;
      ConstraintLayout privacyLinear = ViewBindings.findChildViewById(rootView, id);
      if (privacyLinear == null) {
        break missingId;
      }

      id = R.id.rate_linear;
      ConstraintLayout rateLinear = ViewBindings.findChildViewById(rootView, id);
      if (rateLinear == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_linear;
      ConstraintLayout shareLinear = ViewBindings.findChildViewById(rootView, id);
      if (shareLinear == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root goes in twice, as rootView and as
      // main.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnBack, clActionbar,
          drawerImage1, faqLinear, imageFaq, imageMore, imagePrivacy, imageRate, main, moreLinear,
          privacyLinear, rateLinear, shareImage, shareLinear, textView5, tvBottom);
    }
    // Gives the full resource name, such as com.tortador.myastheticwidgets:id/textView5 when
    // textView5 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; it ends in the return above or here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
