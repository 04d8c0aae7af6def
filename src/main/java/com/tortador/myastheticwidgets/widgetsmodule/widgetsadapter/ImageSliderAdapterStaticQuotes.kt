/*
 * Builds ViewPager pages that preview a static quote widget, one per background bitmap. Every page
 * shows the same quote text with the same color and font. Only the layout size, chosen by
 * position, and the background image differ. The inflated layout is added to the container and
 * returned as its own key, which isViewFromObject compares by equality and destroyItem removes.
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

class ImageSliderAdapterStaticQuotes(
    private val context: Context,
    private val images: ArrayList<Bitmap>,
    private val downloadedStaticQuoteText:String,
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
        // Position 0 is small, 1 is medium, and every later position is large.
        val layout: View = if (position == 0)
            inflater.inflate(R.layout.static_image_small_layout, container, false)
        else if (position == 1)
            inflater.inflate(R.layout.static_image_medium_layout, container, false)
        else
            inflater.inflate(R.layout.static_image_large_layout, container, false)

        // Set image for the specific layout
        val backgroundImage = layout.findViewById<ImageView>(R.id.static_backgroundImage)
        val quoteTv = layout.findViewById<TextView>(R.id.tv_static_quote)
        // The same text goes on every page and is set before color and font.
        quoteTv.text = downloadedStaticQuoteText
        // Set the background image
        backgroundImage.setImageBitmap(images[position])
        widgetTextColor?.let {
            // parseColor throws IllegalArgumentException for strings it cannot read, which would
            // abort this page.
            quoteTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
        }

        fontFamily?.let {font ->
            val typef: Typeface? = getTypefaceFromFontName(context,font)
            quoteTv.typeface = typef
        }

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
        // getIdentifier looks the name up among the package's font resources and returns 0 when
        // none matches, which selects font10 instead.
        val resourceId = resources.getIdentifier(fontName, "font", context.packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getFont(context, resourceId)
        } else {
            // Font not found, fall back to the default font
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

}
