/*
 * Immutable configuration for one widget, keyed by widgetId.
 */
package com.tortador.myastheticwidgets.models

/**
 * Image, colour, font and quote fields are nullable so they can stay unset, while
 * cameraImageBgPath and shaderTextColor must always be supplied.
 */
data class WidgetConfigModel(
    val widgetId: Int,
    val themeName: String,
    val widgetBackgroundImage: Int?,
    val analogDialerImage: Int?,
    val analogHourHandImage: Int?,
    val analogMinuteHandImage: Int?,
    val widgetBgColor: String?,
    val widgetTextColor: String?,
    val dialerColor: String?,
    val needleColor: String?,
    val widgetFontName: String?,
    val isBackgroundChangeable: Boolean,
    val cameraImageBgPath: String,
    val shaderTextColor: Int,
    val quoteText: String?
)
