/*
 * Lists color swatches in a RecyclerView; taps reach an optional listener set after construction
 * through setOnShaderClickListener, and until one is set, tapping a swatch does nothing.
 */
package com.tortador.myastheticwidgets.editoradapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortador.myastheticwidgets.databinding.ItemColorLayoutBinding

/**
 * shaders is a public var, and replacing it alone does not redraw rows already on screen.
 */
class DialerColorAdapter(private var context: Context, var shaders: List<Int>) :
    RecyclerView.Adapter<DialerColorAdapter.ShaderViewHolder>() {
    private var listener: OnShaderClickListener? = null

    fun setOnShaderClickListener(listener: OnShaderClickListener) {
        this.listener = listener
    }

    class ShaderViewHolder(val binding: ItemColorLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShaderViewHolder {
        /**
         * Inflating with the parent's context gives each swatch the theme of the RecyclerView.
         */
        val binding = ItemColorLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ShaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShaderViewHolder, position: Int) {
        val shaderColor = shaders[position]
        holder.binding.colorView.setBackgroundColor(shaderColor)
        // The tap is bound to colorView itself, so only the swatch area responds, and the null
        // check lets rows be tapped before a listener exists without throwing.
        holder.binding.colorView.setOnClickListener {
            if (listener != null) {
                listener!!.onShaderClick(shaderColor, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return shaders.size
    }

    interface OnShaderClickListener {
        fun onShaderClick(shader: Int, position: Int)
    }
}
