/*
 * Renders a home-screen quote widget whose background, quote, font and colours come from a
 * configuration stored per widget id. onUpdate passes each id to the companion update routine.
 * That routine loads the saved configuration, creating and saving one from shared preference
 * values if none exists, and picks one of three layout containers from the theme string. It copies
 * the values into locals, then in a main-thread coroutine sets the background, draws the quote
 * into a bitmap, applies an optional tint and pushes the RemoteViews. The quote is shown as an
 * image, drawn by the two bitmap helpers at a fixed width.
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
import android.graphics.Paint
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
class StaticRectangleCenterLargeThemeWidget : AppWidgetProvider() {

    /**
     * Each id is updated on its own, so widgets with different saved configurations render
     * independently in one pass.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateStaticRectangleCenterLargeThemeWidget(context, appWidgetManager, appWidgetId)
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
         * Builds a fresh RemoteViews for one widget id, resolves its configuration, and finishes
         * asynchronously. Nothing reaches the launcher until the coroutine calls updateAppWidget
         * at its end.
         */
        internal fun updateStaticRectangleCenterLargeThemeWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val widgetText = context.getString(R.string.appwidget_text)
            val views = RemoteViews(context.packageName, R.layout.static_rectangle_center_large_theme_widget)
            val widgetList = AllDataList(context).widgetList.toMutableList()
            val mySharedPreferences = MySharedPreferences(context)
            // Built-in quote, used only when the configuration's quoteText is null.
            var quoteText = "The lion is alone by choice, not by chance \u2014 power does not seek company"
            mySharedPreferences.getDigiClockName(appWidgetId)
            mySharedPreferences.setWidgetPositionWithWidgetId(appWidgetId, mySharedPreferences.widgetPosition)
            mySharedPreferences.getWidgetPositionWithWidgetId(appWidgetId)
            // When no configuration exists for this id, the block below builds one from the
            // current shared preference values and saves it. The rest of the method then reads
            // only this object for the quote, theme, colours, font and background.
            var widgetConfigForAnalog = mySharedPreferences.getWidgetConfigForAnalog(context, appWidgetId)
            if (widgetConfigForAnalog == null) {
                widgetConfigForAnalog = WidgetConfigModelForAnalog(
                    appWidgetId,
                    "DigitalLeftSideLarge$appWidgetId",
                    mySharedPreferences.bgImageDrawable,
                    mySharedPreferences.analogDialer,
                    mySharedPreferences.analogHourHand,
                    mySharedPreferences.analogMinuteHand,
                    mySharedPreferences.analogSecondHand,
                    mySharedPreferences.widgetBgColor,
                    mySharedPreferences.widgetTextColor,
                    mySharedPreferences.widgetTextSize,
                    mySharedPreferences.dialerColor,
                    mySharedPreferences.analogNeedleColor,
                    mySharedPreferences.widgetFontStyle,
                    mySharedPreferences.isBackgroundChangeable,
                    mySharedPreferences.bgImageUri.toString(),
                    mySharedPreferences.textShaderColor,
                    mySharedPreferences.quoteText,
                    mySharedPreferences.visibilityOfWidgetTheme.toString(),
                )
                mySharedPreferences.saveWidgetConfigForAnalog(context, widgetConfigForAnalog)
            }
            // Delegates.notNull throws if read before it is set. It is assigned below, before the
            // coroutine that reads it is launched.
            var bgImage by Delegates.notNull<Int>()
            var widgetBgColor: String
            var widgetTextColor: String
            var isBackgroundChangeable: Boolean
            var bgImageUriString = "null"
            var shaderTextColor: Int
            var resizedWidgetBgBitmap: Bitmap? = null

            quoteText = widgetConfigForAnalog.quoteText ?: quoteText
            val widgetVisibilityTheme = widgetConfigForAnalog.widgetVisibilityTheme
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  $widgetVisibilityTheme")
            // In Kotlin, == on strings already calls equals, so both halves test the same thing.
            // Only the container whose theme name matches exactly is made visible. An unknown or
            // null theme leaves all three as the layout defines them.
            if (widgetVisibilityTheme == "staticRectangleCenter" || widgetVisibilityTheme.equals("staticRectangleCenter")) {

                views!!.setViewVisibility(R.id.cl_quote, View.VISIBLE)

            }

            if (widgetVisibilityTheme == "staticRectangleLeft" || widgetVisibilityTheme.equals("staticRectangleLeft")) {
                Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")

                views!!.setViewVisibility(R.id.cl_quote_left, View.VISIBLE)

            }

            if (widgetVisibilityTheme == "staticRectangleRight" || widgetVisibilityTheme.equals("staticRectangleRight")) {

                views!!.setViewVisibility(R.id.cl_quote_right, View.VISIBLE)

            }

            //Values for bg from drawable or from gallery and for text color, size and font set
            bgImageUriString = widgetConfigForAnalog.cameraImageBgPath ?: bgImageUriString
            // Falls back to a bundled drawable when the configuration has no background resource.
            // The same id is also the fallback if the gallery image fails to decode.
            bgImage = widgetConfigForAnalog.widgetBackgroundImage ?: R.drawable.weather_bg_3
            widgetBgColor = mySharedPreferences.widgetBgColor.toString()
            widgetTextColor = mySharedPreferences.widgetTextColor.toString()
            // These overwrite the shared preference values read just above, so the per-widget
            // configuration wins. A null property becomes the string "null", which later checks
            // treat as no colour.
            widgetBgColor = widgetConfigForAnalog.widgetBgColor.toString()
            widgetTextColor = widgetConfigForAnalog.widgetTextColor.toString()
            isBackgroundChangeable = widgetConfigForAnalog.isBackgroundChangeable
            val typeface = getTypefaceFromFontName(context, widgetConfigForAnalog.widgetFontName.toString())
            shaderTextColor = widgetConfigForAnalog.shaderTextColor

            // Multiplies the base text size of 68 px. For example, a scale of 1.5 gives 102 px
            // text, and no stored size gives 68 px.
            val textScale = widgetConfigForAnalog.widgetTextSize ?: 1f


            // All later view changes happen inside this coroutine on the main thread, using values
            // captured before launch.
            CoroutineScope(Dispatchers.Main).launch {

                // ---- Background ----
                if (bgImageUriString.isNotEmpty() && bgImageUriString != "null") {
                    Log.i("imainetro", " CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = $bgImageUriString")
                    // inSampleSize 2 halves each dimension, so a 2000x1500 file decodes to
                    // 1000x750. RGB_565 stores two bytes per pixel and drops alpha.
                    val options = BitmapFactory.Options().apply {
                        inSampleSize = 2
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }
                    resizedWidgetBgBitmap = BitmapFactory.decodeFile(bgImageUriString, options)
                    // Stretched to 588x588 whatever the source aspect ratio. A 1000x750 decode is
                    // therefore squeezed horizontally.
                    val scaledBitmap = resizedWidgetBgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                    Log.i("imainetro", " CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = $scaledBitmap")
                    // decodeFile returns null when the path cannot be read or decoded. In that
                    // case the drawable background is shown instead.
                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(R.id.static_backgroundImage, scaledBitmap)
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    }
                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Gallery wid = ${appWidgetId}"
                    )
                } else {
                    views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Drawable wid = ${appWidgetId}"
                    )
                }

                // ---- Text ----
                if (typeface != null && widgetTextColor != "null") {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB.
                    val widgetTextColorProper = Color.parseColor(widgetTextColor)

                    // Wraps and centres the quote within 600 px. The bitmap height grows with the
                    // number of wrapped lines.
                    val quoteBitmap = createTextBitmap(
                        context = context,
                        text = quoteText,
                        typeface = typeface,
                        textColor = widgetTextColorProper,
                        textSize = 68.0 * textScale,
                        maxWidthPx = 600
                    )
                    // The same bitmap goes only into the image view of the container made visible
                    // earlier.
                    if (widgetVisibilityTheme == "staticRectangleCenter" || widgetVisibilityTheme.equals("staticRectangleCenter")) {

                        views.setImageViewBitmap(R.id.quoteTv, quoteBitmap)
                    }
                    if (widgetVisibilityTheme == "staticRectangleLeft" || widgetVisibilityTheme.equals("staticRectangleLeft")) {

                        views.setImageViewBitmap(R.id.quoteTv_left, quoteBitmap)
                    }
                    if (widgetVisibilityTheme == "staticRectangleRight" || widgetVisibilityTheme.equals("staticRectangleRight")) {

                        views.setImageViewBitmap(R.id.quoteTv_right, quoteBitmap)
                    }
                }

                // ---- Tint ----
                val finalTintColor: Int? = if (widgetBgColor.isNotEmpty()) {
                    try {
                        Color.parseColor(widgetBgColor)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    null
                }
                if (finalTintColor != null && isBackgroundChangeable) {
                    // Calls ImageView.setColorFilter(int) by name through RemoteViews. The colour
                    // is applied over the background image only when the configuration marks the
                    // background as changeable.
                    views.setInt(R.id.static_backgroundImage, "setColorFilter", finalTintColor)
                }

                // ---- Shader Text ----
                if (typeface != null && shaderTextColor != 0) {
                    val shaderBitmap = createShaderTextBitmap(
                        context = context,
                        text = quoteText,
                        typeface = typeface,
                        textSize = 68.0f * textScale,
                        shaderBitmapResId = shaderTextColor,
                        maxWidthPx = 600
                    )
                    if (widgetVisibilityTheme == "staticRectangleCenter" || widgetVisibilityTheme.equals("staticRectangleCenter")) {


                        views.setImageViewBitmap(R.id.quoteTv, shaderBitmap)
                    }
                    if (widgetVisibilityTheme == "staticRectangleLeft" || widgetVisibilityTheme.equals("staticRectangleLeft")) {


                        views.setImageViewBitmap(R.id.quoteTv_left, shaderBitmap)
                    }
                    if (widgetVisibilityTheme == "staticRectangleRight" || widgetVisibilityTheme.equals("staticRectangleRight")) {


                        views.setImageViewBitmap(R.id.quoteTv_right, shaderBitmap)
                    }
                }

                // A single push per widget carries every change made above, including visibility
                // set before the coroutine started.
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
            }

        }

        /**
         * Draws centred, wrapped text whose glyphs are filled with pixels from a drawable instead
         * of a flat colour. The result is a transparent ARGB bitmap maxWidthPx wide and as tall as
         * the laid-out text.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSize: Float,
            shaderBitmapResId: Int,
            maxWidthPx: Int = 600
        ): Bitmap {
            // 1. Setup TextPaint
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
            }

            // 2. Load shader bitmap and assign shader to paint
            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            // CLAMP repeats the image's edge pixels beyond its bounds. Text past the image's width
            // or height is therefore filled with the edge colour rather than a repeated copy of
            // the image.
            textPaint.shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // 3. Build layout
            val layout = StaticLayout.Builder
                .obtain(text, 0, text.length, textPaint, maxWidthPx)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            // 4. Draw layout onto a transparent bitmap
            val bitmap = Bitmap.createBitmap(maxWidthPx, layout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            layout.draw(canvas)

            return bitmap
        }



        /**
         * Same layout and bitmap steps as the shader version, but with a solid colour. The Double
         * size is converted to Float for the paint.
         */
        fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textColor: Int,
            textSize: Double,
            maxWidthPx: Int = 600
        ): Bitmap {
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, maxWidthPx)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            val bitmap = Bitmap.createBitmap(maxWidthPx, layout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            layout.draw(canvas)
            return bitmap
        }

        /**
         * getIdentifier returns 0 when no font resource has that name, for example when the stored
         * name is "null". In that case the bundled font10 is loaded.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                // Fallback font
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
                    inSampleSize = sampleSize
                }

                if (uriString.startsWith("content://") || uriString.startsWith("file://")) {
                    val uri = Uri.parse(uriString)
                    context.contentResolver.openInputStream(uri)?.use { inputStream ->
                        BitmapFactory.decodeStream(inputStream, null, options)
                    }
                } else {
                    BitmapFactory.decodeFile(uriString, options)
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Folds null, blank, the text "null" and unparseable values into null, so callers can
         * branch on one null check.
         */
        private fun safeParseColor(value: String?): Int? {
            return try {
                if (value.isNullOrBlank() || value == "null") null else Color.parseColor(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
