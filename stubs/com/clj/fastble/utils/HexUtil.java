// Stand-in for FastBle's HexUtil (FastBleLib is not served): bytes as hex text.
package com.clj.fastble.utils;

public class HexUtil {

    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
            if (addSpace && i < data.length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }
}
