/*
 * Declares a callback that receives a clicked item's string value and index.
 */
package com.tortador.myastheticwidgets.interfaces

interface onItemClickListener {
    fun onItemClick(fontStyles: String, position: Int)
}
