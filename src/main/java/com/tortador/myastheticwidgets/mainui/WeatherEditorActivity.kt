/*
 * Runs an editor screen where the user styles a weather widget preview before adding it to the
 * home screen. onCreate reads one WeatherWidgetModel by the "widgetPosition" extra, writes its
 * default color, font and background into MySharedPreferences, and wires pickers for background
 * color, text color, text shader image, font, text size and a gallery or camera photo. Each picker
 * changes the preview text views or background, saves the choice to preferences, and then redraws
 * clWidgets into captureBitmap. The add button picks a theme key from the model's flags and hands
 * that bitmap to a cube or rectangle bottom sheet. Weather text comes from WeatherUpdate, which
 * getWeatherWithCallBack starts from both onCreate and onResume.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.palette.graphics.Palette
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.RateUsWithReviewDialog
import com.tortador.myastheticwidgets.databinding.ActivityWeatherEditorBinding
import com.tortador.myastheticwidgets.editoradapters.BackgroundColorAdapter
import com.tortador.myastheticwidgets.editoradapters.ColorAdapter
import com.tortador.myastheticwidgets.editoradapters.DialerColorAdapter
import com.tortador.myastheticwidgets.editoradapters.FontStyleAdapter
import com.tortador.myastheticwidgets.editoradapters.NeedleColorAdapter
import com.tortador.myastheticwidgets.editoradapters.TextShadersColorAdapter
import com.tortador.myastheticwidgets.interfaces.onItemClickListener
import com.tortador.myastheticwidgets.models.WeatherWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleThemeBottomSheet
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds its editing state in fields set once in onCreate from the chosen model, plus captureBitmap
 * and imageUri, which later callbacks read and replace.
 */
class WeatherEditorActivity : AppCompatActivity() {
    /**
     * Delegates.notNull throws IllegalStateException on any read before onCreate assigns it from
     * the model.
     */
    private var thumbImage by Delegates.notNull<Int>()
    /**
     * Drawable resource id of the model's background; it is drawn in the preview, restored when
     * the background is removed, and decoded when the widget is added.
     */
    private var widgetBgImage by Delegates.notNull<Int>()
    /**
     * Index into weatherListMain, taken from the "widgetPosition" extra with 0 when the extra is
     * missing.
     */
    private var widgetPosition: Int = 0
    /**
     * Latest snapshot of clWidgets, replaced after every edit; null until the first capture or
     * whenever the layout had zero size at capture time.
     */
    private var captureBitmap: Bitmap? = null
    /**
     * Filled in onCreate with a mutable copy of the list from AllDataList; only the entry at
     * widgetPosition is read.
     */
    private lateinit var weatherListMain: MutableList<WeatherWidgetModel>
    /**
     * Flags copied from the model; together they decide which preview container upDateUiWithThem
     * shows and which theme key btnAddWidget saves.
     */
    private var isWeather = false
    private var isLeft = false
    private var isRight = false
    private var isRectangle = false
    private var isBackgroundChangeable = false
    private var isCube = false
    private var isCityUp = false
    private var isTempUp = false
    private var isTempSideBig = false
    private val PICK_IMAGE = 100
    /**
     * Passed to requestPermissions and compared again in onRequestPermissionsResult to tell the
     * camera request apart from others.
     */
    private val CAMERA_REQUEST_CODE = 101
    /**
     * Shared between openCamera, which sets the capture target, cameraLauncher, which crops it,
     * and the pick and crop callbacks, which replace it; a background color choice sets it to
     * null.
     */
    private var imageUri: Uri? = null
    /**
     * Resource ids written to preferences as analog defaults in onCreate; hourHand and minuteHand
     * are also passed to the bottom sheets.
     */
    private var dialer = R.drawable.clock_face
    private var hourHand = R.drawable.hour_hand
    private var minuteHand = R.drawable.minute_hand
    private var secondHand = R.drawable.minute_hand
    /**
     * Model default text color as a string for Color.parseColor, which accepts forms such as
     * "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on anything else.
     */
    private var weatherColor = "#000000"
    /**
     * Font resource name resolved through getTypefaceFromFontName, which falls back to font10 when
     * no resource has this name.
     */
    private var weatherFont = "font1"
    /**
     * Copied from the fromWidgets preference with toString(), so a null preference becomes the
     * text "null" and the "weather" checks fail.
     */
    private var widgetType = "null"
    /**
     * Launched from WeatherCameraLaunchTask in openCamera, which is why it is not private.
     */
    lateinit var cameraLauncher: androidx.activity.result.ActivityResultLauncher<Intent>
    /**
     * Each list is filled from EditorLists in onCreate and handed to its adapter, which shows one
     * swatch per entry.
     */
    private lateinit var colorList: ArrayList<Int>
    private lateinit var backgroundColorList: ArrayList<Int>
    private lateinit var dialerColorList: ArrayList<Int>
    private lateinit var needleColorList: ArrayList<Int>
    private lateinit var textShaderColorList: ArrayList<Int>
    private lateinit var fontStyleList: ArrayList<String>

    private lateinit var colorAdapter: ColorAdapter
    private lateinit var backgroundColorAdapter: BackgroundColorAdapter
    private lateinit var textShaderColorAdapter: TextShadersColorAdapter
    private lateinit var dialerColorAdapter: DialerColorAdapter
    private lateinit var needleColorAdapter: NeedleColorAdapter
    private lateinit var fontStyleAdapter: FontStyleAdapter
    private lateinit var mySharedPreference: MySharedPreferences
    /**
     * Registered in onCreate; the gallery result feeds the crop step through cropLauncher.
     */
    private lateinit var pickImageLauncher: androidx.activity.result.ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: androidx.activity.result.ActivityResultLauncher<Intent>
    /**
     * Assigned first in onCreate; every view access in this class, including those in callbacks,
     * goes through it.
     */
    lateinit var binding : ActivityWeatherEditorBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as content before any listener or preference work, since
        // the code below reads view sizes and attaches listeners to bound views.
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

