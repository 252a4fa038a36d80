package com.valmevik.ntadsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the SDK's blocking work, and delayed runs on the main thread.
 */
public class ThreadManager {
    private static ThreadManager instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
