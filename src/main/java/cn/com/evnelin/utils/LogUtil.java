/*
 * Both log and d forward to Log.d, so every message goes out at debug level.
 */
package cn.com.evnelin.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
