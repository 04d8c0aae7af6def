/*
 * Presents a 500dp Material bottom sheet where the user swipes through preview bitmaps and
 * activates one of three widget sizes. showAnalogClockBottomSheet gathers the bitmaps into images
 * and builds ImageSliderAdapterAnalog from them plus the needle, font and colour values. It then
 * binds the pager and its indicator. A page-change listener keeps currentPage in step with the
 * pager, and nextButton turns that index into a theme widget class for DigitalActivateWidget
 * before dismissing the dialog.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.weather.weatherrectanglecentertheme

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

/**
 * All three bitmaps must be non-null here; the needle, font and colour arguments are forwarded
 * unchanged to the slider adapter.
 */
class WeatherRectangleThemeBottomSheet(
    private var context: Context,
    bitmapSmall: Bitmap,
    bitmapMedium: Bitmap,
    bitmapLarge: Bitmap,
    private var hourNeedle: Int,
    private var minuteNeedle: Int, private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String
    ) {

    private var bitmapSmall: Bitmap? = bitmapSmall
    private var bitmapMedium: Bitmap? = bitmapMedium
    private var bitmapLarge: Bitmap? = bitmapLarge

    /**
     * Each instance serves only to supply its class to DigitalActivateWidget when nextButton is
     * tapped.
     */
    private var largeTheme = WeatherRectangleCenterLargeThemeWidget()
    private var mediumTheme = WeatherRectangleCenterMediumThemeWidget()
    private var smallTheme = WeatherRectangleCenterSmallThemeWidget()
    private var analogImage = ""
    private var downloadedWallpaperReferenceId = ""


    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    private val images = arrayListOf<Bitmap>()
    /**
     * Stays at 0 until a swipe, since onPageSelected is not called for the page shown first.
     */
    private var currentPage = 0


    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        MySharedPreferences(context)


                // The append order large, medium, small decides which bitmap sits at pager index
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
            ImageSliderAdapterAnalog(context, binding, images, hourNeedle, minuteNeedle, fontFamily, widgetColor, widgetTextColor)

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

            // Runs after the checks on every tap, so the sheet also closes if currentPage held a
            // value with no matching branch.
            bottomSheetDialog.dismiss()

        }

        // Created only after the click listener is set; that listener reads bottomSheetDialog
        // lazily, on a tap that can only happen once show has run.
        bottomSheetDialog = BottomSheetDialog(context)
        // Attaching root through the sheet's FrameLayout container is what gives it
        // FrameLayout.LayoutParams; before this, the inflated root has no parent and no params to
        // cast.
        bottomSheetDialog.setContentView(binding.root)


        // Set the height of the bottom sheet to 500dp
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        // For example, at density 3.0, 500dp becomes 1500 pixels; toInt drops any fractional part.
        params.height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                500f,
                context.resources.displayMetrics
            ).toInt()
        binding.root.layoutParams = params


        bottomSheetDialog.show()


    }

}
