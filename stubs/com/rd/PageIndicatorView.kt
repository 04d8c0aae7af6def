// Stand-in for com.rd PageIndicatorView (not served by the registries here): a row of dots, one per
// page of the ViewPager it is given, the current page's dot marked, following page changes.
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 4f * resources.displayMetrics.density
    private var viewPager: ViewPager? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selection = position
        }
    }
    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            count = viewPager?.adapter?.count ?: 0
        }
    }

    var count = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var selection = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager?.adapter?.unregisterDataSetObserver(adapterObserver)
        viewPager = pager
        pager?.addOnPageChangeListener(pageListener)
        pager?.adapter?.registerDataSetObserver(adapterObserver)
        count = pager?.adapter?.count ?: 0
        selection = pager?.currentItem ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (count * 4 * radius).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val start = (width - count * 4 * radius) / 2 + 2 * radius
        for (i in 0 until count) {
            paint.color = if (i == selection) Color.parseColor("#3F51B5") else Color.parseColor("#BDBDBD")
            canvas.drawCircle(start + i * 4 * radius, height / 2f, radius, paint)
        }
    }
}
