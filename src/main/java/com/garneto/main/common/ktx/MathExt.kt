package com.garneto.main.common.ktx

/**
 * 获取属性在进度下的数值 [start] 起始值 [end]终点值 进度[process] 总进度[max]
 */
fun valueInProcess(start: Float, end: Float, process: Float, max: Float = 1f): Float {
    // Linear interpolation: start 10, end 20, process 50, max 100 gives 15. A zero max gives
    // infinity or NaN.
    return (start + (end - start) * process / max)
}
