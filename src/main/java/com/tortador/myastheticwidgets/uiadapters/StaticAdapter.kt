/*
 * Binds StaticWidgetModel items into staggered grid cells that preview static quote widgets laid
 * out as either a centred rectangle or a centred cube. onBindViewHolder sets the thumbnail, then
 * calls resetStaticViews to hide both quote containers and clear their runtime margins. It then
 * shows at most one container, offsets it by the item's side flags and fills it with the quote
 * text, font and colour. Fonts use the same asset lookup and fallback as the digital adapter, and
 * taps go by position to the listener set through setOnWidgetItemClickListener.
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
import com.tortador.myastheticwidgets.databinding.ItemStaticStaggeredLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.StaticWidgetModel

class StaticAdapter(
    private val context: Context,
    private val activity: Activity,
    private val staticList: List<StaticWidgetModel>
) : RecyclerView.Adapter<StaticAdapter.AnalogViewHolder>() {

    /**
     * Null until set, so taps are ignored while no listener is registered.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class AnalogViewHolder(val binding: ItemStaticStaggeredLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding = ItemStaticStaggeredLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AnalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {
        val item = staticList[position]

        // Load thumbnail resource
        val resId = item.thumbnail
        // The thumbnail is set synchronously here, and resetStaticViews then runs before any
        // branch so recycled holders start hidden with zeroed offsets.
        holder.binding.imgWidget.setImageResource(resId)

        // Reset / hide all optional views first
        resetStaticViews(holder.binding)

        // Item click forwarding
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)
        }


        // ==== STATIC RECTANGLE CENTER (text/quote) ====
        if (item.isStatic && item.isRectangle && !item.isCube && item.isCenter ) {
            // Rectangle quotes need isRectangle true and isCube false, the cube block the reverse,
            // so at most one shows; an item matching neither shows only the thumbnail.
            holder.binding.clQuotesCenterRectangle.visibility = View.VISIBLE

            // Horizontal offsets
            if (item.isLeft) {
                // isLeft moves the box 50dp away from the end and isRight 50dp away from the
                // start; the checks are independent, so one item can get both margins.
                val lp = holder.binding.clQuotesCenterRectangle.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd =  TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clQuotesCenterRectangle.layoutParams = lp
            }

            if (item.isRight) {
                val lp = holder.binding.clQuotesCenterRectangle.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart =  TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clQuotesCenterRectangle.layoutParams = lp
            }

            // Font & color
            val fontName = item.quoteFont
            val fontColor = item.quoteColor
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.quoteTvCenterRectangle.typeface = typeface
            // parseColor throws IllegalArgumentException on a quoteColor it cannot parse.
            holder.binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(fontColor))

            // Quote text
            holder.binding.quoteTvCenterRectangle.text = item.quoteText

        }



        // ==== STATIC CUBE CENTER (text/quote) ====
        if (item.isStatic && item.isCube && !item.isRectangle && item.isCenter ) {
            holder.binding.clQuotesCenterCube.visibility = View.VISIBLE
            // Cube offsets are 32dp: isLeft sets marginEnd and isTop sets bottomMargin, and any
            // flag left false keeps the 0 that resetStaticViews wrote.
            if (item.isLeft) {
                val lp = holder.binding.clQuotesCenterCube.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd =  TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clQuotesCenterCube.layoutParams = lp
            }

            if (item.isTop) {
                val lp = holder.binding.clQuotesCenterCube.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin =  TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics
                ).toInt()
                holder.binding.clQuotesCenterCube.layoutParams = lp
            }

             val fontName = item.quoteFont
            val fontColor = item.quoteColor
            val typeface = getTypefaceFromFontName(context, fontName)
            holder.binding.quoteTvCenterCube.typeface = typeface
            holder.binding.quoteTvCenterCube.setTextColor(Color.parseColor(fontColor))
            holder.binding.quoteTvCenterCube.text = item.quoteText
        }


    }

    /**
     * Same lookup as the digital adapter: font/<name>.ttf from assets, falling back to
     * R.font.font10 when createFromAsset throws.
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

    /**
     * Besides hiding both containers, this zeroes their start, end and bottom margins, because
     * onBindViewHolder only ever adds offsets. Without this step, a recycled holder would keep the
     * previous item's shift.
     */
    private fun resetStaticViews(binding: ItemStaticStaggeredLayoutBinding) {
        // Hide all optional/static containers by default
        binding.clQuotesCenterRectangle.visibility = View.GONE
        binding.clQuotesCenterCube.visibility = View.GONE


        // Reset horizontal runtime margins (to avoid carrying over across recycles)
        (binding.clQuotesCenterRectangle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The rectangle needs only start and end cleared because its branch never sets a
            // bottom margin.
            marginStart = 0
            marginEnd = 0
        }

        (binding.clQuotesCenterCube.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
            bottomMargin = 0
        }

    }

    override fun getItemCount(): Int = staticList.size
}
