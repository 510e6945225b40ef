package cn.com.evnelin.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.BaseRequest;

/**
 * JsonCallback that shows a progress dialog from the start of the request until it ends.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
    }

    @Override
    public void onBefore(BaseRequest request) {
        dialog.show();
    }

    @Override
    public void onAfter(T t, Exception e) {
        dialog.dismiss();
    }
}
