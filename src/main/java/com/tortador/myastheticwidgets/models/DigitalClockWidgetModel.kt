/*
 * Holds the fixed settings of one clock widget variant: its shape, analog and digital layout
 * flags, digital text color and font, and image values. As a data class, it compares by value.
 */
package com.tortador.myastheticwidgets.models

/**
 * Every property except isPlaceholder must be given when an instance is built. isPlaceholder
 * defaults to false, so callers must mark placeholder entries explicitly.
 */
data class DigitalClockWidgetModel(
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
    val imageWidth: Int,
    val isPlaceholder: Boolean = false

)
