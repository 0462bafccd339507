/*
 * Builds a TLV box with two tags and checks that it survives serialize and parse. It then wraps
 * the box in a CommonFrame and feeds the bytes to ProtocolSDK's parser in two chunks, then once
 * more with one byte changed. Both cipher callbacks copy bytes unchanged, so frames travel in the
 * clear, and every event is recorded. Only tag 0x0600 is registered, so its handler sees the one
 * good frame, while the changed copy raises CrcFail instead of a second status.
 */
package com.dorsario.protocolsdk

import com.elrario.transport.ResponseOuter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BleTransportor's frames: TLV in a CRC-guarded frame, read back by the protocol parser. */
@RunWith(RobolectricTestRunner::class)
class TlvFrameTest {

    @Test
    fun tlvRoundTripsAndAFrameWithABadChecksumIsDropped() {
        val box = TlvBox()
        box.putBytesValue(0x0600, ResponseOuter.TSLBLEDeviceCommonResponse.newBuilder().setStatus(0).setReserved("opened").build().toByteArray())
        box.putBytesValue(0x0601, byteArrayOf(1, 2, 3))
        val back = TlvBox.parse(box.serialize(), 0, box.serialize().size)
        assertArrayEquals(box.getTags(), back.getTags())
        assertArrayEquals(byteArrayOf(1, 2, 3), back.getBytesValue(0x0601))

        val events = mutableListOf<ProtocolSDK.EventType>()
        val sdk = ProtocolSDK()
        sdk.initSDK(object : ProtocolSDK.ProtocolImpl {
            override fun sendData(data: ByteArray) = 0
            override fun encryptData(indata: ByteArray, outdata: ByteArray) = true.also { indata.copyInto(outdata) }
            override fun decryptionData(indata: ByteArray, outdata: ByteArray) = true.also { indata.copyInto(outdata) }
            override fun onEvent(eventType: ProtocolSDK.EventType, commonFrame: CommonFrame?) { events += eventType }
        })
        sdk.setDataInterval(5000)
        val statuses = mutableListOf<String>()
        sdk.registerTag(0x0600) { _, value -> statuses += ResponseOuter.TSLBLEDeviceCommonResponse.parseFrom(value).reserved }

        val frame = CommonFrame(7, box).toBytes()
        // Splitting after 9 bytes checks that the parser keeps a partial frame in protocolMidData
        // and completes it with the next chunk.
        ProtocolUtil.parse(sdk.protocolMidData, frame.copyOfRange(0, 9))
        ProtocolUtil.parse(sdk.protocolMidData, frame.copyOfRange(9, frame.size))
        // The same frame with byte 6 altered no longer matches its checksum.
        frame[6] = (frame[6] + 1).toByte()
        ProtocolUtil.parse(sdk.protocolMidData, frame)

        assertEquals(listOf("opened"), statuses)
        assertEquals(listOf(ProtocolSDK.EventType.ReceiveData, ProtocolSDK.EventType.CrcFail), events)
        sdk.unregisterAllTag()
    }
}
