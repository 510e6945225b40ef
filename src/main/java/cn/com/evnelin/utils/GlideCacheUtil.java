/*
 * Clears Glide's caches through one shared instance: clearImageCache gets the Glide singleton,
 * posts clearMemory to the UI thread and runs clearDiskCache on a new thread, so the call returns
 * without waiting for either clear to finish.
 */
package cn.com.evnelin.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's image caches: memory on the main thread, disk on a background thread.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public void clearImageCache(final Context context) {
        final Glide glide = Glide.get(context);
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                glide.clearMemory();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
