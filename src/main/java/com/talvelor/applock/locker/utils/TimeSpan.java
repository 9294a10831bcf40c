/*
 * Converts minutes to milliseconds, so 5 gives 300000.
 */
package com.talvelor.applock.locker.utils;

/**
 * Durations in milliseconds.
 */
public class TimeSpan {

    public static long fromMinutes(int minutes) {
        return minutes * 60 * 1000L;
    }
}
