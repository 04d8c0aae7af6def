package com.tortador.myastheticwidgets.widgetsmodule.widegtsui.calendarwidgets.calendarrectangletheme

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
 * The rectangle calendar's sheet, as CalendarCubeThemeBottomSheet: shows the preview bitmaps in a
 * pager; Next activates the rectangle widget class chosen by the selected page, then closes it.
 */
class CalendarRectangleThemeBottomSheet(private var context: Context, bitmapSmall: Bitmap, bitmapMedium: Bitmap, bitmapLarge: Bitmap, private var hourNeedle: Int, private var minuteNeedle: Int, fontFamily: String, widgetColor: String, widgetTextColor:String) {


    /**
     * Starts at 0 because onPageSelected is not reported for the initial page.
     */
    private var currentPage = 0

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private var bitmapSmall: Bitmap? = bitmapSmall
    private var bitmapMedium: Bitmap? = bitmapMedium
    private var bitmapLarge: Bitmap? = bitmapLarge
    private val fontFamily = fontFamily
    private val widgetColor = widgetColor
    private val widgetTextColor = widgetTextColor
    private lateinit var imageSliderAdapter: ImageSliderAdapterAnalog
    private var largeTheme: CalendarRectangleLargeThemeWidget = CalendarRectangleLargeThemeWidget()
    private var mediumTheme: CalendarRectangleMediumThemeWidget = CalendarRectangleMediumThemeWidget()
    private var smallTheme: CalendarRectangleSmallThemeWidget = CalendarRectangleSmallThemeWidget()


    private var analogImage = ""

    private var downloadedWallpaperReferenceId = ""

    /**
     * Kept across calls: each showAnalogClockBottomSheet call appends the bitmaps again.
     */
    private val images = ArrayList<Bitmap>()
    fun showAnalogClockBottomSheet() {

        val mBinding = BottomSheetBinding.inflate(LayoutInflater.from(context))
        val prefs = MySharedPreferences(context)


        bitmapLarge?.let { images.add(it) };
        bitmapMedium?.let { images.add(it) };
        bitmapSmall?.let { images.add(it) };

        if (bitmapLarge == null && bitmapMedium == null && bitmapSmall == null) {

            mBinding.nextButton.isEnabled = false;
            mBinding.nextButton.isClickable = false

        }


        imageSliderAdapter = ImageSliderAdapterAnalog(context, mBinding, images, hourNeedle, minuteNeedle,fontFamily, widgetColor, widgetTextColor)
        mBinding.viewPager.adapter = imageSliderAdapter
        mBinding.indicator.setViewPager(mBinding.viewPager)
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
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


        // A page index other than 0, 1 or 2 activates nothing, but the sheet is still dismissed.
        mBinding.nextButton.setOnClickListener {
            if(currentPage==0){
                DigitalActivateWidget(context).digitalActivateWidget(smallTheme.javaClass)
            }

            if(currentPage==1){
                DigitalActivateWidget(context).digitalActivateWidget(mediumTheme.javaClass)
            }

            if(currentPage==2){
                DigitalActivateWidget(context).digitalActivateWidget(largeTheme.javaClass)
            }
            bottomSheetDialog.dismiss() }

        // Created after the click listener is set. The listener only reads it on a click, which
        // cannot happen before show(), so the lateinit field is set by then.
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(mBinding.root)

// Height in dp
        val heightInDp = 500

// Convert dp to pixels
        val heightInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightInDp.toFloat(),
            context.resources.displayMetrics
        ).toInt()


// Set height of the container
        val layoutParams = mBinding.root.layoutParams as FrameLayout.LayoutParams
        // The cast above needs the root to already have FrameLayout params from setContentView.
        // 500 dp is scaled by density and truncated, e.g. 1000 px at 2.0 or 1312 px at 2.625.
        layoutParams.height = heightInPx
        mBinding.root.layoutParams = layoutParams
        bottomSheetDialog.show()
    }
}
