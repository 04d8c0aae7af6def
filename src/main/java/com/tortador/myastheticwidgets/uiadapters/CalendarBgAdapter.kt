/*
 * Builds the preview rows of a calendar widget picker, where each row shows a thumbnail plus at
 * most one of six calendar layouts. The layout is chosen by boolean flags on CalendarWidgetModel.
 * onBindViewHolder first hides every layout and clears margins through resetCalendarViews, then
 * reveals the one branch whose flag combination matches. That branch fills its text views through
 * DateTimeDigitalSeparateAll or DateTimeCalendarUtil and applies the item's font and color. Taps
 * on the calendar grids are turned into row clicks, which reach the registered
 * OnWidgetItemClickListener as the bound position.
 */
package com.tortador.myastheticwidgets.uiadapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemCalendarStaggeredLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.CalendarWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeCalendarUtil
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalSeparateAll

/**
 * Adapter over a fixed list of calendar models. Each row's look depends only on its model's flags,
 * font name and color string.
 */
class CalendarBgAdapter(
    private val context: Context,
    private val activity: Activity,

    private val calendarList: List<CalendarWidgetModel>
) :
    RecyclerView.Adapter<CalendarBgAdapter.AnalogViewHolder>() {

    /**
     * Stays null until a listener is registered, and clicks are silently ignored until then.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    /**
     * Can be called before or after binding, because the row's click handler reads this field at
     * click time.
     */
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener){
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }


    /**
     * Inflates with attachToRoot false, since RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarBgAdapter.AnalogViewHolder {
        val binding = ItemCalendarStaggeredLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CalendarBgAdapter.AnalogViewHolder, position: Int) {
        val item = calendarList[position]

        holder.binding.imgWidget.setImageResource(item.thumbnail)

        // Holders are recycled, so a row may still show the layout and margins of an earlier item;
        // hiding everything first keeps only the current item's branch visible.
        resetCalendarViews(holder.binding)

        // One shared pair of start coordinates is captured by all three grid touch listeners set
        // in this bind.
        var startX = 0f
        var startY = 0f
        // On ACTION_DOWN the parent is told not to intercept, so the RecyclerView cannot take the
        // gesture from the grid. On ACTION_UP interception is allowed again, and a move under 20
        // px on both axes counts as a tap on the row. Example: down at (100,50) and up at (112,60)
        // gives diffs 12 and 10, so the row is clicked; up at (130,50) gives diffX 30, so no click
        // happens.
        holder.binding.completeCalendar.calendarGridView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    val diffX = Math.abs(event.x - startX)
                    val diffY = Math.abs(event.y - startY)
                    if (diffX < 20 && diffY < 20) {
                        holder.itemView.performClick()
                    }
                }
            }
            // Returning false leaves the event to the grid view's own handling as well.
            false
        }


        // Same tap-versus-drag handling as the complete grid, applied to the with-days grid.
        holder.binding.withDays.calendarGridView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    val diffX = Math.abs(event.x - startX)
                    val diffY = Math.abs(event.y - startY)
                    if (diffX < 20 && diffY < 20) {
                        holder.itemView.performClick()
                    }
                }
            }
            false
        }


        // Same tap-versus-drag handling again, applied to the without-days grid.
        holder.binding.withOutDays.calendarGridView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    val diffX = Math.abs(event.x - startX)
                    val diffY = Math.abs(event.y - startY)
                    if (diffX < 20 && diffY < 20) {
                        holder.itemView.performClick()
                    }
                }
            }
            false
        }

        // Reports the position captured at bind time, not a position looked up at click time.
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)

        }


        // Card cube layout: it needs isCube and isCalendarCardCubes, with no other cube flag and
        // no rectangle flag. Only date and month views are passed; the day and year slots are
        // null.
        if (item.isCube && item.isCalendarCardCubes && !item.isRectangle && !item.isCubePlanDate && !item.isCubeSidedDate) {
            holder.binding.clCalendarImgCard.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(
                context,
                holder.binding.dateTv,
                null,
                holder.binding.monthTv,
                null
            ).calendarSetup()
            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor
            val typeface = getTypefaceFromFontName(context, selectedFont)

            holder.binding.dateTv.typeface = typeface
            holder.binding.monthTv.typeface = typeface

            // Color.parseColor throws IllegalArgumentException when calendarColor is not a
            // parseable color string such as "#RRGGBB".
            holder.binding.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.monthTv.setTextColor(Color.parseColor(selectedColor))
        }


        // Plan-date cube layout: it excludes the card and sided flags, so the three cube branches
        // can never match together.
        if (item.isCube && item.isCubePlanDate && !item.isCalendarCardCubes && !item.isCubeSidedDate && !item.isRectangle) {
            holder.binding.clCalendarCubePlan.visibility = View.VISIBLE
            // Unlike the card branch, all four views (date, day, month, year) are supplied here.
            DateTimeDigitalSeparateAll(
                context,
                holder.binding.themePlanDate.dateTv,
                holder.binding.themePlanDate.dayTv,
                holder.binding.themePlanDate.monthTv,
                holder.binding.themePlanDate.yearTv
            ).calendarSetup()

            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor
            val typeface = getTypefaceFromFontName(context, selectedFont)

            holder.binding.themePlanDate.dateTv.typeface = typeface
            holder.binding.themePlanDate.dayTv.typeface = typeface
            holder.binding.themePlanDate.monthTv.typeface = typeface
            holder.binding.themePlanDate.yearTv.typeface = typeface

            holder.binding.themePlanDate.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.dayTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.monthTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.yearTv.setTextColor(Color.parseColor(selectedColor))
        }

        // Sided-date cube layout: it uses the same four-view setup as the plan branch, but inside
        // the themeSidedDate include.
        if (item.isCube && item.isCubeSidedDate && !item.isCalendarCardCubes && !item.isCubePlanDate && !item.isRectangle) {
            holder.binding.clCalendarCubeSided.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(
                context,
                holder.binding.themeSidedDate.dateTv,
                holder.binding.themeSidedDate.dayTv,
                holder.binding.themeSidedDate.monthTv,
                holder.binding.themeSidedDate.yearTv
            ).calendarSetup()
            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor
            val typeface = getTypefaceFromFontName(context, selectedFont)
            holder.binding.themeSidedDate.dateTv.typeface = typeface
            holder.binding.themeSidedDate.dayTv.typeface = typeface
            holder.binding.themeSidedDate.monthTv.typeface = typeface
            holder.binding.themeSidedDate.yearTv.typeface = typeface

            holder.binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(selectedColor))

        }

        // Rectangle branches require isCube false, so they never overlap a cube branch, and
        // exactly one of the three rectangle kind flags must be set. The selectedColor!! below
        // throws NullPointerException if the model has no color.
        if (item.isRectangle && !item.isCube && item.isWithDaysRectangle && !item.isWithOutDaysRectangle && !item.isCompleteCalendar) {
            holder.binding.clCalendarGridWithDays.visibility = View.VISIBLE

            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor

            DateTimeCalendarUtil(
                context,
                holder.binding.withDays.monthTextView,
                holder.binding.withDays.dayTextView,
                holder.binding.withDays.dateTextView,
                holder.binding.withDays.calendarGridView, selectedColor!!, "#000000", "#000000",null
            ).calendarSetup()

            // 3. NestedScroll فعال
            holder.binding.withDays.calendarGridView.isNestedScrollingEnabled = true

            // Font and color are applied after DateTimeCalendarUtil.calendarSetup, so this styling
            // is set last on these three text views.
            val typeface = getTypefaceFromFontName(context, selectedFont)
            holder.binding.withDays.monthTextView.setTypeface(typeface)
            holder.binding.withDays.dayTextView.setTypeface(typeface)
            holder.binding.withDays.dateTextView.setTypeface(typeface)

            holder.binding.withDays.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withDays.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withDays.dateTextView.setTextColor(Color.parseColor(selectedColor))

        }

        // Without-days rectangle: this is the only branch that changes margins, which is why
        // resetCalendarViews zeroes them.
        if (item.isRectangle && !item.isCube && item.isWithOutDaysRectangle && !item.isWithDaysRectangle && !item.isCompleteCalendar) {
            holder.binding.clCalendarGridWithOutDays.visibility = View.VISIBLE


            // منوی سمت چپ
            if (item.isGridLeft && item.isRectangle && !item.isCube && item.isWithOutDaysRectangle) {
                // Adds a 40dp end margin converted to pixels; for example, at density 2.0 that is
                // 80 px. The cast assumes the parent supplies MarginLayoutParams, and assigning
                // the params back applies the change.
                val params = holder.binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics)
                        .toInt()
                holder.binding.clCalendarGridWithOutDays.layoutParams = params
            }
            // منوی سمت راست
            if (item.isGridRight) {
                // Adds a 40dp start margin. Since this check is separate from the left one, an
                // item with both flags set gets both margins.
                val params = holder.binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics)
                        .toInt()
                holder.binding.clCalendarGridWithOutDays.layoutParams = params
            }

            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor

            //calendar
            DateTimeCalendarUtil(
                context,
                holder.binding.withOutDays.monthTextView,
                holder.binding.withOutDays.dayTextView,
                holder.binding.withOutDays.dateTextView,
                holder.binding.withOutDays.calendarGridView, selectedColor!!, "#000000", "#000000",null
            ).calendarSetup()

            // Nested scrolling is enabled on the grid, as in the other two rectangle branches.
            holder.binding.withOutDays.calendarGridView.isNestedScrollingEnabled = true

            val typeface = getTypefaceFromFontName(context, selectedFont)

            holder.binding.withOutDays.monthTextView.setTypeface(typeface)
            holder.binding.withOutDays.dayTextView.setTypeface(typeface)
            holder.binding.withOutDays.dateTextView.setTypeface(typeface)

            holder.binding.withOutDays.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withOutDays.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withOutDays.dateTextView.setTextColor(Color.parseColor(selectedColor))


        }

        // Complete calendar: the grid uses the same DateTimeCalendarUtil call, with black as the
        // two fixed colors and the item's color as the first.
        if (item.isRectangle && !item.isCube && item.isCompleteCalendar && !item.isWithDaysRectangle && !item.isWithOutDaysRectangle) {
            holder.binding.clCalendarGridComplete.visibility = View.VISIBLE

            val selectedFont = item.calendarFont
            val selectedColor = item.calendarColor

            DateTimeCalendarUtil(
                context,
                holder.binding.completeCalendar.monthTextView,
                holder.binding.completeCalendar.dayTextView,
                holder.binding.completeCalendar.dateTextView,
                holder.binding.completeCalendar.calendarGridView, selectedColor!!, "#000000", "#000000",null
            ).calendarSetup()

            // 3. NestedScroll فعال
            holder.binding.completeCalendar.calendarGridView.isNestedScrollingEnabled = true

            val typeface = getTypefaceFromFontName(context, selectedFont)
            holder.binding.completeCalendar.monthTextView.setTypeface(typeface)
            holder.binding.completeCalendar.dayTextView.setTypeface(typeface)
            holder.binding.completeCalendar.dateTextView.setTypeface(typeface)

            holder.binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(selectedColor))


        }

    }

    /**
     * Loads "font/<fontName>.ttf" from assets; for example, "Roboto" resolves to
     * "font/Roboto.ttf". If that throws for any reason, it logs the error and falls back to the
     * bundled R.font.font10 resource. The result is nullable, so callers may set a null typeface.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {

            val assetPath = "font/$fontName.ttf"
            Typeface.createFromAsset(context.assets, assetPath)
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            // Fallback to a default font if loading fails
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Returns a recycled row to a neutral state: all six layout containers are GONE and the
     * without-days grid has no side margins.
     */
    private fun resetCalendarViews(binding: ItemCalendarStaggeredLayoutBinding) {
        binding.clCalendarImgCard.visibility = View.GONE

        binding.clCalendarGridWithDays.visibility = View.GONE
        binding.clCalendarGridWithOutDays.visibility = View.GONE

        binding.clCalendarGridComplete.visibility = View.GONE

        binding.clCalendarCubePlan.visibility = View.GONE
        binding.clCalendarCubeSided.visibility = View.GONE

        // clear the side margins of the without-days grid
        val params = binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
        // The params object is changed in place; the without-days branch reassigns it when it adds
        // margins again.
        params.marginStart = 0
        params.marginEnd = 0

    }


    /**
     * Row count equals the size of the list given at construction; the adapter never adds or
     * removes items itself.
     */
    override fun getItemCount(): Int {
        return calendarList.size
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach every nested include without
     * repeated view lookups.
     */
    inner class AnalogViewHolder(val binding: ItemCalendarStaggeredLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
