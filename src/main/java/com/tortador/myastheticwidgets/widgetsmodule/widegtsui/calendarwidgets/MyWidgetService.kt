package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets

import android.content.Intent
import android.widget.RemoteViewsService
import com.gardazo.keyboardthemes.coolfontsapp.iconchanger.widget.tortador.myapplication.widgetsmodule.widgetsui.calendar.MyRemoteViewsFactory

/**
 * Serves the calendar widgets' month grid: the dates and colours come in the intent given to
 * setRemoteAdapter, and MyRemoteViewsFactory builds one cell per date.
 */
class MyWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return MyRemoteViewsFactory(applicationContext, intent)
    }
}
