/*
 * Keeps three boolean flags in one private SharedPreferences file. Each is read with a default of
 * true, so a fresh install counts as a first launch for all three. Setters write with apply, which
 * updates memory at once and disk in the background, so the next read in the process already sees
 * the change.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags. Each one is true until its screen has been passed and sets it false.
 */
public class PrefManager {
    private static final String PREF_NAME = "PrefManager";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_LAUNCH_LANGUAGE = "IsFirstTimeLaunchLanguage";
    private static final String IS_FIRST_TIME_LAUNCH_POLICY = "IsFirstTimeLaunchPolicy";
    /**
     * Every instance opens the file by the same name, so all of them read and write the same
     * flags.
     */
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunchLangScreen() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_LANGUAGE, true);
    }

    public void setFirstTimeLaunchLangugeScreen(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH_LANGUAGE, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunchPrivscyScreen() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_POLICY, true);
    }

    public void setFirstTimeLaunchPolicyScreen(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH_POLICY, isFirstTime).apply();
    }
}
