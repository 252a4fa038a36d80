package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmevik.ntadsdk.global.SDKKeyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.server.Call.obj;

/**
 * Replacement for the ad SDK's servers over stubserver/adsdk.json. The SDK's own server takes
 * form field "code" = AES(JSON) and answers {"code": 1, "data": AES(JSON)} (AES/CBC/PKCS5Padding, Base64, the keys of
 * com.valmevik.ntadsdk.global.SDKKeyConfig, as the SDK's AesUtils); a request it cannot read gets {"code": 0, "msg"}.
 * "{base}" in the data becomes this server's base URL. The placements' adTypes are the dispatchers' (BidingExt,
 * NtInterstitialImageAd, VideoAdManager); the non-bidding splash has none yet: there the in-house ad is 4 and RG 230.
 * <pre>
 * v1/configure/sdk      the SDK switch configuration (data "sdk_config": [{key, value}])
 * v1/configure/ad       the configuration of the request's place_id: data "placements"[place_id][channel], else
 *                       [place_id]["default"]; channel "bidding" selects the bidding variants
 * v1/report/ad          stores the report
 * adsdk/track           tracking link of the ads below, stored with its parameters as event "track"
 * adsdk/reports         every stored report and tracking call, oldest first (plain JSON array)
 * api/Adlist/getThAd    the in-house API interstitial: data "api"[adid] as {"ads": [...]}, no ads for other ids
 * common/adrequest      the RG splash ad (plain JSON): data "rg"[imp.tagid], an empty answer for other tag ids
 * c/req                 the KD ad (plain JSON): data "kd"[imps[0].adunit_id], "{}" for other units
 * adsdk/ad.png          the placeholder creative; adsdk/landing the landing page
 * </pre>
 */
final class AdSdkRoutes {
    private final JsonObject data = JsonParser.parseString(new String(ReplacementServer.resource("adsdk.json"), UTF_8))
            .getAsJsonObject();
    private final List<JsonObject> reports = new ArrayList<>();

    void register(ReplacementServer server) {
        server.route("v1/configure/sdk", call -> {
            if (request(call) != null) {
                answer(call, data.get("sdk_config"));
            }
        });
        server.route("v1/configure/ad", call -> {
            JsonObject request = request(call);
            if (request == null) {
                return;
            }
            JsonObject placement = object(data.getAsJsonObject("placements"), string(request, "place_id"));
            JsonObject config = placement == null ? null : object(placement, string(request, "channel"));
            config = config == null && placement != null ? placement.getAsJsonObject("default") : config;
            if (config == null) {
                call.json(obj("code", 0, "msg", "没有广告配置"));
            } else {
                answer(call, config);
            }
        });
        server.route("adsdk/reports", call -> call.json(reports));
        server.route("v1/report/ad", call -> {
            JsonObject report = request(call);
            if (report != null) {
                reports.add(report);
                call.json(obj("code", 1, "msg", "success"));
            }
        });
        server.route("adsdk/track", call -> {
            JsonObject track = new JsonObject();
            track.addProperty("event", "track");
            call.params.forEach(track::addProperty);
            reports.add(track);
            call.send(200, "text/plain; charset=utf-8", new byte[0]);
        });
        server.route("api/Adlist/getThAd", call -> {
            JsonObject request = request(call);
            if (request != null) {
                JsonElement ads = data.getAsJsonObject("api").get(string(request, "adid"));
                JsonObject answer = new JsonObject();
                answer.add("ads", ads == null ? new JsonArray() : ads);
                answer(call, answer);
            }
        });
        server.route("common/adrequest", call -> {
            JsonObject imp = call.json() == null ? null : object(call.json(), "imp");
            JsonObject ad = imp == null ? null : object(data.getAsJsonObject("rg"), string(imp, "tagid"));
            plain(call, ad == null ? "" : ad.toString());
        });
        server.route("c/req", call -> {
            JsonArray imps = call.json() == null ? null : call.json().getAsJsonArray("imps");
            JsonObject ad = imps == null || imps.isEmpty() ? null
                    : object(data.getAsJsonObject("kd"), string(imps.get(0).getAsJsonObject(), "adunit_id"));
            plain(call, ad == null ? "{}" : ad.toString());
        });
        server.route("adsdk/ad.png", call -> call.send(200, "image/png", ReplacementServer.resource("adsdk-ad.png")));
        server.route("adsdk/landing", call -> call.send(200, "text/html; charset=utf-8",
                "<html><body><h1>Ad landing page</h1></body></html>".getBytes(UTF_8)));
    }

    /** The decoded JSON of the request's "code", or null after answering that it cannot be read. */
    private JsonObject request(Call call) throws IOException {
        try {
            return JsonParser.parseString(new String(cipher(Cipher.DECRYPT_MODE).doFinal(
                    Base64.getDecoder().decode(call.param("code"))), UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            call.json(obj("code", 0, "msg", "参数错误：code"));
            return null;
        }
    }

    private void answer(Call call, JsonElement payload) throws IOException {
        String json = withBase(call, payload.toString());
        try {
            call.json(obj("code", 1, "data",
                    Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(json.getBytes(UTF_8)))));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void plain(Call call, String json) throws IOException {
        call.send(200, "application/json; charset=utf-8", withBase(call, json).getBytes(UTF_8));
    }

    private static String withBase(Call call, String json) {
        return json.replace("{base}", call.base());
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(SDKKeyConfig.aesKey.getBytes(UTF_8), "AES"),
                new IvParameterSpec(SDKKeyConfig.aesIv.getBytes(UTF_8)));
        return cipher;
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonElement element = key == null ? null : parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
