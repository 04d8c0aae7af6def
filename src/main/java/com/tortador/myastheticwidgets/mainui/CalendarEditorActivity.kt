/*
 * Runs the editor screen for one calendar widget: it loads the widget model chosen by the
 * "widgetPosition" extra, shows the theme layout that matches its flags, and writes the model's
 * defaults into MySharedPreferences. Each edit (background colour or image, text colour, text
 * shader, font, text scale, and the matching remove buttons) changes every themed text view at
 * once, writes the choice to the preferences, and then re-snapshots clWidgets into captureBitmap.
 * Background images go from the gallery or camera launcher through the UCrop launcher into
 * handleCroppedImage, which saves a PNG under filesDir. The add button picks a theme key from the
 * same flags and hands the latest snapshot to a cube or rectangle bottom sheet. Order matters
 * inside onCreate: the text sizes are recorded before the seek bar can rescale them, and all three
 * result launchers are registered before the activity starts.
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
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.tortador.myastheticwidgets.databinding.ActivityCalendarEditorBinding
import com.tortador.myastheticwidgets.editoradapters.BackgroundColorAdapter
import com.tortador.myastheticwidgets.editoradapters.ColorAdapter
import com.tortador.myastheticwidgets.editoradapters.DialerColorAdapter
import com.tortador.myastheticwidgets.editoradapters.FontStyleAdapter
import com.tortador.myastheticwidgets.editoradapters.NeedleColorAdapter
import com.tortador.myastheticwidgets.editoradapters.TextShadersColorAdapter
import com.tortador.myastheticwidgets.interfaces.onItemClickListener
import com.tortador.myastheticwidgets.models.CalendarWidgetModel
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList
import com.tortador.myastheticwidgets.utils.EditorLists
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeCalendarUtil
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalSeparateAll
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
 * Holds the editor's current state: the theme flags copied from the chosen CalendarWidgetModel,
 * the option lists and their adapters, and the latest preview snapshot.
 */
class CalendarEditorActivity : AppCompatActivity() {
    /**
     * Holds the gallery pick, the camera output target or the cropped result, depending on which
     * step ran last. The camera launcher reads it back after capture, so openCamera must set it
     * before the camera starts. Picking a background colour sets it back to null.
     */
    private var imageUri: Uri? = null
    private val PICK_IMAGE = 100
    /**
     * Ties the requestPermissions call in checkCameraPermission to the check in
     * onRequestPermissionsResult. Both sides must use the same number, or a granted permission
     * never opens the camera.
     */
    private val CAMERA_REQUEST_CODE = 101
    /**
     * The three launchers are registered in onCreate. The Activity Result API requires this to
     * happen before the activity reaches STARTED, so they cannot be created lazily at click time.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>
    private var backgroundColorAdapter: BackgroundColorAdapter? = null
    private var dialerColorAdapter: DialerColorAdapter? = null
    private var needleColorAdapter: NeedleColorAdapter? = null
    private lateinit var colorAdapter: ColorAdapter
    /**
     * Holds the most recent snapshot of clWidgets and is replaced after every edit. It is null
     * when the layout had no size at capture time, and btnAddWidget then takes a fresh capture
     * instead.
     */
    private var captureBitmap: Bitmap? = null
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it
     * from the model.
     */
    private var thumbImage by Delegates.notNull<Int>()
    /**
     * A drawable resource id taken from the model. It is shown in the preview, restored by the
     * background-remove button, and decoded again by the add button.
     */
    private var widgetBgImage by Delegates.notNull<Int>()
    /**
     * These four analog resources are only written into the preferences in onCreate and passed to
     * the bottom sheets. Nothing in this screen changes them.
     */
    private var dialer = R.drawable.clock_face
    private var hourHand = R.drawable.hour_hand
    private var minuteHand = R.drawable.minute_hand
    private var secondHand = R.drawable.minute_hand
    /**
     * The model's default text colour. Both remove buttons restore it, and it goes through
     * Color.parseColor, so it must be a "#RRGGBB" or "#AARRGGBB" string or parsing throws
     * IllegalArgumentException.
     */
    private var calendarColor: String = "#000000"
    /**
     * A font resource name that getTypefaceFromFontName resolves by name. An unknown name falls
     * back to R.font.font10.
     */
    private var calendarFont: String = "font1"
    private var quoteText = "Believe you can and you're halfway there."
    /**
     * Copied from the fromWidgets preference as text, so a null preference becomes the string
     * "null". Only the value "calendar" sets up the preview in onCreate.
     */
    private var widgetType: String = "null"
    private lateinit var fontStyleList: ArrayList<String>
    private lateinit var backgroundColorList: ArrayList<Int>
    private lateinit var dialerColorList: ArrayList<Int>
    private lateinit var needleColorList: ArrayList<Int>
    private lateinit var colorList: ArrayList<Int>
    private lateinit var fontStyleAdapter: FontStyleAdapter
    private lateinit var textShaderColorList: ArrayList<Int>
    private lateinit var textShaderColorAdapter: TextShadersColorAdapter

    lateinit var binding: ActivityCalendarEditorBinding

    /**
     * The flags from here down to isGridRight mirror the model, and only exact combinations of
     * them select a preview layout or a theme key.
     */
    private var isRectangle: Boolean = false
    private var isCalendar: Boolean = false
    private var isCalendarCardCubes: Boolean = false

    private var isBackgroundChangeable: Boolean = false

    private var widgetPosition: Int = 0
    /**
     * The original pixel text sizes, in a fixed order that applyScaledSizes reads by index. Adding
     * a view means adding it at the same index in both places.
     */
    private var baseSizes: MutableList<Float> = mutableListOf()
    private lateinit var mySharedPreference: MySharedPreferences
    /**
     * Rebuilt from AllDataList on each onCreate. widgetPosition indexes into it, so a position
     * outside the list throws IndexOutOfBoundsException.
     */
    private lateinit var calendarListMain: MutableList<CalendarWidgetModel>
    private var isTop = false
    private var isBottom = false
    private var isCenter = false
    private var isLeft = false
    private var isRight = false
    private var isCube = false
    private var isCubePlanDate = false
    private var isCubeSidedDate = false


    /**
     * The three rectangle variants. upDateUiWithTheme and btnAddWidget each act only when exactly
     * one of them is true.
     */
    private var isWithDaysRectangle = false
    private var isWithOutDaysRectangle = false
    private var isCompleteCalendar = false
    private var isGridLeft = false
    private var isGridRight = false

