package cn.nt.lib.analytics;

public interface CompletionCallback {
    void onComplete();
}
