/*
 * Keeps two mutable integers shared across the whole process, both zero until assigned.
 */
package com.tortador.myastheticwidgets.utils

class MyValues {
    companion object {
        var minRequiredVersion = 0
        var currentVersion = 0
    }
}
