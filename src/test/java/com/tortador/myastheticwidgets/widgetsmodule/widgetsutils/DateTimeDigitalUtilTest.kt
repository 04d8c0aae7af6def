package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DateFormatSymbols
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateTimeDigitalUtilTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun setUp(isFromBig: Boolean): Triple<TextView, TextView, TextView> {
        val views = Triple(TextView(context), TextView(context), TextView(context))
        DateTimeDigitalUtil(context, views.first, views.second, views.third, isFromBig).calendarSetup()
        shadowOf(Looper.getMainLooper()).idle()
        return views
    }

    @Test
    fun writesTimeOnOneLineOrThreeAndTheWeekday() {
        val (time, _, day) = setUp(isFromBig = false)
        assertTrue(time.text.toString(), Regex("\\d\\d:\\d\\d (AM|PM)").matches(time.text))
        val weekday = DateFormatSymbols().weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)]
        assertEquals("$weekday,", day.text.toString())

        val (bigTime, _, _) = setUp(isFromBig = true)
        assertTrue(bigTime.text.toString(), Regex("\\d\\d\n\\d\\d\n(AM|PM)").matches(bigTime.text))
    }

    @Test
    fun clockStopsOnceItsScreenIsClosed() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val views = List(3) { TextView(screen.get()) }
        screen.get().setContentView(LinearLayout(screen.get()).apply { views.forEach(::addView) })
        DateTimeDigitalUtil(screen.get(), views[0], views[1], views[2], false).calendarSetup()
        val looper = shadowOf(Looper.getMainLooper())
        views[0].text = "open"
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(views[0].text != "open")
        screen.pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(2))

        views[0].text = "closed"
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals("closed", views[0].text.toString())
    }
}
