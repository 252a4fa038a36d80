package cn.nt.lib.analytics;

public final class TimeUtils2 {
    private TimeUtils2() {
    }

    /** The current time in Unix seconds, as the events' times are. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }
}
