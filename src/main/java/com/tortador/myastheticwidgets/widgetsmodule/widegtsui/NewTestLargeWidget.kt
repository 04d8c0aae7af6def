/*
 * Fills the text view of the large test widget layout with a fixed string resource and pushes the
 * result to one widget id that the caller supplies.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import com.tortador.myastheticwidgets.R

fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    // Construct the RemoteViews object
    val widgetText = context.getString(R.string.appwidget_text)
    val views = RemoteViews(context.packageName, R.layout.new_test_large_widget)
    views.setTextViewText(R.id.appwidget_text, widgetText)

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
