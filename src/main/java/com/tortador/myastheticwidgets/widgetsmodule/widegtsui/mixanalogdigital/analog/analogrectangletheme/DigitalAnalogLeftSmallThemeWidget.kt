/*
 * Draws a home-screen clock widget that combines an analog dial with digital date, day and time
 * text, and keeps it ticking. A full update reads or creates the per-widget config from
 * MySharedPreferences on the IO dispatcher, then decodes the dial and hand images, optionally
 * fills them with a texture shader and scales them. It caches them per widget id and switches to
 * Main to build RemoteViews for the chosen theme. Broadcasts marked as time-only reuse the cached
 * hands and push a partial update that only re-rotates the hands and redraws the text, falling
 * back to a full update when the cache is empty or the update fails. onEnabled starts the
 * per-second tick through ClockServiceManager, and onDisabled stops it and empties the cache.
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

import androidx.core.content.res.ResourcesCompat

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
 * App widget provider for the small analog/digital layout; all drawing lives in the companion so
 * the cached bitmaps outlive each short-lived receiver instance.
 */
class DigitalAnalogLeftSmallThemeWidget : AppWidgetProvider() {

    companion object {
        /**
         * onReceive routes an update intent whose value for this key equals UPDATE_MODE_TIME_ONLY
         * to updateHandsOnly; a missing or different value gets a full onUpdate.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        /**
         * background is null when no gallery image was decoded; the other four are always non-null
         * because safeScaleBitmap never returns null, so updateHandsOnly can rotate the hands
         * without checks.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val dialer: Bitmap,
            val hourHand: Bitmap,
            val minuteHand: Bitmap,
            val secondHand: Bitmap
        )

        /**
         * Keyed by appWidgetId. It is written from the IO coroutine of a full update and read by
         * updateHandsOnly on the broadcast thread, hence the concurrent map; onDisabled clears it.
         */
        private val widgetBitmapCache: MutableMap<Int, WidgetBitmaps> = ConcurrentHashMap()

       /**
        * Returns at once: the work runs in a new coroutine that hops to IO for preferences and
        * decoding, then back to Main to build and push the RemoteViews. Two calls for the same id
        * race, and the later cache write and widget update win.
        */
       internal fun companionUpdateFullSmallDigitalAnalog(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val myPrefs = MySharedPreferences(context)
                    // Load or create config
                    var config = myPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                    // First run for this id copies the app-wide defaults into a per-widget config
                    // and saves it, so later calls and updateHandsOnly read the same values. The
                    // "" + concatenations turn a null uri or theme into the literal string "null".
                    if (config == null) {
                        config = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "AnalogRectangle" + appWidgetId,
                            myPrefs.bgImageDrawable,
                            myPrefs.analogDialer,
                            myPrefs.analogHourHand,
                            myPrefs.analogMinuteHand,
                            myPrefs.analogSecondHand,
                            myPrefs.widgetBgColor,
                            myPrefs.widgetTextColor,
                            myPrefs.widgetTextSize,
                            myPrefs.dialerColor,
                            myPrefs.analogNeedleColor,
                            myPrefs.widgetFontStyle,
                            myPrefs.isBackgroundChangeable,
                            ("" + myPrefs.bgImageUri),
                            myPrefs.textShaderColor,
                            myPrefs.quoteText,
                            "" + myPrefs.visibilityOfWidgetTheme
                        )
                        myPrefs.saveWidgetConfigForAnalog(context, config)
                    }

                    // Only "analogRectangleLeftTheme" and "analogRectangleBothTheme" are acted on;
                    // any other value, including "null", gets just the background and an otherwise
                    // untouched layout.
                    val selectedThemeName = config.widgetVisibilityTheme
                    // The background falls back only on null, while the dial and hands also treat
                    // 0 as unset; e.g. analogDialerImage = 0 gives dial_1.
                    val bgImageRes = config.widgetBackgroundImage ?: R.drawable.bg_3
                    val dialerRes = config.analogDialerImage?.takeIf { it != 0 } ?: R.drawable.dial_1
                    val hourHandRes = config.analogHourHandImage?.takeIf { it != 0 } ?: R.drawable.hour_hand
                    val minuteHandRes = config.analogMinuteHandImage?.takeIf { it != 0 } ?: R.drawable.minute_hand
                    // The second hand always comes from the minute-hand drawable and is later
                    // scaled to 450 px square instead of 400.
                    val secondHandRes = R.drawable.minute_hand
                    // A missing path becomes the string "null", which the check below treats the
                    // same as no gallery image.
                    val cameraImageBackgroundPath = config.cameraImageBgPath?: ("null")
                    // The string "null" here makes the plain-text block below skip drawing text.
                    val newWidgetTextColor = config.widgetTextColor ?: ("#FFFFFF")
                    // A drawable resource id used as a texture for both images and text; 0 means
                    // no shader.
                    val colorShaderTextColor = config.shaderTextColor
                    val colorShaderFontStyle = config.widgetFontName
                    // A null font name becomes the string "null" and is looked up like any other
                    // name; unknown names resolve to font10.
                    val font = getTypefaceFromFontName(context, "" + colorShaderFontStyle)

                    // -------- Load bitmaps (with safe fallbacks) --------
                    var dialer: Bitmap? = null
                    var hourHand: Bitmap? = null
                    var minuteHand: Bitmap? = null
                    var secondHand: Bitmap? = null
                    var background: Bitmap? = null

                    // load gallery background with inSampleSize if provided
                    if (!cameraImageBackgroundPath.isNullOrEmpty() && cameraImageBackgroundPath != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {
                                // Sampling at 2 halves each side before decoding, and RGB_565
                                // drops alpha at two bytes per pixel. The result is then forced to
                                // 588x588 whatever its aspect ratio: a 4000x3000 photo decodes at
                                // 2000x1500 and is squashed to 588x588.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            background = BitmapFactory.decodeFile(cameraImageBackgroundPath, opts)
                            background = background?.let {
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            background = null
                        }
                    }

                    // decodeResource can yield null for a resource that is not a bitmap;
                    // safeScaleBitmap later swaps in the default drawable.
                    dialer = BitmapFactory.decodeResource(context.resources, dialerRes)
                    hourHand = BitmapFactory.decodeResource(context.resources, hourHandRes)
                    minuteHand = BitmapFactory.decodeResource(context.resources, minuteHandRes)
                    secondHand = BitmapFactory.decodeResource(context.resources, secondHandRes)

                    // -------- Shader: if provided, convert images into shader-colored bitmaps (do this off-main) --------
                    if (colorShaderTextColor != 0) {
                        // A throw partway through leaves the images converted so far shaded and
                        // the rest in their original colors. A null result from applyShaderToImage
                        // makes safeScaleBitmap fall back to the unshaded default drawable.
                        try {
                            val textureBmp = BitmapFactory.decodeResource(context.resources, colorShaderTextColor)
                            val shader = BitmapShader(textureBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }

                            // applyShaderToImage returns a new bitmap with shader-filled pixels where alpha exists
                            if (dialer != null) dialer = applyShaderToImage(context, dialer, shaderPaint)
                            if (hourHand != null) hourHand = applyShaderToImage(context, hourHand, shaderPaint)
                            if (minuteHand != null) minuteHand = applyShaderToImage(context, minuteHand, shaderPaint)
                            if (secondHand != null) secondHand = applyShaderToImage(context, secondHand, shaderPaint)
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Shader apply failed: ${t.message}")
                        }
                    }

                    // -------- Safely scale bitmaps (fallback to the default resource if null) --------
                    val safeDialer = safeScaleBitmap(dialer, 400, 400, R.drawable.dial_1, context)
                    val safeHour = safeScaleBitmap(hourHand, 400, 400, R.drawable.hour_hand, context)
                    val safeMinute = safeScaleBitmap(minuteHand, 400, 400, R.drawable.minute_hand, context)
                    val safeSecond = safeScaleBitmap(secondHand, 450, 450, R.drawable.minute_hand, context)

                    // cache bitmaps for quick time-only updates
                    widgetBitmapCache[appWidgetId] = WidgetBitmaps(background, safeDialer, safeHour, safeMinute, safeSecond)

                    // final UI thread update
                    withContext(Dispatchers.Main) {
                        try {
                            // A fresh RemoteViews pushed with updateAppWidget replaces all earlier
                            // state. The code only ever sets views VISIBLE, so what stays hidden
                            // depends on the layout's defaults.
                            val views = RemoteViews(context.packageName, R.layout.digital_analog_left_small_theme_widget)

                            // Determine theme visibility
                            val theme = selectedThemeName

                            if (theme == "analogRectangleLeftTheme") {
                                views.setViewVisibility(R.id.rl_analog_left_side, View.VISIBLE)
                            }
                            if (theme == "analogRectangleBothTheme") {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                                views.setViewVisibility(R.id.rl_analog, View.VISIBLE)
                            }

                            // Background image
                            if (background != null) {
                                views.setImageViewBitmap(R.id.analog_backgroundImage, background)
                            } else {
                                views.setImageViewResource(R.id.analog_backgroundImage, bgImageRes)
                            }

                            // clockface based on theme
                            if (theme == "analogRectangleLeftTheme") {
                                views.setImageViewBitmap(R.id.clockFace_left_side, safeDialer)
                            }
                            if (theme == "analogRectangleBothTheme") {
                                views.setImageViewBitmap(R.id.clockFace, safeDialer)
                            }

                            // compute time & angles
                            val cal = Calendar.getInstance()
                            val now = cal.time
                            val year = cal.get(Calendar.YEAR)
                            val monthIndex = cal.get(Calendar.MONTH)
                            val dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK)
                            val dayOfTheMonth = cal.get(Calendar.DAY_OF_MONTH)
                            // Calendar.MONTH is 0-based like DateFormatSymbols.months, and
                            // DAY_OF_WEEK runs SUNDAY=1 to SATURDAY=7, matching the weekdays array
                            // index; names follow the default locale.
                            val widgetDate = DateFormatSymbols().months[monthIndex] + " " + dayOfTheMonth
                            val widgetDay = DateFormatSymbols().weekdays[dayOfTheWeek]
                            // 12-hour clock with spaced separators, e.g. 14:30:15 formats as "02 :
                            // 30 : 15 PM" in an English locale.
                            val widgetTime = SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(now)

                            // Hours take 30 degrees each and minutes and seconds 6 each. At
                            // 14:30:15, hour = 2, hourAngle = (2 + 0.5) * 30 = 75, minAngle = 180,
                            // secAngle = 90. The hour hand creeps with the minutes, while the
                            // minute hand only moves in whole-minute steps.
                            val hour = cal.get(Calendar.HOUR_OF_DAY) % 12
                            val minute = cal.get(Calendar.MINUTE)
                            val second = cal.get(Calendar.SECOND)
                            val hourAngle = ((hour + (minute / 60.0)) * 30).toFloat()
                            val minAngle = (minute * 6).toFloat()
                            val secAngle = (second * 6).toFloat()

                            // Both themes rotate the same cached images and differ only in the
                            // view ids they target; the left theme gets no date, day or time text.
                            if (theme == "analogRectangleBothTheme") {
                                views.setImageViewBitmap(R.id.hourHand, rotateHand(safeHour, hourAngle))
                                views.setImageViewBitmap(R.id.minuteHand, rotateHand(safeMinute, minAngle))
                                views.setImageViewBitmap(R.id.secondHand, rotateHand(safeSecond, secAngle))
                            }

                            if (theme == "analogRectangleLeftTheme") {
                                views.setImageViewBitmap(R.id.hourHand_left_side, rotateHand(safeHour, hourAngle))
                                views.setImageViewBitmap(R.id.minuteHand_left_side, rotateHand(safeMinute, minAngle))
                                views.setImageViewBitmap(R.id.secondHand_left_side, rotateHand(safeSecond, secAngle))
                            }


                            // optional color tints (applied depending on visibility)
                            val bgCol = config.widgetBgColor ?: ""
                            val dialCol = config.dialerColor ?: ""
                            val needleCol = config.needleColor ?: ""

                            // Empty or unparseable strings give null and so no tint; parseColor
                            // accepts forms like "#RRGGBB" and "#AARRGGBB".
                            val bgColor: Int? = if (bgCol.isNotEmpty()) try { Color.parseColor(bgCol) } catch (e: IllegalArgumentException) { null } else null
                            val dialerColor: Int? = if (dialCol.isNotEmpty()) try { Color.parseColor(dialCol) } catch (e: IllegalArgumentException) { null } else null
                            val needleColor: Int? = if (needleCol.isNotEmpty()) try { Color.parseColor(needleCol) } catch (e: IllegalArgumentException) { null } else null

                            // setColorFilter(int) on an ImageView uses SRC_ATOP, painting the
                            // color over every non-transparent pixel, so a tinted background shows
                            // as a flat color, photo included.
                            if (bgColor != null && config.isBackgroundChangeable) {
                                views.setInt(R.id.analog_backgroundImage, "setColorFilter", bgColor)
                            }

                            if (theme == "analogRectangleBothTheme") {
                                if (dialerColor != null) views.setInt(R.id.clockFace, "setColorFilter", dialerColor)
                                if (needleColor != null) {
                                    views.setInt(R.id.hourHand, "setColorFilter", needleColor)
                                    views.setInt(R.id.minuteHand, "setColorFilter", needleColor)
                                    views.setInt(R.id.secondHand, "setColorFilter", needleColor)
                                }
                            }
                            if (theme == "analogRectangleLeftTheme") {
                                if (dialerColor != null) views.setInt(R.id.clockFace_left_side, "setColorFilter", dialerColor)
                                if (needleColor != null) {
                                    views.setInt(R.id.hourHand_left_side, "setColorFilter", needleColor)
                                    views.setInt(R.id.minuteHand_left_side, "setColorFilter", needleColor)
                                    views.setInt(R.id.secondHand_left_side, "setColorFilter", needleColor)
                                }
                            }

                            // text bitmaps
                            if (font != null && newWidgetTextColor != "null") {
                                val col = Color.parseColor(newWidgetTextColor)
                                val dateBitmap = createTextBitmap(context, widgetDate, font, col, 32.0)
                                val dayBitmap = createTextBitmap(context, widgetDay, font, col, 24.0)
                                val timeBitmap = createTextBitmap(context, widgetTime, font, col, 40.0)
                                if (theme == "analogRectangleBothTheme") {
                                    views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                    views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                }
                            }

                            // apply shader for text if chosen
                            if (font != null && colorShaderTextColor != 0) {
                                val dateBitmap = createShaderTextBitmap(context, widgetDate, font, 32.0F, colorShaderTextColor)
                                val dayBitmap = createShaderTextBitmap(context, widgetDay, font, 24.0F, colorShaderTextColor)
                                val timeBitmap = createShaderTextBitmap(context, widgetTime, font, 40.0F, colorShaderTextColor)
                                if (theme == "analogRectangleBothTheme") {
                                    dayBitmap?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                                    dateBitmap?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                                    timeBitmap?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                                }
                            }

                            // push update to appWidgetManager
                            val awm = AppWidgetManager.getInstance(context)
                            // Pushed on Main; any exception above is logged and the widget keeps
                            // its previous look until the next update.
                            awm.updateAppWidget(appWidgetId, views)

                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                } // end withContext(IO)
            } // end launch
        }


