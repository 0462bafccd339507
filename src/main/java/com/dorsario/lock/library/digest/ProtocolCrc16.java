/*
 * Computes a 16-bit CRC over the first length bytes of data, one bit at a time, most significant
 * first.
 */
package com.dorsario.lock.library.digest;

/**
 * CRC-16/CCITT (polynomial 0x1021, initial 0xFFFF) of the protobuf frames.
 */
public class ProtocolCrc16 {

    public static int crc16_ccitt(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // crc is an int, so the shifts push bits above bit 15; only the low 16 are returned.
        return crc & 0xFFFF;
    }
}
