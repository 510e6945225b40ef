package cn.com.evnelin.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures under Photo_USER on external storage.
 */
public class FileUtil {

    /** Writes the bitmap as JPEG to {@code <external storage>/Photo_USER/<name>.jpg}. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo_USER");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.log("FileUtil", "saveBitmap " + name + ": " + e);
        }
    }
}
