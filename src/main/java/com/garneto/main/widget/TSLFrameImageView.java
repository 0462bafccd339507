/*
 * ImageView that shows the lock animation and maps ILockAnimationView callbacks to animation
 * states. Each constructor builds its own TSLFrameAnimation animator bound to this view and puts
 * it in the grey no-key state. The open callbacks also record blueStatus and remoteStatus, which
 * callers read through the getters.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garneto.main.R;
import com.garneto.main.widget.lockAnim.ILockAnimationView;

public class TSLFrameImageView extends AppCompatImageView implements ILockAnimationView {
    private TSLFrameAnimation.InsideAnimationUtils insideAnimation;
    //蓝牙状态,0开锁中，1开锁成功，2开锁失败
    private int blueStatus=0;
    //网络或蓝牙开锁结果，0默认,1表示开锁成功,2表示开锁失败
    private int remoteStatus=0;

    public TSLFrameImageView(Context context) {
        super(context);
        initAni();
    }

    public TSLFrameImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAni();
    }

    public TSLFrameImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAni();
    }

    private void initAni() {
        // getInstance ignores the loading_common argument; setWithoutKey then loads the no-key
        // frames at 80 ms per tick.
        insideAnimation = TSLFrameAnimation.getInstance(R.array.loading_common,40).showAnimInImageView(this);
        insideAnimation.setWithoutKey();
    }

    public int getBlueStatus() {
        return blueStatus;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    @Override
    public void noLock() {
        if (insideAnimation!=null) {
            insideAnimation.setWithoutKey();
        }
    }

    @Override
    public void oneLock() {
        if (insideAnimation!=null) {
            insideAnimation.setKey();
        }
    }

    /**
     * Failure sets both statuses to 2. The animator plays the fail frames once and then returns to
     * the key animation.
     */
    @Override
    public void openFail(String mac) {
        //失败
        blueStatus=2;
        remoteStatus=2;
        if (insideAnimation!=null) {
            insideAnimation.setOpenFail();
        }
    }

    @Override
    public void openSuccess() {
        blueStatus = 1;
        remoteStatus=1;
        if (insideAnimation!=null) {
            insideAnimation.setOpenSuccess();
        }
    }

    @Override
    public void openSuccessThenClose() {
        blueStatus = 1;
        remoteStatus = 1;
        if (insideAnimation!=null) {
            insideAnimation.setOpen2Close();
        }
    }

    @Override
    public void opening() {//开锁动画
        // Resets both statuses to 0, unlike oneLock, which plays the same key animation without
        // touching them.
        remoteStatus = 0;
        blueStatus = 0;
        if (insideAnimation!=null) {
            insideAnimation.setKey();
        }
    }

    /**
     * No null check is made; every constructor sets insideAnimation.
     */
    public void start() {
        insideAnimation.setKey();
    }

    /**
     * Only flags the loop; it ends on its next tick.
     */
    public void stop() {
        insideAnimation.stop();
    }
}
