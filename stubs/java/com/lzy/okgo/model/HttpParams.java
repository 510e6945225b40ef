// Replacement for OkGo 2.x (com.lzy.okgo): request parameters, sent as a UTF-8 form body in insertion order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Like OkGo, a null value is not added. */
    public void put(String key, String value) {
        if (value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
