/*
 * Holds a camera Intent and, when start is called, hands it to the activity's camera launcher.
 */
package com.tortador.myastheticwidgets.mainui

import android.content.Intent

internal class WeatherCameraLaunchTask(
    private val activity: WeatherEditorActivity,
    private val cameraIntent: Intent,
) {
    suspend fun start() {
        activity.cameraLauncher.launch(cameraIntent)
    }
}
