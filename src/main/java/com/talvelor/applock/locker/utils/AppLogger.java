/*
 * Static logging facade with verbose, debug, error, warning and info levels, each with and without
 * a Throwable. Every method body, including init, is empty, so calls have no effect and message
 * arguments are never formatted.
 */
package com.talvelor.applock.locker.utils;

public class AppLogger {

    public static void init() {

    }

    /**
     * Verbose log.
     */
    public static void v(String tag, Object... message) {
    }

    /**
     * The Throwable overloads take the exception first so that the varargs message parts can still
     * follow the tag.
     */
    public static void v(Throwable t, String tag, Object... message) {
    }

    /**
     * Debug log.
     */
    public static void d(String tag, Object... message) {
    }

    public static void d(Throwable t, String tag, Object... message) {
    }

    /**
     * Error log.
     */
    public static void e(String tag, Object... message) {
    }

    public static void e(Throwable t, String tag, Object... message) {
    }

    /**
     * Warning log.
     */
    public static void w(String tag, Object... message) {
    }

    public static void w(Throwable t, String tag, Object... message) {
    }

    /**
     * Information log.
     */
    public static void i(String tag, Object... message) {
    }

    public static void i(Throwable t, String tag, Object... message) {
    }

}
