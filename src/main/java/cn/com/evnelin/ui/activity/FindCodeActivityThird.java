/*
 * Handles the last step of password recovery: it reads the phone passed from FindCodeActivityTwo,
 * checks that the two password entries agree, and posts the phone with the new password. On a "1"
 * reply it sets RESULT_OK and finishes, which lets FindCodeActivityTwo and then
 * FindCodeActivityOne close as well.
 */
package cn.com.evnelin.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.UpdataPassWordParams;
import cn.com.evnelin.model.CommonResponse;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FindCodeActivityThird extends BaseActivity {
    ImageView backButton;
    TextView titleView;
    TextView actionView;
    EditText passwordEdit;
    EditText confirmEdit;
    Button finishButton;
    private String password;
    private String confirmPassword;
    private String phoneNumber;

    @Override
    protected void initParams() {
        // The phone is read from the "phone" extra that FindCodeActivityTwo puts on its intent,
        // and is null if the activity was started without it.
        phoneNumber = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        actionView.setVisibility(View.GONE);
        titleView.setText("新密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_three;
    }

    public void onFinishClick() {
        password = passwordEdit.getText().toString();
        confirmPassword = confirmEdit.getText().toString();

        // Only the first box is tested for emptiness, so "abc" with an empty second box falls to
        // the mismatch toast, just as "abc" with "abd" does.
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else if (password == null || confirmPassword == null || !(password.equals(confirmPassword))) {
            showToast("两次输入的密码不一致");
        } else {
            resetPassword();
        }
    }

    private void resetPassword() {

        // Without a phone number the request is skipped and no message is shown, so the tap
        // appears to do nothing.
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        OkGo.post("http://pr2.api.listening.example/preading_member.php")
                .params(new UpdataPassWordParams(phoneNumber, password))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> stringCommonResponse, Call call, Response response) {
                        if ("1".equals(stringCommonResponse.data)) {
                            // setResult must come before finish so that FindCodeActivityTwo sees
                            // RESULT_OK for request code 2.
                            setResult(RESULT_OK);
                            showToast("修改密码成功");
                            finish();
                        }
                    }
                });
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {

        MobclickAgent.onPageStart("FindCodeActivityThird");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityThird");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
