package cn.nt.lib.analytics;

/** Reads Android system properties through android.os.SystemProperties. */
public final class SystemProperties {
    private SystemProperties() {
    }

    /** The property's value, or "" when it is unset or can't be read. */
    public static String get(String key) {
        return DeviceInfo.getSystemProperty(key, "");
    }
}
