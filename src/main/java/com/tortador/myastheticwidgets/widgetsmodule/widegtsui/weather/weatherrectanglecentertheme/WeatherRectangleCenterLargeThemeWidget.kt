/*
 * Renders a home-screen weather widget by drawing the city, weather and temperature strings into
 * bitmaps in a chosen font and pushing them through RemoteViews. A full update reads the
 * per-widget config from MySharedPreferences, or builds and saves one from the global preferences
 * when it is absent. It then loads an optional gallery background off the main thread, builds the
 * whole view and records the widget id in widgetBitmapCache. A time-only update redraws just the
 * three text images with a partial update. It falls back to a full update when the cache has no
 * entry for the id or the redraw throws. onReceive chooses between the two by the update_mode
 * extra, and onEnabled and onDisabled hand the scheduling to WidgetNotification.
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

/**
 * Provider for this widget; all rendering lives in the companion, whose internal members can be
 * called without a provider instance.
 */
class WeatherRectangleCenterLargeThemeWidget : AppWidgetProvider() {

    /**
     * State here lasts only as long as the process: widgetBitmapCache starts empty after a
     * restart, so the first time-only tick for each widget finds no entry and falls back to a full
     * update, which fills the entry again.
     */
    companion object {
        // Last background bitmap per widget id
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Values of the update_mode extra read by onReceive; any other value, or none at all, is
         * handled as a full update.
         */
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"
        private const val EXTRA_UPDATE_MODE = "update_mode"

        /**
         * Holds the decoded gallery background, or null when the resource image was used; the
         * time-only path checks only whether an entry exists, not what it contains.
         */
        data class WidgetBitmaps(
            val background: Bitmap?

        )

        // ---------------- Full update ----------------
        internal fun companionUpdateFullLargeWeatherRectangle(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            /**
             * Returns at once; the work runs in a Main-scope coroutine that switches to IO for
             * preference reads and file decoding, so callers such as onUpdate are not blocked.
             */
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // Ensure preferences/config available
                    val prefs = MySharedPreferences(context)
                    // A missing per-widget config is built from the global preference values,
                    // named "DigitalRectangle" plus the id, and saved, so later calls for this id,
                    // time-only ones included, read the same settings.
                    val config = prefs.getWidgetConfigForAnalog(context, appWidgetId)
                        ?: WidgetConfigModelForAnalog(
                            appWidgetId,
                            "DigitalRectangle$appWidgetId",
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
                            prefs.isBackgroundChangeable,
                            prefs.bgImageUri.toString(),
                            prefs.textShaderColor,
                            prefs.quoteText,
                            prefs.visibilityOfWidgetTheme.toString()
                        ).also { prefs.saveWidgetConfigForAnalog(context, it) }

                    // Each missing weather value gets a placeholder; the temperature always has °C
                    // appended, so a null temp shows as "Temp°C".
                    val cityNameTv = prefs.cityName ?: "Location"
                    val weatherTv = prefs.weatherUpdate ?: "Weather"
                    val tempTv = "${prefs.temp ?: "Temp"}°C"

                    // Resources (from config or defaults)
                    val visibilityOfWidgetTheme = config.widgetVisibilityTheme
                    // Defaults for fields the config leaves null: the bundled weather_bg_3
                    // drawable, the string "null" meaning no gallery path, and white text.
                    val bgImageRes = config.widgetBackgroundImage ?: R.drawable.weather_bg_3
                    val bgImageUri = config.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = config.isBackgroundChangeable
                    val bgColor = config.widgetBgColor ?: ""
                    val textColor = config.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = config.shaderTextColor
                    val newFontName = config.widgetFontName.toString()
                    // An unknown font name falls back to font10 inside getTypefaceFromFontName, so
                    // typeface is null only if getFont itself returns null.
                    val typeface = getTypefaceFromFontName(context, newFontName)
                    val textSize = config.widgetTextSize

                    Log.d(
                        "TAGDigitalCheckResources",
                        "companionUpdateFullSmallDigital: bgImageRes   $bgImageRes"
                    )
                    var backgroundBitmap: Bitmap? = null
                    // The gallery path is used only when it is non-empty and not the literal
                    // "null", which is what a null Uri becomes after toString.
                    if (bgImageUri.isNotEmpty() && bgImageUri != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {
                                // inSampleSize 2 decodes at half width and half height, a quarter
                                // of the pixels, and RGB_565 stores 2 bytes per pixel instead of
                                // 4.
                                inSampleSize = 2 // less memory usage
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // decodeFile returns null rather than throwing for a missing or
                            // unreadable file, so backgroundBitmap can stay null here, and the
                            // resource image is then used below.
                            backgroundBitmap = BitmapFactory.decodeFile(bgImageUri, opts)
                            backgroundBitmap = backgroundBitmap?.let {
                                // Scaled to a fixed 588 by 588 square (196 × 3) whatever the
                                // source aspect ratio; a 4000×3000 photo becomes 2000×1500 after
                                // sampling, then 588×588.
                                Bitmap.createScaledBitmap(it, 196 * 3, 196 * 3, true)
                            }
                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            // Any decode error, out-of-memory included, falls back to the resource
                            // background instead of aborting the update.
                            backgroundBitmap = null
                        }
                    }

                    // Build RemoteViews and update
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // The RemoteViews are built in a separate Main-scope coroutine
                            // launched from inside the IO block and not awaited, so the outer
                            // coroutine can finish before the widget is updated.
                            val views = RemoteViews(context.packageName, R.layout.weather_rectangle_center_large_theme_widget)


                            // Only the container matching the theme string is set VISIBLE; nothing
                            // here hides the other two, so they keep whatever visibility the
                            // layout gives them.
                            if (visibilityOfWidgetTheme == "weatherRectangleCenter" || visibilityOfWidgetTheme.equals("weatherRectangleCenter")){
                                views.setViewVisibility(R.id.cl_center, View.VISIBLE)
                            }

                            if (visibilityOfWidgetTheme == "weatherRectangleLeft" || visibilityOfWidgetTheme.equals("weatherRectangleLeft")){
                                views.setViewVisibility(R.id.cl_left, View.VISIBLE)
                            }
                            if (visibilityOfWidgetTheme == "weatherRectangleRight" || visibilityOfWidgetTheme.equals("weatherRectangleRight")){
                                views.setViewVisibility(R.id.cl_right, View.VISIBLE)
                            }

                            if (backgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.weather_backgroundImage, backgroundBitmap)
                            } else {
                                views.setImageViewResource(R.id.weather_backgroundImage, bgImageRes)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImageRes")
                            }

                            // Plain-colour text is drawn when a typeface exists and the colour is
                            // not the string "null"; parseColor throws on any other malformed
                            // string, which lands in the catch below and skips the whole update.
                            if (typeface != null && textColor != "null") {
                                val intTextColor = Color.parseColor(textColor)



                                val textBitmapTemp =
                                    createTextBitmap(context, tempTv, typeface, intTextColor, 58 .toDouble())
                                val textBitmapCity =
                                    createTextBitmap(context, cityNameTv, typeface, intTextColor, 58 .toDouble())
                                val textBitmapWeather =
                                    createTextBitmap(context, weatherTv, typeface, intTextColor, 39 * 2 .toDouble())


                                // The same three bitmaps go to whichever set of image ids matches
                                // the theme; a theme string that matches none of the three sets no
                                // text at all.
                                if (visibilityOfWidgetTheme == "weatherRectangleCenter" || visibilityOfWidgetTheme.equals("weatherRectangleCenter")){
                                    views.setImageViewBitmap(R.id.tempTv_center, textBitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_center, textBitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_center, textBitmapWeather)
                                }
                                if (visibilityOfWidgetTheme == "weatherRectangleLeft" || visibilityOfWidgetTheme.equals("weatherRectangleLeft")){
                                    views.setImageViewBitmap(R.id.tempTv_left, textBitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_left, textBitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_left, textBitmapWeather)
                                }
                                if (visibilityOfWidgetTheme == "weatherRectangleRight" || visibilityOfWidgetTheme.equals("weatherRectangleRight")){
                                    views.setImageViewBitmap(R.id.tempTv_right, textBitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_right, textBitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_right, textBitmapWeather)
                                }



                            }


                            // A blank or unparseable background colour yields null, so no tint is
                            // applied; unlike a bad text colour, a bad value here does not abort
                            // the update.
                            val bgTint = try {
                                if (bgColor.isNotEmpty()) Color.parseColor(bgColor) else null
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                            // The tint is applied as a colour filter on the background image only
                            // when the config allows background changes.
                            if (bgTint != null && isBackgroundChangeable) {
                                views.setInt(
                                    R.id.weather_backgroundImage,
                                    "setColorFilter",
                                    bgTint
                                )
                            }

                            // Second pass: when shaderTextColor is non-zero it is passed on as a
                            // drawable resource id and the text is redrawn filled with that image;
                            // RemoteViews applies actions in the order they were added, so these
                            // bitmaps replace the plain ones set above.
                            if (typeface != null) {

                                if (shaderTextColor != 0) {
                                    val textBitmapTemp =
                                        createShaderTextBitmap(context, tempTv, typeface, 58.toFloat(), shaderTextColor)
                                    val textBitmapCity =
                                        createShaderTextBitmap(context, cityNameTv, typeface, 58.toFloat(), shaderTextColor)
                                    // 39 * 2.toFloat() is 78f, the same size as the 78.0 plain
                                    // weather text, so both passes draw the text at the same size.
                                    val textBitmapWeather =
                                        createShaderTextBitmap(context, weatherTv, typeface, 39 * 2.toFloat(), shaderTextColor)

                                    if (visibilityOfWidgetTheme == "weatherRectangleCenter" || visibilityOfWidgetTheme.equals("weatherRectangleCenter")){
                                        // A null result, from empty text or an id that does not
                                        // decode, leaves the plain-colour bitmap in place.
                                        textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                                        textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                                        textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                                    }
                                    if (visibilityOfWidgetTheme == "weatherRectangleLeft" || visibilityOfWidgetTheme.equals("weatherRectangleLeft")){
                                        textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                                        textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                                        textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                                    }
                                    if (visibilityOfWidgetTheme == "weatherRectangleRight" || visibilityOfWidgetTheme.equals("weatherRectangleRight")){
                                        textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                                        textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                                        textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                                    }



                                }
                            }


                            // Pushes the full view, replacing what the host showed; the cache
                            // entry is written only after this succeeds, so a failed update leaves
                            // the id uncached and the next time-only tick tries a full update
                            // again.
                            AppWidgetManager.getInstance(context)
                                .updateAppWidget(appWidgetId, views)
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(backgroundBitmap)

                        } catch (t: Throwable) {
                            // Failures here are only logged; nothing on this path retries.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }

                }
            }
        }

        // ---------------- Time-only update ----------------
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            // Each id is handled on its own: a missing cache entry or an exception for one widget
            // does not stop the others.
            for (id in appWidgetIds) {
                val bitmaps = widgetBitmapCache[id]
                if (bitmaps == null) {
                    // Cache missing -> schedule a full update asynchronously (don't block)
                    Log.i(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "Cache missing for $id - scheduling async full update"
                    )
                    // The full update launches its own coroutines and returns at once; this launch
                    // also moves the call itself off the receiver thread.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeWeatherRectangle(context, appWidgetManager, id)
                    }
                    continue
                }

                try {
                    // Redraw only the text images of the visible layout
                    val views = RemoteViews(context.packageName,R.layout.weather_rectangle_center_large_theme_widget)

                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")

                    val prefs = MySharedPreferences(context)
// Get widget config
                    val config = prefs.getWidgetConfigForAnalog(context, id)
                    // With no saved config, font10, white text and no shader are used, and
                    // visibilityOfWidgetTheme is null, which matches none of the theme strings, so
                    // no text image is set.
                    val newFontName = config?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, newFontName)
                    val textColor = config?.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = config?.shaderTextColor ?: 0
                    val visibilityOfWidgetTheme = config?.widgetVisibilityTheme

