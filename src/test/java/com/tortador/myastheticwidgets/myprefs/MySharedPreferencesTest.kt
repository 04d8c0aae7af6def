/*
 * Checks that MySharedPreferences' property accessors and its get/set functions share the same
 * keys. A value written one way must read back the other way. Unset strings read as the text
 * "null".
 */
package com.tortador.myastheticwidgets.myprefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MySharedPreferencesTest {
    private val prefs = MySharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun propertyAndFunctionFormsShareKeysAndDefaults() {
        // Unset values read the "null" text the editors and widgets test for.
        assertEquals("null", prefs.analogNeedleColor)
        assertEquals("null", prefs.widgetTextColor)

        // Editors write analogNeedlesColor, widgets read analogNeedleColor: one key.
        prefs.analogNeedlesColor = "#FF0000"
        assertEquals("#FF0000", prefs.getAnalogNeedleColor())
        assertEquals("#FF0000", prefs.analogNeedleColor)

        prefs.setWidgetTextColor("#00FF00")
        assertEquals("#00FF00", prefs.widgetTextColor)
        prefs.widgetTextSize = 1.5f
        // Zero tolerance: the float written must come back exactly.
        assertEquals(1.5f, prefs.getWidgetTextSize(), 0f)
        prefs.isNotificationDenied = true
        assertEquals(true, prefs.isNotificationDenied())
    }
}
