package com.valmevik.ntadsdk.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.valmevik.ntadsdk.utils.DeviceUtil;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The SDK's HTTP calls. Asynchronous answers arrive on the main thread; the synchronous POST
 * answers on the calling thread before it returns.
 */
public class HttpUtils {
    private static final AsyncHttpClient asyncClient = newAsyncClient();
    private static final SyncHttpClient syncClient = new SyncHttpClient();

    /**
     * A client whose requests each get their own HTTP context. loopj hands all of a client's requests
     * one context, and concurrent requests then read each other's connection from it ("Connection has
     * been shut down").
     */
    static AsyncHttpClient newAsyncClient() {
        return new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
    }

    /** Form POST that blocks until answered; call it on a worker thread. */
    public static void syncPostRequest(String url, RequestParams params, int timeout, ResponseCallBack callBack) {
        syncClient.setTimeout(timeout);
        syncClient.post(url, params, handler(callBack));
    }

    /** Form POST. */
    public static void postRequest(String url, RequestParams params, int timeout, ResponseCallBack callBack) {
        asyncClient.setTimeout(timeout);
        asyncClient.post(url, params, handler(callBack));
    }

    /**
     * JSON POST.
     *
     * @param withUserAgent send the device's user agent, as ad servers that check it require
     */
    public static void postJsonRequest(String url, String json, int timeout, boolean withUserAgent, ResponseCallBack callBack) {
        Header[] headers = withUserAgent ? new Header[]{new BasicHeader("User-Agent", DeviceUtil.getUserAgent())} : null;
        asyncClient.setTimeout(timeout);
        asyncClient.post(null, url, headers, new StringEntity(json, ContentType.APPLICATION_JSON), "application/json", handler(callBack));
    }

    /** GET of a file; the handler limits the content types it accepts. */
    public static void downloadFile(String url, BinaryHttpResponseHandler handler) {
        asyncClient.get(url, handler);
    }

    private static AsyncHttpResponseHandler handler(final ResponseCallBack callBack) {
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callBack.onSucess(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callBack.onError(error == null ? "HTTP " + statusCode : error.getMessage());
            }
        };
    }
}
