/*
 * Draws a medium analog clock home-screen widget in two paths. The full redraw loads the widget's
 * config and decodes the background, dial and hand images. It can tint them with a shader image,
 * scales them and stores them by widget id in a shared in-memory cache. It then pushes a complete
 * layout with the hands turned to the current time. The time-only path runs when an update
 * broadcast carries the time_only mode. It reuses the cached bitmaps, rotates just the three hands
 * and sends a partial update. If a widget has no cache entry, or its update fails, that path falls
 * back to a full redraw. onEnabled starts one-second ticks in time-only mode, and onDisabled stops
 * them and empties the cache.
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

class CustomizedMediumAnalogClockWidget : AppWidgetProvider() {

    /**
     * A new AppWidgetProvider instance is created for each broadcast, so shared state and helpers
     * sit in the companion object. That lets the bitmap cache outlive a single onReceive within
     * the same process.
     */
    companion object {
        /**
         * onReceive compares the EXTRA_UPDATE_MODE string extra with this value to choose the
         * hands-only path. Any other value, or no value, leads to a full onUpdate.
         */
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * background is nullable because it is only set when a gallery file decodes; otherwise the
         * layout shows a drawable resource. The other four are non-null because safeScaleBitmap
         * always returns a bitmap.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,        // clockFace (dial)
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )
        /**
         * The full redraw writes this on an IO thread, and updateHandsOnly reads it on whatever
         * thread runs onReceive, so a concurrent map is used. Entries are removed by
         * clearWidgetCache and all dropped by onDisabled.
         */
        val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()

        // full redraw: load config and images, cache them, then update the widget
        internal fun companionUpdateFullMediumAnalog(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            /**
             * The coroutine starts on Main but moves straight to IO for preference reads and
             * bitmap decoding. The scope is not kept, so nothing cancels the job once launched.
             */
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val myPrefs = MySharedPreferences(context)
                    // When this widget id has no saved config, a default is built from the global
                    // preference values and saved. Later redraws for the same id then read the
                    // stored copy.
                    val config = myPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                        ?: WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "AnalogCube$appWidgetId",
                            widgetBackgroundImage = myPrefs.getBgImageDrawable(),
                            analogDialerImage = myPrefs.getAnalogDialer(),
                            analogHourHandImage = myPrefs.getAnalogHourHand(),
                            analogMinuteHandImage = myPrefs.getAnalogMinuteHand(),
                            analogSecondHandImage = myPrefs.getAnalogSecondHand(),
                            widgetBgColor = myPrefs.getWidgetBgColor(),
                            widgetTextColor = myPrefs.getWidgetTextColor(),
                            widgetTextSize = myPrefs.getWidgetTextSize(),
                            dialerColor = myPrefs.getDialerColor(),
                            needleColor = myPrefs.getAnalogNeedleColor(),
                            widgetFontName = myPrefs.getWidgetFontStyle(),
                            isBackgroundChangeable = myPrefs.getIsBackgroundChangeable(),
                            cameraImageBgPath = myPrefs.getBgImageUri().toString(),
                            shaderTextColor = myPrefs.getTextShaderColor(),
                            quoteText = myPrefs.getQuoteText(),
                            widgetVisibilityTheme = myPrefs.getVisibilityOfWidgetTheme().toString()
                        ).also { newConfig ->
                            myPrefs.saveWidgetConfigForAnalog(context, newConfig)
                        }

                    // This resource is only used when no gallery background bitmap was produced
                    // below.
                    val customBg = config.widgetBackgroundImage ?: R.drawable.bg_1

                    // Choose the correct hand/dialer resources (0 means not set)
                    val dialerRes = config.analogDialerImage?.takeIf { it != 0 } ?: R.drawable.dial_1
                    // A stored id of 0 is treated the same as null and falls back to the bundled
                    // hand image.
                    val hourHandRes = config.analogHourHandImage?.takeIf { it != 0 } ?: R.drawable.hour_hand
                    val minuteHandRes = config.analogMinuteHandImage?.takeIf { it != 0 } ?: R.drawable.minute_hand
                    val secondHandRes = R.drawable.minute_hand // second hand reuses the minute hand image
                    // A missing path becomes the text "null", so the check below skips decoding
                    // both for null and for a literal "null" string.
                    val cameraPath = config.cameraImageBgPath ?: "null"
                    // A value of 0 means no shader; any other value is decoded as a drawable
                    // resource id below.
                    val shaderRes = config.shaderTextColor

                    // Prepare variables
                    var backgroundBitmap: Bitmap? = null
                    var dialerBitmap: Bitmap? = null
                    var hourHandBitmap: Bitmap? = null
                    var minuteHandBitmap: Bitmap? = null
                    var secondHandBitmap: Bitmap? = null

