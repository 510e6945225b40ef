package cn.com.evnelin.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.evnelin.ui.activity.LoginActivity;

/**
 * Gates actions that need a logged-in user: when nobody is logged in it opens the login screen.
 */
public class LoginUtils {

    private final Context context;

    private LoginUtils(Context context) {
        this.context = context;
    }

    public static LoginUtils getInstance(Context context) {
        return new LoginUtils(context);
    }

    /** Logged in: onLoginSuccess. Otherwise starts LoginActivity and calls onLoginFailed. */
    public void checkLogin(OnLoginStatusListener listener) {
        if (UserInfoUtil.isLogin()) {
            listener.onLoginSuccess();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from_where", "login_from_app");
            context.startActivity(intent);
            listener.onLoginFailed();
        }
    }

    public interface OnLoginStatusListener {
        void onLoginSuccess();

        void onLoginFailed();
    }
}
