/*
 * Reports true only when the external storage state equals MEDIA_MOUNTED.
 */
package cn.com.evnelin.utils;

import android.os.Environment;

/**
 * External storage state.
 */
public class SDCardUtil {

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
