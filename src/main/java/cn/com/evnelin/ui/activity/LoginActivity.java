/*
 * Logs a user in from a phone and password form. login checks the input locally and, only when
 * every check passes, posts the fields to the member endpoint; the success callback saves the
 * returned user, broadcasts the login action, shows a toast and finishes with RESULT_OK. The
 * register link opens the registration screen for result, and onActivityResult closes this screen
 * the same way when that screen comes back with RESULT_OK.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.LoginParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.UserInfo;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Login by phone and password. On success it stores the user, broadcasts
 * "com.cn.en8848.login_success" and finishes with RESULT_OK (also after a registration).
 */
public class LoginActivity extends SimpleTitleActivity {

    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String titleText() {
        return "登录";
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Request code 1 is the value onActivityResult checks for, so the two must stay in step.
        findViewById(R.id.tv_go_register).setOnClickListener(v -> startActivityForResult(
                new Intent(this, RegisterActivity.class).putExtra("from_where", "register_from_app"), 1));
        findViewById(R.id.tv_forget_password).setOnClickListener(
                v -> startActivity(new Intent(this, FindCodeActivityOne.class)));
    }

    private void login() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Checks run in this order and only the first failure is shown; for example, an empty
        // phone never reaches the format check, and a bad phone hides an empty password.
        if (phone.isEmpty()) {
            showToast("请填写电话号码");
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            showToast("不是正确的电话号码");
        } else if (password.isEmpty()) {
            showToast("密码不能为空");
        } else {
            OkGo.post("http://pr2.api.example/preading_member.php")
                    .params(new LoginParams(phone, password))
                    .execute(new JsonCallback<CommonResponse<UserInfo>>() {
                        @Override
                        public void onSuccess(CommonResponse<UserInfo> commonResponse, Call call, Response response) {
                            // The stored user is taken from the response's data field as it
                            // arrives, with no check of code here.
                            UserInfoUtil.saveUserInfo(commonResponse.data);
                            sendBroadcast(new Intent("com.cn.en8848.login_success"));
                            showToast("登录成功");
                            finishOk();
                        }
                    });
        }
    }

    private void finishOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the request-code-1 screen closes this one; backing out of
        // registration leaves the login form open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finishOk();
        }
    }
}
