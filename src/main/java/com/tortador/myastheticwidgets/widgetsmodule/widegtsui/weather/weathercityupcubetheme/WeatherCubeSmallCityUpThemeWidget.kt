/*
 * Renders a home-screen weather widget in one of three layouts, drawing the city name, weather
 * text and temperature as bitmaps rather than text views so that a chosen font, colour or image
 * texture can be applied. Broadcasts reach onReceive, which picks by an update-mode extra. It
 * either runs a full rebuild through companionUpdateFullSmallWeatherCube for every placed
 * instance, or a lighter text-only refresh through updateHandsOnly. The full rebuild reads or
 * creates the per-widget config and decodes any gallery background off the main thread, then
 * builds RemoteViews on the main thread and records the instance in widgetBitmapCache. The
 * text-only path depends on that cache entry and falls back to a full rebuild without it. Both
 * paths draw text with createTextBitmap and then createShaderTextBitmap, and the second replaces
 * the first wherever it succeeds.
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
import androidx.core.graphics.toColorInt

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Broadcasts for this provider arrive through the AppWidgetProvider callbacks below, which hand
 * scheduling to WidgetNotification and rendering to the companion functions.
 */
class WeatherCubeSmallCityUpThemeWidget : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")
        // Only update broadcasts are handled further; other actions are left to the base class
        // call above.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Ids come from AppWidgetManager for every placed instance of this provider, not from
            // the intent's extras, so one broadcast refreshes all instances.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    WeatherCubeSmallCityUpThemeWidget::class.java
                )
            )

            // A missing extra yields null, which falls into the full-update branch; only the exact
            // value time_only takes the lighter path.
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each instance is rebuilt independently and the call returns at once because the work
        // runs in coroutines, so instances may finish in any order.
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")

            companionUpdateFullSmallWeatherCube(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")

        // Runs when the first instance of this provider is placed, keyed by this class so
        // onDisabled can clear the same schedule.
        WidgetNotification.scheduleWidgetUpdate(
            context,
            WeatherCubeSmallCityUpThemeWidget::class.java
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Runs once the last instance is removed and clears what onEnabled scheduled for this
        // class.
        WidgetNotification.clearWidgetUpdate(
            context,
            WeatherCubeSmallCityUpThemeWidget::class.java
        )
    }

    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmMgr.cancel(pendingIntent)

        // हर 1 मिनट में ट्रिगर
        alarmMgr.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60 * 1000,  // 1 min बाद पहला अलार्म
            60 * 1000,
            pendingIntent
        )
        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    private fun cancelRepeatingAlarm(context: Context) {
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmMgr.cancel(pendingIntent)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }

    companion object {
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"

        /**
         * Keyed by app widget id and held only in process memory, so it starts empty after a
         * process restart, and the first time-only pass for each id then triggers a full rebuild.
         * An entry is written only after a full update has been pushed, so its presence tells
         * updateHandsOnly that the widget already has its background and visible layout.
         */
        private val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Returns immediately without a result. A Main coroutine hops to IO for the preference and
         * file work, then launches a separate Main coroutine to build and push the RemoteViews.
         */
        internal fun companionUpdateFullSmallWeatherCube(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                // Preference reads, a possible config write and file decoding all stay off the
                // main thread here.
                withContext(Dispatchers.IO) {

                    val myPrefs = MySharedPreferences(context)

                    // 🔹 Prefs se widget-specific config nikalna
                    var widgetConfig = myPrefs.getWidgetConfigForAnalog(context, appWidgetId)

                    // Agar config null hai toh default setup store karein
                    if (widgetConfig == null) {
                        // The defaults are copied from the global preference values, and the theme
                        // name is built from the id; for example, id 7 gives DigitalRectangle7.
                        widgetConfig = WidgetConfigModelForAnalog(
                            widgetId = appWidgetId,
                            themeName = "DigitalRectangle$appWidgetId",
                            widgetBackgroundImage = myPrefs.bgImageDrawable,
                            analogDialerImage = myPrefs.analogDialer,
                            analogHourHandImage = myPrefs.analogHourHand,
                            analogMinuteHandImage = myPrefs.analogMinuteHand,
                            analogSecondHandImage = myPrefs.analogSecondHand,
                            widgetBgColor = myPrefs.widgetBgColor,
                            widgetTextColor = myPrefs.widgetTextColor,
                            widgetTextSize = myPrefs.widgetTextSize,
                            dialerColor = myPrefs.dialerColor,
                            needleColor = myPrefs.analogNeedleColor,
                            widgetFontName = myPrefs.widgetFontStyle,
                            isBackgroundChangeable = myPrefs.getIsBackgroundChangeable(),
                            cameraImageBgPath = myPrefs.bgImageUri.toString(),
                            shaderTextColor = myPrefs.textShaderColor,
                            quoteText = myPrefs.quoteText,
                            widgetVisibilityTheme = myPrefs.visibilityOfWidgetTheme.toString()
                        )
                        // Saving the default means later passes, updateHandsOnly included, read
                        // this same config instead of seeing null.
                        myPrefs.saveWidgetConfigForAnalog(context, widgetConfig)
                    }

                    // Weather values are shared by all instances rather than stored per widget.
                    // Missing ones show placeholder words, and the temperature always gets °C
                    // appended, so a missing value reads Temp°C.
                    val cityName = myPrefs.cityName ?: "Location"
                    val weatherUpdate = myPrefs.weatherUpdate ?: "Weather"
                    val temp = myPrefs.temp ?: "Temp"
                    val temp2 = "${temp}°C"

                    val widgetVisibilityTheme = widgetConfig.widgetVisibilityTheme
                    // Falls back to a bundled drawable when no background resource is stored.
                    val bgImage = widgetConfig.widgetBackgroundImage ?: R.drawable.weather_bg_1
                    // The check below treats the literal text null the same as no path, which
                    // covers both this fallback and a null Uri turned into a string.
                    val cameraBgPath = widgetConfig.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = widgetConfig.isBackgroundChangeable
                    val widgetBgColor = widgetConfig.widgetBgColor ?: ""
                    val widgetTextColor = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = widgetConfig.shaderTextColor
                    // A null font name becomes the text null, which getTypefaceFromFontName
                    // resolves to the fallback font unless a font resource carries that name.
                    val fontName = widgetConfig.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(context, fontName)
                    // Scale factor for the base text sizes below; it is 1 when the config has
                    // none.
                    val textSize = widgetConfig.widgetTextSize ?: 1f
                    Log.d(
                        "TAGDigitalCheckResources",
                        "companionUpdateFullSmallDigital: bgImageRes   $bgImage"
                    )

                    var bgBitmap: Bitmap? = null
                    // Only a non-empty path other than null is decoded. On any failure bgBitmap
                    // stays null and the drawable resource is used instead.
                    if (cameraBgPath.isNotEmpty() && cameraBgPath != "null") {
                        try {
                            val opts = BitmapFactory.Options().apply {
                                // Halving each dimension and using two bytes per pixel cuts memory
                                // to about one eighth of a full-size ARGB_8888 decode; for
                                // example, a 4000 by 3000 photo decodes at 2000 by 1500.
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            val decoded = BitmapFactory.decodeFile(cameraBgPath, opts)
                            // Forces a 588 by 588 square whatever the source shape, so the 2000 by
                            // 1500 example is squeezed horizontally. A null result from decodeFile
                            // leaves bgBitmap null.
                            bgBitmap = decoded?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            bgBitmap = null
                        }
                    }

                    // A new scope that the IO block does not wait for, so the IO block finishes
                    // while this work is still queued; the RemoteViews are built and pushed on the
                    // main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val views = RemoteViews(
                                context.packageName,  R.layout.weather_cube_small_city_up_theme_widget
                            )

                            // Only the container that matches the stored theme value is made
                            // visible. Any other value, null included, leaves all three as the
                            // layout inflates them, and the text bitmaps below are then not
                            // attached either.
                            if (widgetVisibilityTheme == "weatherCubeCityUp") {
                                views.setViewVisibility(R.id.cl_city_up, View.VISIBLE)
                            }
                            if (widgetVisibilityTheme == "weatherCubeTempUp") {
                                views.setViewVisibility(R.id.cl_temp_up, View.VISIBLE)
                            }
                            if (widgetVisibilityTheme == "weatherCubeTempSideBig") {
                                views.setViewVisibility(R.id.cl_temp_side_big, View.VISIBLE)
                            }

                            // Background set
                            if (bgBitmap != null) {
                                // A decoded gallery image takes priority over the drawable
                                // resource.
                                views.setImageViewBitmap(R.id.weather_backgroundImage, bgBitmap)
                            } else {
                                views.setImageViewResource(R.id.weather_backgroundImage, bgImage)
                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImage"
                                )
                            }
                            // 🔹 Apply typeface and color
                            if (typeface != null && widgetTextColor != "null") {
                                // parseColor throws on text it cannot read. That skips the rest of
                                // this block through the catch at the end, so nothing is pushed
                                // and the cache is not updated.
                                val color = Color.parseColor(widgetTextColor)
                                val tempText = temp2
                                val cityText = cityName
                                val weatherText = weatherUpdate

                                // The base sizes in pixels are 48 for temperature and weather and
                                // 38 for city, each times the scale; a scale of 1.5 gives 72 and
                                // 57. Double is used because createTextBitmap takes Double.
                                val tempTextSize = 48.0 * textSize
                                val cityTextSize = 38.0 * textSize
                                val weatherTextSize = 48.0 * textSize

                                // All three bitmaps are drawn whatever the theme, but only those
                                // for the matching theme are attached.
                                val bitmapTemp = createTextBitmap(context, tempText, typeface, color, tempTextSize)
                                val bitmapCity = createTextBitmap(context, cityText, typeface, color, cityTextSize)
                                val bitmapWeather = createTextBitmap(context, weatherText, typeface, color, weatherTextSize)
                                if (widgetVisibilityTheme == "weatherCubeCityUp") {
                                    views.setImageViewBitmap(R.id.tempTv_city_up, bitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_city_up, bitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_city_up, bitmapWeather)
                                }
                                if (widgetVisibilityTheme == "weatherCubeTempUp") {
                                    views.setImageViewBitmap(R.id.tempTv_temp_up, bitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_temp_up, bitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_up, bitmapWeather)
                                }
                                if (widgetVisibilityTheme == "weatherCubeTempSideBig") {
                                    views.setImageViewBitmap(R.id.tempTv_temp_side_big, bitmapTemp)
                                    views.setImageViewBitmap(R.id.cityTv_temp_side_big, bitmapCity)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_side_big, bitmapWeather)
                                }
                            }

                            // 🎨 Background color
                            val colorInt: Int? =
                                if (widgetBgColor.isNotEmpty()) {
                                    // Empty or unreadable colour text yields null, so no tint is
                                    // applied. Unlike the text colour, a bad value here does not
                                    // stop the update.
                                    try {
                                        Color.parseColor(widgetBgColor)
                                    } catch (e: IllegalArgumentException) {
                                        null
                                    }
                                } else {
                                    null
                                }

                            if (colorInt != null) {
                                // The tint is applied only when the config allows it, through
                                // ImageView.setColorFilter(int), which uses SRC_ATOP. It affects
                                // whichever background was set above, gallery image or resource.
                                if (isBackgroundChangeable) {
                                    views.setInt(
                                        R.id.weather_backgroundImage,
                                        "setColorFilter",
                                        colorInt
                                    )
                                }
                            }

                            // 🔹 Shader text
                            if (typeface != null && shaderTextColor != 0) {
                                // Runs after the plain-colour pass, so where both apply, the
                                // textured bitmap replaces the coloured one in each view; where it
                                // returns null, the coloured one stays. shaderTextColor is passed
                                // on as a drawable resource id, and 0 turns this pass off.
                                val tempText = temp2
                                val cityText = cityName
                                val weatherText = weatherUpdate

                                // Same sizes as above, but Float, because createShaderTextBitmap
                                // takes Float.
                                val tempTextSize = 48f * textSize
                                val cityTextSize = 38f * textSize
                                val weatherTextSize = 48f * textSize

                                val bitmapTemp = createShaderTextBitmap(context, tempText, typeface, tempTextSize, shaderTextColor
                                )
                                val bitmapCity = createShaderTextBitmap(context, cityText, typeface, cityTextSize, shaderTextColor
                                )
                                val bitmapWeather = createShaderTextBitmap(context, weatherText, typeface, weatherTextSize, shaderTextColor
                                )

                                if (widgetVisibilityTheme == "weatherCubeCityUp") {
                                    bitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                                    bitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                                    bitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }
                                }
                                if (widgetVisibilityTheme == "weatherCubeTempUp") {
                                    bitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                                    bitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                                    bitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }
                                }
                                if (widgetVisibilityTheme == "weatherCubeTempSideBig") {
                                    bitmapTemp?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                                    bitmapCity?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                                    bitmapWeather?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                                }
                            }

                            // A full update replaces the widget's whole content with these views.
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // Recorded only after the push; updateHandsOnly checks only that an
                            // entry exists for the id.
                            widgetBitmapCache[appWidgetId] = WidgetBitmaps(bgBitmap)

                        } catch (t: Throwable) {
                            // Any failure, including an unreadable text colour, is logged here and
                            // leaves the widget display and the cache as they were.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }


        /**
         * Refreshes only the three text images of each instance and keeps the background, tint and
         * visibility from the last full update. It runs on the caller's thread, which is the
         * receiver's main thread when reached from onReceive.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (id in appWidgetIds) {
                val bitmaps = widgetBitmapCache[id]

                // 🔹 Agar cache missing hai
                if (bitmaps == null) {
                    Log.i(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "Cache missing for $id - scheduling async full update"
                    )
                    // Hands off to a full rebuild. Because that function launches its own
                    // coroutines, this returns quickly and the loop moves on to the next id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallWeatherCube(context, appWidgetManager, id)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.weather_cube_small_city_up_theme_widget)
                    Log.d(
                        "TAGCheckUpdateOnlyDigitalCubeSmall",
                        "updateHandsOnly: update only"
                    )

                    val prefs = MySharedPreferences(context)

                    // 🔹 Prefs से config लोड करो
                    val widgetConfig =
                        prefs.getWidgetConfigForAnalog(context,  widgetId = id)

                    // Unlike the full path, a null font name falls back to font10 directly instead
                    // of going through the text null.
                    val fontName = widgetConfig?.widgetFontName ?: "font10" // fallback font
                    val typeface = getTypefaceFromFontName(context, fontName)

                    val widgetTextColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor = widgetConfig?.shaderTextColor ?: 0

                    // This is null when no config exists. No theme branch below then matches, so
                    // the bitmaps are drawn but none is attached, and the partial update changes
                    // nothing visible.
                    val widgetVisibilityTheme = widgetConfig?.widgetVisibilityTheme

                    val textSz = widgetConfig?.widgetTextSize ?: 1f

                    val cityName = prefs.cityName ?: "Location"
                    val weatherUpdate = prefs.weatherUpdate ?: "Weather"
                    val temp = prefs.temp ?: "Temp"
                    val temp2 = "${temp}°C"

                    // 🔹 Colored weather text
                    if (typeface != null && widgetTextColor != "null") {
                        // toColorInt throws on unreadable text, which lands in the catch below and
                        // triggers a full rebuild.
                        val textColor = widgetTextColor.toColorInt()
                        val tempText = temp2
                        val cityText = cityName
                        val weatherText = weatherUpdate

                        val tempTextSize = 48.0 * textSz
                        val cityTextSize = 38.0 * textSz
                        val weatherTextSize = 48.0 * textSz


                        val tempBitmap = createTextBitmap(
                            context = context,
                            text = tempText,
                            typeface = typeface,
                            textColor = textColor,
                            textSize = tempTextSize
                        )

                        val cityBitmap = createTextBitmap(
                            context = context,
                            text = cityText,
                            typeface = typeface,
                            textColor = textColor,
                            textSize = cityTextSize
                        )
                        val weatherBitmap = createTextBitmap(
                            context = context,
                            text = weatherText,
                            typeface = typeface,
                            textColor = textColor,
                            textSize = weatherTextSize
                        )

                        if (widgetVisibilityTheme == "weatherCubeCityUp") {
                            views.setImageViewBitmap(R.id.tempTv_city_up, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_city_up, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_city_up, weatherBitmap)
                        }
                        if (widgetVisibilityTheme == "weatherCubeTempUp") {
                            views.setImageViewBitmap(R.id.tempTv_temp_up, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_up, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_up, weatherBitmap)
                        }
                        if (widgetVisibilityTheme == "weatherCubeTempSideBig") {
                            views.setImageViewBitmap(R.id.tempTv_temp_side_big, tempBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_side_big, cityBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_side_big, weatherBitmap)
                        }
                    }

                    // 🔹 Shader weather text
                    if (typeface != null && shaderTextColor != 0) {
                        // Same override order as the full path: textured bitmaps replace the
                        // coloured ones wherever they could be made.
                        val tempText = temp2
                        val cityText = cityName
                        val weatherText = weatherUpdate

                        val tempTextSize = 48f * textSz
                        val cityTextSize = 38f * textSz
                        val weatherTextSize = 48f * textSz


                        val tempBitmap = createShaderTextBitmap(
                            context = context,
                            text = tempText,
                            typeface = typeface,
                            textSize = tempTextSize,
                            shaderBitmapResId = shaderTextColor
                        )

                        val cityBitmap = createShaderTextBitmap(
                            context = context,
                            text = cityText,
                            typeface = typeface,
                            textSize = cityTextSize,
                            shaderBitmapResId = shaderTextColor
                        )
                        val weatherBitmap = createShaderTextBitmap(
                            context = context,
                            text = weatherText,
                            typeface = typeface,
                            textSize = weatherTextSize,
                            shaderBitmapResId = shaderTextColor
                        )

                        if (widgetVisibilityTheme == "weatherCubeCityUp") {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }
                        }
                        if (widgetVisibilityTheme == "weatherCubeTempUp") {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }
                        }
                        if (widgetVisibilityTheme == "weatherCubeTempSideBig") {
                            tempBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                            cityBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                            weatherBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                        }
                    }

                    // A partial update merges only the actions set on these views into what the
                    // widget already shows, so the layout visibility and background set by the
                    // full update are kept.
                    appWidgetManager.partiallyUpdateAppWidget(id, views)
                } catch (t: Throwable) {
                    Log.w(
                        "DigitalClockWidget",
                        "Time-only update failed for $id: ${t.message}"
                    )
                    // Any failure falls back to a full rebuild for that id; if the rebuild fails
                    // too, it only logs.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullSmallWeatherCube(context, appWidgetManager, id)
                    }
                }
            }
        }

        /**
         * Draws one line of text in a solid colour onto a transparent bitmap sized to the text's
         * advance width and ascent-plus-descent height.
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

            // The ascent is negative above the baseline, so negating it gives the baseline's
            // distance from the top. For an ascent of -40 and a descent of 10, the baseline sits
            // at 40 and the height is 50.
            val baseline = -paint.ascent()
            // Both sizes are kept at 1 or more because createBitmap rejects a zero width or
            // height, which empty text would otherwise produce. The toInt below truncates, so
            // 123.7 becomes 123.
            val width = paint.measureText(text).coerceAtLeast(1f)
            val height = (baseline + paint.descent()).coerceAtLeast(1f)

            val bitmap = createBitmap(width.toInt(), height.toInt())
            val canvas = Canvas(bitmap)
            canvas.drawText(text, 0f, baseline, paint)
            return bitmap
        }

        /**
         * getIdentifier returns 0 when no font resource has that name, and the fallback then loads
         * font10. The result is nullable because getFont may return null, and both callers skip
         * drawing text when it does.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10) // fallback font
            }
        }

        /**
         * Draws text whose fill is sampled from a drawable image instead of a flat colour. It
         * returns null for empty text, an image that cannot be decoded, or a bitmap that cannot be
         * created, and callers then keep whatever the view already showed.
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

            // Get shader bitmap
            val shaderBitmap = try {
                // The image is decoded again on every call, so one pass decodes it once for each
                // of its three text bitmaps.
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            }

            if (shaderBitmap == null) return null

            // Create BitmapShader using the shader bitmap
            val bitmapShader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
            // The shader is anchored at the bitmap origin, so the glyphs sample the image's
            // top-left region. CLAMP repeats the edge pixels wherever the text extends past the
            // image.
            paint.shader = bitmapShader

            // Measure text bounds (safe ints)
            val textWidth = paint.measureText(text).toInt().coerceAtLeast(1)
            val fm = paint.fontMetrics
            // top and bottom span the font's full extent, which is at least ascent plus descent,
            // so these bitmaps can be taller than those from createTextBitmap at the same size.
            val textHeight = (fm.bottom - fm.top).toInt().coerceAtLeast(1)

            // Create bitmap to draw shader-text into with exception safety
            val bitmap = try {
                createBitmap(textWidth, textHeight)
            } catch (e: IllegalArgumentException) {
                return null
            }

            val canvas = Canvas(bitmap)

            // Baseline calculation so text sits correctly
            val baseline = -fm.top
            // Putting the baseline at -top places the highest possible glyph at row 0; for a top
            // of -45 and a bottom of 12, the baseline is 45 and the height is 57.
            canvas.drawText(text, 0f, baseline, paint)

            // ❌ DO NOT RECYCLE shaderBitmap — resource bitmap
            return bitmap
        }

        /**
         * Holds a widget's decoded gallery background, or null when the drawable resource was
         * used.
         */
        data class WidgetBitmaps(val background: Bitmap?)
    }
}
