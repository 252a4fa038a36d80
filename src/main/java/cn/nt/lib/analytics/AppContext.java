package cn.nt.lib.analytics;

import android.annotation.SuppressLint;
import android.content.Context;

/** The library's process-wide context and switches, set through NTAnalytics. */
public final class AppContext {
    /** The application context; NTAnalytics.preInit sets it before anything else reads it. */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /** Whether the OAID may be asked for (NTAnalytics.setInitOaid). */
    public static boolean oaidInitAllowed = false;
    /** Whether the OAID may be read through DeviceIdentifier. */
    public static boolean cnOaidAllowed = false;

    private AppContext() {
    }
}
