/*
 * Shows a full-window tip with three ways out. Only exitApp reports result code 6 to the caller;
 * goBack and closeWithoutResult finish without setting a result.
 */
package cn.com.evnelin.ui.activity;

import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.evnelin.R;

import com.umeng.analytics.MobclickAgent;

public class ShowUnFinishTipsActivity extends BaseActivity {

    Button okButton;
    Button exitButton;
    ImageView backgroundView;

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void updateTitle() {

    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature must run before the content view is set, so this depends on
        // getLayoutId being called before the layout is applied.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_show_unfinish_tips;
    }
    public void goBack(){
        finish();
    }

    public void exitApp(){
        finishWithResult();
    }

    public void closeWithoutResult(){
        finish();
    }

    private void finishWithResult(){
        // SpeakActivity.onActivityResult finishes itself when it receives result code 6 for
        // request code 1.
        setResult(6);
        finish();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("ShowUnFinishTipsActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("ShowUnFinishTipsActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
