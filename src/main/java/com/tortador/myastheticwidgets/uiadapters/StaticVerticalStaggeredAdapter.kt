/*
 * Binds StaticWidgetModel entries to staggered grid cells, each showing a thumbnail and, depending
 * on the model's flags, a quote overlay in one of two containers. onBindViewHolder first calls
 * resetStaticViews to hide both overlays and clear their margins. The shape flags then pick at
 * most one overlay to show, offset, and style with the model's font, colour and text. Taps are
 * reported as positions to a listener set through setOnWidgetItemClickListener.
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
import com.tortador.myastheticwidgets.databinding.ItemStaticStaggeredVerticalLayoutBinding
import com.tortador.myastheticwidgets.interfaces.OnWidgetItemClickListener
import com.tortador.myastheticwidgets.models.StaticWidgetModel

class StaticVerticalStaggeredAdapter(
    private val context: Context,
    private val activity: Activity,
    private val staticList: List<StaticWidgetModel>
) : RecyclerView.Adapter<StaticVerticalStaggeredAdapter.AnalogViewHolder>() {

    /**
     * Null until setOnWidgetItemClickListener is called; taps before then do nothing because of
     * the safe call in the click handler.
     */
    private var onWidgetItemClickListener: OnWidgetItemClickListener? = null

    fun setOnWidgetItemClickListener(onWidgetItemClickListener: OnWidgetItemClickListener) {
        this.onWidgetItemClickListener = onWidgetItemClickListener
    }

    inner class AnalogViewHolder(val binding: ItemStaticStaggeredVerticalLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalogViewHolder {
        val binding = ItemStaticStaggeredVerticalLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AnalogViewHolder(binding)
    }

    /**
     * A recycled holder keeps the visibility and margins of the item it last showed. The reset
     * must therefore run before the flag checks, or an item that matches no branch would show a
     * stale overlay.
     */
    override fun onBindViewHolder(holder: AnalogViewHolder, position: Int) {

        val model = staticList[position]

        resetStaticViews(holder.binding)

        // Glide loads model.thumbnail asynchronously into the image view, tied to the item view's
        // context.
        Glide.with(holder.itemView.context).load(model.thumbnail).into(holder.binding.imgWidget)
        // The handler reports the position this holder was bound at, not the model itself.
        holder.itemView.setOnClickListener {
            onWidgetItemClickListener?.onItemClick(position)
        }


        //quotes
        if (model.isStatic && model.isRectangle && !model.isCube && model.isCenter) {
            holder.binding.clQuotesCenterRectangle.visibility = View.VISIBLE
            // isLeft and isRight are checked separately, so a model with both gets both 64 dp
            // margins. The dp value is converted with the screen density; at density 2.625 it
            // becomes 168 px.
            if (model.isLeft) {
                val params = holder.binding.clQuotesCenterRectangle.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginEnd =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clQuotesCenterRectangle.layoutParams = params
            }
            if (model.isRight) {
                val params = holder.binding.clQuotesCenterRectangle.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginStart =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clQuotesCenterRectangle.layoutParams = params
            }


            val selectedForQuote = model.quoteFont
            val selectedForColour = model.quoteColor

            //set value
            holder.binding.quoteTvCenterRectangle.typeface =
                getTypefaceFromFontName(context, selectedForQuote)

            // Color.parseColor throws IllegalArgumentException if quoteColor is not a colour
            // string it recognises, such as #RRGGBB.
            holder.binding.quoteTvCenterRectangle.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.quoteTvCenterRectangle.text = model.quoteText

        }

        // The cube overlay uses 32 dp for the isLeft end margin and 50 dp for the isTop bottom
        // margin. At density 2.625, 50 dp gives 131.25, which toInt truncates to 131 px.
        if (model.isStatic && model.isCube && !model.isRectangle && model.isCenter) {
            holder.binding.clQuotesCenterCube.visibility = View.VISIBLE
            if (model.isLeft) {
                val params = holder.binding.clQuotesCenterCube.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.marginEnd =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 32f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clQuotesCenterCube.layoutParams = params
            }
            if (model.isTop) {
                val params = holder.binding.clQuotesCenterCube.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.bottomMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50f,
                        context.resources.displayMetrics
                    ).toInt()
                holder.binding.clQuotesCenterCube.layoutParams = params
            }

            val selectedForQuote = model.quoteFont
            val selectedForColour = model.quoteColor

            //set value
            holder.binding.quoteTvCenterCube.typeface =
                getTypefaceFromFontName(context, selectedForQuote)

            holder.binding.quoteTvCenterCube.setTextColor(Color.parseColor(selectedForColour))
            holder.binding.quoteTvCenterCube.text = model.quoteText
        }
    }
    /**
     * Looks up font/<fontName>.ttf in the app's assets, so fontName must be the file name without
     * its extension. Any exception, such as a missing file, is logged, and the font10 resource is
     * returned instead.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface? {
        return try {
            Typeface.createFromAsset(context.assets, "font/$fontName.ttf")
        } catch (e: Exception) {
            Log.e("WidgetEditorActivity", "Error loading asset font: $fontName", e)
            ResourcesCompat.getFont(context, R.font.font10)
        }
    }

    /**
     * Returns an item to the state the flags assume: both overlays hidden and no
     * offset.
     */
    private fun resetStaticViews(binding: ItemStaticStaggeredVerticalLayoutBinding) {
        binding.clQuotesCenterRectangle.visibility = View.GONE
        binding.clQuotesCenterCube.visibility = View.GONE

        // Reset margins (if they were changed)
        val quote1Params = binding.clQuotesCenterRectangle.layoutParams as
                ViewGroup.MarginLayoutParams
        quote1Params.marginStart = 0
        quote1Params.marginEnd = 0

        val quote2Params = binding.clQuotesCenterCube.layoutParams as
                ViewGroup.MarginLayoutParams
        quote2Params.marginStart = 0
        quote2Params.marginEnd = 0
        // Only the cube branch sets a bottom margin, so only the cube overlay's bottomMargin is
        // cleared. The params objects are changed in place rather than reassigned.
        quote2Params.bottomMargin = 0
    }

    /**
     * One cell per model; staticList is only read here, never changed.
     */
    override fun getItemCount(): Int =
        staticList.size

}
