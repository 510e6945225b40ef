/*
 * Lets the user type feedback and an optional contact, posts both to the advice endpoint, and
 * closes once the server reports success. The widgets come from the injector, which also routes
 * the back and submit taps here. Requests are tagged with the screen name so onDestroy can cancel
 * any still pending, and Umeng page timing opens in onResume and closes in onPause under that same
 * name.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.FeedBackParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.utils.AppInfoUtil;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.LogUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    TextView actionView;
    EditText feedbackEdit;
    EditText contactEdit;
    Button submitButton;
    TextView hintView;
    /**
     * These hold the last composed message and contact, overwritten on every submit tap.
     */
    private String feedbackContent;
    private String contactInfo;

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView.setText("意见反馈");
        // INVISIBLE hides the action text but keeps its space in the title bar.
        actionView.setVisibility(View.INVISIBLE);
        hintView.setText("您对" + AppInfoUtil.getAppName(this) + "的意见或建议(必填)");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    public void onBackClick() {
        finish();
    }

    public void submitFeedback() {
        String content = feedbackEdit.getText().toString();
        // With version 2.1 and app name X, typing "slow" yields "Android + version:2.1appname:X。
        // 内容：slow"; the pieces are joined without separators.
        feedbackContent = "Android + version:" + CommonUtil.getVersionName(this) + "appname:" + AppInfoUtil.getAppName(this) + "。 内容：" + content;
        LogUtil.log("feedback",feedbackContent);
        // The contact is sent exactly as typed, even when empty.
        contactInfo = contactEdit.getText().toString();
        // the composed text always carries the device prefix, so check what the user typed
        if (content.isEmpty()) {
            showToast("反馈意见不能为空");
        } else {
            OkGo.post("http://prc.api.listening.example/user/advice")
                    .tag("FeedBackActivity")
                    .params(new FeedBackParams(feedbackContent,contactInfo))
                    .execute(new JsonCallback<CommonResponse<String>>() {
                        @Override
                        public void onSuccess(CommonResponse<String> stringCommonResponse, Call call, Response response) {
                            String data = stringCommonResponse.data;
                            // Only data equal to "1" counts as success; for null or any other
                            // value this callback does nothing and the screen stays open.
                            if (data!=null&&data.equals("1")){
                                showToast("反馈成功!多谢您的宝贵意见~");
                                FeedBackActivity.this.finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This uses the same tag as submitFeedback, so a pending request is dropped and its
        // callback cannot toast or finish a destroyed activity.
        OkGo.getInstance().cancelTag("FeedBackActivity");
    }


    @Override
    protected void onResume() {

        // Page start and resume are recorded before super.onResume, and onPause ends the page
        // under the identical name so the two calls pair up.
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);
        LogUtil.log("ceshi","onresume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.log("ceshi","onpause");
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
