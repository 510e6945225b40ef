/*
 * Shows how much cache the app holds and clears it on request. initData reads the total from
 * DataCleanManager into the cache label. clearCache deletes two folders, the app cache and the
 * Glide image cache, then computes the total again so the label shows what is left.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.utils.DataCleanManager;
import cn.com.evnelin.utils.GlideCacheUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SeettingActivity extends BaseActivity {
    ImageView backView;
    TextView titleView;
    TextView actionView;
    LinearLayout clearCacheLayout;
    TextView cacheSizeView;

    @Override
    protected void initData() {
        // Any exception while computing the size is only printed, so the label keeps its layout
        // text.
        try {
            String cache = DataCleanManager.getTotalCacheSize(this);
            cacheSizeView.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected void initViews() {
        titleView.setText("设置");
        // INVISIBLE hides the action text but keeps its space in the title bar.
        actionView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void goBack() {
        finish();
    }

    public void clearCache() {
        // Concatenating a String with null gives "works_id_null", so this line and the next delete
        // two different relative paths.
        DataCleanManager.deleteFolder(new File("works_id_" + null));
        DataCleanManager.deleteFolder(new File("works_id_"));
        DataCleanManager.clearAllCache(this);
        GlideCacheUtil.getInstance().clearImageCache(this);
        // The size is read again after clearing, so the label reflects what remains; a failure
        // leaves the old text.
        try {
            String cache = DataCleanManager.getTotalCacheSize(this);
            cacheSizeView.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在某个页面统计时间需调用这两个方法，声明周期方法里掉也不会重复统计
     */
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("SeettingActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SeettingActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
