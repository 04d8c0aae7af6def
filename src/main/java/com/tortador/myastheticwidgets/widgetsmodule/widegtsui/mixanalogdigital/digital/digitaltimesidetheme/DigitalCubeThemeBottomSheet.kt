/*
 * Builds a bottom sheet with a three-page bitmap slider, where the user picks a cube-style widget
 * size to add. The constructor bitmaps fill a list that ImageSliderAdapterAnalog renders along
 * with the needle, font and color values. A page listener keeps the selected index. On the button
 * press, that index selects one of three widget classes for DigitalActivateWidget, and the dialog
 * is then dismissed.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitaltimesidetheme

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
 * Holds the inputs only; the sheet appears when showAnalogClockBottomSheet runs.
 */
class DigitalCubeThemeBottomSheet(
    private var context: Context,
    private var bitmapSmall: Bitmap,
    private var bitmapMedium: Bitmap,
    private var bitmapLarge: Bitmap,
    private var hourNeedle: Int,
    private var minuteNeedle: Int,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String
) {

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    /**
     * Selected page index. It remains 0 without a swipe, so an immediate tap acts on the first
     * page.
     */
    private var currentPage = 0
    private var digitalLeftSideLargeThemeWidget = DigitalCubeTimeSideLargeThemeWidget()
    private var digitalLeftSideMediumThemeWidget = DigitalCubeTimeSideMediumThemeWidget()
    private var digitalLeftSideSmallThemeWidget = DigitalCubeTimeSideSmallThemeWidget()

    private var analogImage: String = ""
    private var downloadedWallpaperReferenceId: String = ""
    /**
     * Because this list lives on the instance, calling the show method twice appends the bitmaps
     * again, giving six pages.
     */
    private val images = ArrayList<Bitmap>()

    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        val mySharedPreferences = MySharedPreferences(context)

        // Page order in the slider follows these three additions.
        bitmapLarge?.let { images.add(it) }
        bitmapMedium?.let { images.add(it) }
        bitmapSmall?.let { images.add(it) }

        if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null){
            binding.nextButton.isEnabled = false
            binding.nextButton.isClickable = false
        }


        // The adapter receives the binding together with the images and the needle, font and color
        // values.
        imageSliderAdapter = ImageSliderAdapterAnalog(context, binding, images, hourNeedle,minuteNeedle,fontFamily,widgetColor,widgetTextColor)
        binding.viewPager.adapter = imageSliderAdapter
        // Linked after the adapter is assigned, so the indicator can read the page count.
        binding.indicator.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Selection is the only event used; the scroll callbacks do nothing.
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrolled(
                pos: Int,
                posOffset: Float,
                posOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(position: Int) {
            }

        })


        // Page 0 activates the small class, 1 the medium and 2 the large. Other indices skip
        // activation, but the sheet still closes.
        binding.nextButton.setOnClickListener {
            if (currentPage == 0) {
                DigitalActivateWidget(context)
                    .digitalActivateWidget(
                        digitalLeftSideSmallThemeWidget::class.java
                    )
            }
            if (currentPage == 1) {
                DigitalActivateWidget(context)
                    .digitalActivateWidget(
                        digitalLeftSideMediumThemeWidget::class.java
                    )
            }
            if (currentPage == 2) {
                DigitalActivateWidget(context)
                    .digitalActivateWidget(
                        digitalLeftSideLargeThemeWidget::class.java
                    )
            }
            // Safe to reach because the lateinit dialog is assigned further down, before show
            // makes clicks possible.
            bottomSheetDialog.dismiss()
        }


        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)
        // Valid only after setContentView, which puts the root in a FrameLayout parent with
        // matching params.
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        // 500 dp becomes pixels and is truncated: density 3.0 gives 1500 px, 1.5 gives 750 px.
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            500F,
            context.resources.displayMetrics
        ).toInt()
        binding.root.layoutParams = params
        // Comes after all setup, so the listeners and the dialog are ready.
        bottomSheetDialog.show()

    }
}
