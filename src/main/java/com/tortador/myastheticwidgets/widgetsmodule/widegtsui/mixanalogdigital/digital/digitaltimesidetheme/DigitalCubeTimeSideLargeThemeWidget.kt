/*
 * Renders a home-screen clock widget in one of two theme layouts, drawing date, weekday and time
 * as text bitmaps over a background image and sending them through RemoteViews. Broadcasts arrive
 * at onReceive, which routes a time-only request to updateHandsOnly and every other update to
 * onUpdate, and onUpdate runs the full rebuild for each widget id. The full rebuild reads
 * per-widget config on the IO dispatcher, then builds the views on the main dispatcher and records
 * a WidgetBitmaps entry in widgetBitmapCache. The time-only path checks only whether that cache
 * entry exists to decide whether a full rebuild must come first, then redraws the text bitmaps and
 * sends a partial update.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme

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
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver.WidgetNotification

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 Digital cube widget with full and time-only updates (bitmap cache + async rebuild).
 Each widget instance uses its independent config from MySharedPreferences.
*/

class DigitalCubeTimeSideLargeThemeWidget : AppWidgetProvider() {

    /**
     * The base provider dispatch runs first; then, for an update broadcast, every placed instance
     * of this provider is refreshed, because the ids are looked up from AppWidgetManager rather
     * than read from the intent extras.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  intent = $intent")

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(
                ComponentName(context, DigitalCubeTimeSideLargeThemeWidget::class.java)
            )

            // A missing extra or any value other than UPDATE_MODE_TIME_ONLY falls through to the
            // full rebuild, so a plain update broadcast, such as the one built in
            // scheduleRepeatingAlarm, redraws everything.
            val updateMode = intent.getStringExtra(EXTRA_UPDATE_MODE)
            if (updateMode == UPDATE_MODE_TIME_ONLY) {
                Log.i("DigitalCubeClockWidget", "Received time-only update")
                updateHandsOnly(context, manager, ids)
            } else {
                Log.i("DigitalCubeClockWidget", "Received full update")
                onUpdate(context, manager, ids)
            }
        }
    }

    /**
     * Each id gets its own asynchronous rebuild, and the loop returns before any of them finishes,
     * so the order in which widgets refresh is not fixed.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onUpdate appWidgetId = $appWidgetId")
            companionUpdateFullLargeDigitalCubeTimeSide(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Called when the first instance of this provider is placed; periodic refresh scheduling is
     * handed to WidgetNotification together with this provider class.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i("imaintr", " CustomizedSmallAnalogClockWidget  onEnabled = ")
        WidgetNotification.scheduleWidgetUpdate(context, DigitalCubeTimeSideLargeThemeWidget::class.java)
    }

    /**
     * Called when the last instance is removed; it clears the schedule registered in onEnabled, so
     * that refresh is no longer requested once no widget of this kind is shown.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WidgetNotification.clearWidgetUpdate(context, DigitalCubeTimeSideLargeThemeWidget::class.java)
    }

    companion object {

        /**
         * Intent extra that onReceive reads to choose between a full and a time-only refresh.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_FULL = "time_and_date"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        /**
         * Maps a widget id to the bitmaps from its last successful full rebuild. It is written on
         * the main dispatcher after updateAppWidget, and the time-only path checks only whether an
         * entry exists.
         */
        val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Returns at once and does all its work in a coroutine tied to no lifecycle. The coroutine
         * loads config and the background on the IO dispatcher, then switches to the main
         * dispatcher to draw text bitmaps, assemble the RemoteViews, push them with
         * updateAppWidget and cache the bitmaps.
         */
        internal fun companionUpdateFullLargeDigitalCubeTimeSide(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val pref = MySharedPreferences(context)
                    var config = pref.getWidgetConfigForAnalog(context, appWidgetId)

                    //  insert default value if No config  ==================
                    if (config == null) {
                        // With no stored config for this id, one is built from the global
                        // preference values and saved, so later full and time-only calls read the
                        // same per-widget settings; for example, id 42 gets the name
                        // DigitalRectangle42.
                        config = WidgetConfigModelForAnalog(
                            appWidgetId,
                            "DigitalRectangle" + appWidgetId,
                            pref.getBgImageDrawable(),
                            pref.getAnalogDialer(),
                            pref.getAnalogHourHand(),
                            pref.getAnalogMinuteHand(),
                            pref.getAnalogSecondHand(),
                            pref.getWidgetBgColor(),
                            pref.getWidgetTextColor(),
                            pref.getWidgetTextSize(),
                            pref.getDialerColor(),
                            pref.getAnalogNeedleColor(),
                            pref.getWidgetFontStyle(),
                            pref.getIsBackgroundChangeable(),
                            pref.getBgImageUri().toString(),
                            pref.getTextShaderColor(),
                            pref.getQuoteText(),
                            pref.getVisibilityOfWidgetTheme().toString()
                        )
                        pref.saveWidgetConfigForAnalog(context, config)
                    }
                    //  insert default value if No config  ==================
                    val widgetTheme = config.widgetVisibilityTheme
                    // Falls back to digital_bg_1 when the config holds no drawable id; the
                    // drawable is shown only when no gallery bitmap loads.
                    val bgImageRes =
                        config.widgetBackgroundImage ?: R.drawable.digital_bg_1  // extract from widget
                    // A missing path becomes the literal text "null", the same text a null Uri
                    // produces through toString in the default config, so the check at 151 treats
                    // both as having no gallery image.
                    val cameraImageBgPath = config.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = config.isBackgroundChangeable


                    // An empty string means no tint; it is checked at 233 before any parsing.
                    val backgroundColor = config.widgetBgColor ?: ""
                    val textColor = config.widgetTextColor ?: "#FFFFFF"
                    val shaderTextColor =
                        config.shaderTextColor


                    // toString turns a null font name into the text "null", which
                    // getTypefaceFromFontName looks up like any other name and replaces with
                    // font10 when no font resource matches.
                    val fontStyle = config.widgetFontName.toString()
                    val typeface = getTypefaceFromFontName(context, fontStyle)
                    // Scale factor for the base pixel sizes 58, 48 and 78: a value of 1.0 keeps
                    // them as they are, while 1.5 turns the date size 58 into 87 px.
                    val textSize = config.widgetTextSize ?: 1.0f

                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $bgImageRes")

                    // The gallery file is decoded at half its width and height in RGB_565, then
                    // stretched to a 588 by 588 square whatever its aspect ratio. A null decode or
                    // any throw leaves backgroundBitmap null, so the drawable fallback is used.
                    val backgroundBitmap: Bitmap? = if (cameraImageBgPath.isNotEmpty() && cameraImageBgPath != "null") {
                        try {
                            val options = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            BitmapFactory.decodeFile(cameraImageBgPath, options)?.let {
                                val targetSize = 588 // match your digital widget layout
                                Bitmap.createScaledBitmap(it, targetSize, targetSize, true)
                            }.also {
                                Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                            }
                        } catch (t: Throwable) {
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                            null
                        }
                    } else null


                    // RemoteViews assembly and the cache write run on the main dispatcher. A throw
                    // anywhere in this block is logged and nothing is pushed, so the widget keeps
                    // its previous content and cache entry.
                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.digital_cube_time_side_large_theme_widget)

