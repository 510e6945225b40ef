package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.com.evnelin.R;

/**
 * A screen with the shared title bar: its title, no action, the back arrow finishes.
 * Subclasses with more content override getLayoutId with a layout that includes the bar.
 */
public abstract class SimpleTitleActivity extends BaseActivity {

    protected abstract String titleText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void updateTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(titleText());
        findViewById(R.id.tv_action).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
