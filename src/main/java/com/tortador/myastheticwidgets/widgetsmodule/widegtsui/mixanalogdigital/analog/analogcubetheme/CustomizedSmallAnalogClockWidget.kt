/*
 * Draws an analog clock home-screen widget from per-widget settings, along two update paths chosen
 * by an intent extra. A full update loads the widget's config, creating and saving defaults if
 * none exists. It then decodes the background, dial and hand images, optionally masks them with a
 * bitmap shader, and scales them. The results are cached by widget id, and the full RemoteViews
 * are pushed with rotated hands and color filters. A time-only update reuses the cached bitmaps to
 * re-rotate just the hands and partially update the widget, falling back to a full update when the
 * cache is empty or drawing fails. The cache lives in the companion object, so every provider
 * instance in the process shares it, and it is emptied when the last widget is removed.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme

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
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockServiceManager
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockUpdateService

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomizedSmallAnalogClockWidget : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")

        // Only update broadcasts are handled here, and the ids come from the manager for every
        // placed instance of this provider rather than from the intent, so each broadcast redraws
        // all of them.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val manager = AppWidgetManager.getInstance(context)
            val widgetIds = manager.getAppWidgetIds(
                ComponentName(context, CustomizedSmallAnalogClockWidget::class.java)
            )

            // A missing extra yields null, which is not the time-only mode and so takes the full
            // reload path.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (mode == UPDATE_MODE_TIME_ONLY) {
                updateHandsOnly(context, manager, widgetIds)
            } else {
                onUpdate(context, manager, widgetIds)
            }
        }
    }

    /**
     * Each id starts its own coroutine inside companionUpdateFullSmallAnalog, so this loop returns
     * before any widget is actually redrawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$id")
            companionUpdateFullSmallAnalog(context, appWidgetManager, id)
        }
    }

    /**
     * Runs when the first instance is placed; asks ClockServiceManager for updates every 1000 ms
     * in time-only mode, which drives updateHandsOnly through onReceive.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockServiceManager.startWidgetUpdate(
            context,
            CustomizedSmallAnalogClockWidget::class.java,
            1000L,
            UPDATE_MODE_TIME_ONLY
        )
    }

    companion object {
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        /**
         * Keyed by widget id and written from IO coroutines while ticks read it on the receiver
         * thread, hence the concurrent map; it holds nothing after the process restarts, which is
         * why updateHandsOnly treats a miss as a normal case.
         */
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()

        /**
         * Background is nullable because it exists only when a gallery image decoded; otherwise
         * the layout shows a drawable resource instead, while the four clock parts are always
         * non-null after safeScaleBitmap.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )

        /**
         * Loads config and images off the main thread, fills the cache, then builds and pushes the
         * complete widget UI on the main thread; the caller gets no completion signal or error.
         */
        internal fun companionUpdateFullSmallAnalog(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // The scope is created per call and not tied to any lifecycle, so the work continues
            // after the broadcast receiver has returned.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val sharedPrefs = MySharedPreferences(context)
                    var config = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)

                    // On first use the widget gets a config copied from the app-wide preference
                    // values and saved, so later updates reuse it even if those global values
                    // change.
                    if (config == null) {
                        config = WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "AnalogCube$appWidgetId",
                            widgetBackgroundImage = sharedPrefs.bgImageDrawable,
                            analogDialerImage = sharedPrefs.analogDialer,
                            analogHourHandImage = sharedPrefs.analogHourHand,
                            analogMinuteHandImage = sharedPrefs.analogMinuteHand,
                            analogSecondHandImage = sharedPrefs.analogSecondHand,
                            widgetBgColor = sharedPrefs.widgetBgColor,
                            widgetTextColor = sharedPrefs.widgetTextColor,
                            widgetTextSize = sharedPrefs.widgetTextSize,
                            dialerColor = sharedPrefs.dialerColor,
                            needleColor = sharedPrefs.analogNeedleColor,
                            widgetFontName = sharedPrefs.widgetFontStyle,
                            isBackgroundChangeable = sharedPrefs.isBackgroundChangeable,
                            cameraImageBgPath = sharedPrefs.bgImageUri.toString(),
                            shaderTextColor = sharedPrefs.textShaderColor,
                            quoteText = sharedPrefs.quoteText,
                            widgetVisibilityTheme = sharedPrefs.visibilityOfWidgetTheme.toString()
                        )
                        sharedPrefs.saveWidgetConfigForAnalog(context, config)
                    }

                    // Resource id 0 counts as unset and falls back to bundled drawables; the
                    // second hand always uses the minute_hand drawable regardless of config.
                    val widgetBgImg = config.widgetBackgroundImage ?: R.drawable.bg_1
                    val analogDialer = config.analogDialerImage.takeIf { it != 0 } ?: R.drawable.dial_1
                    val hourHand = config.analogHourHandImage.takeIf { it != 0 } ?: R.drawable.hour_hand
                    val minuteHand = config.analogMinuteHandImage.takeIf { it != 0 } ?: R.drawable.minute_hand
                    val secondHand = R.drawable.minute_hand

                    // A null path becomes the text "null", so the check below treats a null path
                    // and a stringified null Uri the same way: no gallery image.
                    val bgImageUriString = config.cameraImageBgPath ?: "null"
                    val shaderTextColor = config.shaderTextColor

                    var backgroundBitmap: Bitmap? = null

                    if (bgImageUriString.isNotEmpty() && bgImageUriString != "null") {
                        try {
                            // Load background with RGB_565 and scale to match widget size
                            val bgOptions = BitmapFactory.Options().apply {
                                // Sample size 2 halves each dimension and RGB_565 stores 2 bytes
                                // per pixel with no alpha; a 2000x1500 photo decodes at 1000x750,
                                // then is stretched to 588x588 without keeping its aspect ratio.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            backgroundBitmap = BitmapFactory.decodeFile(bgImageUriString, bgOptions)?.let {
                                // Scale to a fixed 588x588 size
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${e.message}")
                            backgroundBitmap = null
                        }
                    }

                    var dialerBitmap = BitmapFactory.decodeResource(context.resources, analogDialer)
                    var hourHandBitmap = BitmapFactory.decodeResource(context.resources, hourHand)
                    var minuteHandBitmap = BitmapFactory.decodeResource(context.resources, minuteHand)
                    var secondHandBitmap = BitmapFactory.decodeResource(context.resources, secondHand)

                    // shaderTextColor is used as a drawable resource id, not a color; 0 means no
                    // shader.
                    if (shaderTextColor != 0) {
                        try {
                            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderTextColor)
                            val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                // CLAMP draws the shader image once from the top-left corner at
                                // its own size and repeats its edge pixels beyond that, so the
                                // texture is not scaled to each target bitmap.
                                shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            }
                            // A null result from applyShaderToImage is left for safeScaleBitmap to
                            // replace with the fallback drawable.
                            dialerBitmap = dialerBitmap?.let { applyShaderToImage(context, it, shaderPaint) }
                            hourHandBitmap = hourHandBitmap?.let { applyShaderToImage(context, it, shaderPaint) }
                            minuteHandBitmap = minuteHandBitmap?.let { applyShaderToImage(context, it, shaderPaint) }
                            secondHandBitmap = secondHandBitmap?.let { applyShaderToImage(context, it, shaderPaint) }
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${e.message}")
                        }
                    }

                    val dialerScaled = safeScaleBitmap(dialerBitmap, 400, 400, R.drawable.dial_1, context)
                    val hourHandScaled = safeScaleBitmap(hourHandBitmap, 400, 400, R.drawable.hour_hand, context)
                    val minuteHandScaled = safeScaleBitmap(minuteHandBitmap, 400, 400, R.drawable.minute_hand, context)
                    // The second hand is scaled to 450 px while the dial and the other hands are
                    // 400 px, so the layout presumably sizes its view to suit.
                    val secondHandScaled = safeScaleBitmap(secondHandBitmap, 450, 450, R.drawable.minute_hand, context)

                    // The cache is filled before the UI push, so time-only ticks can start
                    // rotating hands even if the push below fails.
                    widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                        background = backgroundBitmap,
                        dialer = dialerScaled,
                        hourHand = hourHandScaled,
                        minuteHand = minuteHandScaled,
                        secondHand = secondHandScaled
                    )

                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.customized_small_analog_clock_widget)
                            if (backgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.analog_backgroundImage, backgroundBitmap)
                            } else {
                                views.setImageViewResource(R.id.analog_backgroundImage, widgetBgImg)
                            }

                            val cal = Calendar.getInstance()
                            // For 14:30:15 the hour is 2, so the hour hand gets (2 + 30/60) * 30 =
                            // 75 degrees, the minute hand 30 * 6 = 180, and the second hand 15 * 6
                            // = 90. The minute hand does not move between whole minutes.
                            val hour = cal.get(Calendar.HOUR_OF_DAY) % 12
                            val minute = cal.get(Calendar.MINUTE)
                            val second = cal.get(Calendar.SECOND)

                            views.setImageViewBitmap(R.id.hourHand, rotateHand(hourHandScaled, ((hour + minute / 60.0) * 30.0).toFloat()))
                            views.setImageViewBitmap(R.id.minuteHand, rotateHand(minuteHandScaled, minute * 6.0f))
                            views.setImageViewBitmap(R.id.secondHand, rotateHand(secondHandScaled, second * 6.0f))

                            val widgetBgColor = config.widgetBgColor ?: ""
                            val dialerColor = config.dialerColor ?: ""
                            val needleColor = config.needleColor ?: ""
                            val isBackgroundChangeable = config.isBackgroundChangeable

                            // An empty or unparsable color string gives null, which skips that
                            // color filter instead of failing the whole update.
                            val parsedWidgetBgColor = if (widgetBgColor.isNotEmpty()) try { Color.parseColor(widgetBgColor) } catch (e: IllegalArgumentException) { null } else null
                            val parsedDialerColor = if (dialerColor.isNotEmpty()) try { Color.parseColor(dialerColor) } catch (e: IllegalArgumentException) { null } else null
                            val parsedNeedleColor = if (needleColor.isNotEmpty()) try { Color.parseColor(needleColor) } catch (e: IllegalArgumentException) { null } else null

                            // The background tint is applied only when the config marks the
                            // background as changeable.
                            parsedWidgetBgColor?.let {
                                if (isBackgroundChangeable) views.setInt(R.id.analog_backgroundImage, "setColorFilter", it)
                            }
                            parsedDialerColor?.let { views.setInt(R.id.clockFace, "setColorFilter", it) }
                            parsedNeedleColor?.let {
                                views.setInt(R.id.hourHand, "setColorFilter", it)
                                views.setInt(R.id.minuteHand, "setColorFilter", it)
                                views.setInt(R.id.secondHand, "setColorFilter", it)
                            }
                            views.setImageViewBitmap(R.id.clockFace, dialerScaled)

                            // A full update replaces the widget's whole view tree, so every
                            // property set earlier in this block must be set again here each time.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                        } catch (e: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${e.message}")
                        }
                    }
                }
            }
        }

        /**
         * Runs on every tick, so it avoids disk and decoding work and only rotates the cached
         * bitmaps.
         */
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            for (id in appWidgetIds) {
                val bitmaps = widgetBitmapCache[id]
                if (bitmaps == null) {
                    Log.i("AnalogClockWidget", "Cache missing for $id - scheduling async full update")
                    // The full update runs asynchronously; ticks that arrive before it fills the
                    // cache each schedule another one.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallAnalog(context, appWidgetManager, id)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.customized_small_analog_clock_widget)
                    val cal = Calendar.getInstance()
                    val hour = cal.get(Calendar.HOUR_OF_DAY) % 12
                    val minute = cal.get(Calendar.MINUTE)
                    val second = cal.get(Calendar.SECOND)

                    val newHour = rotateHand(bitmaps.hourHand, ((hour + minute / 60.0) * 30.0).toFloat())
                    val newMinute = rotateHand(bitmaps.minuteHand, minute * 6.0f)
                    val newSecond = rotateHand(bitmaps.secondHand, second * 6.0f)

                    views.setImageViewBitmap(R.id.hourHand, newHour)
                    views.setImageViewBitmap(R.id.minuteHand, newMinute)
                    views.setImageViewBitmap(R.id.secondHand, newSecond)
                    // A partial update merges only the three hand images into the existing views,
                    // keeping the background, dial and color filters from the last full update.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)
                } catch (e: Throwable) {
                    Log.w("AnalogClockWidget", "Time-only update failed for $id: ${e.message}")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallAnalog(context, appWidgetManager, id)
                    }
                }
            }
        }

        /**
         * The output has the same size as the input and is rotated about its center; anything that
         * turns outside the square is cropped, while content inside the inscribed circle is kept.
         */
        private fun rotateHand(bitmap: Bitmap, angle: Float): Bitmap {
            // createBitmap defaults to ARGB_8888, so the area around the hand stays transparent
            // over the dial.
            val output = createBitmap(bitmap.width, bitmap.height)
            val canvas = Canvas(output)
            val matrix = Matrix().apply { postRotate(angle, bitmap.width / 2f, bitmap.height / 2f) }
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(bitmap, matrix, paint)
            return output
        }

        /**
         * Tries three sources in turn: scale the given bitmap, else decode and scale the fallback
         * drawable, else return a blank RGB_565 bitmap of the requested size so callers always get
         * a non-null result.
         */
        private fun safeScaleBitmap(src: Bitmap?, width: Int, height: Int, fallbackResId: Int, context: Context): Bitmap {
            return if (src != null && src.width > 0 && src.height > 0) Bitmap.createScaledBitmap(src, width, height, true)
            else {
                val fallback = BitmapFactory.decodeResource(context.resources, fallbackResId)
                if (fallback != null && fallback.width > 0 && fallback.height > 0)
                    Bitmap.createScaledBitmap(fallback, width, height, true)
                else createBitmap(width, height, Bitmap.Config.RGB_565)
            }
        }

        /**
         * Fills a canvas of the image's size with the shader, then draws the original with DST_IN.
         * This keeps the shader's colors only where the original has alpha, so the image's
         * silhouette is filled with the shader texture.
         */
        private fun applyShaderToImage(context: Context, original: Bitmap?, shaderPaint: Paint): Bitmap? {
            // Returns null for missing or empty input, and returns the unchanged original if
            // drawing throws.
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }

            return try {
                val output = createBitmap(original.width, original.height)
                val canvas = Canvas(output)
                canvas.drawRect(0f, 0f, original.width.toFloat(), original.height.toFloat(), shaderPaint)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
                canvas.drawBitmap(original, 0f, 0f, paint)
                output
            } catch (e: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${e.message}")
                original
            }
        }

        // Clears the cached bitmaps of a single widget
        fun clearWidgetCache(widgetId: Int) {
            widgetBitmapCache.remove(widgetId)
            Log.i("AnalogClockWidget", "Cleared cache for widget $widgetId")
        }
    }

    /**
     * Runs when the last instance is removed; periodic updates are stopped before the cache is
     * cleared.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")

        ClockServiceManager.stopWidgetUpdate(context, CustomizedSmallAnalogClockWidget::class.java)
        widgetBitmapCache.clear()

    }

    /**
     * Requests a start of the clock update service for this widget.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        // The extras name this provider class, a 1000 ms interval and time-only mode, matching the
        // values passed to ClockServiceManager in onEnabled.
        val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", CustomizedSmallAnalogClockWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }

        try {
            // On Android 8.0+, use startForegroundService since the service is a foreground service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: Exception) {
            // Failures to start the service, such as background start restrictions, are only
            // printed, and the widget keeps its last drawn state.
            e.printStackTrace()
        }
    }
}
