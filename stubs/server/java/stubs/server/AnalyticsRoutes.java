package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Call.obj;

/**
 * Replacement for the analytics server of cn.nt.lib.analytics: keeps the events it gets and gives
 * each device a ztid (its first non-empty oaid, imei, android_id or idfa names it). Answers {code: 1 on success, msg,
 * data {ztid}}.
 */
final class AnalyticsRoutes {
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Integer> ztids = new HashMap<>();

    void register(ReplacementServer server) {
        server.route("report/index/", call -> store(call, call.json()));
        server.route("report/backList/", call -> store(call, call.json() == null ? null : call.json().get("list")));
    }

    /** One event (report/index/) or a list of them (report/backList/). */
    private void store(Call call, JsonElement got) throws IOException {
        List<JsonObject> batch = new ArrayList<>();
        if (got != null && got.isJsonObject()) {
            batch.add(got.getAsJsonObject());
        } else if (got != null && got.isJsonArray()) {
            got.getAsJsonArray().forEach(e -> batch.add(e.getAsJsonObject()));
        }
        if (batch.isEmpty()) {
            call.json(obj("code", 0, "msg", "没有事件"));
            return;
        }
        events.addAll(batch);
        JsonObject last = batch.get(batch.size() - 1);
        String device = "";
        for (String id : new String[]{"oaid", "imei", "android_id", "idfa"}) {
            if (device.isEmpty() && last.has(id) && !last.get(id).isJsonNull()) {
                device = last.get(id).getAsString();
            }
        }
        int ztid = ztids.computeIfAbsent(device, d -> ztids.size() + 1);
        call.json(obj("code", 1, "msg", "success", "data", obj("ztid", String.valueOf(ztid))));
    }
}
