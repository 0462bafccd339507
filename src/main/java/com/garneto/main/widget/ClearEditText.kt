/*
 * EditText with a clear icon in its end compound drawable slot. The icon is added or removed by
 * updateClearIcon, which runs at construction, after every text change and on every focus change.
 * onTouchEvent clears the text when a tap lifts over the icon. The start, top and bottom drawables
 * are kept as they are each time.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.garneto.main.R

/**
 * EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * An end drawable given in XML is used as the icon, and ic_input_clear otherwise; bounds must
     * be set because setCompoundDrawablesRelative does not set them, and coerceAtLeast(1) covers
     * drawables whose intrinsic size is -1.
     */
    private val clearIcon: Drawable? =
        (compoundDrawablesRelative[2] ?: ContextCompat.getDrawable(context, R.drawable.ic_input_clear))?.apply {
            setBounds(0, 0, intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1))
        }

    init {
        // The view has no focus during construction, so the icon starts hidden, even when it came
        // from the XML end drawable.
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        // The icon shows only while the field has focus and holds at least one character.
        val show = hasFocus() && !text.isNullOrEmpty()
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) clearIcon else null, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This reads the drawable currently shown, so while the icon is hidden no tap can clear
        // the text.
        val icon = compoundDrawablesRelative[2]
        // Only the lift counts: with width 600, paddingEnd 20 and an icon 48 wide, any ACTION_UP
        // at x ≥ 532 clears the text.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()
        ) {
            // Setting empty text triggers the watcher, which hides the icon again.
            setText("")
            // The lift is consumed, so the base class does not handle this tap.
            return true
        }
        return super.onTouchEvent(event)
    }
}
