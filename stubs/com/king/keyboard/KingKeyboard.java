// Stand-in for KingKeyboard (com.king.keyboard): an in-app key pad shown in a parent ViewGroup for registered EditTexts (1 normal, 772 ID number, 1028 licence plate).
package com.king.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class KingKeyboard {
    public static final int KEYBOARD_NORMAL = 1;
    public static final int KEYBOARD_ID_CARD = 772;
    public static final int KEYBOARD_LICENSE_PLATE = 1028;

    /** Same codes as android.inputmethodservice.Keyboard. */
    public static final int KEYCODE_CANCEL = -3;
    public static final int KEYCODE_DELETE = -5;
    public static final int KEYCODE_MODE_CHANGE = -2;

    public interface OnKeyListener {
        void onKey(View editText, int primaryCode);
    }

    /**
     * The normal pad here has only digits and upper-case letters, with no shift, symbol or space
     * keys; the library's normal keyboard offers those.
     */
    private static final String[][] NORMAL = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"Z", "X", "C", "V", "B", "N", "M"},
    };
    private static final String[][] ID_CARD = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"X", "0"},
    };
    private static final String[][] PROVINCES = {
            {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘"},
            {"皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋"},
            {"蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁"},
            {"琼", "使", "领", "学", "警", "港", "澳"},
    };
    private static final String[][] PLATE = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "学", "挂"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"Z", "X", "C", "V", "B", "N", "M"},
    };

    private final Activity mActivity;
    private final ViewGroup mParent;
    private final LinearLayout mKeyboardView;
    private final Map<EditText, Integer> mModes = new HashMap<>();
    private EditText mCurrent;
    private boolean mPlateProvinces;
    private OnKeyListener mCancelListener;

    public KingKeyboard(Activity activity, ViewGroup keyboardParentView) {
        mActivity = activity;
        mParent = keyboardParentView;
        mKeyboardView = new LinearLayout(activity);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(0xFFD1D5DB);
        int pad = dp(4);
        mKeyboardView.setPadding(pad, pad, pad, pad);
        mKeyboardView.setVisibility(View.GONE);
        mParent.addView(mKeyboardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        return (int) (v * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The field gets this key pad (instead of the system one) while it has focus. */
    public void register(EditText editText, int keyboardType) {
        mModes.put(editText, keyboardType);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) show(editText);
            else if (mCurrent == editText) hide();
        });
        editText.setOnClickListener(v -> show(editText));
        if (editText.hasFocus()) show(editText);
    }

    /** Called when the done / cancel key (KEYCODE_CANCEL) is pressed. */
    public void setOnKeyCancelListener(OnKeyListener listener) {
        mCancelListener = listener;
    }

    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        mKeyboardView.setVisibility(View.GONE);
    }

    private void show(EditText editText) {
        mCurrent = editText;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        Integer mode = mModes.get(editText);
        mPlateProvinces = mode != null && mode == KEYBOARD_LICENSE_PLATE && editText.length() == 0;
        build(mode == null ? KEYBOARD_NORMAL : mode);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    private void build(int mode) {
        mKeyboardView.removeAllViews();
        String[][] rows = mode == KEYBOARD_ID_CARD ? ID_CARD
                : mode == KEYBOARD_LICENSE_PLATE ? (mPlateProvinces ? PROVINCES : PLATE) : NORMAL;
        for (String[] row : rows) {
            LinearLayout line = newRow();
            for (String label : row) line.addView(newKey(label, label.charAt(0), 1));
        }
        LinearLayout last = newRow();
        if (mode == KEYBOARD_LICENSE_PLATE) last.addView(newKey(mPlateProvinces ? "ABC" : "省", KEYCODE_MODE_CHANGE, 1.5f));
        last.addView(newKey("删除", KEYCODE_DELETE, 1.5f));
        last.addView(newKey("完成", KEYCODE_CANCEL, 1.5f));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mKeyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }

    private TextView newKey(String label, int code, float weight) {
        TextView key = new TextView(mActivity);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(18);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(code < 0 ? 0xFFABB3BD : Color.WHITE);
        bg.setCornerRadius(dp(4));
        key.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        key.setLayoutParams(lp);
        key.setOnClickListener(v -> onKey(code, label));
        return key;
    }

    private void onKey(int code, String label) {
        EditText et = mCurrent;
        if (et == null) return;
        Editable text = et.getText();
        int start = Math.max(0, Math.min(et.getSelectionStart(), et.getSelectionEnd()));
        int end = Math.max(0, Math.max(et.getSelectionStart(), et.getSelectionEnd()));
        Integer mode = mModes.get(et);
        if (code == KEYCODE_CANCEL) {
            hide();
            if (mCancelListener != null) mCancelListener.onKey(et, code);
            return;
        }
        if (code == KEYCODE_DELETE) {
            if (end > start) text.delete(start, end);
            else if (start > 0) text.delete(start - 1, start);
        } else if (code == KEYCODE_MODE_CHANGE) {
            mPlateProvinces = !mPlateProvinces;
        } else {
            text.replace(start, end, label);
            if (mode != null && mode == KEYBOARD_LICENSE_PLATE) mPlateProvinces = false;
        }
        if (mode != null && mode == KEYBOARD_LICENSE_PLATE && et.length() == 0) mPlateProvinces = true;
        build(mode == null ? KEYBOARD_NORMAL : mode);
    }
}