        /**
         * Resolves the name against the app's res/font resources; an unknown name (getIdentifier
         * gives 0) falls back to font10. Callers skip all text when the result is null.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String?): Typeface? {
            val tf: Typeface?
            val fontResId: Int = context.resources.getIdentifier(fontName, "font", context.packageName)
            if (fontResId != 0) {
                tf = ResourcesCompat.getFont(context, fontResId)
            } else {
                tf = ResourcesCompat.getFont(context, R.font.font10)
            }
            return tf
        }

        /**
         * Output keeps the input's size and rotates about its center, clockwise for positive
         * degrees, so parts of the image that swing past the square's edges are clipped. With
         * 400x400 hands, the pivot is (200, 200).
         */
        private fun rotateHand(bitmap: Bitmap, degree: Float): Bitmap {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val matrix = Matrix().apply {
                postRotate(degree, bitmap.width / 2f, bitmap.height / 2f)
            }
            canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            return output
        }


        /**
         * Renders text to a bitmap because RemoteViews cannot set a custom typeface on a TextView.
         * Width is the measured advance and height is descent minus ascent, with the baseline at
         * -ascent. E.g. an ascent of -30 and a descent of 8 give a 38 px tall bitmap with the
         * baseline at 30.
         */
        fun createTextBitmap(context: Context, dateTextt: String, lexueBoldTypeface: Typeface, col: Int, dateTxtSize: Double): Bitmap {
            val myTxtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = lexueBoldTypeface
                this.color = col
                this.textSize = dateTxtSize.toFloat()
            }
            val fontMetrics = myTxtPaint.fontMetrics
            val baseline = -fontMetrics.ascent
            // Both sizes are clamped to at least 1 px because createBitmap rejects zero
            // dimensions, e.g. for an empty string; the fractional part of each size is truncated.
            val my_image = Bitmap.createBitmap(myTxtPaint.measureText(dateTextt).coerceAtLeast(1f).toInt(), (fontMetrics.descent - fontMetrics.ascent).coerceAtLeast(1f).toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(my_image)
            canvas.drawText(dateTextt, 0f, baseline, myTxtPaint)
            return my_image
        }

