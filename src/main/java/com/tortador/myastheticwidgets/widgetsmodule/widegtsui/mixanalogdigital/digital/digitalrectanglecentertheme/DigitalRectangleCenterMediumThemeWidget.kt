/*
 * Renders a home-screen clock widget that shows the date, weekday and 12-hour time as text drawn
 * into bitmaps over a background image. A full update reads the widget's saved config off the main
 * thread, loads an optional gallery background, draws the text in a plain colour or filled from a
 * drawable used as a shader, pushes the RemoteViews and caches the bitmaps by widget id. Time-only
 * broadcasts redraw just the three text images and merge them with partiallyUpdateAppWidget. They
 * fall back to a full update when a widget has no cache entry or the redraw throws. The cache
 * lives in the companion object, is filled only by full updates and is cleared when the last
 * instance is removed.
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives widget broadcasts, and uses onEnabled and onDisabled to start and stop the periodic
 * update requests for all instances of this provider.
 */
class DigitalRectangleCenterMediumThemeWidget : AppWidgetProvider() {

    /**
     * Dispatches update broadcasts by their update_mode extra. The time_only value goes to the
     * cheap text redraw, and any other value, or no extra at all, triggers a full render. Both
     * paths act on every placed instance of this provider, fetched from AppWidgetManager, not on
     * ids carried in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Log.i("imaintr", "CustomizedSmallAnalogClockWidget intent = $intent")

        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {

            val widgetManager = AppWidgetManager.getInstance(context)

            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    DigitalRectangleCenterMediumThemeWidget::class.java
                )
            )

            val mode = intent.getStringExtra(EXTRA_UPDATE_MODE)

            if (mode == UPDATE_MODE_TIME_ONLY) {

                updateHandsOnly(context, widgetManager, widgetIds)

            } else {

                onUpdate(context, widgetManager, widgetIds)
            }
        }
    }

    /**
     * Starts one coroutine per widget id and returns at once. companionUpdateFullMediumDigital
     * itself launches on Main and hops to IO, so the Default-dispatcher launch here only hands off
     * the call. An empty id array does nothing.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            Log.i("imaintr", "Analog onUpdate id=$appWidgetId")
            CoroutineScope(Dispatchers.Default).launch {
                companionUpdateFullMediumDigital(context = context, appWidgetManager = appWidgetManager, appWidgetId = appWidgetId)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        // Runs when the first instance is placed. The 1000 ms interval and the time_only mode
        // passed here use the same mode value that onReceive checks, so broadcasts carrying it
        // take the text-only path.
        ClockServiceManager.startWidgetUpdate(
            context,
            DigitalRectangleCenterMediumThemeWidget::class.java,
            1000L,
            UPDATE_MODE_TIME_ONLY
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i("AnalogClockWidget", "onDisabled - last Analog widget removed")
        // Stop for all Analog widgets of this class
        ClockServiceManager.stopWidgetUpdate(context, this::class.java)
        // Drops every cached entry so stale bitmaps do not outlive the last instance. A widget
        // placed later misses the cache and gets a full render first.
        widgetBitmapCache.clear()
    }

    companion object {
        private fun getTypefaceFromFontName(
            context: Context,
            fontName: String
        ): Typeface? {
            // getIdentifier returns 0 when no font resource has that name, and the code then falls
            // back to font10. For example, a font name saved as null arrives as the text "null".
            // The result stays nullable because getFont may return null, and every caller skips
            // text drawing when it is.
            val fontResId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        private fun ensureUpdateServiceRunning(
            context: Context
        ) {
            // The intent carries this provider's class name, a 1000 ms interval and the time_only
            // mode under the same extra key that onReceive reads.
            val serviceIntent = Intent(context, ClockUpdateService::class.java).apply {
                putExtra("widget_class", DigitalRectangleCenterMediumThemeWidget::class.java.name)
                putExtra("update_interval", 1000L)
                putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
            }

            try {
                // From API 26 a foreground-service start is used, otherwise a plain start. Any
                // exception is printed and swallowed, so the caller never sees a failed start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }

            } catch (e: Exception) {

                e.printStackTrace()

            }
        }

        private fun createTextBitmap(
            context: Context,
            text: String,
            textTypeface: Typeface,
            textColor: Int,
            textSize: Double
        ): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = textTypeface
                color = textColor
                this.textSize = textSize.toFloat()
            }
            // Sizes the bitmap to the text: width is the measured advance and height is descent
            // minus ascent, each at least 1 px so createBitmap never gets zero. The baseline sits
            // at -ascent so the tallest glyphs touch the top edge. With ascent -50 and descent 12,
            // the bitmap is 62 px tall and the text is drawn at y 50.
            val fm = paint.fontMetrics
            val width = Math.max(1f, paint.measureText(text)).toInt()
            val fontHeight = fm.descent - fm.ascent
            val topPadding = -fm.ascent
            val bitmap = Bitmap.createBitmap(width, Math.max(1f, fontHeight).toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawText(text, 0f, topPadding, paint)
            return bitmap
        }

        /**
         * Full widget render without blocking binder thread:
         * - Runs heavy work on IO dispatcher
         * - Applies RemoteViews updates on Main
         * - Stores full-size bitmaps in cache
         */
        internal fun companionUpdateFullMediumDigital(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // The caller returns immediately. Preference reads and file decoding run on IO, and
            // the nested Main block builds and pushes the RemoteViews, so the cache is written
            // only from the main thread.
            Log.d("TAGDigitalCheckCall", "companionUpdateFullSmallDigital:  call on top companion inside")
            // split work: load prefs and heavy bitmaps async, then update RemoteViews on Main
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val sharedPrefs = MySharedPreferences(context)

                    // With no saved config for this id, one is assembled from the app-wide
                    // preference values and saved under this id, so later full and time-only
                    // updates read per-widget values. Its themeName is "DigitalRectangle" followed
                    // by the id, for example DigitalRectangle42.
                    val widgetConfig: WidgetConfigModelForAnalog =
                        sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                            ?: WidgetConfigModelForAnalog(
                                widgetId = appWidgetId,
                                themeName = "DigitalRectangle" + appWidgetId,
                                widgetBackgroundImage = sharedPrefs.bgImageDrawable,
                                analogDialerImage = sharedPrefs.analogDialer,
                                analogHourHandImage = sharedPrefs.analogHourHand,
                                analogMinuteHandImage = sharedPrefs.analogMinuteHand,
                                analogSecondHandImage = sharedPrefs.analogSecondHand,
                                widgetBgColor = sharedPrefs.widgetBgColor,
                                widgetTextColor = sharedPrefs.widgetTextColor,
                                widgetTextSize = sharedPrefs.widgetTextSize,
                                dialerColor = sharedPrefs.dialerColor,
                                needleColor = sharedPrefs.analogNeedleColor,
                                widgetFontName = sharedPrefs.widgetFontStyle,
                                isBackgroundChangeable = sharedPrefs.isBackgroundChangeable,
                                cameraImageBgPath = sharedPrefs.bgImageUri.toString(),
                                shaderTextColor = sharedPrefs.textShaderColor,
                                quoteText = sharedPrefs.quoteText,
                                widgetVisibilityTheme = sharedPrefs.visibilityOfWidgetTheme.toString()
                            ).also {
                                sharedPrefs.saveWidgetConfigForAnalog(context, it)
                            }

                    val theme = widgetConfig.widgetVisibilityTheme
                    val bgImageRes = widgetConfig.widgetBackgroundImage ?: R.drawable.digital_bg_1
                    // A missing path becomes the text "null", the same text Kotlin's toString
                    // gives for a null value. The check below treats that text as no gallery
                    // image.
                    val cameraImageBgPathRecord = widgetConfig.cameraImageBgPath ?: "null"
                    val isBackgroundChangeable = widgetConfig.isBackgroundChangeable
                    // An empty background colour string means no tint is applied further down.
                    val widgetBgColorStr = widgetConfig.widgetBgColor ?: ""
                    val widgetTextColorStr = widgetConfig.widgetTextColor ?: "#FFFFFF"
                    val textShaderColor = widgetConfig.shaderTextColor
                    val widgetFontStyle = widgetConfig.widgetFontName.toString()
                    val textTypeface = getTypefaceFromFontName(context, widgetFontStyle)
                    // Scales the base text sizes below; 1f keeps them at 58, 44 and 68 px.
                    val widgetTextSizePercent = widgetConfig.widgetTextSize ?: 1f
                    Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: bgImageRes   $bgImageRes")

                    // 1) prepare camera bitmap if exists
                    var camBitmap: Bitmap? = null
                    if (cameraImageBgPathRecord.isNotEmpty() && cameraImageBgPathRecord != "null") {
                        try {
                            // inSampleSize 2 halves each dimension while decoding, and RGB_565
                            // uses 2 bytes per pixel. This keeps memory down before the image is
                            // scaled to a fixed 588 by 588, which ignores its aspect ratio.
                            val options = BitmapFactory.Options().apply {
                                inSampleSize = 2
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            // decodeFile returns null for a missing or unreadable file. In that
                            // case the let is skipped and the drawable resource is used as the
                            // background.
                            camBitmap = BitmapFactory.decodeFile(cameraImageBgPathRecord, options)
                            camBitmap?.let { camBitmap = Bitmap.createScaledBitmap(it, 588, 588, true) }
                            Log.i("AnalogClockWidget", "Loaded gallery background for widget $appWidgetId")
                        } catch (t: Throwable) {
                            camBitmap = null
                            Log.w("AnalogClockWidget", "Failed loading gallery bg: ${t.message}")
                        }
                    }

                    withContext(Dispatchers.Main) {
                        try {
                            val views = RemoteViews(context.packageName, R.layout.digital_rectangle_center_medium_theme_widget)

                            // visibility & margins
                            if (theme == "digitalRectangleCenterTheme" || theme.equals("digitalRectangleCenterTheme")) {
                                // Both known theme values make the clock container visible. Any
                                // other value leaves the visibility the layout declares.
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                            }
                            if (theme == "digitalRectangleLeftTheme" || theme.equals("digitalRectangleLeftTheme")) {
                                views.setViewVisibility(R.id.cl_digital, View.VISIBLE)
                                // setViewLayoutMargin exists only from API 31, so older devices
                                // keep the layout's margin. The 200 is in raw pixels, not dp.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // set end margin
                                    views.setViewLayoutMargin(R.id.cl_digital, RemoteViews.MARGIN_END, 200f, TypedValue.COMPLEX_UNIT_PX)
                                }
                            }

                            // background (if camera bitmap found => set bitmap; else set resource)
                            if (camBitmap != null) {
                                // The scaled gallery bitmap replaces the resource image, and the
                                // same bitmap is kept as the cache entry's background.
                                views.setImageViewBitmap(R.id.digital_backgroundImage, camBitmap)
                            } else {
                                views.setImageViewResource(R.id.digital_backgroundImage, bgImageRes)
                                Log.d("TAGDigitalCheckResources", "companionUpdateFullSmallDigital: digital_backgroundImage   $bgImageRes")
                            }

                            // compute date/time strings
                            val calendar = Calendar.getInstance()
                            val currentTime = calendar.time
                            val year = calendar.get(Calendar.YEAR)
                            val month = calendar.get(Calendar.MONTH)
                            val day = calendar.get(Calendar.DAY_OF_WEEK)
                            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                            // DateFormatSymbols uses the default locale. months is indexed from 0
                            // like Calendar.MONTH, and weekdays from 1 like DAY_OF_WEEK, with
                            // index 0 empty. For Tuesday 5 March, month 2 gives March and day 3
                            // gives Tuesday, so currentDate is "March 5".
                            val monthName = java.text.DateFormatSymbols().months[month]
                            val dayName = java.text.DateFormatSymbols().weekdays[day]
                            val currentDate = "$monthName $dayOfMonth"
                            val dayNameDate = "$dayName"

                            // hh gives a two-digit 12-hour clock and a gives the AM/PM marker. For
                            // example, 14:07:09 formats as "02 : 07 : 09 PM" in an English locale.
                            val dateFormat = SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                            val time = dateFormat.format(currentTime)

                            // create text bitmaps
                            var entry: WidgetBitmaps? = null
                            // A text colour saved as the literal text "null" skips plain text
                            // drawing. entry then stays null unless the shader branch sets it.
                            if (textTypeface != null && widgetTextColorStr != "null") {
                                // parseColor throws IllegalArgumentException for any string it
                                // cannot read. The catch below then skips the whole update.
                                val normalColor = Color.parseColor(widgetTextColorStr)
                                // Sizes are in pixels: with a scale of 1.5 the date is 87 px, the
                                // day 66 px and the time 102 px.
                                val dateBmp = createTextBitmap(context, currentDate, textTypeface, normalColor, (58.0 * widgetTextSizePercent))
                                val dayBmp = createTextBitmap(context, dayNameDate, textTypeface, normalColor, (44.0 * widgetTextSizePercent))
                                val timeBmp = createTextBitmap(context, time, textTypeface, normalColor, (68.0 * widgetTextSizePercent))

                                // store in cache for time-only updates
                                entry = WidgetBitmaps(background = camBitmap, timeBitmap = timeBmp, dateBitmap = dateBmp, dayBitmap = dayBmp)

                                views.setImageViewBitmap(R.id.dateTv, dateBmp)
                                views.setImageViewBitmap(R.id.dayTv, dayBmp)
                                views.setImageViewBitmap(R.id.timeTv, timeBmp)
                                Log.d("WidgetDataBaseDigital", "onResourceReady: have value $timeBmp")
                                Log.d("WidgetDataBaseDigital", "Bitmap: width=${timeBmp.width}, height=${timeBmp.height}")
                            }

                            // widget background color tint etc
                            val bgColor = try {
                                // An empty string, or one parseColor cannot read, yields null. A
                                // bad background colour therefore only drops the tint instead of
                                // aborting the update.
                                if (widgetBgColorStr.isNotEmpty()) Color.parseColor(widgetBgColorStr) else null
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                            if (bgColor != null && isBackgroundChangeable) {
                                // The colour filter is applied to the background image only when
                                // the config marks it changeable.
                                views.setInt(R.id.digital_backgroundImage, "setColorFilter", bgColor)
                            }

                            // shader text rendering (if textShaderColor != 0)
                            if (textTypeface != null && textShaderColor != 0) {
                                // textShaderColor is passed on as a drawable resource id whose
                                // image fills the glyphs. This branch runs after the plain one and
                                // overwrites its images and entry. If any call returns null, the
                                // !! throws and the catch below skips the whole update, cache
                                // included.
                                val dateBmp = createShaderTextBitmap(context, currentDate, textTypeface, (58f * widgetTextSizePercent), textShaderColor)
                                val dayBmp = createShaderTextBitmap(context, dayNameDate, textTypeface, (44f * widgetTextSizePercent), textShaderColor)
                                val timeBmp = createShaderTextBitmap(context, time, textTypeface, (68f * widgetTextSizePercent), textShaderColor)

                                entry = WidgetBitmaps(background = camBitmap, timeBitmap = timeBmp!!, dateBitmap = dateBmp!!, dayBitmap = dayBmp!!)

                                views.setImageViewBitmap(R.id.dateTv, dateBmp)
                                views.setImageViewBitmap(R.id.dayTv, dayBmp)
                                views.setImageViewBitmap(R.id.timeTv, timeBmp)
                            }

                            // push the update to the framework (must do on Main)
                            val manager = AppWidgetManager.getInstance(context)
                            // updateAppWidget replaces all views. The cache entry is stored only
                            // after it succeeds, so a failed render leaves the widget uncached and
                            // the next time-only tick retries a full render.
                            manager.updateAppWidget(appWidgetId, views)
                            entry?.let { widgetBitmapCache[appWidgetId] = it }

                        } catch (t: Throwable) {
                            Log.e("AnalogClockWidget", "Failed to update widget UI: ${t.message}")
                        }
                    }
                }
            }
        }

        internal fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface,
            textSizeSp: Float,
            shaderBitmapResId: Int
        ): Bitmap? {
            // For empty text this returns null, and the tick keeps the plain-colour text.
            if (text.isEmpty()) return null

            // Paint setup
            val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The size value is applied to the paint as raw pixels.
            paint.textSize = textSizeSp
            paint.setTypeface(typeface)

            // Load shader bitmap safely
            val shaderSourceBitmap =
                try {
                    // decodeResource returns null for a resource it cannot decode, and the try
                    // also maps exceptions to null. Either way the function returns null.
                    BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
                } catch (e: Exception) {
                    null
                } ?: return null

            // Apply shader
            val shader: BitmapShader = BitmapShader(shaderSourceBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
            // CLAMP repeats the edge pixels of the source image wherever the text extends past it.
            // The shader is anchored at the bitmap's top-left, so the first glyphs take the
            // image's top-left area.
            paint.setShader(shader)

            // Measure text
            val width = Math.max(1, paint.measureText(text).toInt())
            val fm = paint.fontMetrics
            // Height uses bottom minus top, which is at least descent minus ascent. These bitmaps
            // can therefore be slightly taller than the plain ones from createTextBitmap, and the
            // baseline at -top keeps the highest glyph parts inside.
            val height = Math.max(1, (fm.bottom - fm.top).toInt())

            // Safe Bitmap create
            val resultBitmap: Bitmap
            try {
                // createBitmap throws IllegalArgumentException for sizes it cannot allocate, and
                // that case returns null rather than propagating.
                resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(resultBitmap)
                canvas.drawText(text, 0f, -fm.top, paint)
            } catch (e: IllegalArgumentException) {
                // Bitmap too large or invalid size
                return null
            }

            return resultBitmap
        }

        /**
         * Time-only update: re-renders the date, day and time text.
         * Falls back to a full update when no cached bitmaps exist for the widget.
         */
        private fun updateHandsOnly(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
            // The cache only marks whether a widget has had a successful full render. Its bitmaps
            // are not reused, and all three text images are redrawn on each call.
            for (appWidgetId in appWidgetIds) {
                // If cache missing for this widget, do a full update asynchronously (safe)
                if (widgetBitmapCache[appWidgetId] == null) {
                    Log.i("DigitalClockWidget", "Cache missing for $appWidgetId - scheduling async full update")
                    // run full update on background thread (does blocking IO/bitmap loads)
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumDigital(context, appWidgetManager, appWidgetId)
                    }
                    // Skips the partial update for this id, so a widget without a rendered base
                    // layout is not given only text images.
                    continue
                }

                try {
                    // Only the three text images are set on this RemoteViews.
                    // partiallyUpdateAppWidget merges them into the current layout, so the
                    // background, tint and margins from the last full render stay.
                    val views = RemoteViews(context.packageName, R.layout.digital_rectangle_center_medium_theme_widget)

                    // Prepare time/date strings (cheap)
                    val calendar = Calendar.getInstance()
                    val currentTime = calendar.time
                    val dateFormat = SimpleDateFormat("hh : mm : ss a", Locale.getDefault())
                    val time = dateFormat.format(currentTime)

                    val currentDate =  java.text.DateFormatSymbols().months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH)
                    val dayNameDate =  java.text.DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]

                    // Retrieve prefs to know fonts/colors (cheap)
                    val sharedPrefs = MySharedPreferences(context)
                    // The config may be null here. The defaults are then font10, white text, no
                    // shader and a scale of 1.
                    val widgetConfig: WidgetConfigModelForAnalog? = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)
                    val fontStyle = widgetConfig?.widgetFontName ?: "font10"
                    val textTypeface = getTypefaceFromFontName(context, fontStyle)
                    val textColor = widgetConfig?.widgetTextColor ?: "#FFFFFF"
                    val shaderColor = widgetConfig?.shaderTextColor ?: 0
                    val textScalePercent = widgetConfig?.widgetTextSize ?: 1f

                    // Render text bitmaps
                    if (textTypeface != null && textColor != "null") {
                        // An unreadable colour throws here; the catch below logs it and schedules
                        // a full render for this widget.
                        val normalColor = Color.parseColor(textColor)
                        views.setImageViewBitmap(R.id.dateTv, createTextBitmap(context, currentDate, textTypeface, normalColor, (58.0 * textScalePercent)))
                        views.setImageViewBitmap(R.id.dayTv, createTextBitmap(context, dayNameDate, textTypeface, normalColor, (44.0 * textScalePercent)))
                        views.setImageViewBitmap(R.id.timeTv, createTextBitmap(context, time, textTypeface, normalColor, (68.0 * textScalePercent)))
                    }

                    // If shader, render shader bitmaps (only if shader exists)
                    if (textTypeface != null && shaderColor != 0) {
                        // Each view is replaced on its own, so a failed decode or bitmap
                        // allocation leaves that view's plain image from above in place.
                        createShaderTextBitmap(context, currentDate, textTypeface, 58f * textScalePercent, shaderColor)?.let { views.setImageViewBitmap(R.id.dateTv, it) }
                        createShaderTextBitmap(context, dayNameDate, textTypeface, 44f * textScalePercent, shaderColor)?.let { views.setImageViewBitmap(R.id.dayTv, it) }
                        createShaderTextBitmap(context, time, textTypeface, 68f * textScalePercent, shaderColor)?.let { views.setImageViewBitmap(R.id.timeTv, it) }
                    }

                    // finally update the widget (cheap)
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
                } catch (t: Throwable) {
                    Log.w("DigitalClockWidget", "Time-only update failed for $appWidgetId: ${t.message}")
                    // fallback to full update asynchronously
                    CoroutineScope(Dispatchers.Default).launch {
                        companionUpdateFullMediumDigital(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }

        // cache keyed by widget id for full-sized bitmaps
        internal val widgetBitmapCache = mutableMapOf<Int, WidgetBitmaps>()

        /**
         * Holds the images of one widget's last full render. background is null when the drawable
         * resource was used instead of a gallery image.
         */
        data class WidgetBitmaps(
            val background: Bitmap?,
            val timeBitmap: Bitmap,
            val dateBitmap: Bitmap,
            val dayBitmap: Bitmap
        )

        /**
         * Extra key for the update mode. onReceive sends time_only to updateHandsOnly, and any
         * other value, including time_and_date, to a full render.
         */
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val UPDATE_MODE_FULL = "time_and_date"
    }
}
