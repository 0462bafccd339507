/*
 * A fixed-height header bar that inflates its own layout holding a back icon, a title and an
 * action slot on the right, with the title read from the first styleable attribute. Back clicks go
 * either through handleFinish, which picks navigate-up or finish from the caller's type, or
 * through a plain callback. The action slot switches between a text button and a "more" icon, and
 * each setAction variant shows one of them and hides the other.
 */
package com.garneto.main.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener

import kotlinx.android.extensions.LayoutContainer

class SimpleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {

    /**
     * Computed once, on first use in onMeasure, and reused as the measured height for every later
     * pass.
     */
    private val defaultHeight by lazy { 44.dp }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_header, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleHeaderView)
        // first attribute of the SimpleHeaderView styleable holds the title text
        findViewById<TextView>(R.id.title).text = typedArray.getString(0)
        // Recycling returns the array to the framework's pool, so the title must be read before
        // this call.
        typedArray.recycle()
    }

    /**
     * The click is dropped when interceptFinish returns true. BaseNavFragment is tested before
     * BaseFragment, so a value matching both navigates up. Any other type does nothing.
     */
    fun handleFinish(cur: Any, interceptFinish: () -> Boolean = { false }) {
        findViewById<ImageView>(R.id.backIv).setDebounceClickListener {
            if (interceptFinish()) {
                return@setDebounceClickListener
            }
            when (cur) {
                is BaseNavFragment -> cur.findNavController().navigateUp()
                is BaseFragment -> cur.requireActivity().finish()
                is Activity -> cur.finish()
            }
        }
    }

    fun onBackPressed(back: () -> Unit) {
        // Sets a plain, non-debounced listener on the same back icon that handleFinish uses.
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            back.invoke()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured with the parent's specs, but the result ignores the height spec:
        // the width is the spec size in any mode, and the height is always defaultHeight.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), defaultHeight)
    }

    fun setAction(actionText: String, actionListener: View.OnClickListener) {
        findViewById<TextView>(R.id.actionBtn).apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.actionMore).apply {
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.actionBtn).apply {
            text = actionText
            setOnClickListener(actionListener)
        }
    }

    fun setActionEnable(enable: Boolean) {
        findViewById<TextView>(R.id.actionBtn).apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.actionMore).apply {
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.actionBtn).apply {
            isEnabled = enable
        }
    }

    fun setActionMore(actionListener: View.OnClickListener) {
        findViewById<TextView>(R.id.actionBtn).apply {
            // INVISIBLE keeps the button's space in the layout, while setAction uses GONE, which
            // removes the icon's space.
            visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.actionMore).apply {
            visibility = View.VISIBLE
            setOnClickListener(actionListener)
        }
    }

    fun setActionText(actionTitle: String) {
        // Only the text changes, and the visibility of both action views stays as it was.
        findViewById<TextView>(R.id.actionBtn).text = actionTitle
    }

    fun setOnActionListener(actionListener: View.OnClickListener) {
        findViewById<TextView>(R.id.actionBtn).setOnClickListener(actionListener)
    }

    fun setOnBackClickListener(backListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.backIv).setOnClickListener(backListener)
    }

    fun setTitle(titleStr: String?) {
        findViewById<TextView>(R.id.title).text = titleStr
    }

    override val containerView: View
        get() = this

}
