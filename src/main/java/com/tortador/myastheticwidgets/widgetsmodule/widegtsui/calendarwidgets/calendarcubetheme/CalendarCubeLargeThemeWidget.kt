/*
 * Draws a home-screen calendar widget: the date, weekday, month and year are drawn as text bitmaps
 * in a chosen font and placed in image views, and a month grid is filled through MyWidgetService.
 * A full update loads or creates the per-widget config and decodes an optional gallery background
 * on the IO dispatcher. It then builds the whole RemoteViews on the main dispatcher and records
 * the widget in widgetBitmapCache. A time-only update redraws just the text bitmaps and merges
 * them with partiallyUpdateAppWidget, so it relies on an earlier full update, which the cache
 * entry marks. onEnabled and onDisabled start and stop the scheduled updates through
 * WidgetNotification.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme

import android.annotation.SuppressLint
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
import androidx.core.graphics.createBitmap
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
 * App widget provider for the large cube calendar; all drawing is done by the companion functions,
 * so the instance methods only route broadcasts and lifecycle events to them.
 */
class CalendarCubeLargeThemeWidget : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        // Only update broadcasts are handled here. The ids come from getAppWidgetIds for this
        // provider class, so every placed instance is refreshed, not just the ids carried in the
        // intent.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, CalendarCubeLargeThemeWidget::class.java)
            )

            // The extra selects the kind of refresh. Only the exact value "time_only" gives the
            // light path; a missing extra or any other value gives a full rebuild.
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
     * Each id starts its own coroutines inside companionUpdateFullLargeCalendar, so the loop
     * returns at once and the instances may finish in any order.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")
            companionUpdateFullLargeCalendar(context, appWidgetManager, appWidgetId)
        }
    }
    companion object {

        /**
         * Key and value read by onReceive; the sender of the broadcast must use the same strings
         * for a time-only refresh to be chosen.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"
        /**
         * In-memory map from widget id to its last full-update result. It is written only after
         * updateAppWidget succeeds, and updateHandsOnly reads it only to see whether such an
         * update has happened. The companion object holds it, so it is empty again after the
         * process restarts, and the first time-only tick then falls back to a full update.
         */
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Holds the decoded gallery background of one widget, or null when the drawable resource
         * was used instead.
         */
        data class WidgetBitmaps(
            val background: Bitmap?
        )

        @SuppressLint("RemoteViewLayout", "IdleBatteryChargingConstraints")
        internal fun companionUpdateFullLargeCalendar(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            // Two stages: preferences and the image file are read on the IO dispatcher, then a
            // separate launch on Main builds and pushes the views. Because the inner launch starts
            // a new scope, the IO block does not wait for the UI work, and the function itself
            // returns before either stage runs.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO){
                    val myPref = MySharedPreferences(context)
                    // With no stored config for this id, one is built from the global preference
                    // values and saved, so later full and time-only updates for the id read the
                    // same settings. For id 42 the theme name becomes "CalendarCubeLargeTheme42".
                    var widgetConfig = myPref.getWidgetConfigForCalendar(context,appWidgetId)
                    if (widgetConfig == null){
                        widgetConfig = WidgetConfigModelForCalendar(
                            widgetId=appWidgetId,
                            themeName ="CalendarCubeLargeTheme"+appWidgetId,
                            widgetBackgroundImage = myPref.bgImageDrawable,
                            widgetBgColor = myPref.widgetBgColor,
                            widgetTextColor = myPref.widgetTextColor,
                            widgetTextSize = myPref.widgetTextSize,
                            widgetFontName = myPref.widgetFontStyle,
                            isBackgroundChangeable = myPref.isBackgroundChangeable,
                            cameraImageBgPath = myPref.getBgImageUri().toString(),
                            shaderTextColor = myPref.textShaderColor,
                            widgetVisibilityTheme = myPref.visibilityOfWidgetTheme.toString()
                        )
                        myPref.saveWidgetConfigForCalendar(context,widgetConfig)
                    }
                    // The stored config must carry a visibility theme; a null here throws before
                    // any views are built.
                    val widgetVisibilityTheme = widgetConfig.widgetVisibilityTheme!!
                    val resourceBackgroundImage = widgetConfig.widgetBackgroundImage ?: R.drawable.calendar_bg_5
                    // A missing path becomes the literal "null", which the check below treats the
                    // same as no image.
                    val cameraImageBgPath = widgetConfig.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = widgetConfig.isBackgroundChangeable
                    // An empty string means no background tint; see the parse step further down.
                    val backgroundColor = widgetConfig.widgetBgColor ?:""
                    val textColor = widgetConfig.widgetTextColor ?:"#FFFFFF"
                    val textShaderColor = widgetConfig.shaderTextColor
                    // A null font name turns into the string "null"; getTypefaceFromFontName then
                    // finds no resource of that name and uses font10.
                    val fontName = widgetConfig.widgetFontName.toString()
                    // Multiplier for every text size. With 1.5 the date is drawn at 88 × 1.5 = 132
                    // px.
                    val textSize = widgetConfig.widgetTextSize ?: 1f
                    val typeface = getTypefaceFromFontName(context,fontName)
                    var backgroundBitmap: Bitmap? = null

                    if (cameraImageBgPath?.isNotEmpty() == true && cameraImageBgPath != "null") {
                        try {
                            val options = BitmapFactory.Options().apply {
                                // Sample size 2 halves each side while decoding, so a 4000×3000
                                // photo decodes as 2000×1500, and RGB_565 uses two bytes per pixel
                                // with no alpha. The result is then stretched to 588×588 whatever
                                // its aspect ratio.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            backgroundBitmap =
                                BitmapFactory.decodeFile(cameraImageBgPath, options)
                            // decodeFile gives null for a missing or unreadable file; let then
                            // skips the scaling and the resource image is used.
                            backgroundBitmap = backgroundBitmap?.let {
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${e.message}")
                            backgroundBitmap = null
                        }
                    }

                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.calendar_cube_large_theme_widget)
                            // Theme containers are only ever switched to VISIBLE here; a container
                            // not named keeps the visibility set in the layout. isCubePlanDate
                            // shows the same sided container as isCubeSidedDate. On Android 12 and
                            // later it also clears the start margin of cl_bottom_sided, since
                            // setViewLayoutMargin exists only from API 31.
                            if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes"))
                                views.setViewVisibility(R.id.cl_calendar_imgCard,View.VISIBLE)
                            if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate"))
                                views.setViewVisibility(R.id.cl_calendar_cube_sided,View.VISIBLE)
                            if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                                views.setViewVisibility(R.id.cl_calendar_cube_sided,View.VISIBLE)
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_bottom_sided,RemoteViews.MARGIN_START,0f,TypedValue.COMPLEX_UNIT_PX)
                                }
                            }
                            // A decoded gallery image takes priority over the drawable resource.
                            if (backgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, backgroundBitmap)
                            } else {
                                views.setImageViewResource(R.id.calendar_backgroundImage, resourceBackgroundImage)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $resourceBackgroundImage")
                            }

                            // Date fields use the default time zone and locale. This same instance
                            // is moved to the first of the month further down, so every
                            // current-date value must be read before that.
                            val calendar = Calendar.getInstance()

                            // Format year as string (e.g., "2025")
                            val year = calendar.get(Calendar.YEAR).toString()

                            // Get month name (0-based index: Calendar.JANUARY = 0)
                            val monthIndex = calendar.get(Calendar.MONTH)

                            // Get day of week (Calendar.SUNDAY = 1, MONDAY = 2, etc.)
                            val dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK)

                            // Get date of the month (1-31)
                            val date = calendar.get(Calendar.DAY_OF_MONTH)

                            // Full month and day names using DateFormatSymbols
                            val dayName = DateFormatSymbols().weekdays[dayOfWeekIndex]     // e.g. "Tuesday"
                            val monthName = DateFormatSymbols().months[monthIndex]



                            // Text is drawn only when a typeface was found and the colour is not
                            // the literal "null". parseColor throws on a malformed string, and the
                            // outer catch then drops the whole update for this id.
                            if (typeface != null) {
                                if (textColor != "null") {

                                    val parsedColor = Color.parseColor(textColor)



                                    // Base pixel sizes are 88 date, 78 weekday, 32 month and 40
                                    // year, each scaled by textSize; with 0.5 the date is 44 px.
                                    // All four are built even when the theme uses only two.
                                    val dateBitmap = createTextBitmap(context, date.toString(), typeface, parsedColor, 88.0 * textSize)
                                    val dayBitmap = createTextBitmap(context, dayName, typeface, parsedColor, 78.0 * textSize)
                                    val monthBitmap = createTextBitmap(context, monthName, typeface, parsedColor, 32.0 * textSize)
                                    val yearBitmap = createTextBitmap(context, year, typeface, parsedColor, 40.0 * textSize)

                                    // The card theme shows only date and month, while the sided
                                    // and plan themes fill all four image views with the same
                                    // bitmaps.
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
                                    Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")
                                }
                            }
                            // A colour string that parseColor rejects is treated like an empty
                            // one, giving no tint instead of a failed update.
                            val parsedBackgroundColor = if (backgroundColor.isNotEmpty()) {
                                try {
                                    Color.parseColor(backgroundColor)
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            } else null

                            // The tint applies only when the config allows background changes, and
                            // it goes through ImageView.setColorFilter(int) on the background
                            // image view.
                            if(parsedBackgroundColor != null && isBackgroundChangeable){
                                views.setInt(R.id.calendar_backgroundImage,"setColorFilter",parsedBackgroundColor)
                            }

                            // The shader pass runs after the plain-colour pass and writes the same
                            // image views, so a non-zero textShaderColor replaces the plain text.
                            // The value is passed on as a drawable resource id, and 0 means no
                            // shader because 0 is never a valid resource id. A null bitmap from
                            // createShaderTextBitmap leaves the plain text in that image view.
                            if (typeface != null) {
                                if (textShaderColor != 0) {



                                    // Same base sizes as the plain pass but as Float, and the last
                                    // argument is the drawable resource that supplies the fill.
                                    val dateBitmap = createShaderTextBitmap(context, date.toString(), typeface, 88f * textSize, textShaderColor)
                                    val dayBitmap = createShaderTextBitmap(context, dayName, typeface, 78f * textSize, textShaderColor)
                                    val monthBitmap = createShaderTextBitmap(context, monthName, typeface, 32f * textSize, textShaderColor)
                                    val yearBitmap = createShaderTextBitmap(context, year, typeface, 40f * textSize, textShaderColor)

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
                            }

                            val weekDays = DateFormatSymbols().shortWeekdays
                            val short = mutableListOf<String>()

                            for (i in 2 until weekDays.size) {
                                short.add(weekDays[i])
                            }

                            // Reuse the same calendar instance
                            calendar.set(Calendar.DAY_OF_MONTH, 1) // Move to first day of month

                            val firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK) // e.g., SUNDAY, MONDAY, etc.
                            // Days in the current month, e.g. 29 for February in a leap year.
                            val totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // days in month

                            // Blank cells before day 1 so the first date falls under the right
                            // weekday column. A month starting Wednesday (4) with Sunday (1) as
                            // first day gives (4 − 1 + 7) % 7 = 3. With Monday (2) as first day, a
                            // month starting Sunday (1) gives (1 − 2 + 7) % 7 = 6.
                            val shift = (firstDayOfMonth - calendar.firstDayOfWeek + 7) % 7
                            val filteredDates = mutableListOf<String>()

                            // The range 1..shift is empty when shift is 0, so a month that starts
                            // on the first weekday gets no padding.
                            for (i in 1..shift) {
                                filteredDates.add("")
                            }

                            // Each day is added as its plain number, so the list holds shift
                            // blanks followed by "1" through the month length.
                            for (day in 1..totalDays) {
                                val formatted = "$day"
                                filteredDates.add(formatted)
                            }
                            // Set up GridView with RemoteViews service
                            val svcIntent = Intent(context, MyWidgetService::class.java).apply {
                                // The widget id, the padded day list and the text colour string
                                // are the extras the grid service receives.
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                putStringArrayListExtra("dates", ArrayList(filteredDates))
                                putExtra("calendarTextColor", textColor)
                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$filteredDates")
                            }
                            // The grid gets its items from MyWidgetService through this intent;
                            // the time-only path never sets it again, so the grid changes only on
                            // a full update.
                            views.setRemoteAdapter(R.id.calendarGridView, svcIntent)


                            // updateAppWidget replaces the widget's whole view state. The cache
                            // write comes after it, so a failure here leaves no cache entry and
                            // later time-only ticks keep asking for a full update.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                                background = backgroundBitmap,
                            )
                        } catch (t: Throwable) {
                            // Any failure while building or pushing the views, including a bad
                            // colour string, ends the update for this id with only a log entry.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        /**
         * This redraws the date text for each id from the config read by getWidgetConfigForCalendar.
         * A missing cache entry or any failure falls back to a full update for that id only.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            // Each id is handled on its own, so a failure for one widget does not stop the rest of
            // the loop.
            for (appWidgetId in appWidgetIds) {
                // Only the presence of the entry matters here; the cached background itself is not
                // used, because a partial update leaves the existing background in place.
                val cached = widgetBitmapCache[appWidgetId]
                if (cached == null) {
                    Log.i("DigitalClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    // companionUpdateFullLargeCalendar launches its own coroutines, so this only
                    // moves the call off the receiving thread.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeCalendar(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                try {
                    // This RemoteViews carries only the text bitmaps. partiallyUpdateAppWidget
                    // merges them into the widget, so visibility, background, tint and grid stay
                    // as the last full update left them.
                    val views = RemoteViews(context.packageName, R.layout.calendar_cube_large_theme_widget)

// Get current date/time info
                    val calendar = Calendar.getInstance()

// Format year as string (e.g., "2025")
                    val year = calendar.get(Calendar.YEAR).toString()

// Get month name (0-based index: Calendar.JANUARY = 0)
                    val monthIndex = calendar.get(Calendar.MONTH)

// Get day of week (Calendar.SUNDAY = 1, MONDAY = 2, etc.)
                    val dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK)

// Get date of the month (1-31)
                    val date = calendar.get(Calendar.DAY_OF_MONTH)

// Full month and day names using DateFormatSymbols
                    val dayName = DateFormatSymbols().weekdays[dayOfWeekIndex]     // e.g. "Tuesday"
                    val monthName = DateFormatSymbols().months[monthIndex]

                    // Preferences are read here on the calling thread. With no stored config the
                    // defaults are font10, size 1, white text and no shader.
                    val widgetConfig = MySharedPreferences(context).getWidgetConfigForCalendar(context,appWidgetId)
                    val fontName = widgetConfig?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context,fontName)
                    val textSize = widgetConfig?.widgetTextSize ?: 1f
                    val textColor = widgetConfig?.widgetTextColor ?:"#FFFFFF"
                    val textShaderColor = widgetConfig?.shaderTextColor ?: 0
                    // When this is null, none of the theme comparisons below match, so no image
                    // view is set and the partial update changes nothing.
                    val widgetVisibilityTheme = widgetConfig?.widgetVisibilityTheme

                    if (typeface != null) {
                        if (textColor != "null") {

                            val parsedColor = Color.parseColor(textColor)



                            // Base sizes here are 88 and 78 for date and day, the same as in the
                            // full update.
                            val dateBitmap = createTextBitmap(context, date.toString(), typeface, parsedColor, 88.0 * textSize)
                            val dayBitmap = createTextBitmap(context, dayName, typeface, parsedColor, 78.0 * textSize)
                            val monthBitmap = createTextBitmap(context, monthName, typeface, parsedColor, 32.0 * textSize)
                            val yearBitmap = createTextBitmap(context, year, typeface, parsedColor, 40.0 * textSize)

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
                            Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")
                        }
                    }
                    if (typeface != null) {
                        // As in the full update, the shader pass runs second and overwrites the
                        // plain bitmaps; a null result keeps the plain one.
                        if (textShaderColor != 0) {



                            val dateBitmap = createShaderTextBitmap(context, date.toString(), typeface, 88f * textSize, textShaderColor)
                            val dayBitmap = createShaderTextBitmap(context, dayName, typeface, 78f * textSize, textShaderColor)
                            val monthBitmap = createShaderTextBitmap(context, monthName, typeface, 32f * textSize, textShaderColor)
                            val yearBitmap = createShaderTextBitmap(context, year, typeface, 40f * textSize, textShaderColor)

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
                    }





                    // Merges only the actions recorded above into the current widget state; it
                    // never clears views set by a full update.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                } catch (t: Throwable) {
                    // If something unexpected happens, fallback to full update asynchronously
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeCalendar(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }
        /**
         * Draws text filled with a bitmap taken from a drawable resource instead of a solid
         * colour. It returns null for empty text, for a resource that does not decode to a bitmap,
         * or when the canvas bitmap cannot be made; callers then keep the plain text.
         */
        private fun createShaderTextBitmap(context: Context, text: String, typeface: Typeface, textSize: Float, shaderResId: Int): Bitmap? {
            if (text.isEmpty()) return null  // prevent crash when text empty

            val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Load shader safely
            val shaderBitmap = try {
                // decodeResource returns null rather than throwing for resources that are not
                // bitmaps, such as vector drawables, and the null check below covers that case
                // too.
                BitmapFactory.decodeResource(context.resources, shaderResId)
            } catch (e: Exception) {
                null
            }

            // If decoding failed, return null
            if (shaderBitmap == null) {
                return null
            }

            // CLAMP on both axes anchors the image's top-left corner at the bitmap origin and
            // repeats its edge pixels wherever the text extends past the image.
            shaderPaint.shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // Safe text bounds calculation
            val width = maxOf(1, shaderPaint.measureText(text).toInt())
            val metrics = shaderPaint.fontMetrics
            // Height uses top to bottom, which is taller than the ascent-to-descent box used by
            // createTextBitmap, so shader bitmaps come out a little larger. With top −90 and
            // bottom 20 the bitmap is 110 px high and the baseline sits at y = 90.
            val height = maxOf(1, (metrics.bottom - metrics.top).toInt())

            // Prevent crash on invalid dimensions
            return try {
                val bitmap = createBitmap(width, height)
                val canvas = Canvas(bitmap)
                canvas.drawText(text, 0f, -metrics.top, shaderPaint)
                bitmap
            } catch (e: IllegalArgumentException) {
                null
            }

        }

        /**
         * Renders text in a solid colour onto a transparent ARGB_8888 bitmap just big enough for
         * it. ImageViews in RemoteViews can show any font this way, whereas a remote TextView is
         * limited to system fonts.
         */
        private fun createTextBitmap(context: Context, text: String, typeface: Typeface, textColor: Int, textSize: Double): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val metrics = paint.fontMetrics
            // Ascent is negative, so with ascent −70 and descent 18 the bitmap is 88 px high, and
            // drawing at y = 70 puts the baseline where the glyphs fit exactly.
            val fontHeight = metrics.descent - metrics.ascent

            // Both sides are at least 1 px, so empty text still yields a valid 1×1 bitmap instead
            // of an exception.
            val bitmap = createBitmap(maxOf(1f, paint.measureText(text)).toInt(), maxOf(1f, fontHeight).toInt())
            val canvas = Canvas(bitmap)

            canvas.drawText(text, 0f, -metrics.ascent, paint)
            return bitmap
        }
        /**
         * Looks up a font resource by name in this package; getIdentifier returns 0 for an unknown
         * or null name, and font10 is used instead.
         */
        private fun getTypefaceFromFontName(context: Context,fontName: String?): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) ResourcesCompat.getFont(context, resId)
            else ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Runs when the first instance of this widget is placed; it asks WidgetNotification to
     * schedule the periodic update broadcasts for this provider class.
     */
    @SuppressLint("IdleBatteryChargingConstraints")
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(
            context, CalendarCubeLargeThemeWidget::class.java
        )
    }
    /**
     * Runs when the last instance is removed, so the schedule set up in onEnabled is cleared only
     * once no widget needs it.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, CalendarCubeLargeThemeWidget::class.java)
    }
}
