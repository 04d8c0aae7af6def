/*
 * Renders a home-screen digital clock widget whose date, weekday and time are drawn into bitmaps
 * and pushed through RemoteViews. The stored theme string picks one of two view groups in the same
 * layout and the matching time format. A full update reads or creates the widget's saved config on
 * the IO dispatcher, loads an optional gallery background, then builds and pushes every view on
 * the main dispatcher. It records per-widget bitmaps in a shared map. A time-only broadcast
 * redraws just the text through a partial update when that map has an entry for the widget, and
 * otherwise falls back to a full update.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme

import android.app.AlarmManager
import android.app.PendingIntent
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
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Broadcast entry point: onReceive sends update broadcasts either to the time-only path or to
 * onUpdate, and onEnabled/onDisabled pass this class to WidgetNotification when the first instance
 * appears and the last one is removed.
 */
class DigitalCubeTimeSideMediumThemeWidget : AppWidgetProvider() {

    /**
     * Arms a wall-clock alarm that sends ACTION_APPWIDGET_UPDATE back to this provider every
     * minute.
     */
    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalCubeTimeSideMediumThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        // Request code 0 plus an identical explicit intent is what lets cancelRepeatingAlarm build
        // an equal PendingIntent and cancel this same alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Clears any earlier schedule tied to this PendingIntent, so re-arming restarts the
        // one-minute cycle from now rather than keeping an older start time.
        alarmManager.cancel(pendingIntent)

