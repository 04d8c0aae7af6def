package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import android.widget.GridView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import java.util.TimeZone

/**
 * The previews read today from Calendar.getInstance(), which Robolectric does not fake, so today
 * is worked out here independently with java.time under a fixed locale and time zone.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarPreviewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val savedLocale = Locale.getDefault()
    private val savedZone = TimeZone.getDefault()

    @Before fun zone() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() { Locale.setDefault(savedLocale); TimeZone.setDefault(savedZone) }

    private fun text(pattern: String, locale: Locale) =
        LocalDate.now(ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern(pattern, locale))

    @Test fun monthGridStartsOnTheLocalesFirstWeekdayAndHoldsEveryDay() {
        for (locale in listOf(Locale.US, Locale.GERMANY)) {
            Locale.setDefault(locale)
            val month = TextView(context); val day = TextView(context); val date = TextView(context)
            val grid = GridView(context)
            DateTimeCalendarUtil(context, month, day, date, grid, "#FF0000", "#000000", "#000000", null).calendarSetup()

            val today = LocalDate.now(ZoneId.of("UTC"))
            val first = today.withDayOfMonth(1).dayOfWeek
            val blanks = (first.value - WeekFields.of(locale).firstDayOfWeek.value + 7) % 7
            val cells = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as String }
            assertEquals(List(blanks) { "" } + (1..today.lengthOfMonth()).map { "$it" }, cells)
            assertEquals("${today.dayOfMonth}", date.text.toString())
            assertEquals(text("EEEE", locale), day.text.toString())
            assertEquals(text("MMMM yyyy", locale), month.text.toString())
        }
    }

    @Test fun separateDateViewsGetDayWeekdayMonthAndYearSkippingAbsentOnes() {
        Locale.setDefault(Locale.US)
        val views = List(4) { TextView(context) }
        DateTimeDigitalSeparateAll(context, views[0], views[1], views[2], views[3]).calendarSetup()
        assertEquals(listOf(text("d", Locale.US), text("EEEE", Locale.US), text("MMMM", Locale.US), text("yyyy", Locale.US)),
            views.map { it.text.toString() })

        val date = TextView(context); val month = TextView(context)
        DateTimeDigitalSeparateAll(context, date, null, month, null).calendarSetup()
        assertEquals(text("d MMMM", Locale.US), "${date.text} ${month.text}")
    }
}
