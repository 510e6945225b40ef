package cn.com.evnelin.utils;

import android.text.TextUtils;

import cn.com.evnelin.global.App;
import cn.com.evnelin.model.UserInfo;

import com.google.gson.Gson;

/**
 * Keeps the logged-in user as JSON under the preference key "user_info".
 */
public class UserInfoUtil {

    private static final String KEY = "user_info";
    private static final Gson GSON = new Gson();

    public static void saveUserInfo(UserInfo userInfo) {
        SharedPrefUtil.putString(App.context, KEY, GSON.toJson(userInfo));
    }

    /** The stored user, or null. */
    public static UserInfo getUserInfo() {
        return GSON.fromJson(SharedPrefUtil.getString(App.context, KEY, null), UserInfo.class);
    }

    public static boolean hasUserInfo() {
        return getUserInfo() != null;
    }

    /** Logged in means a stored user with a user_id. */
    public static boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.user_id);
    }

    public static void clearUserInfo() {
        SharedPrefUtil.putString(App.context, KEY, null);
    }
}
