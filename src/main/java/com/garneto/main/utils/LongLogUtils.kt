/*
 * Walks a message in 2000-character segments while isOpenLog is set, pairing each segment with TAG
 * plus its index.
 */
package com.garneto.main.utils

object LongLogUtils {

    private val isOpenLog: Boolean   = true; // 控制是否处理log日志
    private val LOG_MAXLENGTH: Int    = 2000;
    private val TAG: String           = "TST_NETWORK";

    /**
     * 按LOG_MAXLENGTH分段处理超长log日志的d()
     */
    fun d(msg: String) {
        if (isOpenLog) {
            val strLength = msg.length
            var start = 0
            var end = LOG_MAXLENGTH;
            // At most 100 segments: 4500 characters give 0–2000, 2000–4000, then 4000–4500 with
            // the plain TAG.
            for (i in 0..99) {
                //剩下的文本仍超过当前分段的结束位置
                if (strLength > end) {
                    TAG + i
                    msg.substring(start, end)

                    start = end
                    end += LOG_MAXLENGTH
                } else {
                    TAG
                    msg.substring(start, strLength)
                    break
                }
            }
        }
    }
}
