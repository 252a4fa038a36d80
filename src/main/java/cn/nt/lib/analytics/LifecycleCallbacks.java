/*
 * Turns activity lifecycle events into foreground and background transitions for AnalyticsCore by
 * counting started activities. A start while the core is marked as in the background begins a
 * session through onAppStart and opens privacy reporting. The stop that brings the count to zero
 * marks the background, records a back event at most once per backgroundIntervalSeconds, and stops
 * privacy reporting. Throwables from the start and stop handling are caught and printed.
 */
package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final AnalyticsCore core;

    LifecycleCallbacks(AnalyticsCore log) {
        core = log;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Each activity creation flushes the stored log when it holds anything.
        if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getLog())) {
            AnalyticsLog.logDebug(core.tag + "  onActivityCreated : 有缓存直接上报");
            AnalyticsCore.getInstance().reportEvent(null);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ++core.activityStartCount;
        // Only the first start after a background transition gets here, because onAppStart clears
        // inBackground.
        if (core.inBackground) {
            try {
                AnalyticsLog.logDebug(core.tag + "onActivityStarted : 返回app内");
                core.onAppStart();
                //隐私协议
                NTPrivacy.openReport();
                if (core.appStartListener!=null) {
                    core.appStartListener.onAppStarted();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        --core.activityStartCount;
        // Zero means the last started activity has now stopped.
        if (core.activityStartCount == 0) {
            try {
                AnalyticsLog.logDebug(core.tag + "onActivityStopped : 离开app");
                AnalyticsLog.logError("app in background", null);
                core.inBackground = true;
                long now = System.currentTimeMillis() / 1000L;
                // Example with an interval of 5: last back event at 100 s, a stop at 104 s records
                // nothing and a stop at 105 s records a back event. lastBackgroundTime changes
                // only here, and it feeds the 30-second test in onAppStart.
                if (now - core.lastBackgroundTime >= ApiUrls.backgroundIntervalSeconds) {
                    core.lastBackgroundTime = System.currentTimeMillis() / 1000L;
                    // The session event is reused as the back record when it already carries an
                    // app id; otherwise a fresh event is built, which may still lack ids before
                    // consent.
                    if (core.currentEvent != null && !TextUtils.isEmpty(core.currentEvent.appid)) {
                        core.currentEvent.behavior = "back";
                        core.currentEvent.time_before = "" + core.sessionStartTime;
                        core.currentEvent.time_happen = String.valueOf(now);
                        core.currentEvent.ztid = AnalyticsPrefs.getInstance().getZtid();
                    } else {
                        core.currentEvent = DeviceInfo.createEvent("back", core.sessionStartTime, now);
                    }
                    // Sent right away when background reporting is on, otherwise only stored; the
                    // lock is the same one reportEvent holds.
                    if (NTAnalytics.isBackstageReport()) {
                        core.reportEvent(core.currentEvent);
                    } else {
                        synchronized (AnalyticsCommonBean.class) {
                            AnalyticsCore.cacheEvent(core.currentEvent);
                        }
                    }
                }
                //隐私协议
                NTPrivacy.stopReport();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
