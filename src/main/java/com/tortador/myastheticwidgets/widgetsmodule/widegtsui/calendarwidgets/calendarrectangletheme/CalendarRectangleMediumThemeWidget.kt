/*
 * Keeps a medium rectangle calendar home-screen widget up to date, through either a full redraw or
 * a lighter redraw of only its date, weekday and month text. A full redraw reads this widget's
 * calendar config from MySharedPreferences, or builds one from the global preferences and saves
 * it. It decodes any gallery background off the main thread. Then, on the main thread, it builds
 * RemoteViews, shows the section picked by the theme string, draws the text as bitmaps and passes
 * the month's day cells to MyWidgetService. The companion's cache map records which ids have had a
 * full redraw, and the lighter path falls back to a full redraw when an id has no entry or its
 * update throws. Adding the first instance schedules periodic updates through WidgetNotification,
 * and removing the last one clears them.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForCalendar
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.MyWidgetService
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import java.text.DateFormatSymbols
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Android creates a fresh provider instance for each broadcast, so any state that must outlive one
 * callback lives in the companion.
 */
class CalendarRectangleMediumThemeWidget : AppWidgetProvider() {

    /**
     * Members here are shared by every provider instance in the process, and their state is lost
     * when the process ends.
     */
    companion object {
        /**
         * Holds the background bitmap of the last successful full redraw, which may be null when
         * the drawable resource was used; updateHandsOnly checks only whether an entry exists, not
         * its contents.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
        )
        /**
         * Keyed by appWidgetId. It is written only in the main-dispatcher block of the full
         * update, after updateAppWidget succeeds, and read in updateHandsOnly.
         */
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Intent extra that onReceive reads to choose the update path; only UPDATE_MODE_TIME_ONLY
         * is compared, so any other value or a missing extra leads to a full update.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"

        /**
         * For each id it redraws only the text ImageViews and sends them with
         * partiallyUpdateAppWidget, so the background, tint, section visibility and grid adapter
         * from the last full update stay as they were. Ids with no cache entry, or whose redraw
         * throws, get an asynchronous full update instead.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
        ) {
            for (id in appWidgetIds) {
                // A cache entry exists only after a full update has reached updateAppWidget in
                // this process, so a fresh process always takes the full path first.
                val hasCache = widgetBitmapCache[id] != null
                if (!hasCache) {
                    Log.i("DigitalClockWidget", "Cache missing for $id - scheduling async full update")
                    // companionUpdateFullMediumCalendarRectangle launches its own coroutines and
                    // returns at once, so this launch only moves the call off the receiver's
                    // thread; continue skips the partial update for this id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumCalendarRectangle(context, appWidgetManager, id)
                    }
                    continue
                }
                try {
                    // A fresh RemoteViews holds only the actions set below; the partial update
                    // merges them into what the widget already shows.
                    val views = RemoteViews(context.packageName, R.layout.calendar_rectangle_medium_theme_widget)
                    val calendar = Calendar.getInstance()
                    val yearString = calendar.get(Calendar.YEAR).toString()
                    val monthInt = calendar.get(Calendar.MONTH)
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, and MONTH from 0 (January) to 11.
                    val day = calendar.get(Calendar.DAY_OF_WEEK)
                    val dateInt = calendar.get(Calendar.DATE)

                    // DateFormatSymbols.weekdays has an empty entry at index 0, so DAY_OF_WEEK
                    // indexes it directly (4 gives Wednesday), and months is zero-based like
                    // MONTH; both use the default locale.
                    val dayName = DateFormatSymbols().weekdays[day]
                    val monthName = DateFormatSymbols().months[monthInt]

                    val localPrefs = MySharedPreferences(context)
                    val widgetConfig = localPrefs.getWidgetConfigForCalendar(context, id)
                    // Without a saved config the defaults are font10, scale 1.0, white text and no
                    // shader. widgetVisibilityTheme then stays null, so no branch below matches
                    // and the partial update carries no bitmaps.
                    val widgetFontStyle = widgetConfig?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, widgetFontStyle)
                    val widgetTextSize = widgetConfig?.widgetTextSize ?: 1.0f// Default scale is 1.0
                    val widgetTextColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    // shaderTextColor is passed on as a drawable resource id for
                    // createShaderTextBitmap; 0 means no shader text.
                    val shaderTextColors = widgetConfig?.shaderTextColor ?: 0
                    val widgetVisibilityTheme = widgetConfig?.widgetVisibilityTheme

                    // A stored colour of the literal string "null" skips plain-colour text. A
                    // malformed colour makes Color.parseColor throw, and the catch below then
                    // schedules a full update.
                    if (typeface != null && widgetTextColor != "null") {
                        val customColor = Color.parseColor(widgetTextColor)
                        // Sizes are in pixels: a base of 48 for the date, 40 for the weekday and
                        // the month line, and 30 for the year, each multiplied by the scale. At
                        // scale 1.5 the date is drawn at 72 px.
                        val bitmapDate = createTextBitmap(context, dateInt.toString(), typeface, customColor, 48 * widgetTextSize.toDouble()) // textSize
                        val bitmapDay = createTextBitmap(context, dayName, typeface, customColor, 40 * widgetTextSize.toDouble()) // textSize
                        // The month bitmap shows the month name, a space and the year, so the year
                        // also appears in the month view.
                        val bitmapMonth = createTextBitmap(context, monthName + " " + yearString, typeface, customColor, 40 * widgetTextSize.toDouble()) // textSize
                        val bitmapYear = createTextBitmap(context, yearString, typeface, customColor, 30 * widgetTextSize.toDouble()) // textSize
                        // The theme string picks which ImageViews receive bitmaps. The three
                        // WithOutDays variants all use the same month view and differ only in the
                        // margins set during the full update.
                        if (widgetVisibilityTheme == "isCompleteCalendar") {
                            views.setImageViewBitmap(R.id.dateTextView, bitmapDate)
                            views.setImageViewBitmap(R.id.dayTextView, bitmapDay)
                            views.setImageViewBitmap(R.id.monthTextView, bitmapMonth)
                        }
                        if (widgetVisibilityTheme == "isWithDaysRectangle") {
                            views.setImageViewBitmap(R.id.dateTextView_withDays, bitmapDate)
                            views.setImageViewBitmap(R.id.dayTextView_withDays, bitmapDay)
                            views.setImageViewBitmap(R.id.monthTextView_withDays, bitmapMonth)
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                        }
                        Log.d("WidgetDataBaseDigital", "onResourceReady: have value $bitmapDay")
                        Log.d("WidgetDataBaseDigital", "Bitmap: width=${bitmapMonth.width}, height=${bitmapMonth.height}")

                    }

                    // Runs after the plain-colour block, so when a colour and a shader are both
                    // set, each non-null shader bitmap replaces the plain one. A null result
                    // leaves the plain bitmap in place.
                    if (typeface != null && shaderTextColors != 0) {
                        val bitmapDate = createShaderTextBitmap(context, dateInt.toString(), typeface, 48 * widgetTextSize, shaderTextColors) // textSize
                        val bitmapDay = createShaderTextBitmap(context, dayName, typeface, 40 * widgetTextSize, shaderTextColors) // textSize
                        val bitmapMonth = createShaderTextBitmap(context, monthName + " " + yearString, typeface, 40 * widgetTextSize, shaderTextColors) // textSize
                        val bitmapYear = createShaderTextBitmap(context, yearString, typeface, 30 * widgetTextSize, shaderTextColors) // textSize
                        if (widgetVisibilityTheme == "isCompleteCalendar") {
                            bitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView, it) }
                            bitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView, it) }
                            bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                        }
                        if (widgetVisibilityTheme == "isWithDaysRectangle") {
                            bitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays, it) }
                            bitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays, it) }
                            bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                            bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                            bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                            bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                    }
                    // Sends only the bitmap actions set above, leaving every other view as it was.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)
                } catch (t: Throwable) {
                    // Catching Throwable lets any failure, including Color.parseColor or a bitmap
                    // allocation, fall back to a full redraw for this id.
                    Log.w("DigitalClockWidget", "Time-only update failed for $id: ${t.message}")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumCalendarRectangle(context, appWidgetManager, id)
                    }
                }
            }
        }

        /**
         * Returns null for empty text, for a resource that cannot be decoded as a bitmap, or when
         * the bitmap cannot be created. Callers then keep the plain-colour text.
         */
        fun createShaderTextBitmap(context: Context, text: String, typeface: Typeface?, textSize: Float, shaderBitmapResId: Int): Bitmap? {
            // Without this check measureText would give 0 and the method would still build a
            // 1-pixel-wide bitmap.
            if (text.isEmpty()) return null

            // No colour is set, because the shader supplies every pixel's colour.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // decodeResource gives null for a resource that is not a decodable image, and the
            // catch covers an id with no resource at all.
            val shaderBitmap: Bitmap? = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }

            if (shaderBitmap == null) return null
            // The image is used at its decoded size, anchored at the text bitmap's top-left. With
            // CLAMP, text extending past the image's right or bottom edge repeats the edge pixels.
            val bitmapShader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = bitmapShader

            // Bitmap.createBitmap rejects a width or height of 0, hence the floor of 1. Height
            // runs from top to bottom, which is wider than the ascent-to-descent range in
            // createTextBitmap, so shader bitmaps come out slightly taller at the same size.
            val width = maxOf(1, paint.measureText(text).toInt())
            val fontMetrics = paint.fontMetrics
            val height = maxOf(1, (fontMetrics.bottom - fontMetrics.top).toInt())

            return try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Placing the baseline at minus top puts the highest possible glyph edge at y 0.
                // With top at -50 the baseline sits 50 px down.
                canvas.drawText(text, 0f, -fontMetrics.top, paint)
                bitmap
            } catch (e: IllegalArgumentException) {
                null
            }
        }


        /**
         * Converts the Double size to Float for Paint. The bitmap fits the measured text width and
         * the ascent-to-descent height, with no padding.
         */
        fun createTextBitmap(context: Context, text: String, typeface: Typeface?,  textColor: Int, textSize: Double): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor   // Set text color
                this.textSize = textSize.toFloat() // Optional: Set text size
            }

            // Text height from ascent to descent
            val fontMetrics = paint.fontMetrics
            // Ascent is negative in Paint's coordinates. With ascent -45 and descent 12 the bitmap
            // is 57 px tall and the baseline is drawn at y 45.
            val ascent = fontMetrics.ascent
            val descent = fontMetrics.descent

            // maxOf is applied before toInt, so an empty string still gives a 1-pixel-wide bitmap
            // instead of the 0 width that createBitmap rejects.
            val bitmap = Bitmap.createBitmap(
                maxOf(1f, paint.measureText(text)).toInt(),
                maxOf(1f, descent - ascent).toInt(),
                Bitmap.Config.ARGB_8888
            )

            Canvas(bitmap).drawText(text, 0f, -ascent, paint)
            return bitmap
        }

        // Helper function to map font names to their resource IDs
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier returns 0 when no font resource has this name, and the font10 resource
            // is used instead. Callers still check for a null Typeface, because
            // ResourcesCompat.getFont is declared nullable.
            val fontId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontId != 0) {
                ResourcesCompat.getFont(context, fontId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10) // Fallback font
            }
        }

        /**
         * Returns at once: the outer coroutine runs on Main, moves to IO for preferences and file
         * decoding, then launches a separate Main coroutine that builds and sends the RemoteViews.
         * Callers never wait, so two calls for the same id can overlap, and the last
         * updateAppWidget decides what is shown.
         */
        internal fun companionUpdateFullMediumCalendarRectangle(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // 🔍 Get localPrefs
                    val localPrefs = MySharedPreferences(context)
                    // 🔍 Retrieve existing config or create default
                    var configModel = localPrefs.getWidgetConfigForCalendar(context, appWidgetId)
                    // ❗ If no config exists, create defaults from prefs
                    if (configModel == null) {
                        // Saving the built default means later full and partial updates read the
                        // same config for this id. The toString calls turn a null URI or theme
                        // into the string "null", which the code below treats as absent.
                        configModel = WidgetConfigModelForCalendar(
                            appWidgetId,
                            "CalendarCubeLargeTheme$appWidgetId",
                            localPrefs.bgImageDrawable,
                            localPrefs.widgetBgColor,
                            localPrefs.widgetTextColor,
                            localPrefs.widgetTextSize,
                            localPrefs.widgetFontStyle,
                            localPrefs.isBackgroundChangeable,
                            localPrefs.bgImageUri.toString(),
                            localPrefs.textShaderColor,
                            localPrefs.visibilityOfWidgetTheme.toString()
                        )
                        localPrefs.saveWidgetConfigForCalendar(context, configModel)
                    }

                    val calendarThemeType = configModel.widgetVisibilityTheme
                    // Fallback drawable used when the config has no background image id.
                    val widgetBackgroundImage = configModel.widgetBackgroundImage ?: R.drawable.calendar_bg_5
                    val cameraImageBgPath = configModel.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = configModel.isBackgroundChangeable
                    // An empty colour string means no tint; see the takeIf check before the colour
                    // filter.
                    val widgetBgColor = configModel.widgetBgColor ?: ""
                    val widgetTextColor = configModel.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColors = configModel.shaderTextColor
                    val widgetFontStyle = configModel.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(context, widgetFontStyle)
                    val widgetTextSize = configModel.widgetTextSize ?: 1.0f// Default scale is 1.0

                    var bgBitmap: Bitmap? = null
                    // Both an empty path and the string "null" mean no gallery background.
                    if (cameraImageBgPath.isNotEmpty() && cameraImageBgPath != "null") {
                        try {
                            val options = android.graphics.BitmapFactory.Options().apply {
                                // inSampleSize 2 halves each side while decoding, so a 4000 by
                                // 3000 file decodes at 2000 by 1500. RGB_565 drops alpha and uses
                                // two bytes per pixel.
                                inSampleSize = 2 // Downscale by factor of 2 to reduce memory usage
                                inPreferredConfig = Bitmap.Config.RGB_565 // Use less memory than ARGB_8888
                            }
                            bgBitmap = BitmapFactory.decodeFile(cameraImageBgPath, options)
                            // Scales to a fixed 588 by 588 square whatever the source aspect
                            // ratio; decodeFile gives null for an unreadable file, and that null
                            // passes through.
                            bgBitmap = bgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (ex: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${ex.message}")
                            bgBitmap = null
                        }
                    }

                    // Launched in a new scope, not as a child, so the IO block above finishes
                    // without waiting for this UI work.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // --- Load layout ---
                            val views =
                                RemoteViews(context.packageName, R.layout.calendar_rectangle_medium_theme_widget)

                            // Only the chosen section is made visible; nothing here hides the
                            // others.
                            if (calendarThemeType == "isCompleteCalendar") {
                                views.setViewVisibility(R.id.cl_calendar_grid, View.VISIBLE)
                            }
                            if (calendarThemeType == "isWithDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withDays, View.VISIBLE)
                            }
                            if (calendarThemeType == "isWithOutDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                            }
                            if (calendarThemeType == "isWithOutDaysRectangleLeft") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                // setViewLayoutMargin exists only from API 31. On older devices
                                // the Left and Right variants look the same as
                                // isWithOutDaysRectangle. The 70 is in raw pixels, not dp.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_calendar_grid_withOutDays, RemoteViews.MARGIN_END, 70f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }
                            if (calendarThemeType == "isWithOutDaysRectangleRight") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_calendar_grid_withOutDays, RemoteViews.MARGIN_START, 70f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }

                            // --- Set default background image ---
                            if (bgBitmap != null) {
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, bgBitmap)
                            } else {
                                views.setImageViewResource(R.id.calendar_backgroundImage, widgetBackgroundImage)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $widgetBackgroundImage")
                            }

                            val calendar = Calendar.getInstance()
                            val yearString = calendar.get(Calendar.YEAR).toString()
                            val monthInt = calendar.get(Calendar.MONTH)
                            val day = calendar.get(Calendar.DAY_OF_WEEK)
                            val dateInt = calendar.get(Calendar.DATE)

                            val dayName = DateFormatSymbols().weekdays[day]
                            val monthName = DateFormatSymbols().months[monthInt]

                            // A malformed text color makes Color.parseColor throw here. The catch at
                            // the end then skips the whole update.
                            if (typeface != null && widgetTextColor != "null") {
                                val customColor = Color.parseColor(widgetTextColor)
                                val bitmapDate = createTextBitmap(context, dateInt.toString(), typeface, customColor, 48 * widgetTextSize.toDouble()) // textSize
                                val bitmapDay = createTextBitmap(context, dayName, typeface, customColor, 40 * widgetTextSize.toDouble()) // textSize
                                val bitmapMonth = createTextBitmap(context, monthName + " " + yearString, typeface, customColor, 40 * widgetTextSize.toDouble()) // textSize
                                val bitmapYear = createTextBitmap(context, yearString, typeface, customColor, 30 * widgetTextSize.toDouble()) // textSize
                                if (calendarThemeType == "isCompleteCalendar") {
                                    views.setImageViewBitmap(R.id.dateTextView, bitmapDate)
                                    views.setImageViewBitmap(R.id.dayTextView, bitmapDay)
                                    views.setImageViewBitmap(R.id.monthTextView, bitmapMonth)
                                }
                                if (calendarThemeType == "isWithDaysRectangle") {
                                    views.setImageViewBitmap(R.id.dateTextView_withDays, bitmapDate)
                                    views.setImageViewBitmap(R.id.dayTextView_withDays, bitmapDay)
                                    views.setImageViewBitmap(R.id.monthTextView_withDays, bitmapMonth)
                                }
                                if (calendarThemeType == "isWithOutDaysRectangle") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                                }
                                if (calendarThemeType == "isWithOutDaysRectangleLeft") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                                }
                                if (calendarThemeType == "isWithOutDaysRectangleRight") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bitmapMonth)
                                }
                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value $bitmapDay")
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${bitmapMonth.width}, height=${bitmapMonth.height}")

                            }

                            // A colour that fails to parse becomes null and no tint is applied,
                            // without failing the whole update.
                            val bgColorInt = widgetBgColor.takeIf { it.isNotEmpty() }?.let {
                                try {
                                    Color.parseColor(it)
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            }
                            // ✅ Now apply background color tint if allowed
                            if (bgColorInt != null && isBackgroundChangeable) {
                                views.setInt(R.id.calendar_backgroundImage, "setColorFilter", bgColorInt)
                            }

                            if (typeface != null && shaderTextColors != 0) {
                                val bitmapDate = createShaderTextBitmap(context, dateInt.toString(), typeface, 48 * widgetTextSize, shaderTextColors) // textSize
                                val bitmapDay = createShaderTextBitmap(context, dayName, typeface, 40 * widgetTextSize, shaderTextColors) // textSize
                                val bitmapMonth = createShaderTextBitmap(context, monthName + " " + yearString, typeface, 40 * widgetTextSize, shaderTextColors) // textSize
                                val bitmapYear = createShaderTextBitmap(context, yearString, typeface, 30 * widgetTextSize, shaderTextColors) // textSize
                                if (calendarThemeType == "isCompleteCalendar") {
                                    bitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView, it) }
                                    bitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView, it) }
                                    bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                                }
                                if (calendarThemeType == "isWithDaysRectangle") {
                                    bitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays, it) }
                                    bitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays, it) }
                                    bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                                }
                                if (calendarThemeType == "isWithOutDaysRectangle") {
                                    bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (calendarThemeType == "isWithOutDaysRectangleLeft") {
                                    bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (calendarThemeType == "isWithOutDaysRectangleRight") {
                                    bitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                            }

                            // --- Calendar grid data ---
                            val daysOfWeek = DateFormatSymbols().shortWeekdays
                            val days = ArrayList<String>()
                            for (dayIndex in Calendar.SUNDAY + 1..Calendar.SATURDAY) {
                                days.add(daysOfWeek[dayIndex])
                            }

                            // Moves the calendar to the first of the month. Every value above was
                            // read before this change, so they still describe today.
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            // The number of blank cells before day 1, counted from the locale's
                            // first weekday. A month starting on Wednesday (4) gives (4-1+7)%7 = 3
                            // with Sunday first, and 2 with Monday first. The +7 keeps it
                            // non-negative: Sunday (1) with Monday first gives 6.
                            val startIndex = (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7

                            val dates = ArrayList<String>()
                            // When startIndex is 0 this range is empty and the grid starts with
                            // day 1.
                            for (i in 1..startIndex) {
                                dates.add("")
                            }
                            // A 30-day month with 3 leading blanks gives 33 entries: "", "", "",
                            // "1" … "30".
                            for (date in 1..daysInMonth) {
                                dates.add(date.toString())
                            }

                            // Every colour extra carries the same widgetTextColor string.
                            val serviceIntent = Intent(context, MyWidgetService::class.java).apply {
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                putStringArrayListExtra("dates", ArrayList(dates))
                                putExtra("calendarTextColor", widgetTextColor)
                                putExtra("calendarColor", widgetTextColor)
                                putExtra("calendarDateSelectorColor", widgetTextColor)
                                putExtra("calendarMonthColor", widgetTextColor)
                                putExtra("calendarYearColor", widgetTextColor)
                                putExtra("calendarDaysColor", widgetTextColor)
                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$dates")
                            }

                            // The adapter is attached only to the grid inside the visible section;
                            // the three WithOutDays variants share one grid view.
                            if (calendarThemeType == "isCompleteCalendar") {
                                views.setRemoteAdapter(R.id.calendarGridView, serviceIntent)
                            }
                            if (calendarThemeType == "isWithDaysRectangle") {
                                views.setRemoteAdapter(R.id.calendarGridView_withDays, serviceIntent)
                            }
                            if (calendarThemeType == "isWithOutDaysRectangle") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }
                            if (calendarThemeType == "isWithOutDaysRectangleLeft") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }
                            if (calendarThemeType == "isWithOutDaysRectangleRight") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }

                            // --- Update widget on main thread ---
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // Written only after updateAppWidget returns without throwing; from
                            // then on, time-only requests for this id take the partial path.
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(bgBitmap)

                        } catch (ex: Throwable) {
                            // Failures are only logged, and the cache stays unset, so the next
                            // time-only request for this id retries a full update.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${ex.message}")
                        }
                    }
                }
            }
        }
    }

    /**
     * super.onReceive already dispatches the standard callbacks, including onUpdate for any ids
     * the intent carries. The block below then acts on every id of this provider that
     * AppWidgetManager knows, not just the ids in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        val action = intent.action
        if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, CalendarRectangleMediumThemeWidget::class.java)
            )
            // Only the exact string "time_only" selects the partial path.
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    /**
     * Each call only starts asynchronous work, so this returns before any widget is redrawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = " + appWidgetId)
            companionUpdateFullMediumCalendarRectangle(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Called when the first instance of this provider is added; starts the periodic broadcasts
     * that onReceive handles.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, CalendarRectangleMediumThemeWidget::class.java)
    }

    /**
     * Called when the last instance is removed; cancels the periodic updates scheduled in
     * onEnabled.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, CalendarRectangleMediumThemeWidget::class.java)
    }
}
