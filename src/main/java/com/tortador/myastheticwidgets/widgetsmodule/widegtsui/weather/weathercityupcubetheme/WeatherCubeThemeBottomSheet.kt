/*
 * Shows a Material bottom sheet, fixed at 500dp tall, that previews widget bitmaps on a swipeable
 * ViewPager with a page indicator and lets the user activate one of three widget sizes.
 * showAnalogClockBottomSheet fills the image list and passes it to ImageSliderAdapterAnalog along
 * with the needle, font and colour values. A page-change listener records the visible page in
 * currentPage. Tapping nextButton maps currentPage to one of the three theme widget classes, hands
 * that class to DigitalActivateWidget and closes the sheet.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weathercityupcubetheme

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.gardazo.keyboardthemes.coolfontsapp.iconchanger.widget.tortador.myapplication.widgetsmodule.widgetsadapters.ImageSliderAdapterAnalog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortador.myastheticwidgets.databinding.BottomSheetBinding
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates.DigitalActivateWidget

class WeatherCubeThemeBottomSheet(
    private var context: Context,
    bitmapSmall: Bitmap,
    bitmapMedium: Bitmap,
    bitmapLarge: Bitmap,
    private var hourNeedle: Int,
    private var minuteNeedle: Int,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String
) {

    private var bitmapSmall: Bitmap? = bitmapSmall
    private var bitmapMedium: Bitmap? = bitmapMedium
    private var bitmapLarge: Bitmap? = bitmapLarge

    /**
     * These instances are only read for their runtime class, which the click handler passes to
     * DigitalActivateWidget.
     */
    private var largeTheme = WeatherCubeLargeCityUpThemeWidget()
    private var mediumTheme = WeatherCubeMediumCityUpThemeWidget()
    private var smallTheme = WeatherCubeSmallCityUpThemeWidget()
    private var analogImage = ""
    private var downloadedWallpaperReferenceId = ""


    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    private val images = arrayListOf<Bitmap>()
    /**
     * Starts at 0 because ViewPager does not report its first page through onPageSelected, so a
     * tap without swiping uses page 0.
     */
    private var currentPage = 0


    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        MySharedPreferences(context)


                // Bitmaps go in as large, medium, small, so that order fixes their pager positions
                // 0, 1 and 2.
                if (bitmapLarge != null){
                images.add(bitmapLarge!!)
                 }
            if (bitmapMedium != null){
                images.add(bitmapMedium!!)
            }
            if (bitmapSmall != null){
                images.add(bitmapSmall!!)
            }
            if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null){

                binding.nextButton.isEnabled = false
                binding.nextButton.isClickable = false
            }


        imageSliderAdapter =
            ImageSliderAdapterAnalog(
                context,
                binding,
                images,
                hourNeedle,
                minuteNeedle,
                fontFamily,
                widgetColor,
                widgetTextColor
            )

        binding.viewPager.adapter = imageSliderAdapter

        binding.indicator.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.nextButton.setOnClickListener {
            // The selected page decides which widget size gets activated
            if (currentPage == 0) {
                DigitalActivateWidget(context).digitalActivateWidget(smallTheme::class.java)

            }
            if (currentPage == 1) {
                DigitalActivateWidget(context).digitalActivateWidget(mediumTheme::class.java)

            }
            if (currentPage == 2) {
                DigitalActivateWidget(context).digitalActivateWidget(largeTheme::class.java)

            }

            // The sheet closes on every tap, including when currentPage is outside 0 to 2 and
            // nothing is activated.
            bottomSheetDialog.dismiss()

        }

        // The click lambda above already names bottomSheetDialog; assigning it here is enough
        // because the lambda only runs on a tap after show.
        bottomSheetDialog = BottomSheetDialog(context)
        // setContentView places root inside the sheet's FrameLayout container, which gives it the
        // FrameLayout.LayoutParams cast below; inflated without a parent, it has no params before
        // this call.
        bottomSheetDialog.setContentView(binding.root)


        // Set the height of the bottom sheet to 500dp
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        // Converts 500dp to pixels for the current density, e.g. 500 × 2.625 = 1312.5, which toInt
        // truncates to 1312.
        params.height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                500f,
                context.resources.displayMetrics
            ).toInt()
        // Setting layoutParams again is what makes the new height take effect, because assigning
        // them requests a fresh layout.
        binding.root.layoutParams = params


        bottomSheetDialog.show()


    }

}