                            val calendar = Calendar.getInstance()
                            val time = calendar.getTime()
                            val year = calendar.get(Calendar.YEAR)
                            // Calendar.MONTH is zero-based like the months array, and DAY_OF_WEEK
                            // runs 1 to 7, matching the weekdays array whose slot 0 is empty; on 5
                            // March this gives the date text "March 5" and a day name such as
                            // "Tuesday", in the default locale.
                            val monthName = DateFormatSymbols().months[calendar.get(Calendar.MONTH)]
                            val dayName = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
                            val dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
                            val dateFinal = "$monthName $dayNumber"


                            // The seconds format applies only when the theme matches neither
                            // branch below. At 9:07:03 in the evening the big theme instead yields
                            // three lines, 09, 07 and the PM marker, and the day-up theme yields
                            // "09 : 07 PM", with the marker text depending on the locale.
                            var formattedTime = SimpleDateFormat("hh : mm : ss a", Locale.getDefault()).format(time)

                            if (widgetTheme == "digitalCubeTimeSideBigTheme") {
                                formattedTime = SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(time)
                                // Only the container of the active theme is made visible here; the
                                // other container keeps whatever visibility the layout declares.
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }

                            if (widgetTheme == "digitalCubeDayUpTheme") {
                                formattedTime = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(time)
                                views.setViewVisibility(R.id.cl_digital_dayUp, View.VISIBLE)
                            }