// Get updated data from SharedPreferences
                    val cityNameTv = prefs.cityName ?: "Location"
                    val weatherTv = prefs.weatherUpdate ?: "Weather"
                    val tempTv = "${prefs.temp ?: "Temp"}°C"

                    if (typeface != null && textColor != "null") {
                        // An invalid colour string throws here and is caught below, which
                        // schedules a full update; that update reaches the same parseColor inside
                        // its own try, where the failure is only logged.
                        val intTextColor = Color.parseColor(textColor)

                        val textBitmapTemp =
                            createTextBitmap(context, tempTv, typeface, intTextColor, 58 .toDouble())
                        val textBitmapCity =
                            createTextBitmap(context, cityNameTv, typeface, intTextColor, 58 .toDouble())
                        val textBitmapWeather =
                            createTextBitmap(context, weatherTv, typeface, intTextColor, 39 * 2 .toDouble())


                        if (visibilityOfWidgetTheme == "weatherRectangleCenter" || visibilityOfWidgetTheme.equals("weatherRectangleCenter")){
                            views.setImageViewBitmap(R.id.tempTv_center, textBitmapTemp)
                            views.setImageViewBitmap(R.id.cityTv_center, textBitmapCity)
                            views.setImageViewBitmap(R.id.weatherTv_center, textBitmapWeather)
                        }
                        if (visibilityOfWidgetTheme == "weatherRectangleLeft" || visibilityOfWidgetTheme.equals("weatherRectangleLeft")){
                            views.setImageViewBitmap(R.id.tempTv_left, textBitmapTemp)
                            views.setImageViewBitmap(R.id.cityTv_left, textBitmapCity)
                            views.setImageViewBitmap(R.id.weatherTv_left, textBitmapWeather)
                        }
                        if (visibilityOfWidgetTheme == "weatherRectangleRight" || visibilityOfWidgetTheme.equals("weatherRectangleRight")){
                            views.setImageViewBitmap(R.id.tempTv_right, textBitmapTemp)
                            views.setImageViewBitmap(R.id.cityTv_right, textBitmapCity)
                            views.setImageViewBitmap(R.id.weatherTv_right, textBitmapWeather)
                        }



                    }

                    if (typeface != null) {

                        // Same overlay rule as in the full update: the shader bitmaps replace the
                        // plain ones wherever they could be drawn.
                        if (shaderTextColor != 0) {
                            val textBitmapTemp =
                                createShaderTextBitmap(context, tempTv, typeface, 58.toFloat(), shaderTextColor)
                            val textBitmapCity =
                                createShaderTextBitmap(context, cityNameTv, typeface, 58.toFloat(), shaderTextColor)
                            val textBitmapWeather =
                                createShaderTextBitmap(context, weatherTv, typeface, 39 * 2.toFloat(), shaderTextColor)

                            if (visibilityOfWidgetTheme == "weatherRectangleCenter" || visibilityOfWidgetTheme.equals("weatherRectangleCenter")){
                                textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                                textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                                textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                            }
                            if (visibilityOfWidgetTheme == "weatherRectangleLeft" || visibilityOfWidgetTheme.equals("weatherRectangleLeft")){
                                textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                                textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                                textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                            }
                            if (visibilityOfWidgetTheme == "weatherRectangleRight" || visibilityOfWidgetTheme.equals("weatherRectangleRight")){
                                textBitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                                textBitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                                textBitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                            }

                        }
                    }


                    // partiallyUpdateAppWidget merges these actions into the host's current view
                    // instead of replacing it.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)

                } catch (t: Throwable) {
                    Log.w("DigitalClockWidget", "Time-only update failed for $id: ${t.message}")
                    // Any failure in the redraw falls back to a full rebuild for that id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeWeatherRectangle(context, appWidgetManager, id)
                    }
                }
            }
        }

        // ---------------- Bitmap helpers ----------------

        internal fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // Returns null for empty text, so callers keep the plain-colour bitmap.
            if (text.isEmpty()) return null

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // decode shader bitmap (safe)
            val shaderBitmap = try {
                // shaderBitmapResId is treated as a drawable id; decodeResource returns null when
                // it cannot produce a bitmap, and any exception during decoding also gives null
                // here.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }
            // Null when the id does not decode to a bitmap. The caller then keeps the plain-colour
            // text.
            if (shaderBitmap == null) return null

            // CLAMP on both axes anchors the image at the bitmap's top-left corner and repeats its
            // edge pixels beyond its size, so a shader image narrower than the text stretches its
            // last column across the rest.
            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            textPaint.shader = shader

            // Width is the measured advance and height spans fontMetrics top to bottom, each at
            // least 1 because createBitmap rejects zero; with top -60 and bottom 16 the bitmap is
            // 76 px high and the baseline sits at y = 60.
            val width = max(1, textPaint.measureText(text).toInt())
            val fm = textPaint.fontMetrics
            val height = max(1, (fm.bottom - fm.top).toInt())

            return try {
                // createBitmap with no config argument gives ARGB_8888, so the area around the
                // glyphs stays transparent.
                val bmp = createBitmap(width, height)
                Canvas(bmp).drawText(text, 0f, -fm.top, textPaint)
                bmp
            } catch (e: IllegalArgumentException) {
                null
            }
        }


        internal fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor

                this.textSize = textSize.toFloat()
            }

            // Height runs from ascent to descent, a tighter span than the top-to-bottom one in
            // createShaderTextBitmap, so the two bitmaps for the same text can differ in height;
            // drawing at y = -ascent puts the ascent line on the top edge.
            val fm = paint.fontMetrics
            val ascent = fm.ascent
            val descent = fm.descent

            // max(1f, …) keeps both sizes at least 1 because createBitmap rejects zero; empty text
            // therefore yields a 1-pixel-wide transparent bitmap rather than null.
            val bitmap = createBitmap(
                max(1f, paint.measureText(text)).toInt(),
                max(1f, descent - ascent).toInt()
            )
            val canvas = Canvas(bitmap)
            canvas.drawText(text, 0f, -ascent, paint)
            return bitmap

        }

        internal fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // Looks the name up as a font resource at run time; getIdentifier returns 0 when no
            // such resource exists, for example for "null" from a config with no font name, and
            // font10 is then used.
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)

            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }


        }
    }

    // ---------------- Broadcast receiver & lifecycle ----------------

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first runs AppWidgetProvider's own dispatch to onUpdate, onEnabled,
        // onDisabled and the others, before the handling below.
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val mgr = AppWidgetManager.getInstance(context)
            // Ids come from the manager, not from the intent, so every placed instance of this
            // provider is refreshed whichever ids the broadcast carried.
            val ids =
                mgr.getAppWidgetIds(ComponentName(context, WeatherRectangleCenterLargeThemeWidget::class.java))
            // A time-only broadcast redraws just the text; any other mode, or none, rebuilds
            // everything.
            when (intent.getStringExtra(EXTRA_UPDATE_MODE)) {
                UPDATE_MODE_TIME_ONLY -> {
                    Log.i("DigitalCubeClockWidget", "Received time-only update")
                    updateHandsOnly(context, mgr, ids)
                }

                else -> {
                    Log.i("DigitalCubeClockWidget", "Received full update")
                    onUpdate(context, mgr, ids)
                }
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (id in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $id")
            // Each call returns at once and renders asynchronously, so the loop does not wait for
            // one widget before starting the next.
            companionUpdateFullLargeWeatherRectangle(context, appWidgetManager, id)
        }
    }

    /**
     * Called when the first instance of this provider is added; scheduling is handed to
     * WidgetNotification with this class.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")

        WidgetNotification.scheduleWidgetUpdate(context, WeatherRectangleCenterLargeThemeWidget::class.java)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Called when the last instance is removed; clears what onEnabled scheduled.
        WidgetNotification.clearWidgetUpdate(context, WeatherRectangleCenterLargeThemeWidget::class.java)

    }

    // ---------------- Alarm helpers ----------------

    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Request code 0 together with the same component and action makes this PendingIntent
        // equal to the one built in cancelRepeatingAlarm, so that cancel finds this alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Cancel old alarms before setting new
        alarmManager.cancel(pendingIntent)

        // The first broadcast comes one minute from now and then one every minute after;
        // RTC_WAKEUP uses wall-clock time and wakes the device.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + (60 * 1000L), // first trigger after 1 min
            60 * 1000L, // repeat every 1 min
            pendingIntent
        )

        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    private fun cancelRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Cancelling needs an equal PendingIntent, with the same request code, component and
        // action that scheduleRepeatingAlarm builds.
        alarmManager.cancel(pendingIntent)

        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

}
