/*
 * Declares a callback that receives a wheel view with its old and new indexes.
 */
package com.garneto.main.widget.dialog

interface OnWheelChangedListener {
    fun onChanged(view: WheelView?, oldIndex: Int, newIndex: Int)
}
