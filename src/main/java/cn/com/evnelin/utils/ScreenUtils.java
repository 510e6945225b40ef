/*
 * Reads display metrics: width and height come from the given context's resources, while density
 * reads Resources.getSystem(), so it needs no context.
 */
package cn.com.evnelin.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size in pixels and density.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
