/*
 * Requests that the launcher pin a widget for the given provider class, passing a broadcast aimed
 * at that class to fire once the user accepts; callers get no return value.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class CalendarActivateWidget {
    private var context: Context

    constructor(context: Context) {
        this.context = context
    }

    fun calendarActivateWidget(clas: Class<*>) {

        val myIntent = Intent(context, clas)
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myProvider = ComponentName(context, clas)
        // Pinning needs API 26 and launcher support; otherwise the method returns having requested
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // From API 31 a mutability flag is mandatory: SDK 31 takes FLAG_IMMUTABLE, SDK 29
                // takes FLAG_UPDATE_CURRENT.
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
