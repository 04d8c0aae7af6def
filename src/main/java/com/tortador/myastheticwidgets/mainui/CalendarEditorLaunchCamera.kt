/*
 * Starts the calendar editor's cameraLauncher with the given camera intent.
 */
package com.tortador.myastheticwidgets.mainui

import android.content.Intent

fun CalendarEditorActivity.launchCamera(cameraIntent: Intent?) {
    cameraLauncher.launch(cameraIntent)
}
