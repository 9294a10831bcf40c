/*
 * Keeps ad settings, ad ID strings and counters in one private preference file, through static
 * helpers that each take a Context and reopen the file on every call. Several ID getters rotate
 * through a "|"-separated list: the stored string is split, a per-slot counter picks index counter
 * % pieces, and the counter getter they call also advances that counter, so successive calls cycle
 * through the IDs. Each ID getter first checks the live-mode flag; unless it equals "true"
 * (ignoring case), a string resource is returned instead and no stored string or counter is used.
 * Most flags are stored as strings, and every write uses apply().
 */
package com.talvelor.applock.locker.adclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talvelor.applock.locker.R;

/**
 * Holds no per-instance state; every member is static, and the only fields are preference key
 * names plus the log tag, so all state lives in the preference file.
 */
public class SaveSharedPref {
    /**
     * Log tag used by the Log.d calls in the counter and ID getters below.
     */
    private static String TAG = "_save_shared_pref_";


    /**
     * Every method reaches storage through this, so all keys share the single private file named
     * "Ads_ids"; a key written by one method is visible to every other method that reads that
     * name.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE);
    }


    /**
     * Removes every key in the shared file at once: counters, stored IDs and flags. Afterwards
     * each getter returns its own default, so GetIsLiveMode gives "false" and the ID getters fall
     * back to string resources until the values are set again.
     */
    public static void ClearSharedPreference(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.clear();
        preferences_editor.apply();
    }

    /* Shared key for save count AdMob */
    private static String key_ad_load_count_all_inter = "key_ad_load_count_all_inter";

