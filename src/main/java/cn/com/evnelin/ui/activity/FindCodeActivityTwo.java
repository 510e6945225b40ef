/*
 * Handles the middle step of password recovery: it asks the server to send a code to the phone
 * from FindCodeActivityOne, keeps the code returned in the reply, and compares what the user types
 * against it. A match opens FindCodeActivityThird under request code 2, and when that step returns
 * RESULT_OK this screen passes RESULT_OK back and finishes. lastRequestTime, set when the first
 * request goes out, gates later resend taps.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.FindPassWordParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.utils.CommonUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FindCodeActivityTwo extends BaseActivity {
    ImageView backButton;
    TextView titleView;
    TextView actionView;
    TextView tipsView;
    TextView requestCodeView;
    EditText codeEdit;
    Button finishButton;
    private String phoneNumber;
    private String enteredCode;
    /**
     * This is null until a reply arrives, and each later reply replaces it, so only the latest
     * code is accepted.
     */
    private String expectedCode;
    /**
     * Millisecond timestamps from System.currentTimeMillis that drive the resend window.
     */
    private long requestTime;
    private long lastRequestTime;

    @Override
    protected void initParams() {
        phoneNumber = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initData() {

        // Starting the clock here makes the first resend tap count from the automatic request.
        lastRequestTime = System.currentTimeMillis();
        requestVerifyCode();
    }

    // the server answers with the code it sent, which is kept for the local comparison
    private void requestVerifyCode() {
        OkGo.post("http://pr2.api.listening.example/preading_member.php")
                .params(new FindPassWordParams(phoneNumber))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> stringCommonResponse, Call call, Response response) {
                        expectedCode = stringCommonResponse.data;
                    }
                });
    }

    @Override
    protected void initView() {
        actionView.setVisibility(View.GONE);
        titleView.setText("短信验证");
        // The text depends on initParams having set phoneNumber; if the extra was missing, it
        // reads "null".
        tipsView.setText("短信验证码已发送至" + phoneNumber + ",请查收");
        if (codeEdit != null) {
            codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_two;
    }

    public void onFinishClick() {
        enteredCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(enteredCode)) {
            showToast("请填写验证码");
        } else if (enteredCode == null || expectedCode == null || !(enteredCode.equals(expectedCode))) {
            // A tap made before the reply arrives leaves expectedCode null and lands here, as does
            // any typed code that differs.
            CommonUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("验证码不正确");
                }
            });
        } else {
            Intent intent = new Intent(FindCodeActivityTwo.this, FindCodeActivityThird.class);
            intent.putExtra("phone", phoneNumber);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Forwarding RESULT_OK lets FindCodeActivityOne, which is waiting on request code 1,
            // finish as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onRequestCodeClick() {
        requestTime = System.currentTimeMillis();
        // Counting from the last stamp, a tap 1.5 s later shows the too-frequent toast and moves
        // the stamp to that tap. A tap 20 s after that shows the already-sent toast without moving
        // it, and a tap 31 s after the stamp resends. Because the first branch moves the stamp,
        // rapid taps keep restarting the 30 s wait.
        if (requestTime - lastRequestTime < 2000) {
            showToast("发送过于频繁，稍后重试");
            lastRequestTime = requestTime;
        } else if (requestTime - lastRequestTime < 30 * 1000) {
            showToast("验证码已发送");
        } else {
            lastRequestTime = requestTime;
            requestVerifyCode();
        }
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {

        MobclickAgent.onPageStart("FindCodeActivityTwo");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityTwo");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
