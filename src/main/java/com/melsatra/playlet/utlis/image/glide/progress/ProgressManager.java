package com.melsatra.playlet.utlis.image.glide.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Image load progress. Glide loads URLs through this client (PlayletGlideModule), whose interceptor counts the bytes of
 * each response body and tells the listener added under the URL, on the main thread, each new percentage.
 */
public final class ProgressManager {
    private static final Map<String, OnProgressListener> listeners = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient okHttpClient;

    private ProgressManager() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                String url = chain.request().url().toString();
                return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
            }).build();
        }
        return okHttpClient;
    }

    public static void addListener(String url, OnProgressListener listener) {
        if (listener != null) {
            listeners.put(url, listener);
        }
    }

    /** The load of url ended: a loaded image is reported as 100 %, then the listener is dropped. */
    static void finish(String url, boolean loaded) {
        OnProgressListener listener = listeners.remove(url);
        if (listener != null && loaded) {
            listener.onProgress(100);
        }
    }

    public interface OnProgressListener {
        void onProgress(int percentage);
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read = 0;
                    private int percentage = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        read += Math.max(n, 0);
                        int now = total > 0 ? (int) (read * 100 / total) : 0;
                        OnProgressListener listener = listeners.get(url);
                        if (listener != null && total > 0 && now != percentage) {
                            percentage = now;
                            mainHandler.post(() -> listener.onProgress(now));
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
