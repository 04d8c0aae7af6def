/*
 * Immutable holder for one weather widget variant: boolean layout flags, a colour and a font as
 * strings, and integer thumbnail, background image and width values.
 */
package com.tortador.myastheticwidgets.models

data class WeatherWidgetModel(
    val id: Int,
    val isRectangle:Boolean,
    val isCube:Boolean,
    val isWeather:Boolean,
    val isLeft:Boolean,
    val isRight:Boolean,
    val isCityUp:Boolean,
    val isTempUp:Boolean,
    val isTempSideBig:Boolean,
    val isBackgroundChangeable:Boolean,
    val weatherColor:String,
    val weatherFont:String,
    val thumbnail: Int,
    val widgetBgImage: Int,
    val imageWidth: Int
)
