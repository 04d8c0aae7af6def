/*
 * Binds a list of calendar widget models to RecyclerView cards, each showing a Glide-loaded
 * thumbnail plus at most one of six calendar layouts chosen from the model's flags. Every bind
 * first hides all six layout containers and clears the margins on the without-days container, then
 * makes the matching one visible and fills it through DateTimeDigitalSeparateAll or
 * DateTimeCalendarUtil. Font and text color come from the model, with fonts loaded from assets by
 * getTypefaceFromFontName. Taps on the card, including short taps on any of the three calendar
 * grids, are routed to a single optional OnWidgetItemClickListener as the item position.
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
import android.widget.GridView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemCalendarStaggeredVerticalLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.CalendarWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeCalendarUtil
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalSeparateAll

/**
 * Holds the list it was given and never changes it, so getItemCount and each bind index into that
 * same list.
 */
class CalendarBgVerticalStaggeredAdapter(
    private val context: Context, private val activity: Activity,
    private val calendarList: List<CalendarWidgetModel>
) : RecyclerView.Adapter<CalendarBgVerticalStaggeredAdapter.AnalogViewHolder>() {

    /**
     * Null until setOnWidgetItemClickListener is called; clicks before that are silently dropped
     * by the safe call in the item click handler.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class AnalogViewHolder(val binding: ItemCalendarStaggeredVerticalLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding = ItemCalendarStaggeredVerticalLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val model = calendarList[position]
        // The thumbnail is loaded for every item, whichever calendar layout is shown on top of it.
        val widgetThumbnail = model.thumbnail

        Glide.with(holder.itemView.context)
            .load(widgetThumbnail)
            .into(holder.binding.imgWidget)
        // Reset visibility & margins
        resetCalendarViews(holder.binding)

        // These starts are shared by the three grid touch listeners made during this bind, since
        // all of them capture the same local variables.
        var touchStartX = 0f
        var touchStartY = 0f

        // GridView touch/click handling
        fun setupGridClick(gridView: GridView) {
            // Returns false for every event, so the GridView still gets and handles each touch
            // after this listener records it.
            gridView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {

                        touchStartX = event.x
                        touchStartY = event.y
                        // Stops the parent from taking over the gesture while a finger is on the
                        // grid; the flag is released on ACTION_UP.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {

                        view.parent.requestDisallowInterceptTouchEvent(false)

                        val deltaX = Math.abs(event.x - touchStartX)
                        val deltaY = Math.abs(event.y - touchStartY)
                        // A tap counts only if the finger moved under 20 pixels on both axes: down
                        // at (100, 50) and up at (112, 65) gives deltas 12 and 15 and clicks,
                        // while up at (125, 50) gives deltaX 25 and does not.
                        if (deltaX < 20 && deltaY < 20) {

                            // Triggers the item view's click listener set below, so a tap on a
                            // grid reaches onItemClick like a tap elsewhere on the card.
                            holder.itemView.performClick()
                        }
                    }
                        }
                false
            }
        }
        // All three grids get the handler on every bind, even those left hidden for this model.
        setupGridClick(holder.binding.completeCalendar.calendarGridView)
        setupGridClick(holder.binding.withDays.calendarGridView)
        setupGridClick(holder.binding.withOutDays.calendarGridView)

        // Reports the position passed to this bind, not one looked up at click time.
        holder.itemView.setOnClickListener {

            onWidgetItemClickListener?.onItemClick(position)
        }
        // CALENDAR CARD
        if (model.isCube && model.isCalendarCardCubes && !model.isRectangle && !model.isCubePlanDate && !model.isCubeSidedDate) {
            // Each of the six branches needs its own flag set and its sibling flags clear, and
            // cube branches need isRectangle false while rectangle branches need isCube false, so
            // at most one container becomes visible; a model matching none shows only the
            // thumbnail.
            holder.binding.clCalendarImgCard.visibility = View.VISIBLE
            // The card layout has only date and month views, so null is passed for the day and
            // year slots.
            DateTimeDigitalSeparateAll(context,holder.binding.dateTv, null, holder.binding.monthTv, null).calendarSetup()
            val fontName = model.calendarFont
            val selectedColor = model.calendarColor
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.dateTv.typeface = typeface
            holder.binding.monthTv.typeface = typeface
            // calendarColor must be a string Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB".
            holder.binding.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.monthTv.setTextColor(Color.parseColor(selectedColor))

        }

        // PLAN DATE
        if (model.isCube && model.isCubePlanDate && !model.isCalendarCardCubes && !model.isCubeSidedDate && !model.isRectangle) {
            holder.binding.clCalendarCubePlan.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(context, holder.binding.themePlanDate.dateTv,
                holder.binding.themePlanDate.dayTv,
                holder.binding.themePlanDate.monthTv,
                holder.binding.themePlanDate.yearTv
            ).calendarSetup()

            val fontName = model.calendarFont
            val selectedColor = model.calendarColor
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.themePlanDate.dateTv.typeface = typeface
            holder.binding.themePlanDate.dayTv.typeface = typeface
            holder.binding.themePlanDate.monthTv.typeface = typeface
            holder.binding.themePlanDate.yearTv.typeface = typeface
            holder.binding.themePlanDate.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.dayTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.monthTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themePlanDate.yearTv.setTextColor(Color.parseColor(selectedColor))
        }

        // SIDED DATE
        if (model.isCube && model.isCubeSidedDate && !model.isCalendarCardCubes && !model.isCubePlanDate && !model.isRectangle) {
            holder.binding.clCalendarCubeSided.visibility = View.VISIBLE
            DateTimeDigitalSeparateAll(context,holder.binding.themeSidedDate.dateTv,
                holder.binding.themeSidedDate.dayTv,
                holder.binding.themeSidedDate.monthTv,
                holder.binding.themeSidedDate.yearTv
            ).calendarSetup()

            val fontName = model.calendarFont
            val selectedColor = model.calendarColor
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.themeSidedDate.dateTv.typeface = typeface
            holder.binding.themeSidedDate.dayTv.typeface = typeface
            holder.binding.themeSidedDate.monthTv.typeface = typeface
            holder.binding.themeSidedDate.yearTv.typeface = typeface
            holder.binding.themeSidedDate.dateTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.dayTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.monthTv.setTextColor(Color.parseColor(selectedColor))
            holder.binding.themeSidedDate.yearTv.setTextColor(Color.parseColor(selectedColor))
        }

        // WITH DAYS
        if (model.isRectangle && !model.isCube && model.isWithDaysRectangle && !model.isWithOutDaysRectangle && !model.isCompleteCalendar) {
            holder.binding.clCalendarGridWithDays.visibility = View.VISIBLE
            val fontName = model.calendarFont
            val selectedColor = model.calendarColor
            // calendarColor must not be null here, because the !! on tileColor throws before any
            // view is styled.
            DateTimeCalendarUtil(
                context = context,
                monthTextView = holder.binding.withDays.monthTextView,
                dayTextView = holder.binding.withDays.dayTextView,
                dateTextView = holder.binding.withDays.dateTextView,
                gridItem = holder.binding.withDays.calendarGridView,
                tileColor = selectedColor!!,
                gridTextColor = "#000000",
                monthTextColor = "#000000",
                pattern = null
            ).calendarSetup()
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.withDays.monthTextView.typeface = typeface
            holder.binding.withDays.dayTextView.typeface = typeface
            holder.binding.withDays.dateTextView.typeface = typeface
            // These colors are applied after calendarSetup, so on these three views the model's
            // color replaces whatever that call set, including the black monthTextColor passed in.
            holder.binding.withDays.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withDays.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withDays.dateTextView.setTextColor(Color.parseColor(selectedColor))
        }

        // WITHOUT DAYS
        if (model.isRectangle && !model.isCube && model.isWithOutDaysRectangle && !model.isWithDaysRectangle && !model.isCompleteCalendar) {
            holder.binding.clCalendarGridWithOutDays.visibility = View.VISIBLE
            // A left-placed grid gets a 40dp end margin; at density 2.0, applyDimension turns 40dp
            // into 80 pixels.
            if (model.isGridLeft && model.isRectangle && !model.isCube && model.isWithOutDaysRectangle) {
                val param = holder.binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                param.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clCalendarGridWithOutDays.layoutParams = param
            }
            // isGridRight is checked on its own, so a model with both isGridLeft and isGridRight
            // gets both the start and end margins.
            if (model.isGridRight) {
                val param = holder.binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
                param.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics
                ).toInt()
                // Assigning the params back to the view makes it lay out again with the new
                // margin.
                holder.binding.clCalendarGridWithOutDays.layoutParams = param
            }

            val fontName = model.calendarFont
            val selectedColor = model.calendarColor

            // Same setup as the with-days branch, but with the without-days views; tileColor again
            // needs a non-null calendarColor.
            DateTimeCalendarUtil(
                context = context,
                monthTextView = holder.binding.withOutDays.monthTextView,
                dayTextView = holder.binding.withOutDays.dayTextView,
                dateTextView = holder.binding.withOutDays.dateTextView,
                gridItem = holder.binding.withOutDays.calendarGridView,
                tileColor = selectedColor!!,
                gridTextColor = "#000000",
                monthTextColor = "#000000",
                pattern = null
            ).calendarSetup()


            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.withOutDays.monthTextView.typeface = typeface
            holder.binding.withOutDays.dayTextView.typeface = typeface
            holder.binding.withOutDays.dateTextView.typeface = typeface
            // Set after calendarSetup, so the model color replaces the colors that call gave these
            // views.
            holder.binding.withOutDays.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withOutDays.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.withOutDays.dateTextView.setTextColor(Color.parseColor(selectedColor))
        }

        // COMPLETE CALENDAR
        if (model.isRectangle && !model.isCube && model.isCompleteCalendar && !model.isWithDaysRectangle && !model.isWithOutDaysRectangle) {
            holder.binding.clCalendarGridComplete.visibility = View.VISIBLE
            val fontName = model.calendarFont
            val selectedColor = model.calendarColor
            // Fills the complete-calendar views and its grid, whose touch handler was attached
            // earlier in this bind.
            DateTimeCalendarUtil(
                context = context,
                monthTextView = holder.binding.completeCalendar.monthTextView,
                dayTextView = holder.binding.completeCalendar.dayTextView,
                dateTextView = holder.binding.completeCalendar.dateTextView,
                gridItem = holder.binding.completeCalendar.calendarGridView,
                tileColor = selectedColor!!,
                gridTextColor = "#000000",
                monthTextColor = "#000000",
                pattern = null
            ).calendarSetup()

            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.completeCalendar.monthTextView.typeface = typeface
            holder.binding.completeCalendar.dayTextView.typeface = typeface
            holder.binding.completeCalendar.dateTextView.typeface = typeface
            // Set after calendarSetup, so the model color replaces what that call set on these
            // views.
            holder.binding.completeCalendar.monthTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.completeCalendar.dayTextView.setTextColor(Color.parseColor(selectedColor))
            holder.binding.completeCalendar.dateTextView.setTextColor(Color.parseColor(selectedColor))
        }
    }

    /**
     * Looks for a file named after the font under the assets "font" folder, so "abc" loads
     * "font/abc.ttf"; a missing or unreadable asset makes createFromAsset throw, and the catch
     * logs it and falls back to the bundled R.font.font10 resource.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        var typeface: Typeface? = null
        try {
            typeface = Typeface.createFromAsset(
                context.assets,
                "font/$fontName.ttf"
            )
        } catch (e: Exception) {
            Log.e(
                "WidgetEditorActivity",
                "Error loading asset font: $fontName",
                e
            )
            // The fallback comes from app resources, not assets, so a bad asset name still gives a
            // usable typeface when that resource loads.
            typeface = ResourcesCompat.getFont(context, R.font.font10)
        }
        return typeface
    }

    /**
     * Holders are reused across positions, so a container or margin left from an earlier item
     * would stay on screen without this reset.
     */
    private fun resetCalendarViews(binding: ItemCalendarStaggeredVerticalLayoutBinding) {
        binding.clCalendarImgCard.visibility = View.GONE
        binding.clCalendarGridWithDays.visibility = View.GONE
        binding.clCalendarGridWithOutDays.visibility = View.GONE
        binding.clCalendarGridComplete.visibility = View.GONE
        binding.clCalendarCubePlan.visibility = View.GONE
        binding.clCalendarCubeSided.visibility = View.GONE
        // Only the without-days container's margins are cleared, since it is the only container
        // whose margins a bind changes.
        val gridLayoutParams = binding.clCalendarGridWithOutDays.layoutParams as ViewGroup.MarginLayoutParams
        gridLayoutParams.marginStart = 0
        gridLayoutParams.marginEnd = 0
    }

    /**
     * The count comes straight from the list given to the constructor.
     */
    override fun getItemCount(): Int = calendarList.size
}
