/*
 * Renders a home-screen calendar widget in several layout themes. A full rebuild reads the
 * widget's config from preferences, creating and saving one from global defaults when none exists.
 * It then may load a photo background, draws the date, weekday and month-year text into bitmaps,
 * and binds a day grid whose cells come from MyWidgetService. A lighter time-only path redraws
 * just the text bitmaps and merges them with partiallyUpdateAppWidget, relying on the last full
 * rebuild for background, visibility and grid. widgetBitmapCache links the two: a full rebuild
 * records each widget it finished, and the light path falls back to a full rebuild for any widget
 * missing from it.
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
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.MyWidgetService
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All rendering lives in the companion object; the instance methods only route broadcasts and
 * lifecycle callbacks to it.
 */
class CalendarRectangleSmallThemeWidget : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)

            // The ids come from the manager, not from the intent, so every placed instance of this
            // provider is refreshed, whichever ids the sender listed.
            val componentName = ComponentName(context, CalendarRectangleSmallThemeWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)

            // Only the exact string time_only picks the light path; a missing extra or any other
            // value, including time_and_date, runs the full rebuild.
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                Log.d("TAGCheckUpdateOnly", "updateHandsOnly: update only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                Log.d("TAGCheckUpdateOnly", "updateHandsOnly: update full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }


    /**
     * Each companion call launches its own coroutine, so this loop returns before any widget has
     * been drawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Update widgets as needed
        for (widgetID in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $widgetID")
            companionUpdateFullSmallCalendarRectangle(context, appWidgetManager, widgetID)
        }
    }



    /**
     * Passes this provider class to WidgetNotification.scheduleWidgetUpdate; onDisabled undoes it
     * with clearWidgetUpdate, and both must name the same class for the pair to match.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")

        WidgetNotification.scheduleWidgetUpdate(context, CalendarRectangleSmallThemeWidget::class.java)
    }
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // clear notification or scheduled work
        WidgetNotification.clearWidgetUpdate(context, CalendarRectangleSmallThemeWidget::class.java)
    }

    companion object {
        private const val UPDATE_MODE_FULL = "time_and_date"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val EXTRA_UPDATE_MODE = "update_mode"



        /**
         * Full rebuild for one widget. The outer coroutine starts on Main and moves straight to IO
         * for the preference reads and photo decoding. The RemoteViews work is then launched as a
         * separate Main coroutine, so the IO block ends without waiting for it and the caller is
         * never blocked. Text and grid come from the device clock and default locale at the moment
         * the UI coroutine runs.
         */
        internal fun companionUpdateFullSmallCalendarRectangle(
            context: Context,
            appWidgetManager: AppWidgetManager,
            widgetID: Int
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val mySharedPreferences = MySharedPreferences(context)
                    var widgetConfigModelForCalendar = mySharedPreferences.getWidgetConfigForCalendar(context, widgetID)
                    // With no stored config for this id, one is assembled from the global
                    // preference values and saved, so later reads, including the light path's,
                    // find an entry for this widget.
                    if (widgetConfigModelForCalendar == null) {
                        widgetConfigModelForCalendar = WidgetConfigModelForCalendar(
                            widgetID,
                            "CalendarCubeLargeTheme$widgetID",
                            mySharedPreferences.bgImageDrawable,
                            mySharedPreferences.widgetBgColor,
                            mySharedPreferences.widgetTextColor,
                            mySharedPreferences.widgetTextSize,
                            mySharedPreferences.widgetFontStyle,
                            mySharedPreferences.isBackgroundChangeable,
                            mySharedPreferences.bgImageUri.toString(),
                            mySharedPreferences.textShaderColor,
                            mySharedPreferences.visibilityOfWidgetTheme.toString(),
                        )
                        mySharedPreferences.saveWidgetConfigForCalendar(context, widgetConfigModelForCalendar)
                    }

                    // Extract configs
                    val theme = widgetConfigModelForCalendar.widgetVisibilityTheme
                    // Null fields fall back to defaults: the calendar_bg_5 drawable, the string
                    // null for the photo path, an empty background colour that turns tinting off,
                    // white text and a text scale of 1.
                    val bgRes = widgetConfigModelForCalendar.widgetBackgroundImage ?: R.drawable.calendar_bg_5
                    val cameraPath = widgetConfigModelForCalendar.cameraImageBgPath ?: "null"
                    val isBgChangeable = widgetConfigModelForCalendar.isBackgroundChangeable
                    val bgColor = widgetConfigModelForCalendar.widgetBgColor ?: ""
                    val textColor = widgetConfigModelForCalendar.widgetTextColor ?: "#FFFFFF"
                    // Used as a drawable resource id for the image-filled text; 0 switches that
                    // pass off.
                    val shaderColorRes = widgetConfigModelForCalendar.shaderTextColor
                    val widgetFontName = widgetConfigModelForCalendar.widgetFontName.toString()
                    // When this is null, both text passes below are skipped and the text image
                    // views show only what the layout gives them.
                    val tf = getTypefaceFromFontName(context, widgetFontName)
                    val widgetTextSize = widgetConfigModelForCalendar.widgetTextSize ?: 1f

                    // Load camera background
                    var bgFromCamera: Bitmap? = null
                    // An empty path and the literal string null both mean no photo.
                    if (cameraPath.isNotEmpty() && cameraPath != "null") {
                        try {
                            // inSampleSize 2 halves each dimension while decoding, so a 4000 by
                            // 3000 file arrives as 2000 by 1500 with a quarter of the pixels.
                            // RGB_565 stores two bytes per pixel instead of four.
                            val bmOptions = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            bgFromCamera = BitmapFactory.decodeFile(cameraPath, bmOptions)
                            bgFromCamera?.let {
                                // Scaled to a fixed 588 by 588 whatever the aspect ratio, so a
                                // 2000 by 1500 photo shrinks by 0.294 across and 0.392 down and
                                // looks stretched vertically.
                                bgFromCamera =  Bitmap.createScaledBitmap(it, 588, 588, true)

                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $widgetID")
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            bgFromCamera = null
                        }
                    }

                    // Update UI
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A fresh RemoteViews holds only what this pass sets. updateAppWidget
                            // later replaces the widget's previous views with it, so anything not
                            // set here goes back to the layout's own state.
                            val views = RemoteViews(context.packageName, R.layout.calendar_rectangle_small_theme_widget)

                            // show/hide containers
                            if (theme == "isCompleteCalendar") {
                                views.setViewVisibility(R.id.cl_calendar_grid, View.VISIBLE)
                            }
                            if (theme == "isWithDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withDays, View.VISIBLE)
                            }
                            if (theme == "isWithOutDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                            }
                            // Left and Right reuse the without-days container and differ only in
                            // which side gets the 60 px margin: MARGIN_END here leaves the gap on
                            // the end side.
                            if (theme == "isWithOutDaysRectangleLeft") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // setViewLayoutMargin exists only on API 31+, and this is 60
                                    // raw pixels. Below
                                    // API 31 the Left and Right themes render like
                                    // isWithOutDaysRectangle.
                                    views.setViewLayoutMargin(R.id.cl_calendar_grid_withOutDays, RemoteViews.MARGIN_END, 60f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }
                            if (theme == "isWithOutDaysRectangleRight") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_calendar_grid_withOutDays, RemoteViews.MARGIN_START, 60f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }
                            // background: camera preferred otherwise drawable resource
                            if (bgFromCamera != null) {
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, bgFromCamera)
                            } else {
                                views.setImageViewResource(R.id.calendar_backgroundImage, bgRes)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgRes")
                            }


                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the
                            // indices of DateFormatSymbols.weekdays, whose slot 0 is empty. MONTH
                            // is zero-based like months, so month 2 selects the third name. All
                            // these fields are read before the grid step moves the calendar to day
                            // 1.
                            val calendar = Calendar.getInstance()
                            val year = calendar.get(Calendar.YEAR).toString()
                            val month = calendar.get(Calendar.MONTH)
                            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                            val dayName = DateFormatSymbols().weekdays[dayOfWeek]
                            val monthName = DateFormatSymbols().months[month] + " " + year



                            // toColorInt throws IllegalArgumentException for a string it cannot
                            // parse. That escapes to the outer catch, and the whole UI update is
                            // abandoned with a log line.
                            if (tf != null && textColor != "null") {
                                val textColorInt = textColor.toColorInt()
                                // Sizes are raw pixels: 40 for date and month, 30 for weekday and
                                // year, times the scale, so a scale of 1.5 gives a 60 px date.
                                val bmpDate = createTextBitmap(context, dayOfMonth.toString(), tf, textColorInt, 40.0 * widgetTextSize)
                                val bmpDay = createTextBitmap(context, dayName, tf, textColorInt, 30.0 * widgetTextSize)
                                val bmpMonth = createTextBitmap(context, monthName, tf, textColorInt, 40.0 * widgetTextSize)
                                val bmpYear = createTextBitmap(context, year, tf, textColorInt, 30.0 * widgetTextSize)



                                // Each theme fills only the image views inside its own container;
                                // the three without-days themes show just the month-year line.
                                if (theme == "isCompleteCalendar") {
                                    views.setImageViewBitmap(R.id.dateTextView,  bmpDate)
                                    views.setImageViewBitmap(R.id.dayTextView,   bmpDay)
                                    views.setImageViewBitmap(R.id.monthTextView, bmpMonth)
                                }

                                if (theme == "isWithDaysRectangle") {
                                    views.setImageViewBitmap(R.id.dateTextView_withDays,  bmpDate)
                                    views.setImageViewBitmap(R.id.dayTextView_withDays,   bmpDay)
                                    views.setImageViewBitmap(R.id.monthTextView_withDays, bmpMonth)
                                }

                                if (theme == "isWithOutDaysRectangle") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                                }

                                if (theme == "isWithOutDaysRectangleLeft") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                                }

                                if (theme == "isWithOutDaysRectangleRight") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                                }


                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value $bmpDay")
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${bmpMonth.width}, height=${bmpMonth.height}")
                            }

                            // An unparseable colour is swallowed and treated as no colour. The
                            // tint applies only when the config also marks the background
                            // changeable.
                            var bgColorInt: Int? = null
                            if (bgColor.isNotEmpty()) {
                                try { bgColorInt = bgColor.toColorInt() } catch (e: IllegalArgumentException) { }
                            }
                            if (bgColorInt != null && isBgChangeable) {
                                // Calls ImageView.setColorFilter(int) on the background view,
                                // which tints whatever image was set above, photo or drawable.
                                views.setInt(R.id.calendar_backgroundImage, "setColorFilter", bgColorInt)
                            }



                            // Runs after the plain pass and writes to the same image views, so
                            // wherever an image-filled bitmap is produced it replaces the plain
                            // one; a null result leaves the plain bitmap in place.
                            if (tf != null && shaderColorRes != 0) {
                                val bmpDate = createShaderTextBitmap(context, dayOfMonth.toString(), tf, 40f * widgetTextSize, shaderColorRes)
                                val bmpDay = createShaderTextBitmap(context, dayName, tf, 30f * widgetTextSize, shaderColorRes)
                                val bmpMonth = createShaderTextBitmap(context, monthName, tf, 40f * widgetTextSize, shaderColorRes)
                                val bmpYear = createShaderTextBitmap(context, year, tf, 30f * widgetTextSize, shaderColorRes)

                                if (theme == "isCompleteCalendar") {
                                    bmpDate?.let { views.setImageViewBitmap(R.id.dateTextView,  it) }
                                    bmpDay?.let { views.setImageViewBitmap(R.id.dayTextView,   it) }
                                    bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                                }

                                if (theme == "isWithDaysRectangle") {
                                    bmpDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays,  it) }
                                    bmpDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays,   it) }
                                    bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                                }

                                if (theme == "isWithOutDaysRectangle") {
                                    bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (theme == "isWithOutDaysRectangleLeft") {
                                    bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (theme == "isWithOutDaysRectangleRight") {
                                    bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                            }


                            // now setup the grid
                            val daysOfWeek: Array<String> = DateFormatSymbols().shortWeekdays

                            val shortWeekDays: ArrayList<String> = arrayListOf()
                            for (day in 2 until daysOfWeek.size) {
                                shortWeekDays.add(daysOfWeek[day])
                            }

                            // Moves the shared calendar to the first of the month to learn that
                            // day's weekday; the date fields above must be read before this, or
                            // they would all report day 1.
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            val firstDayIndex = calendar.get(Calendar.DAY_OF_WEEK)
                            val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            // Counts the blank cells before day 1. A month starting on Wednesday
                            // (4) gives (4 - 1 + 7) % 7 = 3 when weeks start on Sunday (1), and 2
                            // when they start on Monday (2). Adding 7 keeps the result
                            // non-negative: a Sunday start with Monday-first weeks gives (1 - 2 +
                            // 7) % 7 = 6.
                            val offset = (firstDayIndex - calendar.firstDayOfWeek + 7) % 7
                            val daysInMonthList: ArrayList<String> = arrayListOf()

                            for (i in 1..offset) daysInMonthList.add("")
                            // The list is the blanks followed by 1 up to the month's length, so 3
                            // blanks and 31 days give 34 cells; it reaches MyWidgetService as the
                            // dates extra.
                            for (j in 1..maxDayOfMonth) daysInMonthList.add(j.toString())

                            val serviceIntent = Intent(context, MyWidgetService::class.java).apply {
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)
                                putStringArrayListExtra("dates", ArrayList(daysInMonthList))
                                // Every colour extra carries the same text colour string.
                                putExtra("calendarTextColor", textColor)
                                putExtra("calendarColor", textColor)
                                putExtra("calendarDateSelectorColor", textColor)
                                putExtra("calendarMonthColor", textColor)
                                putExtra("calendarYearColor", textColor)
                                putExtra("calendarDaysColor", textColor)
                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$daysInMonthList")
                            }

                            // Binds the service only to the grid of the active theme; the other
                            // grids get no adapter.
                            if(theme == "isCompleteCalendar"){
                                views.setRemoteAdapter(R.id.calendarGridView, serviceIntent)
                            }
                            if(theme == "isWithDaysRectangle"){
                                views.setRemoteAdapter(R.id.calendarGridView_withDays, serviceIntent)
                            }
                            if(theme == "isWithOutDaysRectangle"){
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }
                            if (theme == "isWithOutDaysRectangleLeft") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }

                            if (theme == "isWithOutDaysRectangleRight") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }

                            // The cache entry is written only after a successful updateAppWidget.
                            // If anything above throws, no entry is added, so the next time-only
                            // tick does a full rebuild. The map lives in memory and is empty again
                            // after a process restart.
                            AppWidgetManager.getInstance(context).updateAppWidget(widgetID, views)
                            widgetBitmapCache[widgetID] = WidgetBitmaps(
                                background = bgFromCamera
                            )

                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }

                }
            }
        }


        // Build a remote-view safe bitmap for a single text line using the requested font and size.
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            // Paint textSize is in pixels, so the bitmap grows in direct proportion to the size
            // passed in.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            // measure
            val fm = paint.fontMetrics
            // coerceAtLeast keeps both sides at least 1 because createBitmap rejects a zero width
            // or height, which an empty string would otherwise produce. toInt truncates, so 120.7
            // becomes 120.
            val textWidth = paint.measureText(text).coerceAtLeast(1f)
            // ascent is negative, so an ascent of -37 and a descent of 10 give a 47 px tall bitmap
            // with the baseline drawn 37 px down.
            val textHeight = (fm.descent - fm.ascent).coerceAtLeast(1f)

            // The androidx createBitmap defaults to ARGB_8888, so the area around the glyphs stays
            // transparent over the widget background.
            val bitmap = createBitmap(textWidth.toInt(), textHeight.toInt())
            val canvas = Canvas(bitmap)
            // draw baseline at -ascent
            canvas.drawText(text, 0f, -fm.ascent, paint)
            return bitmap
        }

        // Load typeface by name (font resource) — keeps widget preview and widget render consistent.
        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier looks up a res/font entry by name and returns 0 when none matches;
            // that case falls back to font10, the same name the light path uses as its default.
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }



        /**
         * Draws text filled with a drawable image instead of a flat colour. Height comes from
         * fontMetrics top and bottom, which span more than ascent and descent. So these bitmaps
         * can be a little taller than the plain ones at the same size, and the baseline sits at
         * -top.
         */
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // Empty text yields null rather than a bitmap, so callers keep the plain-colour text
            // for that view.
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Decode shader bitmap safely
            val shaderBitmap = try {
                // decodeResource returns null for a resource it cannot decode as a bitmap, such as
                // a vector drawable, and this method then returns null as well.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            } ?: return null

            // CLAMP on both axes pins the image's top-left to the bitmap origin and repeats its
            // edge pixels past the right and bottom, so text larger than the image shows stretched
            // edge colour, not a tiled copy.
            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader

            val width = paint.measureText(text).toInt().coerceAtLeast(1)
            val fm = paint.fontMetrics
            val height = (fm.bottom - fm.top).toInt().coerceAtLeast(1)

            return try {
                val bmp = createBitmap(width, height)
                val canvas = Canvas(bmp)
                canvas.drawText(text, 0f, -fm.top, paint) // baseline
                bmp
            } catch (e: IllegalArgumentException) {
                null
            }
        }




        /**
         * Marks a finished full rebuild for one widget; the light path checks only whether an
         * entry exists and does not read background.
         */
        data class WidgetBitmaps(
            val background: Bitmap?
        )

        /**
         * Keyed by widget id. It is written from the main-thread UI coroutine and read from
         * onReceive, and nothing in this class removes entries.
         */
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()



        /**
         * Rebuilds only the date, weekday and month-year bitmaps and merges them in. Background,
         * container visibility and the grid adapter with its day list keep what the last full
         * rebuild set. Unlike the full path, this runs on the caller's thread, including the
         * preference read.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (widgetId in appWidgetIds) {
                val bitmaps = widgetBitmapCache[widgetId]
                if (bitmaps == null) {
                    // No cached bg: full build async
                    Log.i("DigitalClockWidget", "Cache missing for $widgetId - scheduling async full update")
                    // The fallback full rebuild is launched and not awaited, so the loop moves
                    // straight on to the next id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallCalendarRectangle(context, appWidgetManager, widgetId)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.calendar_rectangle_small_theme_widget)
                    Log.d("TAGCheckUpdateOnly", "updateHandsOnly: update only update")


                    // Same field-to-name mapping as the full rebuild: DAY_OF_WEEK indexes weekdays
                    // directly and the zero-based MONTH indexes months.
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR).toString()
                    val month = calendar.get(Calendar.MONTH)
                    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    val dayName = DateFormatSymbols().weekdays[dayOfWeek]
                    val monthName = DateFormatSymbols().months[month] + " " + year


                    val mySharedPreferences = MySharedPreferences(context)
                    // The light path reads its font, size, colors and theme through
                    // getWidgetConfigForCalendar. When that returns null, the defaults below apply
                    // and theme is null, so no bitmap branch matches.
                    val widgetConfigModelForCalendar = mySharedPreferences.getWidgetConfigForCalendar(context, widgetId)
                    val widgetFontName = widgetConfigModelForCalendar?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context,widgetFontName )
                    val widgetTextSize = widgetConfigModelForCalendar?.widgetTextSize ?: 1f // default normal
                    val textColor = widgetConfigModelForCalendar?.widgetTextColor ?: "#FFFFFF" // default white
                    val shaderTextColor = widgetConfigModelForCalendar?.shaderTextColor ?: 0
                    val theme = widgetConfigModelForCalendar?.widgetVisibilityTheme



                    // Same two passes as the full rebuild, plain colour first and image-filled
                    // second, so the second wins for any view where it produces a bitmap.
                    if (typeface != null && textColor != "null") {
                        //  Pro tip: cache these bitmaps keyed by (text,font,size,color) to avoid regenerating identical ones each minute.
                        val parsedTextColor = textColor.toColorInt()
                        val bmpDate = createTextBitmap(context, dayOfMonth.toString(), typeface, parsedTextColor, 40.0 * widgetTextSize)
                        val bmpDay = createTextBitmap(context, dayName, typeface, parsedTextColor, 30.0 * widgetTextSize)
                        val bmpMonth = createTextBitmap(context, monthName, typeface, parsedTextColor, 40.0 * widgetTextSize)
                        val bmpYear = createTextBitmap(context, year, typeface, parsedTextColor, 30.0 * widgetTextSize)



                        if (theme == "isCompleteCalendar") {
                            views.setImageViewBitmap(R.id.dateTextView,  bmpDate)
                            views.setImageViewBitmap(R.id.dayTextView,   bmpDay)
                            views.setImageViewBitmap(R.id.monthTextView, bmpMonth)
                        }

                        if (theme == "isWithDaysRectangle") {
                            views.setImageViewBitmap(R.id.dateTextView_withDays,  bmpDate)
                            views.setImageViewBitmap(R.id.dayTextView_withDays,   bmpDay)
                            views.setImageViewBitmap(R.id.monthTextView_withDays, bmpMonth)
                        }

                        if (theme == "isWithOutDaysRectangle") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                        }

                        if (theme == "isWithOutDaysRectangleLeft") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                        }

                        if (theme == "isWithOutDaysRectangleRight") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, bmpMonth)
                        }


                        Log.d("WidgetDataBaseDigital", "onResourceReady: have value $bmpDay")
                        Log.d("WidgetDataBaseDigital", "Bitmap: width=${bmpMonth.width}, height=${bmpMonth.height}")

                    }


                    if (typeface != null && shaderTextColor != 0){
                        val bmpDate = createShaderTextBitmap(context, dayOfMonth.toString(), typeface , 40f * widgetTextSize, shaderTextColor)
                        val bmpDay = createShaderTextBitmap(context, dayName, typeface , 30f * widgetTextSize, shaderTextColor)
                        val bmpMonth = createShaderTextBitmap(context, monthName, typeface, 40f * widgetTextSize, shaderTextColor)
                        val bmpYear = createShaderTextBitmap(context, year, typeface, 30f * widgetTextSize, shaderTextColor)

                        if (theme == "isCompleteCalendar") {
                            bmpDate?.let { views.setImageViewBitmap(R.id.dateTextView,  it) }
                            bmpDay?.let { views.setImageViewBitmap(R.id.dayTextView,   it) }
                            bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                        }

                        if (theme == "isWithDaysRectangle") {
                            bmpDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays,  it) }
                            bmpDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays,   it) }
                            bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                        }

                        if (theme == "isWithOutDaysRectangle") {
                            bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                        if (theme == "isWithOutDaysRectangleLeft") {
                            bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }

                        if (theme == "isWithOutDaysRectangleRight") {
                            bmpMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                    }


                    // partiallyUpdateAppWidget merges these views into the current ones instead of
                    // replacing them, so everything not set in this RemoteViews keeps its current
                    // content.
                    appWidgetManager.partiallyUpdateAppWidget(widgetId, views)

                } catch (t: Throwable) {
                    // Any failure here, such as an unparseable text colour, drops this partial
                    // update and launches a full rebuild for the widget instead.
                    Log.w("DigitalClockWidget", "Time-only update failed for $widgetId: ${t.message}")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallCalendarRectangle(context, appWidgetManager, widgetId)
                    }
                }
            }
        }

    }

}
