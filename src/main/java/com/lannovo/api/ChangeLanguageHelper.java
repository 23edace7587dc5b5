package com.lannovo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the app shows: 0 follows the system, 1 Chinese, 2 English. Kept in the app's
 * preferences; applied to a context by attachBaseContext.
 */
public class ChangeLanguageHelper {
    public static final int LANGUAGE_SYSTEM = 0;
    public static final int LANGUAGE_ZH = 1;
    public static final int LANGUAGE_EN = 2;

    private static final String PREFS = "pesdk_language";
    private static final String KEY = "language";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getAppLanguage(Context context) {
        return prefs(context).getInt(KEY, LANGUAGE_SYSTEM);
    }

    /** Stores the choice; screens opened afterwards (or restarted) show it. */
    public static void changeAppLanguage(Context context, int language) {
        prefs(context).edit().putInt(KEY, language).apply();
    }

    /** The locale of a choice; the system's for LANGUAGE_SYSTEM. */
    public static Locale getLocale(int language) {
        if (language == LANGUAGE_ZH) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (language == LANGUAGE_EN) {
            return Locale.ENGLISH;
        }
        return Locale.getDefault();
    }

    /** base with the chosen language applied. */
    public static Context attachBaseContext(Context base, int language) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getLocale(language));
        return base.createConfigurationContext(configuration);
    }

    /** True when the language shown is Chinese. */
    public static boolean isZh(Context context) {
        return "zh".equals(getLocale(getAppLanguage(context)).getLanguage());
    }
}
