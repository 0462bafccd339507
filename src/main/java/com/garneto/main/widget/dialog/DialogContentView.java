/*
 * Image view that spins a spinner drawable in 30-degree steps while attached to a window.
 * Attaching starts a runnable that advances the angle, invalidates and posts itself again. onDraw
 * rotates the canvas about the view's centre before the image is drawn. Detaching clears the flag
 * so the loop stops after its next run, and setAnimationSpeed changes the delay between steps.
 */
package com.garneto.main.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garneto.main.R;

public class DialogContentView extends AppCompatImageView implements IAnimationSpeed {
    /**
     * Delay between steps in milliseconds; 83 ms over 12 steps of 30 degrees gives about one turn
     * per second.
     */
    private int mFrameTime;

    private float mRotateDegrees;

    private boolean mNeedToUpdateView;

    private Runnable mUpdateViewRunnable;

    public DialogContentView(Context context) {
        super(context);
        init();
    }

    public DialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.ic_dialog_spinner);
        mFrameTime = 83;
        // Rotates the spinner by 30 degrees per frame while attached
        mUpdateViewRunnable = new Runnable() {
            @Override
            public void run() {
                mRotateDegrees += 30;
                // Wraps the angle to stay within 0 to 330: 330 plus 30 gives 360, which becomes 0.
                mRotateDegrees = mRotateDegrees < 360 ? mRotateDegrees : mRotateDegrees - 360;
                invalidate();
                if (mNeedToUpdateView) {
                    postDelayed(this, mFrameTime);
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        post(mUpdateViewRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        mNeedToUpdateView = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(mRotateDegrees, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setAnimationSpeed(float scale) {
        // Higher scale means a shorter delay: scale 2 gives 41 ms, scale 0.5 gives 166 ms. Scale 0
        // yields Infinity, which the int cast turns into Integer.MAX_VALUE.
        mFrameTime = (int) (83 / scale);
    }
}
