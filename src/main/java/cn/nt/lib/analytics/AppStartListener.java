package cn.nt.lib.analytics;

public interface AppStartListener {
    void onAppStarted();
}
