// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud): an evaluation result (XML text).
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
