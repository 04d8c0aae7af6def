/*
 * Renders a home-screen weather widget that draws city, condition and temperature as bitmaps over
 * a background image, in one of three layout variants chosen by the stored config's visibility
 * theme. Broadcasts arrive in onReceive. An update carrying the time-only mode extra goes to
 * updateHandsOnly, which redraws only the text and pushes a partial update. Any other update goes
 * through onUpdate to companionUpdateFullLargeWeatherCube, which loads config and background on IO
 * and builds the full RemoteViews on Main. widgetBitmapCache links the two paths: a successful
 * full render records the widget id, and a text-only pass for an unrecorded id falls back to a
 * full render. Text is drawn in a plain colour first and is then overdrawn by bitmap-textured text
 * when the config carries a nonzero shader value.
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
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class WeatherCubeLargeCityUpThemeWidget : AppWidgetProvider() {




    /**
     * super.onReceive is called first. AppWidgetProvider's own dispatch also calls onUpdate for
     * the standard update action when the intent carries widget ids, so such a broadcast can reach
     * onUpdate both there and below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, WeatherCubeLargeCityUpThemeWidget::class.java)
            // The ids come from the manager for this provider class, not from the intent, so every
            // placed instance is redrawn whatever ids the broadcast named.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // Check if this is a time-only update or full update
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)

            // A missing extra gives null, which fails this test. Any update without the exact
            // time-only value therefore takes the full path.
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                // Only redraw the text bitmaps
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, appWidgetManager, appWidgetIds)
            } else {
                // Full update including the background
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }
    /**
     * Each id gets its own fire-and-forget coroutine, so this returns before any widget has been
     * redrawn, and the order in which instances finish is not fixed.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {



        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = ${appWidgetId}")
           WeatherCubeLargeCityUpThemeWidget.companionUpdateFullLargeWeatherCube(context, appWidgetManager, appWidgetId)
        }


    }



    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")

        // onEnabled runs when the first instance of this provider is placed. Periodic refresh is
        // handed to WidgetNotification, keyed by this class, and onDisabled releases it under the
        // same key.
        WidgetNotification.scheduleWidgetUpdate(context, WeatherCubeLargeCityUpThemeWidget::class.java)


    }

    /**
     * onDisabled runs only after the last instance is removed. Entries in widgetBitmapCache are
     * not cleared here or anywhere in this class.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context,
            WeatherCubeLargeCityUpThemeWidget::class.java)
    }

    private fun scheduleRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, WeatherCubeSmallCityUpThemeWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Cancel any existing alarm
        alarmManager.cancel(pendingIntent)

        // Schedule repeating alarm every 1 minutes
        val interval = 60_000L // 1 minutes
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + interval,
            interval,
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

    companion object {
        /**
         * The map is keyed by appWidgetId and lives only in memory, so it is empty again after the
         * process restarts. The first text-only pass for each id then triggers a full render. An
         * entry whose background is null still counts as present.
         */
        internal val widgetBitmapCache = mutableMapOf<Int, WeatherCubeLargeCityUpThemeWidget.Companion.WidgetBitmaps>()
        data class WidgetBitmaps(val background: Bitmap?)

        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"


        // Loads the widget config and background on IO, then renders the whole widget on Main
        internal fun companionUpdateFullLargeWeatherCube(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // The outer coroutine is not tied to any lifecycle and nothing waits for it. It
            // switches at once to IO for the preference and file reads below.
            kotlinx.coroutines.CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val sharedPrefManager = MySharedPreferences(context)
                    // The config is looked up per widget id. When none exists, a default is built
                    // from app-wide preference values and saved, so later passes for this id,
                    // including text-only ones, find it.
                    var config = sharedPrefManager.getWidgetConfigForAnalog(context, appWidgetId)

                    if (config == null) {
                        config = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "DigitalRectangle$appWidgetId",
                            sharedPrefManager.bgImageDrawable,
                            sharedPrefManager.analogDialer,
                            sharedPrefManager.analogHourHand,
                            sharedPrefManager.analogMinuteHand,
                            sharedPrefManager.analogSecondHand,
                            sharedPrefManager.widgetBgColor,
                            sharedPrefManager.widgetTextColor,
                            sharedPrefManager.widgetTextSize,
                            sharedPrefManager.dialerColor,
                            sharedPrefManager.analogNeedleColor,
                            sharedPrefManager.widgetFontStyle,
                            sharedPrefManager.isBackgroundChangeable,
                            sharedPrefManager.bgImageUri.toString(),
                            sharedPrefManager.textShaderColor,
                            sharedPrefManager.quoteText,
                            sharedPrefManager.visibilityOfWidgetTheme.toString()

                        )
                        sharedPrefManager.saveWidgetConfigForAnalog(context, config)
                    }

                    // Missing weather values become placeholder words. A stored temp of "21" gives
                    // "21°C", while a missing one gives "Temp°C".
                    val cityName = sharedPrefManager.cityName ?: "Location"
                    val weatherInfo = sharedPrefManager.weatherUpdate ?: "Weather"
                    val temp = sharedPrefManager.temp ?: "Temp"
                    val tempText = "$temp°C"

                    val widgetVisibilityTheme = config.widgetVisibilityTheme

                    // 3. FIND SOURCES
                    val bgResID = config.widgetBackgroundImage ?: R.drawable.weather_bg_1
                    // The literal "null" is a sentinel for no gallery image. A default config
                    // stores bgImageUri.toString(), which is "null" when the uri is null, and the
                    // check below treats that text like an empty path.
                    var backgroundPath = config.cameraImageBgPath ?: "null"

                    // 4. GET SETTINGS
                    val isBgEditable = config.isBackgroundChangeable
                    // An empty colour string means no tint; see the tint step below.
                    val bgColor = config.widgetBgColor ?: ""
                    val textColor = config.widgetTextColor ?: "#FFFFFF"




                    val shaderColor = config.shaderTextColor
                    // A null font name becomes the string "null". No font resource has that name,
                    // so getTypefaceFromFontName falls back to font10.
                    val fontName = config.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(context, fontName)

                    val textSize = config.widgetTextSize

                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $bgResID")


                    // 5. LOAD BACKGROUND (Gallery or Default)
                    var cachedBackgroundBitmap: Bitmap? = null
                    try {
                        // inSampleSize 2 halves each dimension while decoding, and RGB_565 uses 2
                        // bytes per pixel with no alpha. The result is then stretched to a 588 by
                        // 588 square whatever its aspect ratio. A 2000x1500 photo decodes to
                        // 1000x750 and ends up as 588x588, about 691 KB. An unreadable file makes
                        // decodeFile return null, so the scaling is skipped.
                        if (backgroundPath.isNotEmpty() && backgroundPath != "null") {
                            val opts = BitmapFactory.Options()
                            opts.inSampleSize = 2
                            opts.inPreferredConfig = Bitmap.Config.RGB_565
                            val size = 588
                            cachedBackgroundBitmap = BitmapFactory.decodeFile(backgroundPath, opts)
                                ?.let { Bitmap.createScaledBitmap(it, size, size, true) }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        }
                    } catch (t: Throwable) {
                        cachedBackgroundBitmap = null
                        Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                    }




                    // Rendering is launched on Main from inside the IO block. withContext returns
                    // as soon as this launch is queued, so the IO coroutine does not wait for the
                    // UI work. The values read above are captured by the closure.
                    kotlinx.coroutines.CoroutineScope(Dispatchers.Main).launch {
                        try {


                            // 1. Create the RemoteViews for the large weather cube layout


                            val views =  RemoteViews(context.packageName, R.layout.weather_cube_large_city_up_theme_widget)

                            // Only the container matching the theme is made visible; the others
                            // keep whatever visibility the layout gives them. An unrecognised or
                            // missing theme sets nothing visible here and also gets no text
                            // bitmaps below.
                            if (widgetVisibilityTheme == "weatherCubeCityUp" || widgetVisibilityTheme.equals("weatherCubeCityUp")) {
                                views.setViewVisibility(R.id.cl_city_up, View.VISIBLE)
                            }
                            if (widgetVisibilityTheme == "weatherCubeTempUp" || widgetVisibilityTheme.equals("weatherCubeTempUp")) {
                                views.setViewVisibility(R.id.cl_temp_up, View.VISIBLE)
                            }
                            if (widgetVisibilityTheme == "weatherCubeTempSideBig" || widgetVisibilityTheme.equals("weatherCubeTempSideBig")) {
                                views.setViewVisibility(R.id.cl_temp_side_big, View.VISIBLE)
                            }

                            // A loaded gallery bitmap takes precedence over the configured
                            // drawable.
                            if (cachedBackgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.weather_backgroundImage, cachedBackgroundBitmap)
                            } else {
                                views.setImageViewResource(R.id.weather_backgroundImage, bgResID)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgResID")
                            }
                            // 6. APPLY SINGLE TEXT COLOR
                            if(typeface != null && textColor != "null"){
                                val parsedTextColor = Color.parseColor(textColor)
                                // The sizes are paint text sizes in pixels: 58 for temperature, 68
                                // for city and 48 for the condition text. The same sizes are used
                                // in the shader step and in updateHandsOnly so the bitmaps stay
                                // consistent.
                                val tempTextBitmap = createTextBitmap(context, tempText, typeface, parsedTextColor, 58.0)
                                val cityTextBitmap = createTextBitmap(context, cityName, typeface, parsedTextColor, 68.0)

                                val weatherTextBitmap = createTextBitmap(context, weatherInfo, typeface, parsedTextColor, 48.0)

                                if (widgetVisibilityTheme == "weatherCubeCityUp" || widgetVisibilityTheme.equals("weatherCubeCityUp")) {
                                    views.setImageViewBitmap(R.id.tempTv_city_up, tempTextBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_city_up, cityTextBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_city_up, weatherTextBitmap)

                                }
                                if (widgetVisibilityTheme == "weatherCubeTempUp" || widgetVisibilityTheme.equals("weatherCubeTempUp")) {
                                    views.setImageViewBitmap(R.id.tempTv_temp_up, tempTextBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_temp_up, cityTextBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_up, weatherTextBitmap)

                                }
                                if (widgetVisibilityTheme == "weatherCubeTempSideBig" || widgetVisibilityTheme.equals("weatherCubeTempSideBig")) {
                                    views.setImageViewBitmap(R.id.tempTv_temp_side_big, tempTextBitmap)
                                    views.setImageViewBitmap(R.id.cityTv_temp_side_big, cityTextBitmap)
                                    views.setImageViewBitmap(R.id.weatherTv_temp_side_big, weatherTextBitmap)
                                }

                            }

                            // 7. APPLY BACKGROUND TINT
                            val tintColor = try {
                                if (bgColor.isNotEmpty()) Color.parseColor(bgColor) else null
                            } catch (e: IllegalArgumentException) { null }

                            // The tint applies only when the config marks the background as
                            // changeable. ImageView.setColorFilter(int) blends with SRC_ATOP, so
                            // the tint's alpha decides how much of the picture shows through.
                            if (tintColor != null && isBgEditable) {
                                views.setInt(R.id.weather_backgroundImage, "setColorFilter", tintColor)
                            }
                            // The config's shader value is passed on as a drawable resource id for
                            // the text texture, and 0 means no texture. These calls set the same
                            // image views as the plain-colour step. RemoteViews applies actions in
                            // order, so the textured bitmap wins where it exists, and a null one
                            // leaves the plain text in place.
                            if(typeface != null && shaderColor != 0){
                                val tempTextBitmap = createShaderTextBitmap(context, tempText, typeface, 58f, shaderColor)

                                val cityTextBitmap = createShaderTextBitmap(context, cityName, typeface, 68f, shaderColor)

                                val weatherTextBitmap = createShaderTextBitmap(context, weatherInfo, typeface, 48f, shaderColor)
                                if (widgetVisibilityTheme == "weatherCubeCityUp" || widgetVisibilityTheme.equals("weatherCubeCityUp")) {
                                    tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                                    cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                                    weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }

                                }
                                if (widgetVisibilityTheme == "weatherCubeTempUp" || widgetVisibilityTheme.equals("weatherCubeTempUp")) {
                                    tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                                    cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                                    weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }

                                }
                                if (widgetVisibilityTheme == "weatherCubeTempSideBig" || widgetVisibilityTheme.equals("weatherCubeTempSideBig")) {
                                    tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                                    cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                                    weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                                }
                            }
                            // 8. FINAL RENDER
                            val manager = AppWidgetManager.getInstance(context)
                            // Entries are cached only after the widget has been pushed, so a
                            // failed render leaves no entry and the next text-only pass retries a
                            // full one.
                            manager.updateAppWidget(appWidgetId, views)
                            widgetBitmapCache[appWidgetId] = WeatherCubeLargeCityUpThemeWidget.Companion.WidgetBitmaps(cachedBackgroundBitmap)

                        } catch (t: Throwable) {
                            // Any failure here is only logged. The widget keeps what it last
                            // showed, and no cache entry is written.
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }


                }
            }
        }


        /**
         * Runs synchronously on the receiver's thread and reads preferences directly. The only
         * background work is the fallback to a full update.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                // If we don't have cached bitmaps, do a full async update
                if (widgetBitmapCache[appWidgetId] == null) {
                    Log.i("TAGCheckUpdateOnlyDigitalCubeSmall", "Cache missing for $appWidgetId - scheduling async full update")
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeWeatherCube(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                try {
                    // This RemoteViews holds only text-bitmap actions. partiallyUpdateAppWidget
                    // merges it into the last full state, so background, tint and container
                    // visibility stay as the previous full render set them.
                    val views =
                        RemoteViews(context.packageName, R.layout.weather_cube_large_city_up_theme_widget)
                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")

                    val sharedPrefManager = MySharedPreferences(context)
                    // Unlike the full path, a missing config is not created or saved here. The
                    // defaults below are used instead.
                    val config = sharedPrefManager.getWidgetConfigForAnalog(context, appWidgetId)

                    // ---------------- FONT ----------------
                    val fontName = config?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontName)

                    val textColorStr = config?.widgetTextColor ?: "#FFFFFF"
                    // Without a config the shader value is 0, so only the plain-colour text is
                    // drawn.
                    val shaderColor = config?.shaderTextColor ?: 0
                    // A null theme matches no branch. The partial update then carries no text
                    // changes and the widget looks unchanged.
                    val widgetVisibilityTheme = config?.widgetVisibilityTheme

                    // ---------------- DATA ----------------
                    val cityName = sharedPrefManager.cityName ?: "Location"
                    val weatherInfo = sharedPrefManager.weatherUpdate ?: "Weather"
                    val tempText = (sharedPrefManager.temp ?: "Temp") + "°C"

                    // ---------------- SINGLE COLOR ----------------
                    if (typeface != null && textColorStr != "null") {
                        // A malformed colour throws here and is caught below, which turns this
                        // id's pass into a full update.
                        val parsedTextColor = Color.parseColor(textColorStr)

                        val tempTextBitmap =
                            createTextBitmap(context, tempText, typeface, parsedTextColor, 58.0)

                        val cityTextBitmap =
                            createTextBitmap(context, cityName, typeface, parsedTextColor, 68.0)

                        val weatherTextBitmap =
                            createTextBitmap(context, weatherInfo, typeface, parsedTextColor, 48.0)
                        if (widgetVisibilityTheme == "weatherCubeCityUp" || widgetVisibilityTheme.equals("weatherCubeCityUp")) {
                            views.setImageViewBitmap(R.id.tempTv_city_up, tempTextBitmap)
                            views.setImageViewBitmap(R.id.cityTv_city_up, cityTextBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_city_up, weatherTextBitmap)

                        }
                        if (widgetVisibilityTheme == "weatherCubeTempUp" || widgetVisibilityTheme.equals("weatherCubeTempUp")) {
                            views.setImageViewBitmap(R.id.tempTv_temp_up, tempTextBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_up, cityTextBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_up, weatherTextBitmap)

                        }
                        if (widgetVisibilityTheme == "weatherCubeTempSideBig" || widgetVisibilityTheme.equals("weatherCubeTempSideBig")) {
                            views.setImageViewBitmap(R.id.tempTv_temp_side_big, tempTextBitmap)
                            views.setImageViewBitmap(R.id.cityTv_temp_side_big, cityTextBitmap)
                            views.setImageViewBitmap(R.id.weatherTv_temp_side_big, weatherTextBitmap)
                        }
                    }

                    // ---------------- SHADER ----------------
                    if (typeface != null && shaderColor != 0) {
                        // The same override order as in the full render applies: textured bitmaps
                        // replace plain ones where decoding succeeds.
                        val tempTextBitmap = createShaderTextBitmap(context, tempText, typeface, 58f, shaderColor)

                        val cityTextBitmap = createShaderTextBitmap(context, cityName, typeface, 68f, shaderColor)

                        val weatherTextBitmap = createShaderTextBitmap(context, weatherInfo, typeface, 48f, shaderColor)
                        if (widgetVisibilityTheme == "weatherCubeCityUp" || widgetVisibilityTheme.equals("weatherCubeCityUp")) {
                            tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_city_up, it) }
                            cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_city_up, it) }
                            weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_city_up, it) }

                        }
                        if (widgetVisibilityTheme == "weatherCubeTempUp" || widgetVisibilityTheme.equals("weatherCubeTempUp")) {
                            tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_up, it) }
                            cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_up, it) }
                            weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_up, it) }

                        }
                        if (widgetVisibilityTheme == "weatherCubeTempSideBig" || widgetVisibilityTheme.equals("weatherCubeTempSideBig")) {
                            tempTextBitmap?.let { views.setImageViewBitmap(R.id.tempTv_temp_side_big, it) }
                            cityTextBitmap?.let { views.setImageViewBitmap(R.id.cityTv_temp_side_big, it) }
                            weatherTextBitmap?.let { views.setImageViewBitmap(R.id.weatherTv_temp_side_big, it) }
                        }

                    }

                    // partiallyUpdateAppWidget only merges actions. It does not reset views this
                    // RemoteViews leaves untouched.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    // Any failure for one id falls back to a full async render for that id alone,
                    // and the loop moves on to the next id.
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // Fallback to async full update
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeWeatherCube(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Returns null for empty text or when the resource cannot be decoded. Callers then keep
         * the plain-colour text.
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

            // decodeResource returns null for a resource it cannot decode, and an exception is
            // mapped to null too. Either case ends the method with null.
            val shaderBitmap = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (e: Exception) {
                null
            } ?: return null

            // With CLAMP the texture is anchored at the bitmap origin and is not scaled to the
            // text. Text pixels beyond the image edge take the edge pixel's colour, so 300 px of
            // text over a 100 px wide texture repeats its last column for the final 200 px.
            paint.shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )

            // The measured width is truncated and kept at least 1 px, since createBitmap rejects a
            // zero width: 123.7 becomes 123.
            val width = max(1, paint.measureText(text).toInt())
            val fontMetrics = paint.fontMetrics
            // The height uses top and bottom, the font's full extent, so it is usually taller than
            // the ascent-to-descent height in createTextBitmap. With top at -60 and bottom at 15
            // the height is 75, and the textured and plain bitmaps of the same text can differ in
            // height.
            val height = max(1, (fontMetrics.bottom - fontMetrics.top).toInt())

            return try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // top is negative, so a baseline at -top puts the font's highest possible point at
                // row 0 and nothing is clipped above.
                val yPos = -fontMetrics.top
                canvas.drawText(text, 0f, yPos, paint)

                bitmap
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Always returns a bitmap, even for empty text, which gives a 1 px wide image. The height
         * covers ascent to descent only, so glyph parts that reach past those metrics can be
         * clipped. The context parameter is not read.
         */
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

            // 1. Get real font metrics (not just the text bounds)
            val fm = paint.fontMetrics

            // 2. Height = Total space the font reserves (Ascent is negative, Descent is positive)
            val totalHeight = (fm.descent - fm.ascent)

            // 3. Measure the actual text width
            val textWidth = paint.measureText(text)

            // 4. Create the bitmap using the full height
            val bitmap = Bitmap.createBitmap(
                max(1f, textWidth).toInt(),
                max(1f, totalHeight).toInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            // 5. Draw at Y = -ascent so the baseline sits below the reserved ascent space.
            canvas.drawText(text, 0f, -fm.ascent, paint)

            return bitmap
        }


        // Helper function to load font by name
        internal fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier looks the name up among the app's font resources and returns 0 when no
            // match exists. A name such as "font3" resolves only if that font is packaged, and any
            // unknown name falls back to font10. getFont can return null, and every caller skips
            // text drawing in that case.
            val fontId = context.resources.getIdentifier(fontName, "font", context.packageName)
            if (fontId != 0) {
                return ResourcesCompat.getFont(context, fontId)
            } else {
                return ResourcesCompat.getFont(context, R.font.font10)
            }
        }


    }
}
