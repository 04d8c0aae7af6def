/*
 * Builds a home-screen quote widget. For each widget id, the update routine loads that id's saved
 * config from preferences, or on first use creates one from the current global settings and saves
 * it. It then shows one of three quote containers according to the theme string. The drawing steps
 * run in a main-dispatcher coroutine: they set the background image, render the quote into a
 * bitmap as coloured text and then possibly as image-shaded text, optionally tint the background,
 * and finally push the RemoteViews. Text is drawn with StaticLayout into 600 px wide bitmaps,
 * which lets the chosen font resource and shader show up in an ImageView.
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
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.models.WidgetConfigModelForAnalog
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.utils.AllDataList

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StaticRectangleCenterMediumThemeWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each id is rendered on its own, and each starts its own coroutine, so one widget's
        // missing config or image does not affect the others.
        for (appWidgetId in appWidgetIds) {
            updateStaticRectangleCenterMediumThemeWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    companion object {

        internal fun updateStaticRectangleCenterMediumThemeWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            val widgetText = context.getString(R.string.appwidget_text)
            // A new RemoteViews is built on every update, so any visibility or bitmap not set
            // below keeps the layout's default.
            val views = RemoteViews(context.packageName, R.layout.static_rectangle_center_medium_theme_widget)

            val widgetList = AllDataList(context).getWidgetList().toMutableList()
            var mSharedPreferences = MySharedPreferences(context)
            var quoteText = "The lion is alone by choice, not by chance \u2014 power does not seek company"

            var clockName = mSharedPreferences.getDigiClockName(appWidgetId)

            // The current global position value is copied onto this widget id on every update,
            // overwriting whatever that id stored before.
            mSharedPreferences.setWidgetPositionWithWidgetId(appWidgetId, mSharedPreferences.widgetPosition)

            val position = mSharedPreferences.getWidgetPositionWithWidgetId(appWidgetId)


            // On first update there is no saved config, so the global preference values are frozen
            // into a per-id config and saved. Later changes to the global values no longer reach
            // this widget unless its config is saved again.
            val widgetConfig = mSharedPreferences.getWidgetConfigForAnalog(context, appWidgetId)
                ?: run {
                    val newConfig = WidgetConfigModelForAnalog(
                        widgetId = appWidgetId,
                        themeName = "DigitalLeftSideLarge$appWidgetId",

                        widgetBackgroundImage = mSharedPreferences.bgImageDrawable,
                        analogDialerImage = mSharedPreferences.analogDialer,
                        analogHourHandImage = mSharedPreferences.analogHourHand,
                        analogMinuteHandImage = mSharedPreferences.analogMinuteHand,
                        analogSecondHandImage = mSharedPreferences.analogSecondHand,

                        widgetBgColor = mSharedPreferences.widgetBgColor,
                        widgetTextColor = mSharedPreferences.widgetTextColor,
                        widgetTextSize = mSharedPreferences.widgetTextSize,
                        dialerColor = mSharedPreferences.dialerColor,
                        needleColor = mSharedPreferences.analogNeedleColor,
                        widgetFontName = mSharedPreferences.widgetFontStyle,
                        isBackgroundChangeable = mSharedPreferences.isBackgroundChangeable,
                        cameraImageBgPath = mSharedPreferences.bgImageUri.toString(),
                        shaderTextColor = mSharedPreferences.textShaderColor,
                        quoteText = mSharedPreferences.quoteText,
                        widgetVisibilityTheme = mSharedPreferences.visibilityOfWidgetTheme.toString()
                    )
                    mSharedPreferences.saveWidgetConfigForAnalog(context, newConfig)
                    newConfig
                }
            // notNull makes any read before assignment throw IllegalStateException. bgImage is
            // assigned at the fallback step below, before the coroutine reads it.
            var bgImage by Delegates.notNull<Int>()
            var widgetBgColor: String
            var widgetTextColor: String
            var isBackgroundChangeable = false
            var cameraImageBgPath = "null"
            var shaderTextColor = 0
            var resizedWidgetBgBitmap: Bitmap? = null

            // A saved config without quote text falls back to the built-in default quote.
            quoteText = widgetConfig.quoteText ?: quoteText
            val theme = widgetConfig.widgetVisibilityTheme

            Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  theme =  $theme")

            // At most one container becomes visible, since the theme can match only one name. Any
            // other theme value leaves all three at their layout default.
            if (theme == "staticRectangleCenter" || theme.equals("staticRectangleCenter")) {
                views.setViewVisibility(R.id.cl_quote, View.VISIBLE)
            }
            if (theme == "staticRectangleLeft" || theme.equals("staticRectangleLeft")) {
                Log.d("TAGLeft", "updateStaticCubeCenterSmallThemeWidget:  is in left")

                views.setViewVisibility(R.id.cl_quote_left, View.VISIBLE)
            }
            if (theme == "staticRectangleRight" || theme.equals("staticRectangleRight")) {
                views.setViewVisibility(R.id.cl_quote_right, View.VISIBLE)
            }

            // Null paths also map to "null", so one string check in the coroutine covers both the
            // missing and the unset case.
            cameraImageBgPath = widgetConfig.cameraImageBgPath ?: "null"
            bgImage = widgetConfig.widgetBackgroundImage ?: R.drawable.weather_bg_3
            widgetBgColor = mSharedPreferences.widgetBgColor.toString()
            widgetTextColor= mSharedPreferences.widgetTextColor.toString()

            widgetBgColor = widgetConfig.widgetBgColor.toString()
            widgetTextColor = widgetConfig.widgetTextColor.toString()
            isBackgroundChangeable = widgetConfig.isBackgroundChangeable
            // A null font name becomes "null", which finds no font resource, so the lookup falls
            // back to the default font.
            val fontName = widgetConfig.widgetFontName.toString()
            shaderTextColor = widgetConfig.shaderTextColor

            val selectedTypeface = getTypefaceFromFontName(context, fontName)
            // The size is a multiplier of 58 px: 1.0 gives 58 px text and 1.5 gives 87 px.
            val fontSize = widgetConfig.widgetTextSize ?: 1.0F

            CoroutineScope(Dispatchers.Main).launch {

                //For Background image
                if (cameraImageBgPath.isNotEmpty() && cameraImageBgPath != "null") {
                    Log.i("imainetro", " CustomizedSmallAnalogClockWidget  onResourceReady Gallery bgImageUriString = $cameraImageBgPath")
                    // inSampleSize 2 decodes at half width and half height, so a 4000x3000 photo
                    // becomes 2000x1500 before scaling. RGB_565 uses 2 bytes per pixel and keeps
                    // no alpha.
                    val options = BitmapFactory.Options().apply {
                        inSampleSize = 2
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }
                    resizedWidgetBgBitmap = BitmapFactory.decodeFile(cameraImageBgPath, options)
                    // decodeFile returns null for a missing or undecodable path, and the drawable
                    // background is used then. The result is always squeezed to 588x588 whatever its aspect ratio,
                    // so 2000x1500 becomes 588x588.
                    val scaledBitmap = resizedWidgetBgBitmap?.let { Bitmap.createScaledBitmap(it, 588, 588, true) }
                    Log.i("imainetro", " CustomizedSmallAnalogClockWidget  onResourceReady Gallery analogBitmap = $scaledBitmap")
                    if (scaledBitmap != null) {
                        views.setImageViewBitmap(R.id.static_backgroundImage, scaledBitmap)
                    } else {
                        views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    }
                    Log.i("imaintro", " CustomizedSmallAnalogClockWidget  Bg From Gallery wid = $appWidgetId")
                } else {
                    views.setImageViewResource(R.id.static_backgroundImage, bgImage)
                    Log.i("imaintro", " CustomizedSmallAnalogClockWidget  Bg From Drawable wid = $appWidgetId")
                }

                // A null colour in the config arrives as "null" here and skips the solid-text
                // bitmap.
                if (selectedTypeface != null && widgetTextColor != "null") {
                    val widgetTextColor = widgetTextColor.toColorInt()
                    val quoteBitmap = createTextBitmap(
                        context = context,
                        text = quoteText,
                        typeface = selectedTypeface,
                        textColor = widgetTextColor,
                        fontSize* 58.0,
                        maxWidthPx = 600
                    )

                    // The same bitmap goes into whichever of the three image views matches the
                    // theme, mirroring the visibility choice made earlier.
                    if (theme == "staticRectangleCenter" || theme.equals("staticRectangleCenter")) {
                        views.setImageViewBitmap(R.id.quoteTv, quoteBitmap)
                    }
                    if (theme == "staticRectangleLeft" || theme.equals("staticRectangleLeft")) {
                        views.setImageViewBitmap(R.id.quoteTv_left, quoteBitmap)
                    }
                    if (theme == "staticRectangleRight" || theme.equals("staticRectangleRight")) {
                        views.setImageViewBitmap(R.id.quoteTv_right, quoteBitmap)
                    }
                }

                // Color.parseColor throws IllegalArgumentException on unknown text. For example, a
                // null config colour turned into "null" parses to null, so no tint is applied.
                val overlayColor: Int? = if (widgetBgColor.isNotEmpty())
                {
                    try
                    {
                        Color.parseColor(widgetBgColor)
                    }
                    catch (e: IllegalArgumentException)
                    {
                        null
                    }
                }
                else
                                                {
                    null
                }

                if (overlayColor != null && isBackgroundChangeable) {
                    // ImageView.setColorFilter(int) tints with SRC_ATOP, so a colour such as
                    // "#80000000" darkens the image by half while keeping its transparent areas.
                    views.setInt(R.id.static_backgroundImage, "setColorFilter", overlayColor)
                }


                // This runs after the solid-text step and writes to the same image view, so a
                // non-zero shader resource replaces the coloured-text bitmap. A value of 0 means
                // no shader is set.
                if (selectedTypeface != null && shaderTextColor != 0) {

                    val shaderBitmap = createShaderTextBitmap(
                        context = context,
                        text = quoteText,
                        typeface = selectedTypeface,
                        textSize = fontSize * 58f,
                        shaderBitmapResId = shaderTextColor,
                        maxWidthPx = 600
                    )

                    if (theme == "staticRectangleCenter" || theme.equals("staticRectangleCenter")) {
                        views.setImageViewBitmap(R.id.quoteTv, shaderBitmap)
                    }
                    if (theme == "staticRectangleLeft" || theme.equals("staticRectangleLeft")) {
                        views.setImageViewBitmap(R.id.quoteTv_left, shaderBitmap)
                    }
                    if (theme == "staticRectangleRight" || theme.equals("staticRectangleRight")) {
                        views.setImageViewBitmap(R.id.quoteTv_right, shaderBitmap)
                    }

                }

                // All changes gathered on views above reach the launcher only through this single
                // call, so it must remain the last step of the coroutine.
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)

            }

        }

        /**
         * The text is painted with a bitmap resource used as a shader instead of a solid colour.
         * The shader is not transformed, so the image is anchored at the bitmap's top-left corner.
         * With CLAMP, glyphs that fall beyond the image's edges repeat its edge pixels.
         */
        fun createShaderTextBitmap(
            context: Context,
            text: String,
            typeface: Typeface?,
            textSize: Float,  // in pixels
            shaderBitmapResId: Int,  // Resource ID of the shader bitmap
            maxWidthPx: Int = 600
        ): Bitmap {

            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.typeface = typeface

                this.shader = BitmapShader(BitmapFactory.decodeResource(context.resources, shaderBitmapResId), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            // Lines wrap at maxWidthPx and are centred inside it. Spacing (0, 1) adds no extra
            // leading, and setIncludePad(false) removes the font's extra top and bottom padding,
            // so the height is just the stacked line heights.
            val staticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                textPaint,
                maxWidthPx
            )
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
            // The width is always maxWidthPx, whatever the text length, and the height comes from
            // the layout. The default ARGB_8888 config gives a transparent background at 4 bytes
            // per pixel, so a layout 200 px tall takes 600x200x4 = 480,000 bytes.
            val bitmap = createBitmap(maxWidthPx, staticLayout.height)
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }

        /**
         * This follows the same layout and bitmap steps as the shader version, but paints with a
         * solid ARGB colour. textSize arrives as a Double and is narrowed to Float for the paint.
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
                color = textColor
                this.textSize = textSize.toFloat()
            }

            val staticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                textPaint,
                maxWidthPx
            )
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            val bitmap = createBitmap(maxWidthPx, staticLayout.height)
            val canvas = Canvas(bitmap)
            staticLayout.draw(canvas)
            return bitmap
        }
        private fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
            // getIdentifier looks the name up among the app's font resources and returns 0 when
            // nothing matches.
            val fontResId = context.resources.getIdentifier(
                fontName,
                "font",
                context.packageName
            )
            return if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)
            } else {
                // Unknown names, including the "null" string, fall back to font10. The result type
                // is nullable, and callers skip both text bitmaps when it is null.
                ResourcesCompat.getFont(context, R.font.font10)
            }
        }



        /**
         * Blank input and the "null" string both return null before any I/O is attempted. The
         * default sample size of 4 decodes a 4000x3000 image at 1000x750.
         */
        private fun decodeBitmapFromUriString(context: Context, uriString: String, sampleSize: Int = 4): Bitmap? {
            if (uriString.isBlank() || uriString == "null") return null
            return try {
                val opts = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inSampleSize = sampleSize
                }
                when {
                    uriString.startsWith("content://") || uriString.startsWith("file://") -> {
                        val input = context.contentResolver.openInputStream(Uri.parse(uriString))
                        input?.use { BitmapFactory.decodeStream(it, null, opts) }
                    }

                    else -> {
                        // Treat as local file path
                        BitmapFactory.decodeFile(uriString, opts)
                    }
                }
            } catch (_: Exception) {
                null
            }
        }
        /**
         * Null, blank and the "null" string give null. Text that is not a valid colour, such as
         * "#12", is caught and also gives null, while "#FF0000" gives opaque red.
         */
        private fun safeParseColor(value: String?): Int? {
            return try {
                if (value.isNullOrBlank() || value == "null") null else value!!.toColorInt()
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }
}
