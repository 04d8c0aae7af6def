/*
 * Feeds a ViewPager with one analog clock preview page for each bitmap in images, picking a small,
 * medium or large layout from the page position. The pager calls instantiateItem to inflate and
 * attach a page and destroyItem to detach it. isViewFromObject pairs them because the page view
 * itself is the key object. Each page shows the bitmap at its position as the clock background.
 */
package com.gardazo.keyboardthemes.coolfontsapp.iconchanger.widget.tortador.myapplication.widgetsmodule.widgetsadapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.BottomSheetBinding
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences

class ImageSliderAdapterAnalog(
    private val context: Context,
    private val binding: BottomSheetBinding,
    private val images: ArrayList<Bitmap>,
    private val hourNeedle: Int,
    private val minuteNeedle: Int,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String
) : PagerAdapter() {

    /**
     * Built once per adapter from the constructor context and shared by every page.
     */
    val mySharedPreferences = MySharedPreferences(context)

    /**
     * One page per bitmap, so an empty list gives a pager with no pages.
     */
    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the inflated view itself, so identity of view and key is the whole
     * test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflate the layout for the image
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Position 0 gets the small layout, position 1 the medium one, and any later position the
        // large one. For example, three bitmaps give one page of each size.
        val imageLayout: View = when (position) {
            // Small layout for position 0
            0 -> inflater.inflate(
                R.layout.analog_image_small_layout,
                container,
                false
            )

            // Medium layout for position 1
            1 -> inflater.inflate(
                R.layout.analog_image_medium_layout,
                container,
                false
            )
            // Large layout for the rest
            else ->
                inflater.inflate(R.layout.analog_image_large_layout, container, false)

        }

        // Get views from layout
        val imageView = imageLayout.findViewById<ImageView>(R.id.analog_backgroundImage)
        // Find the hour and minute needle views
        val hourNeedle: ImageView = imageLayout.findViewById(R.id.hourHand)
        val minuteNeedle: ImageView = imageLayout.findViewById(R.id.minuteHand)
        // Find the clock face view
        val clockFaceImageView = imageLayout.findViewById<ImageView>(R.id.clockFace)

        mySharedPreferences.getAnalogDialer()
        // The pager only asks for positions from 0 to getCount minus 1, so this index stays within
        // images.
        imageView.setImageBitmap(images[position])

        // Add the image layout to the container
        container.addView(imageLayout)

        // This view becomes the key that the pager later passes back to isViewFromObject and
        // destroyItem.
        return imageLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns a View for every page.
        container.removeView(`object` as View)
    }
    /**
     * Multiplies by the screen density and truncates toward zero. For example, 10 dp at density
     * 2.75 gives 27.5, which becomes 27 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
