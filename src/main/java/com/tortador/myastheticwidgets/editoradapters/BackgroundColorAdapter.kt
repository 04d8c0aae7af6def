/*
 * Shows one swatch for each color integer in a RecyclerView and reports taps to the listener with
 * the color and its position in the list. The holder keeps the inflated binding, so binding a row
 * can reach colorView without a lookup.
 */
package com.tortador.myastheticwidgets.editoradapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.databinding.ItemColorLayoutBinding

class BackgroundColorAdapter(private val context: Context, private val colors: List<Int>, private val listener: OnColorClickListener) :
    RecyclerView.Adapter<BackgroundColorAdapter.ColorViewHolder>() {

    interface OnColorClickListener {
        fun onColorClick(color: Int, position: Int)
    }

    class ColorViewHolder(exBinding: ItemColorLayoutBinding) : RecyclerView.ViewHolder(exBinding.root) {
        val binding: ItemColorLayoutBinding = exBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = ItemColorLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ColorViewHolder(binding)
    }

    /**
     * The color and position are captured when the row is bound, so a tap reports the values from
     * that bind; the click is set on the whole row, not only on the swatch.
     */
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        holder.binding.colorView.setBackgroundColor(color)
        holder.itemView.setOnClickListener { listener.onColorClick(color, position) }
    }

    override fun getItemCount(): Int {
        return colors.size
    }
}
