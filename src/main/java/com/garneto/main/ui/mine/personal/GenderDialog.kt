/*
 * Shows a bottom sheet for choosing one of two genders and reports the choice through a callback
 * as 1 for the male row or 0 for the female row. In onCreate the callback is combined with the
 * plus operator at the end of the file, so each pick runs the caller's handler first and then
 * dismisses the sheet. The row matching defaultIndex gets a suffix that marks it as the current
 * choice.
 */
package com.garneto.main.ui.mine.personal

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garneto.main.R

class GenderDialog private constructor(context: Context, val defaultIndex: Int, private var onGenderSelect: (gender: Int) -> Unit) :
    BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_select_gender)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the sheet's container background transparent, so only the layout's own background
        // shows.
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        // Close the dialog once a gender has been picked
        onGenderSelect += {
            dismiss()
        }
        findViewById<TextView>(R.id.maleGender)!!.setOnClickListener { onGenderSelect.invoke(1) }
        findViewById<TextView>(R.id.femaleGender)!!.setOnClickListener { onGenderSelect.invoke(0) }
        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener { dismiss() }
        // A defaultIndex other than 0 or 1 leaves both rows unmarked.
        when(defaultIndex){
            1->{
                findViewById<TextView>(R.id.maleGender)!!.text =  findViewById<TextView>(R.id.maleGender)!!.text.toString() + "(已选)"
            }
            0->{
                findViewById<TextView>(R.id.femaleGender)!!.text =  findViewById<TextView>(R.id.femaleGender)!!.text.toString() + "(已选)"
            }
        }
    }
    companion object {

        @JvmStatic
        fun newInstance(context: Context, defaultIndex: Int, onGenderSelect: (gender: Int) -> Unit) = GenderDialog(context, defaultIndex, onGenderSelect)
    }
}

/**
 * Returns a new lambda that passes the gender to the receiver and then calls other. A += on a var
 * of this type therefore builds a chain, for example handler(1) followed by dismiss().
 */
operator fun ((gender: Int) -> Unit).plus(other: () -> Unit): (gender: Int) -> Unit {
    return {
        this.invoke(it)
        other()
    }

}
