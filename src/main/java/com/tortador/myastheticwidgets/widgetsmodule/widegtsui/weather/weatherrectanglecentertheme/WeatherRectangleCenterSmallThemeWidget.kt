/*
 * Renders a home-screen weather widget that shows temperature, city and weather text as bitmaps
 * drawn in a chosen font, over a gallery image or a drawable background. Update broadcasts arrive
 * in onReceive, which sends full updates through onUpdate to
 * companionUpdateFullSmallWeatherRectangle and time-only updates to updateHandsOnly. The full path
 * loads or creates the per-widget config, decodes the background on the IO dispatcher, builds
 * RemoteViews on Main, pushes them and records an entry in widgetBitmapCache. The time-only path
 * depends on that entry: without one it falls back to a full update, otherwise it redraws only the
 * text and applies it as a partial update.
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

/**
 * Every per-widget value handled here, including the saved config and the cache entry, is keyed by
 * the app widget id, so instances of this provider never share drawn state.
 */
class  WeatherRectangleCenterSmallThemeWidget : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass does the standard AppWidgetProvider dispatch first; the when block below
        // then adds its own handling of update broadcasts.
        super.onReceive(context, intent)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = ${intent}")

        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // The ids are looked up again for this provider instead of being read from the
                // intent, so a broadcast that carries no id extras still refreshes every placed
                // instance.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(context, WeatherRectangleCenterSmallThemeWidget::class.java)
                )
                // A missing extra counts as a full update; only the exact value of
                // UPDATE_MODE_TIME_ONLY selects the lighter text-only path.
                val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE) ?: UPDATE_MODE_FULL

                if (updateMode == UPDATE_MODE_TIME_ONLY) {
                    Log.i("DigitalCubeClockWidget", "Received time-only update")
                    updateHandsOnly(context, appWidgetManager, appWidgetIds)
                } else {
                    Log.i("DigitalCubeClockWidget", "Received full update")
                    onUpdate(context, appWidgetManager, appWidgetIds)
                }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id is handed off to a coroutine, so this loop returns at once and the widgets are
        // redrawn later and independently of one another.
        appWidgetIds.forEach { appWidgetId ->
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = ${appWidgetId}")
            companionUpdateFullSmallWeatherRectangle(context, appWidgetManager, appWidgetId)

        }
    }

    override fun onEnabled(context: Context) {
        // Called when the first instance of this provider is added, so periodic updates are
        // scheduled once for the provider class, not once per widget.
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, WeatherRectangleCenterSmallThemeWidget::class.java)
    }

    override fun onDisabled(context: Context) {
        // Called when the last instance is removed; it clears the schedule that onEnabled set up
        // for this class.
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, WeatherRectangleCenterSmallThemeWidget::class.java)
    }


    private fun scheduleRepeatingAlarm(context: Context) {
        // Builds a broadcast PendingIntent with request code 0 and FLAG_UPDATE_CURRENT;
        // cancelRepeatingAlarm builds an identical one, so both resolve to the same PendingIntent
        // and the cancel there matches this alarm.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pending = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Cancelling before scheduling leaves only one repeating alarm tied to this PendingIntent,
        // even if this method runs several times.
        alarmManager.cancel(pending)
        val startAt = System.currentTimeMillis() + 60_000 // start after 1 min
        // RTC_WAKEUP can wake the device; the first fire is 60,000 ms from now and later fires
        // repeat every 60,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startAt, 60_000L, pending)
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    private fun cancelRepeatingAlarm(context: Context) {
        // Rebuilds the same intent, request code and flags as scheduleRepeatingAlarm, which is
        // what lets the system match and cancel the earlier PendingIntent.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pending = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pending)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }
    companion object
    {
        // Holds the background bitmap produced by a full update; updateHandsOnly checks only
        // whether an entry exists for a widget id.
        internal data class WidgetBitmaps(
            val background: Bitmap?,
        )
        // Intent extra key and its two values that onReceive uses to choose between a full update
        // and a text-only update.
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"
        internal fun companionUpdateFullSmallWeatherRectangle(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            // Work starts on Main, moves to IO for preference reads and file decoding, then
            // launches a separate Main coroutine for RemoteViews; that inner launch uses its own
            // scope, so withContext does not wait for it to finish.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val mySharedPreferences = MySharedPreferences(context)
                    // A null config means this widget id has never been saved, so a default is
                    // assembled from the global preferences and stored.
                    var configModel = mySharedPreferences.getWidgetConfigForAnalog(context, appWidgetId)
                    if (configModel == null) {
                        // The default theme name ends with the widget id, so widget 42 gets
                        // "DigitalRectangle42".
                        configModel = WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "DigitalRectangle$appWidgetId",
                            widgetBackgroundImage = mySharedPreferences.getBgImageDrawable(),
                            analogDialerImage = mySharedPreferences.getAnalogDialer(),
                            analogHourHandImage = mySharedPreferences.getAnalogHourHand(),
                            analogMinuteHandImage = mySharedPreferences.getAnalogMinuteHand(),
                            analogSecondHandImage = mySharedPreferences.getAnalogSecondHand(),
                            widgetBgColor = mySharedPreferences.getWidgetBgColor(),
                            widgetTextColor = mySharedPreferences.getWidgetTextColor(),
                            widgetTextSize = mySharedPreferences.getWidgetTextSize(),
                            dialerColor = mySharedPreferences.getDialerColor(),
                            needleColor = mySharedPreferences.getAnalogNeedleColor(),
                            widgetFontName = mySharedPreferences.getWidgetFontStyle(),
                            isBackgroundChangeable = mySharedPreferences.getIsBackgroundChangeable(),
                            cameraImageBgPath = mySharedPreferences.getBgImageUri().toString(),
                            shaderTextColor = mySharedPreferences.getTextShaderColor(),
                            quoteText = mySharedPreferences.getQuoteText(),
                            widgetVisibilityTheme = mySharedPreferences.getVisibilityOfWidgetTheme().toString()

                            )
                        // Persisting the default lets later reads, including the one in
                        // updateHandsOnly, find a per-widget config instead of falling back again.
                        mySharedPreferences.saveWidgetConfigForAnalog(context, configModel)
                    }

                    // Fallback labels keep the widget readable before any weather data is saved;
                    // the temperature always gets the degree suffix, so "23" becomes "23°C" and a
                    // missing value shows "Temp°C".
                    val cityName = mySharedPreferences.getCityName() ?: "Location"
                    val weatherUpdate = mySharedPreferences.getWeatherUpdate() ?: "Weather"
                    val temp = (mySharedPreferences.getTemp() ?: "Temp") + "\u00b0C"
                    val themeName = configModel.widgetVisibilityTheme

                    // Null config fields fall back to defaults: the drawable weather_bg_3, a path
                    // of "null" that skips file decoding, no background color, white text and a
                    // text scale of 1.
                    val bgImageRes = configModel.widgetBackgroundImage ?: R.drawable.weather_bg_3
                    val bgImageFilePath =
                        configModel.cameraImageBgPath ?: "null"
                    val changeableBg = configModel.isBackgroundChangeable
                    val bgColor = configModel.widgetBgColor ?: ""
                    val textColor = configModel.widgetTextColor ?: "#FFFFFF"
                    val shaderColor = configModel.shaderTextColor
                    val fontName = configModel.widgetFontName.toString()
                    // The typeface is resolved here on IO, and the same object is used by both
                    // text passes on Main.
                    val typeface = getTypefaceFromFontName(context, fontName)

                    val textScale = configModel.widgetTextSize ?: 1f

                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   " + bgImageRes)
                    var background: Bitmap? = null
                    // A gallery image is decoded only for a real path; an empty path or the
                    // literal "null" leaves background null, so the drawable resource is shown.
                    if (bgImageFilePath.isNotEmpty() && bgImageFilePath != "null") {
                        try {
                            val options = BitmapFactory.Options().apply {
                                // inSampleSize 2 halves width and height, so a 4000 by 3000 photo
                                // decodes at 2000 by 1500, a quarter of the pixels, and RGB_565
                                // uses two bytes per pixel with no alpha.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            background = BitmapFactory.decodeFile(bgImageFilePath, options)
                            // scale to a fixed size to keep the bitmap small
                            background = background?.let {
                                // Scaling to 588 by 588 ignores the source aspect ratio, so a 2000
                                // by 1500 decode is squeezed horizontally into a square.
                                Bitmap.createScaledBitmap(it, 588, 588, true)
                            }
                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )
                        } catch (e: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${e.message}")
                            // Any decode or scale failure, including running out of memory, is
                            // caught as Throwable and leaves background null, so the drawable
                            // fallback is used.
                            background = null
                        }
                    }


                    // --- Update into RemoteViews on Main ---
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A fresh RemoteViews from the layout is filled completely and then
                            // applied with updateAppWidget, replacing everything the widget showed
                            // before.
                            val views = RemoteViews(context.packageName, R.layout.weather_rectangle_center_small_theme_widget)

                            // Only the group matching the theme name is made visible; if the name
                            // matches none of the three, this code shows no group and assigns no
                            // text bitmaps.
                            if (themeName == "weatherRectangleCenter" || themeName.equals("weatherRectangleCenter")) {
                                views.setViewVisibility(R.id.cl_center, View.VISIBLE)
                            }
                            if (themeName == "weatherRectangleLeft" || themeName.equals("weatherRectangleLeft")) {
                                views.setViewVisibility(R.id.cl_left, View.VISIBLE)
                            }
                            if (themeName == "weatherRectangleRight" || themeName.equals("weatherRectangleRight")) {
                                views.setViewVisibility(R.id.cl_right, View.VISIBLE)
                            }

                            // Set background
                            if (background != null) {
                                views.setImageViewBitmap(R.id.weather_backgroundImage, background)
                            } else {
                                // The drawable is used whenever no gallery bitmap was decoded, so
                                // a failed decode falls back without needing a separate check.
                                views.setImageViewResource(R.id.weather_backgroundImage, bgImageRes)
                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   " + bgImageRes
                                )
                            }

                            // Color.parseColor throws on a malformed string; here that is caught
                            // by the outer catch, which logs and skips the whole update.
                            if (typeface != null && textColor != "null") {
                                val textColorInt = Color.parseColor(textColor)

                                // Pixel text size is a base times the user scale: with
                                // widgetTextSize 1.25, temperature and weather text are 48 × 1.25
                                // = 60 px and the city is 38 × 1.25 = 47.5 px.
                                val bmpTemp = createTextBitmap(context, temp, typeface, textColorInt, 48 * textScale.toDouble())
                                val bmpCity = createTextBitmap(context, cityName, typeface, textColorInt, 38 * textScale.toDouble())
                                val bmpWeather = createTextBitmap(context, weatherUpdate, typeface, textColorInt, 48 * textScale.toDouble())

                                if (themeName == "weatherRectangleCenter" || themeName.equals("weatherRectangleCenter")) {
                                    views.setImageViewBitmap(R.id.tempTv_center, bmpTemp)
                                    views.setImageViewBitmap(R.id.cityTv_center, bmpCity)
                                    views.setImageViewBitmap(R.id.weatherTv_center, bmpWeather)
                                }
                                if (themeName == "weatherRectangleLeft" || themeName.equals("weatherRectangleLeft")) {
                                    views.setImageViewBitmap(R.id.tempTv_left, bmpTemp)
                                    views.setImageViewBitmap(R.id.cityTv_left, bmpCity)
                                    views.setImageViewBitmap(R.id.weatherTv_left, bmpWeather)
                                }
                                if (themeName == "weatherRectangleRight" || themeName.equals("weatherRectangleRight")) {
                                    views.setImageViewBitmap(R.id.tempTv_right, bmpTemp)
                                    views.setImageViewBitmap(R.id.cityTv_right, bmpCity)
                                    views.setImageViewBitmap(R.id.weatherTv_right, bmpWeather)
                                }
                            }


                            // Set bg color filter
                            val bgIntColor: Int? = if (bgColor.isNotEmpty()) {
                                // An empty or unparsable color string gives null, so no color
                                // filter is applied rather than the update failing.
                                try { Color.parseColor(bgColor) } catch (e: IllegalArgumentException) { null }
                            } else null

                            // The tint is applied only when the config marks the background as
                            // changeable, whichever background source was chosen above.
                            if (bgIntColor != null && changeableBg) {
                                views.setInt(R.id.weather_backgroundImage, "setColorFilter", bgIntColor)
                            }

                            // This pass runs after the plain text pass and writes the same image
                            // views, so when both apply, the shader bitmaps win. A null result
                            // from createShaderTextBitmap leaves the plain text in place.
                            if (typeface != null && shaderColor != 0) {
                                val bmpTemp = createShaderTextBitmap(context, temp, typeface, 48f * textScale, shaderColor)
                                val bmpCity = createShaderTextBitmap(context, cityName, typeface, 38f * textScale, shaderColor)
                                val bmpWeather = createShaderTextBitmap(context, weatherUpdate, typeface, 48f * textScale, shaderColor)

                                if (themeName == "weatherRectangleCenter" || themeName.equals("weatherRectangleCenter")) {
                                    bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                                    bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                                    bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                                }
                                if (themeName == "weatherRectangleLeft" || themeName.equals("weatherRectangleLeft")) {
                                    bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                                    bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                                    bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                                }
                                if (themeName == "weatherRectangleRight" || themeName.equals("weatherRectangleRight")) {
                                    bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                                    bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                                    bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                                }
                            }

                            // The cache entry is written only after updateAppWidget returns, so a
                            // failure above leaves no entry and the next time-only update for this
                            // id runs a full update again.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // Store bitmaps in cache
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                                background

                            )
                        } catch (e: Throwable) {
                            // A failure is logged and the widget keeps whatever it showed before;
                            // no retry is scheduled from here.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${e.message}")
                        }
                    }
                }

            }
        }


        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {

            // getIdentifier returns 0 when no font resource has that name, for example when
            // fontName is the string "null" from a null config field.
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                // Unknown names fall back to font10, the same default updateHandsOnly uses when no
                // config exists.
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        /**
         * Create a bitmap with text using custom typeface
         */
        private fun createTextBitmap(context: Context, text: String, typeface: Typeface, textColor:Int, textSize: Double): Bitmap {

            // The bitmap is sized to fit the text exactly: width is the measured advance and
            // height is descent minus ascent, each at least 1 so an empty string still gives a
            // valid 1 by 1 bitmap.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val metrics = paint.fontMetrics
            val width = paint.measureText(text).coerceAtLeast(1f)
            val height = (metrics.descent - metrics.ascent).coerceAtLeast(1f)

            val bitmap = createBitmap(width.toInt(), height.toInt())
            val canvas = Canvas(bitmap)
            // ascent is negative, so drawing at y = -ascent places the top of the tallest glyphs
            // on row 0; with ascent -40 and descent 10 the bitmap is 50 px tall and the baseline
            // sits at 40.
            canvas.drawText(text, 0f, -metrics.ascent, paint)

            return bitmap
        }

        /**
         * Create a bitmap with text using custom typeface, filled by a bitmap shader
         */
        private fun createShaderTextBitmap(
            context: Context, text: String, typeface: Typeface, textSize: Float, shaderBitmapResId: Int
        ): Bitmap? {

            // Empty text returns null, which the callers treat as keeping the plain text bitmap
            // already set.
            if (text.isEmpty()) return null
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize

            paint.typeface = typeface

            // load shader bitmap and create BitmapShader
            val shaderBitmap: Bitmap? = try {
                // Decoding a missing or invalid resource id either throws or returns null; both
                // end in a null result, so the plain text stays in place.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }
            if (shaderBitmap == null) {
                return null
            }
            // CLAMP repeats the edge pixels of the shader image past its borders, so text wider or
            // taller than the image takes on edge colors instead of tiling.
            val bitmapShader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = bitmapShader

            val width = kotlin.math.max(1, paint.measureText(text).toInt())
            val metrics = paint.fontMetrics
            // This uses top and bottom rather than ascent and descent, so shader bitmaps are
            // slightly taller than the plain ones and the baseline sits at -top.
            val height = kotlin.math.max(1, (metrics.bottom - metrics.top).toInt())

            // createBitmap throws IllegalArgumentException for invalid dimensions; that case
            // returns null instead of failing the whole update.
            return try {
                val bmp = createBitmap(width, height)
                val canvas = Canvas(bmp)
                // draw text; shader will be applied as paint shader
                canvas.drawText(text, 0f, -metrics.top, paint)
                bmp
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Redraws only the three text bitmaps for each widget and applies them as a partial
        // update, so the background and color filter from the last full update stay in place.
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            appWidgetIds.forEach { appWidgetId ->
                val bitmaps = widgetBitmapCache[appWidgetId]
                // The cache lives only in memory, so after a process restart every widget lacks an
                // entry and its first time-only update becomes a full update.
                if (bitmaps == null) {
                    Log.i("TAGCheckUpdateOnlyDigitalCubeSmall","Cache missing for $appWidgetId - scheduling async full update")
                    // The full update is launched in its own coroutine; return@forEach then moves
                    // on to the next widget id without doing a partial update for this one.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallWeatherRectangle(context, appWidgetManager, appWidgetId)
                    }
                    return@forEach
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.weather_rectangle_center_small_theme_widget)
                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")
                    val sharedPrefs = MySharedPreferences(context)
                    // With no saved config the defaults are font10, white text, no shader and a
                    // null theme name; a null theme name matches no branch, so an empty partial
                    // update is sent.
                    val configModel = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                    val fontName = configModel?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)
                    val textColor = configModel?.widgetTextColor ?: "#FFFFFF"

                    // A missing shader value becomes 0, the same value that skips the shader pass
                    // in the full update.
                    val textShaderColor = configModel?.shaderTextColor ?: 0
                    val themeName = configModel?.widgetVisibilityTheme

                    val textScale = configModel?.widgetTextSize ?: 1f
                    val cityName = sharedPrefs.getCityName() ?: "Location"
                    val weatherUpdate = sharedPrefs.getWeatherUpdate() ?: "Weather"
                    val temp = (sharedPrefs.getTemp() ?: "Temp") + "\u00b0C"
                    // This mirrors the full update's text pass with the same sizes, so a widget
                    // looks the same whichever path drew it last.
                    if (typeface != null && textColor != "null") {
                        val textColorInt = Color.parseColor(textColor)

                        val bmpTemp = createTextBitmap(context, temp, typeface, textColorInt, 48 * textScale.toDouble())
                        val bmpCity = createTextBitmap(context, cityName, typeface, textColorInt, 38 * textScale.toDouble())
                        val bmpWeather = createTextBitmap(context, weatherUpdate, typeface, textColorInt, 48 * textScale.toDouble())

                        if (themeName == "weatherRectangleCenter" || themeName.equals("weatherRectangleCenter")) {
                            views.setImageViewBitmap(R.id.tempTv_center, bmpTemp)
                            views.setImageViewBitmap(R.id.cityTv_center, bmpCity)
                            views.setImageViewBitmap(R.id.weatherTv_center, bmpWeather)
                        }
                        if (themeName == "weatherRectangleLeft" || themeName.equals("weatherRectangleLeft")) {
                            views.setImageViewBitmap(R.id.tempTv_left, bmpTemp)
                            views.setImageViewBitmap(R.id.cityTv_left, bmpCity)
                            views.setImageViewBitmap(R.id.weatherTv_left, bmpWeather)
                        }
                        if (themeName == "weatherRectangleRight" || themeName.equals("weatherRectangleRight")) {
                            views.setImageViewBitmap(R.id.tempTv_right, bmpTemp)
                            views.setImageViewBitmap(R.id.cityTv_right, bmpCity)
                            views.setImageViewBitmap(R.id.weatherTv_right, bmpWeather)
                        }
                    }

                    if (typeface != null && textShaderColor != 0) {
                        val bmpTemp = createShaderTextBitmap(context, temp, typeface, 48f * textScale, textShaderColor)
                        val bmpCity = createShaderTextBitmap(context, cityName, typeface, 38f * textScale, textShaderColor)
                        val bmpWeather = createShaderTextBitmap(context, weatherUpdate, typeface, 48f * textScale, textShaderColor)

                        if (themeName == "weatherRectangleCenter" || themeName.equals("weatherRectangleCenter")) {
                            bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_center, it) }
                            bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_center, it) }
                            bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_center, it) }
                        }
                        if (themeName == "weatherRectangleLeft" || themeName.equals("weatherRectangleLeft")) {
                            bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_left, it) }
                            bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_left, it) }
                            bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_left, it) }
                        }
                        if (themeName == "weatherRectangleRight" || themeName.equals("weatherRectangleRight")) {
                            bmpTemp?.let { views.setImageViewBitmap(R.id.tempTv_right, it) }
                            bmpCity?.let { views.setImageViewBitmap(R.id.cityTv_right, it) }
                            bmpWeather?.let { views.setImageViewBitmap(R.id.weatherTv_right, it) }
                        }
                    }
                    // A partial update merges these image changes into what the widget already
                    // shows instead of replacing the whole layout as updateAppWidget does.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (e: Throwable) {
                    // safety: if something went wrong for this widget, do a full update async

                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${e.message}")
                    // Any failure for this id, such as a malformed text color, is answered with a
                    // full update that rebuilds the whole layout.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallWeatherRectangle(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }
        // Maps widget id to the bitmaps from its last successful full update; entries are written
        // on the Main dispatcher and their presence is what permits the text-only path.
        internal val widgetBitmapCache = mutableMapOf<Int, WeatherRectangleCenterSmallThemeWidget.Companion.WidgetBitmaps>()
    }
}
