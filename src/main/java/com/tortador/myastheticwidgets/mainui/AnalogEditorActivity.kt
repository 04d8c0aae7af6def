/*
 * Lets the user restyle one clock-widget template on a live preview and hands a snapshot of that
 * preview to an add-widget bottom sheet. onCreate reads the template chosen by the
 * "widgetPosition" extra and copies its flags and drawables into fields and MySharedPreferences.
 * upDateUiWithThemes then shows the matching preview group, and the colour, font, shader, size and
 * background pickers are wired up. Each picker stores its choice in preferences, updates the
 * preview, and re-captures clWidgets into captureBitmap, which runWidgetTask later passes to a
 * theme sheet. Background pictures go from the camera dialog, through camera or gallery, then the
 * crop screen, to handleCroppedImage, which saves a PNG and stores its path.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.palette.graphics.Palette

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.RateUsWithReviewDialog
import com.tortador.myastheticwidgets.databinding.ActivityAnalogEditorBinding
import com.tortador.myastheticwidgets.editoradapters.BackgroundColorAdapter
import com.tortador.myastheticwidgets.editoradapters.ColorAdapter
import com.tortador.myastheticwidgets.editoradapters.DialerColorAdapter
import com.tortador.myastheticwidgets.editoradapters.FontStyleAdapter
import com.tortador.myastheticwidgets.editoradapters.NeedleColorAdapter
import com.tortador.myastheticwidgets.editoradapters.TextShadersColorAdapter
import com.tortador.myastheticwidgets.interfaces.onItemClickListener
import com.tortador.myastheticwidgets.models.ClockWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme.AnalogCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.AnalogRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil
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
 * The editor of the analog row. Its templates (AllDataList.widgetList) are analog cubes, analog
 * rectangles, analog + digital rectangles and digital cubes or rectangles; the flags of the one at
 * "widgetPosition" pick the preview group and the add-widget sheet, as in DigitalEditorActivity.
 */
class AnalogEditorActivity : AppCompatActivity() {
    /**
     * Passed to requestPermissions for the camera and matched again in onRequestPermissionsResult
     * to tell this request apart.
     */
    private val CAMERA_REQUEST_CODE = 101
    /**
     * Only the element at widgetPosition is read from this list.
     */
    private lateinit var analogListMain: List<ClockWidgetModel>
    private var widgetPosition = 0

    /**
     * Holds the picked or photographed picture, then the cropped one. Picking a background colour
     * sets it back to null.
     */
    private var imageUri: Uri? = null
    // Read and written by captureWidgetsBitmap in CaptureWidgetsBitmap.kt.
    var captureBitmap: Bitmap? = null
    /**
     * Its result only records a denial. A grant does nothing here, so the user taps add-widget
     * again.
     */
    private lateinit var requestNotificationPermission: ActivityResultLauncher<String>
    lateinit var binding: ActivityAnalogEditorBinding

    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>
    /**
     * The notNull delegate throws if this is read before onCreate assigns it from the template.
     */
    private var widgetBgImage by Delegates.notNull<Int>()
    /**
     * Dial and hand drawables used for non-analog templates. These values are still written to
     * preferences in onCreate.
     */
    private var dialer = R.drawable.clock_face
    private var hourHand: Int = R.drawable.hour_hand
    private var minuteHand: Int = R.drawable.minute_hand
    private var secondHand: Int = R.drawable.minute_hand
    /**
     * The template's own text colour and font name. The remove buttons restore the preview to
     * these values.
     */
    private var digitalColor = "#000000"
    private var digitalFont = "font5"
    /**
     * Layout flags copied from the template. Together they pick the preview group, the visible
     * pickers and the bottom sheet.
     */
    private var isRectangle = false
    private var isDigital = false
    private var isAnalog = false
    private var hasBoth = false
    private var isAnalogLeft = false
    private var isDigitalLeft = false
    private var isCube = false
    private var isDayUp = false
    private var isTimeSideBig = false
    /**
     * Holds the string form of the stored fromWidgets value, so a missing value reads as "null".
     */
    private var widgetType = "null"
    private var isBackgroundChangeable = false

