/*
 * Draws a home-screen widget that shows a quote over a background image in one of three rectangle
 * layouts (center, left or right), picked by a per-widget theme string. onUpdate hands each widget
 * id to updateStaticRectangleCenterSmallThemeWidget. That method loads the widget's saved config
 * from MySharedPreferences, or builds and saves one from the current global preferences. It then
 * renders the quote into a bitmap with createTextBitmap or createShaderTextBitmap. All RemoteViews
 * changes are collected inside one coroutine, and the finished views are pushed to
 * AppWidgetManager at the very end of that coroutine.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class StaticRectangleCenterSmallThemeWidget : AppWidgetProvider() {
    /**
     * Each id is updated on its own with its own saved config, so several placed copies of this
     * widget can show different quotes and styles.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateStaticRectangleCenterSmallThemeWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    companion object {
        /**
         * Builds the RemoteViews for one widget id and schedules its rendering. The launched
         * coroutine is dispatched on Dispatchers.Main, so this method returns before any bitmap is
         * drawn or any update is pushed.
         */
        internal fun updateStaticRectangleCenterSmallThemeWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Construct the RemoteViews object
            val widgetText = context.getString(R.string.appwidget_text)
            val views = RemoteViews(context.packageName, R.layout.static_rectangle_center_small_theme_widget)
            val widgets = AllDataList(context).getWidgetList().toMutableList()
            val sharedPrefs = MySharedPreferences(context)
            var widgetQuote = "The lion is alone by choice, not by chance \u2014 power does not seek company"
            sharedPrefs.getDigiClockName(appWidgetId)
            // Copies the globally selected position into the slot keyed by this widget id, so the
            // current global position is recorded for this id on every update.
            sharedPrefs.setWidgetPositionWithWidgetId(appWidgetId,sharedPrefs.getWidgetPosition())
            sharedPrefs.getWidgetPositionWithWidgetId(appWidgetId)

            var widgetConfig = sharedPrefs.getWidgetConfigForAnalog(context, appWidgetId)


            // A widget with no stored config gets a snapshot of the current global preferences.
            // Saving it means later updates read these same values even if the global preferences
            // change.
            if (widgetConfig == null) {
                widgetConfig = WidgetConfigModelForAnalog(
                    widgetId = appWidgetId,
                    themeName = "DigitalLeftSideLarge" + appWidgetId,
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
                    widgetVisibilityTheme = sharedPrefs.getVisibilityOfWidgetTheme().toString()
                )
                sharedPrefs.saveWidgetConfigForAnalog(context, widgetConfig)
            }


            var bgResId: Int by Delegates.notNull()

            var widgetBgColor: String = "null"
            var widgetTextColor: String = "null"
            var isBgChangeable = false

            var cameraImageBgPath: String = "null"
            var shaderColor = 0
            var bgBitmap: Bitmap? = null

            var fontName: String? = null

            // A null quote in the config keeps the built-in default text.
            widgetQuote = widgetConfig.quoteText ?: widgetQuote

            val widgetTheme = widgetConfig.widgetVisibilityTheme
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  "+widgetTheme)

                // Only the container matching the theme is made visible; this code sets no
                // visibility for the other two. A theme that matches none of the three strings
                // makes none of them visible here.
                if (widgetTheme == "staticRectangleCenter" || widgetTheme.equals("staticRectangleCenter")){
                    views.setViewVisibility(R.id.cl_quote, View.VISIBLE)
                }

                if (widgetTheme == "staticRectangleLeft" || widgetTheme.equals("staticRectangleLeft")){
                    Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")
                    views.setViewVisibility(R.id.cl_quote_left, View.VISIBLE)
                }
                if (widgetTheme == "staticRectangleRight" || widgetTheme.equals("staticRectangleRight")){
                    views.setViewVisibility(R.id.cl_quote_right, View.VISIBLE)
                }


            cameraImageBgPath = widgetConfig.cameraImageBgPath ?: "null"
            bgResId = widgetConfig.widgetBackgroundImage ?: R.drawable.weather_bg_3
            // The config values assigned on the next two lines replace these, so the saved config
            // decides both colors.
            widgetBgColor = sharedPrefs.getWidgetBgColor().toString()
            widgetTextColor = sharedPrefs.getWidgetTextColor().toString()
            widgetBgColor = widgetConfig.widgetBgColor.toString()
            widgetTextColor = widgetConfig.widgetTextColor.toString()
            isBgChangeable = widgetConfig.isBackgroundChangeable
            // A null font name becomes the text "null" here, so getTypefaceFromFontName always
            // receives a non-null string.
            fontName = widgetConfig.widgetFontName.toString()
            shaderColor = widgetConfig.shaderTextColor
            val typeface: Typeface? = getTypefaceFromFontName(context, fontName)
            // The scale multiplies a 48px base size; for example, a scale of 1.25 gives 60px text.
            val textScale = widgetConfig.widgetTextSize ?: 1.0f

            CoroutineScope(Dispatchers.Main).launch {

                // "null" is the text produced by calling toString on a missing Uri in the config
                // built above, so it is treated the same as an empty path.
                if (cameraImageBgPath.isNotEmpty() && cameraImageBgPath != "null") {

                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = $cameraImageBgPath"
                    )


                    val scaledBitmap = run {
                        val options = BitmapFactory.Options().apply {
                            // An inSampleSize of 2 halves each dimension while decoding. A
                            // 2000x1500 photo decodes to 1000x750, and RGB_565 uses 2 bytes per
                            // pixel instead of 4.
                            inSampleSize = 2
                            inPreferredConfig = Bitmap.Config.RGB_565
                        }
                        val bitmap = BitmapFactory.decodeFile(cameraImageBgPath, options)
                        bgBitmap = bitmap
                        // decodeFile yields null for a missing or undecodable file, and let then
                        // skips scaling. Otherwise the image is stretched to 588x588 without
                        // keeping its aspect ratio.
                        bgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                    }

                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = $scaledBitmap"
                    )

                    // Fall back to the drawable when the image file can't be decoded
                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(R.id.static_backgroundImage, scaledBitmap)
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgResId)
                    }

                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Gallery wid = $appWidgetId"
                    )

                } else {
                    views.setImageViewResource(R.id.static_backgroundImage, bgResId)
                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Drawable wid = $appWidgetId"
                    )
                }




                // widgetTextColor is the text "null" when the config held no color, which skips
                // the plain-text bitmap.
                if (typeface != null && widgetTextColor != "null") {
                    val parseColor =
                        Color.parseColor(widgetTextColor)
                    val textBitmap =
                        createTextBitmap(
                            context = context,
                            text = widgetQuote,
                            typeface = typeface,
                            textColor = parseColor,
                            textSize = textScale * 48.0,
                            maxWidthPx = 600
                        )
                    // The bitmap goes into the ImageView that belongs to the visible container
                    // chosen by the same theme test above.
                    if (widgetTheme == "staticRectangleCenter" || widgetTheme.equals("staticRectangleCenter")){
                        views.setImageViewBitmap(R.id.quoteTv, textBitmap)
                    }
                    if (widgetTheme == "staticRectangleLeft" || widgetTheme.equals("staticRectangleLeft")){
                        views.setImageViewBitmap(R.id.quoteTv_left, textBitmap)
                    }
                    if (widgetTheme == "staticRectangleRight" || widgetTheme.equals("staticRectangleRight")){
                        views.setImageViewBitmap(R.id.quoteTv_right, textBitmap)
                    }

                }


                var colorBg: Int? = null
                // A color string that Color.parseColor rejects leaves colorBg null, so no tint is
                // applied instead of the update failing.
                if (widgetBgColor.isNotEmpty()) {
                    try {
                        colorBg = Color.parseColor(widgetBgColor)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                // The tint goes through ImageView.setColorFilter on the background, so it applies
                // to either the gallery bitmap or the drawable. It is only used when the config
                // marks the background as changeable.
                if (colorBg != null && isBgChangeable) {
                    views.setInt(R.id.static_backgroundImage, "setColorFilter", colorBg)
                }

                // shaderColor holds a drawable resource id rather than a color, and 0 means no
                // shader. Because this runs after the plain-text step, a widget with both set ends
                // up showing the shader version, which replaces the earlier bitmap in the same
                // ImageView.
                if (typeface != null && shaderColor != 0) {
                    val shaderTextBitmap =
                        createShaderTextBitmap(
                            context = context,
                            text = widgetQuote,
                            typeface = typeface,
                            textSize = textScale * 48.0f,
                            shaderBitmapResId = shaderColor,
                            maxWidthPx = 600
                        )
                    if (widgetTheme == "staticRectangleCenter" || widgetTheme.equals("staticRectangleCenter")){
                        views.setImageViewBitmap(R.id.quoteTv, shaderTextBitmap)
                    }
                    if (widgetTheme == "staticRectangleLeft" || widgetTheme.equals("staticRectangleLeft")){
                        views.setImageViewBitmap(R.id.quoteTv_left, shaderTextBitmap)
                    }
                    if (widgetTheme == "staticRectangleRight" || widgetTheme.equals("staticRectangleRight")){
                        views.setImageViewBitmap(R.id.quoteTv_right, shaderTextBitmap)
                    }

                }

                // This is the only push of the views, so every setter above takes effect here.
                // Returning before this line would leave the widget unchanged.
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
            }
        }

        /**
         * Renders text filled with an image instead of a solid color. The bitmap is exactly
         * maxWidthPx wide and as tall as the wrapped text, with a transparent background.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSize: Float,
            shaderBitmapResId: Int,
            maxWidthPx: Int = 600
        ): Bitmap {

            val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // Load bitmap for shader
            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)

            // Apply shader to text paint
            paint.shader = BitmapShader(
                shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )

            // Lines wrap at maxWidthPx and are centered. includePad false and a 1.0 multiplier
            // with 0 extra spacing keep the height to the lines themselves, so the bitmap has no
            // extra top or bottom padding.
            val staticLayout =
                StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidthPx)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1.0f)
                    .setIncludePad(false)
                    .build()

            // staticLayout.height depends on line count. A quote that wraps to three lines at 48px
            // gives a bitmap about three line heights tall and 600px wide.
            val bitmap = Bitmap.createBitmap(
                maxWidthPx,
                staticLayout.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }

        /**
         * Same layout and sizing as createShaderTextBitmap, but the text is filled with one solid
         * color. The Double size is narrowed to Float for the paint.
         */
        fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textColor: Int,
            textSize: Double,
            maxWidthPx: Int = 600
        ): Bitmap {

            val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val staticLayout =
                StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidthPx)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1.0f)
                    .setIncludePad(false)
                    .build()

            val bitmap = Bitmap.createBitmap(
                maxWidthPx,
                staticLayout.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }

        /**
         * getIdentifier returns 0 when no font resource has the given name. In that case font10 is
         * used, so the result depends on the name only when a matching font exists.
         */
        private fun getTypefaceFromFontName(
            context: Context,
            fontName: String?
        ): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        private fun decodeBitmapFromUriString(
            context: Context,
            uriString: String,
            sampleSize: Int = 4
        ): Bitmap? {
            if (uriString.isBlank() || uriString == "null") return null
            return try {
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    // The default sample size of 4 gives a quarter of each dimension, so 1/16 of
                    // the pixels. A 4000x3000 image decodes to 1000x750.
                    inSampleSize = sampleSize
                }

                if (uriString.startsWith("content://") || uriString.startsWith("file://")) {
                    // It’s a Uri
                    val uri = Uri.parse(uriString)
                    // openInputStream can return null, which makes the whole result null. use
                    // closes the stream after decoding.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        BitmapFactory.decodeStream(input, null, options)
                    }
                } else {
                    // Try file path
                    BitmapFactory.decodeFile(uriString, options)
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Treats null, blank and the text "null" as no color. Strings that Color.parseColor
         * rejects, such as a malformed hex value, also give null instead of an exception.
         */
        private fun safeParseColor(value: String?): Int? = try {
            if (value.isNullOrBlank() || value == "null") null else Color.parseColor(value)
        } catch (_: IllegalArgumentException) {
           null
        }
    }
}
