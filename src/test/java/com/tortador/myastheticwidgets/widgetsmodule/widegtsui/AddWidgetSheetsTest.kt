/*
 * Checks each family of add-widget bottom sheets the same way. Each sheet is built from one
 * 400x200 capture and must show a three-page pager with an indicator. The indicator must follow
 * the page chosen. On every page the dial and hand views must be empty, and the capture must fit
 * within its view. Tapping Next must then pin exactly one widget of that page's provider and close
 * the sheet. All ten cases pin different providers, so each pinned-id count starts from zero.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rd.PageIndicatorView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarcubetheme.CalendarCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme.CalendarRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme.AnalogCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme.CustomizedSmallAnalogClockWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.AnalogRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.DigitalAnalogLeftMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeTimeSideSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeSmallCityUpThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme.WeatherCubeThemeBottomSheet
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleCenterMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme.WeatherRectangleThemeBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddWidgetSheetsTest {

    @Test
    fun nextOnAPageRequestsPinningOfThatSizesProvider() {
        // The activity is only built, not created; it serves as the sheets' context and parent for
        // their dialogs.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // Gives the sheets' Material views the app theme to inflate against.
        activity.setTheme(R.style.Theme_MyAstheticWidgets)
        val manager = AppWidgetManager.getInstance(activity)
        // Without pin support, Robolectric's manager would pin nothing and the count below would
        // be 0.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // A rectangle template's capture: twice as wide as high.
        val b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        // Each sheet family, the page chosen, and the provider that page must pin.
        val cases = listOf<Triple<() -> Unit, Int, Class<*>>>(
            Triple({ AnalogCubeThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 0, CustomizedSmallAnalogClockWidget::class.java),
            Triple({ AnalogRectangleThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 1, DigitalAnalogLeftMediumThemeWidget::class.java),
            Triple({ DigitalRectangleThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 2, DigitalRectangleCenterLargeThemeWidget::class.java),
            Triple({ DigitalCubeThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 0, DigitalCubeTimeSideSmallThemeWidget::class.java),
            Triple({ StaticCubeCenterThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 1, StaticCubeCenterMediumThemeWidget::class.java),
            Triple({ StaticRectangleCenterThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 2, StaticRectangleCenterLargeThemeWidget::class.java),
            Triple({ WeatherCubeThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 0, WeatherCubeSmallCityUpThemeWidget::class.java),
            Triple({ WeatherRectangleThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 1, WeatherRectangleCenterMediumThemeWidget::class.java),
            Triple({ CalendarCubeThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 1, CalendarCubeMediumThemeWidget::class.java),
            Triple({ CalendarRectangleThemeBottomSheet(activity, b, b, b, 0, 0, "font1", "#FFFFFF", "#000000").showAnalogClockBottomSheet() }, 2, CalendarRectangleLargeThemeWidget::class.java),
        )
        // Each case shows its sheet, moves to its page, checks the pages, then taps Next.
        for ((show, page, provider) in cases) {
            show()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val pager = sheet.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
            val indicator = sheet.findViewById<PageIndicatorView>(R.id.indicator)!!
            // Each sheet offers three sizes, so the pages tested are 0, 1 and 2.
            assertEquals(3, pager.adapter!!.count)
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            // The provider's simple name is the failure message, so a failing case names itself.
            assertEquals(provider.simpleName, page, indicator.selection)
            // A page shows only the captured widget, whole: its own dial and hands draw nothing.
            for (p in pager.children) {
                for (v in listOf(R.id.clockFace, R.id.hourHand, R.id.minuteHand)) {
                    assertNull(provider.simpleName, p.findViewById<ImageView>(v).drawable)
                }
                val capture = p.findViewById<ImageView>(R.id.analog_backgroundImage)
                // The drawable's bounds, mapped through the image matrix, give where the capture
                // is drawn within its view. That rectangle must lie inside the view's own bounds.
                val shown = RectF(capture.drawable.bounds).also { capture.imageMatrix.mapRect(it) }
                assertTrue(provider.simpleName, capture.width > 0 &&
                    RectF(0f, 0f, capture.width.toFloat(), capture.height.toFloat()).contains(shown))
            }
            sheet.findViewById<android.view.View>(R.id.nextButton)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Pinned ids are read per provider component, so a pin for another size would leave
            // this count at 0.
            val pinned = manager.getAppWidgetIds(ComponentName(activity, provider))
            assertEquals(provider.simpleName, 1, pinned.size)
            // Next must also close the sheet.
            assertEquals(false, sheet.isShowing)
        }
    }
}
