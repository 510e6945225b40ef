package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks for a code to reset a forgotten password (act=find_code). */
public class FindPassWordParams extends HttpParams {
    public FindPassWordParams(String phone) {
        put("act", "find_code");
        put("phone", phone);
    }
}
