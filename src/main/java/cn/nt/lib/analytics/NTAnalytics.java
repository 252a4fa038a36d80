package cn.nt.lib.analytics;

import android.app.Application;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's facade. preInit keeps the context and follows the app's activities (their starts and stops make the
 * "open" and "back" events); events wait in prefs until the privacy consent and init's app id let them be sent.
 */
public class NTAnalytics {
    private static boolean backstageReport = false;

    /** A custom event for reportSls. */
    public String eventId;
    public int isLogin;
    public String uid;

    public static void preInit(Context context) {
        AppContext.context = context.getApplicationContext();
        ((Application) AppContext.context).registerActivityLifecycleCallbacks(new LifecycleCallbacks(AnalyticsCore.getInstance()));
    }

    public static void setDebug(boolean debug) {
        AnalyticsLog.setDebugFlag(debug);
    }

    public static void setPrivacyAgree(boolean agree) {
        AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
        prefs.editor.putBoolean("privacy_agree", agree);
        prefs.editor.commit();
    }

    /**
     * Stores the app's id, key (the token's secret), channel and membership, then asks for the OAID; onOaid runs once an
     * OAID has been obtained.
     */
    public static void init(Context context, String appId, String appSecret, String channel, int isMember, CompletionCallback onOaid) {
        AppContext.context = context.getApplicationContext();
        AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
        prefs.editor.putString("NT_ANALYTICS_APPID", appId);
        prefs.editor.putString("NT_ANALYTICS_APPKEY", appSecret);
        prefs.editor.commit();
        prefs.setChannel(channel);
        prefs.setVip(isMember);
        DeviceIdHelper.initOaid(onOaid);
    }

    public static void setInitOaid(boolean initOaid) {
        AppContext.oaidInitAllowed = initOaid;
    }

    /** Whether the "back" event is sent when the app goes to the background (else it is cached). */
    public static void setBackstageReport(boolean report) {
        backstageReport = report;
    }

    public static boolean isBackstageReport() {
        return backstageReport;
    }

    public static void setUserId(String userId) {
        AnalyticsPrefs.getInstance().setUserId(userId);
    }

    public static void clearUserId() {
        AnalyticsPrefs.getInstance().setUserId("");
    }

    /** The device id the events carry as imei. */
    public static String getIMEI() {
        return DeviceIdHelper.getDeviceId();
    }

    /** Sends this event with its parameters to the event endpoint; the callback gets the response as JSON or the error. */
    public void reportSls(Context context, Map<String, Object> params, final ResponseCallBack callBack) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("event_id", eventId);
        body.put("is_login", isLogin);
        body.put("uid", uid);
        body.putAll(params);
        HttpRequestSender.send(HttpRequestSender.buildInitRequest(body), AnalyticsCommonBean.class, new ResponseCallback<AnalyticsCommonBean>() {
            @Override
            public void onSuccess(AnalyticsCommonBean result) {
                callBack.onSucess(JsonUtils.toJson(result));
            }

            @Override
            public void onFailure(String error) {
                callBack.onError(error);
            }
        });
    }
}
