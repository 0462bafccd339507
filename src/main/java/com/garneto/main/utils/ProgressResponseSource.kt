/*
 * Forwards each read to the wrapped source, adds up the bytes read and after every read reports
 * content length, running total and whether the stream ended to the body's listener.
 */
package com.garneto.main.utils

import com.garneto.main.utils.MiniAppUtils.ProgressResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

class ProgressResponseSource(
    delegate: Source,
    private val body: ProgressResponseBody
) : ForwardingSource(delegate) {
    var totalBytesRead = 0L

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // super.read读取了多少，最终获取到的就是多少
        val bytesRead = super.read(sink, byteCount)
        // At end of stream read returns -1, which is not added, so the total stays at the full
        // size read.
        totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
        // Called on every read, including the final -1 one, which is the only call that passes
        // done as true.
        body.listener.updateProgress(body.contentLength(), totalBytesRead, bytesRead == -1L)
        return bytesRead
    }
}
