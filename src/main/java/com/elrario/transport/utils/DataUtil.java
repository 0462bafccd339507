/*
 * Boxes byte arrays and formats them as upper-case hex.
 */
package com.elrario.transport.utils;

public class DataUtil {
    public static Byte[] ByteToObject(byte[] bytesPrim) {
        return ByteToObject(bytesPrim, bytesPrim.length);
    }

    /**
     * A bytesCount larger than bytesPrim.length throws ArrayIndexOutOfBoundsException; a smaller
     * count boxes only the prefix.
     */
    public static Byte[] ByteToObject(byte[] bytesPrim, int bytesCount) {
        Byte[] bytes = new Byte[bytesCount];
        for (int i = 0; i < bytesCount; i++) {
            bytes[i] = Byte.valueOf(bytesPrim[i]);
        }
        return bytes;
    }

    public static String bytesToHexString(Byte[] appCommandByte) {
        // Null or empty input returns null rather than an empty string.
        if (appCommandByte == null || appCommandByte.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(appCommandByte.length * 3);
        for (Byte b : appCommandByte) {
            // Masking with 0xff gives 0–255, so byte -1 prints as FF, and a single digit gets a
            // leading 0; for example, {5, -1} becomes "05 FF " with a trailing space.
            String hex = Integer.toHexString(b.byteValue() & 0xff);
            hex = hex.toUpperCase();
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
            sb.append(" ");
        }
        return sb.toString();
    }
}