// Load background from gallery if exists, else use resource
                    if (cameraPath.isNotEmpty() && cameraPath != "null") {
                        // Decoding with inSampleSize 2 halves each side, and RGB_565 drops alpha
                        // to reduce memory. The result is then scaled to 588x588. If decodeFile
                        // returns null or anything throws, backgroundBitmap stays null and the
                        // resource background is used.
                        backgroundBitmap = try {
                            val options = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            val loaded = BitmapFactory.decodeFile(cameraPath, options)?.let {
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                            loaded
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${e.message}")
                            null
                        }
                    }

// Load analog hands
                    dialerBitmap = BitmapFactory.decodeResource(context.resources, dialerRes)
                    hourHandBitmap = BitmapFactory.decodeResource(context.resources, hourHandRes)
                    minuteHandBitmap = BitmapFactory.decodeResource(context.resources, minuteHandRes)
                    secondHandBitmap = BitmapFactory.decodeResource(context.resources, secondHandRes)

// Apply shader if exists
                    if (shaderRes != 0) {
                        try {
                            val shaderSrc = BitmapFactory.decodeResource(context.resources, shaderRes)
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                shader = BitmapShader(shaderSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            }
                            // Clip shader to the dialer and hands
                            dialerBitmap = dialerBitmap?.let { applyShaderToImage(context, it, paint) }
                            // If applyShaderToImage returns null for an empty image, the variable
                            // becomes null and safeScaleBitmap later substitutes the fallback
                            // resource.
                            hourHandBitmap = hourHandBitmap?.let { applyShaderToImage(context, it, paint) }
                            minuteHandBitmap = minuteHandBitmap?.let { applyShaderToImage(context, it, paint) }
                            secondHandBitmap = secondHandBitmap?.let { applyShaderToImage(context, it, paint) }
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${t.message}")
                        }
                    }

// Scale hands & dialer
                    val dialerShaded = safeScaleBitmap(dialerBitmap, 400, 400, R.drawable.dial_1, context)
                    val hourScaled = safeScaleBitmap(hourHandBitmap, 400, 400, R.drawable.hour_hand, context)
                    val minuteScaled = safeScaleBitmap(minuteHandBitmap, 400, 400, R.drawable.minute_hand, context)
                    val secondScaled = safeScaleBitmap(secondHandBitmap, 450, 450, R.drawable.minute_hand, context)

// Cache scaled bitmaps
                    widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                        background = backgroundBitmap,
                        dialer = dialerShaded,
                        hourHand = hourScaled,
                        minuteHand = minuteScaled,
                        secondHand = secondScaled
                    )

                    // RemoteViews is built and sent on Main, inside the IO block, using the locals
                    // computed above rather than reading back from the cache.
                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.customized_medium_analog_clock_widget)

                            // Background
                            backgroundBitmap?.let { views.setImageViewBitmap(R.id.analog_backgroundImage, it) }
                                ?: views.setImageViewResource(R.id.analog_backgroundImage, customBg)

                            // Initial rotations
                            val calendar = Calendar.getInstance()
                            // Mapping a 24-hour value onto the 12-hour dial: 15 becomes 3, and
                            // both 0 and 12 become 0.
                            val hour = calendar.get(Calendar.HOUR_OF_DAY) % 12
                            val minute = calendar.get(Calendar.MINUTE)
                            val second = calendar.get(Calendar.SECOND)

                            // The hour hand moves 30 degrees per hour plus a fraction from the
                            // minutes; minute / 60.0 is floating division. For example, 3:30 gives
                            // (3 + 0.5) * 30 = 105 degrees.
                            views.setImageViewBitmap(R.id.hourHand, rotateHand(hourScaled, ((hour + minute / 60.0) * 30.0).toFloat()))
                            // Six degrees per minute and per second, so 45 minutes gives 270
                            // degrees. The hands step in whole units with no sub-minute or
                            // sub-second motion.
                            views.setImageViewBitmap(R.id.minuteHand, rotateHand(minuteScaled, minute * 6f))
                            views.setImageViewBitmap(R.id.secondHand, rotateHand(secondScaled, second * 6f))

                            // Apply colors safely
                            val parseColorSafe = { hex: String? ->
                                hex?.takeIf { it.isNotEmpty() }?.let {
                                    try { Color.parseColor(it) } catch (e: IllegalArgumentException) { null }
                                }
                            }

                            val bgColorInt = parseColorSafe(config.widgetBgColor)
                            val dialerColorInt = parseColorSafe(config.dialerColor)
                            val needleColorInt = parseColorSafe(config.needleColor)
                            val isBgChangeable = config.isBackgroundChangeable

                            try {
                                // The background colour filter applies only when the config marks
                                // the background as changeable, even if a valid colour is stored.
                                if (bgColorInt != null && isBgChangeable)
                                    views.setInt(R.id.analog_backgroundImage, "setColorFilter", bgColorInt)

                                if (dialerColorInt != null)
                                    views.setInt(R.id.clockFace, "setColorFilter", dialerColorInt)

                                if (needleColorInt != null) {
                                    // One needle colour tints all three hands, on top of any
                                    // shader already baked into their bitmaps.
                                    views.setInt(R.id.hourHand, "setColorFilter", needleColorInt)
                                    views.setInt(R.id.minuteHand, "setColorFilter", needleColorInt)
                                    views.setInt(R.id.secondHand, "setColorFilter", needleColorInt)
                                }

                                // updateAppWidget replaces the whole widget layout, unlike the
                                // partial update used for ticks.
                                views.setImageViewBitmap(R.id.clockFace, dialerShaded)

                                val manager = AppWidgetManager.getInstance(context)
                                manager.updateAppWidget(appWidgetId, views)
                            } catch (t: Throwable) {
                                Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                            }

                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        // Quick rotations: only use cached assets
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            // Each id is handled on its own, so a missing cache or failure for one widget does not
            // stop the others from ticking.
            for (widgetId in appWidgetIds) {
                val cache = widgetBitmapCache[widgetId]
                if (cache == null) {
                    // The full redraw launches its own coroutine, so this tick does not wait. The
                    // id is skipped this round, and later ticks reuse the cache once the redraw
                    // stores it.
                    Log.i("AnalogClockWidget", "Cache missing for $widgetId - scheduling async full update")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumAnalog(context, appWidgetManager, widgetId)
                    }
                    continue
                }
                try {
                    // A fresh RemoteViews with only the three hand bitmaps set.
                    // partiallyUpdateAppWidget merges these into the current layout, leaving the
                    // background, dial and colour filters from the last full redraw in place.
                    val views = RemoteViews(context.packageName, R.layout.customized_medium_analog_clock_widget)
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY) % 12
                    val minute = calendar.get(Calendar.MINUTE)
                    val second = calendar.get(Calendar.SECOND)

                    val hrRot = ((hour + minute / 60.0) * 30.0).toFloat()
                    val minRot = minute * 6f
                    val secRot = second * 6f

                    // A new rotated bitmap is built from the cached, unrotated image each tick.
                    // Rotation never builds on the previous angle, so errors cannot accumulate.
                    val hourBmp = rotateHand(cache.hourHand, hrRot)
                    val minuteBmp = rotateHand(cache.minuteHand, minRot)
                    val secondBmp = rotateHand(cache.secondHand, secRot)

                    views.setImageViewBitmap(R.id.hourHand, hourBmp)
                    views.setImageViewBitmap(R.id.minuteHand, minuteBmp)
                    views.setImageViewBitmap(R.id.secondHand, secondBmp)

                    appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
                } catch (t: Throwable) {
                    Log.w("AnalogClockWidget", "Time-only update failed for $widgetId: ${t.message}")
                    // Any failure here, such as a bad bitmap or a rejected update, triggers a full
                    // redraw that rebuilds this widget's cache entry.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumAnalog(context, appWidgetManager, widgetId)
                    }
                }
            }
        }

        /**
         * The output has the same size as the input and rotates about its centre. Corners that
         * turn outside the square are cut off, so a hand image must have its pivot at the centre
         * of the bitmap. For example, at 90 degrees a 400x400 hand pointing up ends up pointing
         * right in the same 400x400 frame.
         */
        private fun rotateHand(original: Bitmap, angle: Float): Bitmap {
            val rotated = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(rotated)
            val matrix = Matrix()
            matrix.postRotate(angle, original.width / 2f, original.height / 2f)
            canvas.drawBitmap(original, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            return rotated
        }

        private fun safeScaleBitmap(
            src: Bitmap?,
            width: Int,
            height: Int,
            fallbackRes: Int,
            context: Context
        ): Bitmap {
            // The result is never null. It uses the source if it has positive size, otherwise the
            // fallback resource, and otherwise a blank bitmap of the requested size.
            return if (src != null && src.width > 0 && src.height > 0) {
                Bitmap.createScaledBitmap(src, width, height, true)
            } else {
                val fallback = BitmapFactory.decodeResource(context.resources, fallbackRes)
                if (fallback != null && fallback.width > 0 && fallback.height > 0) {
                    Bitmap.createScaledBitmap(fallback, width, height, true)
                } else {
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                }
            }
        }

        private fun applyShaderToImage(context: Context, original: Bitmap?, paint: Paint): Bitmap? {
            // Returns null for a missing or zero-size input, which callers pass to safeScaleBitmap
            // to fall back.
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }
            return try {
                val result = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                // The shader first fills the whole canvas. DST_IN then keeps those pixels only
                // where the original image has alpha, scaled by that alpha, so the shader picture
                // takes the outline of the dial or hand.
                canvas.drawRect(0f, 0f, original.width.toFloat(), original.height.toFloat(), paint)
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                }
                canvas.drawBitmap(original, 0f, 0f, maskPaint)
                result
            } catch (t: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${t.message}")
                // On failure the untinted original is returned, so the widget still draws the
                // plain image.
                original
            }
        }

        /**
         * After removal, the next time-only tick for this id finds no entry and schedules a full
         * redraw.
         */
        fun clearWidgetCache(widgetId: Int) {
            widgetBitmapCache.remove(widgetId)
            Log.i("AnalogClockWidget", "Cleared cache for widget $widgetId")
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")
        // Only update broadcasts are acted on here. The id list comes from this provider's
        // component, so every instance is updated, not just ids named in the intent.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CustomizedMediumAnalogClockWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (updateMode == UPDATE_MODE_TIME_ONLY) updateHandsOnly(context, appWidgetManager, appWidgetIds)
            else onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    /**
     * Each call starts its own coroutine and returns at once, so onUpdate ends before any widget
     * is redrawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$id")
            companionUpdateFullMediumAnalog(context, appWidgetManager, id)
        }
    }

    /**
     * onEnabled runs when the first instance of this provider is added. It asks
     * ClockServiceManager to send updates every 1000 ms in time-only mode, which onReceive routes
     * to updateHandsOnly.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockServiceManager.startWidgetUpdate(
            context = context,
            widgetClass = CustomizedMediumAnalogClockWidget::class.java,
            updateInterval = 1000L,
            updateMode = UPDATE_MODE_TIME_ONLY
        )
    }

    /**
     * onDisabled runs when the last instance is removed. Clearing the cache afterwards releases
     * every cached bitmap, since no widget ids of this provider remain.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        ClockServiceManager.stopWidgetUpdate(context, CustomizedMediumAnalogClockWidget::class.java)
        // clear all analog cache on last removal
        widgetBitmapCache.clear()
    }

    // start the update service (pass update_mode)
    private fun ensureUpdateServiceRunning(context: Context) {
        // The intent carries the provider class name, a 1000 ms interval and the time-only mode
        // under the same extra key onReceive reads.
        val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", CustomizedMediumAnalogClockWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }
        try {
            // From Android O onward a background start must use startForegroundService; older
            // versions use a plain startService. Any exception is printed and swallowed, so the
            // caller sees no failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
