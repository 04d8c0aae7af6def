/*
 * Robolectric tests that place clock and quote widgets through the shadowed AppWidgetManager after
 * writing their settings into MySharedPreferences, then inspect the views the host would show.
 * Each test writes preferences before createWidget, so they are in place when the provider first
 * updates. It then polls with await, which idles the main looper until the provider's asynchronous
 * draw has landed. The checks cover tint filters, bitmap pixels, and which theme group is visible.
 * They also cover layout at minimum width, and the periodic ticks from ClockUpdateService and the
 * minute alarm, which stop once the provider receives the disabled action.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.ClockUpdateService
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme.CustomizedSmallAnalogClockWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.DigitalAnalogLeftLargeThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.DigitalAnalogLeftMediumThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme.DigitalAnalogLeftSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme.DigitalRectangleCenterSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme.DigitalCubeTimeSideSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme.StaticCubeCenterSmallThemeWidget
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme.StaticRectangleCenterLargeThemeWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The clock and quote widgets placed through the widget manager, drawn from the editors' saved settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockAndQuoteWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the widget manager: createWidget binds a provider and runs its update, and
     * getViewFor returns the view inflated from what the provider last sent.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val prefs = MySharedPreferences(app)
    /**
     * The colour looked for in text bitmaps; it matches the "#FFFF0000" text colour written by
     * several tests.
     */
    private val red = Color.RED

    // The providers draw on IO threads and post to the main thread: idle the looper until it shows.
    private fun <T> await(what: () -> T?): T {
        // Up to 1000 rounds of idle, check and 10 ms sleep, so about ten seconds before failing.
        // The looper is idled before each check so that posted draws have run.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // repeat is inline, so this return leaves await itself with the first non-null result.
            what()?.let { return it }
            Thread.sleep(10)
        }
        // fail is typed as a Java void call, so the throw is what lets the compiler see that await
        // never falls off its end.
        fail("the widget never drew it"); throw AssertionError()
    }

    /**
     * Null when the ImageView holds no drawable or one that is not a BitmapDrawable; the providers
     * put text and clock parts into ImageViews as bitmaps.
     */
    private fun image(widgetId: Int, viewId: Int): Bitmap? =
        (widgets.getViewFor(widgetId).findViewById<ImageView>(viewId).drawable as? BitmapDrawable)?.bitmap

    private fun visibility(widgetId: Int, viewId: Int) = widgets.getViewFor(widgetId).findViewById<View>(viewId).visibility

    /**
     * Checks every pixel for an exact match, so anti-aliased edges do not count; at least one
     * fully opaque red pixel must exist.
     */
    private fun Bitmap.hasPixel(color: Int) = (0 until width).any { x -> (0 until height).any { y -> getPixel(x, y) == color } }

    /**
     * SRC_ATOP is the mode ImageView.setColorFilter(int) uses. assertEquals then relies on
     * PorterDuffColorFilter equality by colour and mode.
     */
    private fun tint(color: Int) = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    /**
     * Hands a bare system action straight to onReceive, as the system would deliver it, without
     * going through a broadcast.
     */
    private fun system(provider: AppWidgetProvider, action: String) = provider.onReceive(app, Intent(action))

    @Test
    fun analogCubeDrawsTheDialAndHandsInTheSavedNeedleColour() {
        prefs.analogNeedleColor = "#FF00FF00"
        val id = widgets.createWidget(CustomizedSmallAnalogClockWidget::class.java, R.layout.customized_small_analog_clock_widget)
        val hand = widgets.getViewFor(id).findViewById<ImageView>(R.id.hourHand)
        // await polls until the hour hand has any filter, and that filter must be the green tint
        // from the saved needle colour.
        assertEquals(tint(Color.GREEN), await { hand.colorFilter })
        assertTrue(image(id, R.id.clockFace) != null && image(id, R.id.secondHand) != null)
        assertEquals(View.VISIBLE, visibility(id, R.id.rl_analog))
    }

    @Test
    fun analogDigitalShowsOnlyTheChosenThemeWithTheSavedDialerColour() {
        prefs.visibilityOfWidgetTheme = "analogRectangleLeftTheme"
        prefs.dialerColor = "#FF0000FF"
        val id = widgets.createWidget(DigitalAnalogLeftMediumThemeWidget::class.java, R.layout.digital_analog_left_medium_theme_widget)
        val dial = widgets.getViewFor(id).findViewById<ImageView>(R.id.clockFace_left_side)
        assertEquals(tint(Color.BLUE), await { dial.colorFilter })
        assertEquals(View.VISIBLE, visibility(id, R.id.rl_analog_left_side))
        // The medium layout holds both analog groups; the theme string picks the left-side group
        // and hides the centred one.
        assertEquals(View.GONE, visibility(id, R.id.rl_analog))
    }

    @Test
    fun analogDigitalBothThemeDrawsTheDialLeftOfTheTextWithinTheWidget() {
        prefs.visibilityOfWidgetTheme = "analogRectangleBothTheme"
        prefs.widgetTextColor = "#FFFFFFFF"
        // Each entry is provider, layout and the dimen used as its minimum width.
        val sizes = listOf(
            Triple(DigitalAnalogLeftSmallThemeWidget::class.java, R.layout.digital_analog_left_small_theme_widget, R.dimen.widget_small_width),
            Triple(DigitalAnalogLeftMediumThemeWidget::class.java, R.layout.digital_analog_left_medium_theme_widget, R.dimen.widget_medium_width),
            Triple(DigitalAnalogLeftLargeThemeWidget::class.java, R.layout.digital_analog_left_large_theme_widget, R.dimen.widget_large_width))
        for ((provider, layout, width) in sizes) {
            val id = widgets.createWidget(provider, layout)
            // Waits until the time bitmap exists, so measuring sees real content rather than an
            // empty ImageView.
            await { image(id, R.id.timeTv) }
            // Laid out at the widget's minimum width, the least room a home screen gives it.
            val root = widgets.getViewFor(id) as ViewGroup
            val px = app.resources.getDimensionPixelSize(width)
            // Both dimensions use the same width value, giving a px-by-px square.
            root.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, px, px)
            // Each rect starts at the view's own size and is shifted by
            // offsetDescendantRectToMyCoords into root coordinates.
            val (dial, text) = listOf(R.id.rl_analog, R.id.cl_digital).map { viewId ->
                val v = root.findViewById<View>(viewId)
                Rect(0, 0, v.width, v.height).also { root.offsetDescendantRectToMyCoords(v, it) }
            }
            // The dial must end at or before the text starts, must not be cut off on the left, and
            // the text must not pass the right edge. The provider name labels any failure.
            assertTrue(provider.simpleName, dial.right <= text.left && dial.left >= 0 && text.right <= px)
        }
    }

    @Test
    fun digitalRectangleWritesTheTimeInTheSavedTextColour() {
        prefs.visibilityOfWidgetTheme = "digitalRectangleCenterTheme"
        prefs.widgetTextColor = "#FFFF0000"
        val id = widgets.createWidget(DigitalRectangleCenterSmallThemeWidget::class.java, R.layout.digital_rectangle_center_small_theme_widget)
        val time = await { image(id, R.id.timeTv) }
        // A red pixel shows that the saved "#FFFF0000" text colour reached the drawn bitmap.
        assertTrue(time.hasPixel(red))
        assertEquals(View.VISIBLE, visibility(id, R.id.cl_digital))
    }

    @Test
    fun digitalCubeUsesTheDayUpThemeAndTintsAChangeableBackground() {
        prefs.visibilityOfWidgetTheme = "digitalCubeDayUpTheme"
        prefs.widgetTextColor = "#FFFF0000"
        prefs.widgetBgColor = "#FF00FF00"
        // With a changeable background the provider tints the background image with widgetBgColor,
        // which is asserted below.
        prefs.isBackgroundChangeable = true
        val id = widgets.createWidget(DigitalCubeTimeSideSmallThemeWidget::class.java, R.layout.digital_cube_time_side_small_theme_widget)
        assertTrue(await { image(id, R.id.timeTv_dayUp) }.hasPixel(red))
        assertEquals(View.VISIBLE, visibility(id, R.id.cl_digital_dayUp))
        val bg = widgets.getViewFor(id).findViewById<ImageView>(R.id.digital_backgroundImage)
        // There is no await here: the tint is expected to be applied in the same update as the
        // time bitmap that was already awaited.
        assertEquals(tint(Color.GREEN), bg.colorFilter)
    }

    @Test
    fun quotesWriteTheSavedQuoteInTheChosenPlaceAndColour() {
        prefs.quoteText = "Less is more"
        prefs.widgetTextColor = "#FFFF0000"
        prefs.visibilityOfWidgetTheme = "staticCubeLeft"
        val cube = widgets.createWidget(StaticCubeCenterSmallThemeWidget::class.java, R.layout.static_cube_center_small_theme_widget)
        assertTrue(await { image(cube, R.id.quoteTv_left) }.hasPixel(red))
        assertEquals(View.VISIBLE, visibility(cube, R.id.cl_quote_left))

        // The same preferences serve both widgets; only the theme changes, and the second widget
        // reads it when it is created.
        prefs.visibilityOfWidgetTheme = "staticRectangleRight"
        val rect = widgets.createWidget(StaticRectangleCenterLargeThemeWidget::class.java, R.layout.static_rectangle_center_large_theme_widget)
        assertTrue(await { image(rect, R.id.quoteTv_right) }.hasPixel(red))
        assertEquals(View.VISIBLE, visibility(rect, R.id.cl_quote_right))
        assertEquals(View.GONE, visibility(rect, R.id.cl_quote))
    }

    @Test
    fun quoteWhoseGalleryPictureIsGoneKeepsItsTemplateBackground() {
        prefs.quoteText = "Less is more"
        prefs.widgetTextColor = "#FFFF0000"
        prefs.visibilityOfWidgetTheme = "staticCubeCenter"
        // Points at a file that is never created, so loading the picture must fail.
        prefs.bgImageUri = File(app.filesDir, "widget_bg_deleted.png").path
        val cube = widgets.createWidget(StaticCubeCenterSmallThemeWidget::class.java, R.layout.static_cube_center_small_theme_widget)
        assertTrue(await { image(cube, R.id.quoteTv) }.hasPixel(red))
        // The layout's own background drawable must remain after the failed load.
        assertTrue(widgets.getViewFor(cube).findViewById<ImageView>(R.id.static_backgroundImage).drawable != null)
    }

    // The time-only updates sent to a provider class (by the clock service or the minute receiver).
    private fun ticksTo(provider: Class<*>) = shadowOf(app).broadcastIntents.count {
        it.component?.className == provider.name && it.getStringExtra("update_mode") == "time_only"
    }

    @Test
    fun secondTickerMovesThePlacedClockUntilItsLastWidgetIsRemoved() {
        prefs.analogNeedleColor = "#FF00FF00"
        val clock = CustomizedSmallAnalogClockWidget::class.java
        val id = widgets.createWidget(clock, R.layout.customized_small_analog_clock_widget)
        // A tinted second hand shows the first full draw has finished.
        await { widgets.getViewFor(id).findViewById<ImageView>(R.id.secondHand).colorFilter }
        // Placing the first widget enabled the provider, which asked for the service: the system starts it.
        val service = Robolectric.buildService(ClockUpdateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        val before = image(id, R.id.secondHand)
        // Advances the main looper clock by one second so the service's scheduled tick runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, ticksTo(clock))
        // A new bitmap instance means the second hand was redrawn.
        assertNotSame(before, image(id, R.id.secondHand))

        system(widgets.getAppWidgetProviderFor(id), AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // Disabling makes the provider start the service again, and this second start command
        // leads the service to stop itself.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three more seconds pass without a tick, so the count stays at the one from before.
        assertEquals(1, ticksTo(clock))
    }

    @Test
    fun minuteAlarmRedrawsTheDigitalCubeUntilItsLastWidgetIsRemoved() {
        prefs.visibilityOfWidgetTheme = "digitalCubeTimeSideBigTheme"
        prefs.widgetTextColor = "#FFFFFFFF"
        val cube = DigitalCubeTimeSideSmallThemeWidget::class.java
        val id = widgets.createWidget(cube, R.layout.digital_cube_time_side_small_theme_widget)
        val before = await { image(id, R.id.timeTv) }
        // Placing it enabled the provider, which scheduled its minute alarm.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single() fails unless exactly one alarm is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(60_000L, alarm.interval)
        // The first one falls on the turn of the next minute.
        assertEquals(0L, alarm.triggerAtTime % 60_000L)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // The host shows the views stored for the widget, as after a launcher restart: the tick
        // keeps the theme's text group that the full update showed.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        // Firing the PendingIntent delivers the minute broadcast that the provider turns into a
        // time-only redraw.
        alarm.operation!!.send()
        // takeIf yields null while the old bitmap is still shown, so await keeps polling until a
        // different instance appears.
        assertNotSame(before, await { image(id, R.id.timeTv)?.takeIf { it !== before } })
        assertEquals(1, ticksTo(cube))
        assertEquals(View.VISIBLE, visibility(id, R.id.cl_digital))

        system(widgets.getAppWidgetProviderFor(id), AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // The disabled action cancels the minute alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
