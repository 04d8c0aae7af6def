/*
 * Draws a home-screen clock widget that pairs an analog dial and hands with date, weekday and time
 * text, and keeps it ticking. A full update loads the per-widget config from MySharedPreferences,
 * or builds and saves one from the global preferences when none exists. It then decodes,
 * optionally shades and scales the dial and hand images, stores them in widgetBitmapCache under
 * the widget id, and builds RemoteViews on the main thread. Update broadcasts carrying the
 * time-only mode go to updateHandsOnly instead, which rotates the cached hands and redraws the
 * text as a partial update, and falls back to a full update when the cache has no entry. Which
 * views get filled depends on the config's widgetVisibilityTheme string,
 * "analogRectangleBothTheme" or "analogRectangleLeftTheme".
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme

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
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockServiceManager
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockUpdateService
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AppWidgetProvider for this clock; it keeps no instance state, since the system may create a new
 * provider object for each broadcast, so shared data lives in the companion object.
 */
class DigitalAnalogLeftLargeThemeWidget : AppWidgetProvider() {

    /**
     * The base class handles the standard widget broadcasts first. This override then handles
     * ACTION_APPWIDGET_UPDATE for every placed instance of this provider, whatever ids the intent
     * carried.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = ${intent}")

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, DigitalAnalogLeftLargeThemeWidget::class.java)
            )

            // Only the exact "time_only" extra takes the cheap path; a missing or different mode
            // always triggers a full rebuild.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (mode == UPDATE_MODE_TIME_ONLY) {
                updateHandsOnly(context, appWidgetManager, widgetIds)
            } else {
                onUpdate(context, appWidgetManager, widgetIds)
            }
        }
    }


    /**
     * Each id gets its own full update, which launches its own coroutine, so this loop returns at
     * once and the widgets refresh concurrently.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$appWidgetId")
            companionUpdateFullLargeDigitalAnalog(context, appWidgetManager, appWidgetId)
        }



    }

    /**
     * The arguments ask ClockServiceManager for ticks every 1000 ms tagged with the time-only
     * mode, so routine ticks reach updateHandsOnly rather than a full rebuild.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Runs when the first instance is placed.
        ClockServiceManager.startWidgetUpdate(
            context,
            DigitalAnalogLeftLargeThemeWidget::class.java,
            1000,
            UPDATE_MODE_TIME_ONLY
        )
    }

    /**
     * Called once the last instance is removed; after the cache is cleared, a widget added later
     * starts with a cache miss and therefore a full update.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        ClockServiceManager.stopWidgetUpdate(
            context,
            DigitalAnalogLeftLargeThemeWidget::class.java
        )
        widgetBitmapCache.clear()
    }

    /**
     * Builds a ClockUpdateService intent naming this provider, a 1000 ms interval and the
     * time-only mode. It starts the service as a foreground service on Android O and later and
     * with plain startService before that. Any exception from the start call, such as a refused
     * background start, is printed and swallowed.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", DigitalAnalogLeftLargeThemeWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the REMOVE_WIDGET action with this provider's class name to ClockUpdateService.
     * Android S and later uses plain startService, O through R uses startForegroundService, and
     * older versions use startService; exceptions are printed and swallowed.
     */
    private fun ensureServiceStop(context: Context) {
        val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
            action = "REMOVE_WIDGET"
            putExtra("widget_class", DigitalAnalogLeftLargeThemeWidget::class.java.name)
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.startService(serviceIntent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The broadcast targets DigitalAnalogLeftSmallThemeWidget with ACTION_APPWIDGET_UPDATE and no
     * mode extra, so its receiver takes the full-update path.
     */
    private fun scheduleRepeatingAlarm(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        // Request code 0 together with FLAG_UPDATE_CURRENT gives back the same PendingIntent for
        // an equal intent, which lets cancel below and cancelRepeatingAlarm match it.
        val pi = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Cancelling first means repeated calls replace the earlier alarm instead of stacking. The
        // first fire is 60000 ms from now and then every 60000 ms; RTC_WAKEUP wakes the device.
        am.cancel(pi)
        am.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60000,
            60000,
            pi
        )
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    /**
     * Rebuilds the same component, action and request code as scheduleRepeatingAlarm so the
     * PendingIntent compares equal and cancel removes that alarm.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pi = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        am.cancel(pi)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

    companion object {
        /**
         * The intent extra key and value compared in onReceive and passed to ClockServiceManager
         * and ClockUpdateService; both sides must use these exact strings.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        /**
         * Bitmaps already scaled for one widget, which lets ticks only rotate hands without
         * decoding resources. background is nullable because only a decoded gallery image is
         * stored; resource backgrounds are set by id.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )

        /**
         * Keyed by appWidgetId. A ConcurrentHashMap is used because full updates write from IO
         * dispatcher threads while updateHandsOnly reads on the broadcast thread. The map lives
         * only as long as the process, so the first tick after a restart misses and schedules a
         * full update.
         */
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()


        /**
         * Full rebuild of one widget. Loading and bitmap work run on Dispatchers.IO, and
         * RemoteViews are built back on Main. The CoroutineScope is created per call and not kept,
         * so the job cannot be cancelled from here, and the method returns before the widget is
         * updated.
         */
        internal fun companionUpdateFullLargeDigitalAnalog(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val mainScope = CoroutineScope(Dispatchers.Main)
            mainScope.launch {
                withContext(Dispatchers.IO) {
                    val sharedPrefs = MySharedPreferences(context)
                    // When no per-widget config is stored, one is assembled from the global
                    // preferences and saved via also, so later calls read this copy. For example,
                    // widget 42 gets themeName "AnalogRectangle42". The path and theme use string
                    // templates, so null values become the text "null".
                    val widgetConfig =
                        sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId) ?: WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "AnalogRectangle$appWidgetId",
                            widgetBackgroundImage = sharedPrefs.getBgImageDrawable(),
                            analogDialerImage = sharedPrefs.getAnalogDialer(),
                            analogHourHandImage = sharedPrefs.getAnalogHourHand(),
                            analogMinuteHandImage = sharedPrefs.getAnalogMinuteHand(),
                            analogSecondHandImage = sharedPrefs.getAnalogSecondHand(),
                            widgetBgColor = sharedPrefs.getWidgetBgColor(),
                            widgetTextColor = sharedPrefs.getWidgetTextColor(),
                            widgetTextSize = sharedPrefs.getWidgetTextSize(),
                            dialerColor = sharedPrefs.getDialerColor(),
                            needleColor = sharedPrefs.getAnalogNeedleColor(),
                            widgetFontName = sharedPrefs.getWidgetFontStyle(),
                            isBackgroundChangeable = sharedPrefs.getIsBackgroundChangeable(),
                            cameraImageBgPath = "${sharedPrefs.getBgImageUri()}",
                            shaderTextColor = sharedPrefs.getTextShaderColor(),
                            quoteText = sharedPrefs.getQuoteText(),
                            widgetVisibilityTheme = "${sharedPrefs.getVisibilityOfWidgetTheme()}"
                        ).also { sharedPrefs.saveWidgetConfigForAnalog(context, it) }


                    val widgetVisibilityTheme = widgetConfig.widgetVisibilityTheme


                    // The background falls back only on null, while the dial and hands below also
                    // treat a stored 0 as unset and use the bundled defaults.
                    val backgroundRes =
                        widgetConfig.widgetBackgroundImage ?: R.drawable.bg_3
                    val dialerRes = if (widgetConfig.analogDialerImage != null && widgetConfig.analogDialerImage != 0) widgetConfig.analogDialerImage else R.drawable.dial_1
                    val hourHandRes = if (widgetConfig.analogHourHandImage != null && widgetConfig.analogHourHandImage != 0) widgetConfig.analogHourHandImage  else R.drawable.hour_hand
                    val minuteHandRes = if (widgetConfig.analogMinuteHandImage != null && widgetConfig.analogMinuteHandImage != 0) widgetConfig.analogMinuteHandImage else R.drawable.minute_hand
                    // The second hand is always drawn from the minute_hand drawable, whatever the
                    // config holds.
                    val secondHandRes =  R.drawable.minute_hand
                    // "null" is both the default and the text a null URI turns into in the saved
                    // config; the check below treats it as no gallery image.
                    val cameraBgPath = widgetConfig.cameraImageBgPath ?: "null"
                    val textColor = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val shaderRes = widgetConfig.shaderTextColor
                    // The template turns a null font name into "null"; getTypefaceFromFontName
                    // then uses font10 whenever the resource lookup returns 0.
                    val fontName = "${widgetConfig.widgetFontName}"

                    val typeface = getTypefaceFromFontName(context, fontName)

                    var backgroundBitmap: Bitmap? = null
                    // A gallery image is decoded at half width and height (inSampleSize 2) in
                    // RGB_565, with no alpha and 2 bytes per pixel. It is then stretched to 588 x
                    // 588 regardless of aspect ratio. Catching Throwable also covers
                    // OutOfMemoryError, and then the resource background is used.
                    if (cameraBgPath.length > 0 && cameraBgPath != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            backgroundBitmap = BitmapFactory.decodeFile(cameraBgPath, opts)
                            if (backgroundBitmap != null) {
                                backgroundBitmap = Bitmap.createScaledBitmap(
                                    backgroundBitmap!!,
                                    588,
                                    588,
                                    true
                                )
                            }
                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            backgroundBitmap = null
                        }
                    }

                    // decodeResource returns null for undecodable resources; the null checks below
                    // and safeScaleBitmap cope with that.
                    var clockFace: Bitmap? = BitmapFactory.decodeResource(context.resources, dialerRes)
                    var hourHand: Bitmap? = BitmapFactory.decodeResource(context.resources, hourHandRes)
                    var minuteHand: Bitmap? = BitmapFactory.decodeResource(context.resources, minuteHandRes)
                    var secondHand: Bitmap? = BitmapFactory.decodeResource(context.resources, secondHandRes)


                    // A shaderTextColor of 0 means no shader. Otherwise the shader drawable,
                    // clamped at its edges, replaces the colours of the dial and every hand while
                    // keeping their shapes. If the shader bitmap cannot be decoded, BitmapShader
                    // construction fails before any image is touched and the catch keeps the
                    // images as decoded.
                    if (shaderRes != 0) {
                        try {

                            val shaderBmp =
                                BitmapFactory.decodeResource(context.resources, shaderRes)
                            val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                shader = BitmapShader(
                                    shaderBmp,
                                    Shader.TileMode.CLAMP,
                                    Shader.TileMode.CLAMP
                                )
                            }



                            if (clockFace != null) clockFace =
                                applyShaderToImage(context, clockFace, shaderPaint)
                            if (hourHand != null) hourHand =
                                applyShaderToImage(context, hourHand, shaderPaint)
                            if (minuteHand != null) minuteHand =
                                applyShaderToImage(context, minuteHand, shaderPaint)
                            if (secondHand != null) secondHand =
                                applyShaderToImage(context, secondHand, shaderPaint)
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${t.message}")
                        }
                    }


                    // Fixed target sizes are used: 450 x 450 for the dial and second hand and 400
                    // x 400 for the hour and minute hands. safeScaleBitmap never returns null, so
                    // the cache entry below can hold non-null bitmaps.
                    val scaledClockFace = safeScaleBitmap(clockFace, 450, 450, R.drawable.dial_1,context)
                    val scaledHourHand = safeScaleBitmap(hourHand, 400, 400, R.drawable.hour_hand,context)
                    val scaledMinuteHand = safeScaleBitmap(minuteHand, 400, 400, R.drawable.minute_hand,context)
                    val scaledSecondHand = safeScaleBitmap(secondHand, 450, 450, R.drawable.minute_hand,context)


                    // The cache is written before the UI is built, so a tick arriving during the
                    // main-thread step can already take the cheap path. A later full update
                    // overwrites this entry.
                    widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                        background = backgroundBitmap,
                        dialer = scaledClockFace,
                        hourHand = scaledHourHand,
                        minuteHand = scaledMinuteHand,
                        secondHand = scaledSecondHand
                    )


