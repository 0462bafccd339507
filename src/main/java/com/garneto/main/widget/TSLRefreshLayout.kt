/*
 * Pull-to-refresh layout in the app's blue that stops intercepting a touch gesture once it turns
 * mainly horizontal, so horizontally scrolling children keep the gesture, while vertical drags
 * still reach the refresh handling.
 */
package com.garneto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garneto.main.R

/**
 * 横向滑动超过touchSlop时不拦截事件，交给子View处理
 */
class TSLRefreshLayout : SwipeRefreshLayout {
    private var startX: Float = 0F
    private var startY: Float = 0F
    /**
     * Set once a gesture is judged horizontal and kept until the next down or cancel, so the
     * choice holds for the rest of that gesture.
     */
    private var isMoveOtherView = false
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context): super(context){
        setColorSchemeResources(R.color.common_blue)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        setColorSchemeResources(R.color.common_blue)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when(action){
                MotionEvent.ACTION_DOWN-> {
                    startX = x
                    startY = y
                    isMoveOtherView = false
                }

                MotionEvent.ACTION_CANCEL ->{
                    isMoveOtherView = false
                }

                MotionEvent.ACTION_MOVE-> {
                    if (isMoveOtherView) {
                        return false
                    }
                    // With a touch slop of 8px, moving 20px across and 5px down passes the slop
                    // and is more horizontal than vertical, so interception is given up; 5px
                    // across and 20px down goes on to the parent's handling.
                    if (Math.abs(x-startX) > touchSlop && Math.abs(x-startX) > Math.abs(y-startY)) {
                        isMoveOtherView = true
                        return false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
