package cn.com.evnelin.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its receiver weakly, so a pending message does not keep an
 * activity alive. Messages that arrive after the receiver is gone are dropped.
 */
public class WeakHandler extends Handler {

    private final WeakReference<IHandler> ref;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
