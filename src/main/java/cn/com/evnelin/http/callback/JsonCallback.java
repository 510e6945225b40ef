package cn.com.evnelin.http.callback;

import android.widget.Toast;

import cn.com.evnelin.global.App;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.utils.LogUtil;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback that parses the JSON body with gson into the type given as the subclass's
 * generic argument. A CommonResponse whose code is not 0 is an error carrying the server's msg.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = new Gson().fromJson(response.body().string(), type);
        if (result instanceof CommonResponse && ((CommonResponse) result).code != 0) {
            throw new IllegalStateException(((CommonResponse) result).msg);
        }
        return result;
    }

    /** Logs the failure and shows its message. */
    @Override
    public void onError(Call call, Response response, Exception e) {
        LogUtil.log("JsonCallback", "onError: " + e);
        Toast.makeText(App.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
