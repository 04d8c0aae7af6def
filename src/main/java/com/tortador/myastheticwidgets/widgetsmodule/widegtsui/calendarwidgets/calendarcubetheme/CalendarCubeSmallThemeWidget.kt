/*
 * Renders a home-screen calendar widget that shows today's date, weekday, month and year as text
 * bitmaps in a chosen font over a background image, plus a month grid filled by a remote adapter
 * service. A full update reads or creates the per-widget config and decodes an optional gallery
 * background on an IO coroutine. It then builds RemoteViews on the main thread, replaces the
 * widget's whole view state and records the widget id in a process-wide cache. A time-only update
 * checks that cache, redraws only the text bitmaps and merges them with a partial update. It falls
 * back to a full update when the cache has no entry or drawing fails. onReceive picks the mode
 * from an intent extra, while onEnabled and onDisabled hand scheduling to WidgetNotification.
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
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provider for one widget layout. All drawing lives in the companion and needs only a context, a
 * manager and an id, so it runs without a provider instance.
 */
class CalendarCubeSmallThemeWidget : AppWidgetProvider() {

    companion object {
        /**
         * Intent extra key read by onReceive; its value picks the update path.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * Any value other than UPDATE_MODE_TIME_ONLY, including this one or a missing extra, leads
         * to a full update.
         */
        private const val UPDATE_MODE_FULL = "time_and_date"
        /**
         * Selects updateHandsOnly, which redraws only the date texts through a partial update.
         */
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        /**
         * Holds the gallery background decoded by the last full update; null when the widget used
         * a drawable resource instead.
         */
        data class WidgetBitmaps(
            val background: Bitmap?
        )
        /**
         * Keyed by widget id and filled at the end of each successful full update. updateHandsOnly
         * checks only whether an entry exists, so a widget without one gets a full update first.
         * The map lives in the companion, so a new process starts with it empty. Writes come from
         * a Main coroutine and reads from onReceive, both on the main thread.
         */
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Full redraw of one widget. Each call starts its own coroutine, so the function returns
         * before the widget changes. The steps are: load or create the config, decode the
         * background, then on Main set visibility, background, text bitmaps, tint and the month
         * grid, push them with updateAppWidget and cache the bitmaps. A throwable in the Main part
         * is logged, and the widget keeps its previous look.
         */
        internal fun companionUpdateFullSmallCalendar(
            context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                // Preference reads, config saving, font loading and file decoding all happen here,
                // off the main thread.
                withContext(Dispatchers.IO) {
                    // Read/init config on bg thread
                    val sp = MySharedPreferences(context)

                    // A widget without its own saved config gets one built from the current global
                    // preference values and saved at once. Later calls, including updateHandsOnly,
                    // then read the same settings.
                    var config = sp.getWidgetConfigForCalendar(context, appWidgetId)
                    if (config == null) {
                        // The theme name embeds the widget id, giving each saved config a distinct
                        // name.
                        config = WidgetConfigModelForCalendar(
                            widgetId = appWidgetId,
                            themeName = "CalendarCubeLargeTheme${appWidgetId}",
                            widgetBackgroundImage = sp.bgImageDrawable,
                            widgetBgColor = sp.widgetBgColor,
                            widgetTextColor = sp.widgetTextColor,
                            widgetTextSize = sp.widgetTextSize,
                            widgetFontName = sp.widgetFontStyle,
                            isBackgroundChangeable = sp.isBackgroundChangeable,
                            cameraImageBgPath = "${sp.bgImageUri}",
                            shaderTextColor = sp.textShaderColor,
                            widgetVisibilityTheme = "${sp.visibilityOfWidgetTheme}"
                        )
                        sp.saveWidgetConfigForCalendar(context, config)
                    }


                    // Extract values (avoid UI work on background thread)
                    val widgetVisibilityTheme = config.widgetVisibilityTheme
                    // Drawable shown when no gallery bitmap loads; calendar_bg_5 covers a config
                    // without one.
                    val bgImageRes = config.widgetBackgroundImage ?: R.drawable.calendar_bg_5
                    // cameraImageBgPath was saved as the string form of sp.bgImageUri, so a
                    // missing URI arrives as the text "null". Mapping a null field to the same
                    // text lets one check below handle both cases.
                    var cameraBgUriPath = config.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = config.isBackgroundChangeable
                    // An empty string means no tint; it is tested before parsing further down.
                    val bgColorHex = config.widgetBgColor ?: ""
                    // A null colour falls back to white. The literal text "null", checked later,
                    // skips the plain text bitmaps.
                    val textColor = config.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = config.shaderTextColor
                    // String templating turns a null font name into "null".
                    // getTypefaceFromFontName looks that up through getIdentifier like any other
                    // name and falls back to font10 when no font resource has it.
                    val fontName = "${config.widgetFontName}"
                    val typeface =
                        getTypefaceFromFontName(context, fontName)
                    // Multiplier for the base pixel sizes of the four texts; 1 keeps them at 68,
                    // 60, 24 and 32 px.
                    val textSize = config.widgetTextSize ?: 1f


                    // decode small sampled gallery bitmap off main thread
                    val bgBitmap: android.graphics.Bitmap? = if (cameraBgUriPath.isNotEmpty() && cameraBgUriPath != "null") {
                        try {
                            // inSampleSize 2 halves both sides during decoding, and RGB_565 uses
                            // two bytes a pixel. A 4000 by 3000 photo therefore decodes at 2000 by
                            // 1500 before scaling.
                            val opts = android.graphics.BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = android.graphics.Bitmap.Config.RGB_565
                            }

                            // decodeFile takes a filesystem path and returns null when the file
                            // can't be read or decoded. A result is stretched to 588 by 588
                            // whatever its aspect ratio, so 2000 by 1500 becomes a square.
                            val decoded = android.graphics.BitmapFactory.decodeFile(cameraBgUriPath, opts)
                                ?.let { android.graphics.Bitmap.createScaledBitmap(it, 588, 588, true) }
                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )
                            decoded
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            null
                        }
                    } else null

                    // Switch to main thread to build final RemoteViews and update
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // create RemoteViews on main thread
                            val views = RemoteViews(
                                context.packageName,
                                R.layout.calendar_cube_small_theme_widget
                            )

                            // visibility of date card
                            if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals("isCalendarCardCubes")) {
                                views.setViewVisibility(R.id.cl_calendar_imgCard, View.VISIBLE)
                            }
                            if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals("isCubeSidedDate")) {
                                views.setViewVisibility(R.id.cl_calendar_cube_sided, View.VISIBLE)

                            }
                            // The plan theme reuses the sided container and changes only the
                            // bottom margin.
                            if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals("isCubePlanDate")) {
                                views.setViewVisibility(R.id.cl_calendar_cube_sided, View.VISIBLE)
                                // setViewLayoutMargin exists only from API 31 (S), so on older
                                // devices cl_bottom_sided keeps the start margin from the layout.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(
                                        /* viewId = */
                                        R.id.cl_bottom_sided,
                                        /* type = */
                                        RemoteViews.MARGIN_START,
                                        /* value = */
                                        0f,
                                        /* units = */
                                        TypedValue.COMPLEX_UNIT_PX
                                    )
                                }

                            }



                            // background image
                            if (bgBitmap != null) {
                                // A decoded gallery bitmap takes precedence over the drawable
                                // resource.
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, bgBitmap)
                            } else {
                                views.setImageViewResource(R.id.calendar_backgroundImage, bgImageRes)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImageRes")
                            }

                            // Built even when bgBitmap is null; the cache entry mainly marks that
                            // this widget has had a full update.
                            val widgetBitmaps = WidgetBitmaps(bgBitmap)


                            // Date fields come from the default time zone and locale at the moment
                            // of the update.
                            val date = Calendar.getInstance()
                            val year = date.get(Calendar.YEAR).toString()
                            val month = date.get(Calendar.MONTH)
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the
                            // indices of weekdays, whose index 0 is empty. MONTH is zero-based and
                            // indexes months directly, so MONTH 2 gives March in English.
                            val day = date.get(Calendar.DAY_OF_WEEK)
                            val currentDate = date.get(Calendar.DATE)
                            val dateFormatSymbols = DateFormatSymbols()
                            val dayOfWeek = dateFormatSymbols.weekdays[day]
                            val monthName = dateFormatSymbols.months[month]

                            // Color.parseColor throws on a malformed string, which ends the whole
                            // update through the catch below. Text sizes are 68, 60, 24 and 32 px
                            // times the textSize multiplier, e.g. 1.5 gives a 102 px date.
                            if (typeface != null && textColor != "null") {
                                val txtColor = Color.parseColor(textColor)

                                val dateBitmap = createTextBitmap(
                                    context,
                                    "$currentDate",
                                    typeface,
                                    txtColor,
                                    68 * textSize.toDouble()
                                )
                                val dayBitmap = createTextBitmap(
                                    context,
                                    dayOfWeek,
                                    typeface,
                                    txtColor,
                                    60 * textSize.toDouble()
                                )
                                val monthBitmap = createTextBitmap(
                                    context,
                                    monthName,
                                    typeface,
                                    txtColor,
                                    24 * textSize.toDouble()
                                )
                                val yearBitmap = createTextBitmap(
                                    context,
                                    year,
                                    typeface,
                                    txtColor,
                                    32 * textSize.toDouble()
                                )

                                // Each theme picks its own target views. The card theme shows only
                                // date and month; the sided and plan themes fill all four texts in
                                // the same sided views.
                                if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals(
                                        "isCalendarCardCubes"
                                    )
                                ) {
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.monthTv, monthBitmap)
                                }
                                if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals(
                                        "isCubeSidedDate"
                                    )
                                ) {
                                    views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)

                                    views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                                    views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                                }
                                if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals(
                                        "isCubePlanDate"
                                    )
                                ) {
                                    views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)

                                    views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                                    views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)
                                }


                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value $dayBitmap")
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")

                            }

                                // convert bg color ints
                            val bgColorInt = if (bgColorHex.isNotEmpty()) {
                                try { Color.parseColor(bgColorHex) } catch (_: IllegalArgumentException) { null }
                            } else null

                            // apply bg filter on main thread if needed
                            if (bgColorInt != null && isBackgroundChangeable) {
                                // ImageView.setColorFilter(int) tints the background image with
                                // the colour in SRC_ATOP mode. It runs only when the config allows
                                // background changes.
                                views.setInt(R.id.calendar_backgroundImage, "setColorFilter", bgColorInt)
                            }

                            // shaderTextColor is used as a drawable resource id for the texture,
                            // and 0 means none. This pass runs after the plain one and writes the
                            // same view ids, so each shader bitmap that loads replaces the plain
                            // bitmap. A null result leaves the plain bitmap in place.
                            if (typeface != null && shaderTextColor != 0) {
                                val dateBitmap = createShaderTextBitmap(
                                    context,
                                    "$currentDate",
                                    typeface,
                                    68f * textSize,
                                    shaderTextColor
                                )

                                val dayBitmap = createShaderTextBitmap(
                                    context,
                                    dayOfWeek,
                                    typeface,
                                    60f * textSize,
                                    shaderTextColor
                                )
                                val monthBitmap = createShaderTextBitmap(
                                    context,
                                    monthName,
                                    typeface,
                                    24f * textSize,
                                    shaderTextColor
                                )
                                val yearBitmap = createShaderTextBitmap(
                                    context,
                                    year,
                                    typeface,
                                    32f * textSize,
                                    shaderTextColor
                                )

                                if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals(
                                        "isCalendarCardCubes"
                                    )
                                ) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTv, it) }

                                }
                                if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals(
                                        "isCubeSidedDate"
                                    )
                                ) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                                    dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }

                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                                    yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }

                                }
                                if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals(
                                        "isCubePlanDate"
                                    )
                                ) {
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                                    dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }

                                    monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                                    yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }

                                }


                            }



                            // Build the day cells of the current month for the grid
                            val daysOfWeek = DateFormatSymbols().shortWeekdays
                            val weekdays = ArrayList<String>()
                            // shortWeekdays has an empty entry at index 0 and Calendar.SUNDAY at
                            // 1, so starting from 2 collects Monday through Saturday, six names.
                            for (i in 2 until daysOfWeek.size) {
                                weekdays.add(daysOfWeek[i])
                            }

                            // calendar is the same object as date, not a copy, so date now points
                            // at the first of the month. Every value read from date above was
                            // taken before this change.
                            val calendar = date
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            // Number of blank cells before day 1 in a week that starts on the
                            // locale's first day. A month starting on Wednesday (4) in a
                            // Sunday-first locale (1) gives (4 - 1 + 7) % 7 = 3 blanks, and a
                            // Monday-first locale (2) gives 2. Adding 7 keeps the difference
                            // non-negative before the modulo.
                            val weekdayOffset = (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7

                            val dates = ArrayList<String>()
                            // A range 1..0 is empty, so an offset of 0 adds no blanks. A 30-day
                            // month starting on Wednesday in a Sunday-first locale gives 3 empty
                            // strings, then "1" to "30", for 33 cells.
                            for (i in 1..weekdayOffset) dates.add("")
                            for (i in 1..daysInMonth) dates.add(i.toString())

                            // MyWidgetService receives the widget id, the cell texts and the text
                            // colour string as extras.
                            val serviceIntent = Intent(context, MyWidgetService::class.java).apply {
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                putStringArrayListExtra("dates", ArrayList(dates))
                                putExtra("calendarTextColor", textColor)
                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$dates")
                            }

                            // Binds the grid view to the service's adapter. Only the full update
                            // sets it; a later partial update leaves it in place.
                            views.setRemoteAdapter(R.id.calendarGridView, serviceIntent)

                            // finally update widget on main thread
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // Store in cache
                            widgetBitmapCache[appWidgetId] = widgetBitmaps
                        } catch (t: Throwable) {
                            // Failures in any step above, including Color.parseColor on a bad text
                            // colour, land here and skip both updateAppWidget and the cache write.
                            // An earlier cache entry stays as it was; without one, the next
                            // time-only update tries a full update again.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }


        }


        /**
         * Quick redraw for each id in appWidgetIds that has a cache entry: it rebuilds only the
         * four date texts and merges them into the current widget. It runs synchronously on the
         * caller's thread, which is the main thread when called from onReceive, and that includes
         * the preference read and font loading.
         */
        private fun updateHandsOnly(
            context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                val cached = widgetBitmapCache[appWidgetId]
                // No entry means no full update has finished for this widget in this process, so
                // the visibility, background and grid may be missing. A full update is started
                // instead, and the loop moves on.
                if (cached == null) {
                    Log.i(
                        "DigitalClockWidget",
                        "Cache missing for $appWidgetId - scheduling async full update"
                    )
                    // schedule on Default, run suspend into Main and call the companion method
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallCalendar(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                // Heavy UI/bitmap work on Main
                try {
                    // A fresh RemoteViews carries only the actions set below.
                    // partiallyUpdateAppWidget merges them into the views from the last full
                    // update.
                    val views = RemoteViews(
                        context.packageName,
                        R.layout.calendar_cube_small_theme_widget
                    )

                    // Same date fields as in the full update. The month grid is not rebuilt here,
                    // so a new month's days appear only after a full update.
                    val date = Calendar.getInstance()
                    val year = date.get(Calendar.YEAR).toString()
                    val month = date.get(Calendar.MONTH)
                    val day = date.get(Calendar.DAY_OF_WEEK)
                    val currentDate = date.get(Calendar.DATE)
                    val dateFormatSymbols = DateFormatSymbols()
                    val dayOfWeek = dateFormatSymbols.weekdays[day]
                    val monthName = dateFormatSymbols.months[month]



                    val sp = MySharedPreferences(context)
                    // This reads the calendar-config getter. With no config the defaults are font10,
                    // white text, a size multiplier of 1, no shader and no theme. A null theme
                    // matches no branch below, so no date bitmaps are set.
                    val config = sp.getWidgetConfigForCalendar(context, appWidgetId)
                    val fontName = config?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val textSize = config?.widgetTextSize ?: 1f

                    val textColor = config?.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = config?.shaderTextColor ?: 0
                    val widgetVisibilityTheme = config?.widgetVisibilityTheme

                    // Unlike in the full path, a Color.parseColor failure here is caught below and
                    // starts a full update.
                    if (typeface != null && textColor != "null") {
                        val txtColor = Color.parseColor(textColor)

                        val dateBitmap = createTextBitmap(
                            context,
                            "$currentDate",
                            typeface,
                            txtColor,
                            68 * textSize.toDouble()
                        )
                        val dayBitmap = createTextBitmap(
                            context,
                            dayOfWeek,
                            typeface,
                            txtColor,
                            60 * textSize.toDouble()
                        )
                        val monthBitmap = createTextBitmap(
                            context,
                            monthName,
                            typeface,
                            txtColor,
                            24 * textSize.toDouble()
                        )
                        val yearBitmap = createTextBitmap(
                            context,
                            year,
                            typeface,
                            txtColor,
                            32 * textSize.toDouble()
                        )

                        if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals(
                                "isCalendarCardCubes"
                            )
                        ) {
                            views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                            views.setImageViewBitmap(R.id.monthTv, monthBitmap)
                        }
                        if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals(
                                "isCubeSidedDate"
                            )
                        ) {
                            views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)

                            views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                            views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)

                        }
                        if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals(
                                "isCubePlanDate"
                            )
                        ) {
                            views.setImageViewBitmap(R.id.dateTvSided, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTvSided, dayBitmap)

                            views.setImageViewBitmap(R.id.monthTvSided, monthBitmap)
                            views.setImageViewBitmap(R.id.yearTvSided, yearBitmap)

                        }


                        Log.d("WidgetDataBaseDigital", "onResourceReady: have value $dayBitmap")
                        Log.d("WidgetDataBaseDigital", "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}")

                    }


                    // As in the full path, shader bitmaps that load overwrite the plain ones in
                    // the same views.
                    if (typeface != null && shaderTextColor != 0) {
                        val dateBitmap = createShaderTextBitmap(
                            context,
                            "$currentDate",
                            typeface,
                            68f * textSize,
                            shaderTextColor
                        )

                        val dayBitmap = createShaderTextBitmap(
                            context,
                            dayOfWeek,
                            typeface,
                            60f * textSize,
                            shaderTextColor
                        )
                        val monthBitmap = createShaderTextBitmap(
                            context,
                            monthName,
                            typeface,
                            24f * textSize,
                            shaderTextColor
                        )
                        val yearBitmap = createShaderTextBitmap(
                            context,
                            year,
                            typeface,
                            32f * textSize,
                            shaderTextColor
                        )

                        if (widgetVisibilityTheme == "isCalendarCardCubes" || widgetVisibilityTheme.equals(
                                "isCalendarCardCubes"
                            )
                        ) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTv, it) }

                        }
                        if (widgetVisibilityTheme == "isCubeSidedDate" || widgetVisibilityTheme.equals(
                                "isCubeSidedDate"
                            )
                        ) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                            dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }

                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                            yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }

                        }
                        if (widgetVisibilityTheme == "isCubePlanDate" || widgetVisibilityTheme.equals(
                                "isCubePlanDate"
                            )
                        ) {
                            dateBitmap?.let { views.setImageViewBitmap(R.id.dateTvSided, it) }
                            dayBitmap?.let { views.setImageViewBitmap(R.id.dayTvSided, it) }

                            monthBitmap?.let { views.setImageViewBitmap(R.id.monthTvSided, it) }
                            yearBitmap?.let { views.setImageViewBitmap(R.id.yearTvSided, it) }

                        }


                    }

                    // Merges only the image bitmaps set above, and views not named keep their
                    // current state. updateAppWidget, by contrast, replaces the whole view state.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w(
                        "DigitalClockWidget",
                        "Time-only update failed for $appWidgetId: ${t.message}"
                    )
                    // fallback to full update
                    CoroutineScope(Dispatchers.Default).launch {
                        // Any failure falls back to a full update on a new coroutine, and the loop
                        // continues with the next id.
                        companionUpdateFullSmallCalendar(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Draws text in one colour onto a transparent ARGB_8888 bitmap sized to the measured
         * advance width and the ascent-to-descent height. Ascent is negative, so an ascent of -60
         * and a descent of 16 give a 76 px high bitmap with the baseline at y = 60. Each side is
         * at least 1 px, because createBitmap throws for a zero size, which an empty string would
         * give. toInt truncates fractional sizes.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val fm = textPaint.fontMetrics
            val textWidth = textPaint.measureText(text)
            val textHeight = fm.descent - fm.ascent

            val bmp = Bitmap.createBitmap(
                max(1.0f, textWidth).toInt(),
                max(1.0f, textHeight).toInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bmp)
            // Draw text at the baseline (y = -ascent)
            canvas.drawText(text, 0f, -fm.ascent, textPaint)
            return bmp
        }

        /**
         * Draws text filled with a bitmap texture instead of a colour. It returns null for empty
         * text, for a resource that fails to load or decode, or for a bitmap that can't be
         * created, and callers then keep the plain bitmap. The height uses top and bottom, which
         * span the font's tallest and deepest glyphs, so these bitmaps are at least as tall as
         * createTextBitmap's at the same size.
         */
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSizePx: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // guard
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = textSizePx
                this.typeface = typeface
            }

            // Load shader bitmap (decode safely)
            val shaderBmp: Bitmap? = try {
                // The texture is decoded again on each call, four times per update. An unknown id
                // raises Resources.NotFoundException, which the catch turns into null.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }

            // If we can't load shader, return null
            if (shaderBmp == null) return null

            // CLAMP pins the texture's top-left corner to the bitmap origin and repeats its edge
            // pixels beyond its size. Text wider or taller than the texture therefore shows
            // stretched edge colours.
            paint.shader = BitmapShader(shaderBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // Measure text
            val textWidth = paint.measureText(text).toInt().coerceAtLeast(1)
            val fm: Paint.FontMetrics = paint.fontMetrics
            val textHeight = (fm.bottom - fm.top).toInt().coerceAtLeast(1)

            // Create bitmap and protect against IllegalArgumentException
            return try {
                val bmp = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)

                // Draw text so glyphs sit nicely
                val baseline = -fm.top
                // With a top of -70 the baseline sits at y = 70, leaving room for the tallest
                // glyphs.
                canvas.drawText(text, 0f, baseline, paint)
                bmp
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Looks the name up as a font resource of this package. getIdentifier returns 0 for an
         * unknown or null name, and the widget then uses font10. Callers skip all text drawing
         * when the result is null.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String?): Typeface? {
            val resId = context.resources.getIdentifier(
                fontName, "font", context.packageName
            )
            val defaultResId = R.font.font10

            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, defaultResId)
            }
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        // AppWidgetProvider's own dispatch in super.onReceive runs first. For an update broadcast,
        // this branch then works on all ids of this provider, looked up from AppWidgetManager
        // rather than taken from the intent.
        super.onReceive(context, intent)
        val action = intent.action
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(
                context, CalendarCubeSmallThemeWidget::class.java
            )
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // A missing or unknown mode counts as a full update.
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

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        // Each id gets its own full-update coroutine, so the loop returns before any widget
        // changes.
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")

            companionUpdateFullSmallCalendar(context, appWidgetManager, appWidgetId)
        }

    }

    override fun onEnabled(context: Context) {
        // onEnabled fires when the first instance of this provider is placed, so scheduling
        // happens once for all instances.
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        // Schedule the widget updates when the widget is added
        WidgetNotification.scheduleWidgetUpdate(context, CalendarCubeSmallThemeWidget::class.java)
    }

    override fun onDisabled(context: Context) {
        // onDisabled fires after the last instance of this provider is removed.
        super.onDisabled(context)
        // Clear the scheduled widget updates when the widget is removed
        WidgetNotification.clearWidgetUpdate(context, CalendarCubeSmallThemeWidget::class.java)
    }


}
