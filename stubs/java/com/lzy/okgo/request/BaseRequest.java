// Replacement for OkGo 2.x (com.lzy.okgo): a form POST with tag, params and cache mode, run on okhttp3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * Only tag, params and cache mode can be set, and a request runs only through execute with a
 * callback; OkGo's own request also takes headers and can run synchronously.
 */
public abstract class BaseRequest<R extends BaseRequest> {
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * Calls onBefore, then answers from the cache file (IF_NONE_CACHE_REQUEST and a stored body for
     * the same url and params) or from the network, on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
            key.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final Call call = client.newCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
        // The stored answer is a plain file named by the MD5 hex of the url and params joined as
        // "url&k=v", with no expiry, whereas OkGo 2.x keeps cached answers in its own database.
        final File cacheFile = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST
                ? new File(new File(OkGo.getContext().getCacheDir(), "okgo"), ByteString.encodeUtf8(key.toString()).md5().hex())
                : null;
        if (cacheFile != null && cacheFile.exists()) {
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK")
                                .body(ResponseBody.create(null, Files.readAllBytes(cacheFile.toPath()))).build();
                        respond(call, cached, null, true, callback);
                    } catch (IOException e) {
                        deliver(call, null, null, e, true, callback);
                    }
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, null, e, false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                respond(call, response, cacheFile, false, callback);
            }
        });
    }

    /** Reads the body once, converts it on this thread and stores it in storeTo (if any) on success. */
    private <T> void respond(Call call, Response response, File storeTo, boolean fromCache, AbsCallback<T> callback) {
        T t = null;
        Exception error = null;
        try {
            byte[] body = response.body().bytes();
            response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            t = callback.convertSuccess(response);
            if (storeTo != null) {
                storeTo.getParentFile().mkdirs();
                Files.write(storeTo.toPath(), body);
            }
        } catch (Exception e) {
            error = e;
        }
        deliver(call, response, t, error, fromCache, callback);
    }

    /** Posts the result to the main thread; a cancelled call gets nothing. */
    private <T> void deliver(final Call call, final Response response, final T t, final Exception error,
            final boolean fromCache, final AbsCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(call, response, error);
                } else if (fromCache) {
                    callback.onCacheSuccess(t, call);
                } else {
                    callback.onSuccess(t, call, response);
                }
                callback.onAfter(t, error);
            }
        });
    }
}
