/*
 * Binds a list of clock widget models to staggered grid cells, each showing a thumbnail plus an
 * analog face, a digital readout or both. The adapter inflates one binding per cell, and the bind
 * step first resets every optional container and its margins before switching on the model's
 * flags. Digital text views are filled by DateTimeDigitalUtil and styled with a font loaded from
 * assets and a parsed color string. Clicks reach an optional listener that must be set through the
 * setter beforehand.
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

import com.bumptech.glide.Glide
import com.tortador.myastheticwidgets.R
import com.tortador.myastheticwidgets.databinding.ItemMixWidgetsStaggeredVerticalLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.ClockWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil

/**
 * Holds both a Context, used for resources, assets and Glide, and an Activity, which is passed
 * only to DateTimeDigitalUtil; the list is read by index and never modified here.
 */
class AnalogVerticalStaggeredAdapter(
    private val context: Context,
    private val activity: Activity,
    private val analogList: List<ClockWidgetModel>
) : RecyclerView.Adapter<AnalogVerticalStaggeredAdapter.AnalogViewHolder>() {
/**
 * Left uninitialized until the setter runs; the click handler checks isInitialized so binding
 * works without a listener.
 */
private lateinit var  onWidgetItemClickListener:OnWidgetItemClickListener

    /**
     * Can be called at any time, since the listener is read on each click rather than captured at
     * bind time.
     */
    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    /**
     * Only wraps the binding; every per-item setup happens in onBindViewHolder.
     */
    inner class AnalogViewHolder(val binding: ItemMixWidgetsStaggeredVerticalLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Passes attachToParent false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding = ItemMixWidgetsStaggeredVerticalLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalogViewHolder(binding)
    }

    /**
     * Flags are checked in three independent blocks (analog only, digital only, both), so a model
     * matching none of them shows just the thumbnail left visible after the reset.
     */
    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val item = analogList[position]
        val bg = item.thumbnail

        // Recycled holders keep the visibility and margins of whatever item they showed before, so
        // everything optional is hidden and zeroed first.
        resetStaticViews(holder.binding)

        Glide.with(holder.itemView.context)
            .load(bg)
            .into(holder.binding.imgWidget)

        // The lambda passes the position value this bind received, not a position looked up at
        // click time.
        holder.itemView.setOnClickListener {
            // Clicks are ignored until a listener has been set
            if (::onWidgetItemClickListener.isInitialized) {
                onWidgetItemClickListener.onItemClick(position)
            }
        }

        // Analog only
        if (item.isAnalog && !item.hasBoth) {
            // The analog face becomes visible for any analog-only model; the branch below only
            // picks its end margin.
            holder.binding.rlAnalogFace.visibility = View.VISIBLE

            // Left-aligned rectangular faces get a 100dp end margin converted to pixels, for
            // example 100 × 2.625 density = 262.5, truncated to 262.
            if(item.isAnalogLeft && item.isRectangle){
                val params = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams

                // SET marginEnd in PIXELS
                params.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f, // dp
                    context.resources.displayMetrics
                ).toInt()

                // Assigning the params back makes the view pick up the new margin.
                holder.binding.rlAnalogFace.layoutParams = params
                Glide.with(context).load(item.dialer).into(holder.binding.clockFace)
            } else {
                // Every other analog-only case sets the end margin back to 0 explicitly, matching
                // the reset.
                val params = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f, // dp
                    context.resources.displayMetrics
                ).toInt()
                holder.binding.rlAnalogFace.layoutParams = params
                Glide.with(context).load(item.dialer).into(holder.binding.clockFace)
            }


        }

        // Digital only
        if (item.isDigital && !item.hasBoth) {
            val font = item.digitalFont
            val color = item.digitalColor

            // The cube cases are tested in order, so a cube with both isDayUp and isTimeSideBig
            // set uses the day-up layout.
            if (item.isCube && item.isDayUp) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.VISIBLE
                // Fills the given time, date and day views; isFromBig selects the side-big
                // variant.
                DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvUp,
                    holder.binding.dateTvUp,
                    holder.binding.dayTvUp,
                    isFromBig = false
                ).calendarSetup()
                // May be the fallback font, or null if that lookup also returns nothing.
                val typeface = getTypefaceFromFontName(context, font)
                holder.binding.dayTvUp.typeface = typeface
                holder.binding.timeTvUp.typeface = typeface
                holder.binding.dateTvUp.typeface = typeface
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so digitalColor must hold a valid color string.
                holder.binding.dayTvUp.setTextColor(Color.parseColor(color))
                holder.binding.timeTvUp.setTextColor(Color.parseColor(color))
                holder.binding.dateTvUp.setTextColor(Color.parseColor(color))
            } else if (item.isCube && item.isTimeSideBig) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.VISIBLE
                DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvSideBig,
                    holder.binding.dateTvSideBig,
                    holder.binding.dayTvSideBig,
                    isFromBig = true
                ).calendarSetup()

                val typeface = getTypefaceFromFontName(context, font)
                holder.binding.dayTvSideBig.typeface = typeface
                holder.binding.timeTvSideBig.typeface = typeface
                holder.binding.dateTvSideBig.typeface = typeface
                holder.binding.dateTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.dayTvSideBig.setTextColor(Color.parseColor(color))
                holder.binding.timeTvSideBig.setTextColor(Color.parseColor(color))
            } else {
                // Non-cube digital models, and cubes with neither cube flag set, use the plain
                // clDigital layout.
                holder.binding.clDigital.visibility = View.VISIBLE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE

                val digitalUtil = DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTv,
                    holder.binding.dateTv,
                    holder.binding.dayTv,
                    isFromBig = false
                )

                digitalUtil.calendarSetup()

                val typeface = getTypefaceFromFontName(context, font)
                holder.binding.dayTv.typeface = typeface
                holder.binding.dateTv.typeface = typeface
                holder.binding.timeTv.typeface = typeface
                holder.binding.dateTv.setTextColor(Color.parseColor(color))
                holder.binding.dayTv.setTextColor(Color.parseColor(color))
                holder.binding.timeTv.setTextColor(Color.parseColor(color))
            }

            // The left margin below is applied to clDigital even when a cube layout is the one
            // shown, leaving clDigital hidden but with changed params.
            val params = holder.binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams

            // Without isDigitalLeft the end margin stays at the 0 set by resetStaticViews.
            if (item.isDigitalLeft) {
                // SET marginEnd in PIXELS
                params.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64f, // dp
                    context.resources.displayMetrics
                ).toInt()

                holder.binding.clDigital.layoutParams = params
            }

        }

        // BOTH
        if (item.isAnalog && item.isDigital && item.hasBoth) {
            val font = item.digitalFont
            val color = item.digitalColor

            // Only the analog-left combined layout exists here, so a both-type model without
            // isAnalogLeft shows only its thumbnail.
            if (item.isAnalogLeft) {
                holder.binding.clBothMainAnalogLeft.visibility = View.VISIBLE

                val typeface = getTypefaceFromFontName(context, font)
                holder.binding.dayTvBoth.typeface = typeface
                holder.binding.dateTvBoth.typeface = typeface
                holder.binding.timeTvBoth.typeface = typeface

                holder.binding.dayTvBoth.setTextColor(Color.parseColor(color))
                holder.binding.dateTvBoth.setTextColor(Color.parseColor(color))
                holder.binding.timeTvBoth.setTextColor(Color.parseColor(color))

                Glide.with(context).load(item.dialer).into(holder.binding.clockFaceBoth)
                DateTimeDigitalUtil(activity,
                    holder.binding.timeTvBoth,holder.binding.dateTvBoth,holder.binding.dayTvBoth, isFromBig = false).calendarSetup()

            }
        }
    }

    /**
     * Builds the asset path from the name, so "Roboto" is read from "font/Roboto.ttf"; any
     * exception is logged and the bundled font10 resource is used instead, which is why the result
     * is nullable.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {
            // Assuming fonts are placed in an "assets/font" directory
            Typeface.createFromAsset(context.assets, "font/$fontName.ttf")
        } catch (e: Exception) {
            // Handle error if the font file is not found or an issue occurs
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            // Fallback to a default font
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Must run before any branch in onBindViewHolder sets visibility, otherwise views from a
     * previous item stay shown.
     */
    private fun resetStaticViews(binding: ItemMixWidgetsStaggeredVerticalLayoutBinding) {
        binding.rlAnalogFace.visibility = View.GONE
        binding.clDigital.visibility = View.GONE
        binding.clBothMainAnalogLeft.visibility = View.GONE
        binding.clDigitalCubeDayUp.visibility = View.GONE
        binding.clDigitalCubeTimeSideBig.visibility = View.GONE

        // The margins are changed in place on the existing params objects without reassigning
        // them, and the branches above overwrite them when they need a nonzero value.
        val paramsDigital = binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
        paramsDigital.marginStart = 0
        paramsDigital.marginEnd = 0

        val paramsAnalog = binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
        paramsAnalog.marginStart = 0
        paramsAnalog.marginEnd = 0
    }


    /**
     * The size is read from the list passed to the constructor, which the adapter never replaces.
     */
    override fun getItemCount(): Int = analogList.size
}
