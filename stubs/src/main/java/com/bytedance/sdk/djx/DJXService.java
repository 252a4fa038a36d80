// Replacement for the short-drama SDK: the drama requests, answered by the content server's djx endpoints, and the watch history.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.ServerSetting;

/**
 * Pages count from 1 (below 1 reads as 1); a count of 0 puts every drama on page 1. Results arrive on the main thread.
 */
public final class DJXService {
    public interface Callback<T> {
        void onSuccess(T data);

        void onError(int code, String msg);
    }

    private static final Type DRAMAS = new TypeToken<List<DJXDrama>>() { }.getType();
    private static final Type NAMES = new TypeToken<List<String>>() { }.getType();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    DJXService() {
    }

    /** Every drama by id, ascending or (order false) descending. */
    public void requestAllDrama(int page, int count, boolean order, Callback<List<DJXDrama>> callback) {
        dramas(callback, "djx/drama/list", "page", page, "count", count, "order", order ? 1 : 0);
    }

    /** The dramas of the given ids, in that order; unknown ids are left out. */
    public void requestDrama(List<Long> ids, Callback<List<DJXDrama>> callback) {
        dramas(callback, "djx/drama/ids", "ids", TextUtils.join(",", ids));
    }

    public void requestDramaByCategory(String category, int page, int count, Callback<List<DJXDrama>> callback) {
        dramas(callback, "djx/drama/category", "category", category, "page", page, "count", count);
    }

    public void requestAllDramaByRecommend(int page, int count, Callback<List<DJXDrama>> callback) {
        dramas(callback, "djx/drama/recommend", "page", page, "count", count);
    }

    public void requestDramaCategoryList(Callback<List<String>> callback) {
        get(true, "djx/category/list", new Object[0], data -> gson.fromJson(data.get("list"), NAMES), callback);
    }

    /** Fuzzy: the title holds the query's characters in that order; otherwise the title equals the query. */
    public void searchDrama(String query, boolean isFuzzy, int page, int count, Callback<List<DJXDrama>> callback) {
        dramas(callback, "djx/drama/search", "query", query, "fuzzy", isFuzzy ? 1 : 0, "page", page, "count", count);
    }

    /** The dramas played, the last played first, each at the episode played last (actionTime: when). */
    public void getDramaHistory(int page, int count, Callback<List<DJXDrama>> callback) {
        if (!DJXSdk.isStartSuccess()) {
            post(() -> callback.onError(DJXSdk.ERROR_NOT_STARTED, "DJX SDK not started"));
            return;
        }
        List<DJXDrama> all = history();
        int from = count <= 0 ? (page <= 1 ? 0 : all.size()) : Math.min(all.size(), (Math.max(page, 1) - 1) * count);
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        List<DJXDrama> list = new ArrayList<>(all.subList(from, to));
        post(() -> callback.onSuccess(list));
    }

    /** Records the episode as played now. */
    void played(DJXDrama episode) {
        List<DJXDrama> all = history();
        all.removeIf(d -> d.id == episode.id);
        DJXDrama entry = episode.episode(episode.index);
        entry.actionTime = System.currentTimeMillis();
        all.add(0, entry);
        prefs().edit().putString("list", gson.toJson(all)).apply();
    }

    private List<DJXDrama> history() {
        return gson.fromJson(prefs().getString("list", "[]"), DRAMAS);
    }

    private SharedPreferences prefs() {
        return DJXSdk.context().getSharedPreferences("djx_history", Context.MODE_PRIVATE);
    }

    private void dramas(Callback<List<DJXDrama>> callback, String path, Object... params) {
        get(true, path, params, data -> gson.fromJson(data.get("list"), DRAMAS), callback);
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }

    /** GET of a djx endpoint with the query's name/value pairs; read turns the answer's data into the result. */
    <T> void get(boolean needStart, String path, Object[] params, Function<JsonObject, T> read, Callback<T> callback) {
        String base = ServerSetting.base();
        if (base == null || needStart && !DJXSdk.isStartSuccess()) {
            post(() -> callback.onError(DJXSdk.ERROR_NOT_STARTED,
                    base == null ? "no content server (" + ServerSetting.PROPERTY + " unset)" : "DJX SDK not started"));
            return;
        }
        HttpUrl.Builder url = HttpUrl.get(base).newBuilder().addPathSegments(path);
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(DJXSdk.ERROR_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    JsonObject answer = JsonParser.parseString(body.string()).getAsJsonObject();
                    int code = answer.get("code").getAsInt();
                    if (code != 0) {
                        post(() -> callback.onError(code, answer.get("msg").getAsString()));
                        return;
                    }
                    T data = read.apply(answer.getAsJsonObject("data"));
                    post(() -> callback.onSuccess(data));
                } catch (IOException | RuntimeException e) {
                    post(() -> callback.onError(DJXSdk.ERROR_NETWORK, "HTTP " + response.code() + ": " + e.getMessage()));
                }
            }
        });
    }
}
