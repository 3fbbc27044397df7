/*
 * Builds names of the form user plus eight characters, each drawn on its own from 36 letters and
 * digits, which gives 36^8 possible endings; every call makes a new Random.
 */
package com.zenmerix.jiepai.utils;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 随机用户名：user 加 8 位小写字母或数字
     */
    public static String getRandom() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder("user");
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