    /**
     * Builds the whole screen in one pass: window styling, the delayed rating prompt, the
     * text-scale seek bar, the model load, the edit listeners, the option adapters and the result
     * launchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Draws the layout behind the transparent status bar. isAppearanceLightStatusBars = true
        // then switches the status bar icons to dark so they stay visible on a light background.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // The back button goes through onBackPressed, so it behaves like the system back button.
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        mySharedPreference = MySharedPreferences(this)
        // The prompt appears only if the user has neither rated nor picked "later". This coroutine
        // scope is not tied to the activity lifecycle, so the isFinishing/isDestroyed check after
        // the 5-second delay keeps the dialog from opening on a screen that has already closed.
        if (!mySharedPreference.ratingDone && !mySharedPreference.fromClickLaterRating) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                if (!isFinishing && !isDestroyed) {
                    RateUsWithReviewDialog().showRateUsWithReviewDialog(this@CalendarEditorActivity)
                }
            }
        }
        // Recorded here, before any scaling, so that scaling always multiplies the layout's own
        // sizes. TextView.textSize returns pixels, which is why applyScaledSizes sets sizes with
        // COMPLEX_UNIT_PX.
        baseSizes = mutableListOf(
            binding.dateTv.textSize,
            binding.monthTv.textSize,
            binding.themePlanDate.dateTv.textSize,
            binding.themePlanDate.dayTv.textSize,
            binding.themePlanDate.monthTv.textSize,
            binding.themePlanDate.yearTv.textSize,
            binding.themeSidedDate.dateTv.textSize,
            binding.themeSidedDate.dayTv.textSize,
            binding.themeSidedDate.monthTv.textSize,
            binding.themeSidedDate.yearTv.textSize,
            binding.withDays.dateTextView.textSize,
            binding.withDays.dayTextView.textSize,
            binding.withOutDays.monthTextView.textSize,
            binding.completeCalendar.dateTextView.textSize,
            binding.completeCalendar.dayTextView.textSize,
            binding.completeCalendar.monthTextView.textSize
        )
        // Gives the bar 200 steps across scales 0.8 to 2.0. The start value works out to 0.2 / 1.2
        // × 200 = 33.33, which rounds to 33 and maps back to about 0.998. It is set before the
        // listener is attached, so no callback fires and the text keeps its base size.
        binding.seekBar.max = 200
        binding.seekBar.progress = Math.round((1.0f - 0.8f) / (2.0f - 0.8f) * 200)
        // The bar starts at scale 1.0, the size the preview text has, and the widget is given the
        // same scale until the bar is moved.
        mySharedPreference.widgetTextSize = 1.0f
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for both user and programmatic changes, and fromUser is ignored. For example,
            // progress 100 gives t = 0.5 and scale 0.8 + 0.5 × 1.2 = 1.4, and progress 0 gives
            // 0.8.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Map progress (0..200) to scale (0.8f..2.0f)
                val t = progress / 200f
                val scale = 0.8f + t * (2.0f - 0.8f)
                applyScaledSizes(scale)

                // Saves the same scale the preview now shows, so the stored value and the preview
                // stay in step as the bar moves.
                mySharedPreference.widgetTextSize = scale
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        widgetType = mySharedPreference.fromWidgets.toString()
        // A missing extra or a null intent falls back to the first model in the list.
        widgetPosition = intent?.getIntExtra("widgetPosition", 0) ?: 0
        calendarListMain = AllDataList(this).getCalendarWidgetList().toMutableList()
        thumbImage = calendarListMain[widgetPosition].thumbnail
        widgetBgImage = calendarListMain[widgetPosition].widgetBgImage
        isRectangle = calendarListMain[widgetPosition].isRectangle
        isCalendar = calendarListMain[widgetPosition].isCalendar
        calendarFont = calendarListMain[widgetPosition].calendarFont
        // A model without a colour falls back to black, which keeps the later Color.parseColor
        // calls from receiving null.
        calendarColor = calendarListMain[widgetPosition].calendarColor ?: "#000000"
        isBackgroundChangeable = calendarListMain[widgetPosition].isBackgroundChangeable
        isCube = calendarListMain[widgetPosition].isCube
        isCalendarCardCubes = calendarListMain[widgetPosition].isCalendarCardCubes
        isCubePlanDate = calendarListMain[widgetPosition].isCubePlanDate
        isCubeSidedDate = calendarListMain[widgetPosition].isCubeSidedDate
        isCompleteCalendar = calendarListMain[widgetPosition].isCompleteCalendar
        isWithDaysRectangle = calendarListMain[widgetPosition].isWithDaysRectangle
        isWithOutDaysRectangle = calendarListMain[widgetPosition].isWithOutDaysRectangle
        isGridLeft = calendarListMain[widgetPosition].isGridLeft
        isGridRight = calendarListMain[widgetPosition].isGridRight
        isCenter = calendarListMain[widgetPosition].isGridCenter

        // Seeds the preferences with the model's defaults, so a widget added without any edits
        // matches the preview as first shown.
        mySharedPreference.widgetTextColor = calendarColor
        mySharedPreference.widgetFontStyle = calendarFont
        isBackgroundChangeable = calendarListMain[widgetPosition].isBackgroundChangeable
        mySharedPreference.bgImageDrawable = widgetBgImage
        mySharedPreference.analogDialer = dialer
        mySharedPreference.analogHourHand = hourHand
        mySharedPreference.analogMinuteHand = minuteHand
        mySharedPreference.analogSecondHand = secondHand
        mySharedPreference.isBackgroundChangeable = isBackgroundChangeable

        // For any widget type other than "calendar", the preview, the background image and the
        // theme layout stay as the XML defines them.
        if (widgetType == "calendar") {
            binding.clNeedle.visibility = View.GONE
            binding.clDialer.visibility = View.GONE
            binding.customAnalogWidget.visibility = View.VISIBLE
            if (!isRectangle) {

                // Non-rectangle previews get a fixed width of 200dp converted to pixels. For
                // example, at density 2.75 the width is 550 px. Rectangle previews keep their
                // layout width.
                val width = (200 * binding.root.context.resources.displayMetrics.density).toInt()
                binding.analogBackgroundImage.layoutParams.width = width
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            } else {
                binding.analogBackgroundImage.setImageResource(widgetBgImage)
                binding.imgBgRemove.setImageResource(widgetBgImage)
            }
            upDateUiWithTheme()
        }


        binding.imgCamera.setOnClickListener {
            showCameraDialog()
        }

        // Resets both background preferences to the string "null", which marks "no choice", then
        // removes any colour tint and shows the model's image again before re-snapshotting.
        binding.imgBgRemove.setOnClickListener {
            Toast.makeText(this, "Image Removed", Toast.LENGTH_SHORT).show()
            mySharedPreference.widgetBgColor = "null"
            mySharedPreference.bgImageUri = "null"
            binding.analogBackgroundImage.clearColorFilter()
            binding.analogBackgroundImage.setImageResource(widgetBgImage)
            binding.analogBackgroundImage.invalidate()
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Restores the model colour on every theme's text views, not only the visible one, so
        // switching themes later shows a consistent colour.
        binding.imgTextColorRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            binding.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.dateTv.invalidate()
            binding.monthTv.invalidate()


            binding.themePlanDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.yearTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.dateTv.invalidate()
            binding.themePlanDate.dayTv.invalidate()
            binding.themePlanDate.monthTv.invalidate()
            binding.themePlanDate.yearTv.invalidate()

            binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.dateTv.invalidate()
            binding.themeSidedDate.dayTv.invalidate()
            binding.themeSidedDate.monthTv.invalidate()
            binding.themeSidedDate.yearTv.invalidate()


            binding.withDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dateTextView.invalidate()
            binding.withDays.dayTextView.invalidate()
            binding.withDays.monthTextView.invalidate()


            binding.withOutDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dateTextView.invalidate()
            binding.withOutDays.dayTextView.invalidate()
            binding.withOutDays.monthTextView.invalidate()

            binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dateTextView.invalidate()
            binding.completeCalendar.dayTextView.invalidate()
            binding.completeCalendar.monthTextView.invalidate()


            // calendarSetup is run again for each of the three grid layouts with the restored
            // colour, so anything it colours picks up the reset as well. The two "#000000"
            // arguments and the null shader are passed as constants.
            DateTimeCalendarUtil(
                this,
                binding.withOutDays.monthTextView,
                binding.withOutDays.dayTextView,
                binding.withOutDays.dateTextView,
                binding.withOutDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()

            DateTimeCalendarUtil(
                this,
                binding.withDays.monthTextView,
                binding.withDays.dayTextView,
                binding.withDays.dateTextView,
                binding.withDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()

            DateTimeCalendarUtil(
                this,
                binding.completeCalendar.monthTextView,
                binding.completeCalendar.dayTextView,
                binding.completeCalendar.dateTextView,
                binding.completeCalendar.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()

            // The snapshot is taken last, so captureBitmap holds the restored colours.
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
        }

        // Clears the shader and the colour in the preferences, using 0 to mean no shader. A shader
        // on a TextView's paint overrides its text colour, so each paint's shader is cleared
        // before the colour is set.
        binding.imgTextShaderRemove.setOnClickListener {
            mySharedPreference.widgetTextColor = "null"
            mySharedPreference.textShaderColor = 0
            binding.dateTv.paint.shader = null  // Remove shader effect
            binding.monthTv.paint.shader = null  // Remove shader effect
            binding.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.dateTv.invalidate()
            binding.monthTv.invalidate()

            binding.themePlanDate.dateTv.paint.shader = null  // Remove shader effect
            binding.themePlanDate.dayTv.paint.shader = null  // Remove shader effect
            binding.themePlanDate.monthTv.paint.shader = null  // Remove shader effect
            binding.themePlanDate.yearTv.paint.shader = null  // Remove shader effect
            binding.themePlanDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.yearTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.dateTv.invalidate()
            binding.themePlanDate.dayTv.invalidate()
            binding.themePlanDate.monthTv.invalidate()
            binding.themePlanDate.yearTv.invalidate()


            binding.themeSidedDate.dateTv.paint.shader = null  // Remove shader effect
            binding.themeSidedDate.dayTv.paint.shader = null  // Remove shader effect
            binding.themeSidedDate.monthTv.paint.shader = null  // Remove shader effect
            binding.themeSidedDate.yearTv.paint.shader = null  // Remove shader effect
            binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.dateTv.invalidate()
            binding.themeSidedDate.dayTv.invalidate()
            binding.themeSidedDate.monthTv.invalidate()
            binding.themeSidedDate.yearTv.invalidate()


            binding.withDays.dateTextView.paint.shader = null  // Remove shader effect
            binding.withDays.dayTextView.paint.shader = null  // Remove shader effect
            binding.withDays.monthTextView.paint.shader = null  // Remove shader effect
            binding.withDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dateTextView.invalidate()
            binding.withDays.dayTextView.invalidate()
            binding.withDays.monthTextView.invalidate()


            binding.withOutDays.dateTextView.paint.shader = null  // Remove shader effect
            binding.withOutDays.dayTextView.paint.shader = null  // Remove shader effect
            binding.withOutDays.monthTextView.paint.shader = null  // Remove shader effect
            binding.withOutDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dateTextView.invalidate()
            binding.withOutDays.dayTextView.invalidate()
            binding.withOutDays.monthTextView.invalidate()


            binding.completeCalendar.dateTextView.paint.shader = null  // Remove shader effect
            binding.completeCalendar.dayTextView.paint.shader = null  // Remove shader effect
            binding.completeCalendar.monthTextView.paint.shader = null  // Remove shader effect
            binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dateTextView.invalidate()
            binding.completeCalendar.dayTextView.invalidate()
            binding.completeCalendar.monthTextView.invalidate()



            // The grid utilities are re-run with the model colour and a null shader, so grid text
            // drawn by calendarSetup drops the shader too.
            DateTimeCalendarUtil(
                this,
                binding.withOutDays.monthTextView,
                binding.withOutDays.dayTextView,
                binding.withOutDays.dateTextView,
                binding.withOutDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()

            DateTimeCalendarUtil(
                this,
                binding.withDays.monthTextView,
                binding.withDays.dayTextView,
                binding.withDays.dateTextView,
                binding.withDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()

            DateTimeCalendarUtil(
                this,
                binding.completeCalendar.monthTextView,
                binding.completeCalendar.dayTextView,
                binding.completeCalendar.dateTextView,
                binding.completeCalendar.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)


        }


        // Marks the font preference as "null" and puts the model's font back on all nineteen
        // themed text views.
        binding.imgFontRemove.setOnClickListener {
            mySharedPreference.widgetFontStyle = "null"
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.dateTv.typeface = typeface
            binding.monthTv.typeface = typeface
            binding.themePlanDate.dateTv.typeface = typeface
            binding.themePlanDate.dayTv.typeface = typeface
            binding.themePlanDate.monthTv.typeface = typeface
            binding.themePlanDate.yearTv.typeface = typeface
            binding.themeSidedDate.dateTv.typeface = typeface
            binding.themeSidedDate.dayTv.typeface = typeface
            binding.themeSidedDate.monthTv.typeface = typeface
            binding.themeSidedDate.yearTv.typeface = typeface
            binding.withDays.dateTextView.typeface = typeface
            binding.withDays.dayTextView.typeface = typeface
            binding.withDays.monthTextView.typeface = typeface
            binding.withOutDays.dateTextView.typeface = typeface
            binding.withOutDays.dayTextView.typeface = typeface
            binding.withOutDays.monthTextView.typeface = typeface
            binding.completeCalendar.dateTextView.typeface = typeface
            binding.completeCalendar.dayTextView.typeface = typeface
            binding.completeCalendar.monthTextView.typeface = typeface
            captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

        }


        // Makes clWidgets visible, then takes the cached snapshot, or captures one now if every
        // earlier capture ran before layout. The bottom sheets show only if a bitmap exists.
        binding.btnAddWidget.setOnClickListener {
            binding.clWidgets.visibility = View.VISIBLE
            var capturedBitmap: Bitmap?
            capturedBitmap = captureBitmap
            if (capturedBitmap == null) {
                capturedBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
            val bitmapReturned = BitmapFactory.decodeResource(resources, widgetBgImage)
            // Stores the decoded bitmap's toString() text, not its pixel data.
            mySharedPreference.bgImageBitmapString = bitmapReturned.toString()

            // The three cube checks are mutually exclusive. If none matches,
            // visibilityOfWidgetTheme keeps whatever value it had before.
            if (isCalendar){
                if (isCube && !isRectangle) {
                    if (isCalendar && isCube && isCalendarCardCubes && !isCubePlanDate && !isCubeSidedDate) {
                        mySharedPreference.visibilityOfWidgetTheme = "isCalendarCardCubes"
                    }
                    if (isCalendar && isCube && !isCalendarCardCubes && !isCubePlanDate && isCubeSidedDate) {
                        mySharedPreference.visibilityOfWidgetTheme = "isCubeSidedDate"
                    }
                    if (isCalendar && isCube && !isCalendarCardCubes && isCubePlanDate && !isCubeSidedDate) {
                        mySharedPreference.visibilityOfWidgetTheme = "isCubePlanDate"
                    }

                    // post runs the sheet after the view's pending layout and drawing work. If
                    // capturedBitmap is still null here, no sheet is shown.
                    binding.clWidgets.post {
                        capturedBitmap?.let {
                            // The same snapshot fills all three bitmap slots, and the font and
                            // colours are fixed literals rather than the user's current choices.
                            CalendarCubeThemeBottomSheet(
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
            // Chooses the rectangle theme key. For example, a model with isWithOutDaysRectangle
            // and isGridLeft set is stored as "isWithOutDaysRectangleLeft". If both grid flags are
            // true, the left branch wins.
            if (isCalendar && !isCube && isRectangle){

                if (isCompleteCalendar && !isWithDaysRectangle && !isWithOutDaysRectangle) {
                    mySharedPreference.visibilityOfWidgetTheme ="isCompleteCalendar"
                }
                if (!isCompleteCalendar && isWithDaysRectangle && !isWithOutDaysRectangle) {
                    mySharedPreference.visibilityOfWidgetTheme ="isWithDaysRectangle"
                }
                if (!isCompleteCalendar && !isWithDaysRectangle && isWithOutDaysRectangle) {
                    if (isGridLeft) {
                        mySharedPreference.visibilityOfWidgetTheme ="isWithOutDaysRectangleLeft"
                    }
                    else if (isGridRight) {
                        mySharedPreference.visibilityOfWidgetTheme ="isWithOutDaysRectangleRight"
                    }
                    else {
                        mySharedPreference.visibilityOfWidgetTheme ="isWithOutDaysRectangle"
                    }
                }


                binding.clWidgets.post {
                    capturedBitmap?.let {
                        CalendarRectangleThemeBottomSheet(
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

        // Each EditorLists() call makes a new instance. The casts throw ClassCastException if a
        // list property is not an ArrayList at runtime.
        backgroundColorList = EditorLists().colorList as ArrayList<Int>
        colorList = EditorLists().colorList as ArrayList<Int>
        dialerColorList = EditorLists().colorList as ArrayList<Int>
        needleColorList = EditorLists().colorList as ArrayList<Int>
        fontStyleList = EditorLists().fontStyles as ArrayList<String>
        textShaderColorList = EditorLists().shaderList as ArrayList<Int>




        // Formats the ARGB int as eight hex digits. For example, -65536 (0xFFFF0000) becomes
        // "#FFFF0000", because %X prints a negative Int in two's complement.
        val backgroundColorClickListener = object : BackgroundColorAdapter.OnColorClickListener {
            override fun onColorClick(colorBackValue: Int, position: Int) {
                val hexColor = String.format("#%08X", colorBackValue)
                mySharedPreference.widgetBgColor = hexColor
                // Clearing imageUri means a colour pick replaces any picked image as the current
                // background.
                imageUri = null
                // Tinting happens only for models that allow a background change, but the colour
                // is saved to the preferences either way.
                if (isBackgroundChangeable) {
                    // SRC_IN keeps the image's alpha and replaces its colours, so the background
                    // shape is filled with the chosen colour.
                    binding.analogBackgroundImage.setColorFilter(
                        Color.parseColor(hexColor),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.analogBackgroundImage.invalidate()
                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        }
        backgroundColorAdapter = BackgroundColorAdapter(this, backgroundColorList, backgroundColorClickListener)
        binding.rvBg.adapter = backgroundColorAdapter


        // Saves the colour and sets the shader preference to 0, because a solid colour and a
        // shader exclude each other. Each view's shader must be cleared first, since a remaining
        // shader would hide the new colour.
        val colorClickListener = object : ColorAdapter.OnColorClickListener {
            override fun onColorClick(colorIntValue: Int, position: Int) {
                val hexColor = String.format("#%08X", colorIntValue)
                mySharedPreference.widgetTextColor = hexColor
                mySharedPreference.textShaderColor = 0
                if (isCalendar) {
                    binding.dateTv.paint.shader = null  // Remove shader effect
                    binding.monthTv.paint.shader = null  // Remove shader effect
                    binding.dateTv.setTextColor(Color.parseColor(hexColor))
                    binding.monthTv.setTextColor(Color.parseColor(hexColor))
                    binding.dateTv.invalidate()
                    binding.monthTv.invalidate()

                    binding.themePlanDate.dateTv.paint.shader = null  // Remove shader effect
                    binding.themePlanDate.dayTv.paint.shader = null  // Remove shader effect
                    binding.themePlanDate.monthTv.paint.shader = null  // Remove shader effect
                    binding.themePlanDate.yearTv.paint.shader = null  // Remove shader effect
                    binding.themePlanDate.dateTv.setTextColor(Color.parseColor(hexColor))
                    binding.themePlanDate.dayTv.setTextColor(Color.parseColor(hexColor))
                    binding.themePlanDate.monthTv.setTextColor(Color.parseColor(hexColor))
                    binding.themePlanDate.yearTv.setTextColor(Color.parseColor(hexColor))
                    binding.themePlanDate.dateTv.invalidate()
                    binding.themePlanDate.dayTv.invalidate()
                    binding.themePlanDate.monthTv.invalidate()
                    binding.themePlanDate.yearTv.invalidate()


                    binding.themeSidedDate.dateTv.paint.shader = null  // Remove shader effect
                    binding.themeSidedDate.dayTv.paint.shader = null  // Remove shader effect
                    binding.themeSidedDate.monthTv.paint.shader = null  // Remove shader effect
                    binding.themeSidedDate.yearTv.paint.shader = null  // Remove shader effect
                    binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(hexColor))
                    binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(hexColor))
                    binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(hexColor))
                    binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(hexColor))
                    binding.themeSidedDate.dateTv.invalidate()
                    binding.themeSidedDate.dayTv.invalidate()
                    binding.themeSidedDate.monthTv.invalidate()
                    binding.themeSidedDate.yearTv.invalidate()

                    binding.withDays.dateTextView.paint.shader = null  // Remove shader effect
                    binding.withDays.dayTextView.paint.shader = null  // Remove shader effect
                    binding.withDays.monthTextView.paint.shader = null  // Remove shader effect
                    binding.withDays.dateTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withDays.dayTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withDays.monthTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withDays.dateTextView.invalidate()
                    binding.withDays.dayTextView.invalidate()
                    binding.withDays.monthTextView.invalidate()

                    binding.withOutDays.dateTextView.paint.shader = null  // Remove shader effect
                    binding.withOutDays.dayTextView.paint.shader = null  // Remove shader effect
                    binding.withOutDays.monthTextView.paint.shader = null  // Remove shader effect
                    binding.withOutDays.dateTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withOutDays.dayTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withOutDays.monthTextView.setTextColor(Color.parseColor(hexColor))
                    binding.withOutDays.dateTextView.invalidate()
                    binding.withOutDays.dayTextView.invalidate()
                    binding.withOutDays.monthTextView.invalidate()

                    binding.completeCalendar.dateTextView.paint.shader = null  // Remove shader effect
                    binding.completeCalendar.dayTextView.paint.shader = null  // Remove shader effect
                    binding.completeCalendar.monthTextView.paint.shader = null  // Remove shader effect
                    binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(hexColor))
                    binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(hexColor))
                    binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(hexColor))
                    binding.completeCalendar.dateTextView.invalidate()
                    binding.completeCalendar.dayTextView.invalidate()
                    binding.completeCalendar.monthTextView.invalidate()

                    // The grids are rebuilt with the new colour so that text drawn by
                    // calendarSetup matches the TextViews set above.
                    DateTimeCalendarUtil(
                        this@CalendarEditorActivity,
                        binding.withOutDays.monthTextView,
                        binding.withOutDays.dayTextView,
                        binding.withOutDays.dateTextView,
                        binding.withOutDays.calendarGridView,
                        hexColor,
                        "#000000",
                        "#000000",
                        null
                    ).calendarSetup()


                    DateTimeCalendarUtil(
                        this@CalendarEditorActivity,
                        binding.withDays.monthTextView,
                        binding.withDays.dayTextView,
                        binding.withDays.dateTextView,
                        binding.withDays.calendarGridView,
                        hexColor,
                        "#000000",
                        "#000000",
                        null
                    ).calendarSetup()

                    DateTimeCalendarUtil(
                        this@CalendarEditorActivity,
                        binding.completeCalendar.monthTextView,
                        binding.completeCalendar.dayTextView,
                        binding.completeCalendar.dateTextView,
                        binding.completeCalendar.calendarGridView,
                        hexColor,
                        "#000000",
                        "#000000",
                        null
                    ).calendarSetup()

                }

                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
            }
        }

        colorAdapter = ColorAdapter(this, colorList, colorClickListener)
        binding.rvColor.adapter = colorAdapter

        // Saves the chosen font name, then resolves it once and applies the same Typeface to all
        // themed views. The snapshot is taken even when isCalendar is false.
        fontStyleAdapter = FontStyleAdapter(this, fontStyleList)
        fontStyleAdapter.setOnItemClickListener(object : onItemClickListener {
            override fun onItemClick(fontStyles: String, position: Int) {
                mySharedPreference.widgetFontStyle = fontStyles
                if (isCalendar) {
                    val typeface = getTypefaceFromFontName(this@CalendarEditorActivity, fontStyles)
                    binding.dateTv.typeface = typeface
                    binding.monthTv.typeface = typeface
                    binding.themePlanDate.dateTv.typeface = typeface
                    binding.themePlanDate.dayTv.typeface = typeface
                    binding.themePlanDate.monthTv.typeface = typeface
                    binding.themePlanDate.yearTv.typeface = typeface
                    binding.themeSidedDate.dateTv.typeface = typeface
                    binding.themeSidedDate.dayTv.typeface = typeface
                    binding.themeSidedDate.monthTv.typeface = typeface
                    binding.themeSidedDate.yearTv.typeface = typeface
                    binding.withDays.dateTextView.typeface = typeface
                    binding.withDays.dayTextView.typeface = typeface
                    binding.withDays.monthTextView.typeface = typeface
                    binding.withOutDays.dateTextView.typeface = typeface
                    binding.withOutDays.dayTextView.typeface = typeface
                    binding.withOutDays.monthTextView.typeface = typeface
                    binding.completeCalendar.dateTextView.typeface = typeface
                    binding.completeCalendar.dayTextView.typeface = typeface
                    binding.completeCalendar.monthTextView.typeface = typeface

                }
                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

            }
        })
        binding.rvFont.adapter = fontStyleAdapter


        // Picking a shader sets the text, needle and dialer colour preferences to "null", so only
        // the shader stays as the text style. applyTextShaderEffect then handles the preview and
        // the snapshot.
        textShaderColorAdapter = TextShadersColorAdapter(this, textShaderColorList)
        textShaderColorAdapter.setOnShaderClickListener(object : TextShadersColorAdapter.OnShaderClickListener {
            override fun onShaderClick(shader: Int, position: Int) {
                mySharedPreference.textShaderColor = shader
                mySharedPreference.widgetTextColor = "null"
                mySharedPreference.analogNeedlesColor = "null"
                mySharedPreference.dialerColor = "null"
                applyTextShaderEffect(shader)

            }
        })
        binding.rvTextShader.adapter = textShaderColorAdapter

        // A successful pick goes straight into UCrop with a square aspect ratio and a result of at
        // most 1080×1080. A cancelled pick or a null data URI does nothing.
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                imageUri = data?.data

                imageUri?.let { uri ->
                    val destinationUri =
                        Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
                    val cropIntent = UCrop.of(uri, destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(1080, 1080)
                        .getIntent(this)

                    // cropLauncher is assigned further down in onCreate. This callback can only
                    // run after onCreate returns, so the lateinit field is set by then.
                    cropLauncher.launch(cropIntent)

                    // Clearing the colour preference and the tint now keeps an earlier colour
                    // choice from covering the image once the crop arrives.
                    mySharedPreference.widgetBgColor = "null"
                    binding.analogBackgroundImage.clearColorFilter()

                }
            }
        }

        // The camera writes to the EXTRA_OUTPUT URI set in openCamera, so this callback ignores
        // result.data and reads imageUri instead.
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // The image was successfully captured by the camera
                imageUri?.let { uri ->
                    val destinationUri =
                        Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
                    val cropIntent = UCrop.of(uri, destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(1080, 1080)
                        .getIntent(this)
                    cropLauncher.launch(cropIntent)
                    mySharedPreference.widgetBgColor = "null"
                    binding.analogBackgroundImage.clearColorFilter()
                }
            }
        }

        // UCrop.getOutput reads the cropped file's URI from the result intent, and a null URI ends
        // the callback. The !! throws if a RESULT_OK arrives without an intent.
        cropLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val resultUri: Uri = UCrop.getOutput(result.data!!) ?: return@registerForActivityResult
                imageUri = resultUri  // Assign cropped image URI
                handleCroppedImage(resultUri)
            }
        }
    }
    /**
     * Shows one theme layout and fills its date views, but only when the flags match one exact
     * combination. Any other combination leaves every theme layout untouched.
     */
    private fun upDateUiWithTheme() {

        if (isCube && isCalendarCardCubes && !isRectangle && !isCubePlanDate && !isCubeSidedDate) {
            binding.clCalendarImgCard.visibility = View.VISIBLE
            // Fills the card's date and month views. The day and year slots are passed as null for
            // this card.
            DateTimeDigitalSeparateAll(
                this,
                binding.dateTv,
                null,
                binding.monthTv,
                null
            ).calendarSetup()
            // Applies the model's font and colour after calendarSetup, so this styling is on the
            // views as first shown.
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.dateTv.typeface = typeface
            binding.monthTv.typeface = typeface
            binding.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.monthTv.setTextColor(Color.parseColor(calendarColor))
        }
        if (isCube && isCubePlanDate && !isCalendarCardCubes && !isCubeSidedDate && !isRectangle) {
            binding.clCalendarCubePlan.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(
                this,
                binding.themePlanDate.dateTv,
                binding.themePlanDate.dayTv,
                binding.themePlanDate.monthTv,
                binding.themePlanDate.yearTv
            ).calendarSetup()
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.themePlanDate.dateTv.typeface = typeface
            binding.themePlanDate.dayTv.typeface = typeface
            binding.themePlanDate.monthTv.typeface = typeface
            binding.themePlanDate.yearTv.typeface = typeface
            binding.themePlanDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themePlanDate.yearTv.setTextColor(Color.parseColor(calendarColor))
        }
        if (isCube && isCubeSidedDate && !isCalendarCardCubes && !isCubePlanDate && !isRectangle) {
            binding.clCalendarCubeSided.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(
                this,
                binding.themeSidedDate.dateTv,
                binding.themeSidedDate.dayTv,
                binding.themeSidedDate.monthTv,
                binding.themeSidedDate.yearTv
            ).calendarSetup()
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.themeSidedDate.dateTv.typeface = typeface
            binding.themeSidedDate.dayTv.typeface = typeface
            binding.themeSidedDate.monthTv.typeface = typeface
            binding.themeSidedDate.yearTv.typeface = typeface
            binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(calendarColor))
            binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(calendarColor))
        }


        // The with-days grid needs isRectangle set with isWithDaysRectangle as the only variant
        // flag.
        if (isRectangle && !isCube && isWithDaysRectangle && !isWithOutDaysRectangle && !isCompleteCalendar) {
            binding.clCalendarGridWithDays.visibility = View.VISIBLE
            DateTimeCalendarUtil(
                this,
                binding.withDays.monthTextView,
                binding.withDays.dayTextView,
                binding.withDays.dateTextView,
                binding.withDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()
            // Enables nested scrolling on the grid inside the editor.
            binding.withDays.calendarGridView.isNestedScrollingEnabled = true
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.withDays.monthTextView.typeface = typeface
            binding.withDays.dayTextView.typeface = typeface
            binding.withDays.dateTextView.typeface = typeface
            binding.withDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
        }
        if (isRectangle && !isCube && isWithOutDaysRectangle && !isWithDaysRectangle && !isCompleteCalendar) {
            binding.clCalendarGridWithOutDays.visibility = View.VISIBLE
            // A left grid gets a 64dp end margin, for example 192 px at density 3.0. The inner
            // check repeats conditions the outer if has already tested, so it is always true here.
            if (isGridLeft) {
                if (isRectangle && !isCube && isWithOutDaysRectangle) {
                    val params = binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        64F,
                        resources.displayMetrics
                    ).toInt()
                    binding.clCalendarGridWithOutDays.layoutParams = params
                }
            }
            // A right grid gets the same 64dp as a start margin. If both grid flags are true, both
            // margins are set.
            if (isGridRight) {
                val params = binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64F,
                    resources.displayMetrics
                ).toInt()
                binding.clCalendarGridWithOutDays.layoutParams = params
            }
            // The grid is filled only after the margins are set, so it lays out once in its final
            // position.
            DateTimeCalendarUtil(
                this,
                binding.withOutDays.monthTextView,
                binding.withOutDays.dayTextView,
                binding.withOutDays.dateTextView,
                binding.withOutDays.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()
            binding.withOutDays.calendarGridView.isNestedScrollingEnabled = true
            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.withOutDays.monthTextView.typeface = typeface
            binding.withOutDays.dayTextView.typeface = typeface
            binding.withOutDays.dateTextView.typeface = typeface
            binding.withOutDays.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.withOutDays.dateTextView.setTextColor(Color.parseColor(calendarColor))
        }

        // The complete calendar is set up the same way as the other two grids, but no margin is
        // applied.
        if (isRectangle && !isCube && isCompleteCalendar && !isWithDaysRectangle && !isWithOutDaysRectangle) {
            binding.clCalendarGridComplete.visibility = View.VISIBLE
            DateTimeCalendarUtil(
                this,
                binding.completeCalendar.monthTextView,
                binding.completeCalendar.dayTextView,
                binding.completeCalendar.dateTextView,
                binding.completeCalendar.calendarGridView,
                calendarColor,
                "#000000",
                "#000000",
                null
            ).calendarSetup()
            binding.completeCalendar.calendarGridView.isNestedScrollingEnabled = true

            val typeface = getTypefaceFromFontName(this, calendarFont)
            binding.completeCalendar.monthTextView.typeface = typeface
            binding.completeCalendar.dayTextView.typeface = typeface
            binding.completeCalendar.dateTextView.typeface = typeface
            binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(calendarColor))
            binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(calendarColor))
        }


    }

    /**
     * Turns a drawable resource into one CLAMP BitmapShader that all themed text views share.
     * CLAMP repeats the bitmap's edge pixels past its bounds, so text larger than the image gets
     * stretched edge colours. The views change only when isCalendar is true.
     */
    fun applyTextShaderEffect(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        if (isCalendar) {
            binding.dateTv.paint.shader = shader
            // Setting the text to itself makes the TextView lay out and redraw its text with the
            // new shader.
            binding.dateTv.text = binding.dateTv.text
            binding.dateTv.invalidate()

            binding.monthTv.paint.shader = shader
            binding.monthTv.text = binding.monthTv.text
            binding.monthTv.invalidate()


            // Plan Date (themePlanDate)
            binding.themePlanDate.dateTv.paint.shader = shader
            binding.themePlanDate.dateTv.text = binding.themePlanDate.dateTv.text
            binding.themePlanDate.dateTv.invalidate()

            binding.themePlanDate.dayTv.paint.shader = shader
            binding.themePlanDate.dayTv.text = binding.themePlanDate.dayTv.text
            binding.themePlanDate.dayTv.invalidate()

            binding.themePlanDate.monthTv.paint.shader = shader
            binding.themePlanDate.monthTv.text = binding.themePlanDate.monthTv.text
            binding.themePlanDate.monthTv.invalidate()

            binding.themePlanDate.yearTv.paint.shader = shader
            binding.themePlanDate.yearTv.text = binding.themePlanDate.yearTv.text
            binding.themePlanDate.yearTv.invalidate()

            // Sided Date (themeSidedDate)
            binding.themeSidedDate.dateTv.paint.shader = shader
            binding.themeSidedDate.dateTv.text = binding.themeSidedDate.dateTv.text
            binding.themeSidedDate.dateTv.invalidate()

            binding.themeSidedDate.dayTv.paint.shader = shader
            binding.themeSidedDate.dayTv.text = binding.themeSidedDate.dayTv.text
            binding.themeSidedDate.dayTv.invalidate()

            binding.themeSidedDate.monthTv.paint.shader = shader
            binding.themeSidedDate.monthTv.text = binding.themeSidedDate.monthTv.text
            binding.themeSidedDate.monthTv.invalidate()

            binding.themeSidedDate.yearTv.paint.shader = shader
            binding.themeSidedDate.yearTv.text = binding.themeSidedDate.yearTv.text
            binding.themeSidedDate.yearTv.invalidate()

            binding.withDays.dateTextView.paint.shader = shader
            binding.withDays.dateTextView.text = binding.withDays.dateTextView.text
            binding.withDays.dateTextView.invalidate()
            binding.withDays.dayTextView.paint.shader = shader
            binding.withDays.dayTextView.text = binding.withDays.dayTextView.text
            binding.withDays.dayTextView.invalidate()
            binding.withDays.monthTextView.paint.shader = shader
            binding.withDays.monthTextView.text = binding.withDays.monthTextView.text
            binding.withDays.monthTextView.invalidate()


            binding.withOutDays.dateTextView.paint.shader = shader
            binding.withOutDays.dateTextView.text = binding.withOutDays.dateTextView.text
            binding.withOutDays.dateTextView.invalidate()
            binding.withOutDays.dayTextView.paint.shader = shader
            binding.withOutDays.dayTextView.text = binding.withOutDays.dayTextView.text
            binding.withOutDays.dayTextView.invalidate()
            binding.withOutDays.monthTextView.paint.shader = shader
            binding.withOutDays.monthTextView.text = binding.withOutDays.monthTextView.text
            binding.withOutDays.monthTextView.invalidate()

            binding.completeCalendar.dateTextView.paint.shader = shader
            binding.completeCalendar.dateTextView.text = binding.completeCalendar.dateTextView.text
            binding.completeCalendar.dateTextView.invalidate()
            binding.completeCalendar.dayTextView.paint.shader = shader
            binding.completeCalendar.dayTextView.text = binding.completeCalendar.dayTextView.text
            binding.completeCalendar.dayTextView.invalidate()
            binding.completeCalendar.monthTextView.paint.shader = shader
            binding.completeCalendar.monthTextView.text = binding.completeCalendar.monthTextView.text
            binding.completeCalendar.monthTextView.invalidate()



            // The grids are rebuilt with a null colour and the shader, so cells drawn by
            // calendarSetup use the same texture.
            DateTimeCalendarUtil(
                this,
                binding.withOutDays.monthTextView,
                binding.withOutDays.dayTextView,
                binding.withOutDays.dateTextView,
                binding.withOutDays.calendarGridView,
                null,
                "#000000",
                "#000000",
                shader
            ).calendarSetup()


            DateTimeCalendarUtil(
                this,
                binding.withDays.monthTextView,
                binding.withDays.dayTextView,
                binding.withDays.dateTextView,
                binding.withDays.calendarGridView,
                null,
                "#000000",
                "#000000",
                shader
            ).calendarSetup()

            DateTimeCalendarUtil(
                this,
                binding.completeCalendar.monthTextView,
                binding.completeCalendar.dayTextView,
                binding.completeCalendar.dateTextView,
                binding.completeCalendar.calendarGridView,
                null,
                "#000000",
                "#000000",
                shader
            ).calendarSetup()
        }
        // Gets the drawable again only for colour analysis. Palette.generate works asynchronously
        // and calls back on the main thread, so the snapshot is taken inside the callback, after
        // the shader has been drawn.
        val drawable = ResourcesCompat.getDrawable(resources, resId, null)
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            Palette.from(bitmap).generate { palette ->
                palette?.let {
                    // The capture happens with or without a vibrant swatch, so captureBitmap holds
                    // the shaded look.
                    val vibrantSwatch = it.vibrantSwatch ?: run {
                        Log.d("Palette", "No vibrant color found.")
                        captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                        return@generate
                    }
                    // The vibrant colour is only logged. Both paths end in the same capture.
                    Log.d("Palette", "No vibrant color found." + vibrantSwatch.rgb)
                    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
                }
            }
        } else {
            // For a resource that is not a BitmapDrawable, no Palette runs and captureBitmap is
            // not updated.
            Log.e("Drawable", "The provided drawable is not a BitmapDrawable.")
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, which leads to the font10 fallback. For
     * example, "font1" resolves to R.font.font1 if that font exists.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
        return if (fontResId != 0) {
            ResourcesCompat.getFont(context, fontResId)
        } else {
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * A view that has not been laid out yet has zero size, and createBitmap would throw on a zero
     * size, so null is returned instead. Otherwise it renders the view and its children into a new
     * ARGB_8888 bitmap at 4 bytes per pixel, so a 1000×500 view uses 2,000,000 bytes.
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
     * Asks for any openable image through a chooser. If no activity can take the intent, the error
     * is caught and a toast is shown.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            val chooser = Intent.createChooser(intent, "Select Image")
            pickImageLauncher.launch(chooser)
        } catch (e: Exception) {
            Toast.makeText(this, "No suitable app found to pick images", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs in post so the ImageView has its measured size before the sample size is worked out.
     * The stream is opened twice because the bounds-only pass consumes it.
     */
    private fun handleCroppedImage(uri: Uri) {
        binding.analogBackgroundImage.post {
            try {
                // Decode with optimized memory usage
                val options = BitmapFactory.Options().apply {
                    // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight
                    // and returns no bitmap.
                    inJustDecodeBounds = true
                }

                // First decode bounds
                contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream, null, options)
                }

                // Calculate sample size
                options.inSampleSize = calculateInSampleSize(
                    options,
                    binding.analogBackgroundImage.width,
                    binding.analogBackgroundImage.height
                )

                // Actual decode
                options.inJustDecodeBounds = false
                // If the URI cannot be opened or decoding fails, the handler stops here and the
                // preview keeps its previous image.
                val bitmap = contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream, null, options)
                } ?: return@post

                // Update UI
                binding.analogBackgroundImage.setImageBitmap(bitmap)

                // Captures the ImageView as it is drawn, at the view's size and scaling, rather
                // than the decoded bitmap.
                val croppedBitmap = captureLayoutAsBitmap(binding.analogBackgroundImage)

                // The timestamped name keeps earlier background files from being overwritten.
                val file = File(filesDir, "widget_bg_${System.currentTimeMillis()}.png")

                // PNG is lossless, so the quality value of 100 has no effect. If the capture is
                // null, compress is not called and the file stays empty.
                FileOutputStream(file).use { out -> croppedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out) }
                // Stores a plain file path, not a content URI, under the bgImageUri key.
                mySharedPreference.bgImageUri = file.toString()

                captureBitmap = captureLayoutAsBitmap(binding.clWidgets)

            } catch (e: Exception) {
                // Any exception here is only printed, and the steps that already ran stay in
                // place.
                e.printStackTrace()
            }
        }
    }

    /**
     * Finds the largest power of two that keeps both halved dimensions at or above the target
     * size. For example, a 1080×1080 image with a 300×300 view gives half size 540; 540/1 ≥ 300
     * doubles the value to 2, then 540/2 = 270 < 300 stops, so 2 is returned and the decoded image
     * is 540×540.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, width: Int, height: Int): Int {
        val h = options.outHeight
        val w = options.outWidth
        var inSampleSize = 1
        if (h > height || w > width) {
            val halfH = h / 2
            val halfW = w / 2
            while (halfH / inSampleSize >= height && halfW / inSampleSize >= width) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Draws the bitmap through a shader into a rounded rectangle of the same size. The pixels
     * outside the rounded corners stay transparent in the ARGB_8888 output.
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
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        return output
    }

    /**
     * The camera opens at once only if permission is already granted. Otherwise permission is
     * requested with CAMERA_REQUEST_CODE, and onRequestPermissionsResult opens it once granted.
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

    /**
     * Opens the camera only for this request code with a first result of granted. A denial, or an
     * empty result array from a cancelled request, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    /**
     * Creates the image file on the IO dispatcher. The directory is app-specific external storage,
     * which needs no storage permission. The FileProvider authority must match a provider declared
     * in the manifest, or getUriForFile throws.
     */
    private fun openCamera() {
        CoroutineScope(Dispatchers.IO).launch {

            val photoFile = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera_image_${System.currentTimeMillis()}.jpg"
            )
            photoFile.createNewFile()  // Create the file for the image
            // imageUri is set before the camera starts because cameraLauncher crops whatever this
            // field holds when the result arrives.
            imageUri = FileProvider.getUriForFile(this@CalendarEditorActivity, "com.colorwidgets.aestheticwidgets.homescreenwidgets.fileprovider", photoFile)
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)  // Provide the URI to store the image
                // Grants the camera app write access to the FileProvider URI so it can save the
                // photo there.
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // Switches back to the main thread, since launching an activity result has to happen
            // there.
            withContext(Dispatchers.Main) {
                launchCamera(cameraIntent)  // Launch the camera with the intent
            }
        }
    }

    /**
     * Shows a dialog from a custom layout with a transparent window background, so only the
     * layout's own shape is visible. Each option dismisses the dialog after it starts its action.
     */
    fun showCameraDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.camera_option_layout, null)

        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnCamera = dialogView.findViewById<TextView>(R.id.btn_camera)
        val btnGallery = dialogView.findViewById<TextView>(R.id.btn_gallery)
        val btnCancel = dialogView.findViewById<ImageView>(R.id.btn_cancel)
        btnCamera.setOnClickListener {
            checkCameraPermission()
            alertDialog.dismiss()
        }
        btnGallery.setOnClickListener {
            openGallery()
            alertDialog.dismiss()
        }
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }


    /**
     * Multiplies the stored base sizes rather than the current ones, so moving the bar back and
     * forth does not compound. For example, a 48 px base at scale 1.5 gives 72 px. The clamp keeps
     * callers outside the seek bar within 0.8 to 2.0.
     */
    private fun applyScaledSizes(scale: Float) {
        val s = scale.coerceIn(0.8f, 2.0f)

        // Top date/month
        binding.dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[0] * s)
        binding.monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[1] * s)

        // Cubes
        binding.themePlanDate.dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[2] * s)
        binding.themePlanDate.dayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[3] * s)
        binding.themePlanDate.monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[4] * s)
        binding.themePlanDate.yearTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[5] * s)

        binding.themeSidedDate.dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[6] * s)
        binding.themeSidedDate.dayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[7] * s)
        binding.themeSidedDate.monthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[8] * s)
        binding.themeSidedDate.yearTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[9] * s)

        // Rects
        binding.withDays.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[10] * s)
        binding.withDays.dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[11] * s)
        // Indices 10 to 15 must follow the order in which baseSizes was built in onCreate.
        binding.withOutDays.monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[12] * s)
        binding.completeCalendar.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[13] * s)
        binding.completeCalendar.dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[14] * s)
        binding.completeCalendar.monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSizes[15] * s)


    }
}
