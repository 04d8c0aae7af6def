/*
 * After a 100 ms pause, redraws the editor and hides the spinner in favour of the add-widget
 * button; it touches views, so it needs the main thread.
 */
package com.tortador.myastheticwidgets.mainui

import android.view.View
import kotlinx.coroutines.delay

internal class WeatherRetryRefreshTask(
    private val activity: WeatherEditorActivity,
) {
    suspend fun refresh() {
        delay(100)
        activity.upDateUiWithThem()
        activity.binding.progressCircular.visibility = View.GONE
        activity.binding.btnAddWidget.visibility = View.VISIBLE
    }
}
