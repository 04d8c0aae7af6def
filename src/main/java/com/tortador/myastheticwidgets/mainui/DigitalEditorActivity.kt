/*
 * Loads one digital clock widget design by its list position, builds an editable preview of it,
 * and prepares the widget for adding. The user can change the background colour or image, text
 * colour, font, text shader and text size. Each edit is written to MySharedPreferences and then
 * re-captures the preview container clWidgets into captureBitmap. The add-widget button hands that
 * snapshot to one of two theme bottom sheets, chosen by the model's flags. onCreate must register
 * every result launcher before any image flow starts, and it must fill baseSizes before the seek
 * bar listener can fire.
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
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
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
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.palette.graphics.Palette

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.RateUsWithReviewDialog
import com.tortador.myastheticwidgets.databinding.ActivityDigitalEditorBinding
import com.tortador.myastheticwidgets.editoradapters.BackgroundColorAdapter
import com.tortador.myastheticwidgets.editoradapters.ColorAdapter
import com.tortador.myastheticwidgets.editoradapters.DialerColorAdapter
import com.tortador.myastheticwidgets.editoradapters.FontStyleAdapter
import com.tortador.myastheticwidgets.editoradapters.NeedleColorAdapter
import com.tortador.myastheticwidgets.editoradapters.TextShadersColorAdapter
import com.tortador.myastheticwidgets.interfaces.onItemClickListener
import com.tortador.myastheticwidgets.models.DigitalClockWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.permissions.PermissionHandler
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
 * A single activity holds all editor state. Model flags copied in onCreate decide which preview
 * container shows, which edits reach the text views and which bottom sheet runWidgetTask opens.
 */
class DigitalEditorActivity : AppCompatActivity() {
    private val PICK_IMAGE: Int = 100
    /**
     * Matched in onRequestPermissionsResult, so a CAMERA grant from checkCameraPermission opens
     * the camera.
     */
    private val CAMERA_REQUEST_CODE = 101
    private val LOCATION_PERMISSION_REQUEST_CODE = 1001
    private val locationPermissionList = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Only the entry at widgetPosition is read. Its fields are copied into the flag and style
     * fields below.
     */
    private lateinit var digitalListMain: List<DigitalClockWidgetModel>
    private var widgetPosition = 0

    private var imageUri: Uri? = null
    /**
     * Snapshot of clWidgets, refreshed after every edit and reused by runWidgetTask. It stays null
     * until a capture runs on a view that has been laid out.
     */
    private var captureBitmap: Bitmap? = null
    private lateinit var requestNotificationPermission: ActivityResultLauncher<String>
    private lateinit var binding: ActivityDigitalEditorBinding

    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>
    private lateinit var permissionHandler: PermissionHandler
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it from the model.
     */
    private var thumbImage by Delegates.notNull<Int>()
    private var widgetBgImage by Delegates.notNull<Int>()
    /**
     * Fixed defaults that onCreate writes to the analog preferences. They are not taken from the
     * model.
     */
    private var dialer = R.drawable.clock_face
    private var hourHand: Int = R.drawable.hour_hand
    private var minuteHand: Int = R.drawable.minute_hand
    private var secondHand: Int = R.drawable.minute_hand
    /**
     * Overwritten from the model in onCreate. The text-colour and font remove buttons restore the
     * preview to these values.
     */
    private var digitalColor = "#000000"
    private var digitalFont = "font5"
    private var isRectangle = false
    private var isDigital = false
    private var isAnalog = false
    private var hasBoth = false
    private var isDigitalLeft = false
    private var isCube = false
    private var isDayUp = false
    private var isTimeSideBig = false
    /**
     * Holds the text of the fromWidgets preference. Only the value "digital" builds the preview.
     */
    private var widgetType = "null"
    private var isBackgroundChangeable = false

    private lateinit var backgroundColorAdapter: BackgroundColorAdapter
    private lateinit var backgroundColorList: ArrayList<Int>
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var colorList: ArrayList<Int>
    private var dialerColorAdapter: DialerColorAdapter? = null
    private lateinit var dialerColorList: ArrayList<Int>
    private var needleColorAdapter: NeedleColorAdapter? = null
    private lateinit var needleColorList: ArrayList<Int>
    private lateinit var fontStyleAdapter: FontStyleAdapter
    private lateinit var fontStyleList: ArrayList<String>
    private lateinit var textShaderColorAdapter: TextShadersColorAdapter
    private lateinit var textShaderColorList: ArrayList<Int>
    private lateinit var mySharedPreference: MySharedPreferences

