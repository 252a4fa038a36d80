package cn.nt.lib.analytics;

/** Reads Android system properties through android.os.SystemProperties. */
public final class SystemProperties {
    private SystemProperties() {
    }

    /** The property's value, or "" when it is unset or can't be read. */
    public static String get(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Object value = clz.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }
}
