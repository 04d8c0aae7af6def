/*
 * Drives a home-screen calendar widget that draws today's date, weekday name and month-and-year as
 * text bitmaps over a background picture and fills a month grid through a remote adapter service.
 * onReceive sends update broadcasts one of two ways: the time_only mode goes to updateHandsOnly,
 * which redraws only the text images and sends a partial update, and every other mode goes to
 * onUpdate, which runs the full rebuild for each widget id. The full rebuild reads or creates the
 * widget's saved config and decodes an optional gallery picture on the IO dispatcher. It then
 * builds RemoteViews on the main dispatcher, shows the layout group named by the visibility theme
 * string and pushes a full update. The companion-level widgetBitmapCache links the two paths: a
 * full rebuild records an entry after a successful push, and the fast path runs a full rebuild
 * instead for any id without an entry.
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
import androidx.core.graphics.createBitmap
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForCalendar
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.MyWidgetService
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The system creates a new receiver object for each broadcast, so anything that must outlast one
 * broadcast is kept in the companion object rather than in fields of this class.
 */
class CalendarRectangleLargeThemeWidget : AppWidgetProvider() {


    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget actions first, and for an update broadcast
        // carrying EXTRA_APPWIDGET_IDS it already calls onUpdate; the branch below then acts again
        // on the mode extra.
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        // Only the update action is routed here; the enabled, disabled and deleted actions reach
        // the overrides below through super.onReceive.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The ids come from the manager for this provider class, not from the intent, so a
            // broadcast that carries no ids still reaches every placed instance of this widget.
            val componentName = ComponentName(context, CalendarRectangleLargeThemeWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // A missing mode extra, or any value other than time_only (time_and_date included),
            // takes the full path.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (mode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                // Fast path: redraw only the date texts
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                // Full refresh: rebuild bitmaps and update UI
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }

    }


    /**
     * Each id starts its own asynchronous rebuild, so this loop returns at once and the views are
     * pushed later, one per id, in whatever order the coroutines finish.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")
            companionUpdateFullLargeCalendarRectangle(context, appWidgetManager, appWidgetId)

        }
    }

    /**
     * The framework calls this when the first instance of this widget is added; the provider class
     * is passed to WidgetNotification.scheduleWidgetUpdate, paired with clearWidgetUpdate in
     * onDisabled.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, CalendarRectangleLargeThemeWidget::class.java)
    }

    /**
     * The framework calls this when the last instance is removed, so the schedule set up in
     * onEnabled is cleared with the same provider class.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        WidgetNotification.clearWidgetUpdate(context, CalendarRectangleLargeThemeWidget::class.java)


    }


    companion object {
        /**
         * Key of the extra read in onReceive; only its value time_only selects the fast path.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"
        /**
         * Keyed by appWidgetId and kept for the life of the process; updateHandsOnly checks only
         * whether an entry exists, so the entry mainly signals that a full update has already
         * succeeded for that id. The write (main dispatcher) and the read (onReceive on the main
         * thread) both happen on the main thread.
         */
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = mutableMapOf()

        /**
         * Full rebuild for one widget id, used by onUpdate and as the fallback from
         * updateHandsOnly; it returns immediately and does its work in coroutines: settings and
         * decoding on IO, then views and the push on Main.
         */
        internal fun companionUpdateFullLargeCalendarRectangle(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // A new scope per call that nothing waits on or cancels, so the caller cannot tell
            // when, or whether, the update finished.
            CoroutineScope(Dispatchers.Main).launch {
                // Preference reads and the file decode below run off the main thread.
                withContext(Dispatchers.IO)
                {
                    val mySharedPreferences = MySharedPreferences(context)
                    var widgetConfig =
                        mySharedPreferences.getWidgetConfigForCalendar(context, appWidgetId)
                    // On the first update of a new id no config is saved yet, so one is built from
                    // the app-wide preference values and given a theme name ending in the widget
                    // id.
                    if (widgetConfig == null) {
                        widgetConfig = WidgetConfigModelForCalendar(
                            widgetId = appWidgetId,
                            themeName = "CalendarCubeLargeTheme${appWidgetId}",
                            widgetBackgroundImage = mySharedPreferences.bgImageDrawable,
                            widgetBgColor = mySharedPreferences.widgetBgColor,
                            widgetTextColor = mySharedPreferences.widgetTextColor,
                            widgetTextSize = mySharedPreferences.widgetTextSize,
                            widgetFontName = mySharedPreferences.widgetFontStyle,
                            isBackgroundChangeable = mySharedPreferences.getIsBackgroundChangeable(),
                            cameraImageBgPath = mySharedPreferences.bgImageUri.toString(),
                            shaderTextColor = mySharedPreferences.textShaderColor,
                            widgetVisibilityTheme = mySharedPreferences.visibilityOfWidgetTheme.toString()
                        )
                        // Saving here means later reads, including the fast path's, get these
                        // values instead of that path's own fallbacks (font10, white, no shader).
                        mySharedPreferences.saveWidgetConfigForCalendar(
                            context,
                            widgetConfig
                        )
                    }




                    // This string picks one of five layout groups; each later step compares it
                    // against the same five literals, and a value matching none of them gets no
                    // visibility change, no text images and no grid adapter.
                    val widgetVisibilityTheme = widgetConfig.widgetVisibilityTheme
                    // calendar_bg_5 is used only when the config has no background drawable id.
                    val selectedBackgroundId =
                        widgetConfig.widgetBackgroundImage ?: R.drawable.calendar_bg_5

                    // A missing path becomes the text "null", so the check below treats an absent
                    // path and the text "null" the same way and skips the decode for both.
                    val cameraImageBgUri = widgetConfig.cameraImageBgPath ?: "null"

                    val isBackgroundChangeable = widgetConfig.isBackgroundChangeable

                    // An empty color string means no tint; the parse further down is only tried
                    // for non-empty text.
                    val widgetBgColor = widgetConfig.widgetBgColor ?: ""
                    val widgetTextColor = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    // Drawable resource id whose pixels fill the text in the shader step; 0 turns
                    // that step off.
                    val shaderBitmapResId = widgetConfig.shaderTextColor
                    // A null font name becomes the text "null"; getTypefaceFromFontName falls back
                    // to font10 whenever no font resource has the given name.
                    val fontName = widgetConfig.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(context, fontName)
                    // Multiplies the base text sizes 48, 40 and 30 px; for example 1.5 gives 72,
                    // 60 and 45 px.
                    val textScaleFactor = widgetConfig.widgetTextSize ?: 1.0f

                    // Stays null when there is no path or the decode fails, and the drawable
                    // resource is then used instead.
                    var builtBg: Bitmap? = null
                    // Prefer camera-selected background when present
                    if (cameraImageBgUri.isNotEmpty() && cameraImageBgUri != "null") {
                        try {
                            // inSampleSize 2 halves each side, so a 4000x3000 photo decodes as
                            // 2000x1500, a quarter of the pixels; RGB_565 stores 2 bytes per pixel
                            // with no alpha, which keeps the bitmap passed through RemoteViews
                            // smaller.
                            val opts = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // decode at half size, then scale to 588x588
                            var b = BitmapFactory.decodeFile(cameraImageBgUri, opts)
                            // decodeFile returns null rather than throwing when the file is
                            // missing or cannot be decoded, and in that case builtBg ends up null.
                            if (b != null) {
                                // The target is always a 588x588 square whatever the source shape,
                                // so a 2000x1500 image is squeezed horizontally; filter true uses
                                // bilinear sampling.
                                b = Bitmap.createScaledBitmap(b, 588, 588, true)
                            }
                            builtBg = b
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            builtBg = null
                        }
                    }

                    // Do the UI updates on the main thread

                    CoroutineScope(Dispatchers.Main).launch {
                        // Any failure inside, such as an invalid text color string, is logged and
                        // the whole push is skipped, so the widget keeps its earlier content and
                        // no cache entry is written.
                        try {
                            // A full update replaces the widget's whole previous RemoteViews, so
                            // each setting the widget needs must be applied again here.
                            val views = RemoteViews(
                                context.packageName,
                                R.layout.calendar_rectangle_large_theme_widget
                            )

                            // Groups are only switched to VISIBLE here; groups not named keep the
                            // visibility given in the layout file.
                            if (widgetVisibilityTheme == "isCompleteCalendar") {
                                views.setViewVisibility(R.id.cl_calendar_grid, View.VISIBLE)
                            }

                            if (widgetVisibilityTheme == "isWithDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withDays, View.VISIBLE)

                            }
                            if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)

                            }
                            // The left and right variants share the withOutDays group with
                            // isWithOutDaysRectangle and differ only by a margin.
                            if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                // setViewLayoutMargin exists only from API 31 (S); below that the
                                // left and right variants look the same as isWithOutDaysRectangle.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // 80 is in raw pixels (COMPLEX_UNIT_PX), so its physical size
                                    // varies with screen density.
                                    views.setViewLayoutMargin(
                                        R.id.cl_calendar_grid_withOutDays,
                                        RemoteViews.MARGIN_END,
                                        80f,
                                        TypedValue.COMPLEX_UNIT_PX
                                    )
                                }

                            }
                            // Mirror of the left variant, with the 80 px margin on the start side
                            // instead of the end side.
                            if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                                views.setViewVisibility(R.id.cl_calendar_grid_withOutDays, View.VISIBLE)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(
                                        R.id.cl_calendar_grid_withOutDays,
                                        RemoteViews.MARGIN_START,
                                        80f,
                                        TypedValue.COMPLEX_UNIT_PX
                                    )
                                }

                            }



                            // A decoded gallery picture wins over the resource id; only one of the
                            // two is set on the image view.
                            if (builtBg != null) {
                                views.setImageViewBitmap(R.id.calendar_backgroundImage, builtBg)
                            } else {
                                views.setImageViewResource(
                                    R.id.calendar_backgroundImage,
                                    selectedBackgroundId
                                )
                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   $selectedBackgroundId"
                                )
                            }


                            // Current date parts
                            val calendar = Calendar.getInstance()
                            // These values come from a Calendar at the current moment, so the
                            // texts reflect the time of this rebuild.
                            val year = calendar[Calendar.YEAR].toString()
                            // MONTH is zero-based (0 is January), which is also the index order of
                            // DateFormatSymbols.months.
                            val month = calendar[Calendar.MONTH]
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the weekdays
                            // array has an empty slot at index 0, so a Wednesday gives 4 and
                            // weekdays[4] is Wednesday's name.
                            val day = calendar[Calendar.DAY_OF_WEEK]
                            val date = calendar[Calendar.DATE]

                            // DateFormatSymbols() uses the default locale, so the weekday and
                            // month names follow the device language.
                            val dayNames = DateFormatSymbols().weekdays
                            val dayName = dayNames[day]
                            val monthNames = DateFormatSymbols().months
                            // Month name and year joined by one space, for example monthNames[2]
                            // followed by a space and the year.
                            val monthYear = monthNames[month] + " " + year



                            // Plain-color text step: it runs only when a typeface was found and
                            // the color is not the text "null"; Color.parseColor throws for any
                            // other unreadable string, which ends this update in the outer catch.
                            if (typeface != null && widgetTextColor != "null") {
                                val color = Color.parseColor(widgetTextColor)

                                val dateBitmap = createTextBitmap(
                                    context,
                                    date.toString(),
                                    typeface,
                                    color,
                                    48.0 * textScaleFactor
                                )
                                val dayBitmap =
                                    createTextBitmap(
                                        context,
                                        dayName,
                                        typeface,
                                        color,
                                        48.0 * textScaleFactor
                                    )
                                val monthBitmap = createTextBitmap(
                                    context,
                                    monthYear,
                                    typeface,
                                    color,
                                    40.0 * textScaleFactor
                                )
                                val yearBitmap = createTextBitmap(
                                    context,
                                    year,
                                    typeface,
                                    color,
                                    30.0 * textScaleFactor
                                )


                                // Complete and withDays layouts show date, weekday and month; the
                                // three withOutDays variants show only the month line, all in the
                                // same view.
                                if (widgetVisibilityTheme == "isCompleteCalendar") {
                                    views.setImageViewBitmap(R.id.dateTextView, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTextView, dayBitmap)
                                    views.setImageViewBitmap(R.id.monthTextView, monthBitmap)
                                }
                                if (widgetVisibilityTheme == "isWithDaysRectangle") {
                                    views.setImageViewBitmap(R.id.dateTextView_withDays, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTextView_withDays, dayBitmap)
                                    views.setImageViewBitmap(R.id.monthTextView_withDays, monthBitmap)
                                }

                                if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                                }
                                if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                                }
                                if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                                    views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                                }


                                Log.d(
                                    "WidgetDataBaseDigital",
                                    "onResourceReady: have value $dayBitmap"
                                )
                                Log.d(
                                    "WidgetDataBaseDigital",
                                    "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}"
                                )


                            }



                            // Stays null for an empty or unreadable color string, which leaves the
                            // background untinted.
                            var filterColor: Int? = null
                            if (widgetBgColor.isNotEmpty()) {
                                try {
                                    filterColor = Color.parseColor(widgetBgColor)
                                } catch (_: IllegalArgumentException) {
                                    // invalid color: leave the background untinted
                                }
                            }
                            // The tint applies only when the config allows background changes;
                            // ImageView.setColorFilter(int) uses SRC_ATOP, so the color replaces
                            // the image's colors while keeping its transparent areas.
                            if (filterColor != null && isBackgroundChangeable) {
                                views.setInt(
                                    R.id.calendar_backgroundImage, "setColorFilter", filterColor
                                )
                            }


                            // Runs after the plain-color step and targets the same image views, so
                            // when a shader id is set its images override the flat-color ones;
                            // RemoteViews applies actions in order and the later bitmap wins.
                            if (typeface != null && shaderBitmapResId != 0) {


                                val textBitmapDate = createShaderTextBitmap(
                                    context,
                                    date.toString(),
                                    typeface,
                                    48f * textScaleFactor,
                                    shaderBitmapResId
                                )
                                val textBitmapDay = createShaderTextBitmap(
                                    context,
                                    dayName,
                                    typeface,
                                    48f * textScaleFactor,
                                    shaderBitmapResId
                                )
                                val textBitmapMonth = createShaderTextBitmap(
                                    context,
                                    monthYear,
                                    typeface,
                                    40f * textScaleFactor,
                                    shaderBitmapResId
                                )
                                val textBitmapYear = createShaderTextBitmap(
                                    context,
                                    year,
                                    typeface,
                                    30f * textScaleFactor,
                                    shaderBitmapResId
                                )




                                // A null shader bitmap (empty text, undecodable resource, failed
                                // allocation) is skipped by let, leaving the flat-color image from
                                // the step above if that step ran.
                                if (widgetVisibilityTheme == "isCompleteCalendar") {
                                    textBitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView, it) }
                                    textBitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView, it) }
                                    textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                                }
                                if (widgetVisibilityTheme == "isWithDaysRectangle") {
                                    textBitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays, it) }
                                    textBitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays, it) }
                                    textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                                }
                                if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                                    textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                                    textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }
                                if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                                    textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                                }


                            }


                            // shortWeekdays has an empty slot at 0, Sunday at 1 and Saturday at 7,
                            // so starting at 2 collects six names, Monday through Saturday, in the
                            // locale's short form.
                            val dayNamesList = DateFormatSymbols().shortWeekdays
                            val orderedDayNames = ArrayList<String>()
                            for (i in 2..<dayNamesList.size) orderedDayNames.add(dayNamesList[i])


                            // Moving the calendar to the first of the month is safe here because
                            // every date text above was already computed.
                            calendar[Calendar.DATE] = 1
                            val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                            val totalDaysInMonth = calendar.getActualMaximum(Calendar.DATE)
                            // Number of blank cells before day 1, counted from the locale's first
                            // weekday; adding 7 keeps the left side non-negative before the
                            // modulo. A month starting on Wednesday (4) gives (4-1+7)%7 = 3 blanks
                            // when weeks start on Sunday (1) and 2 when they start on Monday (2).
                            val shift =
                                (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7

                            // Leading blanks up to the first weekday, then the days of the month
                            val items: MutableList<String> = ArrayList()
                            // With a shift of 0 the range 1..0 is empty and no blanks are added.
                            for (i in 1..shift) items.add("")
                            // getActualMaximum gives 28 to 31 for the current month; for example,
                            // 3 blanks and 30 days make 33 grid items.
                            for (i in 1..totalDaysInMonth) items.add(i.toString())

                            // The grid service receives the widget id, the day list and the same
                            // text color under six separate keys.
                            val serviceIntent = Intent(context, MyWidgetService::class.java).apply {
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                // The list is copied into a new ArrayList because
                                // putStringArrayListExtra needs that type.
                                putStringArrayListExtra("dates", ArrayList(items))
                                putExtra("calendarTextColor", widgetTextColor)
                                putExtra("calendarColor", widgetTextColor)
                                putExtra("calendarDateSelectorColor", widgetTextColor)
                                putExtra("calendarMonthColor", widgetTextColor)
                                putExtra("calendarYearColor", widgetTextColor)
                                putExtra("calendarDaysColor", widgetTextColor)

                                // The service keeps one grid factory per intent, and intents that differ
                                // only in their extras count as one. The data carries the extras and the
                                // days, so each widget and month gets its own grid.
                                data = Uri.fromParts("calendar", toUri(Intent.URI_INTENT_SCHEME), "$items")
                            }



                            // Only the grid in the chosen group gets the adapter; the three
                            // withOutDays variants share one grid view id.
                            if (widgetVisibilityTheme == "isCompleteCalendar") {
                                views.setRemoteAdapter(R.id.calendarGridView, serviceIntent)
                            }
                            if (widgetVisibilityTheme == "isWithDaysRectangle") {
                                views.setRemoteAdapter(R.id.calendarGridView_withDays, serviceIntent)
                            }
                            if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }
                            if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }
                            if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                                views.setRemoteAdapter(R.id.calendarGridView_withOutDays, serviceIntent)
                            }


                            // Looked up again here rather than using the caller's manager; the
                            // push below needs only the widget id and the finished views.
                            val appWidgetManager = AppWidgetManager.getInstance(context)


                            // Push the updated RemoteViews to the widget
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            // Written only after updateAppWidget has returned, so a failed rebuild
                            // leaves no entry and the next time-only broadcast runs a full rebuild
                            // again; the stored background may be null when the drawable was used.
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(builtBg)


                        } catch (t: Throwable) {
                            // Logged with the failure message only; no retry happens here.
                            Log.e(
                                "AnalogClockWidget",
                                "Failed to update widget UI: ${t.message}"
                            )
                        }
                    }


                }

            }
        }

        /**
         * For each id with a cache entry it builds RemoteViews holding only the text images and
         * sends them with partiallyUpdateAppWidget, which merges them into the current views.
         * Background, tint, visible group and grid adapter therefore stay as the last full update
         * left them. Ids without an entry, or whose redraw fails, get a full rebuild instead.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                val cached = widgetBitmapCache[appWidgetId]
                if (cached == null) {
                    // If no cache yet, do full update async
                    Log.i("DigitalClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    // The Default dispatcher only hosts the call;
                    // companionUpdateFullLargeCalendarRectangle launches its own Main and IO
                    // coroutines and returns at once, and continue moves on to the next id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeCalendarRectangle(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                // Redraw only the date texts
                try {
                    // Starts empty, so only the image actions added below reach the widget through
                    // the partial update.
                    val views = RemoteViews(context.packageName, R.layout.calendar_rectangle_large_theme_widget)

                    // Each fast update reads the clock again, so a broadcast after midnight shows
                    // the new date; the month grid, by contrast, is rebuilt only on a full update.
                    val calendar = Calendar.getInstance()
                    val year = calendar[Calendar.YEAR].toString()
                    val month = calendar[Calendar.MONTH]
                    val day = calendar[Calendar.DAY_OF_WEEK]
                    val date = calendar[Calendar.DATE]

                    val dayNames = DateFormatSymbols().weekdays
                    val dayName = dayNames[day]
                    val monthNames = DateFormatSymbols().months
                    val monthYear = monthNames[month] + " " + year


                    // The config is read through getWidgetConfigForCalendar. If none is found, the
                    // values fall back to font10, scale 1.0, white text and no shader.
                    val config = MySharedPreferences(context).getWidgetConfigForCalendar(context, appWidgetId)
                    val fontName = config?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val textScaleFactor = config?.widgetTextSize ?: 1.0f

                    val widgetTextColor = config?.widgetTextColor ?: "#FFFFFF"
                    val shaderBitmapResId = config?.shaderTextColor ?: 0
                    // Null when no config is saved; then no theme matches below, no image is set
                    // and the partial update carries no changes.
                    val widgetVisibilityTheme = config?.widgetVisibilityTheme

                    // Same flat-color step as the full path; a bad color string throws into the
                    // catch below, which schedules a full rebuild.
                    if (typeface != null && widgetTextColor != "null") {
                        val color = Color.parseColor(widgetTextColor)

                        val dateBitmap = createTextBitmap(
                            context,
                            date.toString(),
                            typeface,
                            color,
                            48.0 * textScaleFactor
                        )
                        val dayBitmap =
                            createTextBitmap(
                                context,
                                dayName,
                                typeface,
                                color,
                                48.0 * textScaleFactor
                            )
                        val monthBitmap = createTextBitmap(
                            context,
                            monthYear,
                            typeface,
                            color,
                            40.0 * textScaleFactor
                        )
                        val yearBitmap = createTextBitmap(
                            context,
                            year,
                            typeface,
                            color,
                            30.0 * textScaleFactor
                        )


                        if (widgetVisibilityTheme == "isCompleteCalendar") {
                            views.setImageViewBitmap(R.id.dateTextView, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTextView, dayBitmap)
                            views.setImageViewBitmap(R.id.monthTextView, monthBitmap)
                        }
                        if (widgetVisibilityTheme == "isWithDaysRectangle") {
                            views.setImageViewBitmap(R.id.dateTextView_withDays, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTextView_withDays, dayBitmap)
                            views.setImageViewBitmap(R.id.monthTextView_withDays, monthBitmap)
                        }

                        if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                            views.setImageViewBitmap(R.id.monthTextView_withOutDays, monthBitmap)
                        }


                        Log.d(
                            "WidgetDataBaseDigital",
                            "onResourceReady: have value $dayBitmap"
                        )
                        Log.d(
                            "WidgetDataBaseDigital",
                            "Bitmap: width=${monthBitmap.width}, height=${monthBitmap.height}"
                        )


                    }
                    // Same override order as the full path: shader images replace the flat-color
                    // ones where they could be made.
                    if (typeface != null && shaderBitmapResId != 0) {


                        val textBitmapDate = createShaderTextBitmap(
                            context,
                            date.toString(),
                            typeface,
                            48f * textScaleFactor,
                            shaderBitmapResId
                        )
                        val textBitmapDay = createShaderTextBitmap(
                            context,
                            dayName,
                            typeface,
                            48f * textScaleFactor,
                            shaderBitmapResId
                        )
                        val textBitmapMonth = createShaderTextBitmap(
                            context,
                            monthYear,
                            typeface,
                            40f * textScaleFactor,
                            shaderBitmapResId
                        )
                        val textBitmapYear = createShaderTextBitmap(
                            context,
                            year,
                            typeface,
                            30f * textScaleFactor,
                            shaderBitmapResId
                        )




                        if (widgetVisibilityTheme == "isCompleteCalendar") {
                            textBitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView, it) }
                            textBitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView, it) }
                            textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView, it) }
                        }
                        if (widgetVisibilityTheme == "isWithDaysRectangle") {
                            textBitmapDate?.let { views.setImageViewBitmap(R.id.dateTextView_withDays, it) }
                            textBitmapDay?.let { views.setImageViewBitmap(R.id.dayTextView_withDays, it) }
                            textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangle") {
                            textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleLeft") {
                            textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }
                        if (widgetVisibilityTheme == "isWithOutDaysRectangleRight") {
                            textBitmapMonth?.let { views.setImageViewBitmap(R.id.monthTextView_withOutDays, it) }
                        }


                    }
                    // Send the minimal update
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    // A failed redraw falls back to a full rebuild for this id only; the loop
                    // continues with the remaining ids.
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // Fall back to a full update for this appWidgetId
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeCalendarRectangle(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Cache value holding the decoded gallery background, or null when the widget uses a
         * drawable resource.
         */
        private data class WidgetBitmaps(
            val background: Bitmap?
        )

        /**
         * Draws the text with its glyphs filled from a bitmap resource rather than a flat color.
         * The result is null for empty text, a resource that cannot be decoded as a bitmap, or a
         * failed allocation, and callers then keep the flat-color image.
         */
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {

            /**
             * Returning early avoids decoding the shader resource for text that would produce an
             * empty image.
             */
            if (text.isEmpty()) {
                return null
            }


            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.textSize = textSize
            textPaint.typeface = typeface

            var shaderBitmap: Bitmap? = null


            try {

                // decodeResource returns null when the resource cannot be decoded as a bitmap, and
                // the check below turns that into a null result.
                shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                // unreadable resource: handled as a missing shader below
            }

            if (shaderBitmap == null) {
                return null
            }

            /**
             * The shader maps bitmap pixel (x, y) onto canvas pixel (x, y) from the top-left
             * corner; CLAMP repeats the edge pixels, so text larger than the image takes the
             * colors of its last row and column.
             */
            val imageShader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )


            textPaint.shader = imageShader


            /**
             * The measured width is truncated to whole pixels and kept at least 1, because a
             * zero-sized bitmap cannot be created; 123.7 becomes 123.
             */
            val width = max(1, textPaint.measureText(text).toInt())


            val fontMetrics = textPaint.fontMetrics
            /**
             * Uses the font's top and bottom extents, which are at least as far apart as ascent
             * and descent, so these images can be taller than the flat-color ones for the same
             * text; top -50 and bottom 13 give 63 px.
             */
            val height = max(1, (fontMetrics.bottom - fontMetrics.top).toInt())

            var textBitmap: Bitmap? = null


            try {
                // The KTX createBitmap defaults to ARGB_8888, so pixels outside the glyphs stay
                // transparent.
                textBitmap = createBitmap(width, height)
                val canvas = Canvas(textBitmap)


                // With the baseline at -top, the font's highest possible extent lands on row 0 and
                // its lowest on the last row.
                canvas.drawText(text, 0f, -fontMetrics.top, textPaint)

            } catch (e: IllegalArgumentException) {
                // bitmap could not be created: return null
            }
            /**
             * Still null here when createBitmap rejected the size.
             */
            return textBitmap
        }




        /**
         * Draws text in one flat color onto a bitmap sized to the measured width and the
         * ascent-to-descent height. Unlike the shader version it has no catch, so any exception
         * goes up to the caller's try block. For example, ascent -40 and descent 10 give a 50 px
         * tall bitmap with the baseline at y = 40.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.typeface = typeface
            textPaint.color = textColor
            textPaint.textSize = textSize.toFloat()

            val fontMetrics = textPaint.fontMetrics
            val ascent = fontMetrics.ascent
            val descent = fontMetrics.descent
            // max runs before toInt, so empty text (width 0) still yields a 1 px wide bitmap;
            // fractional widths are truncated.
            val width = max(1f, textPaint.measureText(text)).toInt()
            val height = max(1f, descent - ascent).toInt()

            val textBitmap = createBitmap(width, height)
            val canvas = Canvas(textBitmap)
            // Drawing the baseline at -ascent puts the top of the ascent on row 0.
            canvas.drawText(text, 0f, -ascent, textPaint)

            return textBitmap
        }
        /**
         * Looks up a font resource by its name at run time; getIdentifier returns 0 for a name
         * with no font resource, and R.font.font10 is loaded instead, so a typo in a saved name
         * silently changes the font rather than failing.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String?): Typeface? {
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

    }


}
