/*
 * Declares an empty companion object and one method that fetches the IO thread executor and does
 * nothing with it.
 */
package com.garneto.main.common.utils

import com.garneto.main.common.utils.executors.AppExecutors

class DeviceInfo{

    fun odoso() {
        AppExecutors.getIOThreadExecutor()
    }

    companion object
}
