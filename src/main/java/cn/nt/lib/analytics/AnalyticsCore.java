/*
 * Tracks app sessions and delivers analytics events, keeping undelivered ones as a JSON batch in
 * the stored log. LifecycleCallbacks calls onAppStart when the app comes to the foreground and
 * records a back event when it leaves. onAppStart and the crash listener build or rewrite
 * currentEvent and hand it to reportEvent or cacheEvent. reportEvent loads the stored batch
 * through loadCachedEvents, which keeps only events from the current UTC+8 day, then clears the
 * log, backfills identity fields and sends the batch together with the new event, appending events
 * back to the log when a send fails. Sending waits for privacy consent, network, an app id and,
 * where the device supports it, an OAID.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide session state. reportEvent and every write of the stored log take the lock on
 * AnalyticsCommonBean; lifecycle and HTTP callbacks change the other fields without one.
 */
public class AnalyticsCore {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile AnalyticsCore instance;

    String tag = "AnalyticsCore";
    boolean sending = false;
    private boolean active = false;

    /**
     * Started minus stopped activities, kept by LifecycleCallbacks; zero means no activity is
     * between start and stop.
     */
    int activityStartCount = 0;
    /**
     * Starts true so the first activity start triggers onAppStart; onAppStart clears it and
     * LifecycleCallbacks sets it again when the count drops to zero.
     */
    boolean inBackground = true;
    boolean reportEnabled = true;

    /**
     * Epoch seconds of the current foreground session; it is zero only before the first
     * onAppStart, which is how that call is recognised.
     */
    long sessionStartTime = 0;
    /**
     * Epoch seconds of the last back event recorded by LifecycleCallbacks; zero until the first
     * one.
     */
    long lastBackgroundTime = 0;
    /**
     * Batch taken from the stored log by the last reportEvent that found one; set to null when
     * that batch is sent successfully.
     */
    private EventBatch cachedBatch;
    /**
     * One event object reused for the open, back and crash records; it is changed in place rather
     * than replaced.
     */
    ReportEvent currentEvent;
    /**
     * Optional hook that LifecycleCallbacks calls after each return to the foreground.
     */
    AppStartListener appStartListener;

