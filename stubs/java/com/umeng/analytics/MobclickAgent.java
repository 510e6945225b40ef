// Plain stand-in for the Umeng analytics SDK: page and session events are only logged (tag "MobclickAgent").
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onPageStart(String page) {
        log("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd", page);
    }

    public static void onResume(Context context) {
        log("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause", context.getClass().getSimpleName());
    }

    private static void log(String method, String arg) {
        Log.d("MobclickAgent", method + " " + arg);
    }
}
