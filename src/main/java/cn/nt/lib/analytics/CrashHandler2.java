package cn.nt.lib.analytics;

/**
 * The uncaught-exception handler AnalyticsCore installs: it lets the crash listener save the current event, then hands
 * the exception to the handler that was installed before.
 */
public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler2 instance = new CrashHandler2();

    Thread.UncaughtExceptionHandler defaultHandler;
    OnCrashListener crashListener;

    private CrashHandler2() {
    }

    public static CrashHandler2 getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (crashListener != null) {
                crashListener.onCrash();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
