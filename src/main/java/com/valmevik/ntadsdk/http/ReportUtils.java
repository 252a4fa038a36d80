package com.valmevik.ntadsdk.http;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.utils.AesUtils;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 说明：SDK 数据上报
 * Each report is one event posted to the SDK's report endpoint, as the SDK's server takes its
 * requests (form field "code" = AesUtils.encrypt(JSON)). The tracking links of the API, RG and KD
 * ads are fetched as they are.
 */
public class ReportUtils {
    private static final AsyncHttpClient trackClient = HttpUtils.newAsyncClient();

    /** A placement was asked for by the app. */
    public static void reportUseSdk(String placeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("place_id", placeId);
        report("use_sdk", map);
    }

    /** A network's SDK finished its init that started at startTime (ms). */
    public static void reportInitSuccess(String sdkName, long startTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("sdk_name", sdkName);
        map.put("duration", System.currentTimeMillis() - startTime);
        report("init_success", map);
    }

    /** An ad source is asked for an ad. */
    public static void reportRequestThirdAd(String source, String adId, String placeId, int type, long requestTime,
                                            int loadType, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("type", type);
        map.put("request_time", requestTime);
        map.put("load_type", loadType);
        report("request", map);
    }

    public static void reportAdSuccess(String source, String adId, String placeId, String requestId) {
        report("load_success", ad(source, adId, placeId, requestId));
    }

    public static void reportAdFailed(String source, String adId, String placeId, String errorType, String errorCode,
                                      String message, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("error_type", errorType);
        map.put("error_code", errorCode);
        map.put("error_msg", message);
        report("load_fail", map);
    }

    public static void reportAdFailed(String source, String adId, String placeId, String errorCode, String message,
                                      String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("error_code", errorCode);
        map.put("error_msg", message);
        report("load_fail", map);
    }

    public static void reportAdShown(String source, String sourceTwo, String slotId, String adId, String placeId,
                                     String priceLimit, String realPrice, String priceAvg, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("source_two", sourceTwo);
        map.put("slot_id", slotId);
        map.put("price_limit", priceLimit);
        map.put("real_price", realPrice);
        map.put("price_avg", priceAvg);
        report("show", map);
    }

    public static void reportAdShown(String source, String adId, String placeId, String requestId) {
        report("show", ad(source, adId, placeId, requestId));
    }

    public static void reportAdClick(String source, String sourceTwo, String sourceId, String adId, String placeId,
                                     String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("source_two", sourceTwo);
        map.put("slot_id", sourceId);
        report("click", map);
    }

    public static void reportAdClick(String source, String adId, String placeId, long showTime, String price,
                                     String priceAvg, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("show_time", showTime);
        map.put("real_price", price);
        map.put("price_avg", priceAvg);
        report("click", map);
    }

    public static void reportAdVideoComplete(String source, String adId, String placeId, long showTime, String price,
                                             String priceAvg, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("show_time", showTime);
        map.put("real_price", price);
        map.put("price_avg", priceAvg);
        report("video_complete", map);
    }

    public static void reportAdVideoRewardVerify(String source, String adId, String placeId, String price,
                                                 String priceAvg, long startTime, long endTime, String requestId) {
        Map<String, Object> map = ad(source, adId, placeId, requestId);
        map.put("real_price", price);
        map.put("price_avg", priceAvg);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        report("reward_verify", map);
    }

    /** Exposure or click link of an RG ad. */
    public static void reportApiAdSuccess(String url) {
        track(url, null);
    }

    /** Exposure, click or win link of a KD ad, sent with the device's user agent. */
    public static void reportApiGetUserAgentAdSuccess(String url) {
        track(url, new Header[]{new BasicHeader("User-Agent", DeviceUtil.getUserAgent())});
    }

    /** Exposure or click link of an API ad. */
    public static void reportGetApiAdSuccess(String url) {
        track(url, null);
    }

    private static Map<String, Object> ad(String source, String adId, String placeId, String requestId) {
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("ad_id", adId);
        map.put("place_id", placeId);
        map.put("request_id", requestId);
        return map;
    }

    /** Posts the map to the SDK's server with the fields each of its requests carries, encoded as it takes them. */
    public static void postToSdkServer(String url, Map<String, Object> map, ResponseCallBack callBack) {
        map.put("time", System.currentTimeMillis() / 1000);
        map.put("system", "android");
        map.put("version", NTAdManager.getAppVersion());
        map.put("appkey", NTAdManager.getAppId());
        map.put("channel", NTAdManager.getAppChannel());
        RequestParams params = new RequestParams();
        params.put("code", AesUtils.encrypt(JSON.toJSONString(map)));
        HttpUtils.postRequest(url, params, 5000, callBack);
    }

    private static void report(final String event, Map<String, Object> map) {
        map.put("event", event);
        postToSdkServer(stubs.ServerSetting.url("https://adsys.example/v1/report/ad"), map, new ResponseCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtil.d("上报成功 " + event);
            }

            @Override
            public void onError(String error) {
                LogUtil.e("上报失败 " + event + ": " + error);
            }
        });
    }

    private static void track(final String url, Header[] headers) {
        trackClient.get(null, url, headers, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("上报成功 " + url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e("上报失败 " + url + ": " + (throwable == null ? statusCode : throwable.getMessage()));
            }
        });
    }
}
