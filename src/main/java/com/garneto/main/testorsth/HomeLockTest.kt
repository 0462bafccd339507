/*
 * Plays lock animations on a TSLFrameImageView, showing each state in a TextView. Each click
 * launches a main-thread coroutine that shows the opening state, waits 300 ms, and then picks one
 * of three outcomes from a click counter.
 */
package com.garneto.main.testorsth

import android.widget.TextView

import com.garneto.main.widget.TSLFrameImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeLockTest(private val lockView: TSLFrameImageView, val stateTv: TextView) {
    init {
        stateTv.textSize = stateTv.textSize * 1.5f
        lockView.oneLock()
        stateTv.text = "一个钥匙"
        lockView.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                lockView.opening()
                stateTv.text = "开锁中。。。"
                delay(300)
                // count is read before it is incremented, so clicks one, two and three give fail,
                // success, and success-then-close, and the cycle then repeats.
                when(count++%3){
                    0->{
                        stateTv.text = "开锁失败"
                        lockView.openFail(null)
                    }
                    1->{
                        stateTv.text = "开锁成功"
                        lockView.openSuccess()
                    }
                    else->{
                        stateTv.text = "开锁成功再合上"
                        lockView.openSuccessThenClose()
                    }
                }

            }
        }
    }

    /**
     * Only the click coroutine reads this value, so it is already set by then even though it is
     * declared after init.
     */
    var count = 0
}
