package cn.nt.lib.analytics;

public interface OnCrashListener {
    void onCrash();
}
