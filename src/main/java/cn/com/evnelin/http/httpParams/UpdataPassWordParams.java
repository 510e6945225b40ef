package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Sets a new password for a phone (act=update_password). */
public class UpdataPassWordParams extends HttpParams {
    public UpdataPassWordParams(String phone, String password) {
        put("act", "update_password");
        put("phone", phone);
        put("password", password);
    }
}
