/*
 * Builds and shows a bottom sheet with a pager of three clock previews and a button that passes a
 * DigitalAnalogLeft widget class to DigitalActivateWidget. A page-change listener writes the
 * chosen index to currentPage, and the click handler maps index 0, 1 and 2 to the small, medium
 * and large widget classes before dismissing the dialog. The dialog, binding and adapter are all
 * created inside showAnalogClockBottomSheet, while the constructor only stores the bitmaps, needle
 * values, font and colours.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogrectangletheme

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

class AnalogRectangleThemeBottomSheet(
    private var context: Context,
    private var bitmapSmall: Bitmap,
    private var bitmapMedium: Bitmap,
    private var bitmapLarge: Bitmap,
    private var hourNeedle:Int,
    private var minuteNeedle:Int,
    private val fontFamily: String,
    private val widgetColor: String,
    private val widgetTextColor: String
) {

    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Starts at 0 and changes only when the pager reports a selection, so an unswiped sheet
     * activates the small widget.
     */
    private var currentPage: Int = 0
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog

    /**
     * Only the runtime class of each instance is used, passed to the activator by page index.
     */
    private var digitalLeftSideLargeThemeWidget: DigitalAnalogLeftLargeThemeWidget =
        DigitalAnalogLeftLargeThemeWidget()
    private var digitalLeftSideMediumThemeWidget: DigitalAnalogLeftMediumThemeWidget =
        DigitalAnalogLeftMediumThemeWidget()
    private var digitalLeftSideSmallThemeWidget: DigitalAnalogLeftSmallThemeWidget =
        DigitalAnalogLeftSmallThemeWidget()

    private var analogImage = ""
    private var downloadedWallpaperReferenceId = ""

    /**
     * This list survives between calls, so showing the sheet again adds the three bitmaps once
     * more.
     */
    private val images = ArrayList<Bitmap>()

    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))

        val sharedPreferences = MySharedPreferences(context)

        // Insertion order is large, medium, small, and that is the order the adapter receives.
        bitmapLarge?.let { images.add(it) }
        bitmapMedium?.let { images.add(it) }
        bitmapSmall?.let { images.add(it) }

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
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The last settled page wins; intermediate scroll offsets are not recorded.
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The lambda captures bottomSheetDialog lazily, and it is assigned before show, so a click
        // always finds it initialised.
        binding.nextButton.setOnClickListener {

            // Indices outside 0 to 2 fall through every check and just dismiss the sheet.
            if (currentPage == 0) {
                DigitalActivateWidget(context).digitalActivateWidget(digitalLeftSideSmallThemeWidget::class.java)
            }

            if (currentPage == 1) {
                DigitalActivateWidget(context).digitalActivateWidget(digitalLeftSideMediumThemeWidget::class.java)
            }

            if (currentPage == 2) {
                DigitalActivateWidget(context).digitalActivateWidget(digitalLeftSideLargeThemeWidget::class.java)
            }

            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)

        // The params are a FrameLayout kind only after setContentView has attached the root to the
        // dialog's container, which is why this follows that call.
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // The fixed 500 dp height is scaled by display density; for example, density 3.0 gives
        // 1500 px.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 500f, context.resources.displayMetrics
        ).toInt()
        // Setting the params again applies the new height on the next layout pass.
        binding.root.layoutParams = layoutParams

        bottomSheetDialog.show()
    }
}
