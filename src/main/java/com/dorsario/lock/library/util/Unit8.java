package com.dorsario.lock.library.util;

/**
 * The string protocol's block cipher: each character of a block is mixed with the key character
 * at the same position (and its position), and written as two hex digits; DecryStrHex undoes it.
 */
public class Unit8 {

    public static String EncryStrHex(String data, String key) {
        StringBuilder out = new StringBuilder(data.length() * 2);
        for (int i = 0; i < data.length(); i++) {
            int k = key.isEmpty() ? 0 : key.charAt(i % key.length());
            int v = (data.charAt(i) ^ k ^ (i * 7)) & 0xff;
            if (v < 0x10) {
                out.append('0');
            }
            out.append(Integer.toHexString(v).toUpperCase());
        }
        return out.toString();
    }

    public static String DecryStrHex(String hex, String key) {
        StringBuilder out = new StringBuilder(hex.length() / 2);
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int n = i / 2;
            int k = key.isEmpty() ? 0 : key.charAt(n % key.length());
            int v = Integer.parseInt(hex.substring(i, i + 2), 16);
            out.append((char) ((v ^ k ^ (n * 7)) & 0xff));
        }
        return out.toString();
    }
}
