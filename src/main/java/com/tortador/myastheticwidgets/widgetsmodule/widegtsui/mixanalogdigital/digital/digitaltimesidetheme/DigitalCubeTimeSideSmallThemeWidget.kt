/*
 * Draws a home-screen clock widget whose date, weekday and time are rendered as bitmaps in a
 * chosen font, because RemoteViews cannot apply an arbitrary typeface to text. A broadcast enters
 * through onReceive, which picks a full or a time-only redraw from an intent extra. The full
 * redraw loads the per-widget config (creating and saving one from global preferences when
 * missing), decodes an optional gallery background off the main thread, then builds the views on
 * the main thread and pushes them. The time-only redraw re-renders just the three text bitmaps and
 * merges them with partiallyUpdateAppWidget. An in-memory per-widget map records which widgets
 * have finished a full redraw, and a time-only tick for any widget not in it becomes a full
 * redraw.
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
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.toColorInt
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no per-instance state; all shared state lives in the companion, because the system creates
 * a new provider object for each broadcast.
 */
class DigitalCubeTimeSideSmallThemeWidget: AppWidgetProvider() {

    /**
     * The base class is called first so the standard lifecycle callbacks still fire; the update
     * action is then routed again here by its mode extra.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = "+intent)

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val mgr = AppWidgetManager.getInstance(context)
            // Ids are looked up from the provider component rather than read from the intent, so a
            // scheduler broadcast that carries no id list still reaches every placed instance of
            // this widget.
            val ids = mgr.getAppWidgetIds(ComponentName(context, DigitalCubeTimeSideSmallThemeWidget::class.java))
            // A missing extra is treated as a full update, so a plain update broadcast always
            // rebuilds background, tint and text.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE) ?: UPDATE_MODE_FULL
            if (mode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, mgr, ids)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, mgr, ids)
            }
        }
    }

    /**
     * Each id is redrawn on its own through the companion; the launches are asynchronous, so this
     * returns before any widget is actually updated.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Update each widget
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = "+appWidgetId)

            companionUpdateFullSmallDigitalCubeTimeSide(context, appWidgetManager, appWidgetId
            )
        }

    }

    /**
     * Called when the first instance of this provider is placed; the shared scheduler is keyed by
     * this class so it can be cleared for it alone.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")

        // Use centralized scheduler
        WidgetNotification.scheduleWidgetUpdate(context, DigitalCubeTimeSideSmallThemeWidget::class.java)
    }

    /**
     * Called after the last instance is removed; it clears the schedule registered in onEnabled
     * for the same class key.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        // Cancel centralized scheduler
        WidgetNotification.clearWidgetUpdate(context, DigitalCubeTimeSideSmallThemeWidget::class.java)
    }

    // ---------- AlarmManager helpers ----------

    private fun scheduleRepeatingAlarm(context: Context) {
        // Builds a minute alarm that broadcasts the update action straight to this provider.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, DigitalCubeTimeSideSmallThemeWidget::class.java).apply { action = AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        // Request code 0 plus an explicit component and action form the PendingIntent identity;
        // FLAG_UPDATE_CURRENT reuses an existing matching one instead of creating a second.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Cancelling first means calling this twice leaves a single repeating alarm rather than
        // two.
        am.cancel(pendingIntent)
        // RTC_WAKEUP wakes the device; the first tick fires one minute from now and then every
        // 60000 ms.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, 60_000, pendingIntent)

        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    /**
     * Cancels the alarm by rebuilding an identical PendingIntent, since AlarmManager matches on
     * intent equality (component, action) and request code, not on object identity.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalCubeTimeSideSmallThemeWidget::class.java).apply { action = AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        // Must stay identical to the intent built in scheduleRepeatingAlarm, or the cancel finds
        // nothing to remove.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        am.cancel(pendingIntent)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

    /**
     * widgetBitmapCache lives only in process memory, so it is empty after a process restart and
     * the first time-only tick for each widget then falls back to a full redraw.
     */
    companion object {
        /**
         * A sender requests the fast path with the extra set to "time_only"; any other value, or
         * none, leads to a full redraw.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_FULL = "time_and_date"   // Full update
        private const val UPDATE_MODE_TIME_ONLY = "time_only" // Time-only update

        /**
         * Groups the bitmaps from the last full redraw; the background is nullable because a
         * widget may use a drawable resource instead of a decoded gallery image.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap
        )

        // ---------- Cache ----------
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        // ---------- Full (heavy) update ----------
        internal fun companionUpdateFullSmallDigitalCubeTimeSide(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Launch on main dispatcher for UI safety, but do IO work on background thread
            CoroutineScope(Dispatchers.Main).launch {
                // File and preference reads run on IO, and the nested switch to Main later does
                // the view building, so the caller's thread is never blocked.
                withContext(Dispatchers.IO) {
                    val sharedPref = MySharedPreferences(context)
                    // When no per-widget config is saved, one is assembled from global preference
                    // values and saved, so later reads, including the time-only path, find a
                    // config for this id.
                    val widgetConfigModel = sharedPref.getWidgetConfigForAnalog(context, appWidgetId)
                        ?: WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "DigitalRectangle" + appWidgetId,
                            widgetBackgroundImage = sharedPref.bgImageDrawable,
                            analogDialerImage = sharedPref.analogDialer,
                            analogHourHandImage = sharedPref.analogHourHand,
                            analogMinuteHandImage = sharedPref.analogMinuteHand,
                            analogSecondHandImage = sharedPref.analogSecondHand,
                            widgetBgColor = sharedPref.widgetBgColor,
                            widgetTextColor = sharedPref.widgetTextColor,
                            widgetTextSize = sharedPref.widgetTextSize,
                            dialerColor = sharedPref.dialerColor,
                            needleColor = sharedPref.analogNeedleColor,
                            widgetFontName = sharedPref.widgetFontStyle,
                            isBackgroundChangeable = sharedPref.isBackgroundChangeable,
                            cameraImageBgPath = sharedPref.getBgImageUri().toString(),
                            shaderTextColor = sharedPref.getTextShaderColor(),
                            quoteText = sharedPref.getQuoteText(),
                            widgetVisibilityTheme = sharedPref.getVisibilityOfWidgetTheme().toString()
                        ).also { sharedPref.saveWidgetConfigForAnalog(context, it) }

                    val widgetTheme = widgetConfigModel.widgetVisibilityTheme
                    // A missing background resource falls back to the bundled default drawable.
                    val bgImage = widgetConfigModel.widgetBackgroundImage ?: R.drawable.digital_bg_1
                    // The literal string "null" is treated like an empty path, so the check below
                    // skips decoding in both cases.
                    val cameraBgPath = widgetConfigModel.cameraImageBgPath ?: "null"
                    val isBgChangeAble = widgetConfigModel.isBackgroundChangeable
                    // An empty colour string means no tint; it is filtered out before parsing.
                    val bgColor = widgetConfigModel.widgetBgColor?:""
                    val textColor = widgetConfigModel.widgetTextColor?:"#FFFFFF"
                    val shaderTextColor = widgetConfigModel.shaderTextColor
                    val fontName = widgetConfigModel.widgetFontName.toString()
                    val textTypeFace = getTypefaceFromFontName(context, fontName)
                    // The value multiplies the base pixel sizes below, so 1f keeps them at 50, 40
                    // and 60 px.
                    val textSize = widgetConfigModel.widgetTextSize ?: 1f

                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $bgImage")
                    // Load gallery background on IO thread
                    var backgroundBmp = if (cameraBgPath.isNotEmpty() && cameraBgPath != "null") {
                        try {
                            // inSampleSize 2 halves each dimension while decoding and RGB_565 uses
                            // 2 bytes per pixel, keeping the bitmap small enough to pass through
                            // RemoteViews.
                            val opts = BitmapFactory.Options().apply { inSampleSize = 2; inPreferredConfig = Bitmap.Config.RGB_565 }
                            val bmp = BitmapFactory.decodeFile(cameraBgPath, opts)
                            // decodeFile returns null for an unreadable or non-image file, which
                            // leaves backgroundBmp null and selects the resource background later.
                            val scaledBmp = if (bmp != null) bmp.scale(588, 588) else null
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                            scaledBmp
                        } catch (t: Throwable) {
                            // Any failure while decoding falls back to the resource background
                            // rather than aborting the whole update.
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            null
                        }
                    } else null

                    // Build RemoteViews & draw bitmaps on main thread where safe
                    withContext(Dispatchers.Main) {
                        try {
                            // A fresh RemoteViews is built on every full redraw and replaces the
                            // widget's whole view state when pushed.
                            val views = RemoteViews(context.packageName, R.layout.digital_cube_time_side_small_theme_widget)

                            var timeText = ""
                            val calendar = Calendar.getInstance()
                            val currentTime = calendar.time
                            val year = calendar.get(Calendar.YEAR)
                            val month = calendar.get(Calendar.MONTH)
                            val dayNumber = calendar.get(Calendar.DAY_OF_WEEK)
                            val date = calendar.get(Calendar.DATE)
                            // Calendar.MONTH is 0-based and DAY_OF_WEEK runs from 1 (Sunday) to 7,
                            // matching the index layout of the DateFormatSymbols months and
                            // weekdays arrays.
                            val datetext = "${DateFormatSymbols().months[month]} $date"
                            val dayText = DateFormatSymbols().weekdays[dayNumber]

                            // Only these two theme strings pick a time format and show a
                            // container; any other value leaves timeText empty and both containers
                            // at their layout default.
                            if(widgetTheme == "digitalCubeTimeSideBigTheme"){
                                // The quoted newlines give three lines, for example 09:05 pm
                                // renders as "09", "05", "PM", each drawn as its own row by the
                                // bitmap helpers.
                                timeText = SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(currentTime)
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }
                            if(widgetTheme == "digitalCubeDayUpTheme"){
                                timeText = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(currentTime)
                                views.setViewVisibility(R.id.cl_digital_dayUp, View.VISIBLE)
                            }

                            // A decoded gallery image takes precedence over the configured
                            // drawable resource.
                            if (backgroundBmp != null) {
                                views.setImageViewBitmap(R.id.digital_backgroundImage, backgroundBmp)
                            } else {
                                views.setImageViewResource(R.id.digital_backgroundImage, bgImage)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImage")
                            }


                            // Stays null unless one of the two text-drawing branches runs, and
                            // only a non-null entry is stored in the cache.
                            var entry: WidgetBitmaps? = null
                            if (textTypeFace != null && textColor != "null") {
                                // toColorInt throws IllegalArgumentException for a malformed
                                // string; that is caught by the outer handler, so the widget is
                                // then not updated at all.
                                val parsedColor = textColor.toColorInt()
                                // Sizes are base pixels times textSize, so with textSize 1.5 the
                                // date is 75 px, the weekday 60 px and the time 90 px.
                                val datebitmap = createTextBitmap(context, datetext, textTypeFace, parsedColor, 50.0 * textSize)
                                val dayBitmap= createTextBitmap(context, dayText, textTypeFace, parsedColor, 40.0 * textSize)
                                val timeBitmap = createTextBitmap(context, timeText, textTypeFace, parsedColor, 60.0 * textSize)

                                entry = WidgetBitmaps(
                                    background = backgroundBmp,
                                    timeBitmap = timeBitmap,
                                    dateBitmap = datebitmap,
                                    dayBitmap = dayBitmap
                                )

                            // The same three bitmaps go to whichever set of image views belongs to
                            // the active theme.
                            if(widgetTheme == "digitalCubeTimeSideBigTheme"){
                                Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")
                                views.setImageViewBitmap(R.id.dateTv, datebitmap)
                                views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                            }
                            if(widgetTheme == "digitalCubeDayUpTheme"){
                                views.setImageViewBitmap(R.id.dateTv_dayUp, datebitmap)
                                views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                            }

                            }



                            // Apply tint if background is changeable and tint is valid
                            val tint = bgColor.takeIf { it.isNotEmpty() }?.let {
                                // A malformed colour string becomes null here instead of throwing,
                                // so a bad tint never blocks the rest of the update.
                                try { it.toColorInt() } catch (e: IllegalArgumentException) { null }
                            }
                            // setColorFilter is invoked on the ImageView by name with the parsed
                            // int; the tint applies only when the config marks the background as
                            // changeable.
                            if (tint != null && isBgChangeAble) views.setInt(R.id.digital_backgroundImage, "setColorFilter", tint)

                            // Runs after the plain-colour branch and writes to the same image
                            // views, so when both conditions hold the textured text replaces the
                            // coloured text and this entry replaces the earlier one.
                            if (textTypeFace != null && shaderTextColor != 0) {
                                // The shaderTextColor value is passed on as the drawable resource
                                // id of the texture the helper decodes.
                                val datebitmap = createShaderLineBreakTextBitmap(context, datetext, textTypeFace,  50.0f * textSize, shaderTextColor)
                                val dayBitmap= createShaderLineBreakTextBitmap(context, dayText, textTypeFace,  40.0f * textSize, shaderTextColor)
                                val timeBitmap = createShaderLineBreakTextBitmap(context, timeText, textTypeFace,  60.0f * textSize, shaderTextColor)

                                entry = WidgetBitmaps(
                                    background = backgroundBmp,
                                    timeBitmap = timeBitmap,
                                    dateBitmap = datebitmap,
                                    dayBitmap = dayBitmap
                                )
                                if(widgetTheme == "digitalCubeTimeSideBigTheme"){

                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv, datebitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                                if(widgetTheme == "digitalCubeDayUpTheme"){
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, datebitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                                }

                            }

                            // updateAppWidget replaces every view property for this id, which is
                            // why the full path also re-sends the background and tint.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // The entry is stored only after the push succeeds, so a failed redraw
                            // leaves the widget absent from the cache and the next tick retries a
                            // full redraw.
                            entry?.let { widgetBitmapCache[appWidgetId] = it }
                        } catch (t: Throwable) {
                            // Any exception in parsing or drawing is logged here and this widget
                            // keeps its previous appearance.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        // ---------- Time-only (fast) update ----------
        // Redraws the date, day and time text bitmaps; falls back to a full update when the cache is missing or drawing fails.
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            // Each id is handled on its own, so a failure on one widget does not stop the others.
            for (appWidgetId in appWidgetIds) {
                val cached = widgetBitmapCache[appWidgetId]
                // The cache is used only as a presence check here; its bitmaps are not reused,
                // since every tick redraws the text.
                if (cached == null) {
                    Log.i("TAGCheckUpdateOnlyDigitalCubeSmall", "Cache missing for $appWidgetId - scheduling async full update")
                    // Schedule a full update in background
                    CoroutineScope(Dispatchers.Default).launch {
                        // The full redraw is launched rather than awaited, so the loop continues
                        // at once with the next widget.
                        companionUpdateFullSmallDigitalCubeTimeSide(
                            context, appWidgetManager, appWidgetId
                        )
                    }
                    // This widget gets no partial update on this tick; the launched full redraw
                    // paints it instead.
                    continue
                }

                try {
                    // This RemoteViews carries only the text bitmaps, and partiallyUpdateAppWidget
                    // merges them into the widget's existing state.
                    val views = RemoteViews(context.packageName, R.layout.digital_cube_time_side_small_theme_widget)
                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")

                    val cal = Calendar.getInstance()
                    val currentTime = cal.time
                    val year = cal.get(Calendar.YEAR)
                    val month = cal.get(Calendar.MONTH)
                    val dayNumber = cal.get(Calendar.DAY_OF_WEEK)
                    val date = cal.get(Calendar.DATE)
                    val datetext = "${DateFormatSymbols().months[month]} $date"
                    val dayText = DateFormatSymbols().weekdays[dayNumber]
                    val sharedPref = MySharedPreferences(context)
                    // The config can be null here, so every value below has its own default:
                    // font10, size 1f, white text and shader 0.
                    val widgetConfigModel: WidgetConfigModelForAnalog? = sharedPref.getWidgetConfigForAnalog(context, appWidgetId)
                    val fontname = widgetConfigModel?.widgetFontName ?: "font10"
                    val textTypeFace = getTypefaceFromFontName(context,
                        fontname
                    )
                    val textSize = widgetConfigModel?.widgetTextSize ?: 1f
                    val textColor = widgetConfigModel?.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = widgetConfigModel?.shaderTextColor ?: 0
                    val widgetTheme = widgetConfigModel?.widgetVisibilityTheme
                    var timeText = ""
                    // A null or unknown theme leaves timeText empty; the plain helper then draws a
                    // single space and the textured helper a 1-pixel-wide bitmap.
                    if(widgetTheme == "digitalCubeTimeSideBigTheme"){
                        timeText = SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(currentTime)
                    }
                    if(widgetTheme == "digitalCubeDayUpTheme"){
                        timeText = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(currentTime)
                    }

                    // A malformed colour throws here and lands in the catch, which then schedules
                    // a full redraw.
                    if(textTypeFace != null && textColor != "null"){
                        val parsedColor = textColor.toColorInt()
                        val datebitmap = createTextBitmap(context, datetext, textTypeFace, parsedColor, 50.0 * textSize)
                        val dayBitmap= createTextBitmap(context, dayText, textTypeFace, parsedColor, 40.0 * textSize)
                        val timeBitmap = createTextBitmap(context, timeText, textTypeFace, parsedColor, 60.0 * textSize)

                        if(widgetTheme == "digitalCubeTimeSideBigTheme"){
                            Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")
                            views.setImageViewBitmap(R.id.dateTv, datebitmap)
                            views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                            views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                        }
                        if(widgetTheme == "digitalCubeDayUpTheme"){
                            views.setImageViewBitmap(R.id.dateTv_dayUp, datebitmap)
                            views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                            views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                        }
                    }

                    // As in the full path, the textured bitmaps overwrite the plain ones when a
                    // shader value is set.
                    if (textTypeFace != null && shaderTextColor != 0) {
                        val datebitmap = createShaderLineBreakTextBitmap(context, datetext, textTypeFace,  50.0f * textSize, shaderTextColor)
                        val dayBitmap= createShaderLineBreakTextBitmap(context, dayText, textTypeFace,  40.0f * textSize, shaderTextColor)
                        val timeBitmap = createShaderLineBreakTextBitmap(context, timeText, textTypeFace,  60.0f * textSize, shaderTextColor)

                        if(widgetTheme == "digitalCubeTimeSideBigTheme"){

                            views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                            views.setImageViewBitmap(R.id.dateTv, datebitmap)
                            views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                        }
                        if(widgetTheme == "digitalCubeDayUpTheme"){
                            views.setImageViewBitmap(R.id.dayTv_dayUp, dayBitmap)
                            views.setImageViewBitmap(R.id.dateTv_dayUp, datebitmap)
                            views.setImageViewBitmap(R.id.timeTv_dayUp, timeBitmap)
                        }

                    }

                    // Background, tint and container visibility are left as the last full redraw
                    // set them.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // Falls back to the full redraw, which re-reads the config and rebuilds every
                    // view.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallDigitalCubeTimeSide(
                            context, appWidgetManager, appWidgetId
                        )
                    }
                }
            }
        }

        // ---------- Helper: create shader-textured multi-line text bitmap ----------
        private fun createShaderLineBreakTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            @DrawableRes shaderBitmapResId: Int,
            lineSpacingDp: Float = 4f // spacing between lines in dp
        ): Bitmap {
            // Draws each newline-separated line with a bitmap texture as the fill, so the paint
            // colour plays no part in the result.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Load shader bitmap (texture)
            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            // The texture is anchored at the canvas origin with no scaling; CLAMP repeats its edge
            // pixels across any area beyond its size.
            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader

            // Split text into lines
            val lines = text.split("\n").ifEmpty { listOf("") }

            // Measure text bounds
            val metrics = paint.fontMetrics
            // top is negative and bottom positive, so this is the full line box in pixels at the
            // current size.
            val lineHeight = (metrics.bottom - metrics.top)
            val extraSpacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp, context.resources.displayMetrics
            )

            // Find the widest line
            val maxWidth = lines.maxOfOrNull { paint.measureText(it).toInt() } ?: 0
            // The spacing falls only between lines; with a 100 px line height, 8 px spacing (4 dp
            // at density 2) and three lines the height is 3 × 108 − 8 = 316 px.
            val totalHeight = (lineHeight + extraSpacingPx) * lines.size - extraSpacingPx

            // Create bitmap for all lines
            val bitmap = createBitmap(
                max(1, maxWidth),
                max(1, totalHeight.toInt())
            )
            val canvas = Canvas(bitmap)

            // Draw each line
            var yOffset = -metrics.top
            // The first baseline sits at −top so the tallest glyphs start at y 0, and each later
            // baseline moves down by line height plus spacing.
            for (line in lines) {
                canvas.drawText(line, 0f, yOffset, paint)
                yOffset += (lineHeight + extraSpacingPx)
            }

            return bitmap
        }

        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double,
            lineSpacingDp: Float = 4f // space between multiline text in dp
        ): Bitmap {
            // Draws newline-separated text in one solid colour onto a transparent bitmap sized to
            // the widest line and the stacked line heights.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }

            // Blank text becomes a single space, so maxOf below always sees a non-empty list and
            // the bitmap has a measurable width.
            val lines = if (text.isNotBlank()) text.split("\n") else listOf(" ")

            // Line height calculation
            val metrics = paint.fontMetrics
            val lineHeight = (metrics.bottom - metrics.top)
            val extraSpacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                lineSpacingDp,
                context.resources.displayMetrics
            )

            // Calculate total width & height
            val textWidth = lines.maxOf { paint.measureText(it) }
            // Same layout rule as the textured helper: spacing is added between lines only, and
            // both dimensions are raised to at least 1 because createBitmap rejects zero.
            val textHeight = ((lineHeight + extraSpacingPx) * lines.size - extraSpacingPx).toInt()

            val bitmap = createBitmap(
                maxOf(textWidth.toInt(), 1),
                maxOf(textHeight, 1)
            )
            val canvas = Canvas(bitmap)
            // A new ARGB bitmap already starts transparent, so the widget background shows through
            // the text bitmap.
            canvas.drawColor(Color.TRANSPARENT)

            // Draw each line with spacing
            var y = -metrics.top
            for (line in lines) {
                // Each line starts at x 0, so lines are left-aligned in the bitmap.
                canvas.drawText(line, 0f, y, paint)
                y += (lineHeight + extraSpacingPx)
            }

            return bitmap
        }

        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier returns 0 when no font resource has that name, including the string
            // "null".
            val fontResId = context.resources.getIdentifier(
                fontName, "font", context.packageName
            )
            // Any unknown font name falls back to font10, so the callers' null check on the result
            // passes whenever that resource loads.
            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }
    }
}
