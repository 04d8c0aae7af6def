/*
 * Supplies ViewPager pages that preview a digital clock widget, one per background bitmap.
 * instantiateItem picks a layout size by position and sets the bitmap, color and font on the time,
 * date and day views. It then builds a DateTimeDigitalUtil over those views and calls
 * calendarSetup before attaching the page. The attached layout is also the key that
 * isViewFromObject compares and destroyItem removes.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widgetsadapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil

class ImageSliderAdapterDigital(
    private val context: Context,
    private val images: ArrayList<Bitmap>,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String

    ) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Positions beyond 1 all share the large layout, so the bitmap list decides how many pages
        // there are, not the number of layouts.
        val layout: View = if (position == 0)
            inflater.inflate(R.layout.digital_image_small_layout, container, false)
        else if (position == 1)
            inflater.inflate(R.layout.digital_image_medium_layout, container, false)
        else
            inflater.inflate(R.layout.digital_image_large_layout, container, false)

        // Set image for the specific layout
        val backgroundImage = layout.findViewById<ImageView>(R.id.digital_backgroundImage)
        val dateTv = layout.findViewById<TextView>(R.id.dateTv)
        val dayTv = layout.findViewById<TextView>(R.id.dayTv)
        val timeTv = layout.findViewById<TextView>(R.id.timeTv)
        // Set the background image
        backgroundImage.setImageBitmap(images[position])
        widgetTextColor?.let {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // widgetTextColor has to be a valid color such as "#FFFFFF".
            dateTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            dayTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            timeTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
        }

        fontFamily?.let {font ->
            val typef: Typeface? = getTypefaceFromFontName(context,font)
            dateTv.typeface = typef
            dayTv.typeface = typef
            timeTv.typeface = typef
        }
        // The views are passed as time, date, day, which differs from the order in which they were
        // looked up.
        val dateTimeManager = DateTimeDigitalUtil(
            context,
            timeTv,
            dateTv,
            dayTv,
            false
        )
        dateTimeManager.calendarSetup()
        // The layout was inflated without attaching to the container, so adding it here is what
        // puts the page on screen. The same view is returned as the page key.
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
        // A name with no matching font resource gives 0 and falls through to font10.
        val resourceId = resources.getIdentifier(fontName, "font", context.packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getFont(context, resourceId)
        } else {
            // Font not found, fall back to the default font
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

}
