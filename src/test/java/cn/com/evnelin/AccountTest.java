/*
 * Drives the account screens end to end through Host: each test starts a screen, types into
 * fields, clicks buttons and lets the server answer, then checks toasts, the screen on top, result
 * codes and what UserInfoUtil stored. Verification codes are read back from the backend's log by
 * sms(). account() registers and logs in a new user from the login screen, and the later tests
 * build on it. Each test uses its own phone number.
 */
package cn.com.evnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.ui.activity.FindCodeActivityOne;
import cn.com.evnelin.ui.activity.FindCodeActivityThird;
import cn.com.evnelin.ui.activity.FindCodeActivityTwo;
import cn.com.evnelin.ui.activity.LoginActivity;
import cn.com.evnelin.ui.activity.MainActivity;
import cn.com.evnelin.ui.activity.RegisterActivity;
import cn.com.evnelin.utils.SharedPrefUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, find password and log out, through their screens against the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.evnelin.ui.activity") // their currentTimeMillis follows host.advance
public class AccountTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /** After the server's answer, the newest code it sent to the phone (the user's SMS). */
    private String sms(String phone) throws Exception {
        host.idle();
        String code = null;
        // The whole log is scanned and the last matching line is kept, so after a resend the newer
        // code wins; with no match, null is returned.
        for (String line : Files.readAllLines(Paths.get("target/backend.log"))) {
            if (line.startsWith("code for " + phone + ": ")) {
                // The code is the line's last six characters, e.g. "code for 13900040001: 123456"
                // gives "123456".
                code = line.substring(line.length() - 6);
            }
        }
        return code;
    }

    /**
     * Screens are started with an explicit intent from the application context and no extras.
     */
    private Activity start(Class<? extends Activity> screen) {
        return host.start(new Intent(app, screen));
    }

    /**
     * Only the newest toast is returned, so each check must follow the action that raised it.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Fills the register screen in front with the server's code and taps register. */
    private void register(String phone) throws Exception {
        // The code is requested and read back before it is typed, and name and password are filled
        // before the register button is tapped.
        host.type(R.id.et_register_phone, phone);
        host.click(R.id.btn_send_code);
        host.type(R.id.et_register_code, sms(phone));
        host.type(R.id.et_register_name, "Amy");
        host.type(R.id.et_register_password, "pw_1");
        host.click(R.id.btn_request_register);
        // Idling after the tap lets the registration reply arrive before callers check the result.
        host.idle();
    }

    /** Logs in on the login screen in front. */
    private void login(String phone, String password) {
        host.type(R.id.et_login_phone, phone);
        host.type(R.id.et_login_password, password);
        host.click(R.id.btn_login);
        host.idle();
    }

    /** A new account made from the login screen's register link; returns that login screen. */
    private Activity account(String phone) throws Exception {
        // Reaching the register screen by this link sets its from_where extra to
        // "register_from_app"; in that case a successful registration finishes the login screen.
        Activity login = start(LoginActivity.class);
        host.click(R.id.tv_go_register);
        assertEquals("register_from_app", host.top().getIntent().getStringExtra("from_where"));
        register(phone);
        return login;
    }

    @Test
    public void registerFromLoginScreenStoresUserAndLoginReturnsOk() throws Exception {
        Activity login = account("13900040001");
        // Registering from the login link finishes that login screen with RESULT_OK and stores the
        // user with the same phone.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900040001", UserInfoUtil.getUserInfo().phone);
        assertTrue(UserInfoUtil.isLogin());
    }

    @Test
    public void registerRefusesBadInputThenOpensMainWhenStartedAlone() throws Exception {
        // A selected book is stored so that the standalone registration can end on MainActivity,
        // as the other main-screen tests do.
        SharedPrefUtil.putString(app, "selected_book_id", "g1a");
        start(RegisterActivity.class);
        // An empty phone is refused by a toast before any request is sent.
        host.click(R.id.btn_send_code);
        assertTrue(ShadowToast.showedToast("请填写电话号码"));
        // Ten digits are refused as not a valid number, and the button keeps its first label.
        host.type(R.id.et_register_phone, "1390004000");
        host.click(R.id.btn_send_code);
        assertEquals("不是正确的电话号码", toast());
        assertEquals("发送验证码", text(R.id.btn_send_code));

        String phone = "13900040002";
        host.type(R.id.et_register_phone, phone);
        host.click(R.id.btn_send_code);
        // A valid number starts a 60-second countdown shown on the button, which stays disabled
        // meanwhile.
        assertEquals("60s后重新获取", text(R.id.btn_send_code));
        assertFalse(host.view(R.id.btn_send_code).isEnabled());
        String code = sms(phone);
        // A wrong code is refused even with a password filled; then the right code with an empty
        // password is refused, and no user is stored.
        host.type(R.id.et_register_code, "x");
        host.type(R.id.et_register_password, "pw_2");
        host.click(R.id.btn_request_register);
        assertEquals("验证码不正确", toast());
        host.type(R.id.et_register_code, code);
        host.type(R.id.et_register_password, "");
        host.click(R.id.btn_request_register);
        assertEquals("密码不能为空", toast());
        assertFalse(UserInfoUtil.isLogin());
        // Advancing 60000 ms, the whole countdown, re-enables the button with its resend label.
        host.advance(60000);
        assertEquals("重新获取验证码", text(R.id.btn_send_code));
        assertTrue(host.view(R.id.btn_send_code).isEnabled());

        // The code read earlier still works after the countdown, and registering from a standalone
        // screen ends on MainActivity.
        host.type(R.id.et_register_password, "pw_2");
        host.click(R.id.btn_request_register);
        host.idle();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(phone, UserInfoUtil.getUserInfo().phone);
    }

    @Test
    public void loginFromRegisterLinkRefusesWrongPasswordThenLogsIn() throws Exception {
        account("13900040003");
        // Clearing the user left by account() makes the coming login a real one.
        UserInfoUtil.clearUserInfo();
        Activity register = start(RegisterActivity.class);
        // tv_right on the register screen opens the login screen on top of it.
        host.click(R.id.tv_right);
        Activity login = host.top();
        assertTrue(login instanceof LoginActivity);
        // A wrong password keeps the login screen open and stores no user.
        login("13900040003", "wrong");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtil.isLogin());

        login("13900040003", "pw_1");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // After a good login the first recorded broadcast is the login-success action, and the
        // register screen underneath is finishing too.
        assertEquals("com.cn.en8848.login_success", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("13900040003", UserInfoUtil.getUserInfo().phone);
        assertTrue(register.isFinishing());
    }

    @Test
    public void findPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        String phone = "13900040004";
        account(phone);
        Activity login = start(LoginActivity.class);
        // Finding a password takes three screens: phone, code, then the new password typed twice;
        // on success the original login screen is on top again.
        host.click(R.id.tv_forget_password);
        host.type(R.id.et_phone, phone);
        host.click(R.id.btn_next);
        assertTrue(host.top() instanceof FindCodeActivityTwo);
        host.type(R.id.et_code, sms(phone));
        host.click(R.id.btn_finish);
        assertTrue(host.top() instanceof FindCodeActivityThird);
        host.type(R.id.et_code1, "new_pw");
        host.type(R.id.et_code2, "new_pw");
        host.click(R.id.btn_finish);
        host.idle();
        assertEquals("修改密码成功", toast());
        assertEquals(login, host.top());

        // The old password now fails and the new one logs in.
        login(phone, "pw_1");
        assertEquals("密码错误", toast());
        login(phone, "new_pw");
        assertTrue(login.isFinishing());
    }

    @Test
    public void findPasswordRefusesBadPhoneCodeRepeatsAndMismatch() throws Exception {
        String phone = "13900040005";
        account(phone);
        start(FindCodeActivityOne.class);
        // An empty phone is refused, then an 11-digit number starting with 2; the real phone moves
        // on and sends the first code.
        host.click(R.id.btn_next);
        assertEquals("电话号码不能为空", toast());
        host.type(R.id.et_phone, "23900040005");
        host.click(R.id.btn_next);
        assertEquals("不是正确的电话号码", toast());
        host.type(R.id.et_phone, phone);
        host.click(R.id.btn_next);
        String first = sms(phone);

        // Asking again at once is refused as too frequent; 5 s later the server reports the code
        // as already sent and keeps it; 30 s after that a new code is issued.
        host.click(R.id.request_code);
        assertEquals("发送过于频繁，稍后重试", toast());
        host.advance(5000);
        host.click(R.id.request_code);
        assertEquals("验证码已发送", toast());
        assertEquals(first, sms(phone));
        host.advance(30000);
        host.click(R.id.request_code);
        String second = sms(phone);
        assertNotEquals(first, second);
        // Once the second code exists the first is refused and the code screen stays.
        host.type(R.id.et_code, first);
        host.click(R.id.btn_finish);
        assertEquals("验证码不正确", toast());
        assertTrue(host.top() instanceof FindCodeActivityTwo);

        host.type(R.id.et_code, second);
        host.click(R.id.btn_finish);
        host.type(R.id.et_code1, "new_pw");
        // Passwords that differ keep the third screen open.
        host.type(R.id.et_code2, "new_px");
        host.click(R.id.btn_finish);
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(host.top() instanceof FindCodeActivityThird);
    }

    @Test
    public void logOutFromPersonTabClearsUserAndHeader() throws Exception {
        // A registered user and a saved book are needed so MainActivity opens and its person tab
        // shows the user's name.
        account("13900040006");
        SharedPrefUtil.putString(app, "selected_book_id", "g1a");
        start(MainActivity.class);
        host.click(R.id.tv_tab_person);
        assertEquals("Amy", text(R.id.tv_user_name));
        assertTrue(host.view(R.id.tv_user_name).isShown());
        // Tapping the head while logged in stays on MainActivity; after logging out the same tap
        // opens LoginActivity.
        host.click(R.id.iv_user_head);
        assertTrue(host.top() instanceof MainActivity);

        host.click(R.id.ll_exit_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
        // The dialog's positive button logs out; host.step lets the header refresh before it is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertFalse(UserInfoUtil.isLogin());
        // The name is made INVISIBLE, not GONE, and the grade line shows the not-logged-in text.
        assertEquals(View.INVISIBLE, host.view(R.id.tv_user_name).getVisibility());
        assertEquals("未登录", text(R.id.tv_user_grade));

        host.click(R.id.iv_user_head);
        assertTrue(host.top() instanceof LoginActivity);
    }
}