    /**
     * Overwrites the counter with the given value. For example, passing 0 makes the next read
     * return 0.
     */
    public static void SetAdLoadCountAllInter(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_all_inter, load_count);
        preferences_editor.apply();
    }

    /**
     * Plain read with default 0. Unlike the counter getters used for ID rotation further down,
     * this one does not advance the stored value.
     */
    public static long GetAdLoadCountAllInter(Context context) {
        return getSharedPreferences(context).getLong(key_ad_load_count_all_inter, 0);
    }

    /**
     * Reads the current value (0 when absent) and stores that value plus one. For example, 7
     * becomes 8, and a missing key becomes 1.
     */
    public static void IncreaseAdLoadCountAllInter(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_all_inter, getSharedPreferences(context).getLong(key_ad_load_count_all_inter, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Key for the counter that SetAdLoadCountAllBanner, GetAdLoadCountAllBanner and
     * IncreaseAdLoadCountAllBanner share.
     */
    private static String key_ad_load_count_all_banner = "key_ad_load_count_all_banner";

    /**
     * Replaces the stored banner counter outright.
     */
    public static void SetAdLoadCountAllBanner(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_all_banner, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the value read before the increment, then advances it. If 4 is stored, this returns
     * 4 and leaves 5. apply() updates the in-memory map at once, so an immediate second call
     * returns 5 even before the disk write finishes.
     */
    public static long GetAdLoadCountAllBanner(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_all_banner, 0);
        IncreaseAdLoadCountAllBanner(context);
        return val;
    }

    /**
     * Separate read-and-write: the current value, defaulting to 0, plus one is written back.
     */
    public static void IncreaseAdLoadCountAllBanner(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_all_banner, getSharedPreferences(context).getLong(key_ad_load_count_all_banner, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Counter key that GetAdMobInter uses to choose which stored interstitial ID to return.
     */
    private static String key_ad_load_count_ad_mob_inter = "key_ad_load_count_ad_mob_inter";

    /**
     * Sets where the next rotation starts. After SetAdLoadCountAdMob_Inter(ctx, 2) with three
     * stored IDs, the next GetAdMobInter call returns the third piece.
     */
    public static void SetAdLoadCountAdMob_Inter(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_inter, load_count);
        preferences_editor.apply();
    }

    /**
     * Reads the value, logs it, writes value + 1, and returns the value from before the write.
     * With nothing stored it returns 0 and stores 1. The increment is done inline rather than by
     * calling IncreaseAdLoadCountAdMob_Inter, so only one read happens.
     */
    public static long GetAdLoadCountAdMob_Inter(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        long val = preferences.getLong(key_ad_load_count_ad_mob_inter, 0);
        Log.d(TAG, "GetAdLoadCountAdMob_Inter: " + val);
        SharedPreferences.Editor preferences_editor = preferences.edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_inter, val + 1);
        preferences_editor.apply();
        return val;
    }

    /**
     * The logged number is the value before the increment. The value written is read again from
     * preferences, not taken from val.
     */
    public static void IncreaseAdLoadCountAdMob_Inter(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        long val = getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_inter, 0);
        Log.d(TAG, "IncreaseAdLoadCountAdMob_Inter: " + val);
        preferences_editor.putLong(key_ad_load_count_ad_mob_inter, getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_inter, 0) + 1);
        preferences_editor.apply();
    }


    /**
     * Counter key for the second interstitial slot. It is kept apart from the first so
     * GetAdMobInte2 rotates on its own position.
     */
    private static String key_ad_load_count_ad_mob_inte2 = "key_ad_load_count_ad_mob_inte2";

    /**
     * Overwrites the second-slot counter, which sets which stored piece GetAdMobInte2 returns
     * next.
     */
    public static void SetAdLoadCountAdMob_Inte2(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_inte2, load_count);
        preferences_editor.apply();
    }

    /**
     * Same return-then-advance pattern as GetAdLoadCountAdMob_Inter, but on the second-slot key.
     * Stored 3 gives a return of 3 and leaves 4.
     */
    public static long GetAdLoadCountAdMob_Inte2(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        long val = preferences.getLong(key_ad_load_count_ad_mob_inte2, 0);
        Log.d(TAG, "GetAdLoadCountAdMob_Inte2: " + val);
        SharedPreferences.Editor preferences_editor = preferences.edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_inte2, val + 1);
        preferences_editor.apply();
        return val;
    }

    /**
     * Logs the pre-increment value, then stores that value read again plus one.
     */
    public static void IncreaseAdLoadCountAdMob_Inte2(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        long val = getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_inte2, 0);
        Log.d(TAG, "IncreaseAdLoadCountAdMob_Inte2: " + val);
        preferences_editor.putLong(key_ad_load_count_ad_mob_inte2, getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_inte2, 0) + 1);
        preferences_editor.apply();
    }


    /**
     * Counter key consumed by GetAdMobBanner.
     */
    private static String key_ad_load_count_ad_mob_banner = "key_ad_load_count_ad_mob_banner";

    /**
     * Overwrites the banner rotation counter.
     */
    public static void SetAdLoadCountAdMob_Banner(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_banner, load_count);
        preferences_editor.apply();
    }

    /**
     * Delegates the advance to IncreaseAdLoadCountAdMob_Banner after reading, so the caller gets
     * the old value. Stored 0 returns 0 and leaves 1.
     */
    public static long GetAdLoadCountAdMob_Banner(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_banner, 0);
        IncreaseAdLoadCountAdMob_Banner(context);
        return val;
    }

    /**
     * Adds one to the stored banner counter, treating a missing key as 0.
     */
    public static void IncreaseAdLoadCountAdMob_Banner(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_banner, getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_banner, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Counter key consumed by GetAdMobNative.
     */
    private static String key_ad_load_count_ad_mob_native = "key_ad_load_count_ad_mob_native";

    /**
     * Overwrites the native rotation counter.
     */
    public static void SetAdLoadCountAdMob_Native(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_native, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the pre-increment value and leaves the counter one higher for the next
     * GetAdMobNative call.
     */
    public static long GetAdLoadCountAdMob_Native(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_native, 0);
        IncreaseAdLoadCountAdMob_Native(context);
        return val;
    }

    /**
     * Adds one to the native counter, starting from 0 when absent.
     */
    public static void IncreaseAdLoadCountAdMob_Native(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_native, getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_native, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Counter key consumed by GetAdMobAppOpen.
     */
    private static String key_ad_load_count_ad_mob_app_open = "key_ad_load_count_ad_mob_app_open";

    /**
     * Overwrites the app-open rotation counter.
     */
    public static void SetAdLoadCountAdMob_AppOpen(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_app_open, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the current value, then advances it through IncreaseAdLoadCountAdMob_AppOpen.
     */
    public static long GetAdLoadCountAdMob_AppOpen(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_app_open, 0);
        IncreaseAdLoadCountAdMob_AppOpen(context);
        return val;
    }

    /**
     * Adds one to the app-open counter, starting from 0 when absent.
     */
    public static void IncreaseAdLoadCountAdMob_AppOpen(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_ad_mob_app_open, getSharedPreferences(context).getLong(key_ad_load_count_ad_mob_app_open, 0) + 1);
        preferences_editor.apply();
    }

    // FB Ids
    private static String key_ad_load_count_fb_inter = "key_ad_load_count_fb_inter";

    /**
     * Overwrites the counter that GetFbInter uses to index its stored list.
     */
    public static void SetAdLoadCountFb_Inter(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_inter, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the old value and advances the counter, so each GetFbInter call in live mode moves
     * to the next stored piece.
     */
    public static long GetAdLoadCountFb_Inter(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_fb_inter, 0);
        IncreaseAdLoadCountFb_Inter(context);
        return val;
    }

    /**
     * Adds one to the stored value, with 0 as the default.
     */
    public static void IncreaseAdLoadCountFb_Inter(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_inter, getSharedPreferences(context).getLong(key_ad_load_count_fb_inter, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Counter key consumed by GetFbBanner.
     */
    private static String key_ad_load_count_fb_banner = "key_ad_load_count_fb_banner";

    /**
     * Overwrites the rotation counter for GetFbBanner.
     */
    public static void SetAdLoadCountFb_Banner(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_banner, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the old value, then increments the stored one.
     */
    public static long GetAdLoadCountFb_Banner(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_fb_banner, 0);
        IncreaseAdLoadCountFb_Banner(context);
        return val;
    }

    /**
     * Adds one to the stored value, with 0 as the default.
     */
    public static void IncreaseAdLoadCountFb_Banner(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_banner, getSharedPreferences(context).getLong(key_ad_load_count_fb_banner, 0) + 1);
        preferences_editor.apply();
    }

    /**
     * Counter key consumed by GetFbRectangle.
     */
    private static String key_ad_load_count_fb_rectangle = "key_ad_load_count_fb_rectangle";

    /**
     * Overwrites the rotation counter for GetFbRectangle.
     */
    public static void SetAdLoadCountFb_Rectangle(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_rectangle, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the old value, then increments the stored one.
     */
    public static long GetAdLoadCountFb_Rectangle(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_fb_rectangle, 0);
        IncreaseAdLoadCountFb_Rectangle(context);
        return val;
    }

    /**
     * Adds one to the stored value, with 0 as the default.
     */
    public static void IncreaseAdLoadCountFb_Rectangle(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_fb_rectangle, getSharedPreferences(context).getLong(key_ad_load_count_fb_rectangle, 0) + 1);
        preferences_editor.apply();
    }


    /*  MoPub ids */
    private static String key_ad_load_count_mo_pub_inter = "key_ad_load_count_mo_pub_inter";

    /**
     * Overwrites the counter under the key "key_ad_load_count_mo_pub_inter".
     */
    public static void SetAdLoadCountMoPub_Inter(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_mo_pub_inter, load_count);
        preferences_editor.apply();
    }

    /**
     * Inline return-then-advance with no logging: stored 2 returns 2 and leaves 3.
     */
    public static long GetAdLoadCountMoPub_Inter(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        long val = preferences.getLong(key_ad_load_count_mo_pub_inter, 0);
        SharedPreferences.Editor preferences_editor = preferences.edit();
        preferences_editor.putLong(key_ad_load_count_mo_pub_inter, val + 1);
        preferences_editor.apply();
        return val;
    }

    // MoPub Banner
    private static String key_ad_load_count_mo_pub_banner = "key_ad_load_count_mopub_banner";

    /**
     * The key string behind this field is "key_ad_load_count_mopub_banner", which differs from the
     * field name. Changing that literal would orphan counts already stored.
     */
    public static void SetAdLoadCountAMoPub_Banner(Context context, long load_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_mo_pub_banner, load_count);
        preferences_editor.apply();
    }

    /**
     * Returns the current value and advances it through IncreaseAdLoadCountMoPub_Banner, which has
     * no "A" in its name unlike this getter and its setter.
     */
    public static long GetAdLoadCountAMoPub_Banner(Context context) {
        long val = getSharedPreferences(context).getLong(key_ad_load_count_mo_pub_banner, 0);
        IncreaseAdLoadCountMoPub_Banner(context);
        return val;
    }

    /**
     * Adds one to the stored value, with 0 as the default.
     */
    public static void IncreaseAdLoadCountMoPub_Banner(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_ad_load_count_mo_pub_banner, getSharedPreferences(context).getLong(key_ad_load_count_mo_pub_banner, 0) + 1);
        preferences_editor.apply();
    }


    /*-----------------đây là phần cấu hình tất cả id quảng cáo của  AdMob-------------*/
    /*------- Banner -------*/
    private static String key_admob_banner = "admob_banner";


    /**
     * Stores the string as given. GetAdMobBanner treats it as one or more IDs separated by "|".
     */
    public static void SetAdMobBanner(Context context, String banner) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_banner, banner);
        preferences_editor.apply();
    }

    /**
     * In live mode with "a|b|c" stored and counter 4: the pieces are [a, b, c], 4 % 3 = 1, so "b"
     * is returned and the counter becomes 5. With nothing stored, splitting "" yields one empty
     * piece, so index 0 returns "". The counter advances only inside this branch.
     */
    public static String GetAdMobBanner(Context context) {
        String ad_id;
        String admob_banner;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            admob_banner = getSharedPreferences(context).getString(key_admob_banner, "");
            // split takes a regular expression, so the pipe must be escaped. Trailing empty pieces
            // are dropped, so "a|b|" splits into two pieces.
            String[] split = admob_banner.split("\\|");
            // The long counter is narrowed to int before the modulo keeps it within the array
            // bounds.
            int index = (int) SaveSharedPref.GetAdLoadCountAdMob_Banner(context);
            index %= split.length;
            ad_id = split[index];
        } else {
            // Outside live mode the ID comes from a string resource, and the banner counter is
            // left unchanged.
            ad_id = context.getResources().getString(R.string.google_banner_ad_id);
        }
        return ad_id;
    }

    /*------- Inter -------*/
    private static String key_admob_inter = "admob_inter";

    /**
     * Stores one or more interstitial IDs separated by "|".
     */
    public static void SetAdMobInter(Context context, String inter) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_inter, inter);
        preferences_editor.apply();
    }

    /**
     * Splits the stored string before checking the mode, but the counter is read and advanced only
     * in live mode. Stored "x|y" picks x, y, x, … on successive live calls.
     */
    public static String GetAdMobInter(Context context) // GetIsLiveMode
    {
        String admob_inter = getSharedPreferences(context).getString(key_admob_inter, "");
        String[] split = admob_inter.split("\\|");
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            int index = (int) SaveSharedPref.GetAdLoadCountAdMob_Inter(context);
            index %= split.length;
            ad_id = split[index];
            Log.d(TAG, "GetAdMobInter: " + ad_id);
        } else {
            ad_id = context.getResources().getString(R.string.google_interstitial_ad_id);
        }
        return ad_id;
    }

    /**
     * Number of pieces in the stored interstitial string. An empty or missing value still counts
     * as 1, because splitting "" returns a one-element array.
     */
    public static int GetAdMobInterCount(Context context)
    {
        String admob_inter = getSharedPreferences(context).getString(key_admob_inter, "");
        String[] split = admob_inter.split("\\|");
        return split.length;
    }


    private static String key_admob_inte2 = "admob_inte2";

    /**
     * Stores the "|"-separated list for the second interstitial slot, under its own key.
     */
    public static void SetAdMobInte2(Context context, String inter) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_inte2, inter);
        preferences_editor.apply();
    }

    /**
     * Same rotation as GetAdMobInter, but uses the second-slot key and counter. The non-live
     * fallback is the same interstitial resource that GetAdMobInter uses. The log label reads
     * "GetAdMobInter" here too.
     */
    public static String GetAdMobInte2(Context context) // GetIsLiveMode
    {
        String admob_inter = getSharedPreferences(context).getString(key_admob_inte2, "");
        String[] split = admob_inter.split("\\|");
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            int index = (int) SaveSharedPref.GetAdLoadCountAdMob_Inte2(context);
            index %= split.length;
            ad_id = split[index];
            Log.d(TAG, "GetAdMobInter: " + ad_id);
        } else {
            ad_id = context.getResources().getString(R.string.google_interstitial_ad_id);
        }
        return ad_id;
    }

    /**
     * Piece count of the second-slot string. It is 1 when nothing is stored.
     */
    public static int GetAdMobInte2Count(Context context)
    {
        String admob_inter = getSharedPreferences(context).getString(key_admob_inte2, "");
        String[] split = admob_inter.split("\\|");
        return split.length;
    }

    /*------- Reward -------*/
    private static String key_admob_reward = "admob_reward";


    /**
     * Stores the reward ID as one string. Nothing in this file splits it.
     */
    public static void SetAdMobReward(Context context, String reward) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_reward, reward);
        preferences_editor.apply();
    }

    /**
     * No rotation: in live mode the whole stored string is returned, or "" when absent; otherwise
     * the reward resource is returned.
     */
    public static String GetAdMobReward(Context context) {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            ad_id = getSharedPreferences(context).getString(key_admob_reward, "");
        } else {
            ad_id = context.getResources().getString(R.string.google_reward_ad_id);
        }
        return ad_id;
    }


    /*------- AppOpen-------*/
    private static String key_admob_app_open = "admob_app_open";

    /**
     * Stores one or more app-open IDs separated by "|".
     */
    public static void SetAdMobAppOpen(Context context, String app_open) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_app_open, app_open);
        preferences_editor.apply();
    }

    /**
     * Rotates through the stored app-open pieces. With two pieces and counter 5, 5 % 2 = 1 selects
     * the second piece and leaves the counter at 6.
     */
    public static String GetAdMobAppOpen(Context context) {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            String admob_inter = getSharedPreferences(context).getString(key_admob_app_open, "");
            String[] split = admob_inter.split("\\|");
            int index = (int) SaveSharedPref.GetAdLoadCountAdMob_AppOpen(context);
            index %= split.length;
            ad_id = split[index];
            Log.d(TAG, "GetAdMobAppOpen: " + ad_id);
        } else {
            ad_id = context.getResources().getString(R.string.google_app_open_ad_id);
        }
        return ad_id;
    }

    /**
     * Piece count of the stored app-open string, 1 when empty.
     */
    public static int GetAppOpenAdCount(Context context)
    {
        String admob_inter = getSharedPreferences(context).getString(key_admob_app_open, "");
        String[] split = admob_inter.split("\\|");
        return split.length;
    }


    /*------- Native -------*/
    private static String key_admob_native = "admob_native";


    /**
     * Stores one or more native IDs separated by "|".
     */
    public static void SetAdMobNative(Context context, String Native) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_native, Native);
        preferences_editor.apply();
    }

    /**
     * Rotates through the native pieces using the counter from GetAdLoadCountAdMob_Native. Outside
     * live mode, the native resource is returned.
     */
    public static String GetAdMobNative(Context context) {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            String admob_inter = getSharedPreferences(context).getString(key_admob_native, "");
            String[] split = admob_inter.split("\\|");
            int index = (int) SaveSharedPref.GetAdLoadCountAdMob_Native(context);
            index %= split.length;
            ad_id = split[index];
            Log.d(TAG, "GetAdMobNative: " + ad_id);
        } else {
            ad_id = context.getResources().getString(R.string.google_native_ad_id);
        }
        return ad_id;
    }
    /**
     * Counts the native pieces without touching the counter. The log label names GetAdMobNative.
     */
    public static int GetAdMobNativeCount(Context context) {
        String admob_inter = getSharedPreferences(context).getString(key_admob_native, "");
        String[] split = admob_inter.split("\\|");
        Log.d(TAG, "GetAdMobNative: " + split.length);
        return split.length;
    }

    private static String key_admob_native_template_id = "admob_native_template_id";

    /**
     * Stores a single template value. It is never split.
     */
    public static void SetAdMobNativeTemplateId(Context context, String Native_template_id) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_admob_native_template_id, Native_template_id);
        preferences_editor.apply();
    }

    /**
     * In live mode the resource is also passed as the default, so with nothing stored both
     * branches yield the same resource value. Only a stored value changes the result.
     */
    public static String GetAdMobNativeTemplateId(Context context) {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            ad_id = getSharedPreferences(context).getString(key_admob_native_template_id, context.getResources().getString(R.string.google_native_ad_template_id));
        } else {
            ad_id = context.getResources().getString(R.string.google_native_ad_template_id);
        }

        return ad_id;
    }


    /*--------------------------Facebook Ids --------------------*/

    /*------- Banner -------*/
    private static String key_fb_banner = "fb_banner";


    /**
     * Stores one or more IDs for GetFbBanner, separated by "|".
     */
    public static void SetFbBanner(Context context, String banner) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_fb_banner, banner);
        preferences_editor.apply();
    }

    /**
     * Rotates like GetAdMobBanner, using the GetAdLoadCountFb_Banner counter. Outside live mode it
     * returns the fb_banner_id resource.
     */
    public static String GetFbBanner(Context context) // GetIsLiveMode
    {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            String admob_inter = getSharedPreferences(context).getString(key_fb_banner, "");
            String[] split = admob_inter.split("\\|");
            int index = (int) SaveSharedPref.GetAdLoadCountFb_Banner(context);
            index %= split.length;
            ad_id = split[index];
        } else {
            ad_id = context.getResources().getString(R.string.fb_banner_id);
        }
        return ad_id;
    }

    /*------- Rectangle -------*/
    private static String key_fb_rectangle = "fb_rectangle";


    /**
     * Stores one or more IDs for GetFbRectangle, separated by "|".
     */
    public static void SetFbRectangle(Context context, String banner) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_fb_rectangle, banner);
        preferences_editor.apply();
    }

    /**
     * Rotates through the stored pieces with the GetAdLoadCountFb_Rectangle counter. Outside live
     * mode it returns the fb_rectangle_id resource.
     */
    public static String GetFbRectangle(Context context) // GetIsLiveMode
    {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            String admob_inter = getSharedPreferences(context).getString(key_fb_rectangle, "");
            String[] split = admob_inter.split("\\|");
            int index = (int) SaveSharedPref.GetAdLoadCountFb_Rectangle(context);
            index %= split.length;
            ad_id = split[index];
        } else {
            ad_id = context.getResources().getString(R.string.fb_rectangle_id);
        }
        return ad_id;
    }

    /*------- Inter -------*/
    private static String key_fb_inter = "fb_inter";

    /**
     * Stores one or more IDs for GetFbInter, separated by "|".
     */
    public static void SetFbInter(Context context, String inter) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_fb_inter, inter);
        preferences_editor.apply();
    }

    /**
     * Reads and splits first, then in live mode indexes by the GetAdLoadCountFb_Inter counter and
     * logs the chosen ID.
     */
    public static String GetFbInter(Context context) // GetIsLiveMode
    {
        String admob_inter = getSharedPreferences(context).getString(key_fb_inter, "");
        String[] split = admob_inter.split("\\|");
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            int index = (int) SaveSharedPref.GetAdLoadCountFb_Inter(context);
            index %= split.length;
            ad_id = split[index];
            Log.d(TAG, "GetFbInter: " + ad_id);
        } else {
            ad_id = context.getResources().getString(R.string.fb_inter);
        }
        return ad_id;
    }

    /**
     * Piece count of the stored string for GetFbInter, 1 when nothing is stored.
     */
    public static int GetFbInterCount(Context context)
    {
        String admob_inter = getSharedPreferences(context).getString(key_fb_inter, "");
        String[] split = admob_inter.split("\\|");
        return split.length;
    }

    /*------- Native -------*/
    private static String key_fb_native = "fb_native";

    /**
     * Stores a single value that GetFbNative returns unsplit.
     */
    public static void SetFbNative(Context context, String Native) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_fb_native, Native);
        preferences_editor.apply();
    }

    /**
     * No rotation: in live mode the raw stored string is returned, or "" when absent.
     */
    public static String GetFbNative(Context context) // GetIsLiveMode
    {
        String ad_id;
        if (GetIsLiveMode(context).equalsIgnoreCase("true")) {
            ad_id = getSharedPreferences(context).getString(key_fb_native, "");
        } else {
            ad_id = context.getResources().getString(R.string.fb_native);
        }
        return ad_id;
    }


    /*----------------------------------------------- all prefs keys --------------------------------------------------------------*/


    // chuỗi để xác định quảng cáo nào hiển thị theo thứ tự
    private static String key_ad_show_sequence = "ad_show_sequence";

    /**
     * Stored as given. The format of the sequence is left to the callers.
     */
    public static void SetAdShowSequence(Context context, String sequence) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_ad_show_sequence, sequence);
        preferences_editor.apply();
    }

    /**
     * Returns "" when no sequence has been saved.
     */
    public static String GetAdShowSequence(Context context) {
        String sequence = getSharedPreferences(context).getString(key_ad_show_sequence, "");

        return sequence;
    }


    /**
     * Flag stored as a string. The getters in this file compare the live-mode flag with
     * equalsIgnoreCase("true"), and callers reading this one get the raw string.
     */
    private static String key_is_ad_show = "key_is_ad_show";

    // xác định quảng cáo có được hiển thị hay không
    // nếu là true thì hiển thị, nếu là false thì không hiển thị
    public static void SetIsAdShow(Context context, String ad_stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_ad_show, ad_stats);
        preferences_editor.apply();
    }

    /**
     * Defaults to "false" when the key is absent, including right after ClearSharedPreference.
     */
    public static String GetIsAdShow(Context context) {
        String ad_stats = getSharedPreferences(context).getString(key_is_ad_show, "false");
        return ad_stats;
    }

    /**
     * String flag kept separate from key_is_ad_show, with its own "false" default.
     */
    private static String key_is_native_banner_ad_show = "key_is_native_banner_ad_show";

    // xác định quảng cáo có được hiển thị hay không
    // nếu là true thì hiển thị, nếu là false thì không hiển thị
    public static void SetIsNativeBannerAdShow(Context context, String ad_stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_native_banner_ad_show, ad_stats);
        preferences_editor.apply();
    }

    /**
     * Returns "false" until a value is stored.
     */
    public static String GetIsNativeBannerAdShow(Context context) {
        String ad_stats = getSharedPreferences(context).getString(key_is_native_banner_ad_show, "false");
        return ad_stats;
    }

    /**
     * Read by every ID getter in this file except GetAdMobNativeTemplateId's default path, which
     * gives the same resource either way.
     */
    private static String key_is_live_mode = "key_is_live_mode";

    // xác định tiềm live mode
    // nếu là true thì tiềm trực tiếp, nếu là false thì tiềm thử nghiệm
    public static void SetIsLiveMode(Context context, String livemode) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_live_mode, livemode);
        preferences_editor.apply();
    }

    /**
     * Defaults to "false", so on a fresh install every ID getter returns resource IDs. Since
     * callers compare with equalsIgnoreCase("true"), "TRUE" counts as live, but any other text,
     * such as "yes" or "1", does not.
     */
    public static String GetIsLiveMode(Context context) {
        String ad_stats = getSharedPreferences(context).getString(key_is_live_mode, "false");
        return ad_stats;
    }

    /**
     * String flag, default "false".
     */
    private static String key_is_exit_inter_show = "key_is_exit_inter_show";

    // xác định trên màn hình có quảng cáo inter khi thoát
    // nếu là true thì hiển thị, nếu là false thì không hiển thị
    public static void SetIsExitInterShow(Context context, String ad_stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_exit_inter_show, ad_stats);
        preferences_editor.apply();
    }

    /**
     * Returns "false" when unset.
     */
    public static String GetIsExitInterShow(Context context) {
        String ad_stats = getSharedPreferences(context).getString(key_is_exit_inter_show, "false");
        return ad_stats;
    }

    /**
     * Stored as free text.
     */
    private static String key_splash_ad_type = "key_splash_ad_type";

    public static void SetSplashAdType(Context context, String ad_type) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_splash_ad_type, ad_type);
        preferences_editor.apply();
    }

    /**
     * The default is the string "false" even though this holds a type value, so callers see
     * "false" when nothing is configured.
     */
    public static String GetSplashAdType(Context context) {
        String ad_type = getSharedPreferences(context).getString(key_splash_ad_type, "false");
        return ad_type;
    }

    // Ad_interval 
    private static String key_ad_interval = "key_ad_interval";

    /**
     * Stored as an int, so this key must be read with getInt. Reading a key with a getter of a
     * different type throws ClassCastException in SharedPreferences.
     */
    public static void SetAdInterval(Context context, int ad_interval) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putInt(key_ad_interval, ad_interval);
        preferences_editor.apply();
    }

    /**
     * Returns 0 when no interval has been saved.
     */
    public static int GetAdInterval(Context context) {
        int ad_interval = getSharedPreferences(context).getInt(key_ad_interval, 0);
        return ad_interval;
    }


    private static String key_is_thop_tv_apk_button_show = "key_is_thop_tv_apk_button_show";

    /**
     * String flag stored under key_is_thop_tv_apk_button_show.
     */
    public static void SetIsThopTvApkButtonShow(Context context, String thopTvApkButtonShow) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_thop_tv_apk_button_show, thopTvApkButtonShow);
        preferences_editor.apply();
    }

    /**
     * Unlike most flags here, the default is "true".
     */
    public static String GetIsThopTvApkButtonShow(Context context) {
        String is_thop_tv_apk_button_show = getSharedPreferences(context).getString(key_is_thop_tv_apk_button_show, "true");
        return is_thop_tv_apk_button_show;
    }

    private static String key_thop_tv_apk_url = "key_thop_tv_apk_url";

    /**
     * Stores the string as given under key_thop_tv_apk_url.
     */
    public static void SetThopTvApkUrl(Context context, String thopTvApkUrl_) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_thop_tv_apk_url, thopTvApkUrl_);
        preferences_editor.apply();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String GetThopTvApkUrl(Context context) {
        String thopTvApkUrl_ = getSharedPreferences(context).getString(key_thop_tv_apk_url, "");
        return thopTvApkUrl_;
    }


    /**
     * The stored key literal is "key_last_ad_time", not the field's name, and renaming it would
     * lose saved values.
     */
    private static String key_last_ad_show = "key_last_ad_time";

    /**
     * Stored as a long. The getter supplies its fixed default when nothing has been written.
     */
    public static void SetLastAdTime(Context context, long millisSinceEpoch) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_last_ad_show, millisSinceEpoch);
        preferences_editor.apply();
    }

    /**
     * Without a stored value, the constant default shown is returned rather than 0.
     */
    public static long GetLastAdTime(Context context) {
        long last_ad_time = getSharedPreferences(context).getLong(key_last_ad_show, 1625059228L);
        return last_ad_time;
    }

    private static String key_interstitial_condition = "key_interstitial_condition";

    /**
     * Stored as an int.
     */
    public static void Set_interstitial_condition(Context context, int interstitial_condition) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putInt(key_interstitial_condition, interstitial_condition);
        preferences_editor.apply();
    }

    /**
     * Defaults to 1, not 0, when unset.
     */
    public static int Get_interstitial_condition(Context context) {
        int interstitial_condition = getSharedPreferences(context).getInt(key_interstitial_condition, 1);
        return interstitial_condition;
    }

    /**
     * The key literal is "key_click_count", shared by the set, get and increase methods below.
     */
    private static String key_list_click_count = "key_click_count";

    /**
     * Overwrites the click count, for example resetting it to 0.
     */
    public static void SetList_click_count(Context context, long list_click_count) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_list_click_count, list_click_count);
        preferences_editor.apply();
    }

    /**
     * Plain read with default 0. It does not increment.
     */
    public static long GetList_click_count(Context context) {
        long list_click_count = getSharedPreferences(context).getLong(key_list_click_count, 0);
        return list_click_count;
    }


    /**
     * Reads the count (0 when absent) and writes it back plus one.
     */
    public static void IncreaseList_click_count(Context context) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putLong(key_list_click_count, getSharedPreferences(context).getLong(key_list_click_count, 0) + 1);
        preferences_editor.apply();
    }

    private static String key_is_add_display_on_screen = "key_is_add_display_on_screen";

    /**
     * Stored as a real boolean, unlike the string flags in this file, so it must be read with
     * getBoolean.
     */
    public static void SetIsAdDisplayOnScreen(Context context, boolean is_add_display_on_screen) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putBoolean(key_is_add_display_on_screen, is_add_display_on_screen);
        preferences_editor.apply();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean GetIsAdDisplayOnScreen(Context context) {
        boolean is_add_display_on_screen = getSharedPreferences(context).getBoolean(key_is_add_display_on_screen, false);
        return is_add_display_on_screen;
    }


    private static String key_is_wapp_show = "key_is_wapp_show";

    /**
     * String flag under key_is_wapp_show.
     */
    public static void SetIsWappShow(Context context, String ad_stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_wapp_show, ad_stats);
        preferences_editor.apply();
    }

    /**
     * Returns "false" when unset.
     */
    public static String GetIsWappShow(Context context) {
        String ad_stats = getSharedPreferences(context).getString(key_is_wapp_show, "false");
        return ad_stats;
    }


    /**
     * Public so other code can refer to the key name. The value is stored in the same "Ads_ids"
     * file as everything else.
     */
    public static final String OS_APP_ID_SHARED_PREF = "OS_APP_ID_SHARED_PREF";


    /**
     * Chains edit, put and apply in one expression, with the same effect as the separate-editor
     * style used elsewhere.
     */
    public static void cacheOneSignalAppId(Context context, String val) {
        getSharedPreferences(context).edit().putString(OS_APP_ID_SHARED_PREF, val).apply();
    }

    /**
     * When nothing has been cached, returns the literal placeholder string, not null or "".
     */
    public static String getOneSignalAppId(Context context) {
        return getSharedPreferences(context).getString(OS_APP_ID_SHARED_PREF, "YOUR_ONESIGNAL_APP_ID");
    }

    private static String key_is_exit_dialog = "key_is_exit_dialog";

    // xác định có cho phép hiển thị dialogbox khi thoát hay không
    // nếu là true thì hiển thị, nếu là false thì không hiển thị
    public static void SetIsExitDialog(Context context, String stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_exit_dialog, stats);
        preferences_editor.apply();
    }

    /**
     * Returns "false" when unset.
     */
    public static String GetIsExitDialog(Context context) {
        String stats = getSharedPreferences(context).getString(key_is_exit_dialog, "false");
        return stats;
    }

    /**
     * String value stored under key_is_Ad_Space_URL.
     */
    private static String key_is_Ad_Space_URL = "key_is_Ad_Space_URL";
    /**
     * Stores the URL as given, with no validation.
     */
    public static void SetAd_Space_URL(Context context, String url) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_Ad_Space_URL, url);
        preferences_editor.apply();
    }

    /**
     * Falls back to a fixed URL literal when nothing is stored.
     */
    public static String GetAd_Space_URL(Context context) {
        String stats = getSharedPreferences(context).getString(key_is_Ad_Space_URL, "https://www.google.com/");
        return stats;
    }

    private static String key_is_qureka_show = "key_is_qureka_show";
    /**
     * String flag under key_is_qureka_show.
     */
    public static void SetIsQurekaShow(Context context, String stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_qureka_show, stats);
        preferences_editor.apply();
    }

    /**
     * Returns "false" when unset.
     */
    public static String GetIsQurekaShow(Context context) {
        String stats = getSharedPreferences(context).getString(key_is_qureka_show, "false");
        return stats;
    }

    private static String key_is_extra_screen = "key_is_extra_screen";

    /**
     * String flag under key_is_extra_screen.
     */
    public static void SetIsExtraScreen(Context context, String stats) {
        SharedPreferences.Editor preferences_editor = getSharedPreferences(context).edit();
        preferences_editor.putString(key_is_extra_screen, stats);
        preferences_editor.apply();
    }

    /**
     * Defaults to "true" when unset, like GetIsThopTvApkButtonShow.
     */
    public static String GetIsExtraScreen(Context context) {
        String stats = getSharedPreferences(context).getString(key_is_extra_screen, "true");
        return stats;
    }

}
