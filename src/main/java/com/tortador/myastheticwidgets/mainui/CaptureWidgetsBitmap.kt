/*
 * Waits 100 ms without blocking the thread, then renders binding.clWidgets into captureBitmap.
 */
package com.tortador.myastheticwidgets.mainui

import kotlinx.coroutines.delay

suspend fun AnalogEditorActivity.captureWidgetsBitmap() {
    delay(100)
    captureBitmap = captureLayoutAsBitmap(binding.clWidgets)
}
