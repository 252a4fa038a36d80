package cn.nt.lib.analytics;

/** Opens reporting while the app is in the foreground and stops it in the background (LifecycleCallbacks calls both). */
public final class NTPrivacy {
    private NTPrivacy() {
    }

    public static void openReport() {
        AnalyticsCore.getInstance().reportEnabled = true;
    }

    public static void stopReport() {
        AnalyticsCore.getInstance().reportEnabled = false;
    }
}
