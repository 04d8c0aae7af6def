/*
 * Draws a home-screen widget that pairs an analog clock with digital time, date and weekday text,
 * all rendered as bitmaps and pushed through RemoteViews. A full update loads the per-widget
 * config from preferences, or creates one, on the IO dispatcher. It decodes the dial and hand
 * images, optionally tints them, stores them in a shared per-id cache and then builds the whole
 * layout on the main thread. A time-only update takes the cached bitmaps, re-rotates the hands and
 * redraws the text, and falls back to a full update when the cache has no entry or rendering
 * throws. onReceive chooses the path from an intent extra, onEnabled starts a 1000 ms tick, and
 * onDisabled stops it and empties the cache; the config's theme string decides which view set,
 * both-sides or left-side, receives the content.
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

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale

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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DigitalAnalogLeftMediumThemeWidget : AppWidgetProvider() {
    companion object {
        /**
         * Intent extra key read in onReceive; when its value equals UPDATE_MODE_TIME_ONLY the
         * cheap hands-only path runs instead of a full rebuild.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * Also passed to ClockServiceManager in onEnabled, so the periodic tick can be recognised
         * as a time-only request when it comes back through onReceive.
         */
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        /**
         * Prepared bitmaps for one widget instance. Only background is nullable, because it is set
         * just when a gallery image path decodes; the other four come from safeScaleBitmap, which
         * always returns a bitmap.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )
        // Cache bitmaps per appWidgetId
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()
        /**
         * Renders text filled with a drawable's pixels instead of a flat colour. It returns null
         * for empty text, for a resource that fails to decode, or when bitmap creation rejects the
         * size. The CLAMP shader is anchored at the bitmap's origin, so text wider than the source
         * image repeats the image's edge pixels.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }


            /**
             * The elvis operator covers both failure modes: decodeResource returning null and
             * decodeResource throwing.
             */
            val shaderBitmap = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            } ?: return null

            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader


            /**
             * Both sizes are clamped to at least 1 because createBitmap rejects zero. Height spans
             * fontMetrics top to bottom, which is taller than the ascent-to-descent span that
             * createTextBitmap uses, so shader text bitmaps come out slightly taller at the same
             * text size.
             */
            val width = maxOf(1, paint.measureText(text).toInt())
            val fontMetrics = paint.fontMetrics
            val height = maxOf(1, (fontMetrics.bottom - fontMetrics.top).toInt())

            val bmp = try {
                createBitmap(width, height)
            } catch (e: IllegalArgumentException) {
                return null
            }

            val canvas = Canvas(bmp)
            /**
             * fontMetrics.top is negative, so -top puts the baseline low enough for the tallest
             * glyph to touch row 0.
             */
            canvas.drawText(text, 0f, -fontMetrics.top, paint)
            return bmp
        }
        /**
         * Full rebuild for one widget id. It launches on Main but does all loading on IO, then
         * switches back to Main for the RemoteViews work. Each call creates its own unscoped
         * coroutine, so callers return before the widget changes. Every call overwrites this id's
         * cache entry, which is what turns later time-only ticks from cache misses into fast
         * updates.
         */
        internal fun companionUpdateFullMediumDigitalAnalog(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val prefs = MySharedPreferences(context)
                    // With no saved config, one is assembled from the global preference values and
                    // saved. Later calls, including updateHandsOnly, then read the same per-widget
                    // values.
                    val config = prefs.getWidgetConfigForAnalog(context, appWidgetId) ?: run {
                        val model = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "AnalogRectangle$appWidgetId",
                            prefs.bgImageDrawable,
                            prefs.analogDialer,
                            prefs.analogHourHand,
                            prefs.analogMinuteHand,
                            prefs.analogSecondHand,
                            prefs.widgetBgColor,
                            prefs.widgetTextColor,
                            prefs.widgetTextSize,
                            prefs.dialerColor,
                            prefs.analogNeedleColor,
                            prefs.widgetFontStyle,
                            prefs.getIsBackgroundChangeable(),
                            prefs.bgImageUri.toString(),
                            prefs.textShaderColor,
                            prefs.quoteText,
                            prefs.visibilityOfWidgetTheme.toString()
                        )
                        prefs.saveWidgetConfigForAnalog(context, model)
                        model
                    }

                    val theme = config.widgetVisibilityTheme
                    // A background id is used whenever it is non-null, but a dialer or hand id of
                    // 0 is treated as unset and replaced by the bundled default.
                    val bgResId = config.widgetBackgroundImage ?: R.drawable.bg_3
                    val dialerResId = config.analogDialerImage?.takeIf { it != 0 } ?: R.drawable.dial_1
                    val hourResId = config.analogHourHandImage?.takeIf { it != 0 } ?: R.drawable.hour_hand
                    val minResId = config.analogMinuteHandImage?.takeIf { it != 0 } ?: R.drawable.minute_hand
                    val secResId = R.drawable.minute_hand
                    // A missing path becomes the literal string "null", which the check below
                    // treats the same as an empty path.
                    val cameraBgPath = config.cameraImageBgPath ?: "null"
                    // White is the default. The string "null" is the only value that makes the
                    // plain-colour text step below skip.
                    val textColor = config.widgetTextColor ?: "#FFFFFF"
                    val shaderResId = config.shaderTextColor
                    val fontName = config.widgetFontName.toString()
                    val tf = getTypefaceFromFontName(context, fontName)

                    // Load camera bg (IO bound)
                    val cameraBg: Bitmap? = if (cameraBgPath.isNotEmpty() && cameraBgPath != "null") {
                        try {
                            val options = BitmapFactory.Options().apply { inSampleSize = 2; inPreferredConfig = Bitmap.Config.RGB_565 }
                            BitmapFactory.decodeFile(cameraBgPath, options)?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                                .also { Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId") }
                        } catch (ex: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${ex.message}")
                            null
                        }
                    } else null

                    // Decode & (optionally) shader-apply bitmaps
                    var dialerRaw = BitmapFactory.decodeResource(context.resources, dialerResId)
                    var hourRaw = BitmapFactory.decodeResource(context.resources, hourResId)
                    var minuteRaw = BitmapFactory.decodeResource(context.resources, minResId)
                    var secondRaw = BitmapFactory.decodeResource(context.resources, secResId)

                    // A shaderResId of 0 means no texture. Otherwise each clock image keeps its
                    // shape and alpha but takes its colours from the shader image. If something
                    // throws partway through, images already replaced stay tinted and the rest
                    // stay raw.
                    if (shaderResId != 0) {
                        try {
                            val shaderSrc = BitmapFactory.decodeResource(context.resources, shaderResId)
                            val shader = BitmapShader(shaderSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setShader(shader) }
                            dialerRaw = dialerRaw?.let { applyShaderToImage(context, it, shaderPaint) }
                            hourRaw = hourRaw?.let { applyShaderToImage(context, it, shaderPaint) }
                            minuteRaw = minuteRaw?.let { applyShaderToImage(context, it, shaderPaint) }
                            secondRaw = secondRaw?.let { applyShaderToImage(context, it, shaderPaint) }
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${e.message}")
                        }
                    }

                    // Fixed output sizes: dial and second hand 450×450, hour and minute hands
                    // 400×400. Aspect ratio is not preserved. A null or zero-sized source is
                    // replaced by the fallback drawable, so the cache always receives non-null
                    // bitmaps.
                    val dialer = safeScaleBitmap(dialerRaw, 450, 450, R.drawable.dial_1, context)
                    val hourHand = safeScaleBitmap(hourRaw, 400, 400, R.drawable.hour_hand, context)
                    val minuteHand = safeScaleBitmap(minuteRaw, 400, 400, R.drawable.minute_hand, context)
                    val secondHand = safeScaleBitmap(secondRaw, 450, 450, R.drawable.minute_hand, context)

                    // Cache for fast time-only updates
                    widgetBitmapCache[appWidgetId] = WidgetBitmaps(cameraBg, dialer, hourHand, minuteHand, secondHand)

                    // Switch to Main for RemoteViews mutation
                    withContext(Dispatchers.Main) {
                        try {
                            // A fresh RemoteViews is sent with updateAppWidget, which replaces the
                            // widget's whole view state. Anything not set below reverts to the
                            // layout's defaults.
                            val views = RemoteViews(context.packageName, R.layout.digital_analog_left_medium_theme_widget)

                            // Only the two theme strings "analogRectangleLeftTheme" and
                            // "analogRectangleBothTheme" make views visible. Any other value,
                            // including null, leaves the layout's default visibilities.
                            if (theme == "analogRectangleLeftTheme" || theme.equals("analogRectangleLeftTheme")) {
                                views.setViewVisibility(R.id.rl_analog_left_side, View.VISIBLE)
                            }
                            if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                                views.setViewVisibility(R.id.rl_analog, View.VISIBLE)
                            }

                            // A decoded gallery image takes priority over the resource background.
                            if (cameraBg != null) {
                                views.setImageViewBitmap(R.id.analog_backgroundImage, cameraBg)
                            } else {
                                views.setImageViewResource(R.id.analog_backgroundImage, bgResId)
                            }

                            if (theme == "analogRectangleLeftTheme" || theme.equals("analogRectangleLeftTheme")) {
                                views.setImageViewBitmap(R.id.clockFace_left_side, dialer)
                            }
                            if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                views.setImageViewBitmap(R.id.clockFace, dialer)
                            }

                            // Calendar.MONTH is 0-based and DateFormatSymbols.months is indexed
                            // the same way. DAY_OF_WEEK runs 1–7 and weekdays is indexed from 1,
                            // with index 0 empty. For 5 March this gives months[2] + " " + 5 =
                            // "March 5". Month and weekday names come from the default locale.
                            val now = Calendar.getInstance()
                            val time = now.time
                            val year = now.get(Calendar.YEAR)
                            val month = now.get(Calendar.MONTH)
                            val day = now.get(Calendar.DAY_OF_WEEK)
                            val date = now.get(Calendar.DATE)
                            val dateM = DateFormatSymbols().months[month] + " " + date
                            val dayM = DateFormatSymbols().weekdays.get(day)
                            // Twelve-hour pattern with spaced separators, for example 15:07:09
                            // formats as "03 : 07 : 09 PM" in an English locale.
                            val timeFormat = SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                            val timeM = timeFormat.format(time)
                            val hour = now.get(Calendar.HOUR_OF_DAY) % 12
                            val min = now.get(Calendar.MINUTE)
                            val sec = now.get(Calendar.SECOND)

                            // The hour hand moves 30° per hour plus a fraction for minutes. At
                            // 14:30, hour = 2 and (2 + 30/60.0) × 30 = 75°, while the minute hand
                            // is 30 × 6 = 180°. The second hand jumps 6° per whole second.
                            val hourAngleDeg = ((hour + min / 60.0) * 30.0).toFloat()
                            val minAngleDeg = (min * 6.0).toFloat()
                            val secAngleDeg = (sec * 6.0).toFloat()

                            if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                views.setImageViewBitmap(R.id.hourHand, rotateHand(hourHand, hourAngleDeg))
                                views.setImageViewBitmap(R.id.minuteHand, rotateHand(minuteHand, minAngleDeg))
                                views.setImageViewBitmap(R.id.secondHand, rotateHand(secondHand, secAngleDeg))
                            }
                            if (theme == "analogRectangleLeftTheme" || theme.equals("analogRectangleLeftTheme")) {
                                views.setImageViewBitmap(R.id.hourHand_left_side, rotateHand(hourHand, hourAngleDeg))
                                views.setImageViewBitmap(R.id.minuteHand_left_side, rotateHand(minuteHand, minAngleDeg))
                                views.setImageViewBitmap(R.id.secondHand_left_side, rotateHand(secondHand, secAngleDeg))
                            }

                            val bgColor = config.widgetBgColor ?: ""
                            val dialerColor = config.dialerColor ?: ""
                            val needleColor = config.needleColor ?: ""
                            val changeable = config.isBackgroundChangeable

                            // An empty or unparseable colour string yields null, and null means no
                            // colour filter is applied to that view.
                            fun safeParse(colorStr: String): Int? = if (colorStr.isNotEmpty()) try { Color.parseColor(colorStr) } catch (e: IllegalArgumentException) { null } else null
                            val bgColorInt = safeParse(bgColor)
                            val dialerColorInt = safeParse(dialerColor)
                            val handColorInt = safeParse(needleColor)

                            // The background is tinted only when the config marks it as
                            // changeable. The tint is applied even if the background came from a
                            // gallery image.
                            if (bgColorInt != null && changeable) views.setInt(R.id.analog_backgroundImage, "setColorFilter", bgColorInt)

                            if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                // On RemoteViews this calls ImageView.setColorFilter(int), which
                                // tints the dial or hand with the colour using SRC_ATOP.
                                dialerColorInt?.let { views.setInt(R.id.clockFace, "setColorFilter", it) }
                                handColorInt?.let {
                                    views.setInt(R.id.hourHand, "setColorFilter", it)
                                    views.setInt(R.id.minuteHand, "setColorFilter", it)
                                    views.setInt(R.id.secondHand, "setColorFilter", it)
                                }
                            }
                            if (theme == "analogRectangleLeftTheme" || theme.equals("analogRectangleLeftTheme")) {
                                dialerColorInt?.let { views.setInt(R.id.clockFace_left_side, "setColorFilter", it) }
                                handColorInt?.let {
                                    views.setInt(R.id.hourHand_left_side, "setColorFilter", it)
                                    views.setInt(R.id.minuteHand_left_side, "setColorFilter", it)
                                    views.setInt(R.id.secondHand_left_side, "setColorFilter", it)
                                }
                            }

                            // Color.parseColor throws on a malformed string. That exception
                            // reaches the outer catch, so nothing from this update is applied, not
                            // even the parts already set.
                            if (tf != null && textColor != "null") {
                                val parsedText = Color.parseColor(textColor)
                                val dateBitmap = createTextBitmap(context, dateM, tf, parsedText, 40.0)
                                val dayBitmap = createTextBitmap(context, dayM, tf, parsedText, 32.0)
                                val timeBitmap = createTextBitmap(context, timeM, tf, parsedText, 50.0)
                                if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                            }

                            // This runs after the plain-colour text and writes to the same three
                            // views, so shader text replaces plain text wherever its bitmap is
                            // non-null; a null result leaves the plain version.
                            if (tf != null && shaderResId != 0) {
                                val shaderDate = createShaderTextBitmap(context, dateM, tf, 40f, shaderResId)
                                val shaderDay = createShaderTextBitmap(context, dayM, tf, 32f, shaderResId)
                                val shaderTime = createShaderTextBitmap(context, timeM, tf, 50f, shaderResId)
                                if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                                    shaderDay?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                                    shaderDate?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                                    shaderTime?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                                }
                            }

                            // Sent as a full update, which replaces the dial, background and
                            // filters set above all at once.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                        } catch (e: Throwable) {
                            // Failures are only logged. The next full update or the next tick's
                            // fallback is the only retry.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${e.message}")
                        }
                    }
                }
            }
        }
        /**
         * Always returns a bitmap, in this order: the scaled source, the scaled fallback drawable,
         * or a blank RGB_565 bitmap of the requested size. Scaling stretches to exactly
         * width×height.
         */
        fun safeScaleBitmap(src: Bitmap?, width: Int, height: Int, fallbackResId: Int, context: Context): Bitmap {
            return when {
                src == null || src.width <= 0 || src.height <= 0 -> {
                    val fallback = BitmapFactory.decodeResource(context.resources, fallbackResId)
                    when {
                        fallback != null && fallback.width > 0 && fallback.height > 0 -> fallback.scale(width, height)
                        else -> createBitmap(width, height, Bitmap.Config.RGB_565)
                    }
                }

                else -> src.scale(width, height)
            }
        }
        /**
         * Fills a canvas the size of the original with the shader paint, then draws the original
         * on top with DST_IN. DST_IN keeps the texture only where the original has alpha, scaled
         * by that alpha. The result has the original's silhouette but the shader's colours. It
         * returns null for a null or zero-sized input and the untinted original if drawing throws.
         */
        fun applyShaderToImage(context: Context, original: Bitmap?, paint: Paint): Bitmap? {
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }
            return try {
                val result = createBitmap(original.width, original.height)
                val canvas = Canvas(result)
                canvas.drawRect(0f, 0f, original.width.toFloat(), original.height.toFloat(), paint)

                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                }
                canvas.drawBitmap(original, 0f, 0f, maskPaint)
                result
            } catch (e: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${e.message}")
                original
            }
        }
        /**
         * Sizes the bitmap to the measured text width and the ascent-to-descent height, each at
         * least 1 px. toInt truncates, so a width of 123.7 becomes 123 px. The baseline is placed
         * at -ascent so the glyphs start at the top edge. textSize is in pixels, not sp.
         */
        fun createTextBitmap(context: Context, text: String, typeface: Typeface, textColor: Int, textSize: Double): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }
            val metrics = paint.fontMetrics
            val h = maxOf(1f, metrics.descent - metrics.ascent)
            val w = maxOf(1f, paint.measureText(text))
            val bmp = createBitmap(w.toInt(), h.toInt())
            val can = Canvas(bmp)
            can.drawText(text, 0f, -metrics.ascent, paint)
            return bmp
        }
        /**
         * Looks up a font resource by its resource name in this package. An unknown name, for
         * which getIdentifier returns 0, falls back to font10.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10) // Fallback font
            }
        }
        /**
         * The output has the same size as the input and the rotation is about the centre. With the
         * square hand bitmaps used here, the hand pivots in place, and parts that swing past the
         * edges are clipped. A new bitmap is allocated on every call.
         */
        fun rotateHand(bitmap: Bitmap, angle: Float): Bitmap {
            val result = createBitmap(bitmap.width, bitmap.height)
            val canvas = Canvas(result)
            val matrix = Matrix()
            matrix.postRotate(angle, bitmap.width / 2f, bitmap.height / 2f)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(bitmap, matrix, paint)
            return result
        }
        /**
         * For each id, a cache hit re-renders only the hands and text, and a miss schedules a full
         * update and moves on. The config is read from preferences on every tick, not cached.
         * partiallyUpdateAppWidget merges these changes, so the dial, background and colour
         * filters from the last full update stay in place.
         */
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            for (id in appWidgetIds) {
                val cached = widgetBitmapCache[id]
                if (cached == null) {
                    Log.i("AnalogClockWidget", "Cache missing for $id - scheduling async full update")
                    // The full update starts its own coroutines, so this launch only keeps the
                    // loop from waiting. Later ticks will hit the cache once that update has
                    // stored its bitmaps.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumDigitalAnalog(context, appWidgetManager, id)
                    }
                    continue
                }
                try {
                    val views = RemoteViews(context.packageName, R.layout.digital_analog_left_medium_theme_widget)

                    val now = Calendar.getInstance()
                    val hour = now.get(Calendar.HOUR_OF_DAY) % 12
                    val min = now.get(Calendar.MINUTE)
                    val sec = now.get(Calendar.SECOND)

                    val hourAngleDeg = ((hour + min / 60.0) * 30.0).toFloat()
                    val minAngleDeg = (min * 6.0).toFloat()
                    val secAngleDeg = (sec * 6.0).toFloat()

                    val time = now.time
                    val timeFormat = SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                    val timeM = timeFormat.format(time)
                    val dateM = DateFormatSymbols().months[now.get(Calendar.MONTH)] + " " + now.get(Calendar.DATE)
                    val dayM = DateFormatSymbols().weekdays[now.get(Calendar.DAY_OF_WEEK)]

                    val config = MySharedPreferences(context).getWidgetConfigForAnalog(context, id)
                    // Without a saved config, theme is null and no theme check below passes. The
                    // partial update then sets no views.
                    val fontName =  config?.widgetFontName ?: "font10"
                    val tf = getTypefaceFromFontName(context, fontName)
                    val theme = config?.widgetVisibilityTheme
                    val textColor =  config?.widgetTextColor ?: "#FFFFFF"
                    // A missing config gives 0, which skips the shader text.
                    val shaderResId = config?.shaderTextColor ?: 0

                    if (tf != null && textColor != "null") {
                        val parsedText = Color.parseColor(textColor)
                        val dateBitmap = createTextBitmap(context, dateM, tf, parsedText, 40.0)
                        val dayBitmap = createTextBitmap(context, dayM, tf, parsedText, 32.0)
                        val timeBitmap = createTextBitmap(context, timeM, tf, parsedText, 50.0)
                        if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                            views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                            views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                            views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                        }
                    }

                    if (tf != null && shaderResId != 0) {
                        val shaderDate = createShaderTextBitmap(context, dateM, tf, 40f, shaderResId)
                        val shaderDay = createShaderTextBitmap(context, dayM, tf, 32f, shaderResId)
                        val shaderTime = createShaderTextBitmap(context, timeM, tf, 50f, shaderResId)
                        if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                            shaderDay?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                            shaderDate?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            shaderTime?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                        }
                    }

                    // Each hand is rotated once and the same bitmap is reused for whichever
                    // theme's views match.
                    val rotatedHour = rotateHand(cached.hourHand, hourAngleDeg)
                    val rotatedMin = rotateHand(cached.minuteHand, minAngleDeg)
                    val rotatedSec = rotateHand(cached.secondHand, secAngleDeg)
                    if (theme == "analogRectangleBothTheme" || theme.equals("analogRectangleBothTheme")) {
                        views.setImageViewBitmap(R.id.hourHand, rotatedHour)
                        views.setImageViewBitmap(R.id.minuteHand, rotatedMin)
                        views.setImageViewBitmap(R.id.secondHand, rotatedSec)
                    }
                    if (theme == "analogRectangleLeftTheme" || theme.equals("analogRectangleLeftTheme")) {
                        views.setImageViewBitmap(R.id.hourHand_left_side, rotatedHour)
                        views.setImageViewBitmap(R.id.minuteHand_left_side, rotatedMin)
                        views.setImageViewBitmap(R.id.secondHand_left_side, rotatedSec)
                    }
                    // Only the views set above change; everything else keeps the state from the
                    // last full update.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)
                } catch (e: Throwable) {
                    // Any rendering failure triggers a full rebuild. If the failure persists,
                    // every tick schedules another one.
                    Log.w("AnalogClockWidget", "Time-only update failed for $id: ${e.message}")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumDigitalAnalog(context, appWidgetManager, id)
                    }
                }
            }
        }
    }

    /**
     * super.onReceive already routes standard widget broadcasts, calling onUpdate when the intent
     * carries widget ids. This block then acts on every instance of this provider returned by
     * getAppWidgetIds, not just the ids in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr","CustomizedSmallAnalogClockWidget intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, DigitalAnalogLeftMediumThemeWidget::class.java)
            val ids = appWidgetManager.getAppWidgetIds(thisWidget)
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            // Only the exact time-only value selects the hands-only path. A missing extra or any
            // other value leads to full rebuilds.
            if (mode == UPDATE_MODE_TIME_ONLY) updateHandsOnly(context, appWidgetManager, ids) else onUpdate(context, appWidgetManager, ids)
        }
    }

    /**
     * Starts one asynchronous full rebuild per id and returns before any of them has drawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$appWidgetId")
            companionUpdateFullMediumDigitalAnalog(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * The first instance starts a 1000 ms tick that takes the hands-only path.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockServiceManager.startWidgetUpdate(
            context,
            DigitalAnalogLeftMediumThemeWidget::class.java,
            1000L,
            UPDATE_MODE_TIME_ONLY
        )
    }

    /**
     * Called when the last instance is removed. Clearing the cache means a widget added later
     * starts with cache misses, which trigger full updates.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        ClockServiceManager.stopWidgetUpdate(context, DigitalAnalogLeftMediumThemeWidget::class.java)
        widgetBitmapCache.clear()
    }

    /**
     * Asks ClockUpdateService for 1000 ms time-only ticks for this provider class. On Android O
     * and later it uses startForegroundService, which requires the service to call startForeground
     * soon after starting. Start failures, such as background-start restrictions, are printed and
     * otherwise ignored.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        val svc = Intent(context, ClockUpdateService::class.java)
        svc.putExtra("widget_class", DigitalAnalogLeftMediumThemeWidget::class.java.name)
        svc.putExtra("update_interval", 1000L)
        // Provide hint to service
        svc.putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, svc)
            } else {
                context.startService(svc)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the REMOVE_WIDGET action with this provider's class name to ClockUpdateService. On
     * Android S and later a plain startService is used; from O through R a foreground start is
     * used. Errors are printed and ignored.
     */
    private fun ensureServiceStop(context: Context) {
        val svc = Intent(context, ClockUpdateService::class.java)
        svc.action = "REMOVE_WIDGET"
        svc.putExtra("widget_class", DigitalAnalogLeftMediumThemeWidget::class.java.name)
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> context.startService(svc)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> ContextCompat.startForegroundService(context, svc)
                else -> context.startService(svc)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any matching pending broadcast first, then schedules ACTION_APPWIDGET_UPDATE every
     * 60 s, starting one minute from now, as an RTC_WAKEUP alarm. The broadcast targets
     * DigitalAnalogLeftSmallThemeWidget and carries no update_mode extra. FLAG_IMMUTABLE is
     * required for PendingIntents on Android S and later.
     */
    private fun scheduleRepeatingAlarm(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply { action = AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        val pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        am.cancel(pi)
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, 60_000, pi)
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    /**
     * Builds a PendingIntent with the same component, action and request code 0 as
     * scheduleRepeatingAlarm, so it matches and cancel removes the scheduled alarm.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply { action = AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        val pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        am.cancel(pi)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

}
