/*
 * A single row of a question that shows one OptionItem. It displays the option's content, a
 * checked or unchecked icon, and a free-text box. The box appears only when the option is checked
 * and isText is 1. Text typed into the box is written back into the same OptionItem as other.
 * update must be called with data before the row reflects anything. Until then it shows the
 * placeholder text set by initView.
 */
package com.garneto.main.widget.vote

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.OptionItem

class OptionSubView : LinearLayout {

    /**
     * This is assigned only by update. The text watcher edits this same object, so the caller's
     * OptionItem changes as the user types.
     */
    var mData: OptionItem? = null
        private set

    private fun initView() {
        findViewById<TextView>(R.id.name).text="测试"
    }



    fun update(data: OptionItem) {
        mData = data
        findViewById<TextView>(R.id.name).text = data.content
        findViewById<EditText>(R.id.other_text).visibility = View.GONE
        // The box is hidden and the watcher removed first, so repeated update calls never stack
        // listeners. A box for an unchecked option also stops writing into the data.
        findViewById<EditText>(R.id.other_text).removeTextChangedListener(textWatcher)
       if(data.checked){
           if (data.isText==1){
               findViewById<EditText>(R.id.other_text).addTextChangedListener(textWatcher)
               findViewById<EditText>(R.id.other_text).visibility=View.VISIBLE
           }
           // A type of 0 uses the plain icons, and any other type uses the team icons. For
           // example, checked with type 2 shows icon_team_checked.
           if(data.type != 0){
               findViewById<ImageView>(R.id.check).setImageResource(R.drawable.icon_team_checked)
           }else{
               findViewById<ImageView>(R.id.check).setImageResource(R.drawable.icon_checked)
           }
       }else{
           if(data.type != 0){
               findViewById<ImageView>(R.id.check).setImageResource(R.drawable.icon_team_unchecked)
           }else{
               findViewById<ImageView>(R.id.check).setImageResource(R.drawable.icon_uncheck)
           }
       }
    }



    private val textWatcher: TextWatcher =object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            // Each edit replaces other with the full current text rather than appending to it.
            mData?.other = s.toString()
        }

    }




    /**
     * Every constructor inflates the layout into this view before initView runs, so the ids looked
     * up there and in update resolve to its children.
     */
    constructor(context: Context?) : super(context) {
        LinearLayout.inflate(getContext(), R.layout.item_question_option, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LinearLayout.inflate(getContext(), R.layout.item_question_option, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LinearLayout.inflate(getContext(), R.layout.item_question_option, this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {LinearLayout.inflate(getContext(), R.layout.item_question_option, this)
        initView()
    }
}
