/*
 * Feeds a grid of day cells from a list of date strings. Each number is drawn with either a plain
 * color or a bitmap shader, and the cell that matches today's day of the month is marked. getView
 * reuses recycled cells, so each call resets the styling it depends on.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tortador.myastheticwidgets.R
import java.util.Calendar

class CalendarAdapter(
    private val mContext: Context,
    private val mDates: List<String>,
    private val textColor:String?,
    private val calendarDateSelectorColor:String,
    private val yearColorSelectorTopText:String,
    private val shader: BitmapShader?
) : BaseAdapter() {
    /**
     * Read once when the adapter is built, so the marked day stays the day of construction until a
     * new adapter is created.
     */
    private val mCalendar: Calendar = Calendar.getInstance()

    override fun getCount(): Int {
        return mDates.size
    }

    override fun getItem(position: Int): String {
        return mDates[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A recycled cell arrives in convertView, and only a null one is inflated from grid_item.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false)
        }

        val dateTextView = convertView!!.findViewById<TextView>(R.id.dayTextView)
        val imageView = convertView.findViewById<ImageView>(R.id.gridTv)
        val date = mDates[position]
        dateTextView.text = date

        // Highlight current date
        val color = Color.parseColor(calendarDateSelectorColor)
        // A plain color is used only when there is no shader and textColor is non-null, and an
        // empty textColor gives black. Otherwise the shader branch runs, which clears the shader
        // when it is null.
        if (shader == null && textColor != null){
            var color = Color.BLACK
            if (textColor!!.isNotEmpty()) {
                color = Color.parseColor(textColor)
            }
            dateTextView.paint.setShader(null)
            dateTextView.setTextColor(color)
            dateTextView.invalidate()
        }
        else{
            dateTextView.paint.shader = shader
            // Assigning the same text again before invalidating makes the view draw again with the
            // shader just set on its paint.
            dateTextView.text = dateTextView.text
            dateTextView.invalidate()
        }

        val currentDayString = mCalendar.get(Calendar.DAY_OF_MONTH).toString()
        var color4 = android.R.color.transparent
        // This is an exact string match. If today is the 7th, only a cell holding "7" is marked,
        // and "07" or an empty padding cell is not.
        if (date == currentDayString) {
            // Set background color or border for selected background
            dateTextView.setBackgroundResource(R.drawable.current_date_background)
            dateTextView.setTextColor(color) // You can customize the text color
        } else {
            // Needed because a recycled cell may still carry the highlight background from the day
            // it showed before.
            dateTextView.setBackgroundResource(android.R.color.transparent)
        }
        if (date != currentDayString) {
            // Set transparent background color for other dates
            imageView.setColorFilter(color4, PorterDuff.Mode.SRC_IN)
        }
        return convertView
    }
}
