package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks /send/code for a verification code for a phone. */
public class RequestCodeParams extends HttpParams {
    public RequestCodeParams(String phone) {
        put("phone", phone);
    }
}
