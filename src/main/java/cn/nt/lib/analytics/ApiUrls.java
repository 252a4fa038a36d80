/*
 * Endpoint URLs built once, at class load, from the stored base URL or else from ServerSetting's
 * default with one trailing slash removed.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import stubs.ServerSetting;

public final class ApiUrls {
    public static String baseUrl = TextUtils.isEmpty(AnalyticsPrefs.getInstance().getBaseUrl()) ? ServerSetting.url("https://stats.example/").replaceFirst("/$", "") : AnalyticsPrefs.getInstance().getBaseUrl();
    /**
     * Minimum number of seconds between back events, checked in LifecycleCallbacks.
     */
    public static int backgroundIntervalSeconds = 5;//上下报时间间隔，单位为s
    /**
     * These final URLs keep the base URL seen at class load; a later change to baseUrl does not
     * reach them.
     */
    public static final String reportIndexUrl = baseUrl + "/report/index/";
    public static final String backListUrl = baseUrl + "/report/backList/";
    public static final String secretUrl = baseUrl + "/Transfer/getSecret";
    public static final String tokenUrl = baseUrl + "/sls/getToken";

    public static final String authUrl = baseUrl + "/Transfer/sdk_auth";
    public static final String reportEventUrl = baseUrl + "/Transfer/reportEvent";
    public static final String subscribeStatusUrl = baseUrl + "/Transfer/getSubscribeStatus";

}
