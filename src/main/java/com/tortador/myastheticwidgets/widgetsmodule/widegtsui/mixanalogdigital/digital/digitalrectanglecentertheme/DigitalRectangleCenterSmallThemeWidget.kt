/*
 * Shows a home-screen widget whose time, date and weekday are drawn as bitmaps of text in a chosen
 * font, either in a solid color or filled with a drawable texture. A full update reads the
 * per-widget config, saving a default one built from global preferences if none exists. It loads
 * an optional gallery background on the IO dispatcher, renders and pushes a complete RemoteViews
 * on the main dispatcher, and records the rendered bitmaps in a shared per-id cache. A broadcast
 * carrying the time-only mode re-renders just the text and applies it as a partial update, but
 * only for ids already in the cache; the others get a full update instead. Enabling the first
 * instance starts a 1000 ms time-only update schedule, and disabling the last one stops it and
 * empties the cache.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme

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
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockServiceManager
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockUpdateService

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DigitalRectangleCenterSmallThemeWidget : AppWidgetProvider() {

    companion object {
        /**
         * Key of the intent extra that onReceive reads; only the time-only value selects the
         * partial path, and any other value, or none, leads to a full update.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"

        /**
         * Keyed by appWidgetId and written only after updateAppWidget succeeds. The time-only path
         * uses it just as a check that a full update has already run for that id.
         */
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Last bitmaps rendered for one widget; background is null when the built-in drawable was
         * used instead of a gallery image.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap
        )

        /**
         * Rebuilds the whole widget for one id: config and background decoding on IO, then
         * RemoteViews building and the push on Main. It returns at once because the work runs in
         * its own coroutine.
         */
        internal fun companionUpdateFullSmallDigital(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            Log.d("TAGDigitalCheckCall", "companionUpdateFullSmallDigital:  call on top companion inside")
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val prefs = MySharedPreferences(context)
                    // With no stored config for this id, a default is assembled from the global
                    // preference values and saved, so later calls and the time-only path find it;
                    // for id 7 the theme name becomes DigitalRectangle7.
                    val widgetConfig = prefs.getWidgetConfigForAnalog(context, appWidgetId) ?: WidgetConfigModelForAnalog(
                        widgetId = appWidgetId,
                        themeName = "DigitalRectangle$appWidgetId",
                        widgetBackgroundImage = prefs.getBgImageDrawable(),
                        analogDialerImage = prefs.getAnalogDialer(),
                        analogHourHandImage = prefs.getAnalogHourHand(),
                        analogMinuteHandImage = prefs.getAnalogMinuteHand(),
                        analogSecondHandImage = prefs.getAnalogSecondHand(),
                        widgetBgColor = prefs.getWidgetBgColor(),
                        widgetTextColor = prefs.getWidgetTextColor(),
                        widgetTextSize = prefs.getWidgetTextSize(),
                        dialerColor = prefs.getDialerColor(),
                        needleColor = prefs.getAnalogNeedleColor(),
                        widgetFontName = prefs.getWidgetFontStyle(),
                        isBackgroundChangeable = prefs.getIsBackgroundChangeable(),
                        cameraImageBgPath = prefs.getBgImageUri().toString(),
                        shaderTextColor = prefs.getTextShaderColor(),
                        quoteText = prefs.getQuoteText(),
                        widgetVisibilityTheme = prefs.getVisibilityOfWidgetTheme().toString()
                    ).also {
                        prefs.saveWidgetConfigForAnalog(context, it)
                    }

                    val visibilityOfWidgetTheme = widgetConfig.widgetVisibilityTheme
                    val bgResId = widgetConfig.widgetBackgroundImage ?: R.drawable.digital_bg_1
                    // A missing path is mapped to the text "null", which the check below treats
                    // the same as an empty path, meaning no gallery image.
                    val cameraBgPathString = widgetConfig.cameraImageBgPath ?: "null"
                    val widgetBgImageIsChangeable = widgetConfig.isBackgroundChangeable
                    // An empty string means no tint is applied to the background.
                    val widgetBgColor = widgetConfig.widgetBgColor ?: ""
                    val widgetTextColor = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val textShaderColor = widgetConfig.shaderTextColor
                    val fontName =
                        widgetConfig.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(
                        context,
                        fontName
                    )

                    // Multiplies the base pixel sizes 48, 38 and 58 used for date, day and time; a
                    // scale of 1.5 gives 72, 57 and 87 px.
                    val scaleSize = widgetConfig.widgetTextSize ?: 1f
                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $bgResId")
                    var cameraBgBitmap: Bitmap? = null
                    if (cameraBgPathString.isNotEmpty() && cameraBgPathString != "null") {
                        try {
                            val bitmapOptions = BitmapFactory.Options().apply {
                                // Decodes at half width and height with 2 bytes per pixel, then
                                // stretches to 588 x 588 whatever the aspect ratio; a 4000 x 3000
                                // photo decodes at 2000 x 1500 before scaling.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            cameraBgBitmap = BitmapFactory.decodeFile(cameraBgPathString, bitmapOptions)
                            cameraBgBitmap?.let {
                                cameraBgBitmap = Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            cameraBgBitmap = null
                        }
                    }
                    // Switch to Main thread for RemoteViews operations
                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.digital_rectangle_center_small_theme_widget)

                            // Only the center and left theme values make the clock container
                            // visible; for any other value the layout's own visibility is left as
                            // it is.
                            if (visibilityOfWidgetTheme == "digitalRectangleCenterTheme" || visibilityOfWidgetTheme.equals("digitalRectangleCenterTheme")) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }

                            if (visibilityOfWidgetTheme == "digitalRectangleLeftTheme" || visibilityOfWidgetTheme.equals("digitalRectangleLeftTheme")) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                                // Margins can be set through RemoteViews only from API 31, so
                                // older devices show the left theme without the 200 px end margin.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(R.id.cl_digital, RemoteViews.MARGIN_END, 200f, TypedValue.COMPLEX_UNIT_PX); // Adjust margin for left view
                                }
                            }

                            if (cameraBgBitmap != null) {
                                views.setImageViewBitmap(R.id.digital_backgroundImage, cameraBgBitmap)
                            } else {
                                views.setImageViewResource(R.id.digital_backgroundImage, bgResId)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgResId")
                            }

                            // The date reads as month name plus day of month, such as "March 5",
                            // and the weekday comes from DAY_OF_WEEK (1 to 7) indexing the
                            // weekdays array, whose slot 0 is empty. Time is 12-hour, such as "03
                            // : 07 : 09 PM".
                            val calendar = Calendar.getInstance()
                            val date = calendar.time
                            val year = calendar.get(Calendar.YEAR)
                            val month = calendar.get(Calendar.MONTH)
                            val day = calendar.get(Calendar.DAY_OF_WEEK)
                            val dayNum = calendar.get(Calendar.DAY_OF_MONTH)
                            val currentDateStr = "${DateFormatSymbols().months[month]} $dayNum"
                            val currentDayStr = DateFormatSymbols().weekdays[day]
                            val currentTimeStr = SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(date)

                            var entry: WidgetBitmaps? = null
                            // Solid-color text. An invalid hex string makes parseColor throw, and
                            // the outer catch then drops this whole update, so nothing is pushed
                            // or cached.
                            if (typeface != null && widgetTextColor != "null") {
                                val textColorInt = Color.parseColor(widgetTextColor)
                                val dateBitmap = createTextBitmap(context, currentDateStr, typeface, textColorInt, 48.0 * scaleSize)
                                val dayBitmap = createTextBitmap(context, currentDayStr, typeface, textColorInt, 38.0 * scaleSize)
                                val timeBitmap = createTextBitmap(context, currentTimeStr, typeface, textColorInt, 58.0 * scaleSize)
                                entry = WidgetBitmaps(cameraBgBitmap, timeBitmap, dateBitmap, dayBitmap)
                                views.setImageViewBitmap(R.id.dateTv, dateBitmap)
                                views.setImageViewBitmap(R.id.dayTv, dayBitmap)
                                views.setImageViewBitmap(R.id.timeTv, timeBitmap)
                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value ${timeBitmap}")
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${timeBitmap.width}, height=${timeBitmap.height}")
                            }

                            // A color string that cannot be parsed is treated as no tint rather
                            // than failing the update.
                            val tint: Int? = if (widgetBgColor.isNotEmpty()) {
                                try {
                                    widgetBgColor.toColorInt()
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            } else null

                            // The tint is applied only to backgrounds marked changeable; it is set
                            // as a color filter on the background ImageView.
                            if (tint != null && widgetBgImageIsChangeable) {
                                views.setInt(R.id.digital_backgroundImage, "setColorFilter", tint)
                            }

                            // The shader value is passed on as a drawable resource id for the
                            // texture. These bitmaps replace the solid ones set above on the same
                            // views. All three must render, otherwise the !! throws and the outer
                            // catch abandons the update.
                            if (typeface != null && textShaderColor != 0) {
                                val dateBitmap = createShaderTextBitmap(context, currentDateStr, typeface, (48.0 * (scaleSize)).toFloat(), textShaderColor)
                                val dayBitmap = createShaderTextBitmap(context, currentDayStr, typeface, (38.0 * scaleSize).toFloat(), textShaderColor)
                                val timeBitmap = createShaderTextBitmap(context, currentTimeStr, typeface, (58.0 * scaleSize).toFloat(), textShaderColor)
                                val finalDateBitmap: Bitmap? = dateBitmap
                                val finalDayBitmap: Bitmap? = dayBitmap
                                val finalTimeBitmap: Bitmap? = timeBitmap
                                entry = WidgetBitmaps(cameraBgBitmap, finalTimeBitmap!!, finalDateBitmap!!, finalDayBitmap!!)
                                views.setImageViewBitmap(R.id.dayTv, finalDayBitmap)
                                views.setImageViewBitmap(R.id.dateTv, finalDateBitmap)
                                views.setImageViewBitmap(R.id.timeTv, finalTimeBitmap)
                            }

                            val appWidgetManager = AppWidgetManager.getInstance(context)
                            // updateAppWidget replaces the widget's whole view, so the background,
                            // visibility and margin set above are all reapplied. The cache is
                            // filled only after this succeeds.
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            entry?.let { widgetBitmapCache[appWidgetId] = it }
                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        /**
         * The width is the measured advance and the height is ascent plus descent, with the
         * baseline at minus ascent so glyph tops touch y = 0. With ascent -45 and descent 12 the
         * bitmap is 57 px tall with baseline 45. Both sides are at least 1 because createBitmap
         * rejects zero.
         */
        private fun createTextBitmap(context: Context, text: String, typeface: Typeface, textColor: Int, textSize: Double): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }
            val baseline = -paint.fontMetrics.ascent
            val width = max(1f, paint.measureText(text)).toInt()
            val height = max(1f, baseline + paint.fontMetrics.descent).toInt()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawText(text, 0f, baseline, paint)
            return bitmap
        }

        /**
         * Draws text whose glyphs are filled by a bitmap texture decoded from a drawable resource.
         * It returns null for empty text, an undecodable resource or a failed bitmap allocation.
         */
        internal fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            if (text.isEmpty()) return null

            // Step 1: Create a Paint object with the provided typeface and text size.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Step 2: Decode the drawable resource into a Bitmap to use as the shader.
            val shaderBitmap: Bitmap? = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }

            if (shaderBitmap == null) {
                return null
            }
            // The shader is anchored at the canvas origin at the texture's own size. CLAMP repeats
            // the edge pixels wherever the text extends past the texture.
            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader

            val textWidth = paint.measureText(text).toInt()
            val fontMetrics = paint.fontMetrics
            // Uses top and bottom, which span at least ascent to descent, so these bitmaps can be
            // taller than the solid-color ones at the same size.
            val textHeight = (fontMetrics.bottom - fontMetrics.top).toInt()

            val width = max(1, textWidth)
            val height = max(1, textHeight)
            return try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawText(text, 0f, -fontMetrics.top, paint)
                bitmap
            } catch (e: IllegalArgumentException) {
                null
            }
        }


        /**
         * Finds a font resource by name in this package; getIdentifier returns 0 when no font has
         * that name, and font10 is used then.
         */
        internal fun getTypefaceFromFontName(
            context: Context,
            fontName: String
        ): Typeface? {
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontResId != 0) {
                ResourcesCompat.getFont(
                    context,
                    fontResId
                )
            } else {
                ResourcesCompat.getFont(
                    context,
                    R.font.font10
                )
            }
        }
    }

    /**
     * super.onReceive runs the standard provider dispatch first, including onUpdate when the
     * intent carries widget ids, and the branch below runs in addition to that. Every id of this
     * provider is refreshed, not only those in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr","CustomizedSmallAnalogClockWidget intent = $intent")
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = ComponentName(context, DigitalRectangleCenterSmallThemeWidget::class.java)
                val ids = appWidgetManager.getAppWidgetIds(componentName)
                val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
                if (mode == UPDATE_MODE_TIME_ONLY) {
                    updateHandsOnly(context, appWidgetManager, ids)
                } else {
                    onUpdate(context, appWidgetManager, ids)
                }
            }
        }
    }

    /**
     * Each id gets its own coroutine, and the companion method then launches its own Main/IO work.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            Log.i("imaintr","Analog onUpdate id=$appWidgetId")
            CoroutineScope(Dispatchers.Default).launch {
                companionUpdateFullSmallDigital(context, appWidgetManager, appWidgetId)
            }
        }
    }

    /**
     * Runs when the first instance is placed; it asks ClockServiceManager to refresh this class
     * every 1000 ms in time-only mode.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ClockServiceManager.startWidgetUpdate(context, DigitalRectangleCenterSmallThemeWidget::class.java, 1000L, UPDATE_MODE_TIME_ONLY)
    }

    /**
     * Runs when the last instance is removed; clearing the cache frees the stored bitmaps so a
     * later re-add starts with full updates.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        ClockServiceManager.stopWidgetUpdate(context, this::class.java)
        widgetBitmapCache.clear()
    }

    // Helper function to ensure service is running with time-only mode
    private fun ensureUpdateServiceRunning(context: Context) {
        // The extras name this provider class, a 1000 ms interval and the time-only mode for
        // ClockUpdateService.
        val intent = android.content.Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", DigitalRectangleCenterSmallThemeWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }
        try {
            // From API 26 the service is started as a foreground service; any start failure is
            // printed and not rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Time-only refresh for each id: it re-renders the three text bitmaps and merges them into the
     * current widget. Ids without a cache entry, or whose partial update throws, get a full update
     * instead.
     */
    private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { id ->
            val cached = widgetBitmapCache[id]

            if (cached == null) {
                Log.i("DigitalClockWidget", "Cache missing for $id - scheduling async full update")
                //  Instead of doing full update synchronously, just schedule it
                CoroutineScope(Dispatchers.Default).launch {
                    companionUpdateFullSmallDigital(context, appWidgetManager, id)
                }

            } else {
                try {
                    // This RemoteViews carries only the three text bitmaps, so the background,
                    // tint and visibility from the last full update stay as they were.
                    val views = RemoteViews(context.packageName, R.layout.digital_rectangle_center_small_theme_widget)

                    val calendar = Calendar.getInstance()

                    val currentTime = calendar.time
                    val currentTimeStr = SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(currentTime)

                    val currentDateStr = "${DateFormatSymbols().months[calendar.get(Calendar.MONTH)]} ${calendar.get(Calendar.DAY_OF_MONTH)}"
                    val currentDayStr = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]

                    // The config is read on the thread that called this method, and a missing
                    // config is not saved here, unlike the full path.
                    val prefs = MySharedPreferences(context)
                    val widgetConfig = prefs.getWidgetConfigForAnalog(context, id)

                    // These defaults match what the full path renders with when fields are null,
                    // so both paths draw the same way.
                    val fontName = widgetConfig?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val textColorHex = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = widgetConfig?.shaderTextColor ?: 0
                    val scaleSize = widgetConfig?.widgetTextSize ?: 1f
                    // Same order as the full path: solid text first, then textured text over it.
                    // Here a null textured bitmap just leaves the solid one in place.
                    if (typeface != null && textColorHex != "null") {
                        val textColorInt = Color.parseColor(textColorHex)

                        views.setImageViewBitmap(R.id.dateTv, createTextBitmap(context, currentDateStr, typeface, textColorInt, 48.0 * scaleSize))
                        views.setImageViewBitmap(R.id.dayTv, createTextBitmap(context, currentDayStr, typeface, textColorInt, 38.0 * scaleSize))
                        views.setImageViewBitmap(R.id.timeTv, createTextBitmap(context, currentTimeStr, typeface, textColorInt, 58.0 * scaleSize))
                    }

                    if (typeface != null && shaderTextColor != 0) {
                        createShaderTextBitmap(context, currentDateStr, typeface, (48.0 * (scaleSize)).toFloat(), shaderTextColor)?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                        createShaderTextBitmap(context, currentDayStr, typeface, (38.0 * (scaleSize)).toFloat(), shaderTextColor)?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                        createShaderTextBitmap(context, currentTimeStr, typeface, (58.0 * (scaleSize)).toFloat(), shaderTextColor)?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                    }

                    // A partial update merges these image changes into the widget's current views
                    // instead of replacing them.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)

                } catch (t: Throwable) {
                    // Any failure, including an invalid text color, falls back to an async full
                    // update for this id.
                    Log.w("DigitalClockWidget", "Time-only update failed for $id: ${t.message}")
                    //  Even if time-only update fails, schedule full update instead
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallDigital(context, appWidgetManager, id)
                    }
                }
            }
        }
    }
}
