// Stand-in for Umeng common's MobclickAgent (com.umeng.analytics): the statistics service can't be had; events after UMConfigure.init are logged, earlier ones dropped.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes);
    }

    private static void record(String eventId, Object value) {
        if (UMConfigure.isInit() && UMConfigure.isDebugLog()) {
            Log.i("MobclickAgent", "event " + eventId + (value == null ? "" : " " + value));
        }
    }
}