    private AnalyticsCore() {

    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static AnalyticsCore getInstance() {
        if (instance == null) {
            synchronized (AnalyticsCore.class) {
                if (instance == null) {
                    instance = new AnalyticsCore();
                }
            }
        }
        return instance;
    }

    /**
     * Starts or resumes a session. The first call in the process reports an open event and
     * installs the crash handler. Later calls report a new open event only after more than 30
     * seconds in the background, and otherwise only flush the stored log.
     */
    public final void onAppStart() {
        inBackground = false;
        if (sessionStartTime == 0) {
            AnalyticsLog.logDebug("app start");
            //app启动
            sessionStartTime = System.currentTimeMillis() / 1000L;
            currentEvent = DeviceInfo.createEvent("open", sessionStartTime, sessionStartTime);
            CrashHandler2 crashHandler = CrashHandler2.getInstance();
            // The previous default handler is kept on CrashHandler2 before CrashHandler2 replaces
            // it.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // On a crash the current event is relabelled crash, with both times set to the session
            // start, and is appended to the stored log instead of being sent.
            CrashHandler2.getInstance().crashListener = new OnCrashListener() {
                @Override
                public final void onCrash() {
                    AnalyticsLog.logDebug("save crash");

                    if (currentEvent != null) {
                        currentEvent.behavior = "crash";
                        currentEvent.time_before = "" + sessionStartTime;
                        currentEvent.time_happen = "" + sessionStartTime;
                    } else {
                        currentEvent = DeviceInfo.createEvent("crash", sessionStartTime, sessionStartTime);
                    }
                    //崩溃保存
                    synchronized (AnalyticsCommonBean.class) {
                        cacheEvent(currentEvent);
                    }
                }
            };
            // Whether the open event is sent or stored is decided in reportEvent, by consent and
            // network.
            reportEvent(currentEvent);
        } else {
            sessionStartTime = System.currentTimeMillis() / 1000L;
            // Example: back event at 1000 s and return at 1031 s gives 31 > 30 and a new open
            // event; a return at 1030 s takes the flush branch instead.
            if (sessionStartTime - lastBackgroundTime > 30) {
                currentEvent = DeviceInfo.createEvent("open", sessionStartTime, sessionStartTime);
                reportEvent(currentEvent);
            } else if (!TextUtils.isEmpty(currentEvent.appid)) {
                EventBatch cachedEvents = loadCachedEvents();
                if (cachedEvents != null && cachedEvents.list != null && !cachedEvents.list.isEmpty())
                    reportEvent(null);
            }
        }
    }

    /**
     * Midnight of the current UTC+8 day in milliseconds. At 10:00 UTC this returns 16:00 UTC of
     * the previous day, which is midnight of the current day in UTC+8. Cached events before this
     * cutoff are dropped.
     */
    private static long getTodayStartMillis() {
        Date today = new Date();
        // Shifts the time forward eight hours (28800000 ms), drops the remainder of an 86400000 ms
        // day, then shifts back.
        return ((today.getTime() + 28800000) - ((today.getTime() + 28800000) % (1000 * 3600 * 24))) - 28800000;
    }

    /**
     * Sends event together with every stored event of the current day, or stores it for later. A
     * null event only flushes the stored batch. The whole method holds the lock, so loading,
     * clearing and rewriting the log cannot interleave with another writer.
     */
    public final <T extends AnalyticsCommonBean> void reportEvent(final ReportEvent event) {
        synchronized (AnalyticsCommonBean.class) {
            // Before consent nothing is sent and the event is only appended to the log. Events
            // created in that state lack the app id and device ids, which the backfill below adds
            // once they are known.
            if (!AnalyticsPrefs.getInstance().isPrivacyAgreed()) {
                AnalyticsLog.logDebug("未同意隐私，不做数据处理");

                if (event != null) {
                    cacheEvent(event);
                }
                return;
            }

            if (HttpRequestSender.isNetworkAvailable()) {
                final EventBatch cachedEvents = loadCachedEvents();
                cachedBatch = cachedEvents;
                // The log is cleared as soon as it is loaded, so from here the batch exists only
                // in memory. Each early return below writes it back, and a failed send appends its
                // events again.
                AnalyticsPrefs.getInstance().setLog("");
                if (cachedEvents != null && cachedEvents.list != null && !cachedEvents.list.isEmpty()) {
                    try {
                        // With no app id yet, the batch is written back unchanged and nothing is
                        // sent.
                        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAppId())) {
                            AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(cachedBatch));
                            return;
                        } else {
                            // When the device supports OAID (flag nonzero) but no OAID is cached
                            // yet, sending waits in the same way.
                            if (TextUtils.isEmpty(DeviceIdHelper.getCachedOaid()) && AnalyticsPrefs.getInstance().getDeviceSupportOaid() != 0) {
                                AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(cachedBatch));
                                return;
                            }
                            AnalyticsLog.logDebug("有网络，找到缓存日志数为：" + cachedEvents.list.size());

                            if (cachedEvents.list != null) {
                                for (int i = 0; i < cachedEvents.list.size(); i++) {
                                    // && binds before ||, so an event is refreshed when it lacks
                                    // an app id that is now known, or lacks an OAID that is now
                                    // known. A refresh overwrites all of its identity and device
                                    // fields with the current values.
                                    if (TextUtils.isEmpty(cachedEvents.list.get(i).appid) && !TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAppId()) || (TextUtils.isEmpty(cachedEvents.list.get(i).oaid) && !TextUtils.isEmpty(DeviceIdHelper.getCachedOaid()))) {
                                        cachedEvents.list.get(i).channel = AnalyticsPrefs.getInstance().getChannel();
                                        cachedEvents.list.get(i).is_vip = AnalyticsPrefs.getInstance().getVip();

                                        cachedEvents.list.get(i).appid = AnalyticsPrefs.getInstance().getAppId();
                                        // imei and idfa both take the fallback-resolved device id.
                                        cachedEvents.list.get(i).imei = DeviceIdHelper.resolveFallbackId(DeviceIdHelper.getDeviceId());
                                        cachedEvents.list.get(i).idFrom = AnalyticsPrefs.getInstance().getDeviceIdFrom();

                                        cachedEvents.list.get(i).idfa = DeviceIdHelper.resolveFallbackId(DeviceIdHelper.getDeviceId());
                                        cachedEvents.list.get(i).uid = AnalyticsPrefs.getInstance().getUserId();
                                        cachedEvents.list.get(i).system = DeviceInfo.getSystemType();
                                        cachedEvents.list.get(i).device = TextUtils.isEmpty(DeviceInfo.getDeviceModel()) ? "" : DeviceInfo.getDeviceModel();
                                        cachedEvents.list.get(i).app_version = DeviceInfo.getAppVersion();
                                        cachedEvents.list.get(i).system_version = DeviceInfo.getSystemVersion();

                                        //真实imei加密
                                        if (TextUtils.isEmpty(DeviceIdHelper.getRealImei())) {
                                            cachedEvents.list.get(i).imei_o = "";
                                        } else {
                                            cachedEvents.list.get(i).imei_o = Md5Utils.md5(DeviceIdHelper.getRealImei());
                                        }
                                        //androidId加密
                                        if (TextUtils.isEmpty(DeviceIdHelper.getAndroidId())) {
                                            cachedEvents.list.get(i).android_id = "";
                                        } else {
                                            cachedEvents.list.get(i).android_id = Md5Utils.md5(DeviceIdHelper.getAndroidId());
                                        }
                                        //oaid明文
                                        cachedEvents.list.get(i).oaid = DeviceIdHelper.getCachedOaid();
                                        //oaid加密
                                        if (TextUtils.isEmpty(DeviceIdHelper.getCachedOaid())) {
                                            cachedEvents.list.get(i).oaid_md5 = "";
                                        } else {
                                            cachedEvents.list.get(i).oaid_md5 = Md5Utils.md5(DeviceIdHelper.getCachedOaid());
                                        }
                                        cachedEvents.list.get(i).ua = DeviceInfo.getUserAgent();
                                        cachedEvents.list.get(i).tag = 1;
                                        cachedEvents.list.get(i).ztid = AnalyticsPrefs.getInstance().getZtid();
                                        cachedEvents.list.get(i).aaid = DeviceIdHelper.getAaid();
                                        cachedEvents.list.get(i).ipv6 = DeviceIdHelper.getIpv6Address();
                                        cachedEvents.list.get(i).local_oaid = DeviceIdHelper.getOaidCn();
                                        cachedEvents.list.get(i).local_sync_oaid = DeviceIdHelper.getSyncOaidCn();
                                        //设备id对比
                                        String cachedOaid = DeviceIdHelper.getCachedOaid();
                                        String oaidCn = DeviceIdHelper.getOaidCn();
                                        // SOURCE_IMEI when the cached OAID equals the sync OAID.
                                        // Otherwise the value depends on which of the cached OAID
                                        // and the local OAID is empty. If no branch matches, the
                                        // field keeps its earlier value.
                                        if (cachedOaid.equals(DeviceIdHelper.getSyncOaidCn())) {
                                            cachedEvents.list.get(i).local_sync_equality = DeviceIdHelper.SOURCE_IMEI;
                                        } else if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaidCn)) {
                                            cachedEvents.list.get(i).local_sync_equality = DeviceIdHelper.SOURCE_ANDROID_ID;
                                        } else if (!TextUtils.isEmpty(cachedOaid) && TextUtils.isEmpty(oaidCn)) {
                                            cachedEvents.list.get(i).local_sync_equality = DeviceIdHelper.SOURCE_UA;
                                        } else if (!TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaidCn)) {
                                            cachedEvents.list.get(i).local_sync_equality = DeviceIdHelper.SOURCE_CACHED;
                                        }
                                    }
                                }
                                // The new event joins the refreshed batch, so one request carries
                                // all pending events.
                                if (event != null) {
                                    cachedEvents.list.add(event);
                                }