        /**
         * Fills the image's bounds with the shader, then draws the original with DST_IN, which
         * keeps the shader color scaled by the original's alpha. A pixel with alpha 128 ends up as
         * the texture color at half opacity, and the original's own colors are discarded.
         */
        private fun applyShaderToImage(
            context: Context,
            original: Bitmap?,
            shaderPaint: Paint
        ): Bitmap? {
            // Null or zero-sized input yields null; the callers then rely on safeScaleBitmap's
            // fallback.
            if (original == null || original.width == 0 || original.height == 0) {
                Log.w("AnalogClockWidget", "applyShaderToImage: original bitmap is null or empty")
                return null
            }

            return try {
                val output = Bitmap.createBitmap(
                    original.width,
                    original.height,
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(output)

                // Draw shader paint
                canvas.drawRect(0f, 0f, original.width.toFloat(), original.height.toFloat(), shaderPaint)

                // Use DST_IN to keep the shader only where the original is opaque
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                }

                canvas.drawBitmap(original, 0f, 0f, maskPaint)

                output
            } catch (t: Throwable) {
                Log.e("AnalogClockWidget", "applyShaderToImage failed: ${t.message}")
                // On failure the unshaded original is returned, so the widget still shows the
                // image.
                original
            }
        }

        /**
         * Never returns null: it uses the given bitmap if it has a size, then the decoded fallback
         * resource, then a blank bitmap of the requested size. Both real cases ignore aspect
         * ratio.
         */
        private fun safeScaleBitmap(src: Bitmap?, width: Int, height: Int, fallbackRes: Int, context: Context): Bitmap {
            return if (src != null && src.width > 0 && src.height > 0) {
                Bitmap.createScaledBitmap(src, width, height, true)
            } else {
                val fallback = BitmapFactory.decodeResource(context.resources, fallbackRes)
                if (fallback != null && fallback.width > 0 && fallback.height > 0) {
                    Bitmap.createScaledBitmap(fallback, width, height, true)
                } else {
                    // final fallback - a blank bitmap of the requested size to avoid RemoteViews crash
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                }
            }
        }

