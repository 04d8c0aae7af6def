/*
 * Binds a list of DigitalClockWidgetModel items into staggered grid cells that preview analog,
 * digital or combined clock widgets. Each cell is inflated once in onCreateViewHolder and then
 * rebound many times in onBindViewHolder. Each bind first hides every clock container, then shows
 * the one that the item's flags select and applies its font, colour, dial image and margins. Fonts
 * come from getTypefaceFromFontName, which reads a .ttf from assets and falls back to a bundled
 * resource font. Taps are reported by adapter position to the listener set through
 * setOnWidgetItemClickListener, while decodeSampledBitmapFromResource and calculateInSampleSize
 * form a separate two-pass bitmap decoding path.
 */
package com.tortador.myastheticwidgets.uiadapters

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.tortador.myastheticwidgets.databinding.ItemDigitalStaggeredVerticalLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.DigitalClockWidgetModel
import com.tortador.myastheticwidgets.widgetsmodule.widgetsutils.DateTimeDigitalUtil

/**
 * The context supplies resources, assets and display metrics, and the activity is passed only to
 * DateTimeDigitalUtil; the list is read by index and size.
 */
class DigitalVerticalStaggeredAdapter( private val context: Context, private val activity: Activity, private val digitalList: List<DigitalClockWidgetModel> ): RecyclerView.Adapter<DigitalVerticalStaggeredAdapter.AnalogViewHolder>() {

    /**
     * Stays null until setOnWidgetItemClickListener is called, so taps before that are dropped by
     * the safe call.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class AnalogViewHolder(val binding: ItemDigitalStaggeredVerticalLayoutBinding) :

        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding = ItemDigitalStaggeredVerticalLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalogViewHolder(binding)
    }

    /**
     * The five containers are hidden before any branch turns one on, so a recycled holder never
     * shows the previous item's layout. The flag checks are separate ifs, not else-ifs, so an item
     * with isAnalog and isDigital both true and hasBoth false shows the analog face and a digital
     * container together.
     */
    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val item = digitalList[position]
        val resId = item.thumbnail
        // Glide loads the drawable resource id into imgWidget, which stays visible for every item
        // whatever its flags.
        Glide.with(holder.itemView.context)
            .load(resId)
            .into(holder.binding.imgWidget)


        // Hide or reset views before binding again
        holder.binding.apply {
            rlAnalogFace.visibility = View.GONE
            clDigital.visibility = View.GONE
            clBothMainAnalogLeft.visibility = View.GONE
            clDigitalCubeDayUp.visibility = View.GONE
            clDigitalCubeTimeSideBig.visibility = View.GONE
        }