                                AnalyticsLog.logDebug("中台统计开始上报");
                                // On success only cachedBatch is cleared, since the log was
                                // already emptied. On failure every event of the batch, the new
                                // one included, is appended to whatever the log holds by then.
                                HttpRequestSender.send(HttpRequestSender.buildEventRequest(cachedEvents), AnalyticsCommonBean.class, new ResponseCallback() {
                                    @Override
                                    public final void onSuccess(Object object) {
                                        AnalyticsCommonBean bean = (AnalyticsCommonBean) object;
                                        //清空
                                        cachedBatch = null;
                                        AnalyticsLog.logDebug("中台统计开始上报onSuccess : " + bean.toString());
                                    }

                                    @Override
                                    public final void onFailure(String error) {
                                        AnalyticsLog.logDebug("中台统计开始上报onFailure : " + error);
                                        synchronized (AnalyticsCommonBean.class) {
                                            // Appends instead of overwriting, so events stored
                                            // while the request was pending stay beside the failed
                                            // ones.
                                            for (ReportEvent cached : cachedEvents.list) {
                                                cacheEvent(cached);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any exception the filtered batch and the new event are cached again.
                        AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(cachedEvents));
                        // The batch written by setLog already holds the event once it was
                        // appended, so the event is stored separately only when it never reached
                        // the batch; this prevents a duplicate.
                        if (event != null && !cachedEvents.list.contains(event)) {
                            cacheEvent(event);
                        }
                    }
                } else {
                    if (event != null) {
                        // With no stored events, a single event is sent alone only if it has an
                        // app id and either has an OAID or the device has no OAID support;
                        // otherwise it is stored.
                        if (TextUtils.isEmpty(event.appid)) {
                            cacheEvent(event);
                            return;
                        }
                        if (TextUtils.isEmpty(event.oaid) && AnalyticsPrefs.getInstance().getDeviceSupportOaid() != 0) {
                            cacheEvent(event);
                            return;
                        }
                        AnalyticsLog.logDebug("中台统计开始上报");
                        // Before sending, imei goes through the fallback resolution and idFrom is
                        // refreshed; a failed send stores the event.
                        event.imei = DeviceIdHelper.resolveFallbackId(event.imei);
                        event.idFrom = AnalyticsPrefs.getInstance().getDeviceIdFrom();
                        HttpRequestSender.send(HttpRequestSender.buildDeviceRequest(event), DeviceTokenResponse.class, new ResponseCallback() {
                            @Override
                            public final void onSuccess(Object object) {
                                DeviceTokenResponse bean = (DeviceTokenResponse) object;
                                AnalyticsLog.logDebug("中台统计开始上报onSuccess : " + bean.toString());
                            }

                            @Override
                            public final void onFailure(String error) {
                                AnalyticsLog.logDebug("中台统计开始上报onFailure : " + error);
                                synchronized (AnalyticsCommonBean.class) {
                                    cacheEvent(event);
                                }
                            }
                        });
                    }
                }
            } else if (event != null) {
                // Offline, the event waits in the log for a later call; a null event does nothing.
                cacheEvent(event);
            }
        }
    }


    /**
     * Appends one event to the batch kept as JSON in the stored log, and starts a new batch when
     * the log is empty. Every shown caller holds the AnalyticsCommonBean class lock because this
     * is a read-modify-write of the log. If the stored JSON does not parse into a batch with a
     * list, the event is dropped and the log is left unchanged.
     */
    static void cacheEvent(ReportEvent event) {
        String cachedEventsJson = AnalyticsPrefs.getInstance().getLog();
        if (TextUtils.isEmpty(cachedEventsJson)) {
            EventBatch batch = new EventBatch();
            List<ReportEvent> list = new ArrayList<>();
            list.add(event);
            batch.list = list;
            AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(batch));
            return;
        }
        EventBatch batch = JsonUtils.fromJson(cachedEventsJson, EventBatch.class);
        if (batch != null && batch.list != null) {
            batch.list.add(event);
            AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(batch));
        }
    }

    /**
     * Reads the stored batch without changing the log. Returns only events that happened after the
     * start of the current UTC+8 day, or null when the log is empty, does not parse, or has
     * nothing left after filtering.
     */
    private static EventBatch loadCachedEvents() {
        String cachedEventsJson = AnalyticsPrefs.getInstance().getLog();
        if (TextUtils.isEmpty(cachedEventsJson)) return null;
        final EventBatch batch = JsonUtils.fromJson(cachedEventsJson, EventBatch.class);
        if (batch != null && batch.list != null && !batch.list.isEmpty()) {

            List<ReportEvent> list = new ArrayList<>();
            long end = getTodayStartMillis();

            ReportEvent tempEvent;

            int size = batch.list.size();

            for (int i = 0; i < size; i++) {

                tempEvent = batch.list.get(i);

                // time_happen holds epoch seconds as text and the test is strict: with a cutoff of
                // 5000 ms, an event at "5" (5000 ms) is dropped and one at "6" is kept.
                if (Long.parseLong(tempEvent.time_happen) * 1000 > end) {
                    list.add(tempEvent);
                }
            }

            if (!list.isEmpty()) {
                EventBatch b = new EventBatch();
                b.list = list;
                return b;
            }
        }
        return null;
    }
}
