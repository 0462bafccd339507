// Stand-in for SplitEditText (com.king.view.splitedittext): an EditText drawn as one box per character (box count = android:maxLength, default 6).
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class SplitEditText extends AppCompatEditText {

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    private final int mTextLength;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mSpace;
    private OnTextInputListener mListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The box count is taken from android:maxLength here; the library reads it from its own
        // attribute.
        int length = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        mTextLength = length > 0 ? length : 6;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
        float density = getResources().getDisplayMetrics().density;
        mSpace = 8 * density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(1 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getTextSize() > 0 ? getTextSize() : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mTextPaint.setColor(getCurrentTextColor());
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mListener = listener;
    }

    public int getTextLength() {
        return mTextLength;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null || mTextPaint == null) return;
        setSelection(text.length());
        invalidate();
        if (mListener != null) {
            String s = text.toString();
            mListener.onTextInputChanged(s, s.length());
            if (s.length() == mTextLength) mListener.onTextInputCompleted(s);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) setSelection(text.length());
    }

    private boolean isPassword() {
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
    }

    /** One box per character; the box that takes the next character is drawn in the accent colour. */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float box = Math.min(height, (width - mSpace * (mTextLength - 1)) / mTextLength);
        if (box <= 0) return;
        float totalWidth = box * mTextLength + mSpace * (mTextLength - 1);
        float left = getPaddingLeft() + (width - totalWidth) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float half = mBoxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < mTextLength; i++) {
            float x = left + i * (box + mSpace);
            mRect.set(x + half, top + half, x + box - half, top + box - half);
            // Border colours, stroke width, spacing and corner radius are fixed in this stub; the
            // library takes them from its own XML attributes.
            mBoxPaint.setColor(i == length && isFocused() ? 0xFF4083FB : Color.LTGRAY);
            canvas.drawRoundRect(mRect, 4 * half, 4 * half, mBoxPaint);
            if (i < length) {
                float cx = mRect.centerX();
                if (isPassword()) {
                    canvas.drawCircle(cx, mRect.centerY(), box / 8, mTextPaint);
                } else {
                    float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, baseline, mTextPaint);
                }
            }
        }
    }

    /** Focuses the field and shows the soft keyboard. */
    public void showInput() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the soft keyboard and drops focus. */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
    }
}
