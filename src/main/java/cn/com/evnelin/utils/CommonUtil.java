package cn.com.evnelin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.evnelin.global.App;
import cn.com.evnelin.ui.activity.WebviewActivity;

import com.lzy.okgo.OkGo;

/**
 * Small helpers: main-thread posting, input checks, version name, opening a web page, repeat-tap
 * guard, colours and cancelling requests.
 */
public class CommonUtil {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    // Only postDelayed uses this one, so removeCallbacks clears just those runnables.
    private static final Handler DELAY_HANDLER = new Handler(Looper.getMainLooper());
    private static long lastClickTime;

    /** Runs now when already on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static boolean isPhoneNumber(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** Letters, digits and underscore only, at least one. */
    public static boolean isValidPassword(String password) {
        return password.matches("[A-Za-z0-9_]+");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "");
        context.startActivity(intent);
    }

    /** True when less than 500 ms passed since the last call that returned false. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getColor(int resId) {
        return App.context.getResources().getColor(resId);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        DELAY_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Removes every runnable still pending from postDelayed. */
    public static void removeCallbacks() {
        DELAY_HANDLER.removeCallbacksAndMessages(null);
    }

    /** Cancels every running request. */
    public static void cancelLoad() {
        OkGo.getInstance().cancelAll();
    }
}
