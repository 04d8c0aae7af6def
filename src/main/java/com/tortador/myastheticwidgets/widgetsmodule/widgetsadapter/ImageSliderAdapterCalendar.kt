/*
 * Builds the pages of a ViewPager that previews a calendar widget, one page per supplied
 * background bitmap. Each page inflates a small, medium or large layout by position and applies
 * the text color and font to the month, day and date views. It then hands those views and the grid
 * to DateTimeCalendarUtil and calls calendarSetup before adding the page to the container. The
 * page view serves as the pager key that isViewFromObject and destroyItem rely on.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeCalendarUtil

class ImageSliderAdapterCalendar(
    private val context: Context,
    private val images: ArrayList<Bitmap>,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String,
    private val calendarDateSelectorTextColor: String,
    private val selectorTopTextColor: String

    ) : PagerAdapter() {

    /**
     * The page count follows the bitmap list, and instantiateItem indexes that list with the same
     * position.
     */
    override fun getCount(): Int {
        return images.size
    }

    /**
     * Works because instantiateItem returns the inflated layout itself as the key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Position 0 gets the small layout, 1 the medium, and any later position the large one.
        // With four bitmaps, pages 2 and 3 both use the large layout.
        val layout: View = if (position == 0)
            inflater.inflate(R.layout.calendar_image_small_layout, container, false)
        else if (position == 1)
            inflater.inflate(R.layout.calendar_image_medium_layout, container, false)
        else
            inflater.inflate(R.layout.calendar_image_large_layout, container, false)

        // Set image for the specific layout
        val backgroundImage = layout.findViewById<ImageView>(R.id.calendar_backgroundImage)
        val monthTv = layout.findViewById<TextView>(R.id.monthTextView)
        val dayTv = layout.findViewById<TextView>(R.id.dayTextView)
        val dateTv = layout.findViewById<TextView>(R.id.dateTextView)
        val gridView = layout.findViewById<GridView>(R.id.calendarGridView)
        // Set the background image
        backgroundImage.setImageBitmap(images[position])
        widgetTextColor?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else, so a malformed color string stops the
            // page from being built.
            monthTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            dayTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            dateTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
        }

        fontFamily?.let {font ->
            val typefaceFromFontName = getTypefaceFromFontName(context, font)
            // Set the Typeface on your TextViews
            monthTv.typeface = typefaceFromFontName
            dayTv.typeface = typefaceFromFontName
            dateTv.typeface = typefaceFromFontName
        }

        // Receives the views after color and font are applied.
        val dateTimeManager = DateTimeCalendarUtil(
            context,
            monthTv,
            dayTv,
            dateTv,
            gridView,
            widgetTextColor,
            calendarDateSelectorTextColor,
           selectorTopTextColor,
            null
        )
        dateTimeManager.calendarSetup()
        // Inflation used attachToRoot false, so the page only becomes visible once it is added
        // here.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        val resources = context.resources
        // getIdentifier returns 0 when this package has no font resource of that name, which
        // selects the font10 fallback.
        val resourceId = resources.getIdentifier(fontName, "font", context.packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getFont(context, resourceId)
        } else {
            // Font not found, fall back to the default font
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }
}