        /**
         * Returns null for empty text, an undecodable texture or a bitmap size error, and callers
         * then keep the plain-text bitmap. The texture is decoded again on every call, three times
         * per update including every time-only tick.
         */
        private fun createShaderTextBitmap(context: Context, text: String, typeface: Typeface, textSizeSp: Float, shaderTextureRes: Int): Bitmap? {
            if (text.isEmpty()) return null

            // Create paint and set sizes
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSizeSp
                this.typeface = typeface
            }

            // Try to load texture bitmap for shader (safe)
            var textureBitmap: Bitmap? = null
            try {
                textureBitmap = BitmapFactory.decodeResource(context.resources, shaderTextureRes)
            } catch (e: Exception) {
                // resource might not be an image; ignore
            }

            if (textureBitmap == null) return null

            // Create the shader from the texture
            val shader = BitmapShader(textureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader

            // Measure text and create bitmap
            val desiredWidth = max(1, paint.measureText(text).toInt())
            val fm = paint.fontMetrics
            // Uses top/bottom rather than ascent/descent as in createTextBitmap, so shader text
            // bitmaps come out a little taller than plain ones at the same size; both sizes are
            // clamped to at least 1 px.
            val textHeight = max(1, (fm.bottom - fm.top).toInt())

            return try {
                val bmp = Bitmap.createBitmap(desiredWidth, textHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                // Draw text (top-left offset is -fm.top so text baseline fits)
                canvas.drawText(text, 0f, -fm.top, paint)
                bmp
            } catch (t: IllegalArgumentException) {
                null
            }
        }

        /**
         * Called on the broadcast thread for each tick. It re-reads the config from preferences
         * every time and pushes with partiallyUpdateAppWidget, so the background, dial, tints and
         * visibility from the last full update stay as they were.
         */
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            for (appWidgetId in appWidgetIds) {
                val bitmaps = widgetBitmapCache[appWidgetId]
                // No cached hands for this id, e.g. after the process restarted; a full update
                // rebuilds and caches them, and this tick is skipped for the id.
                if (bitmaps == null) {
                    Log.i("AnalogClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    CoroutineScope(Dispatchers.Default).launch { companionUpdateFullSmallDigitalAnalog(context, appWidgetManager, appWidgetId) }
                    continue
                }
                try {
                    val views = RemoteViews(context.packageName, R.layout.digital_analog_left_small_theme_widget)

                    // compute angles
                    val cal = Calendar.getInstance()
                    val hour = cal.get(Calendar.HOUR_OF_DAY) % 12
                    val minute = cal.get(Calendar.MINUTE)
                    val second = cal.get(Calendar.SECOND)
                    val hourAngle = ((hour + (minute / 60.0)) * 30).toFloat()
                    val minAngle = (minute * 6).toFloat()
                    val secAngle = (second * 6).toFloat()

                    // Time text strings
                    val now = cal.time
                    val widgetTime = SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(now)
                    val month = cal.get(Calendar.MONTH)
                    val day = cal.get(Calendar.DAY_OF_MONTH)
                    val widgetDate = DateFormatSymbols().months[month] + " " + day
                    val widgetDay = DateFormatSymbols().weekdays[cal.get(Calendar.DAY_OF_WEEK)]

                    // load widget config
                    val myPrefs = MySharedPreferences(context)
                    // With no saved config, the theme is null, so neither text nor hands are set
                    // and the partial update changes nothing.
                    val config = myPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                    val colorShaderFontStyle = config?.widgetFontName ?: "font10"
                    val font = getTypefaceFromFontName(context, colorShaderFontStyle)
                    val selectedThemeName = config?.widgetVisibilityTheme
                    val newWidgetTextColor = config?.widgetTextColor ?: "#FFFFFF"
                    val colorShaderTextColor = config?.shaderTextColor ?: 0

                    // Same text rendering as the full update, including an unguarded parseColor
                    // that throws into the catch below on a malformed color.
                    if (font != null && (newWidgetTextColor != "null")) {
                        val txtColor = Color.parseColor(newWidgetTextColor)
                        val dateConverter = createTextBitmap(context, widgetDate, font, txtColor, 32.0)
                        val dayConverter = createTextBitmap(context, widgetDay, font, txtColor, 24.0)
                        val timeConverter = createTextBitmap(context, widgetTime, font, txtColor, 40.0)

                        if (selectedThemeName == "analogRectangleBothTheme"){
                            views.setImageViewBitmap(R.id.dateTv, dateConverter)
                            views.setImageViewBitmap(R.id.dayTv, dayConverter)
                            views.setImageViewBitmap(R.id.timeTv, timeConverter)
                        }

                    }

                    // As in the full update, shader text replaces plain text when both apply and
                    // the texture decodes.
                    if (font != null && (colorShaderTextColor != 0)) {

                        val dateConverter = createShaderTextBitmap(context,widgetDate, font, 32f, colorShaderTextColor)
                        val dayConverter = createShaderTextBitmap(context,widgetDay, font, 24f, colorShaderTextColor)
                        val timeConverter = createShaderTextBitmap(context,widgetTime, font, 40f, colorShaderTextColor)

                        if (selectedThemeName == "analogRectangleBothTheme") {
                            dayConverter?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                            dateConverter?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            timeConverter?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                        }
                    }

                    // rotate cached hands and set to views (fast)
                    if (selectedThemeName == "analogRectangleBothTheme"){
                        views.setImageViewBitmap(R.id.hourHand, rotateHand(bitmaps.hourHand, hourAngle))
                        views.setImageViewBitmap(R.id.minuteHand, rotateHand(bitmaps.minuteHand, minAngle))
                        views.setImageViewBitmap(R.id.secondHand, rotateHand(bitmaps.secondHand, secAngle))
                    }
                    if (selectedThemeName == "analogRectangleLeftTheme") {
                        views.setImageViewBitmap(R.id.hourHand_left_side, rotateHand(bitmaps.hourHand, hourAngle))
                        views.setImageViewBitmap(R.id.minuteHand_left_side, rotateHand(bitmaps.minuteHand, minAngle))
                        views.setImageViewBitmap(R.id.secondHand_left_side, rotateHand(bitmaps.secondHand, secAngle))
                    }

                    // The partial update merges into the views the last full update set up, which
                    // is why only the hand and text bitmaps are sent.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w("AnalogClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // Any failure in the time-only path falls back to a full rebuild, which also
                    // refreshes the cache.
                    CoroutineScope(Dispatchers.Default).launch { companionUpdateFullSmallDigitalAnalog(context, appWidgetManager, appWidgetId) }
                }
            }
        }
    }

