/*
 * A vertical list holding one OptionSubView per option of a QuestionItem. initOption rebuilds the
 * rows and stores the click callback. Each row is tagged with its 1-based position, and onClick
 * turns that into a 0-based index for the callback. singleVote, optionAgain and multipleVote
 * change the checked state and redraw the rows through update.
 */
package com.garneto.main.widget.vote

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garneto.main.data.ktdomain.OptionItem
import com.garneto.main.data.ktdomain.QuestionItem

class OptionsView : LinearLayout, View.OnClickListener {

    /**
     * initOption must run before any row is clicked, because onClick reads this callback.
     */
    private lateinit var listener: (OptionSubView, Int) -> Unit
    private val views = ArrayList<OptionSubView>()
    private var isCollapsed = true


    fun initOption(
        data: QuestionItem,
        action: (OptionSubView, Int) -> Unit = { _, _ -> },
        done: () -> Unit = {},
        more :Boolean=true
    ) {
        isCollapsed = more
        listener = action
        // Clearing both the children and views keeps repeated calls from appending duplicate rows.
        removeAllViews()
        views.clear()
        // When optionVos is null, the view is left empty.
        data.optionVos?.forEach {
            val view = OptionSubView(context)
            view.update(it)
            view.setOnClickListener(this)
            views.add(view)
            // The tag is set after the add, so the first row gets 1.
            view.tag = views.size
            addView(view)
        }

    }

    fun multipleVote(data: OptionItem,position: Int) {
          // position is a 0-based index and must lie within views.
          views[position].update(data)
    }

    override fun onClick(v: View?) {
        val view = v as OptionSubView
        // A row tagged 3 reports index 2.
        listener(view, view.tag.toString().toInt()-1)
    }

    fun optionAgain() {
        for (index in  views){
            // Rows that were never given data are skipped.
            val data = index.mData?:continue
            data.checked=false
            index.update(data)

        }
    }

    fun singleVote(position:Int){
        for(index in 0 until views.size) {
            // With three rows and position 1, only row 1 ends up checked. An out-of-range position
            // unchecks every row.
            views[index].mData?.checked = index == position
        }
        for (index in  views){
            val data = index.mData?:continue
            index.update(data)

        }
    }

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        // setPadding takes pixels, so this is 12 px on each side.
        setPadding(12, 12, 12, 12)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setPadding(12, 12, 12, 12)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        setPadding(12, 12, 12, 12)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
        setPadding(12, 12, 12, 12)
    }

}
