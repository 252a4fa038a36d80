// Replacement for the short-drama SDK: start-up against the content server at stubs.ServerSetting.base(), the drama service, the widgets.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class DJXSdk {
    /** Error codes of this replacement; the content server's own codes pass through. */
    public static final int ERROR_NOT_STARTED = -1, ERROR_NETWORK = -2, ERROR_NOT_FOUND = -3;

    public interface StartListener {
        void onStartComplete(boolean success, String msg);
    }

    private static final DJXService SERVICE = new DJXService();
    private static Context context;
    private static boolean started;

    private DJXSdk() {
    }

    /**
     * Reads the app's settings asset (a JSON object) and asks the content server for its categories: the start succeeds
     * when both answer. The listener hears the result on the main thread.
     */
    public static void init(Context context, String settingsName, boolean personalRec, StartListener listener) {
        DJXSdk.context = context.getApplicationContext();
        started = false;
        try (Reader in = new InputStreamReader(context.getAssets().open(settingsName), UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            SERVICE.post(() -> listener.onStartComplete(false, "settings " + settingsName + ": " + e.getMessage()));
            return;
        }
        SERVICE.get(false, "djx/category/list", new Object[0], data -> data, new DJXService.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                started = true;
                DJXUpdate.init(personalRec);
                listener.onStartComplete(true, "");
            }

            @Override
            public void onError(int code, String msg) {
                listener.onStartComplete(false, msg);
            }
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static DJXService service() {
        return SERVICE;
    }

    static Context context() {
        return context;
    }

    /**
     * The player of one drama's episodes from drama.index (1 when unset): episodes past freeSet and past unlocked (the
     * last one the app's server counts as unlocked) are locked until the unlock flow rewards them.
     */
    public static IDJXWidget createDramaDetail(DJXDrama drama, int freeSet, int unlocked, IDJXDramaListener listener,
                                               IDJXDramaUnlockListener unlockListener) {
        return DJXPlayerFragment.detail(drama, Math.max(freeSet, unlocked), listener, unlockListener);
    }

    /** The feed: the recommended dramas' first episodes, one after another. */
    public static IDJXWidget createDramaFeed(IDJXDramaListener listener) {
        return DJXPlayerFragment.feed(listener);
    }

    /** Loads the drama and hands on its card, the given width wide. */
    public static void loadDramaCard(long id, int width, DJXService.Callback<IDJXElement> callback) {
        SERVICE.requestDrama(Collections.singletonList(id), new DJXService.Callback<List<DJXDrama>>() {
            @Override
            public void onSuccess(List<DJXDrama> data) {
                if (data.isEmpty()) {
                    callback.onError(ERROR_NOT_FOUND, "no drama " + id);
                } else {
                    callback.onSuccess(new DJXDramaCard(context, data.get(0), width));
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
