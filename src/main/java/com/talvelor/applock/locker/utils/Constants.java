/*
 * Collects app-wide static constants: activity and permission request codes, ad and layout sizes,
 * preference, bundle and extra keys, broadcast action strings, private storage paths and
 * password-reset mail settings. Nothing here holds state or runs logic. Other code matches against
 * these exact values, so changing a string changes which stored entries, extras or broadcasts that
 * code finds.
 */
package com.talvelor.applock.locker.utils;

public class Constants {
    public static final int REQUEST_CODE_CONFIRM_DIY_PASS = 101;

    /**
     * Request codes must differ so their results can be told apart. 101 and the run 14121 to 14123
     * do, and all stay below 65535 (0xFFFF), the upper bound androidx allows for codes started
     * from a Fragment.
     */
    public static final int REQUEST_CODE_SETUP_SECONDARY_PASSWORD = 14121;
    public static final int REQUEST_CODE_CONFIRM_2ND_PASS = 14122;
    public static final int REQUEST_CODE_FORGOT_PASS = 14123;

    /**
     * Permission request codes 3 and 4 are kept distinct, so a permission result can be matched to
     * the request that made it.
     */
    public static final int WRITE_EXST = 0x3;
    public static final int READ_EXST = 0x4;
    public static final int THEME_STORE_GRID_SIZE = 3;

    /**
     * Sizes are in density-independent pixels and must be multiplied by display density to get
     * pixels: at density 2.0, 350 dp gives 700 px and 100 dp gives 200 px.
     */
    public static final int DEFAULT_ADS_WIDTH = 350;  // dp
    public static final int DEFAULT_ADS_HEIGHT = 100;  // dp

    public static final int PRIORITY_PHONE_APP = 4;

    /**
     * 0xAD is 173 in decimal.
     */
    public static final int CHANGE_TYPE_LOCK = 0xAD;
    public static final int LIMIT_PASSCODE_LENGTH = 4;

    public static final int NUM_ITEM_APP_SHOW_ADS = 5;

    public static final int MAX_NATIVE_ADS_IN_LIST = 3;

    /**
     * Both constants hold the same package name string, but each is separate, so changing one
     * leaves the other as it is.
     */
    public static final String DEFAULT_PACKAGE_NAME = "com.talvelor.locker.applock";
    public static final String APP_ID_TO_GET_LINK_TO_APPS = "com.talvelor.locker.applock";

    public static final int NUMBER_OF_IMAGES_DIY = 10;

    /**
     * Both action strings are prefixed with the package name, following the Android convention
     * that keeps custom broadcast actions from colliding with other apps' actions.
     */
    public static final String RE_CREATE_ACTIVITY = "com.talvelor.locker.applock.RE_CREATE_ACTIVITY";
    public static final String KILL_ALL_ACTIVITY = "com.talvelor.locker.applock.KILL_ALL_ACTIVITY";
    public static final String TAG_APPLICATION = "";

    //GENERAL FOR INTENT_FILTER
    public static final String ACTION_PARRAM = "action";

    //PRIVATE VAULT
    public static final String PRIVATE_VAULT = "/dont_remove/.vault/";
    public static final String PRIVATE_VAULT_FOLDER_BASE64 = "/ZG9udF9yZW1vdmU=/";
    /**
     * Equals PRIVATE_VAULT_FOLDER_BASE64 followed by the same .vault/ segment that ends
     * PRIVATE_VAULT, so the folder and vault constants must change together.
     */
    public static final String PRIVATE_VAULT_BASE64 = "/ZG9udF9yZW1vdmU=/.vault/";
    /**
     * Dot-prefixed names, which Unix-style file listings treat as hidden.
     */
    public static final String PHOTO_FILE = ".photo";
    public static final String VIDEO_FILE = ".video";

    public static final String VIDEO_FILE_BASE_64 = "LnZpZGVv";
    public static final String PHOTO_FILE_BASE_64 = "LnBob3Rv";
    public static final String KEY_APP_ICON_IS_HIDED = "KEY_APP_ICON_IS_HIDED";

    public static final String KEY_LAST_TIME_USED_APP = "KEY_LAST_TIME_USED_APP";
    /**
     * The key value ends with a space, so lookups must use this constant rather than retyping the
     * text.
     */
    public static final String KEY_AUTO_LOCK_TIME_OUT = "KEY_AUTO_LOCK_TIME_OUT ";
    public static final String KEY_APP_IS_UNLOCKED = "KEY_APP_IS_UNLOCKED";
    public static final String KEY_HASHMAP_LAST_TIME_UNLOCKED_APP = "KEY_HASHMAP_LAST_TIME_UNLOCKED_APP";
    public static final String KEY_ONLY_LOCK_WHEN_SCREEN_OFF = "KEY_ONLY_LOCK_WHEN_SCREEN_OFF";
    /**
     * A value of -1 cannot be confused with a zero or positive timeout.
     */
    public static final int TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF = -1;

