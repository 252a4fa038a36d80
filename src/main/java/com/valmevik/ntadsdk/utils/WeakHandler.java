package com.valmevik.ntadsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its callback weakly, so a pending message does not keep the ad
 * that owns the callback alive.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        final WeakReference<Handler.Callback> reference = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback target = reference.get();
                return target != null && target.handleMessage(msg);
            }
        });
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
