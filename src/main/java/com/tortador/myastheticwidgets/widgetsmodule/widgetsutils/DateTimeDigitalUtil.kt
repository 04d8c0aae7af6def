package com.tortador.myastheticwidgets.widgetsmodule.widgetsutils

import android.content.Context
import android.os.Handler
import android.widget.TextView
import com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter.CalendarAdapter
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Builds a month grid and starts a once-a-second clock that writes into timeTv, dateTv and dayTv.
 */
class DateTimeDigitalUtil (
    private val  context: Context,private var timeTv: TextView,  private  var dateTv: TextView, private  var dayTv: TextView ,private val isFromBig:Boolean) {
    private lateinit var calendar: Calendar
    /**
     * Handler() binds to the Looper of the thread that builds this object, so build it on the main
     * thread for the TextView updates to be legal.
     */
    private  val handler = Handler()
    private var year by Delegates.notNull<Int>()
    private var month by Delegates.notNull<Int>()
    private var currentDayOfWeek by Delegates.notNull<Int>()
    private var date by Delegates.notNull<Int>()
    private lateinit var currentDateTime: Date
    private  lateinit var updateTimeRunnable :Runnable
    private lateinit var dayName: String
    lateinit var calendarAdapter:CalendarAdapter

    fun  calendarSetup(){
        calendar = Calendar.getInstance()
        currentDateTime = calendar.time
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        date  =calendar.get(Calendar.DATE)
        // DateFormatSymbols weekday arrays are indexed by Calendar.DAY_OF_WEEK (Sunday = 1), so
        // index 0 is never read here.
        dayName = DateFormatSymbols().weekdays[currentDayOfWeek]
        println("Day of the week: $dayName")
        val monthName = DateFormatSymbols().months[month]
        val daysOfWeek = DateFormatSymbols().shortWeekdays
        val daysOfWeekList = mutableListOf<String>()
        // Starting at 2 leaves out index 0 and Sunday (1).
        for (i in 2 until daysOfWeek.size) {
            daysOfWeekList.add(daysOfWeek[i])
        }
        // This moves calendar to day 1, so date, dayName and currentDateTime must be read before
        // this line.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Blank cells before day 1 depend on the locale's first weekday. A month starting on
        // Wednesday (4) gets 3 blanks with Sunday first (1) and 2 with Monday first (2). The +7
        // keeps it non-negative: (1 - 2 + 7) % 7 = 6.
        val blankDays = (firstDayOfWeek - calendar.firstDayOfWeek + 7) % 7
        val calendarList = mutableListOf<String>()

        // Add empty strings for blank days at the start of the month
        for (i in 1..blankDays) {
            calendarList.add("")
        }

        // Add the days of the month
        for (i in 1..totalDaysInMonth) {
            calendarList.add(i.toString())
        }

        dateTv.setText("$date $monthName $year")
        dayTv.setText("$dayName,")

        // The runnable posts itself again through timeTv, so it runs every second while timeTv is
        // in a window. Once the screen is closed the next run waits in the detached view's queue.
        updateTimeRunnable = Runnable {
            // Update the current date and time
            val now = Calendar.getInstance()
            currentDateTime = now.time
            dateTv.setText("${now.get(Calendar.DATE)} ${DateFormatSymbols().months[now.get(Calendar.MONTH)]} ${now.get(Calendar.YEAR)}")
            dayTv.setText("${DateFormatSymbols().weekdays[now.get(Calendar.DAY_OF_WEEK)]},")

            // Update the TextView with the formatted date and time
            updateTime()

            timeTv.postDelayed(updateTimeRunnable, 1000) // Update every second
        }

        // Start the initial update
        handler.post(updateTimeRunnable)

    }

    private fun updateTime() {
        if (isFromBig){
             // 12-hour hour, minute and AM/PM, each on its own line, e.g. "09\n05\nPM".
             var sdf = SimpleDateFormat("hh\nmm\na", Locale.getDefault())
            var formattedDateTime = sdf.format(currentDateTime)
            timeTv.setText(formattedDateTime)
        }
        if (!isFromBig){
            var sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            var formattedDateTime = sdf.format(currentDateTime)
            timeTv.setText(formattedDateTime)
        }

    }
    


}
