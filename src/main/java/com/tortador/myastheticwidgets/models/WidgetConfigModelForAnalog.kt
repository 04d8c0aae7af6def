/*
 * Holds one analog clock widget's settings as an immutable value, with equals, hashCode and copy
 * generated from every constructor property.
 */
package com.tortador.myastheticwidgets.models

/**
 * Each nullable property may be absent, but widgetId, themeName, isBackgroundChangeable,
 * cameraImageBgPath, shaderTextColor and widgetVisibilityTheme must always be supplied.
 */
data class WidgetConfigModelForAnalog(
    val widgetId: Int,
    val themeName: String,
    val widgetBackgroundImage: Int?,
    val analogDialerImage: Int?,
    val analogHourHandImage: Int?,
    val analogMinuteHandImage: Int?,
    val analogSecondHandImage: Int?,
    val widgetBgColor: String?,
    val widgetTextColor: String?,
    val widgetTextSize: Float?,
    val dialerColor: String?,
    val needleColor: String?,
    val widgetFontName: String?,
    val isBackgroundChangeable: Boolean,
    val cameraImageBgPath: String,
    val shaderTextColor: Int,
    val quoteText: String?,
    val widgetVisibilityTheme: String
)
