/*
 * ImageView that shows the looping white splash through TSLFrameWhiteAnimationNotRecycler and
 * forwards the animator's stop callback to its own listener once. Each constructor builds and
 * starts an animator right away. That animator loops until stop() is called on it or the view is
 * released. This class never calls that stop() itself.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garneto.main.R;

public class TSLStartWhiteFrameImageView extends AppCompatImageView {
    private TSLFrameWhiteAnimationNotRecycler.InsideAnimationUtils insideAnimation;
    /**
     * Set when the stop is forwarded and cleared by start().
     */
    private boolean isStop=false;
    private OnAnimationStopLisenter onAnimationStopLisenter;
    public TSLStartWhiteFrameImageView(Context context) {
        super(context);
        initAni();
    }

    /**
     * This runs once per start(). The animator is cleared here, so start() sets up a new one.
     */
    private void notifyAnimationStop() {
        // With no listener set nothing is done, so the animator and isStop stay as they are.
        if (onAnimationStopLisenter!=null&&!isStop){
            isStop=true;
            onAnimationStopLisenter.onAnimationStop();
            insideAnimation = null;
        }

    }

    public TSLStartWhiteFrameImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAni();
    }

    public TSLStartWhiteFrameImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAni();
    }

    /**
     * The listener is registered before start, so an end of the loop reaches notifyAnimationStop.
     */
    private void initAni() {
        insideAnimation = TSLFrameWhiteAnimationNotRecycler.getInstance(R.array.splash_white,40).showAnimInImageView(this);
        insideAnimation.setOnAnimStopListener(new TSLFrameWhiteAnimationNotRecycler.OnAnimaStopListener() {
            @Override
            public void onAnimStopp() {
                notifyAnimationStop();
            }
        });
        insideAnimation.start();
    }



    public OnAnimationStopLisenter getOnAnimationStopLisenter() {
        return onAnimationStopLisenter;
    }

    public void setOnAnimationStopLisenter(OnAnimationStopLisenter onAnimationStopLisenter) {
        this.onAnimationStopLisenter = onAnimationStopLisenter;
    }

    /**
     * Resets the guard and replays the white splash frames; a kept animator's mIndex keeps
     * counting from where it was.
     */
    public void start(){
        isStop=false;
        if (insideAnimation == null) {
            // A new animator is started by initAni alone; setLogo is used only for a kept one.
            initAni();
        } else {
            insideAnimation.setLogo();
        }
    }

    public interface OnAnimationStopLisenter{
        void onAnimationStop();
    }
}
