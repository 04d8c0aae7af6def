package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.adaptersutils

import java.util.Calendar
import java.util.GregorianCalendar

object CalendarUtils {

    /**
     * month is zero-based (January = 0), as GregorianCalendar expects.
     */
    fun getMonthGrid(year: Int, month: Int): List<String> {
        val daysInMonth = mutableListOf<String>()
        val calendar = GregorianCalendar(year, month, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Add empty strings for blank days at the start of the month
        for (i in 1 until firstDayOfWeek) {
            daysInMonth.add("")
        }

        // Add the days of the month
        for (i in 1..totalDaysInMonth) {
            daysInMonth.add(i.toString())
        }

        return daysInMonth
    }
}