    private lateinit var backgroundColorAdapter: BackgroundColorAdapter
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var dialerColorAdapter: DialerColorAdapter
    private lateinit var needleColorAdapter: NeedleColorAdapter
    private lateinit var fontStyleAdapter: FontStyleAdapter
    private lateinit var textShaderColorAdapter: TextShadersColorAdapter
    private lateinit var mySharedPreference: MySharedPreferences

    /**
     * Pixel text sizes of textViews, in the same order. applyScaledSizes multiplies these by the
     * slider scale.
     */
    private var baseSizes: List<Float> = mutableListOf()

    // Every text of the preview: default digital, cube day up, cube time side big, and the
    // digital half of analog + digital. The order is the order of baseSizes.
    private val textViews: List<TextView>
        get() = listOf(
            binding.dateTv, binding.dayTv, binding.timeTv,
            binding.dateTvUp, binding.dayTvUp, binding.timeTvUp,
            binding.dateTvSideBig, binding.dayTvSideBig, binding.timeTvSideBig,
            binding.dateTvBoth, binding.dayTvBoth, binding.timeTvBoth
        )

    // The dial of the analog face and of the analog + digital group.
    private val dialViews: List<ImageView>
        get() = listOf(binding.clockFace, binding.clockFaceBoth)

    // The hour and minute hands of both groups; the widgets' second hand has no preview view.
    private val needleViews: List<ImageView>
        get() = listOf(binding.hourHand, binding.minuteHand, binding.hourHandBoth, binding.minuteHandBoth)