    /**
     * The ids come from AppWidgetManager rather than from the intent, so every placed instance of
     * this provider is refreshed on each update broadcast.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, DigitalAnalogLeftSmallThemeWidget::class.java))
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (updateMode == UPDATE_MODE_TIME_ONLY) updateHandsOnly(context, appWidgetManager, ids) else onUpdate(context, appWidgetManager, ids)
        }
    }

    /**
     * Each id starts its own full-update coroutine; this method returns before any of them finish.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$id")
            companionUpdateFullSmallDigitalAnalog(context,appWidgetManager, id)
        }
    }

    /**
     * Runs when the first instance is placed; the tick runs every 1000 ms and is tagged as
     * time-only, so only the first render of each widget does full decoding.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Start the clock with seconds
        ClockServiceManager.startWidgetUpdate(context, DigitalAnalogLeftSmallThemeWidget::class.java,1 * 1000L, UPDATE_MODE_TIME_ONLY )
    }

    /**
     * Runs when the last instance is removed, so dropping all cached bitmaps here frees their
     * memory.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        // Stop the clock when no widgets remain
        ClockServiceManager.stopWidgetUpdate(context, DigitalAnalogLeftSmallThemeWidget::class.java)
        widgetBitmapCache.clear()
    }

    /**
     * Start the ClockUpdateService for this widget class.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        val svcIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", DigitalAnalogLeftSmallThemeWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }

        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        context.startService(svcIntent)
                    } else {
                        context.startForegroundService(svcIntent)
                    }
                }
                else -> context.startService(svcIntent)
            }
        } catch (e: Exception) {
            Log.w("ClockService", "Foreground service not allowed, using WorkManager")

        }
    }

    /**
     * Sends ClockUpdateService an intent with action REMOVE_WIDGET and this provider's class name
     * through the same SDK-dependent start call, logging any refusal.
     */
    private fun ensureServiceStop(context: Context) {

        val svcIntent = Intent(context, ClockUpdateService::class.java).apply {
            action = "REMOVE_WIDGET"
            putExtra("widget_class", DigitalAnalogLeftSmallThemeWidget::class.java.name)
        }

        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        context.startService(svcIntent)
                    } else {
                        context.startForegroundService(svcIntent)
                    }
                }
                else -> context.startService(svcIntent)
            }
        } catch (e: Exception) {
            Log.w("ClockService", "Foreground service not allowed, using WorkManager")
        }

    }

    /**
     * Repeating alarm that sends an APPWIDGET_UPDATE broadcast to this provider every minute.
     */
    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The intent carries no update_mode extra, so onReceive treats each alarm as a full
        // onUpdate.
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        // FLAG_IMMUTABLE is required on API 31+, and FLAG_UPDATE_CURRENT reuses the same
        // PendingIntent for this request code and intent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pending = PendingIntent.getBroadcast(context, 0, intent, flags)

        // Cancelling first keeps repeated calls from stacking alarms; the first alarm fires one
        // interval from now. setRepeating is inexact on modern API levels, and RTC_WAKEUP wakes
        // the device.
        alarmManager.cancel(pending)
        val interval = 60_000L // 1 min interval

        val triggerAt = System.currentTimeMillis() + interval
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pending)
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    private fun cancelRepeatingAlarm(context: Context) {
        // Rebuilds a PendingIntent with the same component, action and request code 0, so cancel
        // matches the alarm set by scheduleRepeatingAlarm.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalAnalogLeftSmallThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pending = PendingIntent.getBroadcast(context, 0, intent, flags)
        alarmManager.cancel(pending)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }
}
