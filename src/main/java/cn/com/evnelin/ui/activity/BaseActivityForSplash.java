package cn.com.evnelin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the splash screen. getLayoutId runs before setContentView, so it may set window
 * features; then the views are bound and the hooks run.
 */
public abstract class BaseActivityForSplash extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initExtras();
        updateTitle();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initExtras();

    protected abstract void updateTitle();

    protected abstract void initData();

    protected abstract void initListener();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
