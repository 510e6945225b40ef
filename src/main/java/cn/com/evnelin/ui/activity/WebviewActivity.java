/*
 * Shows one web page. initIntent reads the URL and title from the "webview_url" and
 * "webview_title" extras, initView sets the title and configures the WebView, and initData loads
 * the URL. The back key walks the page history before leaving. JavaScript is turned on in onResume
 * and off in onPause, and onDestroy clears and destroys the WebView. onResume uses webSettings,
 * which initWebSettings sets, so initView must have run before the first resume.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.utils.LogUtil;

import com.umeng.analytics.MobclickAgent;

public class  WebviewActivity extends BaseActivity {


    /**
     * Used both as the Umeng page name and as the prefix of the log tag in loadUrl.
     */
    private final String logTag = "WebViewActivity ";

    ImageView backIcon;
    TextView titleView;
    TextView actionView;
    WebView webView;
    private String url;
    private String title = "";
    private WebSettings webSettings;//webview设置

    @Override
    protected void initData() {
        loadUrl();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initIntent() {
        Intent intent = this.getIntent();
        url = intent.getStringExtra("webview_url");
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        title = intent.getStringExtra("webview_title");
        this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
    }

    @Override
    protected void initView() {
        titleView.setText(title);
        actionView.setVisibility(View.INVISIBLE);
        initWebSettings();
    }

    private void initWebSettings() {
        webSettings = webView.getSettings();//设置webview参数
        webSettings.setJavaScriptEnabled(true);//默认支持js
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//建立缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // setAllowFileAccess still lets file pages load in general, but scripts in file URLs
        // cannot read other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");


    }

    /**
     * Any exception from loadUrl is logged together with the URL and swallowed, so the screen
     * stays open.
     */
    private void loadUrl()
    {
        try
        {
            webView.loadUrl(url);
        } catch (Exception e)
        {
            LogUtil.log(logTag + url, e.getLocalizedMessage());
        }
    }

    public void doBack() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // With history, back goes back one page and consumes the key. Without history, or for
        // other keys, the default handling runs, which for back closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            result = true;
        } else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_webview;
    }

    @Override
    protected void onResume()
    {
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
        super.onResume();


        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
        super.onPause();
        webSettings.setJavaScriptEnabled(false);

    }

    @Override
    protected void onDestroy()
    {

        if (webView != null)
        {
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            // pauseTimers affects every WebView in the process, not only this one.
            webView.pauseTimers();
            // The view is detached from its parent before destroy, since a WebView should not be
            // destroyed while still attached.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
            {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            super.onDestroy();
        }
    }
}