                            //  load bg from gallery if present
                            if (backgroundBitmap != null) {
                                views.setImageViewBitmap(R.id.digital_backgroundImage, backgroundBitmap)
                            } else {

                                // The resource fallback keeps the image view filled when no
                                // gallery file is set or it failed to load.
                                views.setImageViewResource(R.id.digital_backgroundImage, bgImageRes)
                                Log.d(
                                    "TAGDigitalCheckResources",
                                    "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImageRes"
                                )
                            }

                            // entry stays null unless a typeface is found and one of the text
                            // paths runs; a null entry leaves the cache untouched, so time-only
                            // calls for this id keep asking for full rebuilds.
                            var entry: WidgetBitmaps? = null
                            //  set plain-colour texts (date, day & time)
                            if (typeface != null && textColor != "null") {
                                // parseColor throws IllegalArgumentException on a malformed
                                // string, and only the outer catch stops it, which abandons the
                                // whole update. A stored text of "null" skips this block entirely.
                                val colorInt = Color.parseColor(textColor)

                                // The sizes go straight to Paint.textSize as pixels, with no
                                // density scaling.
                                val dateTvBitmap = createTextBitmap(context, dateFinal, typeface, colorInt, 58.0 * textSize)
                                val dayTvBitmap = createTextBitmap(context, dayName, typeface, colorInt, 48.0 * textSize)
                                val timeTvBitmap = createTextBitmap(context, formattedTime, typeface, colorInt, 78.0 * textSize)
                                // cache other bitmaps for partial update
                                entry = WidgetBitmaps(backgroundBitmap, timeTvBitmap, dateTvBitmap, dayTvBitmap)

                                if (widgetTheme == "digitalCubeTimeSideBigTheme") {
                                    Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")

                                    views.setImageViewBitmap(R.id.dateTv, dateTvBitmap)
                                    views.setImageViewBitmap(R.id.dayTv, dayTvBitmap)
                                    views.setImageViewBitmap(R.id.timeTv, timeTvBitmap)
                                }

                                if (widgetTheme == "digitalCubeDayUpTheme") {
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateTvBitmap)
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayTvBitmap)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeTvBitmap)
                                }
                            }

                            // A malformed background colour is swallowed here, and its only effect
                            // is that no tint is applied.
                            val bgColorInt = if (backgroundColor.isNotEmpty()) {
                                try {
                                    Color.parseColor(backgroundColor)
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            } else null


                            if (bgColorInt != null) {
                                // The tint goes through ImageView.setColorFilter only when the
                                // config allows changing the background; otherwise the image stays
                                // untinted even when a valid colour is stored.
                                if (isBackgroundChangeable) {
                                    views.setInt(R.id.digital_backgroundImage, "setColorFilter", bgColorInt)
                                }
                            }

                            //  Update bitmaps for shader text color; shader takes priority
                            if (typeface != null && shaderTextColor != 0) {
                                // This runs after the plain-colour path, so when both apply, its
                                // bitmaps overwrite the same image views and replace entry.
                                // shaderTextColor is passed on as a drawable resource id, and 0
                                // means no shader.
                                val dateTvBitmap2 = createShaderLineBreakTextBitmap(
                                    context, dateFinal, typeface, 58.0f * textSize, shaderTextColor
                                )
                                val dayTvBitmap2 = createShaderLineBreakTextBitmap(
                                    context, dayName, typeface, 48.0f * textSize, shaderTextColor
                                )
                                val timeTvBitmap2 = createShaderLineBreakTextBitmap(
                                    context,
                                    formattedTime,
                                    typeface,
                                    78.0f * textSize,
                                    shaderTextColor,
                                )
                                // cache other bitmaps for partial update
                                entry = WidgetBitmaps(backgroundBitmap, timeTvBitmap2, dateTvBitmap2, dayTvBitmap2)

                                if (widgetTheme == "digitalCubeTimeSideBigTheme") {
                                    views.setImageViewBitmap(R.id.dayTv, dayTvBitmap2)
                                    views.setImageViewBitmap(R.id.dateTv, dateTvBitmap2)
                                    views.setImageViewBitmap(R.id.timeTv, timeTvBitmap2)
                                }

                                if (widgetTheme == "digitalCubeDayUpTheme") {
                                    views.setImageViewBitmap(R.id.dayTv_dayUp, dayTvBitmap2)
                                    views.setImageViewBitmap(R.id.dateTv_dayUp, dateTvBitmap2)
                                    views.setImageViewBitmap(R.id.timeTv_dayUp, timeTvBitmap2)
                                }

                            }

                            //  push final update
                            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
                            // The cache is written only after updateAppWidget returns, so a throw
                            // from the push keeps the earlier entry.
                            entry?.let { widgetBitmapCache[appWidgetId] = it }

                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }


        /**
         * For each id, either a full rebuild is scheduled because no cache entry exists, or the
         * date, day and time bitmaps are redrawn and merged through partiallyUpdateAppWidget. A
         * partial update keeps the background and tint set by the last full update, and the cached
         * bitmaps themselves are never reused here.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
        ) {
            for (appWidgetId in appWidgetIds) {
                // Run a full update first when nothing is cached for this widget yet
                val cached = widgetBitmapCache[appWidgetId]
                if (cached == null) {
                    Log.i("TAGCheckUpdateOnlyDigitalCubeSmall", "Cache missing for $appWidgetId - scheduling async full update")
                    // The rebuild is launched on the Default dispatcher and then moves to the IO
                    // and Main dispatchers itself, so the broadcast is not blocked; continue means
                    // this id gets no partial update in this call.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigitalCubeTimeSide(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }

                try {
                    val views = RemoteViews(context.packageName, R.layout.digital_cube_time_side_large_theme_widget)

                    Log.d("TAGCheckUpdateOnlyDigitalCubeSmall", "updateHandsOnly: update only")

                    // Get Date/Time
                    val calendar = Calendar.getInstance()
                    val time = calendar.time
                    val year = calendar.get(Calendar.YEAR)
                    val monthName = DateFormatSymbols().months[calendar.get(Calendar.MONTH)]
                    val dayName = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
                    val dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
                    val dateFinal = "$monthName $dayNumber"

                    // Config is read again on every tick, so font, size and colour changes show
                    // without a full rebuild. With no config, the font falls back to font10, the
                    // size to 1.0, the text colour to white, and no shader is used.
                    val config = MySharedPreferences(context).getWidgetConfigForAnalog(context, appWidgetId)
                    val fontStyle = config?.widgetFontName ?: "font10"
                    val typeface = getTypefaceFromFontName(context, fontStyle)
                    val textSize = config?.widgetTextSize ?: 1.0f

                    //  handle plain text colour
                    val textColor = config?.widgetTextColor
                    val safeTextColor = textColor ?: "#FFFFFF"  // fallback
                    val shaderResId = config?.shaderTextColor ?: 0

                    val widgetTheme = config?.widgetVisibilityTheme

                    // Only the big theme gets its three-line text here. formattedTime2 then
                    // becomes "hh : mm a" for the day-up theme, and stays empty for any other
                    // theme, which createTextBitmap draws as a single space; neither path here
                    // shows seconds.
                    val formattedTime: String
                    if (widgetTheme == "digitalCubeTimeSideBigTheme") {
                        formattedTime = SimpleDateFormat("hh'\n'mm'\n'a", Locale.getDefault()).format(time)
                    } else {
                        formattedTime = ""
                    }

                    var formattedTime2 = formattedTime


                    if (widgetTheme == "digitalCubeDayUpTheme") {
                        formattedTime2 = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(time)
                    }

                    // Base sizes and theme branches match the full rebuild, so a tick draws text
                    // at the same size the full rebuild used.
                    if (typeface != null) {
                        if (safeTextColor != "null") {
                            // A malformed colour throws into the catch below, which schedules a
                            // full rebuild for this id.
                            val colorInt = Color.parseColor(safeTextColor)

                            val date1 = createTextBitmap(context, dateFinal, typeface, colorInt, 58.0 * textSize)
                            val day1 = createTextBitmap(context, dayName, typeface, colorInt, 48.0 * textSize)
                            val time1 = createTextBitmap(context, formattedTime2, typeface, colorInt, 78.0 * textSize)


                            if (widgetTheme == "digitalCubeTimeSideBigTheme") {
                                Log.d("TAGColor", "updateDigitalCubeTimeSideSmallThemeWidget: is here ")

                                views.setImageViewBitmap(R.id.dateTv, date1)
                                views.setImageViewBitmap(R.id.dayTv, day1)
                                views.setImageViewBitmap(R.id.timeTv, time1)
                            }

                            if (widgetTheme == "digitalCubeDayUpTheme") {
                                views.setImageViewBitmap(R.id.dateTv_dayUp, date1)
                                views.setImageViewBitmap(R.id.dayTv_dayUp, day1)
                                views.setImageViewBitmap(R.id.timeTv_dayUp, time1)
                            }

                        }
                    }


                    //  Update bitmaps for shader text color; shader takes priority
                    if (typeface != null && shaderResId != 0) {
                        // As in the full path, the shader bitmaps overwrite the plain ones on the
                        // same views whenever a shader id is set.
                        val date2 = createShaderLineBreakTextBitmap(context, dateFinal, typeface, 58.0f * textSize, shaderResId)
                        val day2 = createShaderLineBreakTextBitmap(context, dayName, typeface, 48.0f * textSize, shaderResId)
                        val time2 = createShaderLineBreakTextBitmap(context, formattedTime2, typeface, 78.0f * textSize, shaderResId)

                        if (widgetTheme == "digitalCubeTimeSideBigTheme") {

                            views.setImageViewBitmap(R.id.dayTv, day2)
                            views.setImageViewBitmap(R.id.dateTv, date2)
                            views.setImageViewBitmap(R.id.timeTv, time2)
                        }

                        if (widgetTheme == "digitalCubeDayUpTheme") {

                            views.setImageViewBitmap(R.id.dayTv_dayUp, day2)
                            views.setImageViewBitmap(R.id.dateTv_dayUp, date2)
                            views.setImageViewBitmap(R.id.timeTv_dayUp, time2)
                        }

                    }

                    // Push the time-only update
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)

                } catch (t: Throwable) {
                    // Any failure while building or pushing the partial views leads to a fresh
                    // full rebuild for this id, which also refills its cache entry.
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // Fallback: re-run full update to rebuild bitmaps
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigitalCubeTimeSide(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Create a single shader-filled bitmap that supports manual line breaks ("\n").
         * The bitmap width = max width among lines, height = totalHeight (lines + spacing).
         */
        private fun createShaderLineBreakTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            baseTextSize: Float,
            shaderBitmapResId: Int,
            lineSpacingDp: Float = 4f
        ): Bitmap {
            // The shader image is decoded from resources on every call, once for each of the three
            // texts.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = baseTextSize
                this.typeface = typeface
            }

            // Load shader bitmap from resources
            val shaderBmp = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            // With CLAMP on both axes, the shader image is anchored at the bitmap's top-left
            // corner without scaling, and glyph pixels beyond its edges take the colours of its
            // edge pixels.
            paint.shader = BitmapShader(shaderBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // split always returns at least one element, "" for empty text, so an empty text
            // measures 0 wide and max(1, …) still creates a bitmap at least 1 pixel wide.
            val lines = text.split("\n").ifEmpty { listOf("") }
            val fm = paint.fontMetrics
            // fontMetrics.top is negative, so the first baseline at -top puts the tallest glyph
            // edge at y 0, and each following line moves down by lineHeight plus the spacing.
            val lineHeight = (fm.bottom - fm.top)
            val lineSpacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp, context.resources.displayMetrics
            )

            // compute maximum width across lines
            val maxWidth = lines.maxOfOrNull { paint.measureText(it) }?.toInt() ?: 0
            // The height covers n lines with n minus 1 gaps between them; with a line height of
            // 100 px and 4 dp spacing at density 2, which is 8 px, three lines give 108 × 3 − 8 =
            // 316 px.
            val totalHeight = ((lineHeight + lineSpacingPx) * lines.size - lineSpacingPx).toInt()

            val bmp = Bitmap.createBitmap(max(1, maxWidth), max(1, totalHeight), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            var y = -fm.top
            for (line in lines) {
                canvas.drawText(line, 0f, y, paint)
                y += lineHeight + lineSpacingPx
            }
            return bmp
        }

        /**
         * Create a single bitmap that supports manual line breaks ("\n").
         * The bitmap width = max width among lines, height = totalHeight (lines + spacing).
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            baseTextSize: Double,
            lineSpacingDp: Float = 4f
        ): Bitmap {
            // The shader version follows the same layout rules, but this one fills glyphs with one
            // flat colour and takes its size as a Double.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                textSize = baseTextSize.toFloat()
            }

            // split text into lines
            val lines = if (text.isNotBlank()) text.split("\n") else listOf(" ")

            val fm = paint.fontMetrics
            val lineHeight = (fm.bottom - fm.top)
            val lineSpacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp, context.resources.displayMetrics
            )

            // measure max line width
            val maxWidth = lines.maxOf { paint.measureText(it) }

            // total bitmap height = sum of lines + spacing between them
            val totalHeight = ((lineHeight + lineSpacingPx) * lines.size - lineSpacingPx).toInt()

            // create bitmap
            val bmp = Bitmap.createBitmap(
                maxWidth.toInt().coerceAtLeast(1),
                totalHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            canvas.drawColor(Color.TRANSPARENT)

            // draw each line
            var y = -fm.top
            // Baselines step down by the same amount as in the shader version, so both variants of
            // a text get the same bitmap height.
            for (line in lines) {
                canvas.drawText(line, 0f, y, paint)
                y += lineHeight + lineSpacingPx
            }

            return bmp
        }


        /**
         * getIdentifier returns 0 when no font resource has this name, and font10 is used in that
         * case. The result can be null, and each caller skips all text drawing when it is.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        /**
         * Bitmaps from one full rebuild; background is null when the drawable resource was shown
         * instead of a gallery image.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap
        )

    }

    // ===== AlarmManager repeating alarm (1 minute) =====
    private fun scheduleRepeatingAlarm(context: Context) {
        // The intent carries no update_mode extra, so onReceive treats each firing as a full
        // update. The first firing is set one interval ahead, and RTC_WAKEUP lets it fire while
        // the device sleeps.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, DigitalCubeTimeSideLargeThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        val flags =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // PendingIntents with the same request code 0 and an equal intent (same action and
        // component) resolve to one token, so the cancel below removes any earlier schedule before
        // the new one is set.
        val pending = PendingIntent.getBroadcast(context, 0, intent, flags)

        alarmManager.cancel(pending)

        // 1 × 60 × 1000 = 60,000 ms; since API 19, setRepeating is inexact, so the system may
        // shift firings to batch them with other alarms.
        val intervalMs = 1 * 60L * 1000L // 1 minute

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMs, intervalMs, pending)

        Log.i("AnalogClockWidget", "Repeating alarm scheduled (every 1 min)")
    }

    /**
     * This builds the same intent, request code and flags as scheduleRepeatingAlarm, so cancel
     * matches that alarm; if none is set, the call has no effect.
     */
    private fun cancelRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DigitalCubeTimeSideLargeThemeWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pending = PendingIntent.getBroadcast(context, 0, intent, flags)
        alarmManager.cancel(pending)
        Log.i("AnalogClockWidget", "Repeating alarm cancelled")
    }
}
