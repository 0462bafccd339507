/*
 * Plays lock-state frame animations on an ImageView through a Handler loop that draws one bitmap
 * per tick. getInstance builds a new outer object on each call, and showAnimInImageView keeps the
 * application context and returns an InsideAnimationUtils bound to the view. The state setters on
 * that inner object load a frame list from an array resource and start the loop. getNext reads the
 * outer currentState to decide whether a finished pass wraps around or falls back to the key
 * animation through setKey, so the setters and the loop share that field.
 */
package com.garneto.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garneto.main.R;
import com.garneto.main.widget.lockAnim.FuckingAnimationCacheBase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 用于播放动画
 */

public class TSLFrameAnimation extends FuckingAnimationCacheBase {

    /**
     * Frame array loaded by showAnimInImageView; the source argument of getInstance does not
     * change it.
     */
    private final int sourcesId = R.array.loading_no_key;
    private int currentState=0;//0,等待中 1准备开锁中，2开锁失败，3开锁成功,4关锁成功
    private Context mContext;
    /**
     * Starting tick delay in milliseconds passed to the inner animator; the state setters later
     * replace the inner copy with 40 or 80.
     */
    public int timeDely=40;
    private static TSLFrameAnimation mInstance;

    /**
     * Reads an array resource into an ordered list of drawable ids; an entry that is not a
     * resource yields 0. The TypedArray is recycled before returning.
     */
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
     * Makes a new object on every call rather than reusing one, so each view gets its own
     * currentState; the static field keeps only the latest.
     */
    public static TSLFrameAnimation getInstance(int source,int timeDely){
        mInstance = new TSLFrameAnimation();
        mInstance.setResId(source,timeDely);
        return mInstance;

    }

    public void setResId(int source,int timeDely){
        this.timeDely = timeDely;
    }
    public InsideAnimationUtils showAnimInImageView( ImageView image) {
        // getImageReource and the per-tick getBitmap call both read mContext, so it must be
        // assigned here first.
        mContext = image.getContext().getApplicationContext();
        Glide.with(mContext).asBitmap();
        /** 在传入的imageview加载动画 */
        return new InsideAnimationUtils(
                image, getImageReource(sourcesId), timeDely);
    }

    /**
     * mFrames holds the current drawable ids and mIndex the last drawn position. mIsRunn tells
     * whether a tick is scheduled, and mShouldRunning tells whether that tick should continue.
     */
    public class InsideAnimationUtils {
        /**
         * A cleared soft reference ends the loop on the next tick.
         */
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
            // Shows the first frame as a plain resource at once; an empty frame list throws here.
            imageView.setImageResource(mFrames.get(0));
        }

        /**
         * In states 2 and 4, a finished pass calls setKey, which swaps mFrames to the key
         * animation, and index 0 is then read from that new list. State 3 hands over one tick
         * early: with 10 frames, mIndex 9 already resets, so the last frame is never drawn. Other
         * states just wrap to 0.
         */
        private int getNext() {
            mIndex++;
            if (currentState==2){//开锁失败，播放一遍后复位
                if (mIndex >= mFrames.size()) {
                    mIndex = 0;
                    setKey();
                    return mFrames.get(mIndex);
                }
            }else if (currentState==3){//开锁成功播放一遍后复位
                if (mIndex >= mFrames.size()-1){
                    mIndex = 0;
                    setKey();
                    return mFrames.get(mIndex);
                }
            }else if (currentState==4){//关锁成功播放一遍后复位
                if (mIndex >= mFrames.size()) {
                    mIndex = 0;
                    setKey();
                    return mFrames.get(mIndex);
                }
            }else {
                if (mIndex >= mFrames.size()) {
                    mIndex = 0;
                    return mFrames.get(mIndex);
                }
            }

            return mFrames.get(mIndex);
        }

        /**
         * The no-argument Handler binds to the looper of the thread that creates this object, so
         * ticks run on that thread.
         */
        private final Handler mHandler = new Handler();
        private OnAnimaStopListener mOnAnimaStopListener;

        /**
         * @param frames1 新的动画帧组
         * @param frames2 追加的动画帧组，为0时不追加
         */
        public void setFrames(int frames1 , int frames2) {
            ArrayList<Integer> framesId = getImageReource(frames1);
            if (frames2!=0){
                framesId.addAll(getImageReource(frames2));
            }

            int count=framesId.size();
            // The idle animations are mirrored so they play forward and then back: [a,b,c] becomes
            // [a,b,c,c,b,a]. count is taken before the append.
            if(frames1==R.array.loading_common || frames1 == R.array.loading_no_key){
                ArrayList<Integer> result = new ArrayList<>();
                for (int i = count-1; i >=0; i--) {
                    result.add(framesId.get(i));
                }
                framesId.addAll(result);
            }
            mFrames = framesId;
            resetCache(mImageView.get(), mFrames);
            // If a tick is already scheduled, start only sets mShouldRunning, and the next tick
            // reads the new list without mIndex being reset.
            start();
            // Any listener set earlier is dropped on every frame change.
            mOnAnimaStopListener = null;
        }

        //复位
        public void setKey(){
            currentState = 1;
            mDelayMillis=40;
            setFrames(R.array.loading_common,0);
        }

        //splash
        public void setLogo(){
            currentState = 1;
            mDelayMillis=40;
            setFrames(R.array.splash,0);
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
            // Rewinding before setFrames makes this one-shot pass start at frame 0. setKey and
            // setWithoutKey do not rewind, so they continue from the current index and wrap once
            // it passes the end.
            mIndex = -1;
            setFrames(R.array.open_success,R.array.open_lock);
            currentState = 4;
            mDelayMillis=40;
        }

        //开门失败
        public void setOpenFail(){
            mIndex = -1;
            setFrames(R.array.open_fail,0);
            currentState=2;
            mDelayMillis=40;
        }

        //开门成功
        public void setOpenSuccess(){
            currentState = 3;
            mDelayMillis=40;
            mIndex = -1;
            setFrames(R.array.open_success,0);
        }

        //灰显动画
        public void setWithoutKey(){
            currentState=0;
            mDelayMillis=80;
            setFrames(R.array.loading_no_key,0);
        }

        /** 启动动画 */
        public synchronized void start() {
            // If stop() ran but no tick has seen it yet, mIsRunn is still true, so this returns
            // early and the existing loop simply carries on.
            mShouldRunning = true;
            if (mIsRunn) {
                return;
            }
            mHandler.removeCallbacks(null);
            Runnable animationRunnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mImageView.get();
                    // The loop ends without rescheduling; clearing mIsRunn lets the next start()
                    // post a fresh Runnable.
                    if (!mShouldRunning || imageView == null) {
                        mIsRunn = false;
                        //进入到这里会触发动画停止回调
                        if (mOnAnimaStopListener!=null){
                            mOnAnimaStopListener.onAnimStopp();
                        }
                        return;
                    }
                    // Fires when the frame about to be drawn is the last one, once per pass while
                    // a listener is set.
                    if (mIndex == mFrames.size() - 2&&mOnAnimaStopListener!=null){
                        mOnAnimaStopListener.onAnimStopp();
                    }
                    mIsRunn = true;
                    // The next tick is scheduled before drawing, so a hidden view keeps ticking
                    // but skips getNext, and the index waits until the view is shown.
                    mHandler.postDelayed(this, mDelayMillis);
                    if (imageView.isShown()) {
                        imageView.setImageBitmap(getBitmap(mContext.getResources(),imageView.getWidth(),getNext()));
                    }
                }
            };

            // Set before posting, so a second start() before the first tick does not post a
            // duplicate Runnable.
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
