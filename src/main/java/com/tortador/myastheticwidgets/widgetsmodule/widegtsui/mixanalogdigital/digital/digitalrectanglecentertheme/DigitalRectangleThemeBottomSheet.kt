/*
 * Shows a bottom sheet where the user swipes through three preview bitmaps and confirms one to
 * start adding a widget. The bitmaps go into a list, which is handed to ImageSliderAdapterAnalog
 * with the needle, font and color values. A page listener records which page is selected. The
 * button turns that page index into one of three widget classes, passes it to
 * DigitalActivateWidget, and then closes the sheet.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.digital.digitalrectanglecentertheme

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
 * Only stores the bitmaps and style values; nothing is built or shown until
 * showAnalogClockBottomSheet is called.
 */
class DigitalRectangleThemeBottomSheet(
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
     * Index of the selected slider page. It stays 0 until the user swipes, so pressing the button
     * at once uses page 0.
     */
    private var currentPage = 0
    private var digitalLeftSideLargeThemeWidget = DigitalRectangleCenterLargeThemeWidget()
    private var digitalLeftSideMediumThemeWidget = DigitalRectangleCenterMediumThemeWidget()
    private var digitalLeftSideSmallThemeWidget = DigitalRectangleCenterSmallThemeWidget()

    private var analogImage: String = ""
    private var downloadedWallpaperReferenceId: String = ""
    /**
     * This list is a field, so a second call to showAnalogClockBottomSheet adds the three bitmaps
     * again and gives six pages.
     */
    private val images = ArrayList<Bitmap>()

    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        val mySharedPreferences = MySharedPreferences(context)

        // The slider shows its pages in the order of these three calls.
        bitmapLarge?.let { images.add(it) }
        bitmapMedium?.let { images.add(it) }
        bitmapSmall?.let { images.add(it) }

        if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null){
            binding.nextButton.isEnabled = false
            binding.nextButton.isClickable = false
        }


        // The adapter gets the binding as well as the list and the needle, font and color values.
        imageSliderAdapter = ImageSliderAdapterAnalog(context, binding, images, hourNeedle,minuteNeedle,fontFamily,widgetColor,widgetTextColor)
        binding.viewPager.adapter = imageSliderAdapter
        // The indicator is attached after the adapter is set, so it has pages to count.
        binding.indicator.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Only selection is tracked; both scroll callbacks are left empty.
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


        // Maps the page index to a widget size: 0 is small, 1 is medium and 2 is large. Any other
        // index activates nothing but still dismisses the sheet.
        binding.nextButton.setOnClickListener{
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
            // bottomSheetDialog is lateinit and is assigned below. A click can only come after
            // show, so it is set by then.
            bottomSheetDialog.dismiss()
        }


        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)
        // The cast relies on setContentView having placed the root in the dialog's container,
        // which gives it FrameLayout params.
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        // Converts 500 dp to pixels and truncates. At density 2.0 this is 1000 px; at 2.625 it is
        // 1312 px.
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            500F,
            context.resources.displayMetrics
        ).toInt()
        binding.root.layoutParams = params
        // Called last, once the listeners and the dialog exist.
        bottomSheetDialog.show()

    }
}
