/*
 * Asks the launcher to pin a widget of the provider class supplied, with a broadcast to that class
 * sent on success; the method reports nothing back.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class WeatherActivateWidget {
    private var context: Context

    constructor(context: Context) {
        this.context = context
    }

    fun weatherActivateWidget(clas: Class<*>) {

        val myIntent = Intent(context, clas)
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myProvider = ComponentName(context, clas)
        // Requests happen only on API 26+ with launcher pinning support; otherwise the call is a
        // no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // SDK 31+ must declare mutability, so SDK 34 gets FLAG_IMMUTABLE and SDK 30 gets
                // FLAG_UPDATE_CURRENT.
                val flag: Int =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                appWidgetManager.requestPinAppWidget(
                    myProvider, null, PendingIntent.getBroadcast(
                        context, 0, myIntent, flag
                    )
                )
            }
        }
    }
}