        // The lambda captures the position passed to this bind and reports that index until the
        // holder is bound again.
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)
        }
        // Analog-only items: with hasBoth true this face stays hidden and the combined block below
        // decides what shows.
        if (item.isAnalog && !item.hasBoth) {


            // Show the analog face
            holder.binding.rlAnalogFace.visibility = View.VISIBLE


            // Check layout mode
            if (item.isAnalogLeft && item.isRectangle) {
                // A left-aligned face on a rectangle widget gets a 100dp end margin;
                // applyDimension converts it for the screen, e.g. 100dp at density 2.0 gives 200f,
                // truncated to 200 px.
                val lp = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources.displayMetrics
                ).toInt()
                holder.binding.rlAnalogFace.layoutParams = lp
                holder.binding.clockFace.setImageResource(item.dialer)

            } else {
                // Every other analog item gets marginEnd 0, which also clears the 100dp a recycled
                // holder may still carry.
                val lp = holder.binding.rlAnalogFace.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics
                ).toInt()
                holder.binding.rlAnalogFace.layoutParams = lp
                holder.binding.clockFace.setImageResource(item.dialer)
                holder.binding.clockFace.setImageResource(item.dialer)


            }
        }
        // Digital-only items pick one of three layouts: cube with day on top, cube with large time
        // at the side, or the default. Each branch hands its own time, date and day text views to
        // a new DateTimeDigitalUtil, calls calendarSetup, then gives all three the same typeface
        // and colour.
        if (item.isDigital && !item.hasBoth) {

            // === Cube Day Up behavior ===
            if (item.isCube && item.isDayUp) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.VISIBLE

                // Time/Date/Day implementation for Cube Day Up
                val calendarUtil = DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvUp,
                    holder.binding.dateTvUp,
                    holder.binding.dayTvUp,
                    false
                )
                calendarUtil.calendarSetup()

                // Font and color
                val fontName = item.digitalFont
                val fontColor = item.digitalColor
                // digitalFont is an asset file name without extension, resolved as described at
                // getTypefaceFromFontName.
                val typeface = getTypefaceFromFontName(context, fontName)
                holder.binding.dayTvUp.typeface=typeface
                holder.binding.timeTvUp.typeface=typeface
                holder.binding.dateTvUp.typeface=typeface

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would abort this bind.
                holder.binding.dayTvUp.setTextColor(Color.parseColor(fontColor))
                holder.binding.timeTvUp.setTextColor(Color.parseColor(fontColor))
                holder.binding.dateTvUp.setTextColor(Color.parseColor(fontColor))
            }
            else if (item.isCube && item.isTimeSideBig) {
                holder.binding.clDigital.visibility = View.GONE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.VISIBLE

                // Time/Date/Day implementation for Cube Time Side Big
                val calendarUtil = DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvSideBig,
                    holder.binding.dateTvSideBig,
                    holder.binding.dayTvSideBig,
                    true
                )
                calendarUtil.calendarSetup()

                // Font and color
                val fontName = item.digitalFont
                val fontColor = item.digitalColor
                val typeface = getTypefaceFromFontName(context, fontName)
                holder.binding.dayTvSideBig.typeface=typeface
                holder.binding.timeTvSideBig.typeface=typeface
                holder.binding.dateTvSideBig.typeface=typeface

                holder.binding.dateTvSideBig.setTextColor(Color.parseColor(fontColor))
                holder.binding.dayTvSideBig.setTextColor(Color.parseColor(fontColor))
                holder.binding.timeTvSideBig.setTextColor(Color.parseColor(fontColor))
            }
            else {
                // === Default Digital Layout ===
                holder.binding.clDigital.visibility = View.VISIBLE
                holder.binding.clDigitalCubeDayUp.visibility = View.GONE
                holder.binding.clDigitalCubeTimeSideBig.visibility = View.GONE


                val calendarUtil = DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTv,
                    holder.binding.dateTv,
                    holder.binding.dayTv,
                    false
                )
                calendarUtil.calendarSetup()
                // Font and color
                val fontName = item.digitalFont
                val fontColor = item.digitalColor
                val typeface = getTypefaceFromFontName(context, fontName)
                holder.binding.dayTv.typeface=typeface
                holder.binding.dateTv.typeface=typeface
                holder.binding.timeTv.typeface=typeface

                holder.binding.dateTv.setTextColor(Color.parseColor(fontColor))
                holder.binding.dayTv.setTextColor(Color.parseColor(fontColor))
                holder.binding.timeTv.setTextColor(Color.parseColor(fontColor))
            }
            // Applied to clDigital after whichever branch ran, even when clDigital is hidden; the
            // explicit 0 in the else case clears a 64dp margin left by a previous left-aligned
            // item.
            val lp = holder.binding.clDigital.layoutParams as ViewGroup.MarginLayoutParams
            if (item.isDigitalLeft) {
                lp.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clDigital.layoutParams = lp
            } else {
                lp.marginEnd = 0
                holder.binding.clDigital.layoutParams = lp
            }

        }
        // Combined items show only when isAnalogLeft is true; with hasBoth set but isAnalogLeft
        // false, every container stays hidden and only the thumbnail is visible.
        if (item.isAnalog && item.isDigital && item.hasBoth) {
            if (item.isAnalogLeft) {
                holder.binding.clBothMainAnalogLeft.visibility = View.VISIBLE


                val fontName = item.digitalFont
                val fontColor = item.digitalColor

                val typeface = getTypefaceFromFontName(context, fontName)
                holder.binding.dayTvBoth.typeface = typeface
                holder.binding.dateTvBoth.typeface = typeface
                holder.binding.timeTvBoth.typeface = typeface

                holder.binding.dayTvBoth.setTextColor(Color.parseColor(fontColor))
                holder.binding.dateTvBoth.setTextColor(Color.parseColor(fontColor))
                holder.binding.timeTvBoth.setTextColor(Color.parseColor(fontColor))

                holder.binding.clockFaceBoth.setImageResource(item.dialer)


                // Here typeface and colour are set before calendarSetup, the reverse of the order
                // in the digital branches.
                val calendarUtil = DateTimeDigitalUtil(
                    activity,
                    holder.binding.timeTvBoth,
                    holder.binding.dateTvBoth,
                    holder.binding.dayTvBoth,
                    false
                )
                calendarUtil.calendarSetup()

            }
        }
    }
    /**
     * Builds the asset path font/<name>.ttf, e.g. "abc" becomes font/abc.ttf.
     * Typeface.createFromAsset throws when that file is missing; the catch logs it and returns the
     * bundled R.font.font10 through ResourcesCompat instead.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        var typeface: Typeface?
        try {
            val fontPath = "font/$fontName.ttf"
            typeface = Typeface.createFromAsset(context.assets, fontPath)
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)

            typeface = ResourcesCompat.getFont(context, R.font.font10)
        }

        return typeface
    }

    override fun getItemCount(): Int = digitalList.size




    /**
     * Decodes in two passes over one Options object: the first, with inJustDecodeBounds true, only
     * fills outWidth and outHeight without allocating pixels; the second decodes the real bitmap
     * downsampled by the factor calculateInSampleSize derives from those bounds.
     */
    fun decodeSampledBitmapFromResource(
        res: Resources,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {

        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, resId, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            BitmapFactory.decodeResource(res, resId, this)
        }
    }

    /**
     * Returns 1 when the image already fits reqWidth by reqHeight; otherwise doubles the factor
     * while both halved dimensions divided by it still meet the request. For 1000 x 2000 bounds
     * and a 300 x 300 request the halves are 500 and 1000: factor 1 passes and becomes 2, then 250
     * < 300 stops the loop, so 2 is returned and the decode is about 500 x 1000.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {

        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

}
