/*
 * Draws a medium home-screen weather widget: the city, weather text and temperature are rendered
 * as bitmaps in a chosen font and placed in one of three layouts (center, left or right) over a
 * gallery photo or a bundled drawable. A full update loads or creates the widget's saved config on
 * the IO dispatcher and decodes any photo. It then builds and pushes a complete RemoteViews on the
 * main thread and records the widget in an in-memory cache. A time-only update, chosen by an
 * intent extra in onReceive, redraws only the text bitmaps and merges them in. It falls back to a
 * full update when the cache lacks the widget or the merge throws.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme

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
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeSmallCityUpThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All rendering code sits in the companion object, so the coroutine blocks and the time-only path
 * call it without needing a provider instance.
 */
class WeatherRectangleCenterMediumThemeWidget : AppWidgetProvider() {

    companion object {
        // Cache keyed by appWidgetId
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Holds the decoded gallery photo, or null when the bundled drawable was shown.
         * updateHandsOnly checks only that an entry exists, not what it holds.
         */
        data class WidgetBitmaps(
            val background: Bitmap?
        )

        /**
         * Read in onReceive: only the time-only value selects the partial path. Any other value,
         * or no extra at all, leads to a full update.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"


        // ---------- FULL UPDATE -------------
        internal fun companionUpdateFullMediumWeatherRectangle(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Returns at once: the work runs in a new Main-dispatched coroutine that hops to IO
            // for preferences and file decoding, then launches a second Main coroutine to build
            // the views. Callers such as onUpdate cannot wait for the widget to change.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val mySharedPrefs = MySharedPreferences(context)

                    // Try to load saved config for this widget
                    var widgetConfig: WidgetConfigModelForAnalog? =
                        mySharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)

                    // Create default config if not found
                    if (widgetConfig == null) {
                        // On the first update of an id, the current global preference values are
                        // copied into a per-widget config. For example, id 17 gets the themeName
                        // "DigitalRectangle17".
                        widgetConfig = WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "DigitalRectangle$appWidgetId",
                            widgetBackgroundImage = mySharedPrefs.bgImageDrawable,
                            analogDialerImage = mySharedPrefs.analogDialer,
                            analogHourHandImage = mySharedPrefs.analogHourHand,
                            analogMinuteHandImage = mySharedPrefs.analogMinuteHand,
                            analogSecondHandImage = mySharedPrefs.analogSecondHand,
                            widgetBgColor = mySharedPrefs.widgetBgColor,
                            widgetTextColor = mySharedPrefs.widgetTextColor,
                            widgetTextSize = mySharedPrefs.widgetTextSize,
                            dialerColor = mySharedPrefs.dialerColor,
                            needleColor = mySharedPrefs.analogNeedleColor,
                            widgetFontName = mySharedPrefs.widgetFontStyle,
                            isBackgroundChangeable = mySharedPrefs.getIsBackgroundChangeable(),
                            cameraImageBgPath = mySharedPrefs.bgImageUri.toString(),
                            shaderTextColor = mySharedPrefs.textShaderColor,
                            quoteText = mySharedPrefs.quoteText,
                            widgetVisibilityTheme = mySharedPrefs.visibilityOfWidgetTheme.toString()
                        )

                        // Saved at once, so later full and time-only updates read these settings
                        // instead of whatever the global preferences hold by then.
                        mySharedPrefs.saveWidgetConfigForAnalog(context, widgetConfig)
                    }

                    // The weather text comes from global preferences, not the per-widget config,
                    // so every instance shows the same city, weather and temperature. Placeholder
                    // words stand in when nothing is stored.
                    val city = mySharedPrefs.cityName ?: "Location"
                    val weather = mySharedPrefs.weatherUpdate ?: "Weather"
                    // A stored "21" becomes "21°C", and a missing value becomes "Temp°C".
                    val temp = (mySharedPrefs.temp ?: "Temp") + "\u00b0C"

                    // background / font
                    val selectedTheme = widgetConfig.widgetVisibilityTheme
                    val bgImageRes: Int = widgetConfig.widgetBackgroundImage ?: R.drawable.weather_bg_3
                    // A missing path becomes the literal "null", which the check below treats like
                    // an empty path, so the drawable resource is shown.
                    val bgImagePath: String = widgetConfig.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable: Boolean =
                        widgetConfig.isBackgroundChangeable
                    // An empty string means no tint; the parse further down turns it into null.
                    val widgetBgColor: String = widgetConfig.widgetBgColor ?: ""
                    // A missing text color falls back to white, as in the time-only path.
                    val textColor: String = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    // Passed to createShaderTextBitmap, which decodes it as a drawable resource
                    // id. A value of 0 turns the shader pass off.
                    val shaderColor: Int = widgetConfig.shaderTextColor
                    // toString turns a null font name into "null". getTypefaceFromFontName cannot
                    // find a font by that name, so font10 is used.
                    val fontName: String = widgetConfig.widgetFontName.toString()
                    val typeface: Typeface? =
                        getTypefaceFromFontName(context, fontName)
                    val textSize: Float? = widgetConfig.widgetTextSize

                    // Load gallery background bitmap if available (downscale to reduce memory)
                    Log.d(
                        "TAGDigitalCheckResources",
                        "companionUpdateFullSmallDigital: bgImageRes   $bgImageRes"
                    )

                    // The photo is decoded here on the IO dispatcher, so the main-thread block
                    // below only attaches the finished bitmap.
                    var galleryBgBitmap: Bitmap? = null
                    if (bgImagePath.isNotEmpty() && bgImagePath != "null") {
                        try {
                            // inSampleSize 2 halves both dimensions while decoding, and RGB_565
                            // drops alpha. For example, a 4000x3000 photo decodes as 2000x1500 and
                            // is then stretched to a fixed 588x588 square, whatever its aspect
                            // ratio.
                            val opts = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // decodeFile yields null for a file it cannot decode, and let then
                            // leaves galleryBgBitmap null, so the drawable is shown instead.
                            galleryBgBitmap = BitmapFactory.decodeFile(bgImagePath, opts)?.let {
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            // Throwable also covers an OutOfMemoryError from a large photo. Any
                            // such failure only logs, and the drawable background is used.
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            galleryBgBitmap = null
                        }
                    }

                    // Update the widget on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // updateAppWidget replaces the widget's whole view with this new
                            // RemoteViews, so every view this path cares about must be set again
                            // here.
                            val views = RemoteViews(context.packageName, R.layout.weather_rectangle_center_medium_theme_widget)

                            if (selectedTheme == "weatherRectangleCenter" || (selectedTheme.equals("weatherRectangleCenter"))) {
                                // Only the chosen container is made visible. The other two keep
                                // whatever visibility the layout gives them, and an unknown or
                                // null theme makes none of them visible here.
                                views.setViewVisibility(R.id.cl_center, View.VISIBLE)
                            }
                            if (selectedTheme == "weatherRectangleLeft" || (selectedTheme.equals("weatherRectangleLeft"))) {
                                views.setViewVisibility(R.id.cl_left, View.VISIBLE)
                            }
                            if (selectedTheme == "weatherRectangleRight" || (selectedTheme.equals("weatherRectangleRight"))) {
                                views.setViewVisibility(R.id.cl_right, View.VISIBLE)
                            }

                            // -------- Background --------
                            if (galleryBgBitmap != null) {
                                // The decoded photo wins over the drawable resource. Both go to
                                // the same ImageView, so only one of them is ever set per update.
                                views.setImageViewBitmap(R.id.weather_backgroundImage, galleryBgBitmap)
                            } else {
                                views.setImageViewResource(R.id.weather_backgroundImage, bgImageRes)
                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImageRes"
                                )
                            }

                            // Font
                            if (typeface != null && textColor != "null") {
                                // parseColor throws IllegalArgumentException on a malformed color
                                // string. The outer catch then skips the whole update, background
                                // included.
                                val parsedColor = Color.parseColor(textColor)

                                // Create bitmaps
                                val weatherBitmap_tempTv = createTextBitmap(context, temp, typeface, parsedColor, 48.0)
                                // Text is shown as bitmaps in ImageViews because RemoteViews
                                // cannot give a TextView a custom Typeface. The weather line is
                                // drawn at 58, larger than the temperature and city at 48.
                                val weatherBitmap_cityTv = createTextBitmap(context, city, typeface, parsedColor, 48.0)
                                val weatherBitmap_weatherTv = createTextBitmap(context, weather, typeface, parsedColor, 58.0)


                                // Apply to the views of the selected theme
                                if (selectedTheme == "weatherRectangleCenter" || (selectedTheme.equals("weatherRectangleCenter"))) {
                                    // The same three bitmaps serve whichever container matches.
                                    // The theme strings are distinct, so at most one block runs.
                                    views.setImageViewBitmap(R.id.tempTv_center, weatherBitmap_tempTv)
                                    views.setImageViewBitmap(R.id.cityTv_center, weatherBitmap_cityTv)
                                    views.setImageViewBitmap(R.id.weatherTv_center, weatherBitmap_weatherTv)
                                }

                                if (selectedTheme == "weatherRectangleLeft" || (selectedTheme.equals("weatherRectangleLeft"))) {
                                    views.setImageViewBitmap(R.id.tempTv_left, weatherBitmap_tempTv)
                                    views.setImageViewBitmap(R.id.cityTv_left, weatherBitmap_cityTv)
                                    views.setImageViewBitmap(R.id.weatherTv_left, weatherBitmap_weatherTv)
                                }

                                if (selectedTheme == "weatherRectangleRight" || (selectedTheme.equals("weatherRectangleRight"))) {
                                    views.setImageViewBitmap(R.id.tempTv_right, weatherBitmap_tempTv)
                                    views.setImageViewBitmap(R.id.cityTv_right, weatherBitmap_cityTv)
                                    views.setImageViewBitmap(R.id.weatherTv_right, weatherBitmap_weatherTv)
                                }
                            }

                            // Widget background tint
                            val bgColorInt: Int? = if (widgetBgColor.isNotEmpty()) {
                                // An unparsable background color yields null here instead of
                                // aborting the update.
                                try {
                                    Color.parseColor(widgetBgColor)
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            } else {
                                null
                            }

                            // Tint is applied only when a valid color exists and the config allows
                            // background changes. ImageView.setColorFilter(int) uses SRC_ATOP, so
                            // it tints the photo and the drawable alike.
                            if (bgColorInt != null && isBackgroundChangeable) {
                                views.setInt(R.id.weather_backgroundImage, "setColorFilter", bgColorInt)
                            }

                            // Shader effect
                            if (typeface != null && shaderColor != 0) {
                                // This pass runs after the solid-color pass on purpose.
                                // RemoteViews applies actions in order, so these later
                                // setImageViewBitmap calls replace the plain bitmaps on the same
                                // views.
                                val shaderBitmap_tempTv = createShaderTextBitmap(context, temp, typeface, 48f, shaderColor)
                                val shaderBitmap_cityTv = createShaderTextBitmap(context, city, typeface, 48f, shaderColor)
                                val shaderBitmap_weatherTv = createShaderTextBitmap(context, weather, typeface, 58f, shaderColor)

                                if (selectedTheme == "weatherRectangleCenter" || (selectedTheme.equals("weatherRectangleCenter"))) {
                                    // A null shader bitmap, from empty text or an undecodable
                                    // resource, skips the call and leaves the solid-color bitmap
                                    // in place.
                                    shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                                    shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                                    shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                                }

                                if (selectedTheme == "weatherRectangleLeft" || (selectedTheme.equals("weatherRectangleLeft"))) {
                                    shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                                    shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                                    shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                                }

                                if (selectedTheme == "weatherRectangleRight" || (selectedTheme.equals("weatherRectangleRight"))) {
                                    shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                                    shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                                    shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                                }

                            }

                            // Push update to widget
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // Cache last bitmaps
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(galleryBgBitmap)
                        } catch (t: Throwable) {
                            // Any failure, including a bad text color, is only logged, and the
                            // widget keeps its previous look. No cache entry is written, so if
                            // none existed the next time-only tick tries a full update again.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }


        // ---------- TIME ONLY -------------
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            // Each id is handled on its own: a missing cache entry or an exception sends just that
            // id to a full update while the others continue.
            for (id in appWidgetIds) {
                if (widgetBitmapCache[id] == null) {
                    Log.i(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "Cache missing for $id - scheduling async full update"
                    )
                    // The full update runs in its own coroutine and is not awaited. continue skips
                    // the partial redraw for this id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumWeatherRectangle(context, appWidgetManager, id)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.weather_rectangle_center_medium_theme_widget)
                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")
                    // Preferences are read directly on the calling thread here, unlike the full
                    // path, which moves them to the IO dispatcher.
                    val mySharedPrefs = MySharedPreferences(context)

                    // Load config for this widget
                    val widgetConfig = mySharedPrefs.getWidgetConfigForAnalog(context, id)

                    // A missing config falls back to font10, white text and no shader. A null
                    // theme matches none of the blocks below, so the partial update then changes
                    // nothing visible.
                    val fontName = widgetConfig?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val textColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    val shaderColor = widgetConfig?.shaderTextColor ?: 0

                    // Get saved data from SharedPrefs
                    val selectedTheme = widgetConfig?.widgetVisibilityTheme
                    val city = mySharedPrefs.cityName ?: "Location"
                    val weather = mySharedPrefs.weatherUpdate ?: "Weather"
                    val temp = (mySharedPrefs.temp ?: "Temp") + "\u00b0C"


                    if (typeface != null && textColor != "null") {
                        // A malformed color throws here and lands in the catch at the bottom,
                        // which schedules a full update for this id.
                        val parsedColor = Color.parseColor(textColor)

                        // Create bitmaps
                        val weatherBitmap_tempTv = createTextBitmap(context, temp, typeface, parsedColor, 48.0)
                        val weatherBitmap_cityTv = createTextBitmap(context, city, typeface, parsedColor, 48.0)
                        val weatherBitmap_weatherTv = createTextBitmap(context, weather, typeface, parsedColor, 58.0)


                        // Apply to the views of the selected theme
                        if (selectedTheme == "weatherRectangleCenter" || selectedTheme.equals(
                                "weatherRectangleCenter",
                                ignoreCase = false
                            )
                        ) {
                            views.setImageViewBitmap(R.id.tempTv_center, weatherBitmap_tempTv)
                            views.setImageViewBitmap(R.id.cityTv_center, weatherBitmap_cityTv)
                            views.setImageViewBitmap(R.id.weatherTv_center, weatherBitmap_weatherTv)
                        }

                        if (selectedTheme == "weatherRectangleLeft" || selectedTheme.equals(
                                "weatherRectangleLeft",
                                ignoreCase = false
                            )
                        ) {
                            views.setImageViewBitmap(R.id.tempTv_left, weatherBitmap_tempTv)
                            views.setImageViewBitmap(R.id.cityTv_left, weatherBitmap_cityTv)
                            views.setImageViewBitmap(R.id.weatherTv_left, weatherBitmap_weatherTv)
                        }

                        if (selectedTheme == "weatherRectangleRight" || selectedTheme.equals(
                                "weatherRectangleRight",
                                ignoreCase = false
                            )
                        ) {
                            views.setImageViewBitmap(R.id.tempTv_right, weatherBitmap_tempTv)
                            views.setImageViewBitmap(R.id.cityTv_right, weatherBitmap_cityTv)
                            views.setImageViewBitmap(R.id.weatherTv_right, weatherBitmap_weatherTv)
                        }
                    }

                    // Shader effect
                    if (typeface != null && shaderColor != 0) {
                        // Same order as the full path: the shader bitmaps override the solid-color
                        // ones set above whenever both are produced.
                        val shaderBitmap_tempTv = createShaderTextBitmap(context, temp, typeface, 48f, shaderColor)
                        val shaderBitmap_cityTv = createShaderTextBitmap(context, city, typeface, 48f, shaderColor)
                        val shaderBitmap_weatherTv = createShaderTextBitmap(context, weather, typeface, 58f, shaderColor)

                        if (selectedTheme == "weatherRectangleCenter" || (selectedTheme.equals("weatherRectangleCenter"))) {
                            shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                            shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                            shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                        }

                        if (selectedTheme == "weatherRectangleLeft" || (selectedTheme.equals("weatherRectangleLeft"))) {
                            shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                            shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                            shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                        }

                        if (selectedTheme == "weatherRectangleRight" || (selectedTheme.equals("weatherRectangleRight"))) {
                            shaderBitmap_tempTv?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                            shaderBitmap_cityTv?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                            shaderBitmap_weatherTv?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                        }

                    }
                    // partiallyUpdateAppWidget merges these actions into the widget's current
                    // views. The background, tint and container visibility from the last full
                    // update therefore stay as they were.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)
                } catch (t: Throwable) {
                    Log.w("DigitalClockWidget", "Time-only update failed for $id: ${t.message}")
                    // Any failure in the partial redraw falls back to a full rebuild for this id,
                    // launched without waiting.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumWeatherRectangle(context, appWidgetManager, id)
                    }
                }
            }
        }


        // ---------- Helpers -------------
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // Empty text gives null, so the caller keeps the solid-color bitmap for that view.
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // The int is decoded as a drawable resource id. A failed decode and an exception both
            // end in null, and the method then returns null.
            val shaderBitmap: Bitmap? = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }

            if (shaderBitmap == null) return null

            // With CLAMP, the shader image is tied to the canvas origin and its edge pixels repeat
            // past its size. Text wider than the image therefore takes the edge colors on its
            // right.
            paint.shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // Width is the measured text advance, truncated and kept at 1 or more so createBitmap
            // gets a valid size.
            val width = max(1, paint.measureText(text).toInt())
            val fm = paint.fontMetrics
            // top to bottom is the font's full extent, taller than the ascent-to-descent range
            // used by createTextBitmap. Drawing the baseline at -top puts the highest possible
            // glyph edge at y=0.
            val height = max(1, (fm.bottom - fm.top).toInt())
            try {
                // If createBitmap rejects the size with IllegalArgumentException, null is returned
                // and the solid-color bitmap stays.
                val bmp = createBitmap(width, height)
                val canvas = Canvas(bmp)
                canvas.drawText(text, 0f, -fm.top, paint)
                return bmp
            } catch (e: IllegalArgumentException) {
                return null
            }
        }


        /**
         * Unlike the shader helper, this always returns a bitmap, even for empty text. The Double
         * size is converted to Float for the Paint.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val fm = paint.fontMetrics
            // max keeps the width at 1 pixel or more, since createBitmap rejects zero sizes. Empty
            // text measures 0 and so gives a 1-pixel-wide bitmap.
            val width = max(1f, paint.measureText(text)).toInt()
            // With ascent -44 and descent 12, the bitmap is 56 pixels high and the baseline sits
            // at y=44, so glyphs start at the top edge.
            val height = max(1f, fm.descent - fm.ascent).toInt()

            val bmp = createBitmap(width, height)
            val canvas = Canvas(bmp)
            canvas.drawText(text, 0f, -fm.ascent, paint)
            return bmp
        }

        /**
         * Looks up a font resource by name in this package. getIdentifier returns 0 for an unknown
         * name such as "null", and font10 is then used instead.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }


    }

    /**
     * For the update action, all ids of this provider are fetched, whatever ids the intent
     * carries, and the update_mode extra picks the path.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, WeatherRectangleCenterMediumThemeWidget::class.java))

            // A null extra is not equal to the time-only value, so intents without it get a full
            // update.
            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (mode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, manager, ids)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, manager, ids)
            }
        }
    }

    /**
     * Each id starts its own asynchronous full update, and this method returns before any of them
     * has drawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Full update for requested ids
        for (id in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $id")
            companionUpdateFullMediumWeatherRectangle(context, appWidgetManager, id)
        }
    }

    /**
     * Runs when the first instance of this provider is added, and passes this provider class to
     * WidgetNotification.scheduleWidgetUpdate.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, WeatherRectangleCenterMediumThemeWidget::class.java)
    }

    /**
     * Runs when the last instance is removed, and passes the same class to
     * WidgetNotification.clearWidgetUpdate as onEnabled passed to the scheduling call.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, WeatherRectangleCenterMediumThemeWidget::class.java)
    }

    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val updateIntent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, updateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60 * 1000,  // first fire
            60 * 1000L,                               // repeat interval
            pendingIntent
        )
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    private fun cancelRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }
}
