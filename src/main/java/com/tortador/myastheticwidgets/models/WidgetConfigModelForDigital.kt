/*
 * Holds one widget's settings as an immutable value, with nullable image, color, font and quote
 * fields for values that may be absent, alongside the required id, theme name, background flag,
 * camera path, shader color and visibility theme.
 */
package com.tortador.myastheticwidgets.models

/**
 * As a data class, equality, hashCode, copy and componentN cover all sixteen constructor
 * properties, so changing one setting means copy with that property replaced.
 */
data class WidgetConfigModelForDigital(
    val widgetId: Int,
    val themeName: String,
    val widgetBackgroundImage: Int?,
    val analogDialerImage:Int?,
    val analogHourHandImage:Int?,
    val analogMinuteHandImage:Int?,
    val widgetBgColor: String?,
    val widgetTextColor: String?,
    val dialerColor:String?,
    val needleColor: String?,
    val widgetFontName: String?,
    val isBackgroundChangeable: Boolean,
    val cameraImageBgPath: String,
    val shaderTextColor: Int,
    val quoteText: String?,
    val widgetVisibilityTheme: String,
)
