/*
 * Asks the home-screen launcher to pin a new widget whose provider is the class passed in,
 * registering a broadcast to that same class as the success callback; nothing is returned.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class AnalogActivateWidget {
    private var context: Context

    constructor(context: Context) {
        this.context = context
    }

    fun analogActivateWidget(clas: Class<*>) {

        val myIntent = Intent(context, clas)
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myProvider = ComponentName(context, clas)
        // Below API 26, or when the launcher cannot pin widgets, the call silently does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // API 31 and later demand an explicit mutability flag, so SDK 33 gets
                // FLAG_IMMUTABLE while SDK 28 gets FLAG_UPDATE_CURRENT.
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
