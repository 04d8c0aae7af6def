/*
 * Renders a medium home-screen weather widget whose city, weather text and temperature are drawn
 * as bitmaps in a chosen font. A broadcast reaches onReceive, which either does a full redraw
 * through the companion's update function or a text-only redraw through updateHandsOnly, depending
 * on an intent extra. The full path reads the per-widget config on the IO dispatcher, creating and
 * saving a default one if none exists, decodes an optional gallery background, and then builds
 * RemoteViews on Main. After a successful full push the companion's in-memory map gets an entry
 * for that id, and the text-only path treats a missing entry as a reason to run the full path
 * instead.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme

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
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherCubeMediumCityUpThemeWidget : AppWidgetProvider() {

    /**
     * super.onReceive already routes the standard widget broadcasts to onUpdate, onEnabled and
     * onDisabled. The block after it handles update broadcasts again. It fetches every placed
     * instance of this provider, not just the ids carried in the intent, and then picks the redraw
     * mode.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    WeatherCubeMediumCityUpThemeWidget::class.java
                )
            )
            // A missing extra or any value other than "time_only" leads to the full redraw, so
            // time_only is the only value that takes the lighter path.
            if (intent.getStringExtra(EXTRA_UPDATE_MODE) == UPDATE_MODE_TIME_ONLY) {
                android.util.Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                android.util.Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    /**
     * Each id gets its own coroutine-based full redraw, so the loop returns before any widget is
     * actually updated.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")
            companionUpdateFullMediumWeatherCube(
                context,
                appWidgetManager,
                appWidgetId
            )
        }
    }

    /**
     * Called when the first instance of this provider is placed; the periodic scheduling itself is
     * left to WidgetNotification, keyed by this provider class.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
         Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(
            context,
            WeatherCubeMediumCityUpThemeWidget::class.java
        )

    }

    /**
     * Called when the last instance is removed, and undoes what onEnabled registered through
     * WidgetNotification for this same class.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(
            context,
            WeatherCubeMediumCityUpThemeWidget::class.java
        )
    }

    // Schedule updates every minute
    private fun scheduleRepeatingAlarm(context: Context) {
        // The broadcast intent names WeatherCubeSmallCityUpThemeWidget as its receiver, so alarms
        // set here reach that provider and not this one.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        // Request code 0 plus an equal intent is how AlarmManager matches this PendingIntent, so
        // cancelRepeatingAlarm must build it identically to cancel the same alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Cancelling first keeps repeated calls from stacking several alarms for the same
        // PendingIntent.
        alarmManager.cancel(pendingIntent)

        // 60 * 1000 is 60000 ms, so the first fire is one minute from now and the interval is one
        // minute; RTC_WAKEUP wakes the device, and repeating alarms are inexact on modern Android.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60 * 1000, // trigger after 1 min
            60 * 1000,                              // repeat every 1 min
            pendingIntent
        )
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    /**
     * Rebuilds the same intent, request code and flags as scheduleRepeatingAlarm, since cancel
     * only removes an alarm whose PendingIntent matches.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

    companion object {

        /**
         * Holds the last background bitmap pushed for a widget id, or null when the drawable
         * resource was used instead.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
        )

        /**
         * Kept in memory only, so it is empty after the process restarts. updateHandsOnly only
         * checks whether an id has an entry, and an empty map makes every text-only request fall
         * back to a full redraw.
         */
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()


        /**
         * Full redraw for one widget id. Config, preferences and file decoding run on IO. Building
         * and pushing the RemoteViews happens in a separate Main coroutine, so the IO block
         * finishes without waiting for it. Any failure in that Main part is logged and nothing is
         * pushed.
         */
        internal fun companionUpdateFullMediumWeatherCube(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            /**
             * A fresh scope is created per call and nothing keeps a handle to it, so callers
             * cannot cancel or await the redraw.
             */
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {

                    val sharedPrefs = MySharedPreferences(context)
                    var configModel = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                    // The fallback config is built from the global preferences once and saved.
                    // Later reads for this id then find it. For id 42 the themeName field becomes
                    // "DigitalRectangle42".
                    if (configModel == null) {
                        // The fallback copies many global preferences into one per-widget record.
                        // Turning a null Uri or visibility into text gives the four-character
                        // string "null", which the checks further down treat as absent.
                        configModel = WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "DigitalRectangle$appWidgetId",
                            widgetBackgroundImage = sharedPrefs.getBgImageDrawable(),
                            analogDialerImage = sharedPrefs.getAnalogDialer(),
                            analogHourHandImage = sharedPrefs.getAnalogHourHand(),
                            analogMinuteHandImage = sharedPrefs.getAnalogMinuteHand(),
                            analogSecondHandImage = sharedPrefs.getAnalogSecondHand(),
                            widgetBgColor = sharedPrefs.getWidgetBgColor(),
                            widgetTextColor = sharedPrefs.getWidgetTextColor(),
                            widgetTextSize = sharedPrefs.getWidgetTextSize(),
                            dialerColor = sharedPrefs.getDialerColor(),
                            needleColor = sharedPrefs.getAnalogNeedleColor(),
                            widgetFontName = sharedPrefs.getWidgetFontStyle(),
                            isBackgroundChangeable = sharedPrefs.getIsBackgroundChangeable(),
                            cameraImageBgPath = sharedPrefs.getBgImageUri().toString(),
                            shaderTextColor = sharedPrefs.getTextShaderColor(),
                            quoteText = sharedPrefs.getQuoteText(),
                            widgetVisibilityTheme = sharedPrefs.getVisibilityOfWidgetTheme()
                                .toString(),
                        )
                        // Saving here means the next full or text-only redraw for this id reads
                        // this record instead of rebuilding it.
                        sharedPrefs.saveWidgetConfigForAnalog(context, configModel)
                    }


                    // Missing weather data shows placeholder words. A stored temperature of "21"
                    // becomes "21°C", and none becomes "Temp°C".
                    val city = sharedPrefs.getCityName()?:"Location"
                    val weather = sharedPrefs.getWeatherUpdate()?:"Weather"
                    val temp = "${sharedPrefs.getTemp()?:"Temp"}°C"
                    val visibilityOfTheme = configModel.widgetVisibilityTheme
                    // Used only when no gallery bitmap could be loaded.
                    val cubeBgInt =
                        configModel.widgetBackgroundImage ?: R.drawable.weather_bg_1
                    // Mapping null to the string "null" lets the single check below reject both a
                    // missing path and one saved from a null Uri.
                    val cameraImageBgPath = configModel.cameraImageBgPath ?: "null"
                    val isBgChangable = configModel.isBackgroundChangeable

                    // An empty string means no tint; the parse step below is skipped for it.
                    val bgColor = configModel.widgetBgColor ?: ""
                    val textColor = configModel.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = configModel.shaderTextColor
                    // A null font name becomes the text "null", which matches no font resource, so
                    // getTypefaceFromFontName falls back to font10.
                    val typeface = getTypefaceFromFontName(context, configModel.widgetFontName.toString())
                    val textSize = configModel.widgetTextSize ?: null
                    val layoutId = R.layout.weather_cube_medium_city_up_theme_widget
                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $cubeBgInt")


                    var backgroundBitmap: Bitmap? = null
                    // Only a real file path is decoded; anything else leaves backgroundBitmap null
                    // so the drawable resource is shown.
                    if (cameraImageBgPath?.isNotEmpty() == true && cameraImageBgPath != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {

                                // Sampling by 2 halves each side while decoding, so a 4000x3000
                                // photo is read as 2000x1500. RGB_565 uses two bytes per pixel
                                // instead of four.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // decodeFile returns null for an unreadable or non-image file, and
                            // then the scaling below is skipped.
                            backgroundBitmap = BitmapFactory.decodeFile(cameraImageBgPath, opts)
                            // The image is forced to 588x588 (1176/2) whatever its shape, so a
                            // 2000x1500 decode is stretched to a square.
                            backgroundBitmap =
                                backgroundBitmap?.let { Bitmap.createScaledBitmap(it, 1176/2, 1176/2, true) }
                            Log.i(
                                "AnalogClockWidget",
                                "Loaded gallery background for widget $appWidgetId"
                            )
                        } catch (t: Throwable) {
                            // Catching Throwable also covers OutOfMemoryError from a large photo,
                            // and the widget then uses the drawable background.
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            backgroundBitmap = null
                        }
                    }



                    // A new Main scope is used because RemoteViews and the widget push run here.
                    // All values it reads were fixed in the IO block above.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val views = RemoteViews(context.packageName, layoutId)
                            // The theme string picks one of three view groups to make visible; the
                            // other groups keep whatever visibility the layout gives them.
                            if (visibilityOfTheme == "weatherCubeCityUp" || visibilityOfTheme.equals(
                                    "weatherCubeCityUp"
                                )) {
                                views.setViewVisibility(R.id.cl_city_up, View.VISIBLE)
                            }
                            if (visibilityOfTheme == "weatherCubeTempUp" || visibilityOfTheme.equals(
                                    "weatherCubeTempUp"
                                )) {
                                views.setViewVisibility(R.id.cl_temp_up, View.VISIBLE)
                            }
                            if (visibilityOfTheme == "weatherCubeTempSideBig" || visibilityOfTheme.equals(
                                    "weatherCubeTempSideBig"
                                )) {
                                views.setViewVisibility(R.id.cl_temp_side_big, View.VISIBLE)
                            }



                            // A decoded gallery image wins over the configured drawable resource.
                            if (backgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.weather_backgroundImage, backgroundBitmap)
                            }
                            else{
                                views.setImageViewResource(R.id.weather_backgroundImage, cubeBgInt)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $cubeBgInt")
                            }



                            // Plain colored text is drawn first. When a shader image is also set,
                            // the block further down overwrites the same ImageViews.
                            // Color.parseColor throws on a malformed string, which the outer catch
                            // logs, and then no update is pushed.
                            if(typeface != null && textColor != "null") {
                                val color = Color.parseColor(textColor)

                                // Sizes are in pixels: 52 for temperature, 58 for city, 48 for
                                // weather. The same three sizes are used in the shader block and
                                // in updateHandsOnly.
                                val tempBitmap = createTextBitmap(context,temp, typeface,color, 52.00)
                                val cityBitmap = createTextBitmap(context,city, typeface,color, 58.00)
                                val weatherBitmap = createTextBitmap(context,weather, typeface,color, 48.00)

                                // Set them to ImageViews
                                if (visibilityOfTheme == "weatherCubeCityUp" || visibilityOfTheme.equals(
                                        "weatherCubeCityUp"
                                    )) {
                                    views.setImageViewBitmap(R.id.tempTv_city_up, tempBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_city_up, cityBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_city_up, weatherBitmap)
                                }
                                if (visibilityOfTheme == "weatherCubeTempUp" || visibilityOfTheme.equals(
                                        "weatherCubeTempUp"
                                    )) {
                                    views.setImageViewBitmap(R.id.tempTv_temp_up, tempBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_temp_up, cityBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_up, weatherBitmap)
                                }
                                if (visibilityOfTheme == "weatherCubeTempSideBig" || visibilityOfTheme.equals(
                                        "weatherCubeTempSideBig"
                                    )) {
                                    views.setImageViewBitmap(R.id.tempTv_temp_side_big, tempBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_temp_side_big, cityBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_side_big, weatherBitmap)
                                }


                            }

                            // Optional solid color background override
                            var parsedBg: Int? = null
                            // A bad color string is ignored silently, so the background stays
                            // untinted instead of the whole update failing.
                            if (bgColor?.isNotEmpty() == true) {
                                try {
                                    parsedBg = Color.parseColor(bgColor)
                                } catch (_: IllegalArgumentException) {
                                }
                            }

                            // Widget background tint
                            if (parsedBg != null && isBgChangable) {
                                // The tint is applied through ImageView.setColorFilter(int), and
                                // only when the config marks the background as changeable.
                                views.setInt(R.id.weather_backgroundImage, "setColorFilter", parsedBg)
                            }


                            // A non-zero shaderTextColor is used as a drawable resource id. Its
                            // image fills the glyphs and replaces the plain text bitmaps set
                            // above. A null result leaves the earlier plain bitmap in place.
                            if(typeface != null && shaderTextColor != 0) {


                                val tempBitmap = createShaderTextBitmap(context,temp, typeface, 52f,shaderTextColor)
                                val cityBitmap = createShaderTextBitmap(context,city, typeface, 58f,shaderTextColor)
                                val weatherBitmap = createShaderTextBitmap(context,weather, typeface, 48f,shaderTextColor)

                                if (visibilityOfTheme == "weatherCubeCityUp" || visibilityOfTheme.equals(
                                        "weatherCubeCityUp"
                                    )) {
                                    tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                                    cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                                    weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }
                                }
                                if (visibilityOfTheme == "weatherCubeTempUp" || visibilityOfTheme.equals(
                                        "weatherCubeTempUp"
                                    )) {
                                    tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                                    cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                                    weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }
                                }

                                if (visibilityOfTheme == "weatherCubeTempSideBig" || visibilityOfTheme.equals(
                                        "weatherCubeTempSideBig"
                                    )) {
                                    tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                                    cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                                    weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                                }

                            }


                            // updateAppWidget replaces the whole widget view. The cache entry is
                            // written only after this succeeds, so an entry means a full redraw
                            // has reached the launcher in this process.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(
                                backgroundBitmap,
                            )
                        } catch (e: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${e.message}")
                        }
                    }

                }
            }
        }



        /**
         * Redraws only the three text images for each id and pushes them with
         * partiallyUpdateAppWidget. The background, tint and visibility set by the last full
         * redraw stay as they are. Ids without a cache entry, or whose redraw throws, get a full
         * redraw instead.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                val cached = widgetBitmapCache[appWidgetId]
                if (cached == null) {
                    // cache missing -> fallback to computing/updating everything
                    android.util.Log.i(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "Cache missing for $appWidgetId - scheduling async full update"
                    )
                    // The full redraw is started asynchronously, so this loop continues to the
                    // next id at once.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumWeatherCube(
                            context,
                            appWidgetManager,
                            appWidgetId
                        )
                    }
                    continue
                }

                try {

                    val views =
                        RemoteViews(
                            context.packageName,
                            R.layout.weather_cube_medium_city_up_theme_widget
                        )
                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")

                    val sharedPrefs = MySharedPreferences(context)
                    val configModel = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)

                    // With no stored config the defaults are font10, white text, no shader and a
                    // null theme. A null theme matches none of the three branches, so nothing is
                    // drawn for it.
                    val typefaceName = configModel?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, typefaceName)
                    val textColor = configModel?.widgetTextColor ?: "#FFFFFF"
                    val shaderColor = configModel?.shaderTextColor ?: 0
                    val visibilityOfTheme = configModel?.widgetVisibilityTheme
                    val city = sharedPrefs.getCityName() ?: "Location"
                    val weather = sharedPrefs.getWeatherUpdate() ?: "Weather"
                    val temp = "${sharedPrefs.getTemp() ?: "Temp"}°C"



                    // Follows the same order as the full path, plain text first and then shader
                    // text over it, so both paths give the same result for the same config.
                    if (typeface != null && textColor != "null") {
                        val color = Color.parseColor(textColor)
                        val tempBitmap = createTextBitmap(context, temp, typeface, color, 52.00)
                        val cityBitmap = createTextBitmap(context, city, typeface, color, 58.00)
                        val weatherBitmap = createTextBitmap(context, weather, typeface, color, 48.00)

                        if (visibilityOfTheme == "weatherCubeCityUp" || visibilityOfTheme.equals("weatherCubeCityUp")) {
                            views.setImageViewBitmap(R.id.tempTv_city_up, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_city_up, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_city_up, weatherBitmap)
                        }
                        if (visibilityOfTheme == "weatherCubeTempUp" || visibilityOfTheme.equals("weatherCubeTempUp")) {
                            views.setImageViewBitmap(R.id.tempTv_temp_up, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_up, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_up, weatherBitmap)
                        }
                        if (visibilityOfTheme == "weatherCubeTempSideBig" || visibilityOfTheme.equals("weatherCubeTempSideBig")) {
                            views.setImageViewBitmap(R.id.tempTv_temp_side_big, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_side_big, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_side_big, weatherBitmap)
                        }
                    }

                    if (typeface != null && shaderColor != 0) {
                        val tempBitmap = createShaderTextBitmap(context, temp, typeface, 52f, shaderColor)
                        val cityBitmap = createShaderTextBitmap(context, city, typeface, 58f, shaderColor)
                        val weatherBitmap = createShaderTextBitmap(context, weather, typeface, 48f, shaderColor)

                        if (visibilityOfTheme == "weatherCubeCityUp" || visibilityOfTheme.equals("weatherCubeCityUp")) {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }
                        }
                        if (visibilityOfTheme == "weatherCubeTempUp" || visibilityOfTheme.equals("weatherCubeTempUp")) {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }
                        }
                        if (visibilityOfTheme == "weatherCubeTempSideBig" || visibilityOfTheme.equals("weatherCubeTempSideBig")) {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                        }

                    }

                    // Push updated text
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                } catch (t: Throwable) {
                    // Any failure, for example a malformed text color, triggers a full redraw for
                    // that id instead of leaving stale text.
                    android.util.Log.w(
                        "DigitalClockWidget",
                        "Time-only update failed for $appWidgetId: ${t.message}"
                    )
                    // fallback on error
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumWeatherCube(
                            context,
                            appWidgetManager,
                            appWidgetId
                        )
                    }
                }
            }
        }


        /**
         * Draws text whose fill comes from a bitmap decoded from the given drawable resource id,
         * on a transparent canvas sized to the text. Returns null for empty text, an undecodable
         * resource or a bitmap that cannot be created, and callers then keep the image they
         * already set.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSize: Float,
            shaderBitmapResId: Int,
        ): Bitmap? {
            if (text.isEmpty()) return null

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize

                this.typeface = typeface
            }


            // decodeResource returns null for resources that are not bitmaps, such as vector
            // drawables, and a missing id throws, which is caught here. Both cases end the method
            // with null.
            val shaderBitmap = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            } ?: return null

            // CLAMP stretches the edge pixels past the image's bounds. The shader starts at the
            // bitmap's top-left, so text wider or taller than the image gets the edge colors.
            val shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            textPaint.shader = shader

            // Height spans top to bottom of the font metrics. With top -55 and bottom 14 the
            // bitmap is 69 px tall and the baseline sits at y 55. The max(1, ...) keeps both sizes
            // positive.
            val textWidth = max(1, textPaint.measureText(text).toInt())
            val fontMetrics = textPaint.fontMetrics
            val textHeight = max(1, (fontMetrics.bottom - fontMetrics.top).toInt())

            // createBitmap throws IllegalArgumentException for invalid sizes, and that case
            // becomes a null result instead of an exception.
            val bitmap: Bitmap? = try {
                createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888).also { bmp ->
                    val canvas = Canvas(bmp)
                    // Baseline at -top so glyph ascents are not clipped
                    canvas.drawText(text, 0f, -fontMetrics.top, textPaint)
                }
            } catch (e: IllegalArgumentException) {
                null
            }

            return bitmap
        }



        /**
         * Draws text in one solid color onto a transparent bitmap just big enough for it, and
         * always returns a bitmap, even for empty text.
         */
        fun createTextBitmap(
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

            // compute bounds using fontMetrics (safer than paint.measureText for height)
            val fm = paint.fontMetrics
            // Width truncates the measured advance, so 120.7 px becomes 120, and empty text yields
            // 1 px because of the max. Height with ascent -48 and descent 12 is 60 px.
            val width = max(1f, paint.measureText(text)).toInt()
            val height = max(1f, fm.descent - fm.ascent).toInt()

            // The baseline at -ascent (48 in the example) puts the top of the ascent at y 0 of the
            // bitmap.
            val bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Draw with baseline offset so all glyphs are visible
            canvas.drawText(text, 0f, -fm.ascent, paint)

            return bitmap
        }



        /**
         * Looks up a font resource by name at runtime. getIdentifier returns 0 for an unknown
         * name, including the text "null", and then font10 is used.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                // fallback font if not found
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        /**
         * Intent extra key read by onReceive to choose between the text-only and full redraw.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        /**
         * onReceive compares only against UPDATE_MODE_TIME_ONLY, so this value leads to the full
         * redraw like any other value.
         */
        private const val UPDATE_MODE_FULL = "time_and_date"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

    }
}
