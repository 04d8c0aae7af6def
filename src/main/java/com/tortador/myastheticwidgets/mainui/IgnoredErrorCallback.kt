/*
 * Error callback that discards any Throwable it receives, so failures pass silently.
 */
package com.tortador.myastheticwidgets.mainui

internal object IgnoredErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