    /**
     * Clear Applock data.
     */
    public static final String INTENT_ACTION_CLEAR_APPLOCK_DATA = "INTENT_ACTION_CLEAR_APPLOCK_DATA";
    public static final String INTENT_ACTION_REQUEST_FINISH_APP = "INTENT_ACTION_REQUEST_FINISH_APP";
    public static final String KEY_IS_ALL_APP_UNLOCKED = "KEY_IS_ALL_APP_UNLOCKED";
    public static final String BUNDLE_KEY_PACKAGE_APP_NEED_LOCK = "BUNDLE_KEY_PACKAGE_APP_NEED_LOCK";
    public static final String BUNDLE_KEY_INTRUDER_PHOTO = "BUNDLE_KEY_INTRUDER_PHOTO";
    public static final String KEY_SHOW_SYSTEM_APP = "KEY_SHOW_SYSTEM_APP";
    public static final String KEY_ENABLE_PREVENT_UNINSTALL = "KEY_ENABLE_PREVENT_UNINSTALL";


    /**
     * Starts and ends with a slash like PRIVATE_VAULT and shares its first folder segment, so both
     * sit under the same top folder of whatever root they are appended to.
     */
    public static final String PRIVATE_INTRUDER_DIRECTORY = "/dont_remove/.intruder/";
    public static final String INTRUDER_FOLDER_NAME = "Intruder selfie";

    public final static String INTENT_FILTER_FINISH_ACTIVITY = "INTENT_FILTER_FINISH_ACTIVITY";
    public final static String EXTRA_KEY_FINISH_ACTIVITY = "EXTRA_KEY_FINISH_ACTIVITY";

    public final static String FORGOT_PASS_SENDER_EMAIL = "";
    public final static String FORGOT_PASS_SENDER_FROM = "password_reset";
    public final static String FORGOT_PASS_SENDER_PASSWORD = "YOUR_MAIL_PASSWORD";
    /**
     * Port 465 is the standard port for SMTP over implicit TLS. PORT is kept as a String, not an
     * int like the codes above.
     */
    public final static String MAIL_HOST = "smtp.gmail.com";
    public final static String PORT = "465";
    public final static String SEND_MAIL_SUCCESS = "SEND_MAIL_SUCCESS";
    /**
     * Intent open Navigation Fragment
     */
    public final static String OPEN_NAVIGATION_SCREEN = "OPEN_NAVIGATION_SCREEN";



    public static final String KEY_LINK_TO_MORE_APPS = "KEY_LINK_TO_MORE_APPS";

    /**
     * Ends with id=, so an application id such as DEFAULT_PACKAGE_NAME is appended directly after
     * it.
     */
    public final static String DEFAULT_LINK_TO_MORE_APPS = "market://details?id=";
    /**
     * Already URL-encoded: %20 stands for a space, and the value carries an extra query parameter
     * after the &. It must be concatenated as is, without further encoding.
     */
    public static final String MY_PUBLISHER_NAME = "Example%20Publisher&hl=vi";

    public static final String EXTRA_SETUP_SECONDARY_PASSWORD = "EXTRA_SETUP_SECONDARY_PASSWORD";
    public static final String EXTRA_MUST_HIDE_FINGERPRINT = "EXTRA_MUST_HIDE_FINGERPRINT";
    public static final String EXTRA_IS_CHANGING_PASSWORD = "EXTRA_IS_CHANGING_PASSWORD";
    public static final String EXTRA_FORGOT_SECONDARY_PASSWORD = "EXTRA_FORGOT_SECONDARY_PASSWORD";
    public static final String EXTRA_OPEN_RESET_PASS_FROM_SERVICE = "EXTRA_OPEN_RESET_PASS_FROM_SERVICE";
    public static final String INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS = "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS";
    public static final String INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP = "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP";
    public static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    public static final String GET_GALLERY_PHOTO = "GET_GALLERY_PHOTO";
    public static final String GET_GALLERY_VIDEO = "GET_GALLERY_VIDEO";
    public static final String GET_PRIVATE_PHOTO = "GET_PRIVATE_PHOTO";
    public static final String GET_PRIVATE_VIDEO = "GET_PRIVATE_VIDEO";
    public static final String GET_PRIVATE_VIDEO_AND_PHOTO = "GET_PRIVATE_VIDEO_AND_PHOTO";
    public static final String GET_GALLERY_PHOTO_AND_VIDEO = "GET_GALLERY_PHOTO_AND_VIDEO";

    public static final String PACKAGE_NAME_CONTACTS = "com.android.contacts";

    /**
     * Groups the app_name and app_id key strings under their own nested class, reached as
     * Constants.ApiKey.APP_NAME and Constants.ApiKey.APP_ID.
     */
    public static class ApiKey{
        public static final String APP_NAME = "app_name";
        public static final String APP_ID = "app_id";
    }
}
