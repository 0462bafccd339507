/*
 * Static helpers for showing bytes as hex and for splitting or joining 16-bit values.
 */
package com.dorsario.lock.library.digest;

/**
 * Byte/hex and 16-bit helpers.
 */
public class Conversion {

    public static String BytetohexString(byte[] data, int length) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(length * 3);
        // Stops at length or the array's end, whichever comes first; {0x0A, 0xFF} with length 2
        // gives "0A FF".
        for (int i = 0; i < length && i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xff));
            if (i < length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static int buildUint16(byte hi, byte lo) {
        // Masking stops negative bytes from sign-extending: hi 0x12 and lo 0xFF give 0x12FF.
        return ((hi & 0xff) << 8) | (lo & 0xff);
    }

    public static byte loUint16(short v) {
        return (byte) (v & 0xff);
    }

    public static byte hiUint16(short v) {
        return (byte) ((v >> 8) & 0xff);
    }
}
