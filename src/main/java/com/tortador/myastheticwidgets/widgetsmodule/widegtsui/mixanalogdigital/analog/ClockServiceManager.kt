package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.content.ContextCompat

/**
 * Starts and stops the second ticks of the clock providers. Each provider class registers itself
 * with ClockUpdateService on its first instance and leaves on its last; the service stops when no
 * class is left.
 */
object ClockServiceManager {

    fun startWidgetUpdate(context: Context, widgetClass: Class<*>, updateInterval: Long, updateMode: String) {
        val intent = Intent(context, ClockUpdateService::class.java).apply {
            putExtra(ClockUpdateService.EXTRA_WIDGET_CLASS, widgetClass.name)
            putExtra(ClockUpdateService.EXTRA_UPDATE_INTERVAL, updateInterval)
            putExtra(ClockUpdateService.EXTRA_UPDATE_MODE, updateMode)
        }
        try {
            // The service runs in the foreground (it keeps ticking while the app is closed).
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            Log.w("ClockServiceManager", "Could not start clock updates: ${e.message}")
        }
    }

    fun stopWidgetUpdate(context: Context, widgetClass: Class<*>) {
        val intent = Intent(context, ClockUpdateService::class.java).apply {
            action = ClockUpdateService.ACTION_REMOVE_WIDGET
            putExtra(ClockUpdateService.EXTRA_WIDGET_CLASS, widgetClass.name)
        }
        try {
            context.startService(intent)
        } catch (e: Exception) {
            Log.w("ClockServiceManager", "Could not stop clock updates: ${e.message}")
        }
    }
}
