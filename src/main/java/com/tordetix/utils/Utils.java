package com.tordetix.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class Utils {

    /**
     * Gives the int kept under key, or 0 when nothing is kept.
     */
    public static int getIntegerFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
