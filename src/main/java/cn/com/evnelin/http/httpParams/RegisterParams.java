/*
 * Builds the form fields for a registration POST: action register with the phone, password and
 * display name, each under its own key.
 */
package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Registers a new user (/preading_member.php, act=register). */
public class RegisterParams extends HttpParams {
    public RegisterParams(String phone, String password, String name) {
        put("act", "register");
        put("phone", phone);
        put("password", password);
        put("name", name);
    }
}
