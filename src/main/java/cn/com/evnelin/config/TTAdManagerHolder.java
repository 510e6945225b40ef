package cn.com.evnelin.config;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one ad manager the app shares.
 */
public class TTAdManagerHolder {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager get() {
        return MANAGER;
    }
}
