/*
 * Drives AnalogEditorActivity under Robolectric the way the main screen's analog row opens it.
 * Each test first stores the kind and position in preferences and in the intent extras, then lets
 * the activity set itself up. It checks that the chosen template's drawables and layout are
 * applied, and that swatch taps write preferences and tint the preview. The last step is Add
 * widget followed by Next, which must pin exactly one widget of the expected provider. Assertions
 * read the same preferences the activity writes, through a MySharedPreferences built on the same
 * application.
 */
package com.tortador.myastheticwidgets.mainui

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme.CustomizedSmallAnalogClockWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.DigitalAnalogLeftSmallThemeWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnalogEditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MySharedPreferences(app)

    // Opened as MainActivity's analog row opens a template.
    private fun open(position: Int): AnalogEditorActivity {
        // These values are written before the activity is built, because setup() runs onCreate
        // straight away and must already find them.
        prefs.setFromWidgets("analog")
        prefs.setWidgetPosition(position)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric's AppWidgetManager reports pinning as unsupported unless told otherwise, and
        // then addWidget would find no pinned ids.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val intent = Intent(app, AnalogEditorActivity::class.java)
            .putExtra("widget", "analog")
            .putExtra("widgetPosition", position)
        // setup() runs the activity through create, start, resume and visible, so the binding and
        // its lists are ready when the test reads them.
        return Robolectric.buildActivity(AnalogEditorActivity::class.java, intent).setup().get()
    }

    // Add widget, then Next on the sheet's first (small) page: the ids pinned for provider.
    private fun addWidget(activity: AnalogEditorActivity, provider: Class<*>): IntArray {
        activity.binding.btnAddWidget.performClick()
        // Runs queued main-looper work so the size sheet is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws ClassCastException if the latest dialog is not the size sheet.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.nextButton)!!.performClick()
        // Ids are counted per provider component, so a pin of a different size's provider does not
        // count here.
        return AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, provider))
    }

    @Test
    fun cubeTemplateTakesDialAndNeedleColoursAndPinsTheCubeWidget() {
        val activity = open(0) // template 1: analog cube with its own dial and hands
        // Opening template 1 stores its own dial and hand drawables in preferences.
        assertEquals(R.drawable.dial_15, prefs.analogDialer)
        assertEquals(R.drawable.hour_15, prefs.analogHourHand)
        assertEquals(R.drawable.minut_15, prefs.analogMinuteHand)
        assertEquals(View.VISIBLE, activity.binding.clAnalog.visibility)

        // Third swatch is blue, fourth red (EditorLists.colorList).
        activity.binding.rvDialer.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.colorView).performClick()
        // The needle list takes the tap on the whole row, while the dialer list above takes it on
        // the row's inner colorView.
        activity.binding.rvNeedle.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Colours are stored as #AARRGGBB text: opaque blue 0xFF0000FF becomes "#FF0000FF".
        assertEquals("#FF0000FF", prefs.dialerColor)
        assertEquals("#FFFF0000", prefs.analogNeedleColor)
        // PorterDuffColorFilter equality compares colour and mode, so this proves the dial is
        // tinted blue with SRC_ATOP.
        assertEquals(PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), activity.binding.clockFace.colorFilter)
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), activity.binding.minuteHand.colorFilter)

        activity.binding.imgNeedleRemove.performClick()
        // Removing the needle colour stores the literal text "null", which is also the unset
        // value, and the hands lose their filter.
        assertEquals("null", prefs.analogNeedleColor)
        assertNull(activity.binding.hourHand.colorFilter)

        assertEquals(1, addWidget(activity, CustomizedSmallAnalogClockWidget::class.java).size)
    }

    @Test
    fun analogDigitalTemplateWritesBothThemeAndPinsTheRectangleWidget() {
        val activity = open(2) // template 3: analog + digital rectangle
        assertEquals(View.VISIBLE, activity.binding.clBothMainAnalogLeft.visibility)
        assertEquals(1, addWidget(activity, DigitalAnalogLeftSmallThemeWidget::class.java).size)
        // The theme name is only checked after the widget is added.
        assertEquals("analogRectangleBothTheme", prefs.visibilityOfWidgetTheme)
    }
}
