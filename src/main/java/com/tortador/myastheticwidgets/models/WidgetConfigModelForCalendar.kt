/*
 * Holds one calendar widget's settings as an immutable value with generated equality and copy.
 */
package com.tortador.myastheticwidgets.models

/**
 * Has no dial or hand fields; only background image, colors, text size and font may be null.
 */
data class WidgetConfigModelForCalendar(
    val widgetId: Int,
    val themeName: String,
    val widgetBackgroundImage: Int?,
    val widgetBgColor: String?,
    val widgetTextColor: String?,
    val widgetTextSize: Float?,
    val widgetFontName: String?,
    val isBackgroundChangeable: Boolean,
    val cameraImageBgPath: String,
    val shaderTextColor: Int,
    val widgetVisibilityTheme: String
)
