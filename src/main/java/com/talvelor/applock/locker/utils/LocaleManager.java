/*
 * Stores the user's language code in private preferences and applies it by building a Locale and
 * pushing it into a resource Configuration. getLanguage falls back to the device default when
 * nothing is saved. setLocale applies the stored code, while setNewLocale saves a new code first;
 * both choose the configuration-context path or the legacy in-place path by SDK level. showDialog
 * lists the supported languages, preselects the saved one, and on a pick saves the code and
 * recreates the activity.
 */
package com.talvelor.applock.locker.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    public static final String change_language = "change_language";
    public static String TAG = "LocalManager";

    public static Observable<String> getCountryByIp(){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                LocaleManager.getCountryByIp();
            }
        });
    }
    /**
     * Emits the SIM country code in lower case when it has exactly two letters; otherwise, on
     * non-CDMA phones, it emits the network country code under the same rule, and any exception
     * emits an empty string. The stream always completes, so when neither code qualifies it
     * completes with no value; a SIM code "US" is emitted as "us".
     */
    public static Observable<String> getCountryBySim(Context context){
        return Observable.create(ob->{
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Get the SIM country ISO code
                String simCountry = telephonyManager.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                    ob.onNext(simCountry.toLowerCase(Locale.US));
                }
                else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                    String networkCountry = telephonyManager.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                        ob.onNext(networkCountry.toLowerCase(Locale.US));
                    }
                }
            }
            catch (Exception e) {
                ob.onNext("");
            }
            ob.onComplete();
        });
    }




    /**
     * When nothing is saved, an en_US default gives "en-US" and a default with no country such as
     * French gives "fr".
     */
    public static String getLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.talvelor.locker.applock.lang", Context.MODE_PRIVATE);
        String key = "LANGUAGE_SELECTED";
        if(!sp.contains(key)){
            return Locale.getDefault().getLanguage() +
                    (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : ("-"+Locale.getDefault().getCountry()));
        }
        return sp.getString(key, Locale.getDefault().getLanguage() +
                (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : ("-"+Locale.getDefault().getCountry())));
    }


    /**
     * apply() writes to disk asynchronously, but the in-memory preferences hold the new value at
     * once, so an immediate getLanguage sees it.
     */
    private static void persistLanguage(Context context, String lang) {
        SharedPreferences sp = context.getSharedPreferences("com.talvelor.locker.applock.lang", Context.MODE_PRIVATE);
        String key = "LANGUAGE_SELECTED";
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, lang);
        editor.apply();
    }

    private static void restartToApplyLanguage(Context context) {
        restartToApplyLanguage(context, false);
    }

    /**
     * After 3000 ms this either restarts the app, which requires context to be a BaseActivity, or
     * after 2000 ms sends a local broadcast asking activities to close and recreate; the progress
     * is dismissed in both cases.
     */
    private static void restartToApplyLanguage(Context context, boolean isRestartApp) {
        Utils.showProgress(context, R.string.msg_app_will_restartfor_new_language);
        new Handler().postDelayed(() -> {
            if (isRestartApp) {
                ((BaseActivity) context).killOnRestartApp();
            } else {
                Intent intent = new Intent("com.talvelor.locker.applock.KILL_ALL_ACTIVITY");
                intent.putExtra("com.talvelor.locker.applock.RE_CREATE_ACTIVITY", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            Utils.dismissProgress();
        }, isRestartApp ? 3000 : 2000);
    }

    /**
     * Callers must use the returned context, because on the newer path the locale lives only in a
     * new configuration context. Level N itself takes the legacy branch because the test is
     * strictly greater.
     */
    public static Context setLocale(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return updateResources(context, getLanguage(context));
        } else
            return updateResourcesLegacy(context, getLanguage(context));
    }

    /**
     * The code is saved before it is applied, so getLanguage returns it even if the returned
     * context is discarded.
     */
    public static Context setNewLocale(Context context, String langCode) {
        persistLanguage(context, langCode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return updateResources(context, langCode);
        } else
            return updateResourcesLegacy(context, langCode);
    }
    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }


    /*
     * Show dialog to change language in app
     * */
    public static void showDialog(Activity activity, String localeCode, boolean isRestartApp) {
        final String[] countryCodes = activity.getResources().getStringArray(R.array.key_language_support);
        List<String> languageList = new ArrayList<>();
        List<String> languageCodes = new ArrayList<>();
        // Stays at the "auto" text unless a supported code equals the saved one, so a fallback
        // such as "en-US" that is not in the array leaves index 0 preselected.
        String selectedLocale = activity.getString(R.string.auto);
        int selectedLanguageCode = 0;

        for(String language : countryCodes){
            String[] lang_country = language.split("-");
            Locale locale = null;
            if(lang_country.length>1){
                locale = new Locale(lang_country[0], lang_country[1]);
            }else{
                locale = new Locale(language);
            }

            if(language.equalsIgnoreCase(getLanguage(activity))){
                selectedLocale = locale!=null?locale.getDisplayName(locale):"";
            }

            // English is skipped here because it is inserted at position 1 below.
            if(!language.equalsIgnoreCase("en")){
                languageList.add(toDisplayCase(locale.getDisplayName(locale)));
                languageCodes.add(language);
            }
        }
        // Final list order: index 0 is "auto", index 1 is English, then every supported code
        // except "en" in array order, as in languageCodes. The callback's which-2 depends on this
        // layout.
        languageList.add(0, toDisplayCase(new Locale("en").getDisplayName(new Locale("en"))));
        languageList.add(0, toDisplayCase(activity.getString(R.string.auto)));

        // The list holds display-cased names while selectedLocale holds the raw display name, so
        // only an ignore-case comparison can match them; the first match wins.
        for(int i = 0;i<languageList.size();i++){
            if(languageList.get(i).equalsIgnoreCase(selectedLocale)){
                selectedLanguageCode = i;
                break;
            }
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.tt_select_language)
                .items(languageList)
                .itemsCallbackSingleChoice(selectedLanguageCode, (dialog, itemView, which, text) -> {
                    // Update language
                    if(which==0){
                        // Choosing auto saves the system language code, such as "fr", rather than
                        // "auto", so afterwards it behaves as that fixed language.
                        LocaleManager.setNewLocale(activity, Resources.getSystem().getConfiguration().locale.getLanguage());
                        activity.recreate();
                    }else if(which==1){
                        LocaleManager.setNewLocale(activity, "en");
                        activity.recreate();
                    }else {
                        // With an array of "en", "fr" and "pt-BR", the list is auto, English,
                        // French, Portuguese, and which 3 maps to languageCodes index 1, "pt-BR".
                        LocaleManager.setNewLocale(activity, languageCodes.get(which-2));
                        activity.recreate();
                    }
                    return true;
                })
                .positiveText(R.string.ok)
                .show();
    }
    private static boolean acceptSingleChoice(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }


    /**
     * Entries are split on "_" into language and country, and entries without an underscore are
     * skipped. It returns the first language whose country matches ignoring case and which appears
     * unchanged in the supported array, or null. For example, "pt_BR" with country "br" gives "pt"
     * only if "pt" itself is supported.
     */
    public static String getLanguageFromCountry(Context context, String country){
        final String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> language_support = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for(int i=0;i<countryCodes.length;i++){
            String countryCode = countryCodes[i];
            String[] codes = countryCode.split("_");
            if(codes.length>1){
                if(codes[1].equalsIgnoreCase(country)){
                    if(language_support.contains(codes[0])) return codes[0];
                }
            }
        }
        return null;
    }


    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale;
        // "auto" maps to the system locale, "zh" and "zh-rCN" to Simplified Chinese, "zh-rTW" to
        // Traditional Chinese, and anything else is split on "-", so "pt-BR" becomes pt_BR.
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] lang_country = language.split("-");
            if(lang_country.length>1){
                locale = new Locale(lang_country[0], lang_country[1]);
            }else{
                locale = new Locale(language);
            }
        }
        // This also changes the process-wide default, which getLanguage reads as its fallback.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // The configuration is copied, so the original context keeps its locale and only the
        // returned context carries the new one.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);

        context = context.createConfigurationContext(configuration);
        return context;
    }

    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale;
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] lang_country = language.split("-");
            if(lang_country.length>1){
                locale = new Locale(lang_country[0], lang_country[1]);
            }else{
                locale = new Locale(language);
            }
        }
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        // This mutates the existing Resources in place, so the same context is returned already
        // using the locale.
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return context;
    }





    /**
     * Upper-cases the first character and any character after a space, apostrophe, hyphen or
     * slash, and lower-cases the rest. "english (united states)" becomes "English (united States)"
     * because "(" is not a delimiter, and an empty string returns empty.
     */
    public static String toDisplayCase(final String s) {
        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized
        final StringBuilder sb = new StringBuilder();
        boolean capNext = true;
        for (char c : s.toCharArray()) {
            c = capNext ? Character.toUpperCase(c) : Character.toLowerCase(c);
            sb.append(c);
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0);
        }
        return sb.toString();
    }
}
