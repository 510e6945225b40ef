/*
 * Shows a full-screen splash, tries to load a splash ad and then moves on to MainActivity through
 * jumpToMain. loadSplash starts two guards together: a handler message delayed 3000 ms and the
 * SDK's own 3000 ms timeout. adLoaded records that an SDK callback has arrived, so the handler
 * message acts only when none has. A loaded ad stays on screen until it is skipped or its time
 * runs out. Coming back to the activity after onStop also jumps, and onDestroy drops pending
 * messages.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.evnelin.R;
import cn.com.evnelin.config.TTAdManagerHolder;
import cn.com.evnelin.utils.SharedPrefUtil;
import cn.com.evnelin.utils.WeakHandler;
import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivityForSplash implements WeakHandler.IHandler {

    ImageView splashImage;

    FrameLayout splashContainer;

    private boolean isFirstLogin;  //是否第一次登录

    //开屏广告加载发生超时但是SDK没有及时回调结果的时候，做的一层保护。
    private final WeakHandler handler = new WeakHandler(this);
    private boolean isStopped;
    private boolean adLoaded;
    private TTAdNative adNative; // 代码位SDK 广告

    @Override
    protected void initData() {
        // Read with a default of false when the key has never been written.
        isFirstLogin = SharedPrefUtil.getBoolean(this,"is_first_login",false);
        loadSplash();
    }

    // 加载 开屏广告
    private void loadSplash() {
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        adNative = TTAdManagerHolder.get().createAdNative(this);
        //3秒后广告仍未加载则跳到主页面
        handler.sendEmptyMessageDelayed(1,3000);
        // The fallback message is queued before the request, so it is pending even if the SDK
        // never calls back.
        requestSplashAd();
    }

    /**
     * Requests a 1080×1920 image ad with deep links allowed and a 3000 ms SDK load timeout.
     * onError, onTimeout and onSplashAdLoad each set adLoaded; the first two go straight to
     * MainActivity.
     */
    private void requestSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize( 1080, 1920)
                .build();

        //请求开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError (int errorCode, String message) {
                Log.d("SplashActivity", message);
                // Each SDK outcome sets adLoaded first, so a later what=1 message finds it true
                // and does not start MainActivity a second time.
                adLoaded = true;
                showToast(message);
                jumpToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                adLoaded = true;
                showToast("开屏广告加载超时");
                jumpToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                adLoaded = true;
                // Drops the pending fallback message, so MainActivity is not opened after 3 s
                // while the ad is on screen.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    jumpToMain();
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                splashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                splashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                        // The placeholder image stays until the SDK reports the ad as shown, so
                        // the screen is never blank while the ad view loads.
                        splashImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        jumpToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        jumpToMain();
                    }
                });
                // Only ads with interaction type 4 get a download listener. Its callbacks only set
                // the local active flag.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void updateTitle() {

    }

    @Override
    protected int getLayoutId() {
        //隐藏状态栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar; like requestWindowFeature, it is set before
        // the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    // 跳转 到首页面
    public void jumpToMain(){
        // Reached from an SDK error or timeout, a null ad, a skip, the ad's time running out, the
        // fallback message or a resume after stop. Each path starts MainActivity, detaches the ad
        // view and finishes this screen.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        splashContainer.removeAllViews();
        finish();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
        // isStopped is set only in onStop, so this jump happens when the activity returns after
        // being stopped; the pending fallback message is cleared first.
        if(isStopped){
            handler.removeCallbacksAndMessages(null);
            jumpToMain();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending what=1 message so handleMsg cannot call jumpToMain after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void handleMsg(Message msg) {
        // Only what=1, the 3000 ms fallback queued by loadSplash, is handled. It jumps only if no
        // SDK callback has set adLoaded within those 3 s.
        if ( msg.what == 1) {
            if (!adLoaded) {
                showToast("广告已超时，跳到主页面");
                jumpToMain();
            }
        }
    }
}
