// Plain stand-in for the iFlytek speech evaluation SDK (com.iflytek.cloud): no cloud or microphone here, every evaluation fails.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechEvaluator {
    /** The listener may be null; it is not called. */
    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public void startEvaluating(String text, String params, final EvaluatorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(20001, "语音评测服务不可用"));
            }
        });
    }

    public void stopEvaluating() {
    }

    public void cancel() {
    }
}
