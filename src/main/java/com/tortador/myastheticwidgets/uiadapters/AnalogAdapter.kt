/*
 * Binds each ClockWidgetModel in a list to a staggered grid item that shows the widget thumbnail
 * plus a live preview: an analog dial, digital time/date/day text in one of three layouts, or an
 * analog dial beside digital text. Every bind first calls resetStaticViews to hide all pattern
 * containers and zero their margins. The item's flags then decide which single container becomes
 * visible and which margins it gets. Digital text views are filled by
 * DateTimeDigitalUtil.calendarSetup and styled with a typeface from getTypefaceFromFontName and
 * the item's color string. Taps are forwarded to an optional OnWidgetItemClickListener with the
 * bound position.
 */
package com.tortador.myastheticwidgets.uiadapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemAnalogStaggeredLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.ClockWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil

/**
 * Holds context for resources and assets, activity for DateTimeDigitalUtil, and analogList, which
 * is only read by index here and never changed.
 */
class AnalogAdapter(private val context: Context, private val activity: Activity, private val analogList: List<ClockWidgetModel>) : RecyclerView.Adapter<AnalogAdapter.AnalogViewHolder>() {

    inner class AnalogViewHolder(val binding: ItemAnalogStaggeredLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stays null until setOnWidgetItemClickListener is called, so taps made before then do
     * nothing.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = ItemAnalogStaggeredLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val item = analogList[position]

        item.thumbnail

        holder.binding.imgWidget.setImageResource(item.thumbnail)

        // Reset visibility to avoid leftover states
        resetStaticViews(holder.binding)

        // The lambda captures the position value at bind time and replaces any click listener left
        // on a recycled item view.
        holder.itemView.setOnClickListener {
            // Pass the clicked position to the registered listener, if any
            onWidgetItemClickListener?.onItemClick(position)
        }





        // If isAnalog is true, show the analog widget pattern
        if (item.isAnalog && !item.hasBoth) {
            // Runs only for analog-only items; hasBoth items are handled by the block at the end
            // of this method.
            holder.binding.rlAnalogFace.visibility = View.VISIBLE

            // Align the analog face to the left
            if (item.isAnalogLeft && item.isRectangle) {
                val params = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams


                // Converts 100dp to pixels for the current screen, e.g. density 2.0 gives 200 px;
                // toInt truncates any fraction.
                val pxValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    context.resources.displayMetrics
                ).toInt()
                // An end margin reserves space on the end side, so the dial sits toward the start
                // in the rectangle layout.
                params.marginEnd = pxValue


                holder.binding.rlAnalogFace.layoutParams = params
                holder.binding.clockFace.setImageResource(item.dialer)
            } else {
                // Covers every analog-only item that is not both isAnalogLeft and isRectangle; 0dp
                // converts to 0 px at any density.
                val params = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
                // Reset margin in dp (equivalent to 0dp)
                val dpValue = 0f
                val pxValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dpValue,
                    context.resources.displayMetrics
                ).toInt()
                params.marginEnd = pxValue
                holder.binding.rlAnalogFace.layoutParams = params
                holder.binding.clockFace.setImageResource(item.dialer)
                holder.binding.clockFace.setImageResource(item.dialer)
            }
        }



        // If isDigital is true, show the digital widget pattern
        if (item.isDigital && !item.hasBoth) {

            // The cube checks are tested in order, so isDayUp wins when isTimeSideBig is also set;
            // non-cube items and cubes with neither flag fall to the plain clDigital layout.
            if (item.isCube && item.isDayUp) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.VISIBLE
                // Only the side-big layout passes true as the last argument; the other two digital
                // layouts pass false.
                DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvUp,
                    holder.binding.dateTvUp,
                    holder.binding.dayTvUp,
                    false
                ).calendarSetup()

                val font = item.digitalFont
                val color = item.digitalColor
                val typeface = getTypefaceFromFontName(context, font)

                holder.binding.dayTvUp.typeface = typeface
                holder.binding.timeTvUp.typeface = typeface
                holder.binding.dateTvUp.typeface = typeface

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so digitalColor must be a valid color such as "#FF0000".
                holder.binding.dayTvUp.setTextColor(Color.parseColor(color))
                holder.binding.timeTvUp.setTextColor(Color.parseColor(color))
                holder.binding.dateTvUp.setTextColor(Color.parseColor(color))
            } else  if (item.isCube && item.isTimeSideBig) {

                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.VISIBLE
                DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvSideBig,
                    holder.binding.dateTvSideBig,
                    holder.binding.dayTvSideBig,
                    true
                ).calendarSetup()

                val font = item.digitalFont
                val color = item.digitalColor
                val typeface = getTypefaceFromFontName(context, font)


                holder.binding.dayTvSideBig.typeface = typeface
                holder.binding.timeTvSideBig.typeface = typeface
                holder.binding.dateTvSideBig.typeface = typeface

                holder.binding.dateTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.dayTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.timeTvSideBig.setTextColor(Color.parseColor(color))
            } else {
                    holder.binding.clDigital.visibility = View.VISIBLE
                    holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                    holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                    DateTimeDigitalUtil(
                        activity,
                        holder.binding.timeTv,
                        holder.binding.dateTv,
                        holder.binding.dayTv,
                        false
                    ).calendarSetup()
                val font = item.digitalFont
                val color = item.digitalColor
                val typeface = getTypefaceFromFontName(context, font)


                holder.binding.dayTv.typeface = typeface
                holder.binding.dateTv.typeface = typeface
                holder.binding.timeTv.typeface = typeface

                holder.binding.dateTv.setTextColor(Color.parseColor(color))
                holder.binding.dayTv.setTextColor(Color.parseColor(color))
                holder.binding.timeTv.setTextColor(Color.parseColor(color))

            }




            // clDigital's params are read even in the cube branches, where clDigital is GONE and
            // its margin has no visible effect.
            val params =
                holder.binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams

            // 64dp at density 3.0 becomes 192 px. Items that are not digital-left keep the zero
            // margin set by resetStaticViews.
            if (item.isDigitalLeft) {


                // Set end margin in dp
                val dpValue = 64f
                val pxValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dpValue,
                    context.resources.displayMetrics
                ).toInt()

                params.marginEnd = pxValue

                // Reassigning layoutParams makes the view request a new layout, so the new margin
                // is applied.
                holder.binding.clDigital.layoutParams = params
            }
        }



        // All four flags must be true. An item with hasBoth set but isAnalogLeft false matches
        // none of the three pattern blocks, so only its thumbnail shows.
        if (item.isAnalog &&
            item.isDigital &&
            item.hasBoth && item.isAnalogLeft
        ) {
            holder.binding.clBothMainAnalogLeft.visibility = View.VISIBLE
            // Show Both Analog and Digital with analog on the left side
            val font = item.digitalFont
            val color = item.digitalColor
            val typeface = getTypefaceFromFontName(context, font)


            holder.binding.dayTvBoth.typeface = typeface
            holder.binding.dateTvBoth.typeface = typeface
            holder.binding.timeTvBoth.typeface = typeface

            holder.binding.dayTvBoth.setTextColor(Color.parseColor(color))
            holder.binding.dateTvBoth.setTextColor(Color.parseColor(color))
            holder.binding.timeTvBoth.setTextColor(Color.parseColor(color))

            holder.binding.clockFaceBoth.setImageResource(item.dialer)

            // Unlike the digital-only branches, this one styles the views before calling
            // calendarSetup.
            DateTimeDigitalUtil(
                activity,
                holder.binding.timeTvBoth,
                holder.binding.dateTvBoth,
                holder.binding.dayTvBoth,
                false
            ).calendarSetup()

        }

    }

    /**
     * The item count always equals the list size, so each list entry gets exactly one grid item.
     */
    override fun getItemCount(): Int {
        return analogList.size
    }


    /**
     * Builds the asset path from the name, e.g. "roboto" becomes "font/roboto.ttf". If that asset
     * is missing or loading fails, it logs the error and falls back to R.font.font10. The
     * ResourcesCompat.getFont call can return null, so the result may be null.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {
            val assetPath = "font/$fontName.ttf"
            Typeface.createFromAsset(context.assets, assetPath)
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            // Fallback to R.font.font10
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

        /**
         * Needed because ViewHolders are recycled: without it, a container shown or a margin set
         * for an earlier item would carry over to the next item bound into the same views.
         */
        private fun resetStaticViews(binding: ItemAnalogStaggeredLayoutBinding) {
        binding.rlAnalogFace.visibility = View.GONE
        binding.clDigital.visibility = View.GONE

        binding.clBothMainAnalogLeft.visibility = View.GONE
        binding.clDigitalCubeDayUp.visibility = View.GONE
        binding.clDigitalCubeTimeSideBig.visibility = View.GONE

        // Zeroes both margins on clDigital, undoing the 64dp end margin the digital-left case may
        // have set.
        val params = binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
        params.setMarginEnd(0) // Reset margin to default
        params.setMarginStart(0) // Reset margin to default

        // Zeroes both margins on the analog face, undoing the 100dp end margin the rectangle
        // analog-left case may have set.
        val analogParams =
            binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
        analogParams.setMarginStart(0) // Reset margin to default
        analogParams.setMarginEnd(0) // Reset margin to default


    }


}
