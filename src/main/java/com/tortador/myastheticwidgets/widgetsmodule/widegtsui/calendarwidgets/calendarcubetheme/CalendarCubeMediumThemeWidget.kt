/*
 * Draws a home-screen calendar widget showing the date, weekday, month and year as text bitmaps in
 * a chosen font, over a gallery photo or a built-in background, plus a month grid supplied by
 * MyWidgetService. A full update reads or creates the stored per-widget config on Dispatchers.IO
 * and decodes the background. It then builds RemoteViews on the main thread, shows the container
 * for the chosen theme, sets the text images and grid adapter, and records the widget in
 * widgetBitmapCache. A time-only broadcast redraws just the text images through a partial update,
 * and only for widgets already in that cache; the rest fall back to a full update. onEnabled and
 * onDisabled start and stop the scheduled broadcasts through WidgetNotification.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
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
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForCalendar
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.MyWidgetService

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every instance of this provider shares the companion's cache and drawing helpers, so state
 * written for one appWidgetId is kept per id in one process-wide map.
 */
class CalendarCubeMediumThemeWidget : AppWidgetProvider() {

    /**
     * Only ACTION_APPWIDGET_UPDATE is handled here, after the base class has run its own dispatch;
     * every other action is left to super.onReceive.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = ${intent}")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            // Ids are looked up for all placed instances of this provider rather than read from
            // the intent, so one broadcast refreshes every widget of this kind.
            val appWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    CalendarCubeMediumThemeWidget::class.java
                )
            )

            // Check if this is a time-only update
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)

            // A missing update_mode extra gives null and takes the full path; only the exact value
            // "time_only" takes the cheaper text-only path.
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // companionUpdateFullMediumCalendar returns as soon as it has launched its coroutines, so
        // this loop does not wait for any widget to finish drawing.
        for (appWidgetId in appWidgetIds) {
            Log.i(
                "imaintr",
                " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = ${appWidgetId}"
            )
            companionUpdateFullMediumCalendar(context, appWidgetManager, appWidgetId)
        }
    }


    /**
     * Runs when the first instance is placed; asks WidgetNotification to schedule recurring update
     * broadcasts for this class, which come back through onReceive.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, CalendarCubeMediumThemeWidget::class.java)
    }

    /**
     * Runs when the last instance is removed and clears the schedule set up in onEnabled, so no
     * further broadcasts arrive for this provider.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, CalendarCubeMediumThemeWidget::class.java)
    }

    companion object {
        // Cache for widget bitmaps to avoid reloading on every update
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()
        /**
         * Holds the decoded gallery background, or null when the widget uses a drawable resource.
         */
        data class WidgetBitmaps(
            val background: Bitmap?
        )