        // The first fire is 60,000 ms from now, then every 60,000 ms, and it wakes the device. The
        // intent carries no update_mode extra, so onReceive treats each tick as a full update.
        // Since API 19, repeating alarms are inexact and may be batched.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60_000, // start after 1 min
            60_000, // repeat every 1 minute
            pendingIntent
        )

        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }
    /**
     * Rebuilds exactly the intent, request code and flags used when scheduling; if any of these
     * differed, the cancel would not match the armed alarm.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalCubeTimeSideMediumThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

    companion object {

        /**
         * Full redraw of one widget. Config and background decoding run on IO, then the views are
         * built on Main, pushed with updateAppWidget, which replaces the whole view state, and the
         * rendered bitmaps are stored in widgetBitmapCache. That map entry is the precondition
         * updateHandsOnly checks before taking its quick path.
         */
        internal fun companionUpdateFullMediumDigitalCubeTimeSide(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Fire-and-forget: the call returns at once, so onUpdate finishes before any widget is
            // actually redrawn, and failures surface only in the log.
            CoroutineScope(Dispatchers.Main).launch {

                // Preference reads and file decoding happen here so they stay off the main thread.
                withContext(Dispatchers.IO) {

                    val mySharedPref = MySharedPreferences(context)
                    var sharedPreferenceWidget =
                        mySharedPref.getWidgetConfigForAnalog(context, appWidgetId)
                    // With no saved config for this id, a config is assembled from the app-wide
                    // preference values and the default name "DigitalRectangle<id>".
                    if (sharedPreferenceWidget == null) {
                        sharedPreferenceWidget = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "DigitalRectangle$appWidgetId",
                            mySharedPref.getBgImageDrawable(),
                            mySharedPref.getAnalogDialer(),
                            mySharedPref.getAnalogHourHand(),
                            mySharedPref.getAnalogMinuteHand(),
                            mySharedPref.getAnalogSecondHand(),
                            mySharedPref.getWidgetBgColor(),
                            mySharedPref.getWidgetTextColor(),
                            mySharedPref.getWidgetTextSize(),
                            mySharedPref.getDialerColor(),
                            mySharedPref.getAnalogNeedleColor(),
                            mySharedPref.getWidgetFontStyle(),
                            mySharedPref.getIsBackgroundChangeable(),
                            mySharedPref.getBgImageUri().toString(),
                            mySharedPref.getTextShaderColor(),
                            mySharedPref.getQuoteText(),
                            mySharedPref.getVisibilityOfWidgetTheme().toString()
                        )
                        // Persisting the default means later full updates and the time-only path
                        // read the same config instead of rebuilding it.
                        mySharedPref.saveWidgetConfigForAnalog(context, sharedPreferenceWidget)
                    }

                    // Only the values "digitalCubeTimeSideBigTheme" and "digitalCubeDayUpTheme"
                    // are acted on below; any other value leaves both view groups as the layout
                    // defines them and sets no text.
                    val theme = sharedPreferenceWidget.widgetVisibilityTheme
                    // Resolve default rectangle image if user hasn't picked custom
                    val cachedBgImage =
                        sharedPreferenceWidget.widgetBackgroundImage ?: R.drawable.digital_bg_1
                    // A missing path becomes the literal text "null", the same text a null
                    // produces through toString, and the check below treats that text as no
                    // gallery image.
                    val bgUriCache = sharedPreferenceWidget.cameraImageBgPath ?: "null"
                    val widgetBackgroundImageChangeable =
                        sharedPreferenceWidget.isBackgroundChangeable
                    // An empty color string means no tint overlay is applied to the background.
                    val bgColor = sharedPreferenceWidget.widgetBgColor ?: ""
                    val textColor = sharedPreferenceWidget.widgetTextColor ?: "#FFFFFF"
                    val textShaderColor = sharedPreferenceWidget.shaderTextColor
                    val fontName = sharedPreferenceWidget.widgetFontName.toString()
                    // Never falls back to the stored name blindly: unknown font names resolve to
                    // font10 inside getTypefaceFromFontName.
                    val typeface = getTypefaceFromFontName(context, fontName)
                    // Multiplier applied to the base pixel sizes 58/48/68; for example 1.5 gives
                    // 87, 72 and 102 px.
                    val textSize = sharedPreferenceWidget.widgetTextSize ?: 1.0f


                    // Try to load user-set background
                    var backgroundBitmap: Bitmap? = null
                    // Logs the resource id that will be used if no gallery bitmap loads.
                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   " + cachedBgImage)

                    // The path is read as a file path on disk, not as a content URI.
                    if (bgUriCache.isNotEmpty() && bgUriCache != "null") {

                        try {

                            val options = BitmapFactory.Options().apply {
                                // A sample size of 2 halves each side at decode time, so a
                                // 4000×3000 photo is decoded as 2000×1500, and RGB_565 uses 2
                                // bytes per pixel with no alpha.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }

                            // decodeFile yields null when the file is missing or unreadable; that
                            // null skips the scaling step and leads to the drawable fallback
                            // below.
                            backgroundBitmap = BitmapFactory.decodeFile(bgUriCache, options)

                            backgroundBitmap = backgroundBitmap?.let {

                                // Forces a 588×588 square, so non-square images are stretched
                                // rather than cropped; 2000×1500 becomes 588×588.
                                Bitmap.createScaledBitmap(
                                    it,
                                    588,   // scaled width
                                    588,   // scaled height
                                    true
                                )
                            }

                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )

                        } catch (t: Throwable) {

                            Log.w(
                                "AnalogClockWidget",
                                "Failed loading gallery bg: ${t.message}"
                            )

                            // Any decode or scaling failure leaves no bitmap, so the default
                            // drawable is shown instead.
                            backgroundBitmap = null
                        }
                    }
                    // Switch to Main for RemoteViews updates
                    withContext(Dispatchers.Main) {

                        // One catch covers the whole render: an exception anywhere, for example a
                        // bad color string, skips the push and the cache write for this widget.
                        try {

                            val views = RemoteViews(
                                context.packageName,
                                R.layout.digital_cube_time_side_medium_theme_widget
                            )

                            // Time text variables
                            val calendar = Calendar.getInstance()
                            // A single time snapshot keeps date, weekday and time consistent with
                            // each other within one render.
                            val nowDate = calendar.time

                            val year = calendar[Calendar.YEAR]
                            val monthIndex = calendar[Calendar.MONTH]
                            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                            val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]

                            // Calendar.MONTH is zero-based like the months array, so index 0 gives
                            // "January" in an English default locale, and dateText becomes e.g.
                            // "January 7".
                            val monthName =
                                DateFormatSymbols().months[monthIndex]
                            val dateText = "$monthName $dayOfMonth"
                            // DAY_OF_WEEK runs 1 (Sunday) to 7 and the weekdays array is indexed
                            // the same way, with an unused slot 0.
                            val dayName = DateFormatSymbols().weekdays[dayOfWeek]

                            // Default single-line format, e.g. 21:05:09 gives "09 : 05 : 09 PM";
                            // both themes below replace it.
                            var time =
                                SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(
                                    nowDate
                                )
                            // The big theme puts hour, minute and marker on separate lines,
                            // "09\n05\nPM", which the bitmap helpers draw as three rows; its view
                            // group is made visible.
                            if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {

                                time =
                                    SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(
                                        nowDate
                                    )
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }
                            // The day-up theme shows "09 : 05 PM" on one line and makes its own
                            // view group visible.
                            if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {

                                time =
                                    SimpleDateFormat("hh : mm a", Locale.getDefault()).format(
                                        nowDate
                                    )
                                views.setViewVisibility(R.id.cl_digital_dayUp, View.VISIBLE)
                            }

                            // ----- RECTANGLE background logic -----
                            if (backgroundBitmap != null) {

                                // user has an override -> use it as the rectangle background
                                views.setImageViewBitmap(
                                    R.id.digital_backgroundImage,
                                    backgroundBitmap
                                )

                            } else {

                                // fallback to default drawable resource
                                views.setImageViewResource(
                                    R.id.digital_backgroundImage,
                                    cachedBgImage
                                )

                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   " + cachedBgImage
                                )
                            }
                            // Holds the last rendered set of bitmaps; it stays null when neither
                            // text branch runs, and then no cache entry is written.
                            var entry: WidgetBitmaps? = null
// ----- TEXTS and foreground -----
                            if (!(typeface == null || textColor == "null")) {

                                // parseColor throws IllegalArgumentException for an unparseable
                                // string, which ends this render via the outer catch.
                                val textColorInt = Color.parseColor(textColor)

                                // Base sizes are 58 px for the date, 48 for the weekday and 68 for
                                // the time, each scaled by the user multiplier.
                                val dateBitmap = createTextBitmap(
                                    context,
                                    dateText,
                                    typeface,
                                    textColorInt,
                                    58.toDouble() * textSize
                                )

                                val dayBitmap = createTextBitmap(
                                    context,
                                    dayName,
                                    typeface,
                                    textColorInt,
                                    48.toDouble() * textSize
                                )

                                val timeBitmap = createTextBitmap(
                                    context,
                                    time,
                                    typeface,
                                    textColorInt,
                                    68.toDouble() * textSize
                                )
                                // Records the plain-color bitmaps; the shader branch below
                                // replaces this entry if it also runs.
                                entry = WidgetBitmaps(
                                    background = backgroundBitmap,
                                    timeBitmap = timeBitmap,
                                    dateBitmap = dateBitmap,
                                    dayBitmap = dayBitmap
                                )

                                if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {

                                    Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")
                                    // Fills the big-theme image views; the day-up ones are left
                                    // untouched.
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                                if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {
                                    // Fills the day-up image views with the same three bitmaps.
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                                }
                            }

                            // ----- Background color overlay (optional) -----
                            var colorInt: Int? = null
                            // An invalid color string is swallowed here, unlike the text color, so
                            // a bad tint only drops the overlay.
                            if (bgColor.isNotEmpty()) {
                                try {
                                    colorInt = Color.parseColor(bgColor)
                                } catch (ignored: IllegalArgumentException) {
                                }
                            }
                            // The tint is applied only when the config marks the background as
                            // changeable.
                            if (colorInt != null && widgetBackgroundImageChangeable )
                                views.setInt(
                                    R.id.digital_backgroundImage,
                                    "setColorFilter",
                                    colorInt
                                )

                            // ----- Shader-filled texts -----
                            if (!(typeface == null || textShaderColor == 0)) {

                                // A non-zero value is passed as a drawable resource id whose image
                                // fills the glyphs. When both branches run, these later
                                // setImageViewBitmap actions override the plain-color bitmaps in
                                // the same views.
                                val dateBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    dateText,
                                    typeface,
                                    58f * textSize,
                                    textShaderColor
                                )

                                val dayBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    dayName,
                                    typeface,
                                    48f * textSize,
                                    textShaderColor
                                )

                                val timeBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    time,
                                    typeface,
                                    68f * textSize,
                                    textShaderColor
                                )
                                // Replaces the plain-color entry, so the cache holds whichever
                                // text style was pushed last.
                                entry = WidgetBitmaps(
                                    background = backgroundBitmap,
                                    timeBitmap = timeBitmap,
                                    dateBitmap = dateBitmap,
                                    dayBitmap = dayBitmap
                                )

                                if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {

                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)

                                }
                                if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateBitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                                }
                            }


                            // This local manager shadows the parameter of the same name; the push
                            // uses a freshly obtained instance.
                            val appWidgetManager = AppWidgetManager.getInstance(context)
                            // A full update replaces all earlier actions, including background,
                            // visibility and tint, for this widget id.
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            // Written only after a successful push, so a cache entry implies the
                            // layout's background and visibility were set at least once.
                            entry?.let { widgetBitmapCache[appWidgetId] = it }

                        } catch (t: Throwable) {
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
         * Intent extra key whose value chooses between the time-only path and a full update in
         * onReceive.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * The only value that selects the time-only path; any other value or a missing extra means
         * a full update.
         */
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"

        // background bitmap and rendered text bitmaps of a widget
        data class WidgetBitmaps(
            val background: Bitmap?,          // full-size rectangular background image
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap
        )

        // per-widget bitmap cache
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = mutableMapOf()

        /**
         * Quick path for each id: re-renders only the text bitmaps and merges them with
         * partiallyUpdateAppWidget, relying on the background, tint and visibility from the last
         * full update staying in place. Without a cache entry, or on any failure, it hands the
         * widget to the full update.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
        ) {

            for (appWidgetId in appWidgetIds) {
                // Quick path: only taken once a full update has cached bitmaps for this widget
                val cached = widgetBitmapCache[appWidgetId]
                // The cache entry acts only as a marker that a full update already succeeded since
                // this process started; the map lives in memory, so after a process restart every
                // widget takes the full path once.
                if (cached != null) {
                    try {

                        // These RemoteViews carry only text actions; a partial update merges them
                        // into the existing views instead of resetting them.
                        val views = RemoteViews(
                            context.packageName,
                            R.layout.digital_cube_time_side_medium_theme_widget
                        )
                        Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")
                        val calendar = Calendar.getInstance()
                        val nowDate = calendar.time

                        val year = calendar[Calendar.YEAR]
                        val monthIndex = calendar[Calendar.MONTH]
                        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]

                        val monthName =
                            DateFormatSymbols().months[monthIndex]
                        val dateText = "$monthName $dayOfMonth"
                        val dayName = DateFormatSymbols().weekdays[dayOfWeek]



                        // Unlike the full update, preferences are read synchronously on the
                        // calling thread.
                        val prefs = MySharedPreferences(context)
                        val widgetAnalogConfig = prefs.getWidgetConfigForAnalog(context, appWidgetId)
                        // Fallbacks used when no config is saved: font10, multiplier 1.0, white
                        // text, no shader and no theme.
                        val fontName = widgetAnalogConfig?.widgetFontName ?: "font10"
                        val typeface = getTypefaceFromFontName(context, fontName)
                        val textSize = widgetAnalogConfig?.widgetTextSize ?: 1.0f
                        val textColor = widgetAnalogConfig?.widgetTextColor ?: "#FFFFFF"
                        val textShaderColor = widgetAnalogConfig?.shaderTextColor ?: 0
                        val theme = widgetAnalogConfig?.widgetVisibilityTheme
                        // Stays empty when the theme matches neither value, so bitmaps are drawn
                        // but no view receives them.
                        var time = ""
                        if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {
                            time =
                                SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(
                                    nowDate
                                )

                        }
                        if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {

                            time =
                                SimpleDateFormat("hh : mm a", Locale.getDefault()).format(
                                    nowDate
                                )

                        }

                        if (typeface != null) {
                            if (textColor != "null") {
                                // A bad color string throws here and lands in the catch, which
                                // falls back to a full update for this widget.
                                val textColorInt = Color.parseColor(textColor)

                                val dateBitmap = createTextBitmap(
                                    context,
                                    dateText,
                                    typeface,
                                    textColorInt,
                                    58.toDouble() * textSize
                                )

                                val dayBitmap = createTextBitmap(
                                    context,
                                    dayName,
                                    typeface,
                                    textColorInt,
                                    48.toDouble() * textSize
                                )

                                val timeBitmap = createTextBitmap(
                                    context,
                                    time,
                                    typeface,
                                    textColorInt,
                                    68.toDouble() * textSize
                                )


                                if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {

                                    Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                                if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {

                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                                }
                            }
                        }

                        // Same override order as the full update: shader bitmaps are set after the
                        // plain ones, so they win when both exist.
                        if (typeface != null) {
                            if (textShaderColor != 0) {


                                val dateBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    dateText,
                                    typeface,
                                    58f * textSize,
                                    textShaderColor
                                )

                                val dayBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    dayName,
                                    typeface,
                                    48f * textSize,
                                    textShaderColor
                                )

                                val timeBitmap = createShaderLineBreakTextBitmap(
                                    context,
                                    time,
                                    typeface,
                                    68f * textSize,
                                    textShaderColor
                                )


                                if (theme == "digitalCubeTimeSideBigTheme" || theme.equals("digitalCubeTimeSideBigTheme")) {

                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                                if (theme == "digitalCubeDayUpTheme" || theme.equals("digitalCubeDayUpTheme")) {

                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateBitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                                }
                            }
                        }

                        // push updated RemoteViews
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                    } catch (t: Throwable) {
                        // rendering or view manipulation failed -> fallback to full update
                        Log.w(
                            "DigitalClockWidget",
                            "Time-only update failed for $appWidgetId: ${t.message}"
                        )
                        // fallback: schedule full update on background
                        CoroutineScope(Dispatchers.Default).launch {
                            // Redraws the whole widget from scratch, which also rewrites its cache
                            // entry if the render succeeds.
                            companionUpdateFullMediumDigitalCubeTimeSide(
                                context,
                                appWidgetManager,
                                appWidgetId
                            )
                        }
                    }

                } else {
                    // No cached bitmaps found for this widget -> schedule full update
                    Log.i(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "Cache missing for $appWidgetId - scheduling async full update"
                    )
                    // The full update launches its own Main-dispatcher work, so this outer launch
                    // only hands off the call.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumDigitalCubeTimeSide(
                            context,
                            appWidgetManager,
                            appWidgetId
                        )
                    }

                }
            }
        }


        /**
         * Draws text, one row per "\n"-separated line, with each glyph filled by a drawable image
         * instead of a flat color. The shader is anchored at the bitmap origin, and CLAMP repeats
         * the image's edge pixels beyond its size. Empty text still yields a 1-pixel-wide bitmap
         * one line tall.
         */
        private fun createShaderLineBreakTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int,
            lineSpacing: Float = 4f
        ): Bitmap {

            // ---------------------------------------------------------
            // STEP 1: Create Paint and apply text style + shader
            // ---------------------------------------------------------
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Paint text size is in pixels, so the caller's 58f × multiplier is used
                // unchanged.
                this.textSize = textSize
                this.typeface = typeface
            }

            // Decode the shader bitmap from resource
            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)

            // Apply the shader so drawText() draws the bitmap inside the letters
            paint.shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )

            // ---------------------------------------------------------
            // STEP 2: Prepare text lines
            // ---------------------------------------------------------
            val lines = text.split("\n").ifEmpty { listOf("") }

            // Calculate line height from font metrics
            val fm = paint.fontMetrics
            // Full line height from the lowest descent to the highest ascent. The bitmap height is
            // that height plus the dp spacing, times the line count, minus one spacing: with 80 px
            // lines, 8 px spacing and 3 lines, 88×3−8 = 256 px.
            val heightPerLine = (fm.bottom - fm.top)

            // Convert lineSpacing (dp) → pixels
            val spacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                lineSpacing,
                context.resources.displayMetrics
            )

            // Find max width of the longest line
            val bitmapWidth = lines.maxOfOrNull { paint.measureText(it) }?.toInt() ?: 0

            // Final bitmap height = lines * lineHeight + spacing between
            val bitmapHeight = ((heightPerLine + spacingPx) * lines.size - spacingPx).toInt()

            // ---------------------------------------------------------
            // STEP 3: Create bitmap to draw on
            // ---------------------------------------------------------
            val bitmap = Bitmap.createBitmap(
                maxOf(1, bitmapWidth),
                maxOf(1, bitmapHeight),
                Bitmap.Config.ARGB_8888
            )

            // The canvas draws straight into the new transparent ARGB bitmap that is returned.
            val canvas = Canvas(bitmap)

            // ---------------------------------------------------------
            // STEP 4: Draw each text line with shader applied
            // ---------------------------------------------------------
            var y = -fm.top  // move baseline down to fit accent

            // The first baseline sits at −fm.top, so the tallest glyph's top reaches row 0, and
            // each following line moves down by one line height plus the spacing.
            for (line in lines) {
                // Draws the text filled by the shader bitmap
                canvas.drawText(line, 0f, y, paint)

                y += (heightPerLine + spacingPx) // move to next line
            }

            return bitmap
        }

        /**
         * Plain-color version of the shader helper with the same sizing rules. Blank text is
         * replaced by a single space so measuring and drawing still produce a valid bitmap.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double,
            lineSpacing: Float = 4f
        ): Bitmap {
            // The Double size is narrowed to the Float that Paint expects.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }

            // split by linebreaks
            val lines = if (text.isNotBlank()) text.split("\n") else listOf(" ")

            // measure width & line height
            val fm = paint.fontMetrics
            // Identical height rule to the shader helper: with 3 lines, (line + spacing) × 3 −
            // spacing.
            val heightPerLine = (fm.bottom - fm.top)

            val spacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                lineSpacing,
                context.resources.displayMetrics
            )

            // The width is the widest line, e.g. "09" versus "PM" in the three-line time, and is
            // truncated to whole pixels below.
            val width = lines.maxOf { paint.measureText(it) }
            // A single line contributes no spacing, because the one added spacing is subtracted
            // again.
            val height = ((heightPerLine + spacingPx) * lines.size - spacingPx).toInt()

            // Both sides are at least 1, because createBitmap rejects zero sizes.
            val bitmap = Bitmap.createBitmap(
                width.toInt().coerceAtLeast(1),
                height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)

            // Baseline offset for the first line, so ascenders start at the top edge.
            var y = -fm.top

            for (line in lines) {
                canvas.drawText(line, 0f, y, paint)
                y += (heightPerLine + spacingPx)
            }

            return bitmap
        }


        /**
         * Looks up a font resource by its name and returns the loaded typeface, or font10 when the
         * name is not found.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier returns 0 when no font resource has that name, for example an empty
            // string.
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                // Fallback font for unknown names; getFont can still return null, which callers
                // check before drawing.
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

    }


    /**
     * Only ACTION_APPWIDGET_UPDATE is handled here. super.onReceive has already dispatched the
     * same broadcast to onUpdate when it carries widget ids, so such a broadcast can trigger
     * rendering twice.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        // Handle widget's update action
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, DigitalCubeTimeSideMediumThemeWidget::class.java)
            )

            // Every instance of this provider is refreshed, not only the ids carried by the
            // intent.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)

            if (mode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)

            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                // The full path is taken for the alarm ticks and for any update that lacks the
                // time-only marker.
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }



    /**
     * Starts an independent asynchronous full update for each id, so widgets may finish redrawing
     * in any order.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Update each widget
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")
            // Each call opens its own coroutine scope, so one widget's failure does not stop the
            // others.
            companionUpdateFullMediumDigitalCubeTimeSide(context, appWidgetManager, appWidgetId)
        }
    }




    /**
     * Called when the first instance of this provider is placed; the schedule is keyed by this
     * class.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        // Schedule widget updates when the first widget is added
        WidgetNotification.scheduleWidgetUpdate(context, DigitalCubeTimeSideMediumThemeWidget::class.java)

    }

    /**
     * Called when the last instance is removed; clears the schedule registered for this class in
     * onEnabled.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, DigitalCubeTimeSideMediumThemeWidget::class.java)

    }
}
