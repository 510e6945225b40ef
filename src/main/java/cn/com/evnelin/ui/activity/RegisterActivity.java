/*
 * Runs phone-number registration: the user enters a number, requests an SMS code, then submits the
 * code, a name and a password. sendVerifyCode checks the number, starts a 60-second countdown on
 * the send-code view and posts the number; the code returned by the server is kept in serverCode.
 * submitRegister posts the registration only when the typed code equals that value. On success the
 * user info is cached, and the screen either returns RESULT_OK to its caller or opens
 * MainActivity, depending on the from_where extra.
 */
package cn.com.evnelin.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.RegisterParams;
import cn.com.evnelin.http.httpParams.RequestCodeParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.UserInfo;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.CountDownTimerUtils;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.SharedPrefUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    /**
     * These package-private widget fields are filled by RegisterActivity$$ViewInjector and stay
     * null until it has run; initViews uses loginView without a null check.
     */
    EditText phoneEdit;
    EditText codeEdit;
    EditText nameEdit;
    EditText passwordEdit;
    Button registerButton;
    TextView sendCodeView;
    TextView cancelView;
    TextView loginView;

    /**
     * Set in sendVerifyCode and reused by submitRegister, so registration posts the number from
     * the last code request, not what the field holds at submit time.
     */
    private String phone; // 用户手机号码
    private String verifyCode; // 短信验证码
    private String userName; // 用户名
    private String password; //用户密码
    private CountDownTimerUtils countDownTimer; // 发送验证码倒计时器
    /**
     * Null until the code request succeeds; because verifyCode.equals(null) is false, every submit
     * fails the code check until then. A later request overwrites it, so only the newest code
     * matches.
     */
    private String serverCode; //服务器返回的验证码
    private ProgressDialog progressDialog;
    /**
     * When this is "register_from_app", a successful registration returns to the caller instead of
     * opening MainActivity.
     */
    private String fromWhere;

    @Override protected void initData() {

    }

    @Override protected void initListeners() {

    }

    @Override protected void readIntentExtras() {
        // getStringExtra gives null when the extra is absent; the success handler checks for null
        // before comparing.
        fromWhere = getIntent().getStringExtra("from_where");
        LogUtil.log("login","fromWher"+fromWhere);
    }

    @Override protected void initViews() {
        loginView.setVisibility(View.VISIBLE);
        loginView.setText("登录");

        // Created once and reused for every submit; submitRegister shows it, and the request
        // callbacks and onDestroy dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("注册中...");
        // Both the phone and the code field get the phone keypad.
        if (phoneEdit != null){
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (codeEdit != null){
            codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }

    }

    @Override protected int getLayoutId() {
        return R.layout.register_activity;
    }

    public void sendVerifyCode(){
        phone = phoneEdit.getText().toString();
        // An empty number shows a prompt and returns before any countdown or request starts.
        if (phone == null || phone.isEmpty()){
            CommonUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast("请填写电话号码");
                }
            });
            return;
        }
        boolean isPhoneNumber = CommonUtil.isPhoneNumber(phone);
        // For a valid number the countdown starts before the request is sent, and the error
        // callback does not stop it. The password field is made visible at this step.
        if (isPhoneNumber){
            startCountDown();
            requestVerifyCode(phone);
            if (passwordEdit != null){
                passwordEdit.setVisibility(View.VISIBLE);
            }
        }else if (!isPhoneNumber){
            CommonUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast("不是正确的电话号码");
                }
            });
        }
    }

    /**
     * 发送验证码倒计时
     */
    private void startCountDown() {
        // The timer is created once, bound to sendCodeView with 60000 ms in total and 1000 ms
        // between ticks (60 ticks); later sends call start on the same instance.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimerUtils(sendCodeView, 60000, 1000);
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phoneNumber){
        // This request has no tag, so onDestroy does not cancel it. On success the response's data
        // string is stored for the local comparison in submitRegister.
        OkGo.post("http://common.api.example/send/code")
                .params(new RequestCodeParams(phoneNumber))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override public void onSuccess(CommonResponse<String> commonResponse, Call call,
                            Response response) {
                        serverCode = commonResponse.data;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The checks run in order: empty password, then CommonUtil.isValidPassword, then the typed
     * code against serverCode. The first that fails shows its toast and nothing is sent. For
     * example, a valid password with code "4821" typed while serverCode is "4821" shows the dialog
     * and posts; if serverCode is still null, the wrong-code toast appears. The name is not
     * checked, so an empty name is posted as "".
     */
    public void submitRegister(){
        password = passwordEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        userName = nameEdit.getText().toString();
        if (password == null || password.isEmpty()) {
            CommonUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast("密码不能为空");
                }
            });
        }else if (!(CommonUtil.isValidPassword(password))) {
            CommonUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast("密码不能含有特殊字符哦");
                }
            });
        }else if (!(verifyCode.equals(serverCode))) {
            CommonUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast("验证码不正确");
                }
            });
        }else if ((password != null) && (verifyCode.equals(serverCode))) {
            // Skips show while the dialog is already up; a second tap still sends another request.
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
            postRegistration(phone, password, userName);
        }
    }

    /**
     * 提交注册信息
     *
     * @param phoneNumber 电话号码
     * @param pwd 密码
     * @param name 用户名
     */
    private void postRegistration(String phoneNumber, String pwd, String name){
        // The string is both the log tag and the OkGo request tag; onDestroy cancels by the
        // literal "RegisterActivity", so the two must stay equal.
        final String TAG = "RegisterActivity";
        OkGo.post("http://pr2.api.example/preading_member.php")
                .tag(TAG)
                .params(new RegisterParams(phoneNumber,pwd,name))
                .execute(new JsonCallback<CommonResponse<UserInfo>>() {
                    @Override public void onSuccess(CommonResponse<UserInfo> commonResponse, Call call,
                            Response response) {
                        UserInfo userInfo = commonResponse.data;
                        LogUtil.log(TAG, userInfo.user_id);
                        // 缓存用户信息
                        UserInfoUtil.saveUserInfo(userInfo);
                        showToast("注册成功");
                    SharedPrefUtil.putString(getApplicationContext(),"get_card_time_yymmdd","yymmdd");
                        // With from_where "register_from_app" the result is RESULT_OK and the
                        // screen closes. Any other value, including null, takes the MainActivity
                        // path.
                        if (fromWhere != null && fromWhere.equals("register_from_app")){
                            LogUtil.log("login","register-success");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else {
                            LogUtil.log("login","register-success-mainactivity");
                            // MainActivity is started with request code 3 and this screen sets
                            // result 2 but stays open; it closes only when onActivityResult gets
                            // RESULT_OK for code 3.
                            Intent mainActivityIntent = new Intent(getApplicationContext(),MainActivity.class);
                            startActivityForResult(mainActivityIntent,3);
                            setResult(2);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The toast is posted through CommonUtil.runOnUiThread; the dialog is
                        // dismissed in onAfter, not here.
                        CommonUtil.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showToast("网络有些小问题,稍后重试~");
                            }
                        });
                    }

                    // OkGo calls onAfter after success or error, so one dismiss here covers both
                    // outcomes.
                    @Override public void onAfter(@Nullable CommonResponse<UserInfo> response,
                            @Nullable Exception e) {
                        super.onAfter(response, e);
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Code 3 is MainActivity started after registration and code 4 is LoginActivity from
     * goToLogin. If either returns RESULT_OK, this screen passes RESULT_OK up and closes; any
     * other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

        if (requestCode == 4 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    public void goToLogin(){
        Intent intent = new Intent(this,LoginActivity.class);
        // The flag defaults to false when absent; only when it is true does the login screen get
        // from_where "login_from_app".
        if (SharedPrefUtil.getBoolean(this,"mainacitivity_is_on",false)){
            intent.putExtra("from_where","login_from_app");
        }
        startActivityForResult(intent,4);

    }

    /**
     * Dismissing before the window goes away avoids a leaked-window error, and nulling the field
     * lets later callbacks skip the dialog through their null checks.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
       // Cancels only the tagged registration request; the untagged code request can still finish
       // and set serverCode.
       OkGo.getInstance().cancelTag("RegisterActivity");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void cancel() {
        finish();
    }
    
    /**
     * 在某个页面统计时间需调用这两个方法，声明周期方法里掉也不会重复统计
     */
    @Override
    protected void onResume() {
        // onPageStart comes before onResume here and onPageEnd before onPause below; both pairs
        // use the same page name string.
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
