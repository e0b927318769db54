package com.ellemex.GoodiaPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Points travel between apps as Base64 text of the number's UTF-8 digits, each byte XORed with the
 * key's UTF-8 bytes taken in turn and repeated.
 */
public class GoodiaPointsCrypto {

    /**
     * The digits that value carries; IllegalArgumentException when value is not Base64.
     */
    public static String decode(String key, String value) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        for (int i = 0; i < bytes.length; i++) {
            // i % keyBytes.length repeats the key over longer input; an empty key throws
            // ArithmeticException.
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        // The same XOR both encodes and decodes; bytes that aren't valid UTF-8 become replacement
        // characters.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
