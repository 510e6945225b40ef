/*
 * Finds the back icon, title, action text and WebView of the web page screen and stores them in
 * the activity's package-private fields. It also binds back-icon clicks to doBack. A missing id
 * throws IllegalStateException before any later id is looked up. reset nulls the same four fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class  WebviewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final  WebviewActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        target.backIcon = (ImageView) view;
        // The listener captures the final target, so a click calls doBack on the activity that was
        // injected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.doBack();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) throw new IllegalStateException("Required view with id '2131296891' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        target.titleView = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) throw new IllegalStateException("Required view with id '2131296836' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        target.actionView = (TextView) view;
        view = finder.findById(source, R.id.webview);
        if (view == null) throw new IllegalStateException("Required view with id '2131296297' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
        // Throws ClassCastException if this id is not a WebView.
        target.webView = (WebView) view;
    }

    /**
     * Clears only the four fields, leaving the views and the back-icon listener in place.
     */
    public static void reset( WebviewActivity target) {
        target.backIcon = null;
        target.titleView = null;
        target.actionView = null;
        target.webView = null;
    }
}
