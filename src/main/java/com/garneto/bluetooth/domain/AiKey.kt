/*
 * Pairs a device MAC with its key detail, plus unlock status codes.
 */
package com.garneto.bluetooth.domain

data class AiKey(var mac: String, var detail: WraperKey) {

    companion object {
        //等待开锁状态
        val WAIT_STATUS = 0
        val OPEN_SUCCESS = 1
        val OPEN_FAILED = 2
    }
}
