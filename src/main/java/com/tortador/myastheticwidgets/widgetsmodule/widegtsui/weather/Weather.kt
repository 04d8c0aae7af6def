/*
 * Holds one weather condition's text description from a weather response.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

data class Weather(val description: String)
