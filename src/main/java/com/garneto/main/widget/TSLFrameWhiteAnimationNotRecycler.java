/*
 * Plays the white splash frames on an ImageView in an endless loop driven by a Handler.
 * showAnimInImageView stores the view's context and returns an InsideAnimationUtils that shows the
 * first frame. start posts a Runnable that draws one bitmap per tick and reposts itself. The loop
 * ends only after stop() or when the view reference is cleared, and then it calls the stop
 * listener.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.ImageView;

import com.garneto.main.R;
import com.garneto.main.widget.lockAnim.FuckingAnimationCacheBase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 用于播放动画
 */

public class TSLFrameWhiteAnimationNotRecycler extends FuckingAnimationCacheBase {

    private final int sourcesId = R.array.splash_white;
    private static TSLFrameWhiteAnimationNotRecycler mInstance;
    /**
     * Strong reference to the view's context, used for each frame list and each bitmap.
     */
    private Context mContext;
    public int timeDely=40;

    private ArrayList<Integer> getImageReource(int id){
        TypedArray imgs = mContext.getResources().obtainTypedArray(id);
        int[ ] imgsResIds = new int[imgs.length() ];
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < imgsResIds.length; i ++) {
            imgsResIds[i] = imgs.getResourceId(i, 0 );
            list.add(imgsResIds[i]);
        }
        imgs.recycle();
        return list;
    }

    /**
     * Makes a new object on every call; source is not used.
     */
    public static TSLFrameWhiteAnimationNotRecycler getInstance(int source, int timeDely){
        mInstance = new TSLFrameWhiteAnimationNotRecycler();
        mInstance.setResId(source,timeDely);
        return mInstance;

    }

    public void setResId(int source,int timeDely){
        this.timeDely = timeDely;
    }
    public InsideAnimationUtils showAnimInImageView( ImageView image) {
        mContext = image.getContext();
        /** 在传入的imageview加载动画 */
        return new InsideAnimationUtils(
                image, getImageReource(sourcesId), timeDely);
    }

    public class InsideAnimationUtils {
        private final SoftReference<ImageView> mImageView;
        private ArrayList<Integer> mFrames;
        private int mIndex;
        private boolean mIsRunn;
        private boolean mShouldRunning;
        private int mDelayMillis;

        public InsideAnimationUtils(ImageView imageView, ArrayList<Integer> mFrames, int delayMillis) {
            this.mFrames = mFrames;
            /** 将索引置为-1, 很重要~后面会用到 */
            mIndex = -1;
            mImageView = new SoftReference<>(imageView);
            mShouldRunning = false;
            mIsRunn = false;
            mDelayMillis = delayMillis;
            imageView.setImageResource(mFrames.get(0));
        }

        /**
         * mIndex only grows and is read modulo 125, so frames repeat: mIndex 124 reads entry 124,
         * and mIndex 125 reads entry 0 again. Neither start nor setFrames rewinds it.
         */
        private int getNext() {
            mIndex++;
            return mFrames.get(mIndex%125);
        }

        private final Handler mHandler = new Handler();
        private TSLFrameWhiteAnimationNotRecycler.OnAnimaStopListener mOnAnimaStopListener;


        /**
         * Replaces the list and starts the loop; no resetCache call is made here.
         */
        public void setFrames(int frames ) {
            ArrayList<Integer> framesId = getImageReource(frames);
            mFrames = framesId;
            start();
        }

        //splash
        public void setLogo(){
            mDelayMillis=40;
            setFrames(R.array.splash_white);
        }

        /**
         * 设置动画停止监听
         * @param onAnimaStopListener
         */
        public void setOnAnimStopListener(TSLFrameWhiteAnimationNotRecycler.OnAnimaStopListener onAnimaStopListener) {
            mOnAnimaStopListener = onAnimaStopListener;
        }

        /** 启动动画 */
        public synchronized void start() {
            // If a loop is still scheduled, this only sets the flag, which cancels a stop() that
            // has not yet taken effect.
            mShouldRunning = true;
            if (mIsRunn) {
                return;
            }
            mHandler.removeCallbacks(null);
            Runnable animationRunnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mImageView.get();
                    // One tick after stop(), or once the view is gone, the loop ends without
                    // rescheduling, clears mIsRunn and calls the listener.
                    if (!mShouldRunning || imageView == null) {
                        mIsRunn = false;
                        //进入到这里会触发动画停止回调
                        if (mOnAnimaStopListener!=null){
                            mOnAnimaStopListener.onAnimStopp();
                        }
                        return;
                    }

                    mIsRunn = true;
                    // Scheduled before drawing; a hidden view keeps ticking but skips getNext, so
                    // the index does not advance.
                    mHandler.postDelayed(this, mDelayMillis);
                    if (imageView.isShown()) {
                        imageView.setImageBitmap(getBitmap(mContext.getResources(),imageView.getWidth(),getNext()));
                    }
                }
            };

            // Set before posting, so a second start() before the first tick does not post another
            // Runnable.
            mIsRunn = true;
            mHandler.post(animationRunnable);
        }

        /** 停止动画 */
        public synchronized void stop() {
            mShouldRunning = false;
        }


    }

    public interface OnAnimaStopListener{
        void onAnimStopp();
    }


}