    /**
     * binding must be inflated before anything touches views, and mySharedPreference must be set
     * before any preference is read below. The notification callback is registered first but only
     * runs after the user answers, by which time the preferences exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAnalogEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestNotificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                mySharedPreference.isNotificationDenied = true
            }
        }
        // Lays the content out behind the status bar, makes the bar transparent and asks for dark
        // status-bar icons.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        mySharedPreference = MySharedPreferences(this)
        val rateUsDone = mySharedPreference.ratingDone
        val ratingLater = mySharedPreference.fromClickLaterRating
        if (!rateUsDone && !ratingLater) {
            // This scope is not tied to the activity, so the check below keeps the dialog off a
            // finishing or destroyed screen.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000) // 5 second delay
                if (!isFinishing && !isDestroyed) {
                    RateUsWithReviewDialog().showRateUsWithReviewDialog(this@AnalogEditorActivity)
                }
            }
        }

        // Pixel sizes read once from the inflated layout, so repeated scaling never compounds.
        baseSizes = textViews.map { it.textSize }

        binding.seekBar.max = 200
        // Starting progress is (1.0 − 0.8) / (2.0 − 0.8) × 200 = 33.3, rounded to 33. That maps
        // back to 33/200 × 1.2 + 0.8 = 0.998.
        binding.seekBar.progress = Math.round((1.0f - 0.8f) / (2.0f - 0.8f) * 200)
        // The bar starts at scale 1.0, the size the preview text has, and the widget is given the
        // same scale until the bar is moved.
        mySharedPreference.widgetTextSize = 1.0f
        // The listener is attached after the starting progress is set, so that first value does
        // not fire it.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0..200 maps linearly onto a scale of 0.8..2.0, as in the digital editor.
                val scale = (progress / 200f) * 1.2f + 0.8f
                // For example, progress 100 gives 0.5 × 1.2 + 0.8 = 1.4, so a 40 px base text
                // becomes 56 px.
                applyScaledSizes(scale)
                mySharedPreference.widgetTextSize = scale
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // A null preference becomes the string "null", which fails the "analog" check below.
        widgetType = mySharedPreference.fromWidgets.toString()
        // The position indexes the analog row's list (AllDataList.widgetList).
        widgetPosition = intent.getIntExtra("widgetPosition", 0)
        analogListMain = AllDataList(this).getWidgetList().toMutableList()
        val template = analogListMain[widgetPosition]
        widgetBgImage = template.widgetBgImage
        isRectangle = template.isRectangle
        isDigital = template.isDigital
        isAnalog = template.isAnalog
        hasBoth = template.hasBoth
        isAnalogLeft = template.isAnalogLeft
        isDigitalLeft = template.isDigitalLeft
        digitalColor = template.digitalColor
        digitalFont = template.digitalFont
        isBackgroundChangeable = template.isBackgroundChangeable
        isCube = template.isCube
        isDayUp = template.isDayUp
        isTimeSideBig = template.isTimeSideBig
        // Digital templates carry 0 for the dial and hands; they keep the defaults above.
        if (isAnalog) {
            dialer = template.dialer
            hourHand = template.hourNeedleImage
            minuteHand = template.minutesNeedleImage
            secondHand = template.secondsNeedleImage
        }

        // The template's defaults are saved first, so a widget added without touching any picker
        // matches the preview.
        mySharedPreference.widgetTextColor = digitalColor
        mySharedPreference.widgetFontStyle = digitalFont

        mySharedPreference.bgImageDrawable = widgetBgImage
        mySharedPreference.analogDialer = dialer
        mySharedPreference.analogHourHand = hourHand
        mySharedPreference.analogMinuteHand = minuteHand
        mySharedPreference.analogSecondHand = secondHand
        mySharedPreference.isBackgroundChangeable = isBackgroundChangeable

        // The preview and theme setup run only when the stored source is "analog".
        if (widgetType == "analog") {
            // Dial and needle pickers only for templates with a face; text pickers only for
            // templates with text.
            if (!isAnalog) {
                binding.clNeedle.visibility = View.GONE
                binding.clDialer.visibility = View.GONE
            }
            if (!isDigital) {
                binding.clColor.visibility = View.GONE
                binding.clFont.visibility = View.GONE
                binding.clSeekbar.visibility = View.GONE
            }
            binding.customAnalogWidget.visibility = View.VISIBLE
            // Cube templates narrow the background to a square-ish 200 dp preview. Rectangles keep
            // the layout's width.
            if (!isRectangle) {
                // 200 dp is converted to pixels, as in the digital editor.
                val width = (200 * binding.root.context.resources.displayMetrics.density).toInt()
                binding.analogBackgroundImage.layoutParams.width = width
            }
            // The preview and the remove-background thumbnail both start with the template's
            // background drawable.
            binding.analogBackgroundImage.setImageResource(widgetBgImage)
            binding.imgBgRemove.setImageResource(widgetBgImage)

            upDateUiWithThemes()
        }

        binding.imgCamera.setOnClickListener {
            showCameraDialog()
        }

        // Clears both the colour and the image choice, then shows the template drawable again and
        // re-captures the snapshot.
        binding.imgBgRemove.setOnClickListener {
            Toast.makeText(
                this,
                "Image Removed",
                Toast.LENGTH_SHORT
            ).show()
            mySharedPreference.widgetBgColor = "null"
            mySharedPreference.bgImageUri = "null"
            binding.analogBackgroundImage.clearColorFilter()
            binding.analogBackgroundImage.setImageResource(widgetBgImage)
            binding.analogBackgroundImage.invalidate()
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        binding.imgTextColorRemove.setOnClickListener {
            // The preference becomes "null" while the preview returns to the template colour, so
            // the widget falls back to its own default.
            mySharedPreference.widgetTextColor = "null"
            textViews.forEach { it.setTextColor(Color.parseColor(digitalColor)) }
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }
        binding.imgTextShaderRemove.setOnClickListener {
            // Zero means no shader, for the texts and for the dial and hands of the widgets.
            mySharedPreference.textShaderColor = 0
            // The shader lives on each view's Paint, so it must be cleared there as well as in
            // preferences.
            textViews.forEach {
                it.paint.shader = null
                it.setTextColor(Color.parseColor(digitalColor))
                it.invalidate()
            }
            // The capture is posted to run after this click has been handled.
            binding.clWidgets.post {
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        }
        binding.imgFontRemove.setOnClickListener {
            // The preference becomes "null" while the preview goes back to the template's font.
            mySharedPreference.widgetFontStyle = "null"
            val typeface = getTypefaceFromFontName(this, digitalFont)
            textViews.forEach { it.typeface = typeface }
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }
        binding.imgDialerRemove.setOnClickListener {
            // The widgets skip a "null" colour and show the dial as it is.
            mySharedPreference.dialerColor = "null"
            dialViews.forEach { it.clearColorFilter() }
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }
        binding.imgNeedleRemove.setOnClickListener {
            mySharedPreference.analogNeedlesColor = "null"
            needleViews.forEach { it.clearColorFilter() }
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        binding.btnAddWidget.setOnClickListener {
            // POST_NOTIFICATIONS exists only from Android 13. A recorded earlier denial skips the
            // prompt. When the prompt is launched, the widget task does not run on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (mySharedPreference.isNotificationDenied) {
                    runWidgetTask()
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        runWidgetTask()
                    } else {
                        requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            } else {
                runWidgetTask()
            }
        }

        // Each list comes from a fresh EditorLists. The casts throw ClassCastException unless
        // these are ArrayLists.
        val backgroundColorList = EditorLists().colorList as ArrayList<Int>
        val colorList = EditorLists().colorList as ArrayList<Int>
        val dialerColorList = EditorLists().colorList as ArrayList<Int>
        val needleColorList = EditorLists().colorList as ArrayList<Int>
        val fontStyleList = EditorLists().fontStyles as ArrayList<String>
        val textShaderColorList = EditorLists().shaderList as ArrayList<Int>

        /**
         * Bg colors adapter
         * */
        backgroundColorAdapter =
            BackgroundColorAdapter(this, backgroundColorList, object : BackgroundColorAdapter.OnColorClickListener {
                override fun onColorClick(colorBackValue: Int, position: Int) {
                    // %08X prints the colour Int as unsigned hex, so opaque red, -65536, becomes
                    // "#FFFF0000".
                    val hexColor = String.format("#%08X", colorBackValue) // Alpha included
                    mySharedPreference.widgetBgColor = hexColor
                    imageUri = null
                    // The colour is stored in every case, but the preview is only tinted when the
                    // template allows it. SRC_IN paints the colour over the image's opaque pixels
                    // and keeps its transparency.
                    if (isBackgroundChangeable) {
                        binding.analogBackgroundImage.setColorFilter(hexColor.toColorInt(), PorterDuff.Mode.SRC_IN)
                        binding.analogBackgroundImage.invalidate()
                    }
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvBg.adapter = backgroundColorAdapter

        /**
         * Common Color adapter: all widget text
         * */
        colorAdapter =
            ColorAdapter(this, colorList, object : ColorAdapter.OnColorClickListener {
                override fun onColorClick(colorIntValue: Int, position: Int) {
                    val hexColor = String.format("#%08X", colorIntValue) // Alpha included
                    mySharedPreference.widgetTextColor = hexColor
                    // A solid text colour cancels any text shader, both in preferences and on the
                    // preview views.
                    mySharedPreference.textShaderColor = 0
                    // Templates without text still store the colour; only the preview update is
                    // skipped.
                    if (isDigital) {
                        textViews.forEach {
                            it.paint.shader = null
                            it.setTextColor(Color.parseColor(hexColor))
                            it.invalidate()
                        }
                    }
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvColor.adapter = colorAdapter

        /**
         * Dialer colors: the widgets tint the dial image with it (setColorFilter).
         * */
        dialerColorAdapter = DialerColorAdapter(this, dialerColorList)
        dialerColorAdapter.setOnShaderClickListener(object : DialerColorAdapter.OnShaderClickListener {
            override fun onShaderClick(shader: Int, position: Int) {
                val hexColor = String.format("#%08X", shader) // Alpha included
                mySharedPreference.dialerColor = hexColor
                dialViews.forEach {
                    // ImageView.setColorFilter with a plain colour uses SRC_ATOP, so the dial
                    // keeps its alpha and takes the colour.
                    it.setColorFilter(hexColor.toColorInt())
                    it.invalidate()
                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        })
        binding.rvDialer.adapter = dialerColorAdapter

        /**
         * Needle colors: the widgets tint the hour, minute and second hands with it.
         * */
        needleColorAdapter =
            NeedleColorAdapter(this, needleColorList, object : NeedleColorAdapter.OnColorClickListener {
                override fun onColorClick(color: Int, position: Int) {
                    val hexColor = String.format("#%08X", color) // Alpha included
                    mySharedPreference.analogNeedlesColor = hexColor
                    // The preview shows only the hour and minute hands; the stored colour also
                    // covers the widget's second hand.
                    needleViews.forEach {
                        it.setColorFilter(hexColor.toColorInt())
                        it.invalidate()
                    }
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvNeedle.adapter = needleColorAdapter

        /**
         * Font style: all widget text
         * */
        fontStyleAdapter = FontStyleAdapter(this, fontStyleList)
        fontStyleAdapter.setOnItemClickListener(object : onItemClickListener {
            override fun onItemClick(fontStyles: String, position: Int) {
                // The font is stored even for templates without text, while the preview changes
                // only when isDigital is set.
                mySharedPreference.widgetFontStyle = fontStyles
                if (isDigital) {
                    val typeface = getTypefaceFromFontName(this@AnalogEditorActivity, fontStyles)
                    textViews.forEach { it.typeface = typeface }
                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        })
        binding.rvFont.adapter = fontStyleAdapter

        textShaderColorAdapter = TextShadersColorAdapter(this, textShaderColorList)
        textShaderColorAdapter.setOnShaderClickListener(object : TextShadersColorAdapter.OnShaderClickListener {
            override fun onShaderClick(shader: Int, position: Int) {
                // A shader replaces any solid text color and also clears the hand and dialer color
                // choices; the widgets draw it over the dial and hands.
                mySharedPreference.textShaderColor = shader
                mySharedPreference.widgetTextColor = "null"
                mySharedPreference.analogNeedlesColor = "null" // hands
                mySharedPreference.dialerColor = "null" // dialer
                dialViews.forEach { it.clearColorFilter() }
                needleViews.forEach { it.clearColorFilter() }
                // applyTextShaderEffect both draws the preview and takes the new snapshot.
                applyTextShaderEffect(shader)
            }
        })
        binding.rvTextShader.adapter = textShaderColorAdapter

        // Register the image picker
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A picked image goes straight to cropping; imageUri is replaced again when the
                // crop result arrives.
                val uri: Uri? = result.data?.data
                imageUri = uri
                uri?.let { startCrop(it) }
            }
        }

        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // imageUri was set by openCamera before launch; the camera wrote the photo there.
                imageUri?.let { startCrop(it) }
            }
        }

        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing crop output ends the callback with no change to the background.
                val resultUri: Uri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                imageUri = resultUri // Replace original image with cropped one
                handleCroppedImage(resultUri)
            }
        }

    }

    // Crops the picked or photographed picture square; the picture replaces any background colour.
    private fun startCrop(source: Uri) {
        // The timestamp keeps each crop output name unique inside the cache directory.
        val destinationUri = Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
        val uCrop = UCrop.of(source, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
        cropLauncher.launch(uCrop.getIntent(this))
        // The colour choice and preview tint are dropped as soon as the crop screen opens, whether
        // or not a crop comes back.
        mySharedPreference.widgetBgColor = "null"
        binding.analogBackgroundImage.clearColorFilter()
    }

    /**
     * Reuses the last snapshot, or captures clWidgets now if none exists yet. If the layout has no
     * size, both are null and no sheet is shown.
     */
    private fun runWidgetTask() {
        binding.clWidgets.visibility = View.VISIBLE
        val widgetBitmap = captureBitmap ?: captureLayoutAsBitmap(binding.clWidgets)
        val bgImageBitmap =
            BitmapFactory.decodeResource(resources, widgetBgImage)
        // Stores the string form of the decoded Bitmap object, not its pixels.
        mySharedPreference.bgImageBitmapString = bgImageBitmap.toString()

        // Each block tests its own flags. Every sheet gets the same snapshot three times, the hand
        // drawables, "font6" and black for both colours.
        if (isAnalog && isCube && !isRectangle) {
            binding.clWidgets.post {
                widgetBitmap?.let {
                    AnalogCubeThemeBottomSheet(
                        this, it, it, it, hourHand, minuteHand, "font6", "#000000", "#000000"
                    ).showAnalogClockBottomSheet()
                }
            }
        }

        // The analog-left rectangle widgets show the face alone or beside the digital time,
        // after this key.
        if (isAnalog && isRectangle) {
            mySharedPreference.visibilityOfWidgetTheme =
                if (hasBoth) "analogRectangleBothTheme" else "analogRectangleLeftTheme"
            binding.clWidgets.post {
                widgetBitmap?.let {
                    AnalogRectangleThemeBottomSheet(
                        this, it, it, it, hourHand, minuteHand, "font6", "#000000", "#000000"
                    ).showAnalogClockBottomSheet()
                }
            }
        }

        // A cube with both flags, or neither flag, leaves the stored theme key as it was.
        if (isDigital && isCube && !isRectangle) {
            if (isDayUp && !isTimeSideBig) mySharedPreference.visibilityOfWidgetTheme = "digitalCubeDayUpTheme"
            if (isTimeSideBig && !isDayUp) mySharedPreference.visibilityOfWidgetTheme = "digitalCubeTimeSideBigTheme"
            binding.clWidgets.post {
                widgetBitmap?.let {
                    DigitalCubeThemeBottomSheet(
                        this, it, it, it, hourHand, minuteHand, "font6", "#000000", "#000000"
                    ).showAnalogClockBottomSheet()
                }
            }
        }

        // Rectangle text-only templates are split by isDigitalLeft into the left and centre
        // themes.
        if (isDigital && isRectangle && !isAnalog && !isCube) {
            mySharedPreference.visibilityOfWidgetTheme =
                if (isDigitalLeft) "digitalRectangleLeftTheme" else "digitalRectangleCenterTheme"
            binding.clWidgets.post {
                widgetBitmap?.let {
                    DigitalRectangleThemeBottomSheet(
                        this, it, it, it, hourHand, minuteHand, "font6", "#000000", "#000000"
                    ).showAnalogClockBottomSheet()
                }
            }
        }
    }

    /**
     * Hides every preview group, then shows the one the template's flags select and fills in its
     * dial, hands, time texts, font and colour.
     */
    private fun upDateUiWithThemes() {
        // The analog face, the three digital containers and the analog + digital group are
        // mutually exclusive, as in the analog row's cells.
        binding.clAnalog.visibility = View.GONE
        binding.clDigital.visibility = View.GONE
        binding.clDigitalCubeDayUp.visibility = View.GONE
        binding.clDigitalCubeTimeSideBig.visibility = View.GONE
        binding.clBothMainAnalogLeft.visibility = View.GONE
        // The typeface is loaded once and shared by every text group shown below.
        val typeface = getTypefaceFromFontName(this, digitalFont)

        if (isAnalog && !hasBoth) {
            binding.clAnalog.visibility = View.VISIBLE
            binding.clockFace.setImageResource(dialer)
            binding.hourHand.setImageResource(hourHand)
            binding.minuteHand.setImageResource(minuteHand)
            // The analog-left rectangle puts the face on the left with a 100 dp end margin.
            if (isAnalogLeft && isRectangle) {
                val params = binding.rlAnalog.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    resources.displayMetrics
                ).toInt()
                binding.rlAnalog.layoutParams = params
            }
        }

        // DayUp wins when both cube flags are set, and anything that is not a cube variant falls
        // back to the default layout.
        if (isDigital && !hasBoth) {
            // Example: isCube, isDayUp and isTimeSideBig all true pick the day-up container.
            // isCube alone falls through to clDigital.
            val (container, views) = if (isCube && isDayUp) {
                binding.clDigitalCubeDayUp to listOf(binding.timeTvUp, binding.dateTvUp, binding.dayTvUp)
            } else if (isCube && isTimeSideBig) {
                binding.clDigitalCubeTimeSideBig to listOf(binding.timeTvSideBig, binding.dateTvSideBig, binding.dayTvSideBig)
            } else {
                binding.clDigital to listOf(binding.timeTv, binding.dateTv, binding.dayTv)
            }
            container.visibility = View.VISIBLE
            // Views go in time, date, day order. The last argument is true only for the
            // time-side-big cube with day-up off.
            DateTimeDigitalUtil(this, views[0], views[1], views[2], isCube && !isDayUp && isTimeSideBig).calendarSetup()
            views.forEach {
                it.typeface = typeface
                it.setTextColor(Color.parseColor(digitalColor))
            }
            if (isDigitalLeft) {
                // This margin is always set on the default clDigital container, whichever
                // container was shown above.
                val layoutParams = binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    128f,
                    resources.displayMetrics
                ).toInt()
                binding.clDigital.layoutParams = layoutParams
            }
        }

        if (isAnalog && isDigital && hasBoth) {
            // The combined group uses its own dial, hands and texts, with false as the last
            // DateTimeDigitalUtil argument.
            binding.clBothMainAnalogLeft.visibility = View.VISIBLE
            binding.clockFaceBoth.setImageResource(dialer)
            binding.hourHandBoth.setImageResource(hourHand)
            binding.minuteHandBoth.setImageResource(minuteHand)
            DateTimeDigitalUtil(this, binding.timeTvBoth, binding.dateTvBoth, binding.dayTvBoth, false).calendarSetup()
            listOf(binding.timeTvBoth, binding.dateTvBoth, binding.dayTvBoth).forEach {
                it.typeface = typeface
                it.setTextColor(Color.parseColor(digitalColor))
            }
        }
    }

    fun applyTextShaderEffect(shaderResId: Int) {
        // CLAMP repeats the bitmap's edge pixels beyond its bounds, so text wider than the image
        // keeps the edge colour.
        val shaderBitmap =
            BitmapFactory.decodeResource(resources, shaderResId)
        val drawableShader = BitmapShader(
            shaderBitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )

        if (isDigital) {
            textViews.forEach {
                // While a Paint shader is set, the text is filled from the bitmap instead of the
                // solid text colour.
                it.paint.shader = drawableShader
                // Reassigning the same text makes the view redraw with the new shader.
                it.text = it.text
                it.invalidate()
            }
        }
        // Palette.generate runs in the background and calls back on the main thread, so the
        // snapshot is taken after the texts have been invalidated.
        val drawable = ResourcesCompat.getDrawable(resources, shaderResId, null)
        if (drawable is BitmapDrawable) {
            Palette.from(drawable.bitmap).generate { palette: Palette? ->
                if (palette != null) {
                    // Both branches take the snapshot; only the log line differs.
                    palette.vibrantSwatch?.let {
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    } ?: run {
                        Log.d("Palette", "No vibrant color found.")
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    }
                }
            }
        } else {
            // A non-bitmap resource still gets the text shader above, but no new snapshot is taken
            // here.
            Log.e("Drawable", "The provided drawable is not a BitmapDrawable.")
        }
    }

    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        // getIdentifier returns 0 for an unknown name such as "null".
        val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
        return if (resId != 0) {
            ResourcesCompat.getFont(context, resId)
        } else {
            ResourcesCompat.getFont(context, R.font.font10) // Default typeface
        }
    }


    /**
     * Draws the view's current state at its current size. A zero width or height, as before layout
     * or while GONE, gives null.
     */
    fun captureLayoutAsBitmap(layout: View): Bitmap? {
        if (layout.width == 0 || layout.height == 0)
            return null
        // ARGB_8888 uses 4 bytes per pixel, so a 600 × 300 layout needs 720,000 bytes.
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.draw(canvas)
        return bitmap
    }

    private fun openGallery() {
        // GET_CONTENT with an image type and the openable category lists apps that can return a
        // readable image.
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)

        try {
            val chooser = Intent.createChooser(galleryIntent, "Select Image")
            pickImageLauncher.launch(chooser)
        } catch (e: Exception) {
            Toast.makeText(this, "No suitable app found to pick images", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleCroppedImage(resultUri: Uri) {
        // Posted so the view has its laid-out size before it is used as the decode target.
        binding.analogBackgroundImage.post {
            try {
                // The first pass reads only outWidth and outHeight without allocating pixels.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }

                contentResolver.openInputStream(resultUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                val imageWidth = binding.analogBackgroundImage.width
                val imageHeight = binding.analogBackgroundImage.height
                // Example: a 1080 × 1080 crop in a 300 × 300 view gives a sample size of 2, so the
                // image decodes at 540 × 540.
                options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight)
                options.inJustDecodeBounds = false

                // The stream is opened again because the first decode consumed it.
                val bitmap = contentResolver.openInputStream(resultUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }
                bitmap?.let {
                    binding.analogBackgroundImage.setImageBitmap(it)
                    // The saved image is the ImageView's own rendering at view size.
                    val layoutBitmap = captureLayoutAsBitmap(binding.analogBackgroundImage)
                    val imagePath = "widget_bg_${System.currentTimeMillis()}.png"
                    val file = File(this.filesDir, imagePath)
                    FileOutputStream(file).use { fos ->
                        layoutBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }

                    // Stores the absolute file path, which is cleared back to "null" by the
                    // remove-background button.
                    mySharedPreference.bgImageUri = file.toString()
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }

            } catch (e: Exception) {
                // Any stream, decode or file failure is only printed, and captureBitmap stays as
                // it was.
                e.printStackTrace()
            }
        }
    }

    // The largest power of two that keeps the decoded image at least the requested size.
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Requests the camera permission, or opens
     * the camera if it is already granted
     */
    private fun checkCameraPermission() {
        // The outcome arrives in onRequestPermissionsResult under CAMERA_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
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
        // Only a grant opens the camera; a denial or an empty result does nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    /**
     * Creates an empty file in the app's external pictures folder and shares it through
     * FileProvider with write access. The camera app then writes the photo there, and
     * cameraLauncher crops it from imageUri.
     */
    private fun openCamera() {
        // Launch in IO to avoid blocking main thread
        CoroutineScope(Dispatchers.IO).launch {
            val photoFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_image_${System.currentTimeMillis()}.jpg")
            photoFile.createNewFile()

            // getUriForFile maps the file through the provider registered under this authority; an
            // authority with no matching provider throws.
            imageUri = FileProvider.getUriForFile(
                this@AnalogEditorActivity,
                "com.colorwidgets.aestheticwidgets.homescreenwidgets.fileprovider",
                photoFile
            )

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // The intent is launched on the main thread, after imageUri has been set for
            // cameraLauncher to read.
            withContext(Dispatchers.Main) {
                launchCamera(cameraIntent)
            }
        }
    }

    fun showCameraDialog() {

        // A camera, gallery and cancel dialog. Each button dismisses the dialog after starting its
        // action.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.camera_option_layout, null)

        val alertDialog = AlertDialog.Builder(this).apply {
            setView(dialogView)
        }.create().apply {
            // A transparent window lets the inflated layout's own shape and corners show.
            window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable()) // Make background transparent
        }
        val cameraBtn = dialogView.findViewById<TextView>(R.id.btn_camera)
        val galleryBtn = dialogView.findViewById<TextView>(R.id.btn_gallery)
        val cancelBtn = dialogView.findViewById<ImageView>(R.id.btn_cancel)

        cameraBtn.setOnClickListener {
            checkCameraPermission()
            alertDialog.dismiss()
        }
        galleryBtn.setOnClickListener {
            openGallery()
            alertDialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Sizes are set in pixels from baseSizes, so each call starts from the original size and the
     * device density is not applied twice. A scale outside 0.8 to 2 is clamped first.
     */
    private fun applyScaledSizes(scale: Float) {
        val clampedScale = scale.coerceIn(0.8f, 2f)
        textViews.forEachIndexed { index, view ->
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index] * clampedScale)
        }
    }

}
