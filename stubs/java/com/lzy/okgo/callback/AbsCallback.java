// Replacement for OkGo 2.x (com.lzy.okgo): request callback; all but onBefore/convertSuccess run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Runs in execute, before the call starts. */
    public void onBefore(BaseRequest request) {
    }

    /** Runs on a background thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs last, after onSuccess, onCacheSuccess or onError. */
    public void onAfter(T t, Exception e) {
    }
}
