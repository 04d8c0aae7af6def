/*
 * Shows previews of digital clock widgets in a RecyclerView, one item per list entry. Each bind
 * sets the thumbnail and hides every clock container. Only entries that are digital and not
 * combined then get one of three containers, chosen by the cube, day-up and side-big flags. That
 * container's time, date and day views are passed to DateTimeDigitalUtil and given the item's
 * asset font and colour. Taps reach the client only once a listener has been registered through
 * the setter.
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
import com.tortador.myastheticwidgets.databinding.ItemDigitalStaggeredLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.DigitalClockWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil

/**
 * The context is used for assets, resources and display metrics. The activity goes only to
 * DateTimeDigitalUtil. Items are read from digitalList by adapter position.
 */
class DigitalAdapter(private val context: Context, private val activity: Activity, private val digitalList: List<DigitalClockWidgetModel>) : RecyclerView.Adapter<DigitalAdapter.DigitalViewHolder>() {

    inner class DigitalViewHolder(val binding: ItemDigitalStaggeredLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Stays uninitialised until the setter runs, so taps before then do nothing.
     */
    private lateinit var onWidgetItemClickListener: OnWidgetItemClickListener

    /**
     * The click lambdas read this field when a tap happens, so a listener set after items are
     * bound still receives their taps.
     */
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalViewHolder {
        val binding = ItemDigitalStaggeredLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DigitalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DigitalViewHolder, position: Int) {
        val item = digitalList[position]

        holder.binding.imgWidget.setImageResource(item.thumbnail)
        // Every container is hidden first because a recycled holder keeps the visibility left by
        // its previous item.
        holder.binding.rlAnalogFace.visibility = View.GONE
        holder.binding.clDigital.visibility = View.GONE
        holder.binding.clBothMainAnalogLeft.visibility = View.GONE
        holder.binding.clDigitalCubeDayUp.visibility = View.GONE
        holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE

        holder.itemView.setOnClickListener {
            if (::onWidgetItemClickListener.isInitialized) {
                // Reports the position that was captured when this holder was bound.
                onWidgetItemClickListener.onItemClick(position)
            }
        }

        // If isDigital is false or hasBoth is true, only the thumbnail shows, because every
        // container stays hidden.
        if (item.isDigital && !item.hasBoth) {
            // isDayUp is tested before isTimeSideBig, so a cube with both flags set gets the
            // day-up layout.
            if (item.isCube && item.isDayUp) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.VISIBLE
                // The utility receives this layout's time, date and day views in that order. Its
                // last argument is true only in the side-big branch.
                DateTimeDigitalUtil(activity, holder.binding.timeTvUp, holder.binding.dateTvUp, holder.binding.dayTvUp, false).calendarSetup()
                val font = item.digitalFont
                val color = item.digitalColor
                val dynamicTypeface: Typeface? = getTypefaceFromFontName(context, font)
                holder.binding.dayTvUp.typeface = dynamicTypeface
                holder.binding.timeTvUp.typeface = dynamicTypeface
                holder.binding.dateTvUp.typeface = dynamicTypeface
                // digitalColor must be a string that Color.parseColor accepts, such as "#FFFFFF".
                // Any other value throws and aborts this bind.
                holder.binding.dayTvUp.setTextColor(Color.parseColor(color))
                holder.binding.timeTvUp.setTextColor(Color.parseColor(color))
                holder.binding.dateTvUp.setTextColor(Color.parseColor(color))
            } else if (item.isCube && item.isTimeSideBig) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.VISIBLE

                DateTimeDigitalUtil(activity, holder.binding.timeTvSideBig, holder.binding.dateTvSideBig, holder.binding.dayTvSideBig, true).calendarSetup()
                val font = item.digitalFont
                val color = item.digitalColor
                val dynamicTypeface: Typeface? = getTypefaceFromFontName(context, font)
                holder.binding.dayTvSideBig.typeface = dynamicTypeface
                holder.binding.timeTvSideBig.typeface = dynamicTypeface
                holder.binding.dateTvSideBig.typeface = dynamicTypeface

                holder.binding.dateTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.dayTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.timeTvSideBig.setTextColor(Color.parseColor(color))
            } else {
                // This layout is used for non-cube items and for cubes that have neither layout
                // flag.
                holder.binding.clDigital.visibility = View.VISIBLE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE

                DateTimeDigitalUtil(activity, holder.binding.timeTv, holder.binding.dateTv, holder.binding.dayTv, false).calendarSetup()
                val font = item.digitalFont
                val color = item.digitalColor
                val dynamicTypeface: Typeface? = getTypefaceFromFontName(context, font)
                holder.binding.dayTv.typeface = dynamicTypeface
                holder.binding.dateTv.typeface = dynamicTypeface
                holder.binding.timeTv.typeface = dynamicTypeface

                holder.binding.dateTv.setTextColor(Color.parseColor(color))
                holder.binding.dayTv.setTextColor(Color.parseColor(color))
                holder.binding.timeTv.setTextColor(Color.parseColor(color))
            }

            // The margin is applied to clDigital whichever layout was chosen, including when that
            // container is hidden.
            val params = holder.binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
            if (item.isDigitalLeft) {
                // Converts 64 dp to pixels for the screen. At a density of 2.0 this gives 128 px.
                val end64dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, context.resources.displayMetrics).toInt()
                params.marginEnd = end64dp
                holder.binding.clDigital.layoutParams = params
            } else {
                // Resetting the margin to zero stops a recycled holder from keeping a left-aligned
                // item's margin.
                params.marginEnd = 0
                holder.binding.clDigital.layoutParams = params
            }
        }
    }

    // Loads the font from assets, falling back to the bundled default font on failure.
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        var dynamicTypeface: Typeface?
        try {
            // A font name such as "abc" becomes the asset path "font/abc.ttf".
            val fontPath = "font/$fontName.ttf"
            dynamicTypeface = Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            dynamicTypeface = ResourcesCompat.getFont(context, R.font.font10)
        }
        return dynamicTypeface
    }

    /**
     * The count comes straight from digitalList, so it changes only if that list does.
     */
    override fun getItemCount(): Int = digitalList.size


}
