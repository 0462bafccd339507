package com.dorsario.lock.library.util;

import java.util.Arrays;

/**
 * Big-endian reads and writes on byte arrays.
 */
public class ByteArrayUtil {

    public static short getShort(byte[] data, int offset) {
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }

    public static void putShort(short value, byte[] data, int offset) {
        data[offset] = (byte) ((value >> 8) & 0xff);
        data[offset + 1] = (byte) (value & 0xff);
    }

    /** The bytes of data from offset to the end. */
    public static byte[] get(byte[] data, int offset) {
        return Arrays.copyOfRange(data, offset, data.length);
    }
}
