package cn.com.evnelin.utils;

import android.content.Context;

/**
 * Information about this app.
 */
public class AppInfoUtil {

    /** The application label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
