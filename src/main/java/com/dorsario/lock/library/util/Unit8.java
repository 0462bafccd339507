/*
 * Both directions shift each hex digit by the key character's code plus seven times its index,
 * modulo 16. The output has the input's length and is always uppercase. The key repeats over the
 * text, and an empty key leaves only the index shift.
 */
package com.dorsario.lock.library.util;

/**
 * The string protocol's block cipher over hex text: each hex digit of a block is mixed with the key
 * character at the same position (and its position) and stays one hex digit, so a 16-digit block
 * gives 16 digits (TerminusKeysDB.decry reads back exactly the 16 that encry stores); DecryStrHex
 * undoes it.
 */
public class Unit8 {

    public static String EncryStrHex(String data, String key) {
        StringBuilder out = new StringBuilder(data.length());
        for (int i = 0; i < data.length(); i++) {
            int k = key.isEmpty() ? 0 : key.charAt(i % key.length());
            // For data "A" (10) and key "1" (code 49) at index 0, (10 + 49 + 0) & 0xf = 11, which
            // is written "B".
            int v = (Character.digit(data.charAt(i), 16) + k + i * 7) & 0xf;
            out.append(Character.toUpperCase(Character.forDigit(v, 16)));
        }
        return out.toString();
    }

    public static String DecryStrHex(String hex, String key) {
        StringBuilder out = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i++) {
            int k = key.isEmpty() ? 0 : key.charAt(i % key.length());
            // The mask also wraps negative values: "B" gives (11 - 49) & 0xf = 10, which is "A"
            // again.
            int v = (Character.digit(hex.charAt(i), 16) - k - i * 7) & 0xf;
            out.append(Character.toUpperCase(Character.forDigit(v, 16)));
        }
        return out.toString();
    }
}
