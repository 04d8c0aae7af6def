/*
 * Declares a callback that receives only a clicked item's index.
 */
package com.tortador.myastheticwidgets.interfaces

interface OnWidgetItemClickListener {
    fun onItemClick(position: Int)
}