         // Lays content out under a transparent status bar; light status bar appearance draws dark
         // status icons for a light background.
         window.decorView.systemUiVisibility =
             View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Preferences are the channel to the widget: each choice below is saved here, and the
        // rating flags are read right away.
        mySharedPreference = MySharedPreferences(this)
        val rateUsDone = mySharedPreference.ratingDone
        val doItLaterValue = mySharedPreference.fromClickLaterRating

        // The prompt is shown only when the user has neither rated nor chosen to rate later.
        if (!rateUsDone && !doItLaterValue) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000) // 5 seconds delay
                // The scope is not tied to the activity lifecycle, so after five seconds the
                // activity may already be closing; showing a dialog on a finishing or destroyed
                // activity would fail.
                if (!isFinishing && !isDestroyed) {
                    RateUsWithReviewDialog().showRateUsWithReviewDialog(this@WeatherEditorActivity)
                }
            }
        }


        // Captures each text view's starting size in pixels before any scaling; applyScaledSizes
        // always multiplies these originals, so repeated slider moves do not compound. The order
        // here must match the indices 0 to 11 used there.
        baseSizes = mutableListOf(
            binding.cityTv.textSize,
            binding.weatherTv.textSize,
            binding.tempTv.textSize,
            binding.cityTvCityUp.textSize,
            binding.weatherTvCityUp.textSize,
            binding.tempTvCityUp.textSize,
            binding.cityTvTempUp.textSize,
            binding.weatherTvTempUp.textSize,
            binding.tempTvTempUp.textSize,
            binding.cityTvSideBig.textSize,
            binding.weatherTvSideBig.textSize,
            binding.tempTvSideBig.textSize
        )

        // SeekBar: 0..200 → scale 0.8f..2.0f
        binding.seekBar.max = 200
        // The listener is attached after this line, so this does not resize any text by itself.
        binding.seekBar.progress = Math.round((1.0f - 0.8f) / (2.0f - 0.8f) * 200)
        // The bar starts at scale 1.0, the size the preview text has, and the widget is given the
        // same scale until the bar is moved.
        mySharedPreference.setWidgetTextSize(1.0f)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Map progress (0..200) to scale (0.8..2.0)
                val scale = 0.8f + (progress / 200f) * 1.2f   // 0.8f .. 2.0f
                // Example: progress 100 gives 0.8 + 0.5 × 1.2 = 1.4, so every text view is drawn
                // at 1.4 times its size from baseSizes; the starting progress 33 gives 0.998.
                applyScaledSizes(scale)
                // Saved on every step, including steps not made by the user, so the preference
                // always matches the last size applied.
                mySharedPreference.setWidgetTextSize(scale)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        widgetType = mySharedPreference.fromWidgets.toString()
        // The index must be within the size of the list from AllDataList, or the reads below throw
        // IndexOutOfBoundsException.
        widgetPosition = intent.getIntExtra("widgetPosition", 0)
        weatherListMain = AllDataList(this).getWeatherWidgetList().toMutableList()
        // Every flag and default is read from the same model entry, so the preview and the saved
        // preferences start from one consistent style.
        thumbImage = weatherListMain[widgetPosition].thumbnail
        widgetBgImage = weatherListMain[widgetPosition].widgetBgImage
        isRectangle = weatherListMain[widgetPosition].isRectangle
        isWeather = weatherListMain[widgetPosition].isWeather
        isRight = weatherListMain[widgetPosition].isRight
        isLeft = weatherListMain[widgetPosition].isLeft
        weatherColor = weatherListMain[widgetPosition].weatherColor
        weatherFont = weatherListMain[widgetPosition].weatherFont
        isBackgroundChangeable = weatherListMain[widgetPosition].isBackgroundChangeable
        isCube = weatherListMain[widgetPosition].isCube
        isCityUp = weatherListMain[widgetPosition].isCityUp
        isTempUp = weatherListMain[widgetPosition].isTempUp
        isTempSideBig = weatherListMain[widgetPosition].isTempSideBig
        // The model defaults are saved first, so a widget added without any edit still gets this
        // model's color, font and background.
        mySharedPreference.setWidgetTextColor(weatherColor)
        mySharedPreference.setWidgetFontStyle(weatherFont)
        isBackgroundChangeable = weatherListMain[widgetPosition].isBackgroundChangeable
        mySharedPreference.setBgImageDrawable(widgetBgImage)

        // Analog defaults are saved for this widget as well, so those preference values hold this
        // screen's resource ids.
        mySharedPreference.setAnalogDialer(dialer)
        mySharedPreference.setAnalogHourHand(hourHand)
        mySharedPreference.setAnalogMinuteHand(minuteHand)
        mySharedPreference.setAnalogSecondHand(secondHand)
        mySharedPreference.setIsBackgroundChangeable(isBackgroundChangeable)
        // Shows the spinner and hides the add button until the weather callbacks run.
        getWeatherWithCallBack()

        // The background preview is set only for the weather widget type; other types keep the
        // layout's own images.
        if (widgetType == "weather") {
            binding.clNeedle.visibility = View.GONE
            binding.clDialer.visibility = View.GONE
            binding.customAnalogWidget.visibility = View.VISIBLE
            if (isRectangle) {
                // Rectangle models keep the layout's width for the background; the thumbnail of
                // the remove button shows the same image.
                binding.analogBackgroundImage.setImageResource(widgetBgImage) // Apply the background

            binding.imgBgRemove.setImageResource(widgetBgImage) // Apply the background

            } else {
                // Non-rectangle models get a 200dp wide background; on a density of 3.0 this is
                // (200 × 3.0).toInt() = 600 pixels.
                val context = binding.root.context
                val scale = context.resources.displayMetrics.density
                val widthInDp = 200
                val widthInPx = (widthInDp * scale).toInt()
                val layoutParams = binding.analogBackgroundImage.layoutParams
                layoutParams.width = widthInPx
                binding.analogBackgroundImage.setImageResource(widgetBgImage) // Apply the background
                binding.imgBgRemove.setImageResource(widgetBgImage) // Apply the background

            }
        }

        binding.imgCamera.setOnClickListener {
            showCameraDialog()
        }

        binding.imgBgRemove.setOnClickListener {
            // Removing the background saves the text "null" for both the color and the photo path,
            // the marker other reset paths in this class also store.
            Toast.makeText(this, "Image Removed", Toast.LENGTH_SHORT).show()
            mySharedPreference.setWidgetBgColor("null")
            mySharedPreference.setBgImageUri("null")
            // Clear any previously set color filter
            binding.analogBackgroundImage.clearColorFilter()
            // The color filter is cleared before the original resource is set again, since a
            // filter from a color pick would otherwise still tint it.
            binding.analogBackgroundImage.setImageResource(widgetBgImage)
            binding.analogBackgroundImage.invalidate()
            // Recapture the layout as a bitmap
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }


        binding.imgTextColorRemove.setOnClickListener {
            // Reset the widget text color in shared preferences
            mySharedPreference.setWidgetTextColor("null")

            // Reset the text color for all TextViews
            binding.cityTv.setTextColor(Color.parseColor(weatherColor))
            // Restores the model's color on all twelve text views, not only the visible group, so
            // any container shown later already matches.
            binding.weatherTv.setTextColor(Color.parseColor(weatherColor))
            binding.tempTv.setTextColor(Color.parseColor(weatherColor))

            binding.cityTvCityUp.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvCityUp.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvCityUp.setTextColor(Color.parseColor(weatherColor))

            binding.cityTvTempUp.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvTempUp.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvTempUp.setTextColor(Color.parseColor(weatherColor))

            binding.cityTvSideBig.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvSideBig.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvSideBig.setTextColor(Color.parseColor(weatherColor))

            // Recapture the updated layout as a bitmap
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Resets both the saved text color and the shader; shader id 0 is the value that the text
        // color picker also stores for "no shader".
        binding.imgTextShaderRemove.setOnClickListener {
            // Reset the widget text color in shared preferences
            mySharedPreference.setWidgetTextColor("null")
            mySharedPreference.setTextShaderColor(0)

            // Reset text color and remove shader for all TextViews
            binding.weatherTv.paint.shader = null
            // A paint shader takes the place of the text color when drawing, so it must be cleared
            // before the restored color can show.
            binding.cityTv.paint.shader = null
            binding.tempTv.paint.shader = null
            binding.weatherTv.setTextColor(Color.parseColor(weatherColor))
            binding.cityTv.setTextColor(Color.parseColor(weatherColor))
            binding.tempTv.setTextColor(Color.parseColor(weatherColor))
            // Invalidation redraws the views so the next capture sees plain text.
            binding.weatherTv.invalidate()
            binding.cityTv.invalidate()
            binding.tempTv.invalidate()

            binding.weatherTvCityUp.paint.shader = null
            binding.cityTvCityUp.paint.shader = null
            binding.tempTvCityUp.paint.shader = null
            binding.weatherTvCityUp.setTextColor(Color.parseColor(weatherColor))
            binding.cityTvCityUp.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvCityUp.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvCityUp.invalidate()
            binding.cityTvCityUp.invalidate()
            binding.tempTvCityUp.invalidate()

            binding.cityTvTempUp.paint.shader = null
            binding.weatherTvTempUp.paint.shader = null
            binding.tempTvTempUp.paint.shader = null
            binding.cityTvTempUp.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvTempUp.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvTempUp.setTextColor(Color.parseColor(weatherColor))
            binding.cityTvTempUp.invalidate()
            binding.weatherTvTempUp.invalidate()
            binding.tempTvTempUp.invalidate()

            binding.weatherTvSideBig.paint.shader = null
            binding.cityTvSideBig.paint.shader = null
            binding.tempTvSideBig.paint.shader = null
            binding.weatherTvSideBig.setTextColor(Color.parseColor(weatherColor))
            binding.cityTvSideBig.setTextColor(Color.parseColor(weatherColor))
            binding.tempTvSideBig.setTextColor(Color.parseColor(weatherColor))
            binding.weatherTvSideBig.invalidate()
            binding.cityTvSideBig.invalidate()
            binding.tempTvSideBig.invalidate()

            // Recapture the layout as a bitmap
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // The text "null" is saved as the font, while the preview goes back to the model's own
        // font through the same lookup used elsewhere.
        binding.imgFontRemove.setOnClickListener {
            // Reset the widget font style in shared preferences
            mySharedPreference.setWidgetFontStyle("null")

            // Get the typeface for the default font
            val typeface = getTypefaceFromFontName(this, weatherFont)

            // Apply the typeface to all TextViews
            binding.cityTv.typeface = typeface
            binding.weatherTv.typeface = typeface
            binding.tempTv.typeface = typeface

            binding.cityTvCityUp.typeface = typeface
            binding.weatherTvCityUp.typeface = typeface
            binding.tempTvCityUp.typeface = typeface

            binding.cityTvTempUp.typeface = typeface
            binding.weatherTvTempUp.typeface = typeface
            binding.tempTvTempUp.typeface = typeface

            binding.cityTvSideBig.typeface = typeface
            binding.weatherTvSideBig.typeface = typeface
            binding.tempTvSideBig.typeface = typeface

            // Recapture the updated layout as a bitmap
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        binding.btnAddWidget.setOnClickListener {
            // The layout is shown before the capture fallback; the capture still returns null when
            // clWidgets has no size yet, and then no sheet is shown.
            binding.clWidgets.visibility = View.VISIBLE
            // Reuses the snapshot from the last edit and captures anew only when there is none.
            var widgetBitmap = captureBitmap ?: captureLayoutAsBitmap(binding.clWidgets)
            // Decodes the model background resource; only its toString() text is saved below.
            val resBitmap = BitmapFactory.decodeResource(
                resources,
                widgetBgImage
            )
            mySharedPreference.setBgImageBitmapString(resBitmap.toString())

            // Cube models save one theme key per matching flag, in the order city up, temp up,
            // temp side big; side big applies only when none of the left, right or rectangle flags
            // is set.
            if (isWeather && isCube) {
                if (isCityUp) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherCubeCityUp")
                }
                if (isTempUp) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherCubeTempUp")
                }
                if (isTempSideBig && !isLeft && !isRight && !isRectangle) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherCubeTempSideBig")
                }
                // Posted so the sheet opens after the current layout pass; the same bitmap is
                // passed for all three image arguments.
                binding.clWidgets.post {
                    widgetBitmap?.let {
                        WeatherCubeThemeBottomSheet(
                            this,
                            it,
                            it,
                            it,
                            hourHand,
                            minuteHand,
                            "font6",
                            "#000000",
                            "#000000"
                        ).showAnalogClockBottomSheet()
                    }
                }
            }

            // Rectangle models without the cube flag: "weatherRectangleCenter" for any non
            // side-big model, "weatherRectangleLeft" for left side-big, and
            // "weatherRectangleRight" only for right models without side big, which were already
            // given the center key just before.
            if (isWeather && isRectangle && !isCube) {
                if (!isTempSideBig) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherRectangleCenter")
                }
                if (isLeft && isTempSideBig) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherRectangleLeft")
                }
                if (!isTempSideBig && !isLeft && isRight) {
                    mySharedPreference.setVisibilityOfWidgetTheme("weatherRectangleRight")
                }
                binding.clWidgets.post {
                    widgetBitmap?.let {
                        WeatherRectangleThemeBottomSheet(
                            this,
                            it,
                            it,
                            it,
                            hourHand,
                            minuteHand,
                            "font6",
                            "#000000",
                            "#000000"
                        ).showAnalogClockBottomSheet()
                    }
                }
            }
        }


        // Four separate calls give four separate list objects, so an adapter changing its list
        // does not affect another.
        backgroundColorList = EditorLists().getColorList() as ArrayList<Int>
        colorList = EditorLists().getColorList() as ArrayList<Int>
        dialerColorList = EditorLists().getColorList() as ArrayList<Int>
        needleColorList = EditorLists().getColorList() as ArrayList<Int>
        fontStyleList = EditorLists().getFontStyles() as ArrayList<String>
        // The shader list holds drawable resource ids that applyTextShaderEffect decodes as
        // bitmaps.
        textShaderColorList = EditorLists().getShaderList() as ArrayList<Int>

        val backgroundColorClickListener = object : BackgroundColorAdapter.OnColorClickListener {
            override fun onColorClick(colorBackValue: Int, position: Int) {
                // Convert the integer to a hexadecimal string and prepend '#'
                val hexColor = "#%08X".format(colorBackValue.toLong() and 0xFFFFFFFF)
                mySharedPreference.setWidgetBgColor(hexColor)
                // A chosen color takes the place of any picked photo reference.
                imageUri = null
                // SRC_IN paints the chosen color only where the image has pixels, so the
                // background keeps its shape and transparent edges; models whose background cannot
                // change save the color but keep the preview as it is.
                if (isBackgroundChangeable) {
                    binding.analogBackgroundImage.setColorFilter(
                        Color.parseColor(hexColor),
                        android.graphics.PorterDuff.Mode.SRC_IN
                    )
                    binding.analogBackgroundImage.invalidate()
                }
                // Recapture the updated layout as a bitmap
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        }
        backgroundColorAdapter = BackgroundColorAdapter(this, backgroundColorList, backgroundColorClickListener)
        binding.rvBg.adapter = backgroundColorAdapter


        val colorClickListener = object : ColorAdapter.OnColorClickListener {
            override fun onColorClick(colorIntValue: Int, position: Int) {
                // Same masking as the background picker, so the saved text is always "#AARRGGBB".
                val hexColor = "#%08X".format(colorIntValue.toLong() and 0xFFFFFFFF)
                mySharedPreference.setWidgetTextColor(hexColor)
                // Choosing a plain color cancels any text shader, both in preferences and on
                // screen below.
                mySharedPreference.setTextShaderColor(0)
                // Views change only for weather models; the color is saved either way.
                if (isWeather) {
                    // The shader must be removed first, because while a paint has a shader the
                    // text color is not used to fill the glyphs.
                    binding.weatherTv.paint.shader = null
                    binding.cityTv.paint.shader = null
                    binding.tempTv.paint.shader = null
                    binding.weatherTv.setTextColor(Color.parseColor(hexColor))
                    binding.cityTv.setTextColor(Color.parseColor(hexColor))
                    binding.tempTv.setTextColor(Color.parseColor(hexColor))
                    binding.weatherTv.invalidate()
                    binding.cityTv.invalidate()
                    binding.tempTv.invalidate()

                    binding.weatherTvCityUp.paint.shader = null
                    binding.cityTvCityUp.paint.shader = null
                    binding.tempTvCityUp.paint.shader = null
                    binding.weatherTvCityUp.setTextColor(Color.parseColor(hexColor))
                    binding.cityTvCityUp.setTextColor(Color.parseColor(hexColor))
                    binding.tempTvCityUp.setTextColor(Color.parseColor(hexColor))
                    binding.weatherTvCityUp.invalidate()
                    binding.cityTvCityUp.invalidate()
                    binding.tempTvCityUp.invalidate()

                    binding.cityTvTempUp.paint.shader = null
                    binding.weatherTvTempUp.paint.shader = null
                    binding.tempTvTempUp.paint.shader = null
                    binding.cityTvTempUp.setTextColor(Color.parseColor(hexColor))
                    binding.weatherTvTempUp.setTextColor(Color.parseColor(hexColor))
                    binding.tempTvTempUp.setTextColor(Color.parseColor(hexColor))
                    binding.cityTvTempUp.invalidate()
                    binding.weatherTvTempUp.invalidate()
                    binding.tempTvTempUp.invalidate()


                    binding.weatherTvSideBig.paint.shader = null
                    binding.cityTvSideBig.paint.shader = null
                    binding.tempTvSideBig.paint.shader = null
                    binding.weatherTvSideBig.setTextColor(Color.parseColor(hexColor))
                    binding.cityTvSideBig.setTextColor(Color.parseColor(hexColor))
                    binding.tempTvSideBig.setTextColor(Color.parseColor(hexColor))
                    binding.weatherTvSideBig.invalidate()
                    binding.cityTvSideBig.invalidate()
                    binding.tempTvSideBig.invalidate()
                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        }

        colorAdapter = ColorAdapter(this, colorList, colorClickListener)
        binding.rvColor.adapter = colorAdapter



        // The font adapter gets its listener through a setter, unlike the color adapters, which
        // take it in the constructor.
        fontStyleAdapter = FontStyleAdapter(this, fontStyleList)
        // Set up onFontClickListener
        fontStyleAdapter.setOnItemClickListener(object : onItemClickListener {
            override fun onItemClick(fontStyles: String, position: Int) {
                // Save the selected font style to preferences
                mySharedPreference.setWidgetFontStyle(fontStyles)

                // If the widget is in weather mode, apply the new font to all TextViews
                if (isWeather) {
                    // Get the Typeface for the selected font by resolving its name
                    val newTypeface = getTypefaceFromFontName(this@WeatherEditorActivity, fontStyles)

                    // Apply the new Typeface to each TextView
                    binding.apply {
                        // All four groups get the font, so switching the visible container later
                        // keeps the choice.
                        cityTv.typeface = newTypeface
                        weatherTv.typeface = newTypeface
                        tempTv.typeface = newTypeface

                        weatherTvCityUp.typeface = newTypeface
                        cityTvCityUp.typeface = newTypeface
                        tempTvCityUp.typeface = newTypeface

                        cityTvTempUp.typeface = newTypeface
                        weatherTvTempUp.typeface = newTypeface
                        tempTvTempUp.typeface = newTypeface

                        weatherTvSideBig.typeface = newTypeface
                        cityTvSideBig.typeface = newTypeface
                        tempTvSideBig.typeface = newTypeface
                    }
                }

                // Update the captured bitmap with the new font style
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        })
        binding.rvFont.adapter = fontStyleAdapter



        // The shader adapter also gets its listener through a setter.
        textShaderColorAdapter = TextShadersColorAdapter(this, textShaderColorList)
        textShaderColorAdapter.setOnShaderClickListener(object :
            TextShadersColorAdapter.OnShaderClickListener {
            override fun onShaderClick(shader: Int, position: Int) {
                // Handle the shader click
                mySharedPreference.setTextShaderColor(shader)
                mySharedPreference.setWidgetTextColor("null")
                mySharedPreference.setAnalogNeedlesColor("null")
                mySharedPreference.setDialerColor("null")
                // The snapshot for this change is taken later, inside the Palette callback of
                // applyTextShaderEffect.
                applyTextShaderEffect(shader)
            }
        })
        binding.rvTextShader.adapter = textShaderColorAdapter


        // Result launchers must be registered before the activity is started, which is why all
        // three are created in onCreate and never at click time.
        pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The picked content URI is kept in the field as well as used for the crop.
                    val imageUri = result.data?.data
                    this.imageUri = imageUri
                    if (imageUri != null) {
                        // A file named with the current time in the cache directory gives each
                        // crop its own output file.
                        val destinationUri = Uri.fromFile(
                            File(
                                cacheDir,
                                "cropped_${System.currentTimeMillis()}.jpg"
                            )
                        )
                        // UCrop limits the result to a 1:1 crop of at most 1080 by 1080 pixels.
                        val uCropIntent =
                            UCrop.of(imageUri, destinationUri) // Start cropping the picked image
                                .withAspectRatio(1f, 1f) // For square crop
                                .withMaxResultSize(1080, 1080) // Set max output size
                                .getIntent(this)

                        // cropLauncher is assigned later in onCreate; this lambda only runs after
                        // the user picks an image, by which time that assignment has happened.
                        cropLauncher.launch(uCropIntent)
                        // A photo replaces any background color, both in preferences and as a
                        // color filter on the preview.
                        mySharedPreference.setWidgetBgColor("null")
                        binding.analogBackgroundImage.clearColorFilter()
                    }
                }
            }

        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Camera capture was successful, use imageUri to crop the image
                    val imageUri = this.imageUri
                    // A null field means no capture target was created, and then nothing is
                    // cropped.
                    if (imageUri != null) {
                        val destinationUri = Uri.fromFile(
                            File(
                                cacheDir,
                                "cropped_${System.currentTimeMillis()}.jpg"
                            )
                        )
                        val uCropIntent =
                            UCrop.of(imageUri, destinationUri) // Start cropping the captured image
                                .withAspectRatio(1f, 1f) // For square crop
                                .withMaxResultSize(1080, 1080) // Set max output size
                                .getIntent(this)

                        // Cropping and clearing of the background color follow the same steps as
                        // the gallery path.
                        cropLauncher.launch(uCropIntent)
                        mySharedPreference.setWidgetBgColor("null")
                        binding.analogBackgroundImage.clearColorFilter()
                    }
                }
            }

        cropLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped file's URI from the result intent; a null
                    // result leaves the preview as it is.
                    val resultUri = UCrop.getOutput(result.data!!)
                    resultUri?.let { nonNullUri ->
                        imageUri = nonNullUri
                        handleCroppedImage(nonNullUri) // Handle the cropped image using the non-null URI
                    }
                }
            }


    }

    /**
     * Fills the text of every weather preview view with an image taken from a drawable resource,
     * then schedules a new snapshot once Palette has processed the same image.
     */
    fun applyTextShaderEffect(shaderResId: Int) {
        // The resource must decode to a bitmap, since BitmapShader needs a real bitmap to sample.
        val bitmapImage: Bitmap = BitmapFactory.decodeResource(resources, shaderResId)

        // Create a shader using the Bitmap
        val shader = BitmapShader(bitmapImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Apply the shader to the TextView's paint
        if (isWeather) {
            binding.cityTv.paint.shader = shader
            // Setting the same text again makes the TextView rebuild its layout with the new
            // paint, and invalidate then redraws it.
            binding.cityTv.text = binding.cityTv.text // This forces the TextView to update
            binding.cityTv.invalidate()
            binding.weatherTv.paint.shader = shader
            binding.weatherTv.text = binding.weatherTv.text // This forces the TextView to update
            binding.weatherTv.invalidate()
            binding.tempTv.paint.shader = shader
            binding.tempTv.text = binding.tempTv.text // This forces the TextView to update
            binding.tempTv.invalidate()


            // Apply the shader to the TextView's paint
            binding.weatherTvCityUp.paint.shader = shader
            binding.weatherTvCityUp.text = binding.weatherTvCityUp.text // This forces the TextView to update
            binding.weatherTvCityUp.invalidate()
            // Apply the shader to the TextView's paint
            binding.cityTvCityUp.paint.shader = shader
            binding.cityTvCityUp.text = binding.cityTvCityUp.text // This forces the TextView to update
            binding.cityTvCityUp.invalidate()

            // Apply the shader to the TextView's paint
            binding.tempTvCityUp.paint.shader = shader
            binding.tempTvCityUp.text = binding.tempTvCityUp.text // This forces the TextView to update
            binding.tempTvCityUp.invalidate()


            // Apply the shader to the TextView's paint
            binding.weatherTvTempUp.paint.shader = shader
            binding.weatherTvTempUp.text = binding.weatherTvTempUp.text // This forces the TextView to update
            binding.weatherTvTempUp.invalidate()

            // Apply the shader to the TextView's paint
            binding.cityTvTempUp.paint.shader = shader
            binding.cityTvTempUp.text = binding.cityTvTempUp.text // This forces the TextView to update
            binding.cityTvTempUp.invalidate()

            // Apply the shader to the TextView's paint
            binding.tempTvTempUp.paint.shader = shader
            binding.tempTvTempUp.text = binding.tempTvTempUp.text // This forces the TextView to update
            binding.tempTvTempUp.invalidate()

            // Apply the shader to the TextView's paint
            binding.weatherTvSideBig.paint.shader = shader
            binding.weatherTvSideBig.text = binding.weatherTvSideBig.text // This forces the TextView to update
            binding.weatherTvSideBig.invalidate()
            // Apply the shader to the TextView's paint
            binding.cityTvSideBig.paint.shader = shader
            binding.cityTvSideBig.text = binding.cityTvSideBig.text // This forces the TextView to update
            binding.cityTvSideBig.invalidate()

            // Apply the shader to the TextView's paint
            binding.tempTvSideBig.paint.shader = shader
            binding.tempTvSideBig.text = binding.tempTvSideBig.text // This forces the TextView to update
            binding.tempTvSideBig.invalidate()
        }


        // The drawable is loaded again so Palette can work on its bitmap; only a BitmapDrawable
        // exposes one.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            shaderResId,
            null
        )

        // Ensure the drawable is a BitmapDrawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap

            // Generate the Palette asynchronously
            Palette.from(bitmap).generate { palette ->
                // Check if palette is not null before accessing
                palette?.let {
                    // Get the vibrant swatch from the palette
                    val vibrantSwatch = it.getVibrantSwatch()

                    // Check if the vibrant swatch is not null
                    vibrantSwatch?.let { swatch ->
                        Log.d("Palette", "No vibrant color found." + swatch.rgb)
                        // Both branches recapture, so the snapshot is taken whether or not a
                        // vibrant swatch is found.
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

                    } ?: run {
                        // Handle the case where the vibrant swatch is null
                        Log.d("Palette", "No vibrant color found.")
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    }
                }
            }

        } else {
            // For a drawable that is not a BitmapDrawable, no snapshot is taken for this shader.
            Log.e("Drawable", "The provided drawable is not a BitmapDrawable.")
        }
    }

    /**
     * Looks the name up as a font resource of this package; getIdentifier returns 0 when no
     * resource has that name, so for example an unknown name falls back to font10 and never yields
     * a missing typeface id.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        val fontId = context.resources.getIdentifier(fontName, "font", context.packageName)
        return if (fontId != 0) {
            ResourcesCompat.getFont(context, fontId)
        } else {
            // Fallback to the default font if not found
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }


    /**
     * Draws a view as it currently looks into a new bitmap; every editor action uses it to keep
     * captureBitmap current.
     */
    fun captureLayoutAsBitmap(layout: View): Bitmap? {
        // A view that has not been measured, or is gone, has a width or height of 0, and
        // createBitmap would throw for a zero size.
        if (layout.width == 0 || layout.height == 0) {
            return null // Return null if the layout is not measured yet
        }

        // ARGB_8888 keeps transparency and uses 4 bytes a pixel; a 600 by 300 layout takes 720,000
        // bytes.
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        // draw renders the view and its children at their present state, including color filters
        // and shaders.
        layout.draw(canvas)

        return bitmap
    }

    private fun openGallery() {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a stream,
        // which handleCroppedImage later needs.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            val chooser = Intent.createChooser(intent, "Select Image")
            pickImageLauncher.launch(chooser)
        } catch (ex: Exception) {
            Toast.makeText(this, "No suitable app found to pick images", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Decodes the cropped image at a size near the preview, shows it, saves a PNG snapshot of the
     * background view to app storage and records that file's path in preferences.
     */
    private fun handleCroppedImage(uri: Uri) {
        // Posted so the background view has its laid-out width and height before they are used for
        // sampling.
        binding.analogBackgroundImage.post {
            try {
                // Decode the image to get its bounds
                val options = BitmapFactory.Options().apply {
                    // The first pass reads only the image size into options and allocates no
                    // pixels.
                    inJustDecodeBounds = true
                }
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                // Calculate inSampleSize based on target ImageView size
                options.inSampleSize = calculateInSampleSize(
                    options,
                    binding.analogBackgroundImage.width,
                    binding.analogBackgroundImage.height
                )
                // The second pass must turn bounds-only mode off again, or decodeStream would
                // return null.
                options.inJustDecodeBounds = false

                // Decode the image using the calculated inSampleSize
                val bitmap = contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                bitmap?.let { nonNullBitmap ->
                    // Set the bitmap directly to the ImageView
                    binding.analogBackgroundImage.setImageBitmap(nonNullBitmap)

                    // Capture the final layout as a bitmap and save it
                    val finalBitmap = captureLayoutAsBitmap(binding.analogBackgroundImage)
                    val timestamp = System.currentTimeMillis()
                    // filesDir keeps the file after the cache is cleared, and the timestamp gives
                    // each photo a new name.
                    val mFileTemp = File(filesDir, "widget_bg_$timestamp.png")
                    FileOutputStream(mFileTemp).use { out ->
                        finalBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                    // The widget side reads the background from this saved path.
                    mySharedPreference.setBgImageUri(mFileTemp.toString())
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

                }
            } catch (e: Exception) {
                e.printStackTrace() // Handle exception
            }
        }
    }

    /**
     * Returns the largest power of two that keeps both halves of the image at least the requested
     * size. Example: a 4000 by 3000 image for a 500 by 500 view gives halves 2000 and 1500; 1
     * passes, 2 passes (1000, 750), 4 fails (500, 375 < 500), so the result is 4 and the decode is
     * about 1000 by 750.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Images already no larger than the target in both directions keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }


    /**
     * Returns a new bitmap of the same size whose corners outside a rounded rectangle stay
     * transparent; the input bitmap is not changed.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(output)

        val paint = Paint().apply {
            isAntiAlias = true
            // The shader fills the rounded rectangle with the source pixels, so only its inside is
            // copied.
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Draw a rounded rectangle
        val rect = android.graphics.RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        return output
    }

    /**
     * Opens the camera at once when the permission is already granted; otherwise the flow
     * continues in onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        } else {
            openCamera()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so checking the first result is enough; a denial does
        // nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }


    private fun openCamera() {
        // The file is created on the IO dispatcher to keep disk work off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The app's external pictures folder needs no storage permission, and a timestamped
            // name gives each capture its own file.
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(dir, "camera_image_${System.currentTimeMillis()}.jpg")

            file.createNewFile() // Ensure the file is created

            // Retrieve the Uri for the FileProvider
            imageUri = FileProvider.getUriForFile(
                this@WeatherEditorActivity,
                "com.colorwidgets.aestheticwidgets.homescreenwidgets.fileprovider",
                file
            )

            // Launch the Intent to capture image
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // The write grant lets the camera app store the picture at a content URI it could
                // not otherwise open.
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // Make sure to switch back to the main thread before launching the camera
            withContext(Dispatchers.Main) {
                WeatherCameraLaunchTask(this@WeatherEditorActivity, intent).start()
            }
        }
    }

    /**
     * Shows a dialog with camera, gallery and cancel buttons; each button closes the dialog after
     * starting its action.
     */
    fun showCameraDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.camera_option_layout, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)

        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own shape and corners show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnCamera: TextView = dialogView.findViewById(R.id.btn_camera)
        val btnGallery: TextView = dialogView.findViewById(R.id.btn_gallery)
        val btnCancel: ImageView = dialogView.findViewById(R.id.btn_cancel)

        btnCamera.setOnClickListener {
            checkCameraPermission() // Open camera if permission granted
            dialog.dismiss()
        }

        btnGallery.setOnClickListener {
            openGallery() // Open gallery for image selection
            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            dialog.dismiss() // Close dialog
        }

        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate too, so the first start issues a fetch from both places; later
        // resumes refresh the weather text.
        getWeatherWithCallBack()
    }

    /**
     * Starts a weather fetch for the preview; the spinner shows and the add button is hidden while
     * it runs.
     */
    private fun getWeatherWithCallBack() {
        binding.progressCircular.visibility=View.VISIBLE
        binding.btnAddWidget.visibility=View.GONE
        // WeatherUpdate is given the three base text views of the rectangle preview and two false
        // flags.
        val weatherUpdate = WeatherUpdate(
            this,
            binding.cityTv,
            binding.weatherTv,
            binding.tempTv,
            false,
            false
        )
        // Get city name from preferences
        val cityFromPrefs = mySharedPreference.cityName

        // A saved, non-blank city is fetched by name; a null or blank value uses the device
        // location.
        if (!cityFromPrefs.isNullOrBlank()) {
            // SharedPreferences contain a valid city name - fetch weather by city
            weatherUpdate.fetchWeatherByCityWithCallback(
                cityFromPrefs,
                { _, _ ->
                    CoroutineScope(Dispatchers.Main).launch {
                        WeatherRefreshTask(this@WeatherEditorActivity).refresh()
                    }
                },
                { _ ->
                    CoroutineScope(Dispatchers.Main).launch {
                        WeatherRetryRefreshTask(this@WeatherEditorActivity).refresh()
                    }
                }
            )
        } else {
            // No city in SharedPreferences - fetch location-based weather
            // The found city is fetched by WeatherFetchCallback, which refreshes the views either way.
            weatherUpdate.fetchWeatherForCurrentLocationCallBack(
                WeatherFetchCallback(weatherUpdate, this),
                IgnoredErrorCallback
            )
        }
    }

    /**
     * Fills the preview text from saved weather values and shows the container that matches the
     * model flags. It is internal so that other classes in the module can call it after a fetch.
     */
    internal fun upDateUiWithThem() {
        // Handle city
        val weatherCityName = mySharedPreference.cityName?.takeIf { it.isNotBlank() } ?: "New York"

        // Handle weather message
        val weatherMessage =
            mySharedPreference.weatherUpdate?.takeIf { it.isNotBlank() } ?: "Few Cloudy"

        // Handle temperature
        val weatherTemprature = mySharedPreference.temp?.takeIf { it.isNotBlank() } ?: "40 °C"
        // All four containers are hidden first, and then each matching block shows its own; flags
        // that match more than one block show more than one container.
        if (widgetType == "weather") {
            binding.clWeather.visibility = View.GONE
            binding.clWeatherCubeCityUp.visibility = View.GONE
            binding.clWeatherCubeTempUp.visibility = View.GONE
            binding.clWeatherRectangleTempSideBig.visibility = View.GONE
            // Cube models with the temperature on top use their own text views, so font and color
            // are set on those three.
            if (isWeather && isCube && isTempUp) {
                binding.clWeatherCubeTempUp.visibility = View.VISIBLE
                binding.cityTvTempUp.text = weatherCityName
                binding.weatherTvTempUp.text = weatherMessage
                binding.tempTvTempUp.text = weatherTemprature

                val typeface =
                    getTypefaceFromFontName(this, weatherFont)
                binding.cityTvTempUp.typeface = typeface
                binding.weatherTvTempUp.typeface = typeface
                binding.tempTvTempUp.typeface = typeface

                binding.cityTvTempUp.setTextColor(Color.parseColor(weatherColor))
                binding.weatherTvTempUp.setTextColor(Color.parseColor(weatherColor))
                binding.tempTvTempUp.setTextColor(Color.parseColor(weatherColor))
            }
            if (isWeather && isCube && isCityUp) {
                binding.clWeatherCubeCityUp.visibility = View.VISIBLE
                binding.cityTvCityUp.text = weatherCityName
                binding.weatherTvCityUp.text = weatherMessage
                binding.tempTvCityUp.text = weatherTemprature

                val typeface =
                    getTypefaceFromFontName(this, weatherFont)
                binding.cityTvCityUp.typeface = typeface
                binding.weatherTvCityUp.typeface = typeface
                binding.tempTvCityUp.typeface = typeface

                binding.cityTvCityUp.setTextColor(Color.parseColor(weatherColor))
                binding.weatherTvCityUp.setTextColor(Color.parseColor(weatherColor))
                binding.tempTvCityUp.setTextColor(Color.parseColor(weatherColor))

            }
            // Side-big rectangle models use the side-big views; a left model gets a 100dp end
            // margin, which is 200 pixels on a density of 2.0.
            if (isWeather && isRectangle && isTempSideBig) {
                binding.clWeatherRectangleTempSideBig.visibility = View.VISIBLE
                if (isLeft) {
                    val layoutParams =
                        binding.clWeatherRectangleTempSideBig.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginEnd =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            100f,
                            resources.displayMetrics
                        )
                            .toInt() // Convert dp to pixels
                    // Setting the layout params again makes the view request a new layout with the
                    // changed margin.
                    binding.clWeatherRectangleTempSideBig.layoutParams = layoutParams
                }
                binding.cityTvSideBig.text = weatherCityName
                binding.weatherTvSideBig.text = weatherMessage
                binding.tempTvSideBig.text = weatherTemprature

                val typeface =
                    getTypefaceFromFontName(this, weatherFont)
                binding.cityTvSideBig.typeface = typeface
                binding.weatherTvSideBig.typeface = typeface
                binding.tempTvSideBig.typeface = typeface

                binding.cityTvSideBig.setTextColor(Color.parseColor(weatherColor))
                binding.weatherTvSideBig.setTextColor(Color.parseColor(weatherColor))
                binding.tempTvSideBig.setTextColor(Color.parseColor(weatherColor))

            }
            // Plain rectangle models use the base views; left models get a 64dp end margin and
            // right models a 64dp start margin, which pushes the text away from the side where
            // other content sits.
            if (isWeather && isRectangle && !isTempSideBig) {
                binding.clWeather.visibility = View.VISIBLE

                if (isLeft) {
                    val layoutParams = binding.clWeather.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64f,
                        resources.displayMetrics
                    ).toInt() // Convert dp to pixels
                    binding.clWeather.layoutParams = layoutParams
                }
                if (isRight) {
                    val layoutParams = binding.clWeather.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64f,
                        resources.displayMetrics
                    ).toInt() // Convert dp to pixels
                    binding.clWeather.layoutParams = layoutParams
                }
                binding.cityTv.text = weatherCityName
                binding.weatherTv.text = weatherMessage
                binding.tempTv.text = weatherTemprature

                val typeface = getTypefaceFromFontName(this, weatherFont)
                binding.cityTv.typeface = typeface
                binding.weatherTv.typeface = typeface
                binding.tempTv.typeface = typeface

                binding.cityTv.setTextColor(Color.parseColor(weatherColor))
                binding.weatherTv.setTextColor(Color.parseColor(weatherColor))
                binding.tempTv.setTextColor(Color.parseColor(weatherColor))

            }
            // Cube models with the big temperature and neither side flag reuse the rectangle's
            // side-big container and views.
            if (isWeather && isCube && isTempSideBig && !isLeft && !isRight) {
                binding.clWeatherRectangleTempSideBig.visibility = View.VISIBLE
                binding.cityTvSideBig.text = weatherCityName
                binding.weatherTvSideBig.text = weatherMessage
                binding.tempTvSideBig.text = weatherTemprature
                val typeface =
                    getTypefaceFromFontName(this, weatherFont)
                binding.cityTvSideBig.typeface = typeface
                binding.weatherTvSideBig.typeface = typeface
                binding.tempTvSideBig.typeface = typeface

                binding.cityTvSideBig.setTextColor(Color.parseColor(weatherColor))
                binding.weatherTvSideBig.setTextColor(Color.parseColor(weatherColor))
                binding.tempTvSideBig.setTextColor(Color.parseColor(weatherColor))


            }
        }
    }
    /**
     * Starts empty and is replaced in onCreate before the slider listener is attached, so
     * applyScaledSizes always finds 12 entries.
     */
    private var baseSizes: List<Float> = mutableListOf()

    /**
     * Sets every text view to its base size times the clamped scale; indices 0 to 11 follow the
     * order of baseSizes.
     */
    private fun applyScaledSizes(scale: Float) {
        // Clamp to an absolute safe range
        val clamped = scale.coerceIn(0.8f, 2.0f)

        // Sizes are set in pixels because baseSizes holds textSize values, which are pixel values;
        // example: a base of 42px at scale 1.5 becomes 63px.
        binding.cityTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[0] * clamped)
        binding.weatherTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[1] * clamped)
        binding.tempTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[2] * clamped)

        binding.cityTvCityUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[3] * clamped)
        binding.weatherTvCityUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[4] * clamped)
        binding.tempTvCityUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[5] * clamped)

        binding.cityTvTempUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[6] * clamped)
        binding.weatherTvTempUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[7] * clamped)
        binding.tempTvTempUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[8] * clamped)

        binding.cityTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[9] * clamped)
        binding.weatherTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[10] * clamped)
        binding.tempTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[11] * clamped)
    }
}