        /**
         * Broadcast extra key and its values; onReceive compares the extra against
         * UPDATE_MODE_TIME_ONLY only.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"

        /**
         * Redraws only the date, weekday, month and year images. Because it sends
         * partiallyUpdateAppWidget, the visibility, background, colour filter and grid adapter set
         * by the last full update stay as they were.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                val cachedBitmaps = widgetBitmapCache[appWidgetId]

                // No cache entry means this widget has not completed a full update in this
                // process, so it gets a full update instead of a partial one.
                if (cachedBitmaps == null) {
                    // No cache yet — fallback to full update, run off-main to avoid blocking
                    Log.i("DigitalClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    // This scope is not tied to any lifecycle; the full update switches to its own
                    // dispatchers, so Default only decides where this launch starts.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumCalendar(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.calendar_cube_medium_theme_widget)
                    val calendar: Calendar = Calendar.getInstance()

                    val year: String = calendar.get(Calendar.YEAR).toString()
                    // The months array from DateFormatSymbols is indexed the same way, so 0 gives
                    // the locale's January.
                    val month: Int = calendar.get(Calendar.MONTH) // 0 = January, 11 = December
                    val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
                    val date: Int = calendar.get(Calendar.DATE)
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the weekdays array
                    // leaves index 0 empty, so dayOfWeek indexes it directly; Tuesday is 3 and
                    // yields the locale's full name for Tuesday.
                    val dayName: String = DateFormatSymbols().weekdays[dayOfWeek]
                    val monthName: String = DateFormatSymbols().months[month]
                    // The config is read from preferences on every tick, so changes to font, size,
                    // colour or theme made since the last full update appear here; a null config
                    // falls back to font10, size 1 and white.
                    val widgetData = MySharedPreferences(context)
                    val widgetConfig = widgetData.getWidgetConfigForCalendar(context,appWidgetId)

                    // Store the actual font name string (like "font10")
                    val widgetFontName = widgetConfig?.widgetFontName ?: "font10"

                    // Get the typeface from the font name
                    val typeface = getTypefaceFromFontName(context, widgetFontName)

                    val widgetTextSize = widgetConfig?.widgetTextSize ?: 1f
                    val widgetTextColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    // Zero means no texture; any other value is passed to createShaderTextBitmap
                    // as a drawable resource id.
                    val shaderTextColor = widgetConfig?.shaderTextColor ?: 0
                    val widgetVisibilityTheme = widgetConfig?.widgetVisibilityTheme
                    // The literal text "null" skips the plain-colour images. toColorInt throws on
                    // a string it cannot parse, and the catch below then turns this tick into a
                    // full update.
                    if (typeface != null  && widgetTextColor != "null") {
                        val textColor = widgetTextColor.toColorInt()

                        // date bitmap
                        val dateBitmap = createTextBitmap(context, date.toString(), typeface, textColor, 78.0 * widgetTextSize)
                        val dayBitmap = createTextBitmap(context, dayName, typeface, textColor, 68.0 * widgetTextSize)
                        val monthBitmap = createTextBitmap(context, monthName, typeface, textColor, 32.0 * widgetTextSize)
                        val yearBitmap = createTextBitmap(context, year, typeface, textColor, 40.0 * widgetTextSize)
                        // The card theme uses only the date and month images, while the sided and
                        // plan themes write the same four sided ids.
                        if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes")) {
                            views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                            views.setImageViewBitmap(R.id.monthTv, monthBitmap)

                        }
                        if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate")) {
                            views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)
                            views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                            views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                        }
                        if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                            views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)
                            views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                            views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                        }
                        Log.d("WidgetDataBaseDigital", "onResourceReady: have value $dayBitmap")
                        // Log bitmap size
                        Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")

                    }

                    //use Shader in the Text
                    if (typeface != null && shaderTextColor != 0) {
                        // date bitmap
                        val dateBitmap = createShaderTextBitmap(context, date.toString(), typeface,78f * widgetTextSize,shaderTextColor)
                        val dayBitmap = createShaderTextBitmap(context, dayName, typeface,68f * widgetTextSize,shaderTextColor)
                        val monthBitmap = createShaderTextBitmap(context, monthName, typeface,32f * widgetTextSize,shaderTextColor)
                        val yearBitmap = createShaderTextBitmap(context, year, typeface,40f * widgetTextSize,shaderTextColor)
                        // Runs after the plain-colour block and writes the same ids, so when both
                        // conditions hold, the textured image is the one the widget keeps. A null
                        // from createShaderTextBitmap leaves the plain image in place.
                        if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes")) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTv, it) }

                        }
                        if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate")) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                            dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }
                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                            yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }
                        }
                        if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                            dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }
                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                            yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }
                        }

                    }

                    // Always update the RemoteViews
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                } catch (e: Throwable) {
                    // Any failure in this widget's redraw is logged and replaced by a full update,
                    // and the loop carries on with the next id.
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${e.message}")
                    // schedule async full update if something goes wrong
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumCalendar(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }


        /**
         * Builds and sends the complete widget for one id in two hops. Preferences and bitmap
         * decoding run on Dispatchers.IO, then a separate coroutine on Dispatchers.Main assembles
         * RemoteViews and calls updateAppWidget. The inner launch uses its own scope, so the IO
         * block does not wait for it, and the function returns before anything is drawn.
         */
        internal fun companionUpdateFullMediumCalendar(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Launch on Main, then switch to IO for config and bitmap loading
            val appScope = CoroutineScope(Dispatchers.Main)
            appScope.launch {
                withContext(Dispatchers.IO) {
                    // This block runs on IO
                    val widgetData = MySharedPreferences(context)

                    var widgetConfig: WidgetConfigModelForCalendar? =
                        widgetData.getWidgetConfigForCalendar(context, appWidgetId)

                    // With no stored config for this id, one is built from the app-wide preference
                    // values and saved, so later full and time-only updates for this widget read
                    // the same settings.
                    if (widgetConfig == null) {
                       val newWidgetConfig = WidgetConfigModelForCalendar(
                            appWidgetId,
                            "CalendarCubeLargeTheme" + appWidgetId,
                            widgetData.getBgImageDrawable(),
                            widgetData.getWidgetBgColor(),
                            widgetData.getWidgetTextColor(),
                            widgetData.getWidgetTextSize(),
                            widgetData.getWidgetFontStyle(),
                            widgetData.getIsBackgroundChangeable(),
                            widgetData.getBgImageUri().toString(),
                            widgetData.getTextShaderColor(),
                            widgetData.getVisibilityOfWidgetTheme().toString()
                        )

                        widgetData.saveWidgetConfigForCalendar(context, newWidgetConfig)
                        widgetConfig = newWidgetConfig
                    }

                    // read config on IO
                    val widgetVisibilityTheme = widgetConfig.widgetVisibilityTheme
                    // A null background image falls back to calendar_bg_5.
                    val finalWidgetBgResId: Int = widgetConfig.widgetBackgroundImage ?: R.drawable.calendar_bg_5
                    // An empty path and the literal text "null" both mean no gallery image, and
                    // the null fallback is written as "null" so the check below covers it.
                    val cameraImageBgPath: String = widgetConfig.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable: Boolean = widgetConfig.isBackgroundChangeable
                    val widgetBgColorStr: String = widgetConfig.widgetBgColor ?: ""
                    val calendarTextColor: String = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor: Int = widgetConfig.shaderTextColor
                    val widgetFontName = widgetConfig.widgetFontName.toString()
                    // getTypefaceFromFontName already falls back to font10; a null result here
                    // skips all text images below.
                    val typeface: Typeface? = getTypefaceFromFontName(context, widgetFontName)
                    val widgetTextSize: Float = widgetConfig.widgetTextSize ?: 1f
                    // --- background bitmap decode (blocking IO is OK here) ---
                    var galleryBgBitmap: Bitmap? = null
                    if (cameraImageBgPath.isNotEmpty() && cameraImageBgPath != "null") {
                        try {
                            // inSampleSize 2 decodes at half width and half height, and RGB_565
                            // drops alpha, which keeps the decode small before scaling.
                            val opts = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            galleryBgBitmap = BitmapFactory.decodeFile(cameraImageBgPath, opts)
                            if (galleryBgBitmap != null) {
                                galleryBgBitmap = galleryBgBitmap.let {
                                    // The result is always 588 × 588 whatever the source shape; a
                                    // 4000 × 3000 photo decodes to 2000 × 1500 and is then
                                    // stretched to a square.
                                    Bitmap.createScaledBitmap(it, 588, 588, true)
                                }
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            galleryBgBitmap = null
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                        }
                    }

                    // Copied into a val so the main-thread coroutine below captures a fixed value.
                    val finalGalleryBitmap = galleryBgBitmap

                    // Now switch to Main/UI to prepare remote views
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A fresh layout is built each time; updateAppWidget replaces the
                            // whole view, so every visibility, image and adapter must be set again
                            // here.
                            val views = RemoteViews(context.packageName, R.layout.calendar_cube_medium_theme_widget)

                            // Use the captured local values
                            if (((widgetVisibilityTheme == "isCalendarCardCubes") || widgetVisibilityTheme.equals("isCalendarCardCubes") )) {
                                views.setViewVisibility(R.id.cl_calendar_imgCard, View.VISIBLE)
                            }
                            if (((widgetVisibilityTheme == "isCubeSidedDate") || widgetVisibilityTheme.equals("isCubeSidedDate") )) {
                                views.setViewVisibility(R.id.cl_calendar_cube_sided, View.VISIBLE)
                            }
                            // The plan theme reuses the sided container. On Android 12 and later,
                            // where setViewLayoutMargin exists, it sets the start margin of
                            // cl_bottom_sided to 0 px; older versions keep the layout's margin.
                            if (((widgetVisibilityTheme == "isCubePlanDate") || widgetVisibilityTheme.equals("isCubePlanDate") )) {
                                views.setViewVisibility(R.id.cl_calendar_cube_sided, View.VISIBLE)
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_bottom_sided,RemoteViews.MARGIN_START,0f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }

                            // background
                            if (finalGalleryBitmap != null) {
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, finalGalleryBitmap)
                            } else {
                                views.setImageViewResource(R.id.calendar_backgroundImage, finalWidgetBgResId)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $finalWidgetBgResId")
                            }

                            // --- calendar text parts (UI-safe small operations) ---
                            val calendar: Calendar = Calendar.getInstance()

                            val year: String = calendar.get(Calendar.YEAR).toString()
                            val month: Int = calendar.get(Calendar.MONTH) // 0 = January, 11 = December
                            val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
                            val date: Int = calendar.get(Calendar.DATE)
                            val dayName: String = DateFormatSymbols().weekdays[dayOfWeek]
                            val monthName: String = DateFormatSymbols().months[month]


                            //set simple Text
                            if (typeface != null  && calendarTextColor != "null") {
                                // Text images are drawn on the main thread here, unlike the
                                // background, which was decoded on IO.
                                val textColor = calendarTextColor.toColorInt()

                                // date bitmap
                                val dateBitmap = createTextBitmap(context, date.toString(), typeface, textColor, 78.0 * widgetTextSize)
                                val dayBitmap = createTextBitmap(context, dayName, typeface, textColor, 68.0 * widgetTextSize)
                                val monthBitmap = createTextBitmap(context, monthName, typeface, textColor, 32.0 * widgetTextSize)
                                val yearBitmap = createTextBitmap(context, year, typeface, textColor, 40.0 * widgetTextSize)
                                if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes")) {
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.monthTv, monthBitmap)

                                }
                                if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate")) {
                                    views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)
                                    views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                                    views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                                }
                                if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                                    views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)
                                    views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                                    views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                                }
                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value $dayBitmap")
                                // Log bitmap size
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")

                            }
                            // --- parse and apply background/text colors (handle invalid color strings) ---
                            val parsedBgColor: Int? = if (widgetBgColorStr.isNotEmpty()) {
                                // toColorInt throws IllegalArgumentException for text it cannot
                                // parse; that becomes null and the tint is skipped rather than the
                                // whole update failing.
                                try {
                                    widgetBgColorStr.toColorInt()
                                } catch (iae: IllegalArgumentException) {
                                    null
                                }
                            } else null

                            if (parsedBgColor != null && isBackgroundChangeable) {
                                // Calls ImageView.setColorFilter(int) on the background, tinting
                                // the photo or drawable with this colour, and only when the config
                                // allows background changes.
                                views.setInt(R.id.calendar_backgroundImage, "setColorFilter", parsedBgColor)
                            }


                            // Placed after the plain-colour images so that, when a texture is set,
                            // its images replace the plain ones for the same ids; a null bitmap
                            // leaves the plain image.
                            if (typeface != null && shaderTextColor != 0) {
                                // date bitmap
                                val dateBitmap = createShaderTextBitmap(context, date.toString(), typeface,78f * widgetTextSize,shaderTextColor)
                                val dayBitmap = createShaderTextBitmap(context, dayName, typeface,68f * widgetTextSize,shaderTextColor)
                                val monthBitmap = createShaderTextBitmap(context, monthName, typeface,32f * widgetTextSize,shaderTextColor)
                                val yearBitmap = createShaderTextBitmap(context, year, typeface,40f * widgetTextSize,shaderTextColor)
                                if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes")) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTv, it) }

                                }
                                if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate")) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                                    dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }
                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                                    yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }
                                }
                                if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                                    dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }
                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                                    yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }
                                }

                            }

                            // --- Calendar grid adapter prep ---
                            val shortWeekdays = DateFormatSymbols().shortWeekdays
                            val weekDays = mutableListOf<String>()
                            for (i in 2 until shortWeekdays.size) weekDays.add(shortWeekdays[i])

                            // Moving to the 1st changes only this calendar object; the date
                            // strings above were already computed from today.
                            calendar.set(Calendar.DATE, 1)
                            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            // Counts blank cells before day 1 relative to the locale's first
                            // weekday. A month starting on Wednesday (4) with Sunday first (1)
                            // gives (4 − 1 + 7) % 7 = 3 blanks, and with Monday first (2) it gives
                            // 2. A month starting on Sunday with Monday first gives (1 − 2 + 7) %
                            // 7 = 6.
                            val daysBefore = (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7

                            // For a 30-day month with 3 blanks this list holds 33 entries: three
                            // empty strings, then "1" to "30".
                            val allDays = mutableListOf<String>()
                            for (i in 1..daysBefore) allDays.add("")
                            for (i in 1..daysInMonth) allDays.add(i.toString())

                            // Set adapter data for RemoteViewsService
                            val serviceIntent = Intent(context, MyWidgetService::class.java).apply {
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                putStringArrayListExtra("dates", ArrayList(allDays))
                                putExtra("calendarTextColor", calendarTextColor)
                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$allDays")
                            }

                            // Binds the grid to MyWidgetService, which receives the day list and
                            // text colour through this intent.
                            views.setRemoteAdapter(R.id.calendarGridView, serviceIntent)

                            // Update widget
                            val appWidgetManager = AppWidgetManager.getInstance(context)
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            // Written only after updateAppWidget returns, so a throw anywhere
                            // above leaves no entry and the next time-only tick takes the full
                            // path again.
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(finalGalleryBitmap)

                        }catch (t: Throwable) {
                            // Failures are only logged, and the widget keeps whatever it last
                            // showed.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }


        /**
         * Looks up a font resource by name such as "font10"; getIdentifier returns 0 when no such
         * font exists, and then R.font.font10 is loaded instead. The result is nullable, and
         * callers skip text when it is null.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val fontRes = context.resources.getIdentifier(
                fontName, "font", context.packageName
            )
            return if (fontRes != 0) {
                ResourcesCompat.getFont(context, fontRes)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }


        fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.typeface = typeface
            paint.color = textColor
            paint.textSize = textSize.toFloat()

            // ascent is negative, so its negation is the distance from the top to the baseline;
            // drawing at that y puts the tallest glyphs at row 0, and descenders end at baseline +
            // descent.
            val baseline = -paint.ascent()
            // Empty text measures 0 wide; the floor of 1 keeps createBitmap from receiving a zero
            // size, which it rejects.
            val width = (paint.measureText(text)).coerceAtLeast(1f)
            val height = (baseline + paint.descent()).coerceAtLeast(1f)

            // Float sizes are truncated, so a width of 117.8 becomes a 117 px bitmap.
            val bmp = createBitmap(width.toInt(), height.toInt())
            val canvas = Canvas(bmp)
            canvas.drawText(text, 0f, baseline, paint)
            return bmp
        }


        //Shader
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // Empty text gives no bitmap, so the caller keeps the plain-colour text.
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Load Shader Bitmap safely
            val shaderBitmap = try {
                // The resource id is the config's shaderTextColor. decodeResource returns null
                // when it cannot decode, and both that and an exception give null here.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (_: Exception) {
                return null
            } ?: return null

            // Apply shader
            val shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
            // The shader's origin is the output bitmap's top-left, so the texture starts where the
            // text starts; CLAMP repeats the texture's edge pixels past its right and bottom edges
            // when the text is larger.
            paint.shader = shader

            // Measure text
            val width = paint.measureText(text).toInt().coerceAtLeast(1)
            // fontMetrics top and bottom are the font's extreme extents, so this bitmap is usually
            // taller than the ascent-plus-descent one from createTextBitmap at the same size.
            val metrics = paint.fontMetrics
            val height = (metrics.bottom - metrics.top).toInt().coerceAtLeast(1)

            // createBitmap rejects invalid sizes with IllegalArgumentException, which becomes null
            // here; drawing at y = -metrics.top puts the font's top extent at row 0.
            return try {
                val bmp = createBitmap(width, height)
                val canvas = Canvas(bmp)
                canvas.drawText(text, 0f, -metrics.top, paint)
                bmp
            } catch (e: IllegalArgumentException) {
                null
            }
        }


    }
}
