package cn.com.evnelin.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "send code" button: disabled and showing the seconds left while it runs,
 * enabled again with a retry label when it ends.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView view;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取验证码");
    }
}
