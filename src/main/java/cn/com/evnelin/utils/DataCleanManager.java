package cn.com.evnelin.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the app's cache directories (internal, and external when present).
 */
public class DataCleanManager {

    /** Total size of the cache directories, like "0K", "12.5KB" or "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        double kiloBytes = size / 1024.0;
        if (kiloBytes < 1) {
            return "0K";
        }
        if (kiloBytes < 1024) {
            return String.format(Locale.US, "%.1fKB", kiloBytes);
        }
        return String.format(Locale.US, "%.1fMB", kiloBytes / 1024);
    }

    /** Deletes everything inside the cache directories; the directories stay. */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            for (File file : dir.listFiles()) {
                deleteFolder(file);
            }
        }
    }

    /** Deletes a file, or a directory with everything in it. True if it is gone. */
    public static boolean deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        return file.delete();
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    // getExternalCacheDir is null when there is no external storage.
    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }
}
