/*
 * An option row that inflates a fixed layout into itself and configures its synthetic child views
 * from styled attributes in one pass during construction. Selectable mode swaps the right icon for
 * a check selector, and setSelected mirrors this view's selection onto that icon. Input mode hides
 * the right icon and the sub text and shows the input view. onMeasure always forces the height to
 * defaultHeight.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_common_option.*

/**
 * 通用选择 View
 */
class CommonOptionView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LayoutContainer {

    // The synthetic view lookups search containerView, so they resolve the children inflated into
    // this view.
    override val containerView: View = this //for kotlin-android

    private val defaultTextSize = 14.dp
    private val defaultSubTextSize = 11.dp

    private val defaultHeight = 48.dp

    private var selectable = false

    private var inputMode = false

    private val resultColor by lazy {
        Color.parseColor("#FF757486")
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_common_option, this)

        gravity = Gravity.CENTER_VERTICAL
        context?.obtainStyledAttributes(
            attrs,
            R.styleable.CommonOptionView
        )?.let {
            // 4: 可选中, 0: 输入模式
            selectable = it.getBoolean(4, selectable)
            inputMode = it.getBoolean(0, false)
            if (selectable) {
                //children 设置 selected 生效
                isDuplicateParentStateEnabled = true
                rightIv.setImageResource(R.drawable.selector_common_check)
            }
            if (inputMode) {
                //输入模式
                rightIv.hide()
                opInputView.show()
                subTv.hide()
            }

            // 1: 左侧图标
            it.getDrawable(1)?.let { left ->
                leftIv.setImageDrawable(left)
                leftIv.show()
            }

            // 2: 右侧图标
            it.getDrawable(2)?.let { right ->
                rightIv.setImageDrawable(right)
                // Attribute 3 is applied after this and after input mode, so it alone decides
                // whether rightIv ends up visible. Its default of true shows the icon even in
                // input mode.
                rightIv.show()
            }

            // 3: 右侧图标是否显示
            setImageRightVisible(
                it.getBoolean(
                    3,
                    true
                )
            )
            // 7/8: 中间文字及字号, 5/6: 右侧文字及字号
            middleTv.text =
                it.getString(7)
            // Sizes are applied as pixels: the attribute is resolved to pixels, and the fallback
            // 14.dp is already a pixel value.
            middleTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.getDimensionPixelSize(
                    8,
                    defaultTextSize
                ).toFloat()
            )
            subTv.text =
                it.getString(5)
            subTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.getDimensionPixelSize(
                    6,
                    defaultSubTextSize
                ).toFloat()
            )
            it.recycle()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are first measured with the incoming specs. The row then takes the full width
        // from the spec and a fixed 48dp height, whatever the height spec asks for.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            defaultHeight
        )
    }

    fun setImageRightVisible(isVisible: Boolean) {
        rightIv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //设置右侧通用结果样式
    fun setResultText(text: String) {
        // Unlike the attribute path, which sizes in pixels, this sets 14dp and the fixed result
        // colour.
        subTv.text = text
        subTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        subTv.setTextColor(resultColor)
    }

    fun setResultText(text: CharSequence) = setResultText(text.toString())

    fun setRightVisible(visibility: Int) {
        rightIv.visibility = visibility
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Keeps rightIv's selected state, which the check selector reacts to, in step with the
        // row.
        rightIv.isSelected = selected
    }

    fun setSubText(subTitle: CharSequence) {
        // Shows subTv again, undoing the hide applied in input mode, and leaves its size and
        // colour unchanged.
        subTv.show()
        subTv.text = subTitle
    }
}
