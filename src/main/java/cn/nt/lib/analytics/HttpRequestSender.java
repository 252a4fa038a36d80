/*
 * Builds JSON POST requests for the analytics endpoints and sends them asynchronously on one
 * shared OkHttp client. Each build method pairs an ApiUrls URL with a body type and the headers
 * from DeviceInfo; the private builders return null for an empty URL, and send ignores a null
 * request. Every successful response is first scanned for a ztid that is persisted once, then
 * parsed into the caller's type and routed to the callback by its code, on OkHttp's worker thread.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestSender {

    private static volatile OkHttpClient httpClient;

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking builds the client once with 10 second connect, write and read
     * timeouts; sharing one client lets OkHttp reuse connections and threads across requests.
     */
    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (HttpRequestSender.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }

    public static Request buildBaseRequest() {
        // A null payload becomes an empty ReportEvent, so the token request still posts a JSON
        // object.
        return createDevicePost(ApiUrls.tokenUrl, null, DeviceInfo.getHeaders());
    }

    public static Request buildDeviceRequest(ReportEvent data) {
        return createDevicePost(ApiUrls.reportIndexUrl, data, DeviceInfo.getHeaders());
    }

    public static Request buildEventRequest(EventBatch data) {
        return createEventPost(ApiUrls.backListUrl, data, DeviceInfo.getHeaders());
    }

    /**
     * Map-based builders return null when params is null, so send then does nothing and no
     * callback runs.
     */
    public static Request buildInitRequest(Map<String, Object> params) {
        return createMapPost(ApiUrls.reportEventUrl, params, DeviceInfo.getHeaders());
    }

    public static Request buildReportRequest(Map<String, Object> params) {
        return createMapPost(ApiUrls.authUrl, params, DeviceInfo.getHeaders());
    }

    public static Request buildUploadRequest(Map<String, Object> params) {
        return createMapPost(ApiUrls.subscribeStatusUrl, params, DeviceInfo.getHeaders());
    }

    /**
     * Posts an empty EventBatch body.
     */
    public static Request buildStatusRequest() {
        return createEventPost(ApiUrls.secretUrl, null, DeviceInfo.getHeaders());
    }

    private static Request createEventPost(String url, EventBatch data, Headers headers) {
        if (url == null || "".equals(url)) {
            return null;
        }
        if (data == null) {
            data = new EventBatch();
        }
        String json = JsonUtils.toJson(data);
        RequestBody requestBody = RequestBody.create(jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        Request request = requestBuilder.build();
        // The full request and JSON body are built into the message even when AnalyticsLog is
        // disabled.
        AnalyticsLog.logDebug(request.toString() + "\n" + json);
        return request;
    }

    private static Request createMapPost(String url, Map<String, Object> data, Headers headers) {
        if (url == null || "".equals(url)) {
            return null;
        }
        if (data == null) {
            return null;
        }
        String json = JsonUtils.toJson(data);
        RequestBody requestBody = RequestBody.create(jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        Request request = requestBuilder.build();
        AnalyticsLog.logDebug(request.toString() + "\n" + json);
        return request;
    }

    private static Request createDevicePost(String url, ReportEvent data, Headers headers) {
        if (url == null || "".equals(url)) {
            return null;
        }
        if (data == null) {
            data = new ReportEvent();
        }
        String json = JsonUtils.toJson(data);
        RequestBody requestBody = RequestBody.create(jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        if (headers != null) {
            requestBuilder.headers(headers);
        }
        Request request = requestBuilder.build();
        AnalyticsLog.logDebug(request.toString() + "\n" + json);
        return request;
    }

    /**
     * Reports only whether an active network exists and is marked available, not whether a server
     * is reachable; false when the connectivity service is missing.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static <T extends AnalyticsCommonBean> void send(final Request request, final Class<T> responseClass, final ResponseCallback<T> callback) {
        if (request == null) {
            return;
        }
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts pass the exception message, which may be null.
                try {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or missing body calls no callback at all; only the finally
                    // block runs.
                    if (response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        // Every response is parsed a second time as DeviceTokenResponse whatever
                        // responseClass is, so any endpoint returning data.ztid can set the device
                        // ztid.
                        DeviceTokenResponse responseInfo = JsonUtils.fromJson(data, DeviceTokenResponse.class);
                        // Stored only when no ztid is stored yet and it parses to a positive
                        // integer; a non-numeric ztid throws, is caught below, and the caller's
                        // callback is then skipped.
                        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getZtid()) &&
                                responseInfo != null && responseInfo.data != null &&
                                responseInfo.data.ztid != null && Integer.parseInt(responseInfo.data.ztid) > 0) {
                            AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                            prefs.editor.putString("nt_device_ztid", responseInfo.data.ztid);
                            prefs.editor.commit();
                            NtDeviceIdFileUtils.writeDeviceId2File(AppContext.context, responseInfo.data.ztid);
                        }
                        T result = JsonUtils.fromJson(data, responseClass);
                        if (callback != null) {
                            // Code 1 means success; otherwise the server msg is passed, or a fixed
                            // failure text when msg is empty or the body did not parse.
                            if (result != null && result.code == 1) {
                                callback.onSuccess(result);
                            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                                callback.onFailure(result.msg);
                            } else {
                                callback.onFailure("请求失败");
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions from parsing or from the caller's own callback are printed and
                    // swallowed, so the callback may never have run.
                    ex.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether or not the body was read.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

}
