/*
 * Computes a 16-bit CRC over a byte array, most significant bit first, with polynomial 0x1021 and
 * initial value 0; an empty array yields 0.
 */
package com.dorsario.protocolsdk.util;

public class CrcUtil {

    public static short calcCrc16(byte[] bytes) {
        int crc;

        int size = bytes.length;
        if (size <= 0){
            crc = getUint16(0x0000);
            return (short) crc;
        }
        crc = 0x0000;
        int count = 0;
        while (size != 0) {
            size -= 1;

            // Negative bytes sign-extend, but only bits above 15 are affected; they never reach
            // the 0x8000 test and getUint16 masks them off.
            crc ^= bytes[count++] << 8;

            for (int i = 0; i < 8; i++){
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc = crc << 1;
                }
            }
        }
        crc = getUint16(crc);
        return (short) crc;
    }

    private static int getUint16(int s) {
        return s & 0x0000FFFF;
    }
}
