/*
 * Builds and pushes the layout of a home-screen quote widget, one update per widget id.
 * `updateStaticCubeCenterSmallThemeWidget` reads the per-widget config from `MySharedPreferences`;
 * the first time it builds that config from the global preference values and saves it. A theme
 * string picks which of three quote containers is shown and which image view gets the rendered
 * quote. Inside a main-thread coroutine it sets the background image and an optional tint. It
 * draws the quote into a bitmap with the chosen font and either a solid color or an image shader,
 * then sends the finished `RemoteViews` through `AppWidgetManager`.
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

class StaticCubeCenterSmallThemeWidget : AppWidgetProvider() {


    /**
     * Each id gets its own fresh `RemoteViews` and its own coroutine, so updating one widget never
     * shares view state with another.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateStaticCubeCenterSmallThemeWidget(context, appWidgetManager, appWidgetId)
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
         * Collects every value it needs from the saved config before the coroutine starts; the
         * coroutine then only mutates `views`, and nothing reaches the screen until the single
         * `updateAppWidget` call at its end.
         */
        @SuppressLint("SuspiciousIndentation")
        internal fun updateStaticCubeCenterSmallThemeWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val widgetText = context.getString(R.string.appwidget_text)
            val views = RemoteViews(context.packageName, R.layout.static_cube_center_small_theme_widget)

            val widgetList = AllDataList(context).getWidgetList().toMutableList()
            val myPrefs = MySharedPreferences(context)
            val defaultQuoteText = "The lion is alone by choice, not by chance — power does not seek company"
            var finalQuoteText = defaultQuoteText

            myPrefs.getDigiClockName(appWidgetId)
            myPrefs.setWidgetPositionWithWidgetId(appWidgetId, myPrefs.widgetPosition)
            myPrefs.getWidgetPositionWithWidgetId(appWidgetId)



            // A non-null config means this widget was set up before; the global preference values
            // are then ignored for every field read below.
            var finalConfig = myPrefs.getWidgetConfigForAnalog(context, appWidgetId)

            // The snapshot is taken from whatever global preferences hold now and saved, so later
            // updates of this id reuse it even after the globals change. The name field is the
            // fixed prefix plus the id, e.g. id 12 gives "DigitalLeftSideLarge12".
            if (finalConfig == null) {
                // Save global SharedPreferences values to widget config
                finalConfig = WidgetConfigModelForAnalog(
                    appWidgetId,
                    "DigitalLeftSideLarge$appWidgetId",
                    myPrefs.bgImageDrawable,
                    myPrefs.analogDialer,
                    myPrefs.analogHourHand,
                    myPrefs.analogMinuteHand,
                    myPrefs.analogSecondHand,
                    myPrefs.widgetBgColor,
                    myPrefs.widgetTextColor,
                    myPrefs.widgetTextSize,
                    myPrefs.dialerColor,
                    myPrefs.analogNeedleColor,
                    myPrefs.widgetFontStyle,
                    myPrefs.getIsBackgroundChangeable(),
                    myPrefs.bgImageUri.toString(),
                    myPrefs.textShaderColor,
                    myPrefs.quoteText,
                    myPrefs.visibilityOfWidgetTheme.toString()
                )


                myPrefs.saveWidgetConfigForAnalog(context, finalConfig)
            }

            var bgBitmap: Bitmap? = null




            // `Delegates.notNull` throws if read before being set; it is assigned below before the
            // coroutine reads it.
            var bgImage by Delegates.notNull<Int>()

            // A config without a quote shows the built-in default text.
            finalQuoteText = finalConfig.quoteText ?: defaultQuoteText

            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in main")

            val finalVisibilityOfTheme = finalConfig.widgetVisibilityTheme
            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  $finalVisibilityOfTheme")

            // The three theme checks are independent. Any theme string other than these three
            // leaves all quote containers at their layout's default visibility, and no quote
            // bitmap is placed later either.
            if (finalVisibilityOfTheme == "staticCubeCenter" || finalVisibilityOfTheme.equals("staticCubeCenter")) {
                views.setViewVisibility(R.id.cl_quote, View.VISIBLE)
            }
            if (finalVisibilityOfTheme == "staticCubeLeft" || finalVisibilityOfTheme.equals("staticCubeLeft")) {
                Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")
                views.setViewVisibility(R.id.cl_quote_left, View.VISIBLE)
            }

            if (finalVisibilityOfTheme == "staticCubeTop" || finalVisibilityOfTheme.equals("staticCubeTop")) {
                views.setViewVisibility(R.id.cl_quote_top, View.VISIBLE)
            }

            // A missing path becomes the literal "null", which the check inside the coroutine
            // treats the same as having no path.
            val bgImagePath = finalConfig.cameraImageBgPath ?: "null"

            // Without a stored drawable id the widget falls back to `weather_bg_3`. The same id is
            // also the fallback when a gallery image fails to decode.
            bgImage = finalConfig.widgetBackgroundImage ?: R.drawable.weather_bg_3

            var finalbgColor = myPrefs.widgetBgColor.toString()
            var finalTextColor = myPrefs.widgetTextColor.toString()
            // The config values replace the preference values read just above. A null config color
            // turns into the string "null", which the text-bitmap guard below tests for.
            finalbgColor = finalConfig.widgetBgColor.toString()
            finalTextColor = finalConfig.widgetTextColor.toString()
            val finalBackgroundChangeable: Boolean = finalConfig.isBackgroundChangeable
            val finalFontStyle = finalConfig.widgetFontName.toString()
            val shaderTextColor = finalConfig.shaderTextColor
            val typeface = getTypefaceFromFontName(context, finalFontStyle)
            // The stored size is a multiplier on 58 px: 1.0 gives 58 px text, and 1.5 gives 87 px.
            val widgetTexSize = finalConfig.widgetTextSize ?: 1.0f

            // Image decoding and text rendering run on the main dispatcher, and the view is pushed
            // once all steps inside have finished.
            CoroutineScope(Dispatchers.Main).launch {



                if (bgImagePath.isNotEmpty() && bgImagePath != "null") {
                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = $bgImagePath"
                    )
                    var scaledBitmap: Bitmap? = null
                    // With a sample size of 2, each dimension is halved, so a 4000x3000 photo
                    // decodes at 2000x1500. RGB_565 uses 2 bytes per pixel and has no alpha
                    // channel.
                    val options = BitmapFactory.Options().apply {
                        inSampleSize = 2
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }

                    bgBitmap =
                        BitmapFactory.decodeFile(bgImagePath, options)



                    val altWidth = 588
                    val altHeight = 588
                    // The bitmap is forced to 588x588 whatever its aspect ratio, so non-square
                    // images are stretched or squeezed. If the decode returned null, this stays
                    // null.
                    scaledBitmap = bgBitmap?.let { Bitmap.createScaledBitmap(it, altWidth, altHeight, true) }



                    Log.i(
                        "imainetro",
                        " CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = $scaledBitmap"
                    )


                    // A file that cannot be decoded falls back to the drawable resource instead of
                    // leaving the image view empty.
                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(
                            R.id.static_backgroundImage, scaledBitmap
                        )
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    }

                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Gallery wid = $appWidgetId"

                    )
                } else {

                    views.setImageViewResource(
                        R.id.static_backgroundImage, bgImage
                    )

                    Log.i(
                        "imaintro",
                        " CustomizedSmallAnalogClockWidget  Bg From Drawable wid = $appWidgetId"

                    )
                }


                // Either color or shader effect will be applied on the basis of whatever user choose

                if (typeface != null && finalTextColor != "null") {
                    // `Color.parseColor` accepts forms such as "#RRGGBB" or "#AARRGGBB". The quote
                    // is drawn at 58 px times the multiplier and wrapped at 400 px.
                    val colorToUse = Color.parseColor(finalTextColor)
                    var fontbitmap = createTextBitmap(
                        context,
                        finalQuoteText,
                        typeface,
                        colorToUse,
                        widgetTexSize * 58.0,
                        400

                    )
                    // Only the image view inside the container made visible for this theme
                    // receives the bitmap.
                    if (finalVisibilityOfTheme == "staticCubeCenter" || finalVisibilityOfTheme.equals("staticCubeCenter")) {
                        views.setImageViewBitmap(R.id.quoteTv, fontbitmap)
                    }
                    if (finalVisibilityOfTheme == "staticCubeLeft" || finalVisibilityOfTheme.equals("staticCubeLeft")) {
                        views.setImageViewBitmap(R.id.quoteTv_left, fontbitmap)
                    }

                    if (finalVisibilityOfTheme == "staticCubeTop" || finalVisibilityOfTheme.equals("staticCubeTop")) {
                        views.setImageViewBitmap(R.id.quoteTv_top, fontbitmap)
                    }
                }

                // Controlling the bg color

                var bgFilterColor: Int? = null
                var canChangeBgColor = false

                // An empty or unparsable color string leaves `bgFilterColor` null, which disables
                // tinting below.
                if (finalbgColor.isNotEmpty()) {
                    try {
                        bgFilterColor = Color.parseColor(finalbgColor)
                    } catch (e: IllegalArgumentException) {
                        // Invalid color string, ignore
                    }
                }

                // Determine color filter logic
                if (finalBackgroundChangeable == true) {
                    canChangeBgColor = true
                }

                // Apply color filter to image view if conditions are met
                if (bgFilterColor != null && canChangeBgColor) {
                    // Calls `ImageView.setColorFilter(int)` by name through `RemoteViews`. The
                    // tint is applied only when the config marks the background as changeable and
                    // the color parsed.
                    views.setInt(R.id.static_backgroundImage, "setColorFilter", bgFilterColor)
                }






                // Applying the shader effect to the font
                if (typeface != null && shaderTextColor != 0) {

                    // This pass runs after the solid-color pass. When both conditions hold, the
                    // shader bitmap replaces the color bitmap on the same image view. A value of 0
                    // skips it.
                    val shaderBitmap = createShaderTextBitmap(
                        context,
                        finalQuoteText,
                        typeface,
                        widgetTexSize * 58f,
                        shaderTextColor,
                        400
                            )
                    if (finalVisibilityOfTheme == "staticCubeCenter" || finalVisibilityOfTheme.equals("staticCubeCenter")) {
                        views.setImageViewBitmap(R.id.quoteTv, shaderBitmap)
                    }
                    if (finalVisibilityOfTheme == "staticCubeLeft" || finalVisibilityOfTheme.equals("staticCubeLeft")) {
                        views.setImageViewBitmap(R.id.quoteTv_left, shaderBitmap)
                    }
                    if (finalVisibilityOfTheme == "staticCubeTop" || finalVisibilityOfTheme.equals("staticCubeTop")) {
                        views.setImageViewBitmap(R.id.quoteTv_top, shaderBitmap)
                    }


                }




                // The single push of all the changes above. If it is skipped, none of the image,
                // tint or text changes reach the widget.
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)





            }

        }


        /**
         * Decodes the bitmap resource with the given id and sets it as the paint's shader. The
         * glyphs are therefore filled with that image's pixels, and with CLAMP, areas beyond its
         * edges repeat the edge pixels.
         */
        private fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSize: Float,
            shaderBitmapResId: Int,
            maxWidthPx: Int = 600
        ): Bitmap {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                setTextSize(textSize)
                setTypeface(typeface) // Apply the font
                val resources = context.resources
                val shaderBitmap = BitmapFactory.decodeResource(resources, shaderBitmapResId)
                shader = BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }


            // Wraps the text at `maxWidthPx` and centers each line. Line spacing is kept at the
            // font's natural height (add 0, multiply 1), and leaving out the extra padding keeps
            // the bitmap tight to the text.
            val staticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                paint,
                maxWidthPx
            )
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            // The bitmap is always `maxWidthPx` wide and exactly as tall as the wrapped text.
            // ARGB_8888 keeps the area around the glyphs transparent.
            val bitmap = Bitmap.createBitmap(maxWidthPx, staticLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }


        /**
         * Uses the same layout steps as the shader version, but fills the glyphs with one solid
         * color. The Double size is narrowed to Float for the paint.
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
                color = textColor
                this.textSize = textSize.toFloat()
            }

            val staticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                paint,
                maxWidthPx
            ).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            val bitmap = Bitmap.createBitmap(maxWidthPx, staticLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }


        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // `getIdentifier` looks up a font resource by its name in this package and returns 0
            // when none exists. In that case `font10` is used.
            val resId = context.resources.getIdentifier(fontName, "font", context.packageName)
            return if (resId != 0) {
                ResourcesCompat.getFont(context, resId)
            } else {
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }


        private fun decodeBitmapFromUriString(context: Context, uriString: String?, sampleSize: Int = 4): Bitmap? {
            if (uriString.isNullOrBlank() || uriString == "null") return null

            return try {
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565  // or ARGB_8888 based on your needs
                    inSampleSize = sampleSize
                }

                when {
                    uriString.startsWith("content://") || uriString.startsWith("file://") -> {
                        val uri = Uri.parse(uriString)
                        context.contentResolver.openInputStream(uri)?.use { inputStream ->
                            BitmapFactory.decodeStream(inputStream, null, options)
                        }
                    }
                    else -> {
                        BitmapFactory.decodeFile(uriString, options)
                    }
                }
            } catch (e: Exception) {
                null
            }
        }




        private fun safeParseColor(colorString: String?): Int? {
            return try {
                if (!colorString.isNullOrBlank() && colorString != "null") {
                    Color.parseColor(colorString)
                } else null
            } catch (e: IllegalArgumentException) {
                null
            }
        }

    }
}
