package com.tortador.myastheticwidgets

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Host side: Robolectric's widget manager leaves partial updates out. As a launcher does, this
 * applies the given views onto the widget's current views, keeping what they do not set.
 */
@Implements(AppWidgetManager::class)
class ShadowPartialAppWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        getViewFor(appWidgetId)?.let { views.reapply(RuntimeEnvironment.getApplication(), it) }
    }
}
