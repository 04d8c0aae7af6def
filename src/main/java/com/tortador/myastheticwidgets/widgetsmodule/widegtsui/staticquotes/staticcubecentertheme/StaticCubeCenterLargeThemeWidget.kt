/*
 * Draws a home-screen widget that shows a quote as an image over a background picture. For each
 * widget id, updateStaticCubeCenterLargeThemeWidget reads that widget's saved config from
 * MySharedPreferences, or builds one from the global preferences and saves it. It then uses the
 * theme string to show one of three quote containers. A coroutine on the main dispatcher sets the
 * background, renders the quote into a bitmap with StaticLayout, first in a flat color and then,
 * if configured, with a drawable used as the fill, and tints the background. It then pushes the
 * finished RemoteViews to AppWidgetManager; each call builds its own RemoteViews and shares no
 * state with other calls.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme

import android.annotation.SuppressLint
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

class StaticCubeCenterLargeThemeWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id is rendered independently, so an empty array does no work.
        for (appWidgetId in appWidgetIds) {
            updateStaticCubeCenterLargeThemeWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        /**
         * Unlike createTextBitmap, the glyphs are filled with the pixels of the drawable
         * shaderBitmapResId through a BitmapShader rather than a flat color. The shader is
         * anchored at the bitmap's top-left corner, and with CLAMP the drawable's edge pixels are
         * stretched across any text lying beyond its bounds.
         */
        private fun createShaderTextBitmap( context: Context, text: String, typeface: Typeface?, textSize: Float, shaderBitmapResId: Int, maxWidthPx: Int = 600): Bitmap {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface
                val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
                shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            // Wraps the text to maxWidthPx with centered lines, no extra line spacing and no font
            // padding, so the layout height fits the lines tightly.
            val staticLayout=
                StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidthPx)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()

            // The bitmap is always the full maxWidthPx wide and exactly as tall as the wrapped
            // text. ARGB_8888 keeps the area around the glyphs transparent, so the background
            // shows through.
            val bitmap =
                Bitmap.createBitmap(maxWidthPx, staticLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            staticLayout.draw(canvas)

            return bitmap
        }
        /**
         * Same layout and bitmap steps as createShaderTextBitmap, but with a solid textColor. The
         * Double size is narrowed to Float for the paint.
         */
        private fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textColor: Int,
            textSize: Double,
            maxWidthPx: Int = 600
        ): Bitmap {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                this.color = textColor
                this.textSize = textSize.toFloat()
            }

            val staticLayout =
                StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidthPx)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()

            val bitmap =
                Bitmap.createBitmap(maxWidthPx, staticLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)

            return bitmap
        }

        /**
         * Looks up a font resource by its name. getIdentifier returns 0 when no font has that
         * name, and in that case font10 is used instead.
         */
        private fun getTypefaceFromFontName(
            context: Context,
            fontName: String
        ): Typeface? {
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }

        /**
         * Scheme-prefixed strings are opened through the content resolver, and any other string is
         * read as a file path. inSampleSize 4 divides each dimension by four, so a 2000x1600 image
         * decodes at 500x400. Blank input, the literal "null", or any exception gives null.
         */
        private fun decodeBitmapFromUriString(context: Context,uriString: String,sampleSize: Int = 4): Bitmap? {
            if (uriString.isBlank() || uriString == "null") return null
            return try {
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inSampleSize = sampleSize
                }
                if (uriString.startsWith("content://") || uriString.startsWith("file://")) {
                    context.contentResolver.openInputStream(Uri.parse(uriString))?.use { input ->
                        BitmapFactory.decodeStream(input, null, options)
                    }
                } else {
                    BitmapFactory.decodeFile(uriString, options)
                }
            } catch (_: Exception) {
                null
            }
        }

        /**
         * Returns null for null, blank, the literal "null", or a string that Color.parseColor
         * rejects.
         */
        private fun safeParseColor(value: String?): Int? =
            try {
                if (value.isNullOrBlank() || value == "null") null else Color.parseColor(value)
            } catch (_: IllegalArgumentException) {
                null
            }

        /**
         * The visible result appears only when the launched coroutine calls updateAppWidget, which
         * happens after this method has returned.
         */
        @SuppressLint("UseKtx")
        internal fun updateStaticCubeCenterLargeThemeWidget(context: Context,appWidgetManager: AppWidgetManager,appWidgetId: Int) {
            context.getString(R.string.appwidget_text)
            val views = RemoteViews(context.packageName, R.layout.static_cube_center_large_theme_widget)
            val persistantList = AllDataList(context).getWidgetList()
            persistantList.toMutableList()
            val prefs = MySharedPreferences(context)
            // The string "null" stands for "no gallery image" throughout this method.
            var bgImageUriString: String = "null"
            var fontName: String?
            var isBackgroundChange: Boolean
            var quoteText = "The lion is alone by choice, not by chance — power does not seek company"
            var resizedWidgetBgBitmap: Bitmap? = null
            var widgetTextColor: String
            var widgetBgColor: String
            var shaderTextColor: Int
            // Reading bgImage before it is assigned below would throw IllegalStateException.
            var bgImage: Int by Delegates.notNull()
            prefs.getDigiClockName(appWidgetId)
            // Copies the current global widget position into this widget id's own slot.
            prefs.setWidgetPositionWithWidgetId(appWidgetId, prefs.getWidgetPosition())
            prefs.getWidgetPositionWithWidgetId(appWidgetId)
            var widgetConfigModel = prefs.getWidgetConfigForAnalog(context, appWidgetId)
            // When no config is saved yet, one is built from the current global preferences and
            // stored, so later updates of this id read the stored copy rather than any newer
            // global values.
            if (widgetConfigModel == null) {
                widgetConfigModel = WidgetConfigModelForAnalog(
                    appWidgetId,
                    "DigitalLeftSideLarge$appWidgetId",
                    prefs.getBgImageDrawable() ,
                    prefs.getAnalogDialer() ,
                    prefs.getAnalogHourHand(),
                    prefs.getAnalogMinuteHand(),
                    prefs.getAnalogSecondHand(),
                    prefs.getWidgetBgColor(),
                    prefs.getWidgetTextColor(),
                    prefs.getWidgetTextSize(),
                    prefs.getDialerColor(),
                    prefs.getAnalogNeedleColor(),
                    prefs.getWidgetFontStyle(),
                    prefs.getIsBackgroundChangeable(),
                    prefs.getBgImageUri().toString(),
                    prefs.getTextShaderColor(),
                    prefs.getQuoteText(),
                    prefs.getVisibilityOfWidgetTheme().toString()
                )
                prefs.saveWidgetConfigForAnalog(context, widgetConfigModel)
            }

            quoteText = widgetConfigModel.quoteText ?: "The lion is alone by choice, not by chance — power does not seek company"

            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in main")

            val widgetVisibilityTheme = widgetConfigModel.widgetVisibilityTheme
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  "+ widgetVisibilityTheme)
            // Only these exact strings choose a container; any other value leaves all three at the
            // layout's default visibility.
            if (widgetVisibilityTheme.equals("staticCubeCenter")||widgetVisibilityTheme=="staticCubeCenter") {
                views.setViewVisibility(R.id.cl_quote,View.VISIBLE)
            }
            if (widgetVisibilityTheme.equals("staticCubeLeft")||widgetVisibilityTheme=="staticCubeLeft") {
                Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")
                views.setViewVisibility(R.id.cl_quote_left,View.VISIBLE)
            }
            if (widgetVisibilityTheme.equals("staticCubeTop")||widgetVisibilityTheme=="staticCubeTop") {
                views.setViewVisibility(R.id.cl_quote_top,View.VISIBLE)
            }
            // A null path collapses into the "null" sentinel, and a null drawable falls back to
            // weather_bg_3.
            bgImageUriString = widgetConfigModel.cameraImageBgPath ?: "null"
            bgImage = widgetConfigModel.widgetBackgroundImage ?: R.drawable.weather_bg_3
            widgetBgColor = prefs.getWidgetBgColor().toString()
            widgetTextColor = prefs.getWidgetTextColor().toString()
            // These config values replace the preference values read just above. If a config field
            // is null, toString yields "null", which the color checks below treat as absent or
            // unparseable.
            widgetBgColor = widgetConfigModel.widgetBgColor.toString()
            widgetTextColor = widgetConfigModel.widgetTextColor.toString()
            isBackgroundChange = widgetConfigModel.isBackgroundChangeable
            fontName = widgetConfigModel.widgetFontName
            shaderTextColor = widgetConfigModel.shaderTextColor
            val widgetTypeface = getTypefaceFromFontName(context, fontName.toString())
            // Scales the base text size of 58 px; for example, a scale of 1.5 gives 87 px.
            val textScale = widgetConfigModel.widgetTextSize ?: 1f
            // All decoding and rendering in this block runs on the main thread.
            CoroutineScope(Dispatchers.Main).launch {

                if (bgImageUriString.isNotEmpty() && bgImageUriString != "null")
                {
                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = $bgImageUriString"
                    )
                    val options = BitmapFactory.Options().apply {
                        // A sample size of 2 halves each dimension before the later scaling step.
                        inSampleSize = 2
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }
                    // decodeFile reads the string as a filesystem path. If nothing can be decoded,
                    // scaledBitmap stays null and the drawable is shown instead.
                    resizedWidgetBgBitmap = BitmapFactory.decodeFile(bgImageUriString, options)
                    // Forced to 588x588 whatever the source aspect ratio, so non-square images are
                    // stretched.
                    val scaledBitmap = resizedWidgetBgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = $scaledBitmap"
                    )
                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(R.id.static_backgroundImage, scaledBitmap)
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    }
                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Gallery wid = $appWidgetId"
                    )
                } else {
                    views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Drawable wid = $appWidgetId"
                    )
                }

                if (widgetTypeface != null && widgetTextColor != "null"){
                    val originalTextColor: Int = Color.parseColor(widgetTextColor)
                    val size=58.0*textScale
                    // Wraps the text to 400 px; the bitmap goes into the image view that matches
                    // the theme.
                    val textBitmap = createTextBitmap(context, quoteText,widgetTypeface,originalTextColor, size, 400)
                    if (widgetVisibilityTheme.equals("staticCubeCenter")||widgetVisibilityTheme=="staticCubeCenter") {
                        views.setImageViewBitmap(R.id.quoteTv,textBitmap)
                    }
                    if (widgetVisibilityTheme.equals("staticCubeLeft")||widgetVisibilityTheme=="staticCubeLeft") {
                        views.setImageViewBitmap(R.id.quoteTv_left,textBitmap)
                    }
                    if (widgetVisibilityTheme.equals("staticCubeTop")||widgetVisibilityTheme=="staticCubeTop") {
                       views.setImageViewBitmap(R.id.quoteTv_top,textBitmap)
                    }
                }

                // An unparseable string, including "null", becomes null here, so no tint is
                // applied.
                val colorInt = if (widgetBgColor.isNotEmpty()) {
                    try {
                        Color.parseColor(widgetBgColor)
                    } catch (_: IllegalArgumentException) {
                        null
                    }
                } else null
                // The tint is applied only when the config allows the background to change.
                // ImageView.setColorFilter(int) uses SRC_ATOP, so the color is laid over the
                // image's opaque pixels.
                if (colorInt!=null && isBackgroundChange){
                    views.setInt(R.id.static_backgroundImage, "setColorFilter", colorInt)
                }

                // Runs after the plain-color pass, so when both conditions hold, this shader
                // bitmap replaces the plain one in the same view. Here shaderTextColor is used as
                // a drawable resource id, and 0 means none.
                if (widgetTypeface != null && shaderTextColor != 0) {
                    val size=58f*textScale
                    val bitmap =
                        createShaderTextBitmap(context,quoteText,widgetTypeface,size,shaderTextColor, 400)
                    if (widgetVisibilityTheme.equals("staticCubeCenter")||widgetVisibilityTheme=="staticCubeCenter") {
                        views.setImageViewBitmap(R.id.quoteTv,bitmap)
                    }
                    if (widgetVisibilityTheme.equals("staticCubeLeft")||widgetVisibilityTheme=="staticCubeLeft") {
                        views.setImageViewBitmap(R.id.quoteTv_left,bitmap)
                    }
                    if (widgetVisibilityTheme.equals("staticCubeTop")||widgetVisibilityTheme=="staticCubeTop") {
                        views.setImageViewBitmap(R.id.quoteTv_top,bitmap)
                    }
                }
                val widgetManager = AppWidgetManager.getInstance(context)
                // Replaces this widget's whole view hierarchy with the views built above.
                widgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }
    /**
     * Neither enabling nor disabling the provider needs any set-up or clean-up.
     */
    override fun onEnabled(context: Context) {}
    override fun onDisabled(context: Context) {}
}
