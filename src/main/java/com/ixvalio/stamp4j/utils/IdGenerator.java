/*
 * Builds an identifier of the requested length by drawing each character independently from 62
 * letters and digits with SecureRandom. Zero gives an empty string, and a negative length throws.
 */
package com.ixvalio.stamp4j.utils;

import java.security.SecureRandom;

/**
 * Random alphanumeric identifiers (e.g. RetransId).
 */
public class IdGenerator {
    private static final char[] CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getUniqueID(int length) {
        char[] res = new char[length];
        for (int i = 0; i < length; i++) {
            res[i] = CHARS[RANDOM.nextInt(CHARS.length)];
        }
        return new String(res);
    }
}
