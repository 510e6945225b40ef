package cn.com.evnelin.global;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.qw.soul.permission.SoulPermission;

/**
 * Application class. Keeps the application context for the utils and sets up the HTTP and
 * permission libraries.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        OkGo.init(this);
        SoulPermission.init(this);
    }
}