                    // RemoteViews are built and sent on the main thread.
                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(
                                context.packageName,
                                R.layout.digital_analog_left_large_theme_widget
                            )
                            // Views are only ever switched to VISIBLE here; for any other theme
                            // string the layout's own default visibility stays as it is.
                            if(widgetVisibilityTheme=="analogRectangleLeftTheme"){
                                views.setViewVisibility(R.id.rl_analog_left_side,View.VISIBLE)
                            }
                            if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                views.setViewVisibility(R.id.cl_digital,View.VISIBLE)
                                views.setViewVisibility(R.id.rl_analog,View.VISIBLE)
                            }


                            // A decoded gallery image takes priority; otherwise the configured or
                            // default drawable id is used.
                            backgroundBitmap?.let {
                                views.setImageViewBitmap(R.id.analog_backgroundImage, it)
                            } ?: run {
                                views.setImageViewResource(R.id.analog_backgroundImage, backgroundRes)
                            }

                            // Time calculations
                            val calendar = Calendar.getInstance()
                            val currentTime = calendar.time
                            val year = calendar.get(Calendar.YEAR)
                            val month = calendar.get(Calendar.MONTH)
                            val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
                            val day = calendar.get(Calendar.DAY_OF_MONTH)

                            // DateFormatSymbols uses the default locale. months is 0-based like
                            // Calendar.MONTH, and weekdays is indexed 1 to 7 like DAY_OF_WEEK.
                            // March 5 gives months[2] + " 5", i.e. "March 5".
                            val dateString = DateFormatSymbols().months[month] + " $day"
                            val dayOfWeek = DateFormatSymbols().weekdays[weekDay]
                            // Twelve-hour format with spaced separators, e.g. 15:07:09 becomes "03
                            // : 07 : 09 PM".
                            val currentTimeText =
                                SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(
                                    currentTime
                                )

                            // Rotate hands
                            val hours = calendar.get(Calendar.HOUR_OF_DAY) % 12
                            val minutes = calendar.get(Calendar.MINUTE)
                            val seconds = calendar.get(Calendar.SECOND)
                            // Degrees clockwise from the bitmap's own orientation. At 14:30:45,
                            // hours is 2, so the hour hand is at (2 + 30/60.0) * 30 = 75, the
                            // minute hand at 30 * 6 = 180 and the second hand at 45 * 6 = 270. The
                            // hour expression is a Double, hence toFloat when it is used.
                            val hourRotation = (hours + minutes / 60.0) * 30.0f
                            val minuteRotation = minutes * 6.0f
                            val secondRotation = seconds * 6.0f

                            //animation
                            if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                // Each call draws a fresh rotated copy, so the scaled bitmaps
                                // cached above stay unrotated for later ticks.
                                views.setImageViewBitmap(R.id.hourHand, rotateHand(scaledHourHand, hourRotation.toFloat()))
                                views.setImageViewBitmap(R.id.minuteHand, rotateHand(scaledMinuteHand, minuteRotation))
                                views.setImageViewBitmap(R.id.secondHand, rotateHand(scaledSecondHand, secondRotation))
                            }

                            if(widgetVisibilityTheme=="analogRectangleLeftTheme"){
                                views.setImageViewBitmap(R.id.hourHand_left_side, rotateHand(scaledHourHand, hourRotation.toFloat()))
                                views.setImageViewBitmap(R.id.minuteHand_left_side, rotateHand(scaledMinuteHand, minuteRotation))
                                views.setImageViewBitmap(R.id.secondHand_left_side, rotateHand(scaledSecondHand, secondRotation))
                            }

                            val colorString = widgetConfig.widgetBgColor ?: ""
                            val dialerColorString = widgetConfig.dialerColor ?: ""
                            val needleColorString = widgetConfig.needleColor ?: ""
                            val isBg = widgetConfig.isBackgroundChangeable

                            // Empty or unparsable colour strings give null, which leaves that view
                            // untinted instead of failing the update.
                            val bgColorInt = if (colorString.isNotEmpty()) try {
                                Color.parseColor(colorString)
                            } catch (e: IllegalArgumentException) {
                                null
                            } else null
                            val dialerColorInt =
                                if (dialerColorString.isNotEmpty()) try {
                                    Color.parseColor(dialerColorString)
                                } catch (e: IllegalArgumentException) {
                                    null
                                } else null
                            val needleColorInt =
                                if (needleColorString.isNotEmpty()) try {
                                    Color.parseColor(needleColorString)
                                } catch (e: IllegalArgumentException) {
                                    null
                                } else null

                            // The background tint applies only when isBackgroundChangeable is
                            // true. setInt calls ImageView.setColorFilter(int), which tints with
                            // SRC_ATOP.
                            bgColorInt?.takeIf { isBg }?.let {
                                views.setInt(
                                    R.id.analog_backgroundImage,
                                    "setColorFilter",
                                    it
                                )
                            }

                            if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                dialerColorInt?.let { views.setInt(R.id.clockFace, "setColorFilter", it) }
                                needleColorInt?.let {
                                    views.setInt(R.id.hourHand, "setColorFilter", it)
                                    views.setInt(R.id.minuteHand, "setColorFilter", it)
                                    views.setInt(R.id.secondHand, "setColorFilter", it)
                                }
                            }
                            if(widgetVisibilityTheme=="analogRectangleLeftTheme"){
                                dialerColorInt?.let { views.setInt(R.id.clockFace_left_side, "setColorFilter", it) }
                                needleColorInt?.let {
                                    views.setInt(R.id.hourHand_left_side, "setColorFilter", it)
                                    views.setInt(R.id.minuteHand_left_side, "setColorFilter", it)
                                    views.setInt(R.id.secondHand_left_side, "setColorFilter", it)
                                }
                            }

                            var datebitmap: Bitmap? = null
                            var daybitmap: Bitmap?
                            var timeBitmap: Bitmap?
                            // 1️⃣ Text Color
                            var finalTextColor : Int

                            // The text is rendered into bitmaps so the chosen typeface shows in
                            // ImageViews. Unlike the colours above, this parseColor is not
                            // guarded, so an invalid text colour throws and the outer catch skips
                            // the whole update.
                            if (typeface != null && textColor != "null") {
                                finalTextColor = Color.parseColor(textColor)

                                datebitmap = createTextBitmap(context, dateString,typeface, finalTextColor,40.0)
                                daybitmap=createTextBitmap(context,dayOfWeek,typeface, finalTextColor,32.0)
                                timeBitmap = createTextBitmap(context,currentTimeText,typeface, finalTextColor,50.0)
                            if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                views.setImageViewBitmap(R.id.dateTv, datebitmap)
                                views.setImageViewBitmap(R.id.dayTv, daybitmap)
                                views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                            }

                            }




                            // 2️⃣ Shader Color
                            if (typeface != null && shaderRes != 0) {
                                // This runs after the plain-colour branch, so when both apply the
                                // shader-filled text replaces the coloured text; a null result
                                // keeps what was already set.
                                datebitmap=createShaderTextBitmap(context,dateString, typeface,40f, shaderRes)
                                daybitmap=  createShaderTextBitmap(context,dayOfWeek, typeface,32f, shaderRes)
                                timeBitmap= createShaderTextBitmap(context,currentTimeText, typeface, 50f, shaderRes )
                                if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                    daybitmap?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                                    datebitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                                    timeBitmap?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                                }
                            }

                            //base on selection left right will show
                            if(widgetVisibilityTheme=="analogRectangleLeftTheme"){
                                // The dial is set from the scaled, possibly shaded bitmap that was
                                // also cached for ticks.
                                views.setImageViewBitmap(R.id.clockFace_left_side, scaledClockFace)
                            }
                            if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                                views.setImageViewBitmap(R.id.clockFace, scaledClockFace)
                            }






                            // Update widget
                            val ctxManager = AppWidgetManager.getInstance(context)
                            // updateAppWidget replaces the widget's whole view tree, which resets
                            // anything earlier partial updates set.
                            ctxManager.updateAppWidget(appWidgetId, views)

                        } catch (t: Throwable) {
                            // On failure only a log line is written; the widget keeps showing its
                            // previous views.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }


        // Redraws text and hands from the cached bitmaps; falls back to a full update when the cache is missing or drawing fails
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            // Each widget is handled on its own, so a miss or failure for one id does not stop the
            // others.
            for (appWidgetId in appWidgetIds) {
                val bitmaps = widgetBitmapCache[appWidgetId]
                if (bitmaps == null) {
                    Log.i(
                        "AnalogClockWidget",
                        "Cache missing for $appWidgetId - scheduling async full update"
                    )
                    // On a miss the full update is scheduled and this tick is skipped for that
                    // widget. Until the scheduled update writes the cache, every further tick
                    // schedules another one.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigitalAnalog(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(
                        context.packageName,
                        R.layout.digital_analog_left_large_theme_widget
                    )

                    // Same hand-angle arithmetic as the full update, e.g. 14:30:45 gives 75, 180
                    // and 270 degrees.
                    val calendar = Calendar.getInstance()
                    val hours = calendar.get(Calendar.HOUR_OF_DAY) % 12
                    val minutes = calendar.get(Calendar.MINUTE)
                    val seconds = calendar.get(Calendar.SECOND)

                    val hourRotation = (hours + minutes / 60.0) * 30.0f
                    val minuteRotation = minutes * 6.0f
                    val secondRotation = seconds * 6.0f

                    // Time calculations
                    val currentTime = calendar.time
                    val currentTimeText =
                        SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(currentTime)

                    // Same month and weekday lookups as the full update, in the default locale.
                    val date = DateFormatSymbols().months[calendar.get(Calendar.MONTH)] + " ${
                        calendar.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }"
                    val day = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]


                    // The config is read on every tick. When it is missing, font10, white text and
                    // no shader are used, and the null theme matches neither branch, so no text or
                    // hands are set.
                    val prefs = MySharedPreferences(context)
                    val widgetConfig = prefs.getWidgetConfigForAnalog(context, appWidgetId)
                    val fontName = widgetConfig?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val widgetVisibilityTheme = widgetConfig?.widgetVisibilityTheme
                    val textColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    val shaderRes = widgetConfig?.shaderTextColor ?: 0



                    // As in the full update, an unparsable text colour throws here; the catch
                    // below then falls back to a full update.
                    if (typeface != null && textColor != "null") {
                        val finalTextColor: Int = Color.parseColor(textColor)

                        val datebitmap =
                            createTextBitmap(context, date, typeface, finalTextColor, 40.0)
                        val daybitmap =
                            createTextBitmap(context, day, typeface, finalTextColor, 32.0)
                        val timeBitmap =
                            createTextBitmap(context, currentTimeText, typeface, finalTextColor, 50.0)

                        if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                            views.setImageViewBitmap(R.id.dateTv, datebitmap)
                            views.setImageViewBitmap(R.id.dayTv, daybitmap)
                            views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                        }






                    }



                    // 2️⃣ Shader Color
                    if (typeface != null && shaderRes != 0) {
                       // Shader text is drawn after the coloured text, so when both apply it
                       // replaces it, matching the full update's order.
                       val datebitmap=createShaderTextBitmap(context,date, typeface,40f, shaderRes)
                       val daybitmap= createShaderTextBitmap(context,day, typeface,32f, shaderRes)
                        val timeBitmap= createShaderTextBitmap(context,currentTimeText, typeface, 50f, shaderRes )
                        if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                            daybitmap?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                            datebitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            timeBitmap?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                        }

                    }






















                    // Only rotation happens per tick; the hand bitmaps come from the cache built
                    // by the last full update.
                    val hourBmp = rotateHand(bitmaps.hourHand, hourRotation.toFloat())
                    val minuteBmp = rotateHand(bitmaps.minuteHand, minuteRotation)
                    val secondBmp = rotateHand(bitmaps.secondHand, secondRotation)

                    if(widgetVisibilityTheme=="analogRectangleBothTheme"){
                        views.setImageViewBitmap(R.id.hourHand, hourBmp)
                        views.setImageViewBitmap(R.id.minuteHand, minuteBmp)
                        views.setImageViewBitmap(R.id.secondHand, secondBmp)
                    }
                    if(widgetVisibilityTheme=="analogRectangleLeftTheme"){
                        views.setImageViewBitmap(R.id.hourHand_left_side, hourBmp)
                        views.setImageViewBitmap(R.id.minuteHand_left_side, minuteBmp)
                        views.setImageViewBitmap(R.id.secondHand_left_side, secondBmp)
                    }


                    // A partial update merges these actions into the widget's current views, so
                    // the background, dial and tints from the last full update stay in place.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                } catch (t: Throwable) {
                    Log.w(
                        "AnalogClockWidget",
                        "Time-only update failed for $appWidgetId: ${t.message}"
                    )

                    // Any failure while drawing, including a bad text colour, triggers a full
                    // rebuild in the background.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigitalAnalog(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Returns null for empty text, an undecodable shader drawable or a failed bitmap
         * allocation; callers then keep the previous bitmap.
         */
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSizePx: Float,
            @DrawableRes shaderResId: Int
        ): Bitmap? {
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = textSizePx
                this.typeface = typeface
            }

            // Shader creation
            val shaderBitmap = try {
                BitmapFactory.decodeResource(context.resources, shaderResId)
            } catch (e: Exception) {
                null
            } ?: return null

            // With CLAMP, the glyphs take their colours from the shader image anchored at the
            // bitmap's top-left corner, and beyond the image's size its edge pixels are repeated.
            paint.shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )

            // Measure text
            val textWidth = paint.measureText(text)
            val fm = paint.fontMetrics

            // The size comes from the full font box, top to bottom, and is kept at least 1 pixel
            // so that createBitmap gets valid dimensions. With top -40 and bottom 10, the height
            // is 50.
            val width = max(1, textWidth.toInt())
            val height = max(1, (fm.bottom - fm.top).toInt())

            // ✅ Create bitmap
            val resultBitmap = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } catch (e: IllegalArgumentException) {
                null
            } ?: return null

            // The baseline goes at -fm.top, so the tallest glyph starts at y 0; in the example
            // above the baseline is at y 40.
            val canvas = Canvas(resultBitmap)

            // ✅ Draw text
            canvas.drawText(
                text,
                0f,
                -fm.top,
                paint
            )

            return resultBitmap
        }

        // bitmap creation code
        private fun safeScaleBitmap(
            src: Bitmap?,
            targetW: Int,
            targetH: Int,
            fallbackResId: Int,
            context: Context
        ): Bitmap {
            // There are three tiers: scale the source, else scale the fallback drawable, else a
            // blank RGB_565 bitmap with no alpha. The result is always stretched to exactly
            // targetW x targetH and is never null.
            return if (src != null && src.width > 0 && src.height > 0) {
                Bitmap.createScaledBitmap(src, targetW, targetH, true)
            } else {
                val fallback = BitmapFactory.decodeResource(context.resources, fallbackResId)
                if (fallback != null && fallback.width > 0 && fallback.height > 0) {
                    Bitmap.createScaledBitmap(fallback, targetW, targetH, true)
                } else {
                    Bitmap.createBitmap(targetW, targetH, Bitmap.Config.RGB_565)
                }
            }
        }


        /**
         * Recolours an image with the shader while keeping its outline. It returns null for a null
         * or zero-sized input and returns the original unchanged if drawing fails.
         */
        private fun applyShaderToImage(
            context: Context,
            original: Bitmap?,
            shaderPaint: Paint
        ): Bitmap? {
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }

            var resultBitmap = original
            try {

                val shadedBitmap =
                    Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(shadedBitmap)

                // The shader first fills the whole canvas; the same shaderPaint is reused for each
                // image, so every image samples the shader from its own top-left corner.
                canvas.drawRect(
                    0f,
                    0f,
                    original.width.toFloat(),
                    original.height.toFloat(),
                    shaderPaint
                )

                // DST_IN keeps the shader pixels only where the original is opaque, scaled by its
                // alpha. An original pixel with alpha 0 becomes transparent, and one with alpha
                // 255 keeps the full shader colour.
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)


                canvas.drawBitmap(original, 0f, 0f, maskPaint)

                resultBitmap = shadedBitmap
            } catch (t: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${t.message}")
            }

            return resultBitmap
        }

        /**
         * textSizeSp is applied directly as a pixel size with no density conversion. The height
         * runs from ascent to descent, which is tighter than the top-to-bottom box of
         * createShaderTextBitmap, so the two paths can yield bitmaps of different heights for the
         * same text.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSizeSp: Double
        ): Bitmap {

            // 1. Paint Setup
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                setTypeface(typeface)
                color = textColor
                textSize = textSizeSp.toFloat()
            }

            val fontMetrics = textPaint.fontMetrics
            val width = textPaint.measureText(text)
            val height = fontMetrics.descent - fontMetrics.ascent

            // Both sizes are kept at least 1 before truncation to Int, e.g. a width of 0.6 becomes
            // 1, so the bitmap is never zero-sized.
            val finalWidth = if (width < 1) 1f else width
            val finalHeight = if (height < 1) 1f else height


            val bitmap = createBitmap(finalWidth.toInt(), finalHeight.toInt())


            val canvas = Canvas(bitmap)

            // The baseline sits at -ascent, so the ascent line lands at y 0 and descenders end at
            // the bitmap's bottom edge.
            canvas.drawText(text, 0f, -fontMetrics.ascent, textPaint)

            return bitmap
        }


        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // Looks the name up among the app's font resources; 0 means no match, and then the
            // bundled font10 is used. ResourcesCompat.getFont may still return null, in which case
            // callers draw no text.
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if(fontResId != 0){
                ResourcesCompat.getFont(context, fontResId)
            }else{
                ResourcesCompat.getFont(context,R.font.font10)
            }
        }


        /**
         * The output has the same size as the input, with the rotation around its centre. Corners
         * of the rotated image that fall outside the original bounds are cut off, e.g. for a
         * square hand at 45 degrees.
         */
        private fun rotateHand(bitmap: Bitmap, rotationAngle: Float): Bitmap {
            val rotatedBitmap = createBitmap(bitmap.width, bitmap.height)

            val canvas = Canvas(rotatedBitmap)
            val centerX = bitmap.width / 2f
            val centerY = bitmap.height / 2f

            val matrix = Matrix().apply {
                postRotate(rotationAngle, centerX, centerY)
            }

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(bitmap, matrix, paint)

            return rotatedBitmap
        }
    }

}
