/*
 * A horizontal input row that can only be built from XML through the two-argument constructor. It
 * reads a mode, a hint and a button text from its styled attributes. In onFinishInflate it lazily
 * creates and adds the children for that mode: phone mode adds a code label, a divider and the
 * edit text, while password and number modes add the edit text and an initially disabled
 * right-hand button. The edit text and button state, the button's enabled flag and this view's
 * visibility are saved together in one Bundle.
 */
package com.garneto.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.garneto.main.R
import com.garneto.main.common.ktx.addInputStyle
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.setPaddingEasy
import com.garneto.main.common.utils.TypeFaceUtil

/**
 * 公共输入框
 */
@SuppressLint("UseCompatLoadingForColorStateLists")
class CommonInputView : LinearLayout {

    companion object {
        const val MODE_PHONE = 1
        const val MODE_PASSWORD = 2
        const val MODE_NUMBER = 3
    }

    /**
     * Only the XML constructor works; this constructor and the three-argument one throw, so the
     * view cannot be created in code.
     */
    constructor(context: Context?) : super(context) {
        throw RuntimeException("not allowed")
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs);
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        throw RuntimeException("not allowed")
    }

    /**
     * Serves as the horizontal padding, the button's start margin and the divider's top and bottom
     * margins.
     */
    private val interval = 16.dp

    internal val textSizeThis: Float = 14f

    //模式
    private var viewMode = MODE_PHONE

    internal var hint: String? = ""

    internal var actionText: String? = ""

    // 值基数
    var baseId: Int = hashCode()

    //拿来显示86
    private val leftView by lazy {
        TextView(context).apply {
            this.setTextColor(resources.getColor(R.color.color_edit_text_hint))
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeThis)
            TypeFaceUtil.bold(this)
            text = this.resources.getString(R.string.china_phone_code)
        }
    }

    //分割线
    private val line by lazy {
        View(context).apply {
            this.setBackgroundColor(resources.getColor(R.color.color_divider))
        }
    }

    //输入框
    val editTextView by lazy {
        AppCompatEditText(context).apply {
            // Post-decrement: the first child created takes baseId and the next takes baseId - 1.
            // In number and password modes the edit text is created first. Changing baseId only
            // matters before these lazies run.
            this.id = baseId--
            this.setBackgroundDrawable(null)
            // Read when the edit text is first created, in onFinishInflate, after init has copied
            // the attribute. The value may be null when the hint attribute is unset.
            this.hint = this@CommonInputView.hint
            setHintTextColor(resources.getColor(R.color.color_input_edit_text_hint))
            setTextColor(resources.getColor(R.color.color_common_text))
            inputType = InputType.TYPE_CLASS_NUMBER
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeThis)
            addInputStyle()
        }
    }

    //右侧按钮
    val rightBtn by lazy {
        AppCompatTextView(context).apply {
            this.id = baseId--
            this.setTextColor(this.resources.getColorStateList(R.color.color_get_code))
            TypeFaceUtil.bold(this)
            this.gravity = Gravity.CENTER_VERTICAL
            text = actionText
            // Starts disabled, and a disabled view does not deliver clicks, so callers must enable
            // it for setOnActionClick's listener to fire; the flag survives save and restore.
            isEnabled = false
        }
    }

    private fun init(attrs: AttributeSet?) {
        setWillNotDraw(true)
        orientation = HORIZONTAL
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonInputView)
            // 2: 模式, 1: 提示文字, 0: 按钮文字
            viewMode = typedArray.getInt(2, MODE_PHONE)
            hint = typedArray.getString(1)
            actionText = typedArray.getString(0)
            typedArray.recycle()
        }
    }


    private fun showNumberMode() {

        editTextView.let {
            it.setInputType(InputType.TYPE_CLASS_NUMBER)
            // setInputType has already installed a digits key listener; setRawInputType only
            // changes the reported type to add the decimal flag. The filter then caps the input at
            // six characters.
            it.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            it.setFilters(arrayOf(InputFilter.LengthFilter(6)))
        }
        addView(editTextView, LayoutParams(-1, -2).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            weight = 1f
            leftMargin = 12.dp
        })
        addView(rightBtn, LayoutParams(-2, -1).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            marginStart = interval
        })
    }

    private fun showPasswordMode() {
        editTextView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addView(editTextView, LayoutParams(-1, -2).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            weight = 1f
        })
        addView(rightBtn, LayoutParams(-2, -1).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            marginStart = interval
        })
    }

    /**
     * Phone mode never adds rightBtn, so its text and click listener have no effect here.
     */
    private fun showPhoneMode() {
        addView(leftView, LayoutParams(-2, -2).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
        })
        // A divider one pixel wide that spans the row's height minus interval above and below.
        addView(line, LayoutParams(1, -1).apply {
            bottomMargin = interval
            topMargin = interval
            leftMargin = 12.dp
        })
        addView(editTextView, LayoutParams(-1, -2).apply {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            weight = 1f
            leftMargin = 12.dp
        })
    }

    /**
     * Changes only the edit text's input type; the children already added for the inflated mode
     * stay unchanged.
     */
    fun codeMode() {
        editTextView.inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun passwordMode() {
        editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        /*默认 3dp 的上下padding*/
        setPaddingEasy(interval, 3.dp, interval, 3.dp)
        // Any mode value other than the three constants adds no children, leaving the row empty
        // apart from its padding.
        when (viewMode) {
            MODE_PHONE -> {
                showPhoneMode()
            }
            MODE_PASSWORD -> {
                showPasswordMode()
            }
            MODE_NUMBER -> {
                showNumberMode()
            }
        }
    }


    /**
     * Expects the Bundle built by onSaveInstanceState, so both methods must use the same keys. The
     * child states are restored first, then visibility and the button's enabled flag, and the
     * nested super state last.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is Bundle) return
        editTextView.onRestoreInstanceState(state.getParcelable("a"))
        rightBtn.onRestoreInstanceState(state.getParcelable("b"))
        this.visibility = state.getInt("vis")
        rightBtn.isEnabled = state.getBoolean("c")
        super.onRestoreInstanceState(state.getParcelable("super_data"))
    }

    public override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            "super_data" to super.onSaveInstanceState(),
            "a" to editTextView.onSaveInstanceState(),
            "b" to rightBtn.onSaveInstanceState(),
            "c" to rightBtn.isEnabled,
            "vis" to this.visibility
        )
    }

    fun setOnActionClick(onClickListener: OnClickListener) {
        rightBtn.isClickable = true
        // The listener is wrapped by the debounce helper instead of being set directly on the
        // button.
        rightBtn.setDebounceClickListener {
            onClickListener.onClick(it)
        }
    }

    fun getText(): String = editTextView.text.toString()

    fun setText(s: String) {
        this.editTextView.setText(s)
    }

}
