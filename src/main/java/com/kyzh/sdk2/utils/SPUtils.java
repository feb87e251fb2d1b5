/*
 * Thin wrapper over a private preferences file named kyzh_sdk; every instance reads and writes the
 * same file.
 */
package com.kyzh.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences存取
 */
public class SPUtils {
    public static final String KYZH_VERSION = "kyzh_version";
    public static final String KYZH_APPNAME = "kyzh_appname";

    private final SharedPreferences mPreferences;

    public SPUtils(Context context) {
        mPreferences = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns at once and writes to disk in the background, unlike commit, yet a read
        // right after still sees the new value in memory.
        mPreferences.edit().putString(key, value).apply();
    }
}
