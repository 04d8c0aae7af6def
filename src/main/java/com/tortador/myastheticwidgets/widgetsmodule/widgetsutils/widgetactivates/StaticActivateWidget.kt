/*
 * Requests a pinned widget of the given provider class from the launcher, registering a broadcast
 * back to that class as the success callback; no result reaches the caller.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class StaticActivateWidget {

    private var context: Context
    var wallid = ""
    var catid = ""


    constructor(context: Context) {
        this.context = context

    }

    fun staticActivateWidget(clas: Class<*>) {

        val myIntent = Intent(context, clas)
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myProvider = ComponentName(context, clas)
        // On API below 26, or if the launcher refuses pin requests, nothing is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // API 31 and newer require a mutability flag, giving FLAG_IMMUTABLE on SDK 32 and
                // FLAG_UPDATE_CURRENT on SDK 27.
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
