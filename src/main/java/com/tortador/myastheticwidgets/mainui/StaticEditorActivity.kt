/*
 * Previews a static quote widget picked by position from AllDataList's static list, and lets the
 * user restyle it: background tint, a gallery or camera photo cropped square by UCrop, text color,
 * image shader, font, quote text and text size. Each choice is written to MySharedPreferences and
 * applied to the preview views, and most handlers then snapshot clWidgets into captureBitmap. The
 * add button hands that snapshot, or a fresh capture, to the cube or rectangle bottom sheet.
 * Photos flow from showCameraDialog through openCamera or openGallery, then cameraLauncher or
 * pickImageLauncher, then cropLauncher, then handleCroppedImage, with imageUri carried between the
 * steps. onCreate copies the model fields before upDateUiWithTheme reads them, and it registers
 * all three launchers while the activity is still being created.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.palette.graphics.Palette

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.customdialogs.RateUsWithReviewDialog
import com.tortador.myastheticwidgets.databinding.ActivityStaticEditorBinding
import com.tortador.myastheticwidgets.editoradapters.BackgroundColorAdapter
import com.tortador.myastheticwidgets.editoradapters.ColorAdapter
import com.tortador.myastheticwidgets.editoradapters.DialerColorAdapter
import com.tortador.myastheticwidgets.editoradapters.FontStyleAdapter
import com.tortador.myastheticwidgets.editoradapters.NeedleColorAdapter
import com.tortador.myastheticwidgets.editoradapters.TextShadersColorAdapter
import com.tortador.myastheticwidgets.interfaces.onItemClickListener
import com.tortador.myastheticwidgets.models.StaticWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterThemeBottomSheet
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StaticEditorActivity : AppCompatActivity() {
    lateinit var binding: ActivityStaticEditorBinding
    private lateinit var mySharedPreference: MySharedPreferences
    private lateinit var backgroundColorAdapter: BackgroundColorAdapter
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var dialerColorAdapter: DialerColorAdapter
    private lateinit var needleColorAdapter: NeedleColorAdapter
    private lateinit var fontStyleAdapter: FontStyleAdapter
    private lateinit var textShaderColorAdapter: TextShadersColorAdapter

    /**
     * Filled in onCreate by casting EditorLists properties, so those properties must hold
     * ArrayList instances or the cast throws.
     */
    private lateinit var backgroundColorList: ArrayList<Int>
    private lateinit var colorList: ArrayList<Int>
    private lateinit var dialerColorList: ArrayList<Int>
    private lateinit var needleColorList: ArrayList<Int>
    private lateinit var fontStyleList: ArrayList<String>
    private lateinit var textShaderColorList: ArrayList<Int>

    /**
     * Indexed by widgetPosition, so a position outside the list's range throws when onCreate reads
     * the model.
     */
    private lateinit var staticListMain: List<StaticWidgetModel>
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    private val PICK_IMAGE = 100
    private val CAMERA_REQUEST_CODE = 101

    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>

    /**
     * Comes from the "widgetPosition" intent extra and defaults to 0 when the extra is absent.
     */
    private var widgetPosition = 0;
    /**
     * Shared by the photo flow. openCamera sets it to the FileProvider URI, a gallery pick sets it
     * to the picked content URI, and cropLauncher replaces it with the cropped file's URI. A
     * background color pick sets it back to null.
     */
    private var imageUri: Uri? = null
    /**
     * notNull delegates throw IllegalStateException if read before onCreate assigns them from the
     * model.
     */
    private var thumbImage by Delegates.notNull<Int>()
    private var widgetBgImage by Delegates.notNull<Int>()
    /**
     * These default resource ids are stored in preferences in onCreate and passed to the bottom
     * sheets. secondHand starts with the same drawable as minuteHand.
     */
    private var dialer: Int = R.drawable.clock_face
    private var hourHand: Int = R.drawable.hour_hand
    private var minuteHand: Int = R.drawable.minute_hand
    private var secondHand: Int = R.drawable.minute_hand
    /**
     * The model's own color string, parsed with Color.parseColor. The remove buttons use it to
     * restore the text color after a custom color or shader is dropped.
     */
    private var quoteColor: String = "#000000"
    /**
     * A res/font resource name, resolved by getTypefaceFromFontName. The remove button uses it to
     * restore the model's font.
     */
    private var quoteFont: String = "font1"
    private var quoteText: String = "Believe you can and you're halfway there."
    /**
     * Read from preferences in onCreate, and only the value "static" sets up the preview.
     */
    private var widgetType: String = "null"
    /**
     * These layout flags are copied from the model. upDateUiWithTheme and the add button combine
     * them to pick the visible layout and the theme key.
     */
    private var isStatic = false
    private var isCube = false
    private var isRectangle = false
    private var isCenter = false
    private var isTop = false
    private var isBottom = false
    private var isLeft = false
    private var isRight = false
    /**
     * When false, a background color pick is saved but does not tint the preview image.
     */
    private var isBackgroundChangeable: Boolean = false
    /**
     * The original pixel text sizes of the rectangle (index 0) and cube (index 1) quote views.
     * Scaling always starts from these, so repeated seek bar moves do not compound.
     */
    private var baseSizes: List<Float> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStaticEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mySharedPreference = MySharedPreferences(this)

        // Transparent status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Use WindowInsetsControllerCompat for status bar appearance
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The rating dialog is scheduled only when neither preference flag is set.
        val ratingDone = mySharedPreference.ratingDone
        val fromClickLaterRating = mySharedPreference.fromClickLaterRating

        if (!ratingDone && !fromClickLaterRating) {
            // This scope is not tied to the activity lifecycle, so the coroutine can outlive the
            // screen. The isFinishing/isDestroyed check stops the dialog from being shown on a
            // closed activity.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                if (!isFinishing && !isDestroyed) {
                    RateUsWithReviewDialog().showRateUsWithReviewDialog(this@StaticEditorActivity)
                }
            }
        }

        // Read before any scaling, so these are the sizes from the layout.
        baseSizes = listOf(
            binding.quoteTvCenterRectangle.textSize,
            binding.quoteTvCenterCube.textSize
        )
        binding.seekBar.max = 200
        // The progress is set before the listener is attached, so no callback fires here.
        binding.seekBar.progress = Math.round((1.0f - 0.8f) / (2.0f - 0.8f) * 200)
        // The bar starts at scale 1.0, the size the preview text has, and the widget is given the
        // same scale until the bar is moved.
        mySharedPreference.widgetTextSize = 1.0f
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress 0..200 linearly onto a factor of 0.8..2.0. For example, 0 gives
                // 0.8, 100 gives 1.4 and 200 gives 2.0. The starting progress of 33 maps to 0.998,
                // which only takes effect once the user moves the bar.
                val factor = 0.8f + (progress / 200f) * (2.0f - 0.8f)
                applyScaledSizes(factor)
                mySharedPreference.widgetTextSize = factor
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })


        // Comes from preferences, not from the intent.
        widgetType = mySharedPreference.fromWidgets.toString()

        widgetPosition = intent.getIntExtra("widgetPosition", 0)
        // Everything below reads from the model at widgetPosition.
        staticListMain = AllDataList(this).staticWidgetList.toMutableList()

        thumbImage = staticListMain[widgetPosition].thumbnail
        widgetBgImage = staticListMain[widgetPosition].widgetBgImage

        isRectangle = staticListMain[widgetPosition].isRectangle
        isStatic = staticListMain[widgetPosition].isStatic
        isRight = staticListMain[widgetPosition].isRight
        isLeft = staticListMain[widgetPosition].isLeft

        quoteColor = staticListMain[widgetPosition].quoteColor
        quoteFont = staticListMain[widgetPosition].quoteFont
        isBackgroundChangeable = staticListMain[widgetPosition].isBackgroundChangeable
        isCube = staticListMain[widgetPosition].isCube
        isTop = staticListMain[widgetPosition].isTop
        isBottom = staticListMain[widgetPosition].isBottom
        isCenter = staticListMain[widgetPosition].isCenter
        quoteText = staticListMain[widgetPosition].quoteText

        // Seeds preferences with the model's values so an unedited widget still has a color, font,
        // background and quote. Later edits overwrite these keys.
        mySharedPreference.widgetTextColor = quoteColor
        mySharedPreference.widgetFontStyle = quoteFont
        isBackgroundChangeable = staticListMain[widgetPosition].isBackgroundChangeable

        // Stores the background resource id itself, not image data.
        mySharedPreference.bgImageDrawable = widgetBgImage
        mySharedPreference.analogDialer = dialer
        mySharedPreference.analogHourHand = hourHand
        mySharedPreference.analogMinuteHand = minuteHand
        mySharedPreference.analogSecondHand = secondHand

        mySharedPreference.isBackgroundChangeable = isBackgroundChangeable
        mySharedPreference.quoteText = quoteText

        // Static widgets have no dialer or needles, so those panels are hidden.
        if (widgetType == "static") {
            binding.clNeedle.visibility = View.GONE
            binding.clDialer.visibility = View.GONE
            binding.customAnalogWidget.visibility = View.VISIBLE
            // Non-rectangle widgets get a fixed width of 50 dp × 4 = 200 dp. At density 2.75 that
            // is 550 px, and toInt truncates any fraction.
            if (!isRectangle) {
                val density = binding.root.context.resources.displayMetrics.density
                val scaleFactor = 4.0f
                val widthInDp = 50 * scaleFactor
                val widthInPx = (widthInDp * density).toInt()
                binding.analogBackgroundImage.layoutParams.width = widthInPx
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            } else {
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            }
            // Runs after all model flags, the font and the color are copied, because it reads
            // them.
            upDateUiWithTheme()
        }

        // Opens a dialog to edit the quote. Empty input leaves the quote unchanged, and both the
        // rectangle and cube text views get the new text.
        binding.btnEdit.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            val view =
                LayoutInflater.from(this).inflate(R.layout.custom_quote_dialog, null)
            builder.setView(view)

            val btnYes = view.findViewById<TextView>(R.id.yes_button)
            val btnNo = view.findViewById<TextView>(R.id.no_button)
            val editText = view.findViewById<EditText>(R.id.editQuoteText)

            val dialog = builder.create()
            // The transparent window background lets the inflated layout's own shape show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog.setOnShowListener {
                // The width is applied once the dialog is showing. 850 is raw pixels, not dp.
                dialog.window?.setLayout(850, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            btnYes.setOnClickListener {
                val quoteTextValue = editText.text.toString()

                if (quoteTextValue.isNotEmpty()) {
                    quoteText = quoteTextValue
                    binding.quoteTvCenterRectangle.text = quoteText
                    binding.quoteTvCenterCube.text = quoteText
                    mySharedPreference.quoteText = quoteText
                }

                dialog.dismiss()
            }

            btnNo.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        binding.imgCamera.setOnClickListener {
            showCameraDialog()
        }

        // Resets the background color and image URI preferences to the string "null", removes the
        // tint, restores the model's drawable, and then recaptures the preview.
        binding.imgBgRemove.setOnClickListener {
            Toast.makeText(
                this@StaticEditorActivity,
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

        // Restores the model's text color. A shader set earlier stays on the paint.
        binding.imgTextColorRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(quoteColor))
            binding.quoteTvCenterCube.setTextColor(Color.parseColor(quoteColor))
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Clears the shader as well as the color. While a paint shader is set, text is drawn with
        // the shader instead of the text color.
        binding.imgTextShaderRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            mySharedPreference.textShaderColor = 0
            binding.quoteTvCenterRectangle.paint.shader = null
            binding.quoteTvCenterCube.paint.shader = null
            binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(quoteColor))
            binding.quoteTvCenterCube.setTextColor(Color.parseColor(quoteColor))
            binding.quoteTvCenterRectangle.invalidate()
            binding.quoteTvCenterCube.invalidate()
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Restores the model's font and marks the custom font preference as "null".
        binding.imgFontRemove.setOnClickListener {
            mySharedPreference.widgetFontStyle = "null"
            val font = getTypefaceFromFontName(this, quoteFont)
            binding.quoteTvCenterRectangle.typeface = font
            binding.quoteTvCenterCube.typeface = font
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Uses the most recent snapshot if there is one. If no capture exists yet and clWidgets
        // has no size, captureLayoutAsBitmap returns null and neither sheet is shown.
        binding.btnAddWidget.setOnClickListener {
            binding.clWidgets.visibility = View.VISIBLE
            val bitmap = captureBitmap ?: captureLayoutAsBitmap(binding.clWidgets)

            // Decodes the model's background resource, and only its toString() text is saved to
            // preferences.
            val imgBitmapImage =
                BitmapFactory.decodeResource(resources, widgetBgImage)

            mySharedPreference.bgImageBitmapString = imgBitmapImage.toString()

            // The checks run in order, so a later match overwrites an earlier one. For example, a
            // cube with isCenter and isTop but neither side flag first gets "staticCubeCenter" and
            // then "staticCubeTop". If isCenter is false, no key is written and the previous value
            // stays.
            if (isStatic && isCube && !isRectangle) {
                if (isCenter && !isLeft && !isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticCubeCenter"
                }
                if (isCenter && isLeft && !isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticCubeLeft"
                }
                if (isCenter && isTop && !isBottom && !isLeft && !isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticCubeTop"
                }
                // The sheet is posted to the view's queue, so it opens after pending layout work.
                // It receives the same bitmap three times, plus fixed font and color strings.
                binding.clWidgets.post {
                    if (bitmap != null) {
                        StaticCubeCenterThemeBottomSheet(
                            this,
                            bitmap,
                            bitmap,
                            bitmap,
                            hourHand,
                            minuteHand,
                            "font6",
                            "#000000",
                            "#000000",
                        ).showAnalogClockBottomSheet()
                    }
                }
            }

            // The isLeft/isRight tests make these three keys mutually exclusive when isCenter is
            // true.
            if (isStatic && isRectangle && !isCube) {
                if (isCenter && !isLeft && !isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticRectangleCenter"
                }
                if (isCenter && isLeft && !isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticRectangleLeft"
                }
                if (isCenter && !isLeft && isRight) {
                    mySharedPreference.visibilityOfWidgetTheme = "staticRectangleRight"
                }
                binding.clWidgets.post {
                    if (bitmap != null) {
                        StaticRectangleCenterThemeBottomSheet(
                            this,
                            bitmap,
                            bitmap,
                            bitmap,
                            hourHand,
                            minuteHand,
                            "font6",
                            "#000000",
                            "#000000",
                        ).showAnalogClockBottomSheet()
                    }
                }
            }
        }

        // Each call makes a new EditorLists, and the four color lists all come from its colorList
        // property.
        backgroundColorList = EditorLists().colorList as ArrayList<Int>
        colorList = EditorLists().colorList as ArrayList<Int>
        dialerColorList = EditorLists().colorList as ArrayList<Int>
        needleColorList = EditorLists().colorList as ArrayList<Int>
        fontStyleList = EditorLists().fontStyles as ArrayList<String>
        textShaderColorList = EditorLists().shaderList as ArrayList<Int>

        backgroundColorAdapter = BackgroundColorAdapter(
            this,
            backgroundColorList,
            object : BackgroundColorAdapter.OnColorClickListener {
                // "#%08X" writes all 32 bits as ARGB hex. For example, -65536 (0xFFFF0000) becomes
                // "#FFFF0000", which parseColor reads back to the same int. The pick also clears
                // imageUri.
                override fun onColorClick(colorBackValue: Int, position: Int) {

                    val argbString = String.format("#%08X", colorBackValue)

                    mySharedPreference.widgetBgColor = argbString
                    imageUri = null
                    if (isBackgroundChangeable) {
                        // SRC_IN keeps the image's alpha and replaces its colors with the chosen
                        // one, so the background shape stays visible as a solid color.
                        binding.analogBackgroundImage.setColorFilter(
                            Color.parseColor(argbString),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding.analogBackgroundImage.invalidate()
                    }

                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            })
        binding.rvBg.adapter = backgroundColorAdapter

        colorAdapter = ColorAdapter(
            this,
            colorList,
            object : ColorAdapter.OnColorClickListener {
                // A plain color replaces any shader. The shader preference is reset to 0 and the
                // paint shader removed, otherwise the shader would keep drawing over the color.
                override fun onColorClick(colorIntValue: Int, position: Int) {

                    val argbString = String.format("#%08X", colorIntValue)

                    mySharedPreference.widgetTextColor = argbString
                    mySharedPreference.textShaderColor = 0
                    if (isStatic) {
                        binding.quoteTvCenterRectangle.paint.shader = null
                        binding.quoteTvCenterCube.paint.shader = null
                        binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(argbString))
                        binding.quoteTvCenterCube.setTextColor(Color.parseColor(argbString))
                        binding.quoteTvCenterRectangle.invalidate()
                        binding.quoteTvCenterCube.invalidate()
                    }

                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }

            }
        )
        binding.rvColor.adapter = colorAdapter

        fontStyleAdapter = FontStyleAdapter(this, fontStyleList)
        fontStyleAdapter.setOnItemClickListener(object : onItemClickListener {
            // Updates the font preference and both quote views, then recaptures.
            override fun onItemClick(fontStyles: String, position: Int) {
                mySharedPreference.widgetFontStyle = fontStyles

                if (isStatic) {
                    val font = getTypefaceFromFontName(this@StaticEditorActivity, fontStyles)
                    binding.quoteTvCenterRectangle.typeface = font
                    binding.quoteTvCenterCube.typeface = font
                }

                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        })
        binding.rvFont.adapter = fontStyleAdapter

        textShaderColorAdapter = TextShadersColorAdapter(this, textShaderColorList)
        textShaderColorAdapter.setOnShaderClickListener(object :
            TextShadersColorAdapter.OnShaderClickListener {
            // A shader replaces the text, needle and dialer color preferences by setting them to
            // "null". The preview is recaptured inside applyTextShaderEffect once Palette
            // finishes.
            override fun onShaderClick(shader: Int, position: Int) {
                mySharedPreference.textShaderColor = shader
                mySharedPreference.widgetTextColor = "null"
                mySharedPreference.analogNeedlesColor = "null"
                mySharedPreference.dialerColor = "null"
                applyTextShaderEffect(shader)
            }
        })
        binding.rvTextShader.adapter = textShaderColorAdapter

        // The gallery result's data URI is sent to UCrop with a square aspect ratio, a maximum of
        // 1080 px, and a timestamped file in cacheDir. cropLauncher is assigned further down,
        // which works because this callback only runs after onCreate has finished.
        pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    imageUri = data?.data
                    imageUri?.let { uri ->
                        val destinationFile = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
                        val uCropIntent = UCrop.of(uri, Uri.fromFile(destinationFile))
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(1080, 1080)
                            .getIntent(this)

                        cropLauncher.launch(uCropIntent)

                        // The color tint is dropped as soon as a photo is picked, before cropping
                        // finishes. It stays dropped even if the crop is cancelled.
                        mySharedPreference.widgetBgColor = "null"
                        binding.analogBackgroundImage.clearColorFilter()
                    }
                }
            }

        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && imageUri != null) {
                imageUri?.let { uri ->
                    val destinationFile = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
                    val uCropIntent = UCrop.of(uri, Uri.fromFile(destinationFile))
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(1080, 1080)
                        .getIntent(this)

                    cropLauncher.launch(uCropIntent)
                    mySharedPreference.widgetBgColor = "null"
                    binding.analogBackgroundImage.clearColorFilter()
                }
            }
        }

        // UCrop puts its output URI in the result intent. Once the crop succeeds, that URI
        // replaces imageUri before decoding.
        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val resultUri = UCrop.getOutput(result.data!!)
                resultUri?.let { uri ->
                    imageUri = uri
                    handleCroppedImage(uri)
                }
            }
        }

    }

    /**
     * Hides both quote layouts and then shows at most one, which needs isCenter plus exactly one
     * of rectangle or cube. Side flags add a margin: 50 dp for the rectangle and 32 dp for the
     * cube. At density 3 these are 150 px and 96 px. A margin on the end side pushes the text
     * toward the start, and a bottom margin pushes it up. The model's font, color and text are
     * then applied to the shown view.
     */
    private fun upDateUiWithTheme() {
        binding.clQuotesCenterRectangle.visibility = View.GONE
        binding.clQuotesCenterCube.visibility = View.GONE
        if (isStatic && isRectangle && !isCube) {
            if (isCenter) {
                binding.clQuotesCenterRectangle.visibility = View.VISIBLE
                if (isLeft) {
                    binding.clQuotesCenterRectangle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginEnd =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics
                            ).toInt()
                    }
                }
                if (isRight) {
                    binding.clQuotesCenterRectangle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics
                            ).toInt()
                    }
                }
                val font = getTypefaceFromFontName(this, quoteFont)
                binding.quoteTvCenterRectangle.typeface = font
                binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(quoteColor))
                binding.quoteTvCenterRectangle.text = quoteText
            }
        }
        if (isStatic && isCube && !isRectangle) {
            if (isCenter) {
                binding.clQuotesCenterCube.visibility = View.VISIBLE
                if (isLeft) {
                    binding.clQuotesCenterCube.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginEnd =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics
                            ).toInt()
                    }
                }
                if (isTop) {
                    binding.clQuotesCenterCube.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics
                            ).toInt()
                    }
                }
                val font = getTypefaceFromFontName(this, quoteFont)
                binding.quoteTvCenterCube.typeface = font
                binding.quoteTvCenterCube.setTextColor(Color.parseColor(quoteColor))
                binding.quoteTvCenterCube.text = quoteText
            }
        }
    }

    /**
     * Decodes the resource into a BitmapShader. CLAMP repeats the edge pixels wherever the text
     * extends past the bitmap. Setting the text to itself makes the view redraw with the new paint
     * shader.
     */
    fun applyTextShaderEffect(shaderResId: Int) {
        val shaderBitmap = BitmapFactory.decodeResource(resources, shaderResId)
        val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        if (isStatic) {
            binding.quoteTvCenterRectangle.paint.shader = shader
            binding.quoteTvCenterRectangle.text = binding.quoteTvCenterRectangle.text
            binding.quoteTvCenterRectangle.invalidate()

            binding.quoteTvCenterCube.paint.shader = shader
            binding.quoteTvCenterCube.text = binding.quoteTvCenterCube.text
            binding.quoteTvCenterCube.invalidate()
        }


        // The resource is loaded again as a drawable. Only a BitmapDrawable reaches the Palette
        // step, so for any other drawable the preview is not recaptured here.
        val drawable = ResourcesCompat.getDrawable(resources, shaderResId, null)

        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val paletteBuilder = Palette.from(bitmap)
            // Palette generates asynchronously and calls back on the main thread. The preview is
            // recaptured whether or not a vibrant swatch exists.
            paletteBuilder.generate { palette ->
                palette?.let {
                    val vibrantSwatch = palette.vibrantSwatch
                    if (vibrantSwatch != null) {
                        Log.d("Palette", "No vibrant color found." + vibrantSwatch.rgb)
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    } else {
                        Log.d("Palette", "No vibrant color found.")
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                    }
                }
            }
        } else {
            Log.e("Drawable", "The provided drawable is not a BitmapDrawable.")
        }
    }

    /**
     * Looks up a res/font resource by name. getIdentifier returns 0 when no such resource exists,
     * and then R.font.font10 is used instead.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
        return if (resId != 0) {
            ResourcesCompat.getFont(context, resId)
        } else {
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Returns null for a view that has not been laid out. Otherwise it draws the view's current
     * state into a new ARGB_8888 bitmap at 4 bytes per pixel, so a 1000×500 view takes 2,000,000
     * bytes.
     */
    fun captureLayoutAsBitmap(view: View): Bitmap? {
        if (view.width == 0 || view.height == 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Wraps GET_CONTENT in a chooser. If launching throws, the user sees a toast instead.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            val chooserIntent = Intent.createChooser(intent, "Select Image")
            pickImageLauncher.launch(chooserIntent)
        } catch (e: Exception) {
            Toast.makeText(this, "No suitable app found to pick images", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The latest snapshot of clWidgets, refreshed by the edit handlers. The add button prefers it
     * over taking a new capture.
     */
    private var captureBitmap: Bitmap? = null
    /**
     * Posted so the ImageView has its measured size before sampling. The first decode reads only
     * the image bounds, and the second decodes at the computed sample size. The displayed image
     * view is then saved as a PNG in filesDir, its path is stored in preferences, and the whole
     * widget is recaptured. A null stream ends the block early, and other exceptions are printed
     * and skipped.
     */
    private fun handleCroppedImage(imageUri: Uri) {
        binding.analogBackgroundImage.post {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
                options.inSampleSize = calculateInSampleSize(options, binding.analogBackgroundImage.width, binding.analogBackgroundImage.height)
                options.inJustDecodeBounds = false

                val bitmap = contentResolver.openInputStream(imageUri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                } ?: return@post

                // Set the image bitmap to the analogBackgroundImage
                binding.analogBackgroundImage.setImageBitmap(bitmap)
                var capturedBitmap = captureLayoutAsBitmap(binding.analogBackgroundImage)

                // Save the bitmap and update preferences
                val timestamp = System.currentTimeMillis()
                val imageFile = File(filesDir, "widget_bg_$timestamp.png")
                FileOutputStream(imageFile).use { out ->
                    capturedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                mySharedPreference.bgImageUri = imageFile.toString()

                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the requested
     * size. For a 4000×3000 image and a 1000×1000 target, the halves are 2000 and 1500. At 1 both
     * pass, so the size becomes 2. At 2, 1500/2 = 750 fails, so the result is 2 and the image
     * decodes at 2000×1500. An image already within the target returns 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Produces a same-size bitmap in which only the rounded rectangle is painted from the source
     * through a shader, leaving the corners transparent. For example, 200×200 with radius 20
     * rounds each corner with a 20 px arc.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        return output
    }

    private fun checkCameraPermission() {
        // The camera opens on this tap only if permission is already granted. Otherwise the
        // permission is requested, and the camera opens once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // The request code passed here is the one onRequestPermissionsResult matches.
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
        // Only the first result is checked because only the camera permission is requested. A
        // denial does nothing further.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    private fun openCamera() {

        // Creates an empty file in the app's external pictures directory off the main thread, and
        // publishes it through FileProvider. getUriForFile requires a provider with this authority
        // whose paths cover that directory. The launch then switches back to Main, and imageUri is
        // read later by cameraLauncher.
        CoroutineScope(Dispatchers.IO).launch {
            val imageFile = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera_image_${System.currentTimeMillis()}.jpg"
            )
            imageFile.createNewFile()
            imageUri = FileProvider.getUriForFile(
                this@StaticEditorActivity,
                "com.colorwidgets.aestheticwidgets.homescreenwidgets.fileprovider",
                imageFile
            )
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // Grants the camera app write access to the output URI.
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            withContext(Dispatchers.Main) {
                cameraLauncher.launch(cameraIntent)
            }
        }
    }

    /**
     * Shows the camera/gallery/cancel dialog, and each choice dismisses it after starting its
     * action.
     */
    fun showCameraDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.camera_option_layout, null)
        val builder = AlertDialog.Builder(this).apply {
            setView(view)
        }
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val takePhoto: TextView = view.findViewById(R.id.btn_camera)
        val selectImage: TextView = view.findViewById(R.id.btn_gallery)
        val btnNo: ImageView = view.findViewById(R.id.btn_cancel)

        takePhoto.setOnClickListener {
            checkCameraPermission()
            dialog.dismiss()
        }
        selectImage.setOnClickListener {
            openGallery()
            dialog.dismiss()
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The scale is clamped to 0.8..2.0 and applied in pixel units, because baseSizes already holds
     * pixel values. For example, a 42 px base at a scale of 1.5 becomes 63 px.
     */
    private fun applyScaledSizes(scale: Float) {
        val clamped = scale.coerceIn(0.8f, 2.0f)
        binding.quoteTvCenterRectangle.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[0] * clamped)
        binding.quoteTvCenterCube.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[1] * clamped)
    }


}
