/*
 * Creates ViewPager pages that preview a weather widget, one per background bitmap. For each page
 * it inflates a layout sized by position and sets color and font on the city, condition and
 * temperature views. It then wraps those views in a WeatherUpdate and asks it to fetch weather for
 * the current location before adding the page to the container. The returned layout doubles as the
 * page key for isViewFromObject and destroyItem.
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
import com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.WeatherUpdate

class ImageSliderAdapterWeather(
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
        // With three bitmaps the pages map to small, medium and large, and any extra bitmaps reuse
        // the large layout.
        val layout: View = if (position == 0)
            inflater.inflate(R.layout.weather_image_small_layout, container, false)
        else if (position == 1)
            inflater.inflate(R.layout.weather_image_medium_layout, container, false)
        else
            inflater.inflate(R.layout.weather_image_large_layout, container, false)

        // Set image and text for the specific layout
        val backgroundImage = layout.findViewById<ImageView>(R.id.weather_backgroundImage)
        val cityName = layout.findViewById<TextView>(R.id.city_tv)
        val weatherTv = layout.findViewById<TextView>(R.id.weather_tv)
        val tempTv = layout.findViewById<TextView>(R.id.temp_tv)
        widgetTextColor?.let {
            // Color.parseColor throws IllegalArgumentException on an unreadable color string, so a
            // bad widgetTextColor prevents the page from being created.
            cityName.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            weatherTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
            tempTv.setTextColor(android.graphics.Color.parseColor(widgetTextColor))
        }

        fontFamily?.let {font ->
            val typef: Typeface? = getTypefaceFromFontName(context,font)
            // Set the Typeface on your TextViews
            cityName.setTypeface(typef)
            weatherTv.setTypeface(typef)
            tempTv.setTypeface(typef)
        }
        // Built after color and font are set, so it works on the already styled views.
        val weatherUpdate = WeatherUpdate(
            context,
            cityName,
            weatherTv ,
            tempTv,
            false,
            false
        )
        // Set the background image
        backgroundImage.setImageBitmap(images[position])
        // Called each time a page is instantiated, so every page starts its own fetch, including
        // one re-created after the pager destroyed it.
        weatherUpdate.fetchWeatherForCurrentLocation()

        // Inflated with attachToRoot false, so the page appears only once it is added here.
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
        // Returns 0 when the package has no font resource of that name, which sends the lookup to
        // font10.
        val resourceId = resources.getIdentifier(fontName, "font", context.packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getFont(context, resourceId)
        } else {
            // Font not found, fall back to the default font
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }
}
