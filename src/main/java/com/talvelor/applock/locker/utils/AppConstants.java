/*
 * Holds shared constant values: status strings, preference and seed asset names, a timestamp
 * pattern, error codes and keys, and time limits in milliseconds. The private constructor blocks
 * instantiation.
 */
package com.talvelor.applock.locker.utils;

public final class AppConstants {

    public static final String PRO_VERSION_APP_ID = "";
    public static final String STATUS_CODE_SUCCESS = "success";
    public static final String STATUS_CODE_FAILED = "failed";

    public static final int API_STATUS_CODE_LOCAL_ERROR = 0;

    public static final String PREF_NAME = "mindorks_pref";
    public static final String SEED_DATABASE_OPTIONS = "seed/options.json";

    public static final String SEED_DATABASE_QUESTIONS = "seed/questions.json";

    /**
     * The fields run from year down to second, all zero-padded, so strings of this form sort in
     * time order.
     */
    public static final String TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";

    /**
     * A sentinel of -1 for "no index"; it cannot clash with a valid non-negative index.
     */
    public static final long NULL_INDEX = -1L;

    public static final String EMAIL_FEEDBACK = "";

    public static final int CODE_REQUIRE_OTHER_AUTHEN = 342;
    public static final int CODE_SUCCESS = 442;
    public static final String MESSAGE_REQUIRE_OTHER_AUTHEN = "need_other_authen";
    public static final String errorCode = "errorCode";
    public static final String errorMessage = "errorMessage";

    public static final int TIME_MAX_ASK_GET_PRO_VERSION = 3;
    public static final int TIME_WAIT_OPA_AD = 3 * 1000;                                    //Time for waiting start open app ads
    public static final int TIME_RUN_SPLASH = 2 * 1000;                                    //Time for running splash screen
    /**
     * 15 * 60 * 1000 = 900000 milliseconds, which is 15 minutes, in the same unit as the two
     * timings above.
     */
    public static final int OPA_TIME_CONDITION = 15 * 60 * 1000;
    public static final String DB_NAME = "";
    private AppConstants() {
        // This utility class is not publicly instantiable
    }
}
