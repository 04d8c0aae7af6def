package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import android.content.Context
import android.graphics.BitmapShader
import android.widget.GridView
import android.widget.TextView
import com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter.CalendarAdapter
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Fills a calendar preview: the date, weekday and "month year" texts, and the month grid (blank
 * cells up to the locale's first weekday, then the days) drawn by CalendarAdapter.
 */
class DateTimeCalendarUtil(
    private val context: Context,
    private val monthTextView: TextView,
    private val dayTextView: TextView,
    private val dateTextView: TextView,
    private val gridItem: GridView,
    private val tileColor: String?,
    private val gridTextColor: String,
    private val monthTextColor: String,
    private val pattern: BitmapShader?
) {
    lateinit var calendarAdapter: CalendarAdapter

    fun calendarSetup() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val date = calendar.get(Calendar.DATE)
        val dayName = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
        val monthName = DateFormatSymbols().months[month]

        // This moves calendar to day 1, so the values above must be read before this line.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Blank cells before day 1 depend on the locale's first weekday, as in DateTimeDigitalUtil.
        val blankDays = (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7
        val calendarList = mutableListOf<String>()
        for (i in 1..blankDays) {
            calendarList.add("")
        }
        for (i in 1..totalDaysInMonth) {
            calendarList.add(i.toString())
        }

        dateTextView.setText(date.toString())
        dayTextView.setText(dayName)
        monthTextView.setText("$monthName $year")

        calendarAdapter = CalendarAdapter(context, calendarList, tileColor, gridTextColor, monthTextColor, pattern)
        gridItem.adapter = calendarAdapter
    }
}
