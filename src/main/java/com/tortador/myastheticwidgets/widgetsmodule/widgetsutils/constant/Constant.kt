/*
 * Holds shared constants: a splash timeout and two integer request codes.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.constant

object Constant {
    const val SPLASH_TIME_OUT:Long = 1000
    const val REQUEST_CODE_MAP_PERMISSION: Int = 101
    const val REQUEST_ENABLE_GPS = 102
}
