/*
 * Builds the form fields for a login POST: action login plus the phone and password as typed.
 */
package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Logs a user in (/preading_member.php, act=login). */
public class LoginParams extends HttpParams {
    public LoginParams(String phone, String password) {
        put("act", "login");
        put("phone", phone);
        put("password", password);
    }
}
