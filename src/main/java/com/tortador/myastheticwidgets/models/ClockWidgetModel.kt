/*
 * Holds one clock widget's settings as read-only values: shape and layout flags, digital text
 * color and font as strings, and integer image and width fields.
 */
package com.tortador.myastheticwidgets.models

/**
 * As a data class it compares by value and offers copy(); isPlaceholder alone has a default,
 * false, so callers may omit it.
 */
data class ClockWidgetModel(
    val id: Int,
    val isRectangle: Boolean,
    val isCube: Boolean,
    val isAnalog: Boolean,
    val isDigital: Boolean,
    val hasBoth: Boolean,
    val isAnalogLeft: Boolean,
    val isDigitalLeft: Boolean,
    val isDayUp: Boolean,
    val isTimeSideBig: Boolean,
    val isBackgroundChangeable: Boolean,
    val digitalColor: String,
    val digitalFont: String,
    val thumbnail: Int,
    val widgetBgImage: Int,
    val dialer: Int,
    val hourNeedleImage: Int,
    val minutesNeedleImage: Int,
    val secondsNeedleImage: Int,
    val imageWidth: Int,
    val isPlaceholder: Boolean = false
)
