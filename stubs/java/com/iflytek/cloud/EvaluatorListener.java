// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud): answers of an evaluation.
package com.iflytek.cloud;

public interface EvaluatorListener {
    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);
}
