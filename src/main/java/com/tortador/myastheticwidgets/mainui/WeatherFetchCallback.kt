/*
 * Starts a weather lookup for a city name and, once the lookup reports back through either
 * callback, restores the editor screen on the main thread. Both callbacks run the same steps: wait
 * one second, redraw the UI, hide the progress spinner and show the add-widget button. The spinner
 * stays visible until one of the callbacks fires.
 */
package com.tortador.myastheticwidgets.mainui

import android.view.View
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WeatherFetchCallback(
    private val weatherUpdate: WeatherUpdate,
    private val activity: WeatherEditorActivity,
) : (String) -> Unit {
    override fun invoke(city: String) {
        // The first callback's two arguments are ignored, because both outcomes end the same way.
        weatherUpdate.fetchWeatherByCityWithCallback(city, { _, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                // The one-second pause runs before the UI is redrawn, so the spinner stays up at
                // least that long.
                delay(1000)
                activity.upDateUiWithThem()
                activity.binding.progressCircular.visibility = View.GONE
                activity.binding.btnAddWidget.visibility = View.VISIBLE
            }
        }, {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                activity.upDateUiWithThem()
                activity.binding.progressCircular.visibility = View.GONE
                activity.binding.btnAddWidget.visibility = View.VISIBLE
            }
        })
    }
}
