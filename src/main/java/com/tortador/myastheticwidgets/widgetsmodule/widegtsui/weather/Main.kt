/*
 * Holds the temperature value read from a weather response's main object.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather

data class Main(val temp: Double)
