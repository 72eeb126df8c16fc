/*
 * Builds a random code of the requested length from the 62 digits and letters, drawing from
 * SecureRandom.
 */
package com.obvotix.jiaxin.utils;

import java.security.SecureRandom;

/**
 * 随机码生成（数字和字母）
 */
public class RandomGenerator {

    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRandomCode(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently and evenly from the set. Length 0 gives an
            // empty string.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
