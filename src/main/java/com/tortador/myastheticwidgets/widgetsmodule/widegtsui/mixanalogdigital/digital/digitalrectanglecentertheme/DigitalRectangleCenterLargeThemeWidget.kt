/*
 * Renders a home-screen digital clock widget whose time, date and weekday are drawn as bitmaps in
 * a chosen font, because RemoteViews cannot take a custom typeface directly. A full update reads
 * the per-widget config on the IO dispatcher, decodes any gallery background, then switches to
 * Main to build the whole RemoteViews and cache the resulting bitmaps per widget id. A time-only
 * update redraws just the three text bitmaps and merges them into the existing widget with a
 * partial update, falling back to a full update when no cache entry exists or drawing fails. The
 * update mode arrives as a string extra on the update broadcast, and the periodic loop is started
 * when the first instance is placed and stopped when the last is removed.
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

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockServiceManager
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockUpdateService

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps no instance state; everything shared between broadcasts lives in the companion object,
 * since Android builds a fresh provider object for each broadcast.
 */
class DigitalRectangleCenterLargeThemeWidget : AppWidgetProvider() {
    companion object {
        /**
         * Key of the intent extra whose value picks the full path or the time-only path in
         * onReceive.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_FULL = "time_and_date"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"

        /**
         * Holds the bitmaps last pushed to one widget; background is null whenever no gallery
         * image was loaded.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap

        )

        /**
         * Maps widget id to its last bitmaps; it is written only after a full update has been
         * sent, and updateHandsOnly uses only the presence of an entry to choose its path,
         * redrawing its text each time.
         */
        val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Builds and sends the complete widget for one id; reads and decoding run on IO, and the
         * nested switch to Main builds and sends RemoteViews, so the calls made in onUpdate and
         * updateHandsOnly return before the work is done.
         */
        internal fun companionUpdateFullLargeDigital(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            Log.d("TAGDigitalCheckCall", "companionUpdateFullSmallDigital:  call on top companion inside")
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // --- DATA GATHERING (on IO) ---
                    val mySharedPreferences = MySharedPreferences(context)
                    // With no saved config for this id, a new one is assembled from the global
                    // preference values and saved, so later calls for the same id read it back
                    // instead of rebuilding it.
                    val widgetConfig = mySharedPreferences.getWidgetConfigForAnalog(
                        context,
                        appWidgetId
                    ) ?: WidgetConfigModelForAnalog(
                        widgetId = appWidgetId,
                        themeName = "DigitalRectangle$appWidgetId",
                        widgetBackgroundImage = mySharedPreferences.bgImageDrawable,
                        analogDialerImage = mySharedPreferences.analogDialer,
                        analogHourHandImage = mySharedPreferences.analogHourHand,
                        analogMinuteHandImage = mySharedPreferences.analogMinuteHand,
                        analogSecondHandImage = mySharedPreferences.analogSecondHand,
                        widgetBgColor = mySharedPreferences.widgetBgColor,
                        widgetTextColor = mySharedPreferences.widgetTextColor,
                        widgetTextSize = mySharedPreferences.widgetTextSize,
                        dialerColor = mySharedPreferences.dialerColor,
                        needleColor = mySharedPreferences.analogNeedleColor,
                        widgetFontName = mySharedPreferences.widgetFontStyle,
                        isBackgroundChangeable = mySharedPreferences.isBackgroundChangeable,
                        cameraImageBgPath = mySharedPreferences.bgImageUri.toString(),
                        shaderTextColor = mySharedPreferences.textShaderColor,
                        quoteText = mySharedPreferences.quoteText,
                        widgetVisibilityTheme = mySharedPreferences.visibilityOfWidgetTheme.toString(),

                        )
                        .also { mySharedPreferences.saveWidgetConfigForAnalog(context, it) }

                    val visibilityOfWidgetTheme = widgetConfig.widgetVisibilityTheme

                    // A null background image falls back to the bundled default drawable.
                    val baseBgDrawable =
                        widgetConfig.widgetBackgroundImage ?: R.drawable.digital_bg_1
                    // A missing camera path becomes the literal text "null", which the check below
                    // treats as no gallery image.
                    val bgPath = widgetConfig.cameraImageBgPath ?: "null"
                    val isChangeable = widgetConfig.isBackgroundChangeable
                    // An empty background color means no color filter is applied further down.
                    val bgColor = widgetConfig.widgetBgColor ?: ""
                    val textColor = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val shaderColor = widgetConfig.shaderTextColor
                    val widgetFontName = widgetConfig.widgetFontName.toString()
                    val tf = getTypefaceFromFontName(context, widgetFontName)
                    // Multiplier on the base pixel sizes 68, 50 and 78; with 1.5 the date is drawn
                    // at 102 px.
                    val textSize: Float = widgetConfig.widgetTextSize ?: 1f
                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $baseBgDrawable")

                    // Load gallery background on IO
                    var galleryBg: Bitmap? = null
                    // Decodes at half size in each dimension with 2-byte RGB_565 pixels, then
                    // stretches to 588x588 whatever the aspect; a 2400x1600 file decodes to
                    // 1200x800 before scaling.
                    if (bgPath.isNotEmpty() && bgPath != "null") {
                        try {
                            val options = BitmapFactory.Options().apply { inSampleSize = 2; inPreferredConfig = Bitmap.Config.RGB_565 }
                            galleryBg = BitmapFactory.decodeFile(bgPath, options)
                            if (galleryBg != null) galleryBg = Bitmap.createScaledBitmap(galleryBg, 588, 588, true)
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            Log.w(
                                "AnalogClockWidget",
                                "Failed loading gallery bg: ${t.message}"
                            )
                            galleryBg = null
                        }
                    }
                    // --- UI WORK (on Main) ---
                    withContext(Dispatchers.Main) {
                        try {
                            val views =
                                RemoteViews(
                                    context.packageName,
                                    R.layout.digital_rectangle_center_large_theme_widget
                                )
                            // The theme string only sets visibility and margin; any other value
                            // leaves the layout as inflated.
                            if (visibilityOfWidgetTheme == "digitalRectangleCenterTheme" ||
                                visibilityOfWidgetTheme.equals("digitalRectangleCenterTheme")
                            ) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }
                            if (visibilityOfWidgetTheme == "digitalRectangleLeftTheme" ||
                                visibilityOfWidgetTheme.equals("digitalRectangleLeftTheme")
                            ) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                                // setViewLayoutMargin exists only from Android 12, so older
                                // devices show the left theme without the 200 px end margin.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    views.setViewLayoutMargin(
                                        R.id.cl_digital,
                                        RemoteViews.MARGIN_END,
                                        200f, TypedValue.COMPLEX_UNIT_PX
                                    )
                                }
                            }
                            // A decoded gallery image wins over the configured drawable resource.
                            if (galleryBg != null) {
                                views.setImageViewBitmap(R.id.digital_backgroundImage, galleryBg)
                            } else {
                                views.setImageViewResource(
                                    R.id.digital_backgroundImage,
                                    baseBgDrawable
                                )
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $baseBgDrawable")
                            }
                            // All date and time values come from the same Calendar snapshot so
                            // time, date and weekday agree.
                            val calendar = java.util.Calendar.getInstance()
                            val currentDateTime: Date = calendar.time
                            val year = calendar.get(java.util.Calendar.YEAR)
                            val month = calendar.get(java.util.Calendar.MONTH)
                            val dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK)
                            val currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                            // months is indexed by MONTH, which runs 0 to 11, and weekdays by
                            // DAY_OF_WEEK, which runs 1 to 7, since index 0 of that array is left
                            // empty.
                            val date = DateFormatSymbols().months[month] + " " + currentDay
                            val weekday: String = DateFormatSymbols().weekdays[dayOfWeek]
                            // Twelve-hour pattern with spaced separators and an AM/PM marker, for
                            // example "09 : 05 : 07 PM".
                            val simpleDateFormat =
                                SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                            val formattedDateTime: String = simpleDateFormat.format(currentDateTime)
                            var entry: WidgetBitmaps? = null
                            // Plain colored text is drawn only when a font loaded; a color string
                            // that does not parse throws and is caught by the outer handler, so
                            // nothing is sent.
                            if (tf != null && textColor != "null") {
                                val colorInt = Color.parseColor(textColor)
                                val dateBmp = createTextBitmap(context, date, tf, colorInt, 68.0 * textSize)
                                val dayBmp = createTextBitmap(context, weekday, tf, colorInt, 50.0 * textSize)
                                val timeBmp = createTextBitmap(context, formattedDateTime, tf, colorInt, 78.0 * textSize)
                                entry =
                                    WidgetBitmaps(
                                        galleryBg,
                                        timeBmp, dateBmp, dayBmp
                                    )
                                views.setImageViewBitmap(R.id.dateTv, dateBmp)
                                views.setImageViewBitmap(R.id.dayTv, dayBmp)
                                views.setImageViewBitmap(R.id.timeTv, timeBmp)
                                Log.d("WidgetDataBaseDigital","onResourceReady: have value $timeBmp")
                                Log.d("WidgetDataBaseDigital","Bitmap: width=${timeBmp.width}, height=${timeBmp.height}")
                            }
                            // An unparseable color gives null, so a bad value drops the tint
                            // instead of failing the update.
                            val parsedBgColor = if (bgColor.isNotEmpty()) {
                                try {
                                    Color.parseColor(bgColor)
                                } catch (t: IllegalArgumentException) {
                                    null
                                }
                            } else {
                                null
                            }
                            // The tint goes onto the background ImageView through its
                            // setColorFilter method, and only when the config marks the background
                            // as changeable.
                            if (parsedBgColor != null && isChangeable) {
                                views.setInt(
                                    R.id.digital_backgroundImage,
                                    "setColorFilter",
                                    parsedBgColor
                                )

                            }
                            // shaderColor holds a drawable resource id, with 0 meaning none; when
                            // set, these bitmaps are drawn after the plain ones, so they replace
                            // them on screen and in the cache entry.
                            if (tf != null && shaderColor != 0) {
                                // Shader text bitmaps replace the plain colored ones
                                val dateBmp =
                                    createShaderTextBitmap(context, date, tf, 68f*textSize, shaderColor)
                                val dayBmp =
                                    createShaderTextBitmap(context, weekday, tf, 50f*textSize, shaderColor)
                                val timeBmp =
                                    createShaderTextBitmap(
                                        context,
                                        formattedDateTime,
                                        tf,
                                        78f*textSize,
                                        shaderColor
                                    )
                                // A null from createShaderTextBitmap (empty text, failed decode or
                                // bad size) throws here, and the outer catch then skips both the
                                // send and the cache write.
                                entry =
                                    WidgetBitmaps(
                                        galleryBg,
                                        timeBmp!!, dateBmp!!, dayBmp!!
                                    )
                                views.setImageViewBitmap(R.id.dayTv, dayBmp)
                                views.setImageViewBitmap(R.id.dateTv, dateBmp)
                                views.setImageViewBitmap(R.id.timeTv, timeBmp)
                            }
                            // The cache is written only after a successful send, so a failed
                            // update leaves no entry and the next time-only tick retries with a
                            // full update.
                            AppWidgetManager.getInstance(context)
                                .updateAppWidget(appWidgetId, views)
                            entry?.let { widgetBitmapCache[appWidgetId] = it }
                        } catch (th: Throwable) {
                            Log.e(
                                "AnalogClockWidget",
                                "Failed to update widget UI: ${th.message}"
                            )
                        }
                    }

                }
            }

        }

        /**
         * Time-only refresh for every id; widgets without a cache entry get a full update instead,
         * and the rest receive just the three text images merged into their current views.
         */
        private fun updateHandsOnly(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
        ) {
            for (appWidgetId in appWidgetIds) {
                val cache = widgetBitmapCache[appWidgetId]
                // A missing entry means no full update has finished for this id yet, for instance
                // after the process restarted and the in-memory map was lost.
                if (cache == null) {
                    Log.i(
                        "DigitalClockWidget",
                        "Cache missing for $appWidgetId - scheduling async full update"
                    )
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigital(context, appWidgetManager, appWidgetId)
                    }
                    continue
                }
                try {
                    // A fresh RemoteViews holding only the text images; the partial update below
                    // keeps background, tint and visibility from the last full update.
                    val views = RemoteViews(
                        context.packageName,
                        R.layout.digital_rectangle_center_large_theme_widget
                    )
                    val calendar = java.util.Calendar.getInstance()
                    val currentDateTime: Date = calendar.time
                    val simpleDateFormat =
                        SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                    val formattedDateTime: String = simpleDateFormat.format(currentDateTime)
                    val monthName = DateFormatSymbols().months[calendar.get(java.util.Calendar.MONTH)]
                    val date = monthName + " " + calendar.get(java.util.Calendar.DAY_OF_MONTH)
                    val weekday: String = DateFormatSymbols().weekdays[calendar.get(java.util.Calendar.DAY_OF_WEEK)]

                    val prefs = MySharedPreferences(context)
                    // Config is read again on each tick so font, color and size changes show up
                    // without a full update.
                    val  config = prefs.getWidgetConfigForAnalog(context, appWidgetId)

                    // Without a saved config the default font name and white text are used,
                    // matching the fallback in getTypefaceFromFontName.
                    val widgetFontName = config?.widgetFontName ?: "font10"
                    val tf = getTypefaceFromFontName(context, widgetFontName)
                    val textColor = config?.widgetTextColor ?: "#FFFFFF"

                    val shaderColor = config?.shaderTextColor ?: 0
                    val textSize = config?.widgetTextSize ?: 1f

                    if (tf != null && textColor != "null") {
                        val colorInt = Color.parseColor(textColor)
                        views.setImageViewBitmap(R.id.dateTv,createTextBitmap(context, date, tf, colorInt, 68.0 * textSize))
                        views.setImageViewBitmap(R.id.dayTv,createTextBitmap(context, weekday, tf, colorInt, 50.0 * textSize))
                        views.setImageViewBitmap(R.id.timeTv,createTextBitmap(context, formattedDateTime, tf, colorInt, 78.0 * textSize))
                    }
                    // Shader bitmaps overwrite the plain ones set just above, and any that come
                    // back null leave the plain image in place.
                    if (tf != null && shaderColor != 0) {
                            createShaderTextBitmap(context, date, tf, 68f*textSize, shaderColor)?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                            createShaderTextBitmap(context, weekday, tf, 50f*textSize, shaderColor)?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                            createShaderTextBitmap(context, formattedDateTime, tf, 78f*textSize, shaderColor)?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                    }

                    // partiallyUpdateAppWidget merges these images into the widget's current
                    // RemoteViews instead of replacing the layout.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w(
                        "DigitalClockWidget",
                        "Time-only update failed for $appWidgetId: ${t.message}"
                    )
                    // Any failure while drawing falls back to a full rebuild for that id.
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullLargeDigital(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        /**
         * Draws one line of text into a bitmap sized tightly to it; textSize is in pixels and the
         * caller has already applied the user multiplier.
         */
        fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textColor: Int,
            textSize: Double // px
        ): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }

            val fontMetrics = paint.fontMetrics
            // Putting the baseline at minus ascent makes the tallest glyphs start at row 0; with
            // ascent -60 and descent 15 the bitmap is 75 px high and text sits on row 60.
            val baseline = -fontMetrics.ascent // ascent is negative

            // Width and height are kept at least 1 because createBitmap rejects zero sizes, so
            // empty text still gives a 1 px wide bitmap.
            val bitmap = Bitmap.createBitmap(
                max(1f, paint.measureText(text)).toInt(),
                max(1f, fontMetrics.descent - fontMetrics.ascent).toInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            canvas.drawText(text, 0f, baseline, paint)
            return bitmap
        }


        /**
         * Looks the font up by resource name at runtime; getIdentifier returns 0 for an unknown
         * name, which selects the bundled font10 instead.
         */
        fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val fontId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontId != 0) {
                ResourcesCompat.getFont(context, fontId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10) // Fall back to the default font
            }
        }


        /**
         * Fills the text glyphs with a bitmap image instead of a flat color; the last parameter is
         * a drawable resource id, and null is returned for empty text, an undecodable resource or
         * an invalid bitmap size.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSizePx: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            if (text.isEmpty()) return null

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSizePx
                this.typeface = typeface
            }

            // decodeResource returns null for resources it cannot decode, and the elvis return
            // turns that and any exception into a null result.
            val shaderBitmap = try {
                BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            } catch (ignored: Exception) {
                null
            } ?: return null

            // CLAMP repeats the edge pixels of the image wherever text extends past it; the image
            // is anchored at the bitmap origin and is not scaled to the text.
            val shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader

            val textWidth = paint.measureText(text).toInt().coerceAtLeast(1)
            val fm = paint.fontMetrics
            // Height uses top and bottom, which are at least as wide as ascent and descent, so
            // accents are not clipped; the baseline is minus top to match.
            val textHeight = (fm.bottom - fm.top).toInt().coerceAtLeast(1)

            return try {
                val bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawText(text, 0f, -fm.top, paint)
                bitmap
            } catch (e: IllegalArgumentException) {
                null
            }
        }

    }

    /**
     * Handles the update broadcast itself so the mode extra can choose between a quick text redraw
     * and a full rebuild.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        android.util.Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val me = ComponentName(context, DigitalRectangleCenterLargeThemeWidget::class.java)
            // Ids come from all placed instances of this provider, not from the intent extras, so
            // every instance is refreshed together.
            val ids = appWidgetManager.getAppWidgetIds(me)

            // If the intent asks for time only, perform a fast hands-only update
            val extraMode: String? = intent.getStringExtra(EXTRA_UPDATE_MODE)
            // Any mode other than time-only, including no extra at all, takes the full path.
            if (extraMode == UPDATE_MODE_TIME_ONLY) {
                updateHandsOnly(context, appWidgetManager, ids)
            } else {
                onUpdate(context, appWidgetManager, ids)
            }
        }
    }

    /**
     * Starts a separate full update coroutine for each id; they run independently, with no fixed
     * order between ids.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            android.util.Log.i("imaintr", "Analog onUpdate id=$appWidgetId")

            CoroutineScope(Dispatchers.Default).launch {
                companionUpdateFullLargeDigital(context, appWidgetManager, appWidgetId)
            }
        }

    }


    /**
     * Called when the first instance is placed; starts the shared loop at a 1000 ms interval and
     * passes the same time-only mode value that onReceive checks.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Start the centralized update loop
        ClockServiceManager.startWidgetUpdate(
            context,
            DigitalRectangleCenterLargeThemeWidget::class.java,
            1000L,
            UPDATE_MODE_TIME_ONLY
        )
    }

    /**
     * Called when the last instance is removed; stops the loop and empties the cache, so nothing
     * is kept for ids that no longer exist.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        android.util.Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        // Stop the centralized update loop when no widgets remain
        ClockServiceManager.stopWidgetUpdate(
            context,
            DigitalRectangleCenterLargeThemeWidget::class.java
        )
        widgetBitmapCache.clear()
    }

    /**
     * Ensure the ClockUpdateService is running and configured for this widget.
     */
    private fun ensureUpdateServiceRunning(context: Context) {
        // The extras name the widget class, the 1000 ms interval and the time-only mode for the
        // service to use.
        val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra("widget_class", DigitalRectangleCenterLargeThemeWidget::class.java.name)
            putExtra("update_interval", 1000L)
            putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        }
        try {
            // From Android 8 a background app must start the service as a foreground service; on
            // older versions a plain start is used, and any failure is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
