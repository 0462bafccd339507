/*
 * ImageView that plays the splash frames once through TSLFrameAnimationNotRecycler and reports the
 * end to its own listener. Each constructor builds and starts an animator at once, so the splash
 * begins when the view is created. When the animator's single pass ends, notifyAnimationStop
 * forwards it, and start() replays it.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garneto.main.R;

public class TSLStartFrameImageView extends AppCompatImageView {
    private TSLFrameAnimationNotRecycler.InsideAnimationUtils insideAnimation;
    /**
     * Set by notifyAnimationStop and cleared by start().
     */
    private boolean isStop=false;
    private OnAnimationStopLisenter onAnimationStopLisenter;
    public TSLStartFrameImageView(Context context) {
        super(context);
        initAni();
    }

    /**
     * isStop makes sure the listener is called once per start(). The animator is dropped here, and
     * a later start() creates it again.
     */
    private void notifyAnimationStop() {
        // Without a listener nothing happens, so the animator is kept and isStop stays false.
        if (onAnimationStopLisenter!=null&&!isStop){
            isStop=true;
            onAnimationStopLisenter.onAnimationStop();
            insideAnimation = null;
        }

    }

    public TSLStartFrameImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAni();
    }

    public TSLStartFrameImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAni();
    }

    /**
     * The listener is set before start, so the end of the first pass is not missed.
     */
    private void initAni() {
        insideAnimation = TSLFrameAnimationNotRecycler.getInstance(R.array.splash,40).showAnimInImageView(this);
        insideAnimation.setOnAnimStopListener(new TSLFrameAnimationNotRecycler.OnAnimaStopListener() {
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
     * If the animator was dropped, initAni has already started it. setLogo then reloads the splash
     * frames, and start rewinds the pass to frame 0.
     */
    public void start(){
        isStop=false;
        if (insideAnimation == null) {
            initAni();
        }
        insideAnimation.setLogo();
    }

    public interface OnAnimationStopLisenter{
        void onAnimationStop();
    }
}