    /**
     * Nine pixel sizes, in the exact order applyScaledSizes reads them by index.
     */
    private var baseSizes: List<Float> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDigitalEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ✅ Request permission launcher
        requestNotificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                // The add-widget button reads this flag and runs the task without asking again
                // once a denial is recorded.
                mySharedPreference.isNotificationDenied = true
            }
        }
        // The status bar is transparent with dark icons, while setDecorFitsSystemWindows(true)
        // keeps content from being drawn under the system bars.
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

        permissionHandler = PermissionHandler(this)
        mySharedPreference = MySharedPreferences(this)
        // The rating dialog is offered only while neither a rating nor a "later" choice has been
        // recorded.
        val rateUsDone = mySharedPreference.ratingDone
        val ratingLater = mySharedPreference.fromClickLaterRating
        if (!rateUsDone && !ratingLater) {
            // Launch coroutine on main thread
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000) // 5 second delay
                // This scope is not tied to the activity lifecycle, so the check stops the dialog
                // from opening on an activity that has already finished during the delay.
                if (!isFinishing && !isDestroyed) {
                    RateUsWithReviewDialog().showRateUsWithReviewDialog(this@DigitalEditorActivity)
                }
            }
        }


        // Sizes are read right after inflation, so they are the layout's pixel sizes. Scaling
        // always starts from these values, so repeated seek bar moves never compound.
        baseSizes = mutableListOf(
            // Default digital layout
            binding.dateTv.textSize,
            binding.dayTv.textSize,
            binding.timeTv.textSize,

            // DigitalCubeDayUp
            binding.dateTvUp.textSize,
            binding.dayTvUp.textSize,
            binding.timeTvUp.textSize,

            // DigitalCubeTimeSideBig
            binding.dateTvSideBig.textSize,
            binding.dayTvSideBig.textSize,
            binding.timeTvSideBig.textSize
        )

        // With 200 steps across a range of 1.2, each step changes the scale by 0.006. The default
        // progress works out to round(0.2 / 1.2 * 200) = 33, which maps back to about 0.998.
        binding.seekBar.max = 200
        // The progress is set before the listener is attached, so no callback fires here.
        binding.seekBar.progress = Math.round((1.0f - 0.8f) / (2.0f - 0.8f) * 200)
        // The bar starts at scale 1.0, the size the preview text has, and the widget is given the
        // same scale until the bar is moved.
        mySharedPreference.widgetTextSize = 1.0f
        // Every progress change fires this listener, whether it comes from the user or from code,
        // because fromUser is not checked.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0..200 maps linearly onto a scale of 0.8..2.0. For example, 0 gives
                // 0.8, 100 gives 1.4, and 200 gives 2.0.
                val scale = (progress / 200f) * 1.2f + 0.8f
                // Resizes all nine text views, including those in hidden containers, so switching
                // layouts keeps the chosen scale.
                applyScaledSizes(scale)
                // Saves the same factor used on the preview, so the stored size matches what the
                // user sees.
                mySharedPreference.widgetTextSize = scale
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // ✅ Classify widgets based on position
        widgetType = mySharedPreference.fromWidgets.toString()
        // If the extra is missing, position 0 is used. A position outside the list makes the
        // indexed reads below throw.
        widgetPosition = intent.getIntExtra("widgetPosition", 0)
        digitalListMain = AllDataList(this).getDigitalWidgetList().toMutableList()
        // Every style and layout flag comes from the chosen model entry. From here on the editor
        // works only from these copied fields.
        thumbImage = digitalListMain[widgetPosition].thumbnail
        widgetBgImage = digitalListMain[widgetPosition].widgetBgImage
        isRectangle = digitalListMain[widgetPosition].isRectangle
        isDigital = digitalListMain[widgetPosition].isDigital
        isAnalog = digitalListMain[widgetPosition].isAnalog
        hasBoth = digitalListMain[widgetPosition].hasBoth
        isDigitalLeft = digitalListMain[widgetPosition].isDigitalLeft
        digitalColor = digitalListMain[widgetPosition].digitalColor
        digitalFont = digitalListMain[widgetPosition].digitalFont
        isBackgroundChangeable = digitalListMain[widgetPosition].isBackgroundChangeable
        isCube = digitalListMain[widgetPosition].isCube
        isDayUp = digitalListMain[widgetPosition].isDayUp
        isTimeSideBig = digitalListMain[widgetPosition].isTimeSideBig
        isBackgroundChangeable = digitalListMain[widgetPosition].isBackgroundChangeable

        // The model's defaults are saved first, so the widget has a full style even if the user
        // changes nothing.
        mySharedPreference.widgetTextColor = digitalColor
        mySharedPreference.widgetFontStyle = digitalFont

        // The dialer and hand drawables are fixed defaults. This digital editor hides their
        // pickers.
        mySharedPreference.bgImageDrawable = widgetBgImage
        mySharedPreference.analogDialer = dialer
        mySharedPreference.analogHourHand = hourHand
        mySharedPreference.analogMinuteHand = minuteHand
        mySharedPreference.analogSecondHand = secondHand
        mySharedPreference.isBackgroundChangeable = isBackgroundChangeable

        // For any other widget type the preview is not configured and the analog pickers keep
        // their layout visibility.
        if (widgetType == "digital") {
            binding.clNeedle.visibility = View.GONE
            binding.clDialer.visibility = View.GONE
            binding.customAnalogWidget.visibility = View.VISIBLE
            if (isRectangle) {
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            } else {
                // 200 dp converted to pixels. For example, a density of 3.0 gives 600 px.
                // Rectangle designs keep the layout's width instead.
                val width = (200 * binding.root.context.resources.displayMetrics.density).toInt()// Your desired initial width
                binding.analogBackgroundImage.layoutParams.width = width
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            }

            // Picks which text container is visible and sets its date/time views, font and colour.
            upDateUiWithThemes()
        }

        binding.imgCamera.setOnClickListener{
            showCameraDialog()
        }

        // Reverts to the model's background image. The "null" text stored in both preferences
        // marks that no custom colour or image is chosen.
        binding.imgBgRemove.setOnClickListener {
            Toast.makeText(
                this,
                "Image Removed",
                Toast.LENGTH_SHORT
            ).show()
            // The colour filter must be cleared too, or a tint chosen earlier would stay over the
            // restored image.
            mySharedPreference.widgetBgColor = "null"
            mySharedPreference.bgImageUri = "null"
            binding.analogBackgroundImage.clearColorFilter()
            binding.analogBackgroundImage.setImageResource(widgetBgImage)
            binding.analogBackgroundImage.invalidate()
            // Captured at once, so the snapshot reflects the restored image for the next
            // add-widget tap.
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Stores "null" and repaints all nine text views in the model's colour, whichever
        // container is visible.
        binding.imgTextColorRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            binding.dateTv.setTextColor(Color.parseColor(digitalColor))
            binding.dayTv.setTextColor(Color.parseColor(digitalColor))
            binding.timeTv.setTextColor(Color.parseColor(digitalColor))
            binding.dateTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.dayTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.timeTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.dateTvSideBig.setTextColor(Color.parseColor(digitalColor))
            binding.dayTvSideBig.setTextColor(Color.parseColor(digitalColor))
            binding.timeTvSideBig.setTextColor(Color.parseColor(digitalColor))
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }
        // Clears both the shader and the custom colour, because a shader on the paint overrides
        // the text colour while it is set.
        binding.imgTextShaderRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            mySharedPreference.textShaderColor = 0
            binding.dateTv.paint.shader = null
            binding.dayTv.paint.shader = null
            binding.timeTv.paint.shader = null
            binding.dateTvUp.paint.shader = null
            binding.dayTvUp.paint.shader = null
            binding.timeTvUp.paint.shader = null
            binding.dateTvSideBig.paint.shader = null
            binding.dayTvSideBig.paint.shader = null
            binding.timeTvSideBig.paint.shader = null

            binding.dateTv.setTextColor(Color.parseColor(digitalColor))
            binding.dayTv.setTextColor(Color.parseColor(digitalColor))
            binding.timeTv.setTextColor(Color.parseColor(digitalColor))
            binding.dateTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.dayTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.timeTvUp.setTextColor(Color.parseColor(digitalColor))
            binding.dateTvSideBig.setTextColor(Color.parseColor(digitalColor))
            binding.dayTvSideBig.setTextColor(Color.parseColor(digitalColor))
            binding.timeTvSideBig.setTextColor(Color.parseColor(digitalColor))
            binding.dateTv.invalidate()
            binding.dayTv.invalidate()
            binding.timeTv.invalidate()
            binding.dateTvUp.invalidate()
            binding.dayTvUp.invalidate()
            binding.timeTvUp.invalidate()
            binding.dateTvSideBig.invalidate()
            binding.dayTvSideBig.invalidate()
            binding.timeTvSideBig.invalidate()
            // The capture is posted, so it runs after this handler returns and the invalidated
            // views have had a chance to redraw without the shader.
            binding.clWidgets.post {
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

            }
        }
        // Restores the model's font on all nine views. getTypefaceFromFontName falls back to
        // font10 if the model's name has no font resource.
        binding.imgFontRemove.setOnClickListener {
            mySharedPreference.widgetFontStyle = "null"
            val typeface = getTypefaceFromFontName(this, digitalFont)
            binding.dayTv.typeface = typeface
            binding.dateTv.typeface = typeface
            binding.timeTv.typeface = typeface
            binding.dayTvUp.typeface = typeface
            binding.dateTvUp.typeface = typeface
            binding.timeTvUp.typeface = typeface
            binding.dayTvSideBig.typeface = typeface
            binding.dateTvSideBig.typeface = typeface
            binding.timeTvSideBig.typeface = typeface
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // On Android 13 and later, notification permission is checked first. Granting it from the
        // system prompt does not run the task, because the launcher callback only records a
        // denial, so the user taps again.
        binding.btnAddWidget.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // After a recorded denial the widget is still added, without prompting again.
                if (mySharedPreference.isNotificationDenied) {
                    runWidgetTask()
                } else {
                    if (ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                    {
                        runWidgetTask()
                    } else {
                        requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            } else {
                runWidgetTask()
            }
        }

        // Each list comes from its own EditorLists instance. The cast requires the property to be
        // an ArrayList at runtime.
        backgroundColorList = EditorLists().colorList as ArrayList<Int>
        colorList = EditorLists().colorList as ArrayList<Int>

        dialerColorList = EditorLists().colorList as ArrayList<Int>
        needleColorList = EditorLists().colorList as ArrayList<Int>
        // This is to set fontList
        fontStyleList = EditorLists().fontStyles as ArrayList<String>
        textShaderColorList = EditorLists().shaderList as ArrayList<Int>

        /**
         * Bg colors adapter
         * */
        backgroundColorAdapter =
            BackgroundColorAdapter(this, backgroundColorList, object : BackgroundColorAdapter.OnColorClickListener {
                override fun onColorClick(colorBackValue: Int, position: Int) {
                    // Formats the colour as eight hex digits with alpha first. For example, opaque
                    // red 0xFFFF0000, held as a negative Int, becomes "#FFFF0000".
                    val hexColor = String.format("#%08X", colorBackValue) // Alpha included
                    mySharedPreference.widgetBgColor = hexColor
                    imageUri = null
                    // The colour is saved even for designs whose background cannot change, but
                    // only those with isBackgroundChangeable show the tint in the preview.
                    if (isBackgroundChangeable) {
                        // SRC_IN keeps the image's alpha and replaces its colour, so a shaped
                        // background image becomes a solid silhouette of the chosen colour.
                        binding.analogBackgroundImage.setColorFilter(hexColor.toColorInt(), PorterDuff.Mode.SRC_IN)
                        binding.analogBackgroundImage.invalidate()
                    }
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvBg.adapter = backgroundColorAdapter
        /**
         * Common Color adapter
         * * This will set color to
         ** All widget Text
         * */

        colorAdapter =
            ColorAdapter(this, colorList, object : ColorAdapter.OnColorClickListener {
                override fun onColorClick(colorIntValue: Int, position: Int) {
                    val hexColor = String.format("#%08X", colorIntValue) // Alpha included
                    // Storing a solid colour also resets textShaderColor to 0, so the two text
                    // styles never stay active together in preferences.
                    mySharedPreference.widgetTextColor = hexColor
                    // The shaders are nulled below because a paint shader would hide the new text
                    // colour.
                    mySharedPreference.textShaderColor = 0
                    if (isDigital) {
                        binding.dateTv.paint.shader = null
                        binding.dayTv.paint.shader = null
                        binding.timeTv.paint.shader = null
                        binding.dateTv.setTextColor(Color.parseColor(hexColor))
                        binding.dayTv.setTextColor(Color.parseColor(hexColor))
                        binding.timeTv.setTextColor(Color.parseColor(hexColor))
                        binding.dateTv.invalidate()
                        binding.dayTv.invalidate()
                        binding.timeTv.invalidate()

                        binding.dateTvUp.paint.shader = null
                        binding.dayTvUp.paint.shader = null
                        binding.timeTvUp.paint.shader = null
                        binding.dateTvUp.setTextColor(Color.parseColor(hexColor))
                        binding.dayTvUp.setTextColor(Color.parseColor(hexColor))
                        binding.timeTvUp.setTextColor(Color.parseColor(hexColor))
                        binding.dateTvUp.invalidate()
                        binding.dayTvUp.invalidate()
                        binding.timeTvUp.invalidate()

                        binding.dateTvSideBig.paint.shader = null
                        binding.dayTvSideBig.paint.shader = null
                        binding.timeTvSideBig.paint.shader = null
                        binding.dateTvSideBig.setTextColor(Color.parseColor(hexColor))
                        binding.dayTvSideBig.setTextColor(Color.parseColor(hexColor))
                        binding.timeTvSideBig.setTextColor(Color.parseColor(hexColor))
                        binding.dateTvSideBig.invalidate()
                        binding.dayTvSideBig.invalidate()
                        binding.timeTvSideBig.invalidate()
                    }
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvColor.adapter = colorAdapter

        /**
         * Font style applys
         * This will set font to
         *
         * ** All widget Text
         * */

        fontStyleAdapter = FontStyleAdapter(this, fontStyleList)
        fontStyleAdapter.setOnItemClickListener(object : onItemClickListener {
            override fun onItemClick(fontStyles: String, position: Int) {
                // The font name is saved for every design, but the preview changes only when
                // isDigital is set.
                mySharedPreference.widgetFontStyle = fontStyles
                if (isDigital) {
                    val typeface = getTypefaceFromFontName(this@DigitalEditorActivity, fontStyles)
                    binding.dayTv.typeface = typeface
                    binding.dateTv.typeface = typeface
                    binding.timeTv.typeface = typeface
                    binding.dayTvUp.typeface = typeface
                    binding.dateTvUp.typeface = typeface
                    binding.timeTvUp.typeface = typeface
                    binding.dayTvSideBig.typeface = typeface
                    binding.dateTvSideBig.typeface = typeface
                    binding.timeTvSideBig.typeface = typeface
                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        })

        binding.rvFont.adapter = fontStyleAdapter

        textShaderColorAdapter = TextShadersColorAdapter(this, textShaderColorList)
        textShaderColorAdapter.setOnShaderClickListener(object : TextShadersColorAdapter.OnShaderClickListener {
            override fun onShaderClick(shader: Int, position: Int) {
                // A shader replaces the solid text colour and resets the needle and dialer colours
                // to "null", so the shader is the only text style stored.
                mySharedPreference.textShaderColor = shader
                mySharedPreference.widgetTextColor = "null"
                mySharedPreference.analogNeedlesColor = "null" // hands
                mySharedPreference.dialerColor = "null" // dialer
                // Does not capture directly. applyTextShaderEffect refreshes captureBitmap once
                // Palette finishes.
                applyTextShaderEffect(shader)
            }
        })
        binding.rvTextShader.adapter = textShaderColorAdapter

        // Register the image picker
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri: Uri? = result.data?.data
                // The picked URI is kept as imageUri, and the crop result later replaces it.
                imageUri = uri
                uri?.let {
                    // Launch uCrop after selecting image
                    val destinationUri = Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
                    val uCrop = UCrop.of(it, destinationUri)
                        .withAspectRatio(1f,1f)
                        .withMaxResultSize(1080, 1080) // Set desired max output size
                    val uCropIntent: Intent = uCrop.getIntent(this)
                    cropLauncher.launch(uCropIntent)
                    // Choosing an image clears any background colour and removes the tint, so the
                    // cropped image shows in its own colours.
                    mySharedPreference.widgetBgColor = "null"
                    binding.analogBackgroundImage.clearColorFilter()
                }
            }
        }

        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Reads the imageUri that openCamera set before the capture. If it is null,
                // nothing is cropped.
                imageUri?.let {
                    // Launch uCrop after capturing image
                    val destinationUri = Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
                    val uCrop = UCrop.of(it, destinationUri)
                        .withAspectRatio(1f,1f)
                        .withMaxResultSize(1080, 1080)
                    val uCropIntent: Intent = uCrop.getIntent(this)
                    cropLauncher.launch(uCropIntent)
                    mySharedPreference.widgetBgColor = "null"
                    binding.analogBackgroundImage.clearColorFilter()
                }
            }
        }

        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A successful result without an output URI ends the callback quietly.
                val resultUri: Uri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                imageUri = resultUri // Replace original image with cropped one
                handleCroppedImage(resultUri)
            }
        }

    }

    private fun runWidgetTask() {
        binding.clWidgets.visibility = View.VISIBLE
        // Reuses the last snapshot from an edit, or captures now if none exists. A view with no
        // size yields null, and then neither bottom sheet is shown.
        val widgetBitmap = captureBitmap ?: captureLayoutAsBitmap(binding.clWidgets)
        val bgImageBitmap =
            BitmapFactory.decodeResource(resources, widgetBgImage)
        mySharedPreference.bgImageBitmapString = bgImageBitmap.toString()
        // The cube branch needs !isRectangle and the rectangle branch needs isRectangle, so at
        // most one bottom sheet opens per tap.
        if (isDigital && isCube && !isRectangle) {
            // The theme is written only when exactly one of isDayUp and isTimeSideBig is true. If
            // both or neither are set, the preference keeps its earlier value.
            if (isDayUp && !isTimeSideBig) mySharedPreference.visibilityOfWidgetTheme = "digitalCubeDayUpTheme"
            if (isTimeSideBig && !isDayUp) mySharedPreference.visibilityOfWidgetTheme = "digitalCubeTimeSideBigTheme"
            // Showing the sheet is posted onto clWidgets' message queue and runs after the
            // visibility change above has been applied.
            binding.clWidgets.post {
                widgetBitmap?.let {
                        DigitalCubeThemeBottomSheet(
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

        // Analog and cube designs are left out, so a rectangle design with either flag opens no
        // sheet.
        if (isDigital && isRectangle && !isAnalog && !isCube) {
            // isDigitalLeft alone picks between the centre and left rectangle themes.
            if (!isDigitalLeft) mySharedPreference.visibilityOfWidgetTheme =
                "digitalRectangleCenterTheme"
            if (isDigitalLeft) mySharedPreference.visibilityOfWidgetTheme =
                "digitalRectangleLeftTheme"

            binding.clWidgets.post {
                widgetBitmap?.let {
                        // The same snapshot goes in three argument slots, with the current hand
                        // drawables and fixed font and colour strings.
                        DigitalRectangleThemeBottomSheet(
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

    private fun upDateUiWithThemes() {
        // Runs only for pure digital designs. Designs with hasBoth get no text container setup
        // here.
        if (widgetType == "digital" && isDigital && !hasBoth) {
            // isDayUp is checked before isTimeSideBig, so a cube with both flags shows the day-up
            // layout.
            if (isCube && isDayUp) {
                binding.clDigital.visibility = View.GONE
                binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                binding.clDigitalCubeDayUp.visibility = View.VISIBLE
                // Each branch shows exactly one of the three containers and connects that
                // container's three views to DateTimeDigitalUtil. Only the boolean argument
                // differs between branches.
                DateTimeDigitalUtil(this, binding.timeTvUp, binding.dateTvUp, binding.dayTvUp, false).calendarSetup()
                val typeface = digitalFont.let { getTypefaceFromFontName(this, it) }
                binding.dayTvUp.typeface = typeface
                binding.timeTvUp.typeface = typeface
                binding.dateTvUp.typeface = typeface
                binding.dayTvUp.setTextColor(Color.parseColor(digitalColor))
                binding.timeTvUp.setTextColor(Color.parseColor(digitalColor))
                binding.dateTvUp.setTextColor(Color.parseColor(digitalColor))

            } else if (isCube && isTimeSideBig) {
                binding.clDigital.visibility = View.GONE
                binding.clDigitalCubeDayUp.visibility = View.GONE
                binding.clDigitalCubeTimeSideBig.visibility = View.VISIBLE
                DateTimeDigitalUtil(this, binding.timeTvSideBig, binding.dateTvSideBig, binding.dayTvSideBig, true).calendarSetup()
                val typeface = digitalFont.let { getTypefaceFromFontName(this, it) }
                binding.dayTvSideBig.typeface = typeface
                binding.timeTvSideBig.typeface = typeface
                binding.dateTvSideBig.typeface = typeface
                binding.dateTvSideBig.setTextColor(Color.parseColor(digitalColor))
                binding.dayTvSideBig.setTextColor(Color.parseColor(digitalColor))
                binding.timeTvSideBig.setTextColor(Color.parseColor(digitalColor))

            } else {
                binding.clDigital.visibility = View.VISIBLE
                binding.clDigitalCubeDayUp.visibility = View.GONE
                binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                DateTimeDigitalUtil(this, binding.timeTv, binding.dateTv, binding.dayTv, false).calendarSetup()
                val typeface = digitalFont.let { getTypefaceFromFontName(this, it) }
                binding.dayTv.typeface = typeface
                binding.dateTv.typeface = typeface
                binding.timeTv.typeface = typeface
                binding.dateTv.setTextColor(Color.parseColor(digitalColor))
                binding.dayTv.setTextColor(Color.parseColor(digitalColor))
                binding.timeTv.setTextColor(Color.parseColor(digitalColor))
            }
            // Color.parseColor in the branches above throws IllegalArgumentException if
            // digitalColor is not a valid colour string.
            val layoutParams = binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
            if (isDigitalLeft) {
                // 128 dp of end margin on clDigital. For example, at density 2.75 that is 352 px.
                // It is applied whenever isDigitalLeft is set, whichever container is visible.
                layoutParams.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    128f,
                    resources.displayMetrics
                ).toInt()

                binding.clDigital.layoutParams = layoutParams
            }
        }
    }
    fun applyTextShaderEffect(shaderResId: Int) {
        val shaderBitmap =
            BitmapFactory.decodeResource(resources, shaderResId)
        // CLAMP repeats the image's edge pixels wherever the text extends past the bitmap.
        val drawableShader = BitmapShader(
            shaderBitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )

        if (isDigital) {
            binding.dayTv.paint.shader = drawableShader
            // Setting the same text again makes the TextView lay out and redraw with the new
            // shader on its paint.
            binding.dayTv.text = binding.dayTv.text
            binding.dayTv.invalidate()
            binding.dateTv.paint.shader = drawableShader
            binding.dateTv.text = binding.dateTv.text
            binding.dateTv.invalidate()
            binding.timeTv.paint.shader = drawableShader
            binding.timeTv.text = binding.timeTv.text
            binding.timeTv.invalidate()

            binding.dateTvUp.paint.shader = drawableShader
            binding.dateTvUp.text = binding.dateTvUp.text
            binding.dateTvUp.invalidate()
            binding.dayTvUp.paint.shader = drawableShader
            binding.dayTvUp.text = binding.dayTvUp.text
            binding.dayTvUp.invalidate()
            binding.timeTvUp.paint.shader = drawableShader
            binding.timeTvUp.text = binding.timeTvUp.text
            binding.timeTvUp.invalidate()

            binding.dateTvSideBig.paint.shader = drawableShader
            binding.dateTvSideBig.text = binding.dateTvSideBig.text
            binding.dateTvSideBig.invalidate()
            binding.dayTvSideBig.paint.shader = drawableShader
            binding.dayTvSideBig.text = binding.dayTvSideBig.text
            binding.dayTvSideBig.invalidate()
            binding.timeTvSideBig.paint.shader = drawableShader
            binding.timeTvSideBig.text = binding.timeTvSideBig.text
            binding.timeTvSideBig.invalidate()
        }
        // The same resource is loaded as a drawable only so Palette can run on it. That run also
        // triggers the snapshot.
        val drawable = ResourcesCompat.getDrawable(resources, shaderResId, null)
        // Check if it's a BitmapDrawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Palette generates asynchronously and calls back on the main thread. The snapshot is
            // refreshed with or without a vibrant swatch.
            Palette.from(bitmap).generate { palette: Palette? ->
                if (palette != null) {
                    // Both branches capture the same way, so the snapshot is refreshed whether or
                    // not a vibrant swatch exists. If palette is null, no capture runs.
                    palette.vibrantSwatch?.let {
                        Log.d("Palette", "No vibrant color found." + it.rgb)
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    } ?: run {
                        Log.d("Palette", "No vibrant color found.")
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    }
                }
            }
        } else {
            Log.e("Drawable", "The provided drawable is not a BitmapDrawable.")
        }
    }

    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        // The font is looked up by resource name at runtime. For example, "font5" resolves to
        // R.font.font5 if that resource exists, and getIdentifier returns 0 otherwise.
        val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
        // Unknown or "null" names fall through to font10, so the views always get a bundled font.
        return if (resId != 0) {
            ResourcesCompat.getFont(context, resId)
        } else {
            // Font resource not found, fall back to the default font
            ResourcesCompat.getFont(context, R.font.font10) // Default typeface
        }
    }


    fun captureLayoutAsBitmap(layout: View): Bitmap? {
        // A view that has not been laid out has no size, and createBitmap would throw on zero
        // dimensions, so callers get null instead.
        if (layout.width == 0 || layout.height == 0)
            return null
        // ARGB_8888 keeps transparency, so rounded or transparent parts of the widget stay
        // transparent in the snapshot.
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // draw renders the view and its children as they are now, including hidden containers'
        // GONE state and current shaders.
        layout.draw(canvas)
        return bitmap
    }

    private fun openGallery() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for images the app can open as a
        // stream through the content resolver.
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)

        // If launching the chooser throws, the user sees a toast and no image flow starts.
        try {
            val chooser = Intent.createChooser(galleryIntent, "Select Image")
            pickImageLauncher.launch(chooser)
        } catch (e: Exception) {
            Toast.makeText(this, "No suitable app found to pick images", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleCroppedImage(resultUri: Uri) {
        // Posting onto the ImageView means its width and height are read from its message queue,
        // after it has been laid out.
        binding.analogBackgroundImage.post {
            try {
                // Decode image bounds first
                val options = BitmapFactory.Options().apply {
                    // The first pass reads only outWidth and outHeight and allocates no pixels.
                    inJustDecodeBounds = true
                }

                // The stream is opened twice because the first decode consumes it.
                contentResolver.openInputStream(resultUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                // Now set inSampleSize
                val imageWidth = binding.analogBackgroundImage.width
                val imageHeight = binding.analogBackgroundImage.height
                // Subsamples to the preview's size. For example, a 1080x1080 crop shown in a
                // 270x270 view decodes at inSampleSize 2, giving 540x540.
                options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight)
                options.inJustDecodeBounds = false

                // Decode scaled bitmap
                val bitmap = contentResolver.openInputStream(resultUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }
                bitmap?.let {
                    binding.analogBackgroundImage.setImageBitmap(it)
                    // The view is saved as rendered, not the decoded bitmap, so the stored PNG
                    // matches the preview's scaling.
                    val layoutBitmap = captureLayoutAsBitmap(binding.analogBackgroundImage)
                    // A timestamped file name keeps each saved background separate in filesDir.
                    val imagePath = "widget_bg_${System.currentTimeMillis()}.png"
                    // Save as PNG to internal storage
                    val file = File(this.filesDir, imagePath)
                    // PNG is lossless, so the quality value 100 has no effect on the output. A
                    // null capture writes an empty file.
                    FileOutputStream(file).use { fos ->
                        layoutBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }

                    // Save the path in SharedPreferences
                    mySharedPreference.bgImageUri = file.toString()
                    // The widget snapshot is refreshed only after the background file path is
                    // stored.
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }

            } catch (e: Exception) {
                // Errors are printed and swallowed, so the preview and preferences keep whatever
                // steps finished before the failure.
                e.printStackTrace()
            }
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // A Pair destructures in order, so height takes outHeight and width takes outWidth.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Images already within the requested size keep inSampleSize 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Largest power of 2 that keeps both half dimensions at least the requested size
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                // Worked example: 4000x3000 requested at 1000x750 gives halves of 2000x1500. The
                // factor grows 1, 2, 4 and stops at 4, since 2000/8 is 250, below 1000.
                inSampleSize *= 2
            }
        }

        // Always a power of two, which BitmapFactory uses as a whole subsampling step.
        return inSampleSize
    }

    // Returns a copy of the bitmap with rounded corners
    fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // A new bitmap starts fully transparent, so everything outside the rounded rectangle stays
        // transparent.
        val output = createBitmap(width, height)

        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The paint fills with the source bitmap through its shader, so only pixels inside the
        // rounded rectangle are copied.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        return output
    }

    /**
     * Requests the camera permission, or opens
     * the camera if it is already granted
     */
    private fun checkCameraPermission() {
        // If the permission is not yet granted, opening the camera waits for
        // onRequestPermissionsResult.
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
        // Only the first result is checked, which is the CAMERA entry of the single-element
        // request. A denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    private fun openCamera() {
        // Launch in IO to avoid blocking main thread
        CoroutineScope(Dispatchers.IO).launch {
            // The timestamped file in the app's external Pictures folder becomes the camera's
            // output target.
            val photoFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_image_${System.currentTimeMillis()}.jpg")
            photoFile.createNewFile()

            // imageUri is set here on the IO thread. The cameraLauncher callback later reads it as
            // the crop source.
            imageUri = FileProvider.getUriForFile(
                this@DigitalEditorActivity,
                "com.colorwidgets.aestheticwidgets.homescreenwidgets.fileprovider",
                photoFile
            )

            // EXTRA_OUTPUT makes the camera write the full image to the file, and the write grant
            // lets it use the FileProvider URI.
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // Launch the result on main thread
            withContext(Dispatchers.Main) {
                launchCamera(cameraIntent)
            }
        }
    }

    fun showCameraDialog() {

        val dialogView = LayoutInflater.from(this).inflate(R.layout.camera_option_layout, null)

        val dialogBuilder = AlertDialog.Builder(this).apply {
            setView(dialogView)
        }

        val alertDialog = dialogBuilder.create().apply {
            window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable()) // Make background transparent
        }
        // These ids must exist in camera_option_layout. findViewById with a non-null type would
        // fail when the button is read if one is missing.
        val cameraBtn = dialogView.findViewById<TextView>(R.id.btn_camera)
        val galleryBtn = dialogView.findViewById<TextView>(R.id.btn_gallery)
        val cancelBtn = dialogView.findViewById<ImageView>(R.id.btn_cancel)

        // Set click listeners

        cameraBtn.setOnClickListener {
            // Each option starts its flow and then dismisses the dialog. Results come back through
            // the registered launchers.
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

        // The dialog is built fresh on every call, so listeners never carry over between openings.
        alertDialog.show()
    }




    /**
     * Below Android 13 the permission is treated as granted, since POST_NOTIFICATIONS does not
     * apply there.
     */
    private fun isNotificationPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only a full grant counts. Any other result returns false.
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==PackageManager.PERMISSION_GRANTED
        } else {
            true // No permission needed before Android 13
        }
    }

    /**
     * Starts the launcher property of the same name that onCreate registered. Only a denial is
     * recorded by that callback.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Kotlin resolves this to the ActivityResultLauncher field, not to this function.
            requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Older versions do not need this
            showMessage("No permission needed on this version ✅")
        }
    }


    /**
     * Short toast helper used for the pre-Android-13 message.
     */
    private fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }


    private fun applyScaledSizes(scale: Float) {
        // The seek bar already gives 0.8 to 2.0. The clamp bounds the scale for any other caller.
        val clampedScale = scale.coerceIn(0.8f, 2f) // ✅ Important

        var index = 0

        // Default digital layout
        binding.dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        // The index advances in the same order baseSizes was filled, so each view gets its own
        // base size. For example, a 48 px base at scale 1.4 becomes 67.2 px.
        binding.dayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        binding.timeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)

        // DigitalCubeDayUp
        binding.dateTvUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        binding.dayTvUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        binding.timeTvUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)

        // DigitalCubeTimeSideBig
        binding.dateTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        binding.dayTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index++] * clampedScale)
        // The last read uses index 8 without incrementing, which is the ninth and final entry.
        binding.timeTvSideBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[index] * clampedScale)
    }



}
