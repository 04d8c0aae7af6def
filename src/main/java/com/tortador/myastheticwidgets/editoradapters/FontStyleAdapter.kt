/*
 * Lists font names in a RecyclerView and previews each one by loading "font/<name>.ttf" from
 * assets into the row's text view. The class keeps one shared binding field: onBindViewHolder
 * points it at the holder's views, then applyFontStyle writes the typeface through it, so these
 * two calls must stay in that order. setOnItemClickListener must be called before any row is
 * tapped, or the lateinit listener throws.
 */
package com.tortador.myastheticwidgets.editoradapters

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.databinding.ItemFontLayoutBinding
import com.tortador.myastheticwidgets.interfaces.onItemClickListener

class FontStyleAdapter(private val context: Context, private val styles: List<String>) :
    RecyclerView.Adapter<FontStyleAdapter.ClockViewHolder>() {
    private lateinit var binding: ItemFontLayoutBinding
    private lateinit var onItemClickListener: onItemClickListener

    class ClockViewHolder(binding: ItemFontLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: onItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockViewHolder {
        binding =
            ItemFontLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClockViewHolder, position: Int) {
        val style = styles[position]
        // Target the bound holder's views, not the last inflated ones
        binding = ItemFontLayoutBinding.bind(holder.itemView)
        applyFontStyle(style)

        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(styles[position], position)
        }
    }

    /**
     * If the font file is missing or unreadable, the error is logged and the text view keeps
     * whatever typeface it already had.
     */
    private fun applyFontStyle(fontStyle: String) {
        try {
            val fontPath = "font/$fontStyle.ttf"
            Log.d("FontActivity", "Font file path: $fontPath")
            val typeface = Typeface.createFromAsset(context.assets, fontPath)
            binding.fontTv.typeface = typeface
        } catch (e: Exception) {
            Log.e("FontActivity", "Error loading font: $fontStyle", e)
        }
    }

    override fun getItemCount(): Int {
        return styles.size
    }
}
