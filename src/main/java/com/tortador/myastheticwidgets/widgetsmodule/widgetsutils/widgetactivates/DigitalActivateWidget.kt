/*
 * Asks the launcher to add a widget of the supplied provider class, with a broadcast to that class
 * as the success callback; the method returns nothing either way.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class DigitalActivateWidget {
    private var context: Context

    constructor(context: Context) {
        this.context = context
    }

    fun digitalActivateWidget(clas: Class<*>) {

        val myIntent = Intent(context, clas)
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myProvider = ComponentName(context, clas)
        // The nested checks skip the request entirely on API below 26 or when pinning is
        // unsupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // SDK 31+ must state mutability, hence FLAG_IMMUTABLE there and
                // FLAG_UPDATE_CURRENT on SDK 26 to 30.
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
