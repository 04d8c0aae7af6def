package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.adaptersutils.CalendarUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarUtilsTest {
    @Test
    fun monthGridStartsWithBlanksUpToTheFirstWeekday() {
        // December 2026 starts on a Tuesday: Sunday and Monday are blank.
        val december = CalendarUtils.getMonthGrid(2026, 11)
        assertEquals(listOf("", "", "1"), december.take(3))
        assertEquals(2 + 31, december.size)
        // February 2026 starts on a Sunday and has 28 days (month is zero-based).
        val february = CalendarUtils.getMonthGrid(2026, 1)
        assertEquals("1", february.first())
        assertEquals("28", february.last())
        assertEquals(28, february.size)
    }
}
