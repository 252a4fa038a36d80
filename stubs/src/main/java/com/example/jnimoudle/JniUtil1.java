// Replacement for the ad SDK's native helper JniUtil1 (com.example.jnimoudle): the device's boot time and system update time, in Unix seconds.
package com.example.jnimoudle;

import android.os.Build;
import android.os.SystemClock;

public final class JniUtil1 {

    private JniUtil1() {
    }

    /** When the device booted: now less the time since boot. */
    public static String getBoot() {
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
    }

    /** When the system was last updated: the build time of the system image it runs. */
    public static String getUpdate() {
        return String.valueOf(Build.TIME / 1000);
    }
}
