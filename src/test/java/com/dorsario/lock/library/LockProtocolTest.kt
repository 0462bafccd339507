/*
 * Checks the lock SDK's ciphers and frame parsing without any lock. AESAlgorithm, Unit8's string
 * cipher and TerminusKeysDB's secret encoding must each decrypt what they encrypt. An
 * OpenLockResponse must accept a well-formed protobuf frame and refuse one whose last byte was
 * altered. The answer helper feeds a frame to a response set up with the same MAC and secret the
 * test used to build it.
 */
package com.dorsario.lock.library

import com.dorsario.lock.TSLPublic
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.digest.AESAlgorithm
import com.dorsario.lock.library.response.OpenLockResponse
import com.dorsario.lock.library.util.Unit8
import com.dorsario.lock.library.util.Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the lock SDK's frames rest on: the ciphers round trip, a frame with a bad CRC is not taken. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dorsario.lock.library.util"])
class LockProtocolTest {
    private val mac = "8C:DE:52:1A:2B:3C"
    private val secret = "975310"

    @Test
    fun aesAndTheStringCipherRoundTrip() {
        val key = "0123456789ABCDEF".toByteArray()
        val plain = "open the door".toByteArray()
        val sealed = AESAlgorithm.encrypt(plain, key)
        // Thirteen bytes of plain text come back as a single 16-byte block.
        assertEquals(16, sealed.size)
        assertArrayEquals(plain, AESAlgorithm.decrypt(sealed, key))
        // A different 16-byte key gives null rather than wrong bytes or an exception.
        assertNull(AESAlgorithm.decrypt(sealed, "FEDCBA9876543210".toByteArray()))

        // "0" plus the first 15 characters of the UUID makes the 16-character block
        // "0168F44F1315FF92"; the key is the six-digit secret twice plus its first four digits,
        // also 16 characters.
        val block = "0" + "1A2B3C4D5E6F708192A3B4C5".take(15)
        val hex = Unit8.EncryStrHex(block, secret + secret + secret.take(4))
        assertEquals(16, hex.length)
        assertEquals(block, Unit8.DecryStrHex(hex, secret + secret + secret.take(4)))

        val uuid = "1A2B3C4D5E6F708192A3B4C5"
        val stored = TerminusKeysDB.encry(secret, uuid)
        // The six-digit secret is stored as 16 characters and decoded back with the same UUID.
        assertEquals(16, stored.length)
        assertEquals(secret, TerminusKeysDB.decry(stored, uuid))
    }

    /** A 0x43 0x59 answer: AES payload under the key of MAC and secret, CRC16 behind it. */
    @Test
    fun aProtobufFrameParsesAndABadChecksumIsRejected() {
        val keyText = (mac.replace(":", "") + secret).uppercase()
        // The MAC without colons plus the secret is 12 + 6 = 18 characters, "8CB56C4EC902893D8E";
        // the last 16, "DE521A2B3C975310", become the AES key bytes.
        val key = keyText.substring(keyText.length - 16).toByteArray()
        val body = TSLPublic.TSLCommonResponse.newBuilder().setResponseCode(Response.ERROR_SUCCESS).build().toByteArray()
        val frame = Utils.genFrameData(AESAlgorithm.encrypt(body, key), Request.OPEN_DOOR_ID)

        val good = answer(frame)
        assertTrue(good.isEnd)
        good.parse()
        assertTrue(good.isSuccess)

        // Changing the last byte, which belongs to the checksum, makes the response stop treating
        // the frame as complete.
        frame[frame.size - 1] = (frame[frame.size - 1] + 1).toByte()
        assertFalse(answer(frame).isEnd)
    }

    private fun answer(frame: ByteArray) = OpenLockResponse(mac).also {
        it.setPassword(secret)
        it.setProtocolBuffer(true)
        it.put(frame)
    }
}
