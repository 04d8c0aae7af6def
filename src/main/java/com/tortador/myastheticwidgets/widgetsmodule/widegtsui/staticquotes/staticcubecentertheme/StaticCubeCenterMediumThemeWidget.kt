/*
 * Renders a home-screen widget that shows a quote as bitmap images over a background picture. On
 * each update the provider passes every widget id to the companion's update routine. That routine
 * loads or creates a per-widget config through MySharedPreferences and picks one of three quote
 * containers from the config's theme. Inside a main-thread coroutine it then sets the background,
 * draws the quote into a bitmap with a solid color or an image shader, and pushes the RemoteViews.
 * The text bitmaps come from StaticLayout, centered and wrapped to a fixed pixel width.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme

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
 * App widget provider whose only real work is in onUpdate; enabling and disabling the first or
 * last instance does nothing.
 */
class StaticCubeCenterMediumThemeWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Each id is rendered on its own, with its own saved config, so instances can show
            // different quotes and themes.
            updateStaticCubeCenterMediumThemeWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    companion object {
        /**
         * Builds the RemoteViews for one widget id from its saved config and sends them to the
         * AppWidgetManager. The view changes and the final push run in a coroutine on the main
         * dispatcher, so the push happens after this function has returned.
         */
        internal fun updateStaticCubeCenterMediumThemeWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val widgetText = context.getString(R.string.appwidget_text)
            val views = RemoteViews(context.packageName, R.layout.static_cube_center_medium_theme_widget)
            val widgetList = AllDataList(context).getWidgetList().toMutableList()
            val sharedPreferences = MySharedPreferences(context)
            // Fallback quote, kept only when the config has no quoteText.
            var displayQuote = "The lion is alone by choice, not by chance — power does not seek company"
            val widgetName = sharedPreferences.getDigiClockName(appWidgetId)
            // Stores the current global widgetPosition under this id, then reads it back for this
            // id.
            sharedPreferences.setWidgetPositionWithWidgetId(appWidgetId,sharedPreferences.widgetPosition)
            val widgetPosition = sharedPreferences.getWidgetPositionWithWidgetId(appWidgetId)
            var widgetConfig = sharedPreferences.getWidgetConfigForAnalog(context, appWidgetId)
            // With no saved config for this id, one is built from the current global preference
            // values. It is saved with saveWidgetConfigForAnalog and also used for this render.
            if (widgetConfig == null) {
                widgetConfig =
                    WidgetConfigModelForAnalog(
                        widgetId = appWidgetId,
                        themeName = "DigitalLeftSideLarge" + appWidgetId,
                        widgetBackgroundImage = sharedPreferences.bgImageDrawable,
                        analogDialerImage = sharedPreferences.analogDialer,
                        analogHourHandImage = sharedPreferences.analogHourHand,
                        analogMinuteHandImage = sharedPreferences.analogMinuteHand,
                        analogSecondHandImage = sharedPreferences.analogSecondHand,
                        widgetBgColor = sharedPreferences.getWidgetBgColor(),
                        widgetTextColor = sharedPreferences.getWidgetTextColor(),
                        widgetTextSize = sharedPreferences.getWidgetTextSize(),
                        shaderTextColor = sharedPreferences.getTextShaderColor(),
                        widgetFontName = sharedPreferences.getWidgetFontStyle(),
                        isBackgroundChangeable = sharedPreferences.getIsBackgroundChangeable(),
                        widgetVisibilityTheme = sharedPreferences.getVisibilityOfWidgetTheme().toString(),
                        cameraImageBgPath = sharedPreferences.getBgImageUri().toString(),
                        dialerColor = sharedPreferences.dialerColor,
                        needleColor = sharedPreferences.analogNeedleColor,
                        quoteText = sharedPreferences.getQuoteText()
                    )
                sharedPreferences.saveWidgetConfigForAnalog(context, widgetConfig)
            }
            // Delegates.notNull throws if bgImage is read before it is assigned; the assignment
            // comes before the coroutine reads it.
            var bgImage by Delegates.notNull<Int>()
            lateinit var widgetBgColor: String
            lateinit var widgetTextColor: String
            var isBackgroundChangeable: Boolean = false
            var bgImageUriString: String = "null"
            var shaderTextColor: Int = 0
            var resizedWidgetBgBitmap: Bitmap? = null
            val storedQuote = widgetConfig.quoteText

            // The Elvis operator keeps the fallback quote only when the stored quote is null; an
            // empty stored string is still used.
            displayQuote = storedQuote ?: displayQuote
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in main")


            val theme = widgetConfig.widgetVisibilityTheme
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  " + theme)
            // Only the container whose id matches the theme string is made visible; the other two
            // keep the visibility set in the layout. A theme of any other value shows none of
            // them.
            if (theme.toString().equals("staticCubeCenter") || theme.equals("staticCubeCenter")) {
                views.setViewVisibility(R.id.cl_quote, View.VISIBLE)

            }
            if (theme.toString().equals("staticCubeLeft") || theme.equals("staticCubeLeft")) {
                Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")
                views.setViewVisibility(R.id.cl_quote_left, View.VISIBLE)
            }
            if (theme.toString().equals("staticCubeTop") || theme.equals("staticCubeTop")) {

                views.setViewVisibility(R.id.cl_quote_top, View.VISIBLE)
            }


            // A null path becomes the literal "null", which the coroutine treats the same as an
            // empty path and falls back to the drawable.
            bgImageUriString = widgetConfig.cameraImageBgPath ?: "null"
            // Without a background image in the config, R.drawable.weather_bg_3 is used.
            bgImage = widgetConfig.widgetBackgroundImage ?: R.drawable.weather_bg_3
            widgetBgColor = sharedPreferences.getWidgetBgColor().toString()
            widgetTextColor = sharedPreferences.getWidgetTextColor().toString()
            // The per-widget config values replace the global ones read just above, so only the
            // config's colors reach the views.
            widgetBgColor = widgetConfig.widgetBgColor.toString()
            widgetTextColor = widgetConfig.widgetTextColor.toString()

            isBackgroundChangeable = widgetConfig.isBackgroundChangeable

            var fontFamilyQuotes: String = widgetConfig.widgetFontName.toString()
            shaderTextColor = widgetConfig.shaderTextColor

            val typeface = getTypefaceFromFontName(context, fontFamilyQuotes)

            // A missing size counts as 1.0, the multiplier on the 58 px base text size.
            val textSize: Float = widgetConfig.widgetTextSize ?: 1.0F


            // Everything below, through the updateAppWidget call, runs inside this coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                // A gallery or camera path is decoded as a plain file path. A decode failure
                // leaves the bitmap null and falls back to the drawable resource.
                if (bgImageUriString.isNotEmpty() && bgImageUriString != "null") {
                    Log.i("imainetro"," CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = " + bgImageUriString)

                    val options = BitmapFactory.Options().apply {
                        // inSampleSize 2 halves each dimension, so a 2000x1500 photo decodes as
                        // 1000x750 before it is scaled.
                        inSampleSize = 2 // Change for desired downsampling
                        inPreferredConfig = Bitmap.Config.RGB_565 // Reduces memory by 50%
                    }
                    resizedWidgetBgBitmap = BitmapFactory.decodeFile(bgImageUriString, options)
                    // Scaling to a fixed 588x588 ignores the aspect ratio, so a 1000x750 decode is
                    // stretched to a square.
                    val scaledBitmap = resizedWidgetBgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                    Log.i("imainetro"," CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = " + scaledBitmap)


                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(R.id.static_backgroundImage, scaledBitmap)
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    }
                    Log.i("imaintro"," CustomizedSmallAnalogClockWidget  Bg From Gallery wid = " + appWidgetId)

                } else {

                    views.setImageViewResource(R.id.static_backgroundImage,bgImage)
                    Log.i("imaintro"," CustomizedSmallAnalogClockWidget  Bg From Drawable wid = " + appWidgetId)

                }





            // The plain-colored quote is drawn only when a font was found and the text color is
            // set. parseColor takes forms such as "#RRGGBB" or "#AARRGGBB".
            if (typeface != null && widgetTextColor != "null") {
                val color = Color.parseColor(widgetTextColor)
                // Font size is 58 times the multiplier: a widgetTextSize of 1.5 gives 87 px. The
                // text wraps at 400 px.
                val bitmap = createTextBitmap(
                    context = context,
                    text = displayQuote,
                    typeface = typeface,
                    textColor = color,
                    textSize = 58.0 * textSize,
                    maxWidthPx = 400
                )


                if (theme.equals("staticCubeCenter")) {
                    views.setImageViewBitmap(R.id.quoteTv, bitmap)
                }
                if (theme.equals("staticCubeLeft")) {
                    views.setImageViewBitmap(R.id.quoteTv_left, bitmap)
                }
                if (theme.equals("staticCubeTop")) {
                    views.setImageViewBitmap(R.id.quoteTv_top, bitmap)
                }

            }

            // An empty or unparseable background color becomes null, and then no tint is applied.
            val safeBgColor: Int? = if (widgetBgColor.isNotEmpty()) {
                try {
                    Color.parseColor(widgetBgColor)
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else null

            if (safeBgColor != null && isBackgroundChangeable) {
                // Tints the background image with the chosen color, and only when the config
                // allows background changes.
                views.setInt(R.id.static_backgroundImage, "setColorFilter", safeBgColor)
            }


            if (typeface != null) {
                // shaderTextColor holds a drawable resource id, and 0 means none. The shader
                // bitmap is built after the plain one, so when a shader is set it replaces the
                // solid-color quote in the same ImageView.
                if (shaderTextColor != 0) { // a shader is selected, apply it
                    val bitmap = createShaderTextBitmap(
                        context,
                        displayQuote,
                        typeface,
                        58.0f*textSize,
                        shaderTextColor,
                        400
                    )


                    if (theme.equals("staticCubeCenter")) {
                        views.setImageViewBitmap(R.id.quoteTv, bitmap)
                    }
                    if (theme.equals("staticCubeLeft")) {
                        views.setImageViewBitmap(R.id.quoteTv_left, bitmap)
                    }
                    if (theme.equals("staticCubeTop")) {
                        views.setImageViewBitmap(R.id.quoteTv_top, bitmap)
                    }


                }
            }


            // All earlier setters only edit the local RemoteViews; nothing reaches the home screen
            // until this call.
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)


        }

        }







        /**
         * Draws the text into a transparent bitmap and fills the glyphs with the given drawable,
         * applied as a clamped BitmapShader. Glyphs past the drawable's edge repeat its edge
         * pixels.
         */
        internal fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSizePx: Float,
            shaderBitmapResId: Int,
            maxWidthPx: Int = 600
        ): Bitmap {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = textSizePx
                this.typeface = typeface
            }

            // Load the bitmap shader
            val shaderBitmap = BitmapFactory.decodeResource(context.resources, shaderBitmapResId)
            // CLAMP on both axes stretches the last row and column of the shader image over any
            // text that extends beyond it.
            paint.shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // StaticLayout wraps the text to maxWidthPx and centers each line. With no extra line
            // spacing and no font padding, the layout height is just the line heights summed.
            val layout = StaticLayout.Builder.obtain(
                text, 0, text.length, paint, maxWidthPx
            ).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            // The bitmap is exactly maxWidthPx wide and as tall as the wrapped text, so longer
            // quotes make taller bitmaps.
            val bitmap = Bitmap.createBitmap(maxWidthPx, layout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            layout.draw(canvas)
            return bitmap
        }


        /**
         * Same layout and bitmap sizing as the shader version, but the glyphs are filled with one
         * ARGB color.
         */
        internal fun createTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textColor: Int,
            textSize: Double,
            maxWidthPx: Int = 600
        ): Bitmap {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                color = textColor
                this.textSize = textSize.toFloat()
            }

            val layout = StaticLayout.Builder.obtain(
                text, 0, text.length, paint, maxWidthPx
            ).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            val bitmap = Bitmap.createBitmap(maxWidthPx, layout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            layout.draw(canvas)
            return bitmap
        }



        /**
         * getIdentifier returns 0 when no font resource has this name, and then R.font.font10 is
         * used instead.
         */
        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            val resourceId =
                context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resourceId != 0) {
                ResourcesCompat.getFont(context, resourceId)
            } else {
                // Fallback to a default font if not found
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }


        private fun decodeBitmapFromUriString(context: Context, uriString: String, sampleSize: Int = 4): Bitmap? {
            if (uriString.isBlank() || uriString == "null") return null
            return try {
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    this.inSampleSize = sampleSize
                }

                if (uriString.startsWith("content://") || uriString.startsWith("file://")) {
                    // Content or file URI - open a stream and decode it
                    var bitmap: Bitmap? = null
                    val uri = Uri.parse(uriString)
                    // use closes the stream even when decoding throws. If openInputStream returns
                    // null, bitmap stays null.
                    context.contentResolver.openInputStream(uri)?.use { stream ->

                        bitmap = BitmapFactory.decodeStream(stream, null, options)
                    }
                    bitmap
                } else {
                    // Plain path
                    BitmapFactory.decodeFile(uriString, options)
                }

            } catch (e: Exception) {
                null
            }
        }


        /**
         * Turns null, blank, "null" or an unparseable string into null instead of letting
         * parseColor throw.
         */
        private fun safeParseColor(s: String?): Int? {
            return try {
                if (s.isNullOrBlank() || s == "null") null else Color.parseColor(s)
            } catch (e: IllegalArgumentException) {
                null
            }
        }


    }

}
