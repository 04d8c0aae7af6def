/*
 * Shows a bottom-sheet dialog that previews a widget in three sizes in a swipeable pager and, on
 * Next, asks DigitalActivateWidget to add the widget class that matches the selected page.
 * showAnalogClockBottomSheet fills the bitmap list and builds the adapter with the needle, font
 * and colour values. It then records page changes in currentPage, which the Next click reads.
 * Last, it creates the dialog, sets its height and shows it.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticcubecentertheme

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.gardazo.keyboardthemes.coolfontsapp.iconchanger.widget.tortador.myapplication.widgetsmodule.widgetsadapters.ImageSliderAdapterAnalog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortador.myastheticwidgets.databinding.BottomSheetBinding
import com.tortador.myastheticwidgets.myprefs.MySharedPreferences
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates.DigitalActivateWidget

import java.util.ArrayList

class StaticCubeCenterThemeBottomSheet(
    private var context: Context,
    private var bitmapSmall: Bitmap,
    private var bitmapMedium: Bitmap,
    private var bitmapLarge: Bitmap,
    private var hourNeedle: Int,
    private var minuteNeedle: Int,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String,
) {
    /**
     * These instances serve only to supply their classes to DigitalActivateWidget when Next is
     * pressed.
     */
    private var largeTheme = StaticCubeCenterLargeThemeWidget()
    private var mediumTheme = StaticCubeCenterMediumThemeWidget()
    private var smallTheme = StaticCubeCenterSmallThemeWidget()
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private var analogImage: String = ""
    private var downloadedWallpaperReferenceId: String = ""
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    /**
     * Starts at 0 because onPageSelected is not fired for the page first shown, so pressing Next
     * without swiping picks the small widget.
     */
    private var currentPage: Int = 0

    /**
     * The bitmaps are added large, medium, small. The pager still lays out page 0 small, 1 medium
     * and 2 large, and Next adds the widget of that page's size.
     */
    private val images = ArrayList<Bitmap>()

    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        MySharedPreferences(context)

        bitmapLarge?.let {
            images.add(it)
        }

        bitmapMedium?.let {
            images.add(it)
        }

        bitmapSmall?.let {
            images.add(it)
        }

        if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null) {
            binding.nextButton.isEnabled = false
            binding.nextButton.isClickable = false
        }

        imageSliderAdapter = ImageSliderAdapterAnalog(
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
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // position ranges over the adapter's pages, so with three bitmaps it is 0, 1 or 2.
                currentPage = position
            }
        })

        // The listener uses bottomSheetDialog only when clicked, which happens after it is
        // assigned further down, so the lateinit field is set by then.
        binding.nextButton.setOnClickListener {
            // A page index other than 0, 1 or 2 adds no widget, but the dialog is still dismissed.
            if (currentPage == 0) DigitalActivateWidget(context).digitalActivateWidget(smallTheme::class.java)
            if (currentPage == 1) DigitalActivateWidget(context).digitalActivateWidget(mediumTheme::class.java)
            if (currentPage == 2) DigitalActivateWidget(context).digitalActivateWidget(largeTheme::class.java)

            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)

        // Runs after setContentView, because only then does the root have layout params from the
        // dialog's container to cast and resize.
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        val heightInDp = 500f

        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Converts 500 dp to pixels using the screen density, for example 1000 px at density 2.0,
        // truncated by toInt.
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightInDp,
            metrics
        ).toInt()
        binding.root.layoutParams = params
        bottomSheetDialog.show()
    }
}
