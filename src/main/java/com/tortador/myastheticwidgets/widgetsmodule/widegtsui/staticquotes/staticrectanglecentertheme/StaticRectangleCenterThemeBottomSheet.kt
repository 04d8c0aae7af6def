/*
 * Shows a bottom sheet where the user swipes through preview bitmaps and taps a button to activate
 * one of three widget classes. showAnalogClockBottomSheet inflates the binding, fills the images
 * list, connects an ImageSliderAdapterAnalog and page indicator to the ViewPager, and records the
 * selected page in currentPage. The next button reads currentPage to pick the small, medium or
 * large widget class, hands it to DigitalActivateWidget and dismisses the dialog.
 */
package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.staticquotes.staticrectanglecentertheme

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

class StaticRectangleCenterThemeBottomSheet(
    private var context: Context
    ,private var bitmapSmall: Bitmap
    ,private var bitmapMedium: Bitmap
    ,private var bitmapLarge: Bitmap
    ,private var hourNeedle: Int
    ,private var minuteNeedle: Int
    ,private val fontFamily: String
    ,private val widgetColor: String
    ,private val widgetTextColor: String
) {
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Tracks the selected ViewPager page and stays 0 until the user swipes, so tapping next
     * straight away activates the small widget class.
     */
    private var currentPage = 0
    /**
     * These instances are used only for their javaClass, which tells DigitalActivateWidget which
     * widget to activate.
     */
    private var largeTheme= StaticRectangleCenterLargeThemeWidget()
    private var mediumTheme= StaticRectangleCenterMediumThemeWidget()
    private var smallTheme= StaticRectangleCenterSmallThemeWidget()
    private var analogImage=""
    private var downloadedWallpaperReferenceId=""
    /**
     * Page source for the slider adapter, filled in showAnalogClockBottomSheet before the adapter
     * is created.
     */
    private val images = ArrayList<Bitmap>()
    fun showAnalogClockBottomSheet() {
        val bottomSheetLayout = BottomSheetBinding.inflate(LayoutInflater.from(context))

        val mSharedPrefs = MySharedPreferences(context)
        // Add the large, medium, and small bitmaps to the images list
        bitmapLarge?.let { images.add(it) }
        bitmapMedium?.let { images.add(it) }
        bitmapSmall?.let { images.add(it) }

        // Disable the button if all bitmaps are null
        if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null) {
            bottomSheetLayout.nextButton.isEnabled = false
            bottomSheetLayout.nextButton.isClickable = false
        }

        imageSliderAdapter = ImageSliderAdapterAnalog(context, bottomSheetLayout, images,hourNeedle,minuteNeedle,
            fontFamily,
            widgetColor,
            widgetTextColor
        )
        bottomSheetLayout.viewPager.adapter = imageSliderAdapter
        bottomSheetLayout.indicator.setViewPager(bottomSheetLayout.viewPager)

        bottomSheetLayout.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })

        bottomSheetLayout.nextButton.setOnClickListener {
            // Page 0 maps to the small class, 1 to medium and 2 to large; any other index
            // activates nothing, but the sheet is still dismissed.
            if (currentPage == 0) {
                DigitalActivateWidget(context).digitalActivateWidget(smallTheme.javaClass)
            }
            if (currentPage == 1) {
                DigitalActivateWidget(context).digitalActivateWidget(mediumTheme.javaClass)
            }
            if (currentPage == 2) {
                DigitalActivateWidget(context).digitalActivateWidget(largeTheme.javaClass)
            }
            // bottomSheetDialog is assigned further down; this line runs only from a click, which
            // can happen only after show().
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(bottomSheetLayout.root)

        // Adjust height programmatically
        val layoutParams = bottomSheetLayout.root.layoutParams as FrameLayout.LayoutParams
        // The cast relies on root already sitting in the dialog's FrameLayout, so this follows
        // setContentView; 500dp becomes, for example, 1000 px at density 2.0.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 500f, context.resources.displayMetrics
        ).toInt()
        bottomSheetLayout.root.layoutParams = layoutParams

        bottomSheetDialog.show()
    }

}
