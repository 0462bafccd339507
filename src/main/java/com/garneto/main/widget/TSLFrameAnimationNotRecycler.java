/*
 * Plays a frame list once on an ImageView and then stops, using a Handler tick loop without lock
 * states. showAnimInImageView keeps a weak reference to the view's context and returns an
 * InsideAnimationUtils that shows the first splash frame. Each setter loads an array resource and
 * calls start, which rewinds to the first frame. getNext calls stop() as it hands out the last
 * frame, and the next tick ends the loop and calls the stop listener.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.ImageView;

import com.garneto.main.R;
import com.garneto.main.widget.lockAnim.FuckingAnimationCacheBase;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 用于播放动画
 */

public class TSLFrameAnimationNotRecycler extends FuckingAnimationCacheBase {

    /**
     * Frames shown first; the source argument of getInstance does not change it.
     */
    private final int sourcesId = R.array.splash;
    private static TSLFrameAnimationNotRecycler mInstance;
    /**
     * Read for every frame list and for every bitmap drawn.
     */
    private WeakReference<Context> mWeak;
    public int timeDely=40;

    private ArrayList<Integer> getImageReource(int id){
        TypedArray imgs = mWeak.get().getResources().obtainTypedArray(id);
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
     * Makes a new object on every call; the static field keeps only the latest.
     */
    public static TSLFrameAnimationNotRecycler getInstance(int source,int timeDely){
        mInstance = new TSLFrameAnimationNotRecycler();
        mInstance.setResId(source,timeDely);
        return mInstance;

    }

    public void setResId(int source,int timeDely){
        this.timeDely = timeDely;
    }
    public InsideAnimationUtils showAnimInImageView( ImageView image) {
        mWeak = new WeakReference<>(image.getContext());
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
         * Requests a stop when it returns the last id, so each list is drawn once. With 3 frames,
         * the ticks draw indexes 0, 1 and 2, stop() is called on 2, and the fourth tick finds
         * mShouldRunning false and ends.
         */
        private int getNext() {
            mIndex++;
            if (mIndex == mFrames.size()-1){
                stop();
            }
            return mFrames.get(mIndex);
        }

        private final Handler mHandler = new Handler();
        private OnAnimaStopListener mOnAnimaStopListener;


        /**
         * Unlike the two-array form, this one does not call resetCache.
         */
        public void setFrames(int frames ) {
            ArrayList<Integer> framesId = getImageReource(frames);
            mFrames = framesId;
            start();
        }

        /**
         * frames2 is appended unconditionally, and the joined list plays as one pass.
         */
        public void setFrames(int frames1 , int frames2) {
            ArrayList<Integer> framesId = getImageReource(frames1);
            framesId.addAll(getImageReource(frames2));
            mFrames = framesId;
            resetCache(mImageView.get(), mFrames);
            start();
        }
        //复位
        public void setKey(){
            mDelayMillis=40;
            setFrames(R.array.loading_common);
        }

        //splash
        public void setLogo(){
            mDelayMillis=40;
            setFrames(R.array.splash);
        }

        /**
         * 设置动画停止监听
         * @param onAnimaStopListener
         */
        public void setOnAnimStopListener(OnAnimaStopListener onAnimaStopListener) {
            mOnAnimaStopListener = onAnimaStopListener;
        }

        //开关门状态
        public void setOpen2Close(){
            mDelayMillis=40;
            setFrames(R.array.open_success,R.array.open_lock);
        }

        //开门失败
        public void setOpenFail(){
            mDelayMillis=40;
            setFrames(R.array.open_fail);
        }

        //开门成功
        public void setOpenSuccess(){
            mDelayMillis=40;
            setFrames(R.array.open_success);
        }

        //灰显动画
        public void setWithoutKey(){
            mDelayMillis=80;
            setFrames(R.array.loading_no_key);
        }

        /** 启动动画 */
        public synchronized void start() {
            // If already running, this only rewinds the index and sets the flag, so the loop
            // continues with the new frames from the first one.
            mIndex = -1;
            mShouldRunning = true;
            if (mIsRunn) {
                return;
            }
            mHandler.removeCallbacks(null);
            Runnable animationRunnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mImageView.get();
                    // Reached one tick after the last frame was drawn. It clears mIsRunn so a
                    // later start() posts a fresh Runnable, then calls the listener.
                    if (!mShouldRunning || imageView == null) {
                        mIsRunn = false;
                        //进入到这里会触发动画停止回调
                        if (mOnAnimaStopListener!=null){
                            mOnAnimaStopListener.onAnimStopp();
                        }
                        return;
                    }
                    mIsRunn = true;
                    // Scheduled before drawing. While the view is hidden getNext is not called, so
                    // the pass neither advances nor stops until the view is shown.
                    mHandler.postDelayed(this, mDelayMillis);
                    if (imageView.isShown()) {
                        imageView.setImageBitmap(getBitmap(mWeak.get().getResources(),imageView.getWidth(),getNext()));
                    }
                }
            };

            // Set before the first tick, so a repeated start() only rewinds and does not post a
            // second Runnable.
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
