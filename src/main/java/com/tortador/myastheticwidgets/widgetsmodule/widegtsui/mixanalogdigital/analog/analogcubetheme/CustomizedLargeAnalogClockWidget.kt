/*
 * Draws an analog clock home-screen widget: it decodes dial and hand drawables, can tint them
 * through a bitmap shader, scales them once and caches them per widget id. A full update, from
 * onUpdate or from update broadcasts without the time-only mode, reads or seeds the widget config
 * in MySharedPreferences. It then builds the bitmaps on the IO dispatcher and stores them in
 * widgetBitmapCache, and on the main thread pushes RemoteViews with the background, dial, colour
 * filters and rotated hands. Time-only broadcasts, requested from onEnabled at 1000 ms, rotate
 * only the cached hands and partially update. A missing cache entry or a failed tick falls back to
 * a full update.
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

class CustomizedLargeAnalogClockWidget : AppWidgetProvider() {

    /**
     * super already routes the standard widget broadcasts to onUpdate, onEnabled and onDisabled;
     * this override adds a second pass for update broadcasts so they can choose between the
     * time-only and the full path.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Ids come from the provider component, not from the intent extras, so every placed
            // instance of this provider is refreshed on each broadcast.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, CustomizedLargeAnalogClockWidget::class.java)
            )
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            // A missing extra or any value other than the time-only constant takes the full
            // rebuild path.
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                // Quick path: only update hand bitmaps from cache
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                // Full update
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    /**
     * Each id starts its own coroutine, so this returns before any bitmap is built; the widget
     * keeps its previous content until that coroutine posts new RemoteViews.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Schedule full update (this may run async)
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$appWidgetId")
            companionUpdateFullLargeAnalog(context, appWidgetManager, appWidgetId)

        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Runs when the first instance is placed; it registers periodic broadcasts for this
        // provider at 1000 ms, one per second-hand step, tagged with the time-only mode so each
        // tick goes through updateHandsOnly.
        ClockServiceManager.startWidgetUpdate(
            context,
            CustomizedLargeAnalogClockWidget::class.java,
            updateInterval = 1000,
            UPDATE_MODE_TIME_ONLY
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")

        // Runs when the last instance is removed; stopping the ticks before clearing the cache
        // keeps a late tick from finding no entry and starting a full rebuild.
        ClockServiceManager.stopWidgetUpdate(context, CustomizedLargeAnalogClockWidget::class.java)

        widgetBitmapCache.clear()
    }

    /**
     * Builds an explicit ClockUpdateService intent carrying the provider class name, a 1000 ms
     * interval and the time-only mode. On API 26 and later it is started as a foreground service,
     * and any exception from the start is printed and swallowed.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        val updateIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", CustomizedLargeAnalogClockWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, updateIntent)
            } else {
                context.startService(updateIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * A sender must use exactly these key and value strings to reach the quick path; any
         * mismatch lands in the full update.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        // Cache structure: per widget store base bitmaps (scaled)
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()

        /**
         * Holds bitmaps that are already scaled but not rotated; background is null unless a
         * gallery file was loaded, because resource backgrounds are set by id instead.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )

        // Full update — defends against missing resources/bitmaps and uses scaled images
        internal fun companionUpdateFullLargeAnalog(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // perform pre-load / scaling off the main thread
            CoroutineScope(Dispatchers.Main).launch {
                // The launch starts on Main but the whole body moves to IO for preference reads
                // and decoding, and only the RemoteViews step switches back to Main.
                withContext(Dispatchers.IO) {
                    val preferences = MySharedPreferences(context)
                    var widgetConfigModel =
                        preferences.getWidgetConfigForAnalog(context, appWidgetId)

                    // First full update for an id: a config is seeded from the current global
                    // preference values, named "AnalogCube" plus the id, and saved so later
                    // updates read this per-widget copy.
                    if (widgetConfigModel == null) {
                        widgetConfigModel = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "AnalogCube$appWidgetId",
                            preferences.bgImageDrawable,
                            preferences.analogDialer,
                            preferences.analogHourHand,
                            preferences.analogMinuteHand,
                            preferences.analogSecondHand,

                            preferences.widgetBgColor,
                            preferences.widgetTextColor,
                            preferences.widgetTextSize,
                            preferences.dialerColor,
                            preferences.analogNeedleColor,
                            preferences.widgetFontStyle,
                            preferences.getIsBackgroundChangeable(),
                            preferences.bgImageUri.toString(),
                            preferences.textShaderColor,
                            preferences.quoteText,
                            preferences.visibilityOfWidgetTheme.toString()

                        )
                        preferences.saveWidgetConfigForAnalog(
                            context,
                            widgetConfigModel
                        )
                    }

                    // defensive defaults (avoid 0 res ids)
                    val bgImageRes =
                        widgetConfigModel.widgetBackgroundImage ?: R.drawable.bg_1
                    // For example, a stored dial id of 0 becomes dial_1, since decoding resource 0
                    // cannot succeed.
                    val analogDialerRes =
                        widgetConfigModel.analogDialerImage.let { if (it == null || it == 0) R.drawable.dial_1 else it }
                    val analogHourHandRes =
                        widgetConfigModel.analogHourHandImage.let { if (it == null || it == 0) R.drawable.hour_hand else it }
                    val analogMinuteHandRes =
                        widgetConfigModel.analogMinuteHandImage.let { if (it == null || it == 0) R.drawable.minute_hand else it }
                    // The second hand is decoded from the minute-hand drawable; it differs only by
                    // its larger 450 px scale below.
                    val analogSecondHandRes =
                        R.drawable.minute_hand


                    // A missing path becomes the literal string "null", the same text Kotlin's
                    // toString gives for a null value when the default config is seeded; the check
                    // below skips both.
                    val cameraImageBgUri = widgetConfigModel.cameraImageBgPath ?: "null"


                    // Used as a drawable resource id for the shader image, not as a colour; 0
                    // means no shader.
                    val shaderTextColor = widgetConfigModel.shaderTextColor




                    var galleryBitmapFull: Bitmap? = null
                    // The stored value is read as a filesystem path by decodeFile; decodeFile
                    // returns null for unreadable files, which leaves the resource background in
                    // use.
                    if (!cameraImageBgUri.isNullOrEmpty() && cameraImageBgUri != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {
                                // Sample size 2 halves each side and RGB_565 uses 2 bytes per
                                // pixel with no alpha. For example, a 4000x3000 photo decodes at
                                // 2000x1500 and is then stretched to 588x588 whatever its aspect
                                // ratio.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            var b = BitmapFactory.decodeFile(cameraImageBgUri, opts)
                            if (b != null) {
                                b = Bitmap.createScaledBitmap(b, 588, 588, true)
                            }
                            galleryBitmapFull = b
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${e.message}")
                            galleryBitmapFull = null
                        }
                    }

                    // Only the gallery image is cached as the background; the resource fallback is
                    // applied by id further down and stays null in the cache.
                    var backgroundImageBitmap: Bitmap? = galleryBitmapFull

                    // decodeResource can return null, so these stay nullable until safeScaleBitmap
                    // substitutes its defaults.
                    var rawDialer =
                        BitmapFactory.decodeResource(context.resources, analogDialerRes)
                    var rawHour =
                        BitmapFactory.decodeResource(context.resources, analogHourHandRes)
                    var rawMinute =
                        BitmapFactory.decodeResource(context.resources, analogMinuteHandRes)
                    var rawSecond =
                        BitmapFactory.decodeResource(context.resources, analogSecondHandRes)


                    // One paint serves all four images, and a BitmapShader is anchored at each
                    // canvas origin. Each image therefore gets the top-left region of the shader
                    // image at its own size, with CLAMP repeating edge pixels past its borders.
                    if (shaderTextColor != 0) {
                        try {
                            val shaderBmp = BitmapFactory.decodeResource(context.resources, shaderTextColor)
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                            // Create a BitmapShader using CLAMP so it covers the entire image
                            val shader = BitmapShader(
                                shaderBmp,
                                Shader.TileMode.CLAMP,
                                Shader.TileMode.CLAMP
                            )
                            paint.shader = shader

                            // Apply shader to images (helper does DST_IN masking)
                            if (rawDialer != null) rawDialer =
                                applyShaderToImage(context, rawDialer, paint)
                            // Images are replaced in order, so an exception part-way leaves the
                            // earlier ones shaded and the later ones raw.
                            if (rawHour != null) rawHour =
                                applyShaderToImage(context, rawHour, paint)
                            if (rawMinute != null) rawMinute =
                                applyShaderToImage(context, rawMinute, paint)
                            if (rawSecond != null) rawSecond =
                                applyShaderToImage(context, rawSecond, paint)

                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${e.message}")
                        }
                    }




                    // Scale source bitmaps to consistent target sizes to avoid expensive scaling per tick.
                    val targetDialSize = 500 // px; tune as needed
                    val targetHandSize = 400 // px; tune as needed
                    // createScaledBitmap ignores aspect ratio, so non-square drawables are
                    // stretched to these squares. A null or zero-size source falls back to the
                    // same default drawables used for the resource ids.
                    val scaledDialer =
                        safeScaleBitmap(rawDialer, targetDialSize, targetDialSize, R.drawable.dial_1, context)
                    val scaledHour =
                        safeScaleBitmap(rawHour, targetHandSize, targetHandSize, R.drawable.hour_hand, context)
                    val scaledMinute =
                        safeScaleBitmap(rawMinute, targetHandSize, targetHandSize, R.drawable.minute_hand, context)



                    // The second hand gets 450 px against 400 px for the other hands, so the same
                    // drawable shows at 1.125 times the minute hand's size.
                    val scaledSecond =
                        safeScaleBitmap(rawSecond, 450, 450, R.drawable.minute_hand, context)

                    // store into cache for fast updates
                    widgetBitmapCache[appWidgetId] =
                        WidgetBitmaps(backgroundImageBitmap, scaledDialer, scaledHour, scaledMinute, scaledSecond)

                    // Build view and update UI on main thread
                    withContext(Dispatchers.Main) {
                        try {
                            // A fresh RemoteViews is built each time, so updateAppWidget below
                            // replaces every property set by earlier full or partial updates.
                            val views = RemoteViews(context.packageName, R.layout.customized_large_analog_clock_widget)

                            // Background image: gallery or resource fallback
                            if (backgroundImageBitmap != null) {
                                views.setImageViewBitmap(R.id.analog_backgroundImage, backgroundImageBitmap)
                            } else {
                                views.setImageViewResource(R.id.analog_backgroundImage, bgImageRes)
                            }
                            // COMPUTE angles
                            val calendar = Calendar.getInstance()
                            // HOUR_OF_DAY % 12 maps 0–23 onto 0–11; at 15:30:45 this gives hour 3,
                            // minute 30, second 45.
                            val hour = calendar.get(Calendar.HOUR_OF_DAY) % 12
                            val minute = calendar.get(Calendar.MINUTE)
                            val second = calendar.get(Calendar.SECOND)

                            // Float plus Double yields a Double, hence the later toFloat. For
                            // 15:30:45: hour (3 + 0.5) × 30 = 105°, minute 30 × 6 = 180°, second
                            // 45 × 6 = 270°. The hour hand creeps with minutes; the minute hand
                            // moves in whole-minute steps.
                            val hourAngle = (hour.toFloat() + (minute.toDouble() / 60)) * 30f
                            val minuteAngle = minute * 6f
                            val secondAngle = second * 6f



                            // rotate bitmaps
                            val rotatedHour = rotateHand(scaledHour, hourAngle.toFloat())
                            // Angle 0 leaves a drawable as drawn, so the hand images must point at
                            // twelve with their pivot at the image centre for these angles to read
                            // as clock time.
                            val rotatedMinute = rotateHand(scaledMinute, minuteAngle)
                            val rotatedSecond = rotateHand(scaledSecond, secondAngle)

                            // set hands
                            views.setImageViewBitmap(R.id.hourHand, rotatedHour)
                            views.setImageViewBitmap(R.id.minuteHand, rotatedMinute)
                            views.setImageViewBitmap(R.id.secondHand, rotatedSecond)

                            // A null colour becomes an empty string, which is treated as no tint.
                            val bgColor = widgetConfigModel.widgetBgColor ?: ""
                            val dialerColor = widgetConfigModel.dialerColor ?: ""
                            val needleColor = widgetConfigModel.needleColor ?: ""
                            val isBgChangeable = widgetConfigModel.isBackgroundChangeable

                            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour; any
                            // string it rejects is caught and becomes null, so that filter is
                            // skipped instead of aborting the update.
                            val parsedBgColor = if (bgColor.isNotEmpty()) {
                                try { Color.parseColor(bgColor) } catch (_: IllegalArgumentException) { null }
                            } else null
                            val parsedDialerColor = if (dialerColor.isNotEmpty()) {
                                try { Color.parseColor(dialerColor) } catch (_: IllegalArgumentException) { null }
                            } else null
                            val parsedNeedleColor = if (needleColor.isNotEmpty()) {
                                try { Color.parseColor(needleColor) } catch (_: IllegalArgumentException) { null }
                            } else null

                            // The background tint is applied only when the config marks the
                            // background as changeable; the other two tints depend only on a
                            // colour being set.
                            if (parsedBgColor != null && isBgChangeable) {
                                views.setInt(R.id.analog_backgroundImage, "setColorFilter", parsedBgColor)
                            }
                            if (parsedDialerColor != null) {
                                // ImageView.setColorFilter(int) uses SRC_ATOP, so the colour
                                // replaces the hue of every opaque pixel, including any shader
                                // applied earlier.
                                views.setInt(R.id.clockFace, "setColorFilter", parsedDialerColor)
                            }
                            if (parsedNeedleColor != null) {
                                views.setInt(R.id.hourHand, "setColorFilter", parsedNeedleColor)
                                views.setInt(R.id.minuteHand, "setColorFilter", parsedNeedleColor)
                                views.setInt(R.id.secondHand, "setColorFilter", parsedNeedleColor)
                            }
                            views.setImageViewBitmap(R.id.clockFace, scaledDialer)

                            // update widget
                            val awm = AppWidgetManager.getInstance(context)
                            // A full update, unlike the partial one used on ticks, so the host
                            // drops whatever it held for this id.
                            awm.updateAppWidget(appWidgetId, views)
                        } catch (t: Throwable) {
                            // Only logged: the cache entry was already stored, so later ticks
                            // still rotate hands, though the background and dial stay as they
                            // were.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        // For time-only quick updates — uses cached bitmaps if available
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            // Runs on the thread that called onReceive. Each tick allocates three ARGB_8888
            // bitmaps per widget: 400×400×4 = 640,000 bytes for each of two hands plus 810,000 for
            // the second hand, about 2.1 MB.
            for (appWidgetId in appWidgetIds) {
                val cache = widgetBitmapCache[appWidgetId]
                // The cache lives only in memory, so it is empty after the process restarts until
                // a full update refills it.
                if (cache == null) {
                    Log.i("AnalogClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    // schedule a background initial load (safe)
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeAnalog(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }
                try {
                    val views = RemoteViews(context.packageName, R.layout.customized_large_analog_clock_widget)

                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY) % 12
                    val minute = calendar.get(Calendar.MINUTE)
                    val second = calendar.get(Calendar.SECOND)

                    // Same angle arithmetic as the full update, so a tick and a rebuild in the
                    // same second give the same hand positions.
                    val hourAngle = (hour.toFloat() + (minute.toDouble() / 60)) * 30f
                    val minuteAngle = minute * 6f
                    val secondAngle = second * 6f

                    val rotatedHour = rotateHand(cache.hourHand, hourAngle.toFloat())
                    val rotatedMinute = rotateHand(cache.minuteHand, minuteAngle)
                    val rotatedSecond = rotateHand(cache.secondHand, secondAngle)

                    views.setImageViewBitmap(R.id.hourHand, rotatedHour)
                    views.setImageViewBitmap(R.id.minuteHand, rotatedMinute)
                    views.setImageViewBitmap(R.id.secondHand, rotatedSecond)
                    // A partial update merges only these three hand actions into the views the
                    // host already holds, keeping the background, dial and tints from the last
                    // full update. The platform ignores it for an id that has never had a full
                    // update.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w("AnalogClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // fallback to full update in background
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeAnalog(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        // Rotate helper: draws the hand into a new bitmap, rotated around its center
        private fun rotateHand(bitmap: Bitmap, angle: Float): Bitmap {
            // Keep same size as scaled source (we scaled earlier)
            val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            // The output has the input's size, so rotated corners are clipped: at 45° a corner of
            // a 400 px square sits about 283 px from centre against a 200 px half-width, so hand
            // art must stay inside the inscribed circle.
            val canvas = Canvas(out)
            val m = Matrix()
            // The pivot is the image centre; with Android's y-down canvas, positive angles turn
            // clockwise, matching clock direction.
            m.postRotate(angle, bitmap.width / 2f, bitmap.height / 2f)
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(bitmap, m, p)
            // Recycling original? No — original may be reused. But we allocate new each rotate.
            // If performance is worse than expected, consider using a single reused Bitmap buffer per widget.
            return out
        }

        // Helper: scale source bitmap to target size or create placeholder
        private fun safeScaleBitmap(src: Bitmap?, width: Int, height: Int, fallbackRes: Int, context: Context): Bitmap {
            // The result is never null, as WidgetBitmaps requires: it tries the source, then the
            // fallback drawable, then a blank RGB_565 bitmap of the requested size.
            return if (src != null && src.width > 0 && src.height > 0) {
                Bitmap.createScaledBitmap(src, width, height, true)
            } else {
                // The fallback drawable is decoded again on every call that needs it; nothing is
                // reused.
                val fallback = BitmapFactory.decodeResource(context.resources, fallbackRes)
                if (fallback != null && fallback.width > 0 && fallback.height > 0) {
                    Bitmap.createScaledBitmap(fallback, width, height, true)
                } else {
                    // last-resort empty bitmap
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                }
            }
        }

        // ------------------------------------------------------------------
        // applyShaderToImage: DST_IN masking that covers the full bitmap
        // content. Returns a NEW bitmap (ARGB_8888), or the original on failure,
        // and never mutates the original input.
        // ------------------------------------------------------------------
        private fun applyShaderToImage(context: Context, original: Bitmap?, paint: Paint): Bitmap? {

            // Null or zero-size input returns null rather than the input; only an exception while
            // drawing returns the original.
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }

            var result = original // fallback: return original on errors
            try {
                // create mutable target with same size as original
                val target = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                // The new ARGB_8888 target starts fully transparent and matches the original's
                // size, so the shader rectangle covers it exactly.
                val canvas = Canvas(target)

                // Draw the shader (gradient / bitmap shader) across the full target
                canvas.drawRect(0f, 0f, original.width.toFloat(), original.height.toFloat(), paint)

                // Now use DST_IN to keep only shader where there is original (alpha mask)
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                // DST_IN multiplies the shader pixels already drawn by the original's alpha and
                // discards its colours. For example, a pixel with alpha 128 shows the shader
                // colour at half opacity, and transparent areas stay transparent.
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvas.drawBitmap(original, 0f, 0f, maskPaint)

                result = target
            } catch (t: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${t.message}")
                // return original (safe)
                result = original
            }
            return result
        }

        // Removes the cached bitmaps of a widget
        fun clearWidgetCache(widgetId: Int) {
            // Removing an entry makes that id's next tick find no cache and start a full rebuild.
            widgetBitmapCache.remove(widgetId)
            Log.i("AnalogClockWidget", "Cleared cache for widget $widgetId")
        }
    }
}
