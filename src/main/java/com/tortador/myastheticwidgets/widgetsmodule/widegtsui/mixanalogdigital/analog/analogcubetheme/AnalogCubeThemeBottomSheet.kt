/*
 * Shows a bottom sheet dialog holding a swipeable pager of three clock preview bitmaps and a
 * button that passes one of three widget classes to AnalogActivateWidget. The pager's page-change
 * listener stores the settled index in currentPage, and the button's click handler reads that
 * index to choose a class, then closes the dialog. Everything visible is built anew on each call
 * to showAnalogClockBottomSheet, while the constructor only keeps the inputs and creates the three
 * widget instances whose classes are handed on.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.mixanalogdigital.analog.analogcubetheme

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
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.widgetactivates.AnalogActivateWidget

class AnalogCubeThemeBottomSheet(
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
     * Index of the page last reported by the pager; it stays 0 until the user swipes, so pressing
     * the button without swiping takes the first branch.
     */
    private var currentPage: Int = 0
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog

    /**
     * These widget instances are used only for their ::class.java, which names the type given to
     * the activator.
     */
    private var customizedSmallAnalogClockWidget: CustomizedSmallAnalogClockWidget =
        CustomizedSmallAnalogClockWidget()
    private var customizedMediumAnalogClockWidget: CustomizedMediumAnalogClockWidget =
        CustomizedMediumAnalogClockWidget()
    private var customizedLargeAnalogClockWidget: CustomizedLargeAnalogClockWidget =
        CustomizedLargeAnalogClockWidget()

    private var analogImage = ""
    private var downloadedWallpaperReferenceId = ""

    /**
     * Kept as a field and never cleared, so every call to showAnalogClockBottomSheet appends three
     * more bitmaps to the same list handed to the adapter.
     */
    private val images = ArrayList<Bitmap>()

    fun showAnalogClockBottomSheet() {
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))

        val sharedPreferences = MySharedPreferences(context)

        // Bitmaps are added largest first, which sets their order in the list given to the
        // adapter.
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
                // Only the settled selection is kept; scroll progress and scroll state are
                // ignored.
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The handler reads bottomSheetDialog only when clicked, after it has been assigned below,
        // so the lateinit is set by then.
        binding.nextButton.setOnClickListener {

            // One branch runs for index 0, 1 or 2; any other index activates nothing, but the
            // sheet still closes.
            if (currentPage == 0) {
                AnalogActivateWidget(context).analogActivateWidget(customizedSmallAnalogClockWidget::class.java)
            }

            if (currentPage == 1) {
                AnalogActivateWidget(context).analogActivateWidget(customizedMediumAnalogClockWidget::class.java)
            }

            if (currentPage == 2) {
                AnalogActivateWidget(context).analogActivateWidget(customizedLargeAnalogClockWidget::class.java)
            }

            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)

        // The cast depends on setContentView having put the root inside the dialog's FrameLayout
        // container; before that call the root has no layout params.
        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // 500 dp becomes pixels for the screen density; at density 2.0 this gives 1000f, truncated
        // to 1000 px.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 500f, context.resources.displayMetrics
        ).toInt()
        // Assigning the params back makes the root request a layout with the fixed height.
        binding.root.layoutParams = layoutParams

        bottomSheetDialog.show()
    }
}
