/*
 * Holds the fixed settings of one static quote widget: its shape and placement flags, the quote
 * text with its color and font, and image values.
 */
package com.tortador.myastheticwidgets.models

/**
 * No property has a default, so all sixteen values must be given when an instance is built.
 */
data class StaticWidgetModel(
    val id: Int,
    val isRectangle: Boolean,
    val isCube: Boolean,
    val isStatic: Boolean,
    val isLeft: Boolean,
    val isRight: Boolean,
    val isTop: Boolean,
    val isBottom: Boolean,
    val isCenter: Boolean,
    val isBackgroundChangeable: Boolean,
    val quoteColor: String,
    val quoteFont: String,
    val thumbnail: Int,
    val widgetBgImage: Int,
    val imageWidth: Int,
    val quoteText: String,
)
