package cn.com.evnelin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout, binds the views, then runs the hooks in
 * this order: extras, views, data, listeners. Subclasses override only the hooks they need.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initParams();
        initExtras();
        readIntentExtras();
        initIntent();
        initView();
        initViews();
        updateTitle();
        initData();
        initListener();
        initListeners();
        setListeners();
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected void initExtras() {
    }

    protected void readIntentExtras() {
    }

    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void updateTitle() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
