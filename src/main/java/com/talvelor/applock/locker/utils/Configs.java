/*
 * Holds fixed tab identifiers, two service base addresses and the response code string that marks
 * a successful reply, with no state or logic.
 */
package com.talvelor.applock.locker.utils;

public class Configs {
    public static final String INSTALLED_APPS_TAB = "INSTALLED_APPS_TAB";
    public static final String LOCKED_APPS_TAB = "LOCKED_APPS_TAB";

    public static final String BASE_URL = "http://emailapi.example";
    public static final String BASE_URL_LINK_TO_APP = "http://linkapp.example/";

    public static final String ERROR_CODE_SUCCESS = "000";
}
