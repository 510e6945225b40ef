/*
 * Every accessor opens the private "config" file through prefs(), so all keys share one file;
 * writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package cn.com.evnelin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the one preferences file "config".
 */
public class SharedPrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String key, String value) {
        // UserInfoUtil.clearUserInfo passes null here, which is how logging out erases the stored
        // user.
        prefs(context).edit().putString(key, value).apply();
    }
}
