package com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The user's language choice. setLocale applies it to a context's resources (App and each
 * ActivityBase do so when created); with no choice saved the device's language stays.
 */
public class LanguageManager {
    private static final String PREF_NAME = "LanguageManager";
    private static final String KEY_LANGUAGE = "language";

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static void setLocale(Context context) {
        String language = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (language == null) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
