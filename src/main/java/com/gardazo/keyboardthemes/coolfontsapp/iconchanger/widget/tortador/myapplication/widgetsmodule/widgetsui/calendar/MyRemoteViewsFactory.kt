/*
 * Supplies the cells of a calendar grid shown in a home screen widget, one cell per day label
 * passed in the launching intent. Colour strings from the intent are parsed once at construction
 * into colour ints, with black as the fallback. The index of today's label is also found once at
 * construction. getViewAt then colours each cell and marks the cell at that index as the current
 * day. Because onDataSetChanged does nothing, the labels, colours and today's index stay as built
 * until the factory is created again.
 */
package com.gardazo.keyboardthemes.coolfontsapp.iconchanger.widget.tortador.myapplication.widgetsmodule.widgetsui.calendar

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Shader
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import com.tortador.myastheticwidgets.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MyRemoteViewsFactory(private val context: Context, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    /**
     * Day labels for the grid. A missing extra gives an empty list, so getCount returns 0 and no
     * cells are built.
     */
    private var dates: List<String> = intent.getStringArrayListExtra("dates") ?: emptyList()
    private var calendarTextColor = intent.getStringExtra("calendarDaysColor")?:"#000000"
    /**
     * Reads 0 when the intent has no such extra.
     */
    private var shaderColor = intent.getIntExtra("shaderColor",0)
    private var calendarColor = intent.getStringExtra("calendarColor")?:"#000000"
    /**
     * Read from the "calendarYearColor" key, with white as the default when the key is absent.
     */
    private var calendarDateSelectorBackgroundColor = intent.getStringExtra("calendarYearColor")?:"#FFFFFF"
    /**
     * A fixed constant, so colorIntDateSelector is always parsed from black.
     */
    private var calendarDateSelectorColor = "#000000"

    /**
     * Init blocks and property initialisers run in declaration order, so this runs after the five
     * properties above have been read from the intent.
     */
    init {
        Log.d("TAGequallDAtaColot", "getViewAt: calendarTextColor " + calendarTextColor)
        Log.d("TAGequallDAtaColot", "getViewAt: calendarColor " + calendarColor)
        Log.d("TAGequallDAtaColot", "getViewAt: calendarDateSelectorColor " + calendarDateSelectorColor)
    }

    /**
     * An empty or unparseable string falls back to Color.BLACK. Color.parseColor accepts forms
     * like #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything it cannot read.
     */
    private val colorInt = if (calendarTextColor.isNotEmpty()) {
        try {
            Color.parseColor(calendarTextColor)
        } catch (e: IllegalArgumentException) {
            Color.BLACK // Fallback color
        }
    } else {
        Color.BLACK // Fallback color
    }
    /**
     * The fallback here is black, although the default for a missing extra is white. Black applies
     * only when the extra is present but empty or unreadable.
     */
    private var calendarDateSelectorBackgroundColorInt = if (calendarDateSelectorBackgroundColor.isNotEmpty()) {
        try {
            Color.parseColor(calendarDateSelectorBackgroundColor)
        } catch (e: IllegalArgumentException) {
            Color.BLACK // Fallback color
        }
    } else {
        Color.BLACK // Fallback color
    }

    /**
     * Always parses the fixed constant above, so the result is black.
     */
    private val colorIntDateSelector = if (calendarDateSelectorColor.isNotEmpty()) {
        try {
            Color.parseColor(calendarDateSelectorColor)
        } catch (e: IllegalArgumentException) {
            Color.BLACK // Fallback color
        }
    } else {
        Color.BLACK // Fallback color
    }
    /**
     * Parsed from the same string as colorInt, so it holds the same value.
     */
    private val colorIntCal = if (calendarTextColor.isNotEmpty()) {
        try {
            Color.parseColor(calendarTextColor)
        } catch (e: IllegalArgumentException) {
            Color.BLACK // Fallback color
        }
    } else {
        Color.BLACK // Fallback color
    }
    // Get the index of the current date in the dates list
    private var currentDateIndex: Int = -1

    /**
     * Runs after currentDateIndex is set to -1 and replaces that value.
     */
    init {
        // Day of month without leading zero
        val currentDate = Calendar.getInstance()
        // The day of the month has no zero padding, so on the 7th this is "7". indexOf returns the
        // first equal label, or -1 when no label matches, and then no cell is marked.
        val currentDateString = currentDate.get(Calendar.DATE).toString()
        currentDateIndex = dates.indexOf(currentDateString)
    }

    // Return the view at a specific position
    override fun getViewAt(position: Int): RemoteViews {
        // A fresh RemoteViews is built for every cell, so no styling carries over from earlier
        // cells.
        val views = RemoteViews(context.packageName, R.layout.grid_item)
        views.setTextViewText(R.id.dayTextView, dates[position])
        views.setTextColor(R.id.dayTextView, colorInt)
            // Check if this is the current date and set styles
        if (position == currentDateIndex) {
            Log.d("TAGequall", "getViewAt: equall "+position+"currentDateIndex"+"    "+currentDateIndex)
            views.setTextColor(R.id.dayTextView, colorIntDateSelector)
        } else {
            views.setViewVisibility(R.id.gridTv, View.INVISIBLE)
        }

        return views
    }

    /**
     * Uses the zero-padded "dd" form, so on the 7th it looks for "07" and matches only padded
     * labels. It returns -1 when there is no match.
     */
    private fun getCurrentDateIndex(): Int {

        val dayNumberFormat = SimpleDateFormat("dd", Locale.getDefault())
        val todayDayNumber = dayNumberFormat.format(Date())
        return dates.indexOf(todayDayNumber)
    }
    /**
     * Paints the text glyphs with a bitmap decoded from the drawable resource. CLAMP repeats the
     * bitmap's edge pixels past its bounds. It works on a plain TextView, not on a RemoteViews
     * cell.
     */
    fun applyTextShaderEffect(drawable:Int,dayTextView: TextView) {

        val bitmap = BitmapFactory.decodeResource(context.getResources(), drawable)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Apply shader to text view
        dayTextView.getPaint().setShader(shader)

        // Refresh the text view
        dayTextView.setText(dayTextView.getText())
        // Setting the same text and then invalidating forces a redraw that picks up the new shader
        // on the paint.
        dayTextView.invalidate()
    }
    // Return the number of items in the grid
    override fun getCount(): Int = dates.size

    // Called when the factory is created
    override fun onCreate() {}

    // Data changes callback
    override fun onDataSetChanged() {}

    // Called when the factory is destroyed
    override fun onDestroy() {}

    /**
     * Returning null lets the widget host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount(): Int = 1
    /**
     * The id is just the position. hasStableIds tells the host that these ids stay valid across
     * updates.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
}
