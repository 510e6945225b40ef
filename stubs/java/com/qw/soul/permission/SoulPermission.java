// Replacement for SoulPermission (com.qw.soul.permission): checks and requests runtime permissions for the resumed activity.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity is known only after init has registered the lifecycle callbacks and one has resumed,
 * so init must run first; the library registers itself at startup through a content provider,
 * which makes init optional there.
 */
public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Activity activity;

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                INSTANCE.activity = a;
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (INSTANCE.activity == a) {
                    INSTANCE.activity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /** All granted: onAllPermissionOk at once; otherwise asks through a headless fragment. */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        int[] grants = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            grants[i] = activity.checkSelfPermission(names[i]);
        }
        if (allGranted(grants)) {
            listener.onAllPermissionOk(toPermissions(activity, names, grants));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "soul_permission").commitNow();
        fragment.requestPermissions(names, 1);
    }

    public void goPermissionSettings() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean allGranted(int[] grants) {
        for (int grant : grants) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Permission[] toPermissions(Activity activity, String[] names, int[] grants) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Permission(names[i], grants[i], activity.shouldShowRequestPermissionRationale(names[i]));
        }
        return result;
    }

    /**
     * Headless fragment that receives the system's answer, removes itself and tells the listener:
     * all the permissions when each is granted, else only the refused ones.
     */
    public static class PermissionFragment extends Fragment {
        CheckRequestPermissionsListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Permission[] result = toPermissions(activity, permissions, grantResults);
            if (allGranted(grantResults)) {
                listener.onAllPermissionOk(result);
            } else {
                List<Permission> refused = new ArrayList<>();
                for (Permission permission : result) {
                    if (permission.grantResult != PackageManager.PERMISSION_GRANTED) {
                        refused.add(permission);
                    }
                }
                listener.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }
    }
}
