package com.themes.data.theme;

import android.content.Context;
import android.util.Log;

import com.themes.data.entity.BaseTheme;
import com.themes.data.preference.PreferencesThemeHelper;
import com.themes.object.Theme;
import com.themes.object.ThemeSubject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The themes the app ships, read once from assets/themes.json, and the current and selected theme
 * kept in {@link PreferencesThemeHelper}. Theme indexes are unique among the shipped subject
 * themes; DIY themes (style 2) are numbered by their position in the file's "diy" list.
 */
public class ThemeHelper {
    private static final String TAG = "ThemeHelper";
    private static final String DATA_FILE = "themes.json";

    /** Prefixes of the stored themes' keys, e.g. "KEY_CURRENT_THEME_INDEX". */
    private static final String KEY_CURRENT_THEME = "KEY_CURRENT_THEME_";
    private static final String KEY_SELECTED_THEME = "KEY_SELECTED_THEME_";

    private static ThemeHelper sInstance;

    private final ArrayList<ThemeSubject> mSubjects = new ArrayList<>();
    private final ArrayList<String> mDiyColors = new ArrayList<>();

    private ThemeHelper(Context context) {
        loadDataFile(context);
    }

    public static synchronized ThemeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThemeHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private void loadDataFile(Context context) {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject root = new JSONObject(out.toString("UTF-8"));

            JSONArray subjects = root.getJSONArray("subjects");
            for (int i = 0; i < subjects.length(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                int type = subject.getInt("type");
                ArrayList<Theme> themes = new ArrayList<>();
                JSONArray jsonThemes = subject.getJSONArray("themes");
                for (int j = 0; j < jsonThemes.length(); j++) {
                    JSONObject theme = jsonThemes.getJSONObject(j);
                    themes.add(new Theme(theme.getInt("index"), type, theme.getInt("style"),
                            theme.optString("color", null), theme.optString("background", null)));
                }
                mSubjects.add(new ThemeSubject(subject.optString("appId", ""), subject.getString("name"), type,
                        subject.optBoolean("default", false), themes));
            }

            JSONArray diy = root.getJSONArray("diy");
            for (int i = 0; i < diy.length(); i++) {
                mDiyColors.add(diy.getJSONObject(i).getString("color"));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "loadDataFile: " + e.getMessage());
        }
    }

    public ArrayList<ThemeSubject> getThemeSubjects() {
        return mSubjects;
    }

    /**
     * The DIY themes, each with the given lock type and style 2.
     */
    public ArrayList<BaseTheme> getListThemes(int type) {
        ArrayList<BaseTheme> list = new ArrayList<>();
        for (int i = 0; i < mDiyColors.size(); i++) {
            list.add(new BaseTheme(i, type, BaseTheme.STYLE_DIY, mDiyColors.get(i), null));
        }
        return list;
    }

    /**
     * The shipped theme with this index, e.g. FlavorHelper.indexThemeDefault() for the first setup.
     */
    public BaseTheme getDefaultTheme(int index) {
        return findTheme(index, BaseTheme.TYPE_PASSCODE, BaseTheme.STYLE_COLOR);
    }

    /**
     * The theme at this position of the subject's list; an index outside it gives the first theme.
     */
    public BaseTheme getThemeInSubject(ThemeSubject subject, int index) {
        ArrayList<Theme> themes = subject.getAllThemes();
        return themes.get(index >= 0 && index < themes.size() ? index : 0);
    }

    /**
     * Finds the look of a stored (index, type, style); unknown ones keep the type with the plain look.
     */
    private BaseTheme findTheme(int index, int type, int style) {
        if (style == BaseTheme.STYLE_DIY) {
            return getListThemes(type).get(index);
        }
        for (ThemeSubject subject : mSubjects) {
            for (Theme theme : subject.getAllThemes()) {
                if (theme.getIndex() == index) {
                    return theme;
                }
            }
        }
        return new BaseTheme(index, type, style, null, null);
    }

    /**
     * The theme stored under the prefix's INDEX, TYPE and STYLE keys; absent keys take the values
     * of the given theme.
     */
    private BaseTheme readTheme(Context context, String prefix, BaseTheme absent) {
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(context);
        return findTheme(prefs.getInt(prefix + "INDEX", absent.getIndex()),
                prefs.getInt(prefix + "TYPE", absent.getType()),
                prefs.getInt(prefix + "STYLE", absent.getStyle()));
    }

    private void saveTheme(Context context, String prefix, BaseTheme theme) {
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(context);
        prefs.saveInt(prefix + "INDEX", theme.getIndex());
        prefs.saveInt(prefix + "TYPE", theme.getType());
        prefs.saveInt(prefix + "STYLE", theme.getStyle());
    }

    /**
     * The applied theme; before any is applied, a passcode theme with the plain look.
     */
    public BaseTheme getCurrentTheme(Context context) {
        return readTheme(context, KEY_CURRENT_THEME,
                new BaseTheme(-1, BaseTheme.TYPE_PASSCODE, BaseTheme.STYLE_COLOR, null, null));
    }

    public void setCurrentTheme(Context context, BaseTheme theme) {
        saveTheme(context, KEY_CURRENT_THEME, theme);
    }

    public boolean isCurrentTheme(Context context, BaseTheme theme) {
        BaseTheme current = getCurrentTheme(context);
        return theme.getIndex() == current.getIndex() && theme.getType() == current.getType()
                && theme.getStyle() == current.getStyle();
    }

    /**
     * The theme the next password setup applies when no other is given (forgot password).
     */
    public BaseTheme getSelectedTheme(Context context) {
        return readTheme(context, KEY_SELECTED_THEME, getCurrentTheme(context));
    }

    public void setSelectedTheme(Context context, BaseTheme theme) {
        saveTheme(context, KEY_SELECTED_THEME, theme);
    }
}
