/*
 * Shows a list of drawable resource ids as tappable image cells and reports the tapped id and its
 * position to a single optional listener set through setOnShaderClickListener.
 */
package com.tortador.myastheticwidgets.editoradapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.databinding.ItemColorLayoutBinding

class TextShadersColorAdapter(private var context: Context, var shaders: List<Int>) :
    RecyclerView.Adapter<TextShadersColorAdapter.ShaderViewHolder>() {

    /**
     * Stays null until setOnShaderClickListener is called, so taps before then do nothing.
     */
    private var listener: OnShaderClickListener? = null

    interface OnShaderClickListener {
        fun onShaderClick(shader: Int, position: Int)
    }

    fun setOnShaderClickListener(listener: OnShaderClickListener) {
        this.listener = listener
    }

    class ShaderViewHolder(val binding: ItemColorLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShaderViewHolder {
        val binding = ItemColorLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShaderViewHolder, position: Int) {
        val shader = shaders[position]
        // Each Int in shaders is used as a drawable resource id for the cell image.
        holder.binding.colorView.setImageResource(shader)
        holder.binding.colorView.setOnClickListener {
            // The position reported is the one captured when this cell was bound.
            listener?.onShaderClick(shader, position)
        }
    }

    override fun getItemCount(): Int {
        // Reads shaders on every call, so a reassigned list changes the count.
        return shaders.size
    }
}
