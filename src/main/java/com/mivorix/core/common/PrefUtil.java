/*
 * Every method opens the same private preferences file through getPrefs, so all flags share one
 * store. Writes use commit, which stores the value before returning, so a read right after a put
 * already sees it.
 */
package com.mivorix.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's flags in one preferences file named after the package.
 */
public class PrefUtil {

    private static final String prefName = "com.mivorix.core";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * A key never written reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * A key that was stored as another type makes SharedPreferences throw ClassCastException
     * rather than return defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }
}
