package com.tortador.myastheticwidgets.widgetsmodule.widgetupdaterreceiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * The one minute scheduler of the widget providers: each provider class gets its own repeating
 * alarm, and at the turn of every minute this receiver sends that class a time-only update
 * broadcast.
 */
class WidgetNotification : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val widgetClass = intent.getStringExtra(EXTRA_WIDGET_CLASS) ?: return
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setClassName(context, widgetClass)
            .putExtra(EXTRA_UPDATE_MODE, UPDATE_MODE_TIME_ONLY)
        context.sendBroadcast(update)
    }

    companion object {
        private const val EXTRA_WIDGET_CLASS = "widget_class"
        private const val EXTRA_UPDATE_MODE = "update_mode"
        private const val UPDATE_MODE_TIME_ONLY = "time_only"
        private const val INTERVAL = 60_000L

        fun scheduleWidgetUpdate(context: Context, widgetClass: Class<*>) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = pendingIntent(context, widgetClass)
            am.cancel(pendingIntent)
            // First at the start of the next whole minute, so the shown minute turns on time.
            val nextMinute = (System.currentTimeMillis() / INTERVAL + 1) * INTERVAL
            am.setRepeating(AlarmManager.RTC, nextMinute, INTERVAL, pendingIntent)
            Log.i("WidgetNotification", "Minute updates scheduled for ${widgetClass.simpleName}")
        }

        fun clearWidgetUpdate(context: Context, widgetClass: Class<*>) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(pendingIntent(context, widgetClass))
            Log.i("WidgetNotification", "Minute updates cleared for ${widgetClass.simpleName}")
        }

        // One alarm per provider class: the request code and the extra both come from its name.
        private fun pendingIntent(context: Context, widgetClass: Class<*>): PendingIntent {
            val intent = Intent(context, WidgetNotification::class.java)
                .putExtra(EXTRA_WIDGET_CLASS, widgetClass.name)
            return PendingIntent.getBroadcast(
                context, widgetClass.name.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
