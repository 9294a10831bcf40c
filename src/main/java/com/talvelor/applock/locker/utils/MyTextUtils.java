/*
 * Checks a string for emptiness and treats null the same as an empty string.
 */
package com.talvelor.applock.locker.utils;

public class MyTextUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
