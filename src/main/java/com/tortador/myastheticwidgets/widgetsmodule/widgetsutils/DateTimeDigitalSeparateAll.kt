package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import android.content.Context
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Writes today's day of the month, weekday, month and year each into its own view; the views
 * passed as null are skipped.
 */
class DateTimeDigitalSeparateAll(
    private val context: Context,
    private val dateTv: TextView,
    private val dayTv: TextView?,
    private val monthTv: TextView,
    private val yearTv: TextView?
) {
    fun calendarSetup() {
        val calendar = Calendar.getInstance()
        // weekdays is indexed by Calendar.DAY_OF_WEEK (Sunday = 1), months by the zero-based MONTH.
        val dayName = DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
        val monthName = DateFormatSymbols().months[calendar.get(Calendar.MONTH)]

        dateTv.setText(calendar.get(Calendar.DATE).toString())
        dayTv?.setText(dayName)
        monthTv.setText(monthName)
        yearTv?.setText(calendar.get(Calendar.YEAR).toString())
    }
}
