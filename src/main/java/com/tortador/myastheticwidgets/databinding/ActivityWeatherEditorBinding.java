/*
 * Holds typed references to the views of the weather editor layout, so callers reach each view
 * through a final field instead of repeated id lookups. A caller gets an instance from one of the
 * inflate methods, which expand R.layout.activity_weather_editor and pass the result to bind, or
 * calls bind directly on a view tree that is already inflated. bind searches the root's subtree
 * for each required id in turn. It stops at the first id that is absent and throws. When every
 * search succeeds, it hands all found views to the private constructor. The main field gets the
 * root object itself rather than a looked-up child.
 */
package com.tortador.myastheticwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortador.myastheticwidgets.R;

public final class ActivityWeatherEditorBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires; bind passes
   * the same object here and to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView analogBackgroundImage;

  @NonNull
  public final TextView btnAddWidget;

  @NonNull
  public final ImageView btnBack;

  /**
   * cityTv, tempTv and weatherTv each have three suffixed siblings (CityUp, SideBig, TempUp), each
   * bound to a different id, so a value shown in every variant must be written to each field
   * separately.
   */
  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView cityTvCityUp;

  @NonNull
  public final TextView cityTvSideBig;

  @NonNull
  public final TextView cityTvTempUp;

  /**
   * The ConstraintLayout fields from clActionbar through customAnalogWidget are containers found
   * by id below the root; unlike main, none of them is the root itself.
   */
  @NonNull
  public final ConstraintLayout clActionbar;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ConstraintLayout clDialer;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clFont;

  @NonNull
  public final ConstraintLayout clNeedle;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTextShader;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ConstraintLayout clWeatherCubeCityUp;

  @NonNull
  public final ConstraintLayout clWeatherCubeTempUp;

  @NonNull
  public final ConstraintLayout clWeatherRectangleTempSideBig;

  @NonNull
  public final ConstraintLayout clWidgets;

  @NonNull
  public final ConstraintLayout customAnalogWidget;

  /**
   * The six img*Remove fields are separate ImageViews with separate ids, so a click listener
   * attached to one has no effect on the others.
   */
  @NonNull
  public final ImageView imgBgRemove;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDialerRemove;

  @NonNull
  public final ImageView imgFontRemove;

  @NonNull
  public final ImageView imgNeedleRemove;

  @NonNull
  public final ImageView imgTextColorRemove;

  @NonNull
  public final ImageView imgTextShaderRemove;

  /**
   * Not found by id: bind assigns the cast root view here, so main and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * The six RecyclerView fields are bound only as views; nothing in this class sets an adapter or
   * layout manager on them, so the caller must supply both before any list shows content.
   */
  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvDialer;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvNeedle;

  @NonNull
  public final RecyclerView rvTextShader;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tempTv;

  @NonNull
  public final TextView tempTvCityUp;

  @NonNull
  public final TextView tempTvSideBig;

  @NonNull
  public final TextView tempTvTempUp;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDialer;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvNeedle;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTextShader;

  @NonNull
  public final TextView weatherTv;

  @NonNull
  public final TextView weatherTvCityUp;

  @NonNull
  public final TextView weatherTvSideBig;

  @NonNull
  public final TextView weatherTvTempUp;

  /**
   * Private, so the only way to get an instance is through bind, which ensures each argument is
   * non-null. The argument order must match the call at the end of bind exactly. Long runs of
   * parameters share a type, such as the ConstraintLayouts from clActionbar to customAnalogWidget,
   * so swapping two of them would still compile.
   */
  private ActivityWeatherEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView analogBackgroundImage, @NonNull TextView btnAddWidget,
      @NonNull ImageView btnBack, @NonNull TextView cityTv, @NonNull TextView cityTvCityUp,
      @NonNull TextView cityTvSideBig, @NonNull TextView cityTvTempUp,
      @NonNull ConstraintLayout clActionbar, @NonNull ConstraintLayout clBg,
      @NonNull ConstraintLayout clColor, @NonNull ConstraintLayout clDialer,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clFont,
      @NonNull ConstraintLayout clNeedle, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTextShader, @NonNull ConstraintLayout clWeather,
      @NonNull ConstraintLayout clWeatherCubeCityUp,
      @NonNull ConstraintLayout clWeatherCubeTempUp,
      @NonNull ConstraintLayout clWeatherRectangleTempSideBig,
      @NonNull ConstraintLayout clWidgets, @NonNull ConstraintLayout customAnalogWidget,
      @NonNull ImageView imgBgRemove, @NonNull ImageView imgCamera,
      @NonNull ImageView imgDialerRemove, @NonNull ImageView imgFontRemove,
      @NonNull ImageView imgNeedleRemove, @NonNull ImageView imgTextColorRemove,
      @NonNull ImageView imgTextShaderRemove, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView rvBg,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvDialer,
      @NonNull RecyclerView rvFont, @NonNull RecyclerView rvNeedle,
      @NonNull RecyclerView rvTextShader, @NonNull SeekBar seekBar, @NonNull TextView tempTv,
      @NonNull TextView tempTvCityUp, @NonNull TextView tempTvSideBig,
      @NonNull TextView tempTvTempUp, @NonNull TextView tvBg, @NonNull TextView tvBottom,
      @NonNull TextView tvColor, @NonNull TextView tvDialer, @NonNull TextView tvFont,
      @NonNull TextView tvNeedle, @NonNull TextView tvSize, @NonNull TextView tvTextShader,
      @NonNull TextView weatherTv, @NonNull TextView weatherTvCityUp,
      @NonNull TextView weatherTvSideBig, @NonNull TextView weatherTvTempUp) {
    // rootView is stored apart from main even though bind passes the same object for both, because
    // getRoot reads only this private field.
    this.rootView = rootView;
    this.analogBackgroundImage = analogBackgroundImage;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.cityTv = cityTv;
    this.cityTvCityUp = cityTvCityUp;
    this.cityTvSideBig = cityTvSideBig;
    this.cityTvTempUp = cityTvTempUp;
    this.clActionbar = clActionbar;
    this.clBg = clBg;
    this.clColor = clColor;
    this.clDialer = clDialer;
    this.clEdit = clEdit;
    this.clFont = clFont;
    this.clNeedle = clNeedle;
    this.clSeekbar = clSeekbar;
    this.clTextShader = clTextShader;
    this.clWeather = clWeather;
    this.clWeatherCubeCityUp = clWeatherCubeCityUp;
    this.clWeatherCubeTempUp = clWeatherCubeTempUp;
    this.clWeatherRectangleTempSideBig = clWeatherRectangleTempSideBig;
    this.clWidgets = clWidgets;
    this.customAnalogWidget = customAnalogWidget;
    this.imgBgRemove = imgBgRemove;
    this.imgCamera = imgCamera;
    this.imgDialerRemove = imgDialerRemove;
    this.imgFontRemove = imgFontRemove;
    this.imgNeedleRemove = imgNeedleRemove;
    this.imgTextColorRemove = imgTextColorRemove;
    this.imgTextShaderRemove = imgTextShaderRemove;
    // Receives the same reference as rootView above; code that replaces one would leave the other
    // pointing at the old root.
    this.main = main;
    this.progressCircular = progressCircular;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvDialer = rvDialer;
    this.rvFont = rvFont;
    this.rvNeedle = rvNeedle;
    this.rvTextShader = rvTextShader;
    this.seekBar = seekBar;
    this.tempTv = tempTv;
    this.tempTvCityUp = tempTvCityUp;
    this.tempTvSideBig = tempTvSideBig;
    this.tempTvTempUp = tempTvTempUp;
    this.tvBg = tvBg;
    this.tvBottom = tvBottom;
    this.tvColor = tvColor;
    this.tvDialer = tvDialer;
    this.tvFont = tvFont;
    this.tvNeedle = tvNeedle;
    this.tvSize = tvSize;
    this.tvTextShader = tvTextShader;
    this.weatherTv = weatherTv;
    this.weatherTvCityUp = weatherTvCityUp;
    this.weatherTvSideBig = weatherTvSideBig;
    this.weatherTvTempUp = weatherTvTempUp;
  }

  /**
   * The narrower ConstraintLayout return type is a covariant override of the View that ViewBinding
   * declares. The result can be passed to an activity's setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes are not resolved against any
   * container and the returned tree is detached.
   */
  @NonNull
  public static ActivityWeatherEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies layout params during inflation even though attachment is
   * done by hand afterwards.
   */
  @NonNull
  public static ActivityWeatherEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_weather_editor, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView is
    // called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so a missing id throws while root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root or an equivalent tree. The view itself must be a
   * ConstraintLayout, and each listed id must resolve among its descendants.
   */
  @NonNull
  public static ActivityWeatherEditorBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the code after it can name the failing lookup.
    // Each step assigns id before searching, so after a break it holds exactly the id whose search
    // returned null.
    int id;
    // The labelled block works as a forward jump. A failed lookup breaks out to the error path
    // below, while full success returns from inside. Code after the block therefore runs only on
    // failure.
    missingId: {
      id = R.id.analog_backgroundImage;
      // findChildViewById returns a generic type that is assigned straight into the declared
      // class. A view that has this id but a different class fails with ClassCastException instead
      // of the missing-view error.
      ShapeableImageView analogBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (analogBackgroundImage == null) {
        break missingId;
      }

      id = R.id.btn_add_widget;
      TextView btnAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cityTv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.cityTvCityUp;
      TextView cityTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvCityUp == null) {
        break missingId;
      }

      id = R.id.cityTvSideBig;
      TextView cityTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (cityTvSideBig == null) {
        break missingId;
      }

      id = R.id.cityTvTempUp;
      TextView cityTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (cityTvTempUp == null) {
        break missingId;
      }

      // Lookups run in field-name order. When several ids are absent, that order decides which one
      // is reported, because only the first failure is named. For example, if both cl_actionbar
      // and cl_bg were missing, the message names cl_actionbar.
      id = R.id.cl_actionbar;
      ConstraintLayout clActionbar = ViewBindings.findChildViewById(rootView, id);
      if (clActionbar == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_color;
      ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
      if (clColor == null) {
        break missingId;
      }

      id = R.id.cl_dialer;
      ConstraintLayout clDialer = ViewBindings.findChildViewById(rootView, id);
      if (clDialer == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_font;
      ConstraintLayout clFont = ViewBindings.findChildViewById(rootView, id);
      if (clFont == null) {
        break missingId;
      }

      id = R.id.cl_needle;
      ConstraintLayout clNeedle = ViewBindings.findChildViewById(rootView, id);
      if (clNeedle == null) {
        break missingId;
      }

      id = R.id.cl_seekbar;
      ConstraintLayout clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.cl_text_shader;
      ConstraintLayout clTextShader = ViewBindings.findChildViewById(rootView, id);
      if (clTextShader == null) {
        break missingId;
      }

      id = R.id.cl_weather;
      ConstraintLayout clWeather = ViewBindings.findChildViewById(rootView, id);
      if (clWeather == null) {
        break missingId;
      }

      // The three weather variant containers are checked independently, so each one must exist in
      // the layout even if only one variant is shown at a time.
      id = R.id.cl_weather_cube_city_up;
      ConstraintLayout clWeatherCubeCityUp = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherCubeCityUp == null) {
        break missingId;
      }

      id = R.id.cl_weather_cube_temp_up;
      ConstraintLayout clWeatherCubeTempUp = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherCubeTempUp == null) {
        break missingId;
      }

      id = R.id.cl_weather_rectangle_temp_side_big;
      ConstraintLayout clWeatherRectangleTempSideBig = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherRectangleTempSideBig == null) {
        break missingId;
      }

      id = R.id.cl_widgets;
      ConstraintLayout clWidgets = ViewBindings.findChildViewById(rootView, id);
      if (clWidgets == null) {
        break missingId;
      }

      id = R.id.custom_analog_widget;
      ConstraintLayout customAnalogWidget = ViewBindings.findChildViewById(rootView, id);
      if (customAnalogWidget == null) {
        break missingId;
      }

      id = R.id.img_bg_remove;
      ImageView imgBgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgBgRemove == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_dialer_remove;
      ImageView imgDialerRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgDialerRemove == null) {
        break missingId;
      }

      id = R.id.img_font_remove;
      ImageView imgFontRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgFontRemove == null) {
        break missingId;
      }

      id = R.id.img_needle_remove;
      ImageView imgNeedleRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgNeedleRemove == null) {
        break missingId;
      }

      id = R.id.img_text_color_remove;
      ImageView imgTextColorRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgTextColorRemove == null) {
        break missingId;
      }

      id = R.id.img_text_shader_remove;
      ImageView imgTextShaderRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgTextShaderRemove == null) {
        break missingId;
      }

      // No search is needed because main is the root itself. This cast throws ClassCastException
      // if rootView is not a ConstraintLayout, before any of the remaining ids are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The lookups resume after main, so an id absent further down is reported only once the root
      // cast above has succeeded.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rv_dialer;
      RecyclerView rvDialer = ViewBindings.findChildViewById(rootView, id);
      if (rvDialer == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rv_needle;
      RecyclerView rvNeedle = ViewBindings.findChildViewById(rootView, id);
      if (rvNeedle == null) {
        break missingId;
      }

      id = R.id.rv_text_shader;
      RecyclerView rvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (rvTextShader == null) {
        break missingId;
      }

      // Like every other field, seekBar is required; a layout variant without it makes bind throw
      // rather than leave the field null.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tempTv;
      TextView tempTv = ViewBindings.findChildViewById(rootView, id);
      if (tempTv == null) {
        break missingId;
      }

      id = R.id.tempTvCityUp;
      TextView tempTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvCityUp == null) {
        break missingId;
      }

      id = R.id.tempTvSideBig;
      TextView tempTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (tempTvSideBig == null) {
        break missingId;
      }

      id = R.id.tempTvTempUp;
      TextView tempTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (tempTvTempUp == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_dialer;
      TextView tvDialer = ViewBindings.findChildViewById(rootView, id);
      if (tvDialer == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_needle;
      TextView tvNeedle = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedle == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_text_shader;
      TextView tvTextShader = ViewBindings.findChildViewById(rootView, id);
      if (tvTextShader == null) {
        break missingId;
      }

      id = R.id.weatherTv;
      TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherTv == null) {
        break missingId;
      }

      id = R.id.weatherTvCityUp;
      TextView weatherTvCityUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvCityUp == null) {
        break missingId;
      }

      id = R.id.weatherTvSideBig;
      TextView weatherTvSideBig = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvSideBig == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all required views were found and the block
      // can return.
      id = R.id.weatherTvTempUp;
      TextView weatherTvTempUp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTvTempUp == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is cast again for the private
      // field, so getRoot() and main refer to the same object.
      return new ActivityWeatherEditorBinding((ConstraintLayout) rootView, analogBackgroundImage,
          btnAddWidget, btnBack, cityTv, cityTvCityUp, cityTvSideBig, cityTvTempUp, clActionbar,
          clBg, clColor, clDialer, clEdit, clFont, clNeedle, clSeekbar, clTextShader, clWeather,
          clWeatherCubeCityUp, clWeatherCubeTempUp, clWeatherRectangleTempSideBig, clWidgets,
          customAnalogWidget, imgBgRemove, imgCamera, imgDialerRemove, imgFontRemove,
          imgNeedleRemove, imgTextColorRemove, imgTextShaderRemove, main, progressCircular, rvBg,
          rvColor, rvDialer, rvFont, rvNeedle, rvTextShader, seekBar, tempTv, tempTvCityUp,
          tempTvSideBig, tempTvTempUp, tvBg, tvBottom, tvColor, tvDialer, tvFont, tvNeedle, tvSize,
          tvTextShader, weatherTv, weatherTvCityUp, weatherTvSideBig, weatherTvTempUp);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message identifies
    // the view. getResourceName throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers receive either a
    // fully populated binding or an exception. getResourceName gives the "package:type/entry"
    // form, for example "com.tortador.myastheticwidgets:id/cl_bg" when the cl_bg lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
