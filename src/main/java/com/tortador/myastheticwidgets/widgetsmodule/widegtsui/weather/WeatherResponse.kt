/*
 * Top-level weather reply: a list of conditions plus the main temperature block.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

data class WeatherResponse(val weather: List<Weather>, val main: Main)
