package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.server.Call.obj;

/**
 * Replacement for the app's API server: device accounts and their tokens, the settings of the data
 * file, the drama catalogue (the data file's dramas from the start, and what the app uploads), and each user's unlocks,
 * watch records, likes and follows, in memory.
 * Answers {code, msg, data}; code 0 succeeds, 1001 is a token failure, 1002 a wrong signature, 1003 a bad parameter.
 */
final class AppApiRoutes {
    static final int OK = 0, TOKEN_FAILURE = 1001, SIGN_FAILURE = 1002, BAD_PARAMETER = 1003;

    private interface Action {
        Object run(Call call, Session session);
    }

    private static final class User {
        int id;
        String nickname, headUrl = "", unionId = "";
        long addTime, updateTime;
    }

    private static final class Device {
        int id, userId, system;
        String oaid, imei;
        long addTime, updateTime;
    }

    private record Session(int userId, int deviceId, String signKey) {
    }

    /** A user's mark on a drama (watch record, like of an episode, follow), with its time. */
    private static final class Mark {
        int user, shortId, node;
        long time;
    }

    private final JsonObject settings;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, JsonObject> catalog = new LinkedHashMap<>();
    private long reportTime;
    private final Map<String, Integer> unlocked = new HashMap<>();
    private final List<Mark> records = new ArrayList<>(), likes = new ArrayList<>(), follows = new ArrayList<>();
    private int lastUserId, lastDeviceId;

    /** The data file's dramas, which the catalogue holds from the start as an upload through short/report would. */
    private final JsonArray dramas;

    AppApiRoutes(JsonObject settings, JsonArray dramas) {
        this.settings = settings;
        this.dramas = dramas;
    }

    void register(ReplacementServer server) {
        server.route("user/login", call -> respond(call, null, this::login));
        // The agreement pages the app's browser opens (AppConfig): plain placeholder pages.
        for (String page : new String[]{"privacy", "user-privacy", "children_privacy"}) {
            server.route("public_service/" + page + ".html", call -> call.send(200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
        signed(server, "system/version", false, (call, s) ->
                obj("version_info", settings.get("version_info"), "check_mode", settings.get("check_mode")));
        signed(server, "short/no_login_short", false, (call, s) -> page(call, dramas(d -> true)));
        signed(server, "system/free_chapter", true, (call, s) -> obj("free_chapter", freeChapter(),
                "unlock_num", settings.get("unlock_num").getAsInt(), "customer_service", settings.get("customer_service")));
        signed(server, "user/bind", true, this::bind);
        signed(server, "user/user_info", true, this::userInfo);
        signed(server, "user/cancel", true, this::cancel);
        signed(server, "short/short_report_time", true, (call, s) -> obj("report_time", reportTime));
        signed(server, "short/report", true, this::report);
        signed(server, "short/type", true, (call, s) -> {
            List<String> types = types();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                list.add(obj("type_id", String.valueOf(i + 1), "type_desc", types.get(i)));
            }
            return obj("list", list, "page", 1, "page_size", list.size(), "total", list.size());
        });
        signed(server, "short/search", true, this::search);
        signed(server, "short/search_top", true, (call, s) -> {
            List<JsonObject> all = dramas(d -> true);
            all.sort((a, b) -> b.get("collect_num").getAsInt() - a.get("collect_num").getAsInt());
            return obj("list", all.subList(0, Math.min(10, all.size())));
        });
        signed(server, "short/short_id", true, (call, s) -> obj("list", catalog.values().stream()
                .map(d -> obj("skit_id", d.get("skit_id"), "total", d.get("total"))).collect(Collectors.toList())));
        signed(server, "user/find_short_unlock", true, (call, s) ->
                obj("unlock_short_node", unlockedEpisode(s.userId, call.number("short_id"))));
        signed(server, "short/ad_unlock", true, (call, s) -> {
            int shortId = call.number("short_id");
            int episode = unlockedEpisode(s.userId, shortId) + settings.get("unlock_num").getAsInt();
            JsonObject drama = catalog.get(shortId);
            unlocked.put(s.userId + "/" + shortId, drama == null ? episode : Math.min(episode, drama.get("total").getAsInt()));
            return obj("short_id", shortId);
        });
        signed(server, "user/short_record_report", true, (call, s) -> {
            mark(records, s.userId, call.number("short_id"), -1, true).node = call.number("short_node");
            return null;
        });
        signed(server, "user/short_record_list", true, (call, s) -> page(call, marks(records, s.userId, m -> true).stream()
                .map(m -> withDrama(m.shortId, "add_time", m.time, "short_id", m.shortId, "short_node", m.node))
                .collect(Collectors.toList())));
        signed(server, "user/short_node_info", true, (call, s) -> {
            int shortId = call.number("short_id"), node = call.number("short_node");
            return obj("is_collect", mark(follows, s.userId, shortId, -1, false) != null,
                    "is_like", mark(likes, s.userId, shortId, node, false) != null,
                    "like_num", likes.stream().filter(m -> m.shortId == shortId && m.node == node).count());
        });
        signed(server, "user/short_like", true, (call, s) -> {
            int shortId = call.number("short_id"), node = call.number("short_node");
            boolean status = Boolean.parseBoolean(call.param("status"));
            if (status) {
                mark(likes, s.userId, shortId, node, true);
            } else {
                likes.remove(mark(likes, s.userId, shortId, node, false));
            }
            return obj("short_id", shortId, "short_node", node, "status", status);
        });
        signed(server, "user/short_collect", true, (call, s) -> {
            int shortId = call.number("short_id");
            if (Boolean.parseBoolean(call.param("status"))) {
                mark(follows, s.userId, shortId, -1, true);
            } else {
                follows.remove(mark(follows, s.userId, shortId, -1, false));
            }
            return null;
        });
        signed(server, "user/collect", true, (call, s) -> page(call, marks(follows, s.userId, m -> true).stream()
                .map(m -> {
                    Mark watched = mark(records, s.userId, m.shortId, -1, false);
                    return withDrama(m.shortId, "add_time", m.time, "short_id", m.shortId,
                            "short_node", watched == null ? 0 : watched.node);
                }).collect(Collectors.toList())));
        signed(server, "user/like", true, this::likeList);
    }

    /** Checks the token (required when the call needs a user) and the signature, then answers with the action's data. */
    private void signed(ReplacementServer server, String path, boolean needsUser, Action action) {
        server.route(path, call -> {
            seed(call);
            String token = call.header("Authorization");
            Session session = token == null ? null : sessions.get(token);
            if (session == null && (needsUser || token != null && !token.isEmpty())) {
                answer(call, TOKEN_FAILURE, "登录已失效，请重新登录", null);
                return;
            }
            String sign = sign(call.params, call.header("timeStamp"), session == null ? "" : session.signKey());
            if (!sign.equals(call.header("sign"))) {
                answer(call, SIGN_FAILURE, "签名错误", null);
                return;
            }
            respond(call, session, action);
        });
    }

    private static void respond(Call call, Session session, Action action) throws IOException {
        Object data;
        try {
            data = action.run(call, session);
        } catch (IllegalArgumentException e) {
            answer(call, BAD_PARAMETER, e.getMessage(), null);
            return;
        }
        answer(call, OK, "", data);
    }

    private static void answer(Call call, int code, String msg, Object data) throws IOException {
        call.json(obj("code", code, "msg", msg, "data", data));
    }

    /**
     * The agreed request signature: lowercase hex MD5 of "k1=v1&k2=v2&...&timeStamp=T&key=K", parameters sorted by name.
     */
    static String sign(Map<String, String> params, String timeStamp, String key) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("timeStamp=").append(timeStamp).append("&key=").append(key);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- accounts ---

    /** Device login: the user bound to union_id if any, else the device's user, else a new user; issues a token. */
    private Object login(Call call, Session none) {
        long now = now();
        String oaid = call.param("oaid_idfa") == null ? "" : call.param("oaid_idfa");
        String unionId = call.param("union_id");
        User user = unionId == null || unionId.isEmpty() ? null : users.values().stream()
                .filter(u -> u.unionId.equals(unionId)).findFirst().orElse(null);
        Device device = devices.get(oaid);
        if (device == null) {
            device = new Device();
            device.id = ++lastDeviceId;
            device.oaid = oaid;
            device.addTime = now;
            devices.put(oaid, device);
        }
        if (user == null) {
            user = users.get(device.userId);
        }
        if (user == null) {
            user = new User();
            user.id = ++lastUserId;
            user.nickname = "游客" + userNo(user);
            user.addTime = user.updateTime = now;
            users.put(user.id, user);
        }
        device.userId = user.id;
        device.imei = call.param("imei_idfv") == null ? "" : call.param("imei_idfv");
        device.system = call.number("system", 0);
        device.updateTime = now;
        String token = UUID.randomUUID().toString().replace("-", "");
        String signKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        sessions.put(token, new Session(user.id, device.id, signKey));
        return obj("expires", 0, "nickname", user.nickname, "sign_key", signKey, "token", token,
                "user_no", userNo(user), "vip_expire", 0);
    }

    /** Binds a WeChat id (with its nickname and avatar) to the token's user; another user holding it loses it. */
    private Object bind(Call call, Session session) {
        String unionId = call.param("union_id");
        if (unionId == null || unionId.isEmpty()) {
            throw new IllegalArgumentException("缺少参数：union_id");
        }
        users.values().stream().filter(u -> u.unionId.equals(unionId)).forEach(u -> u.unionId = "");
        User user = users.get(session.userId());
        user.unionId = unionId;
        if (call.param("nickname") != null && !call.param("nickname").isEmpty()) {
            user.nickname = call.param("nickname");
        }
        if (call.param("head_url") != null) {
            user.headUrl = call.param("head_url");
        }
        user.updateTime = now();
        return null;
    }

    private Object userInfo(Call call, Session session) {
        User user = users.get(session.userId());
        Device device = devices.values().stream().filter(d -> d.id == session.deviceId()).findFirst().orElseThrow();
        return obj("device_info", obj("add_time", device.addTime, "id", device.id, "imei_idfv", device.imei,
                        "oaid_idfa", device.oaid, "system", device.system,
                        "union_id", user.unionId, "update_time", device.updateTime, "user_id", user.id),
                "user_info", obj("add_time", user.addTime, "gold_coin", 0, "head_url", user.headUrl, "id", user.id,
                        "nickname", user.nickname, "update_time", user.updateTime, "user_no", userNo(user), "vip_expire", 0));
    }

    /** The account goes with its tokens, unlocks, records, likes and follows; its devices log in as new users. */
    private Object cancel(Call call, Session session) {
        int id = session.userId();
        users.remove(id);
        devices.values().stream().filter(d -> d.userId == id).forEach(d -> d.userId = 0);
        sessions.values().removeIf(s -> s.userId() == id);
        unlocked.keySet().removeIf(k -> k.startsWith(id + "/"));
        for (List<Mark> marks : List.of(records, likes, follows)) {
            marks.removeIf(m -> m.user == id);
        }
        return null;
    }

    private static int userNo(User user) {
        return 100000 + user.id;
    }

    // --- catalogue ---

    /** Stores the uploaded catalogue, each drama by skit_id, and the time of the upload. */
    private Object report(Call call, Session session) {
        JsonObject body = call.json();
        if (body == null || !body.has("list") || !body.get("list").isJsonArray()) {
            throw new IllegalArgumentException("缺少参数：list");
        }
        for (JsonElement element : body.getAsJsonArray("list")) {
            JsonObject drama = element.getAsJsonObject();
            if (drama.has("skit_id") && !drama.get("skit_id").isJsonNull()) {
                catalog.put(drama.get("skit_id").getAsInt(), drama);
            }
        }
        reportTime = now();
        return null;
    }

    /** Fills the empty catalogue with the data file's dramas at the first request (their covers on this server). */
    private void seed(Call call) {
        if (!catalog.isEmpty() || reportTime != 0) {
            return;
        }
        for (JsonElement element : dramas) {
            JsonObject d = element.getAsJsonObject();
            JsonObject drama = new JsonObject();
            drama.addProperty("cover_image", call.base() + d.get("cover_image").getAsString());
            drama.addProperty("create_time", 0);
            drama.addProperty("desc", d.get("desc").getAsString());
            drama.addProperty("skit_id", d.get("id").getAsInt());
            drama.addProperty("status", d.get("status").getAsInt());
            drama.addProperty("title", d.get("title").getAsString());
            drama.addProperty("total", d.get("total").getAsInt());
            drama.addProperty("type", d.get("category").getAsString());
            catalog.put(d.get("id").getAsInt(), drama);
        }
    }

    /** Category names in catalogue order; a category's type_id is its place in this list, from 1. */
    private List<String> types() {
        return catalog.values().stream().map(d -> text(d, "type")).filter(t -> !t.isEmpty()).distinct()
                .collect(Collectors.toList());
    }

    /** The catalogue's dramas that pass the filter, each with its follower count and category id. */
    private List<JsonObject> dramas(Predicate<JsonObject> filter) {
        List<String> types = types();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : catalog.values()) {
            if (filter.test(d)) {
                int shortId = d.get("skit_id").getAsInt();
                JsonObject item = d.deepCopy();
                item.addProperty("collect_num", follows.stream().filter(m -> m.shortId == shortId).count());
                item.addProperty("type_id", types.indexOf(text(d, "type")) + 1);
                list.add(item);
            }
        }
        return list;
    }

    /** By category name (type_id, as the app sends it) and/or by a keyword in the title (search). */
    private Object search(Call call, Session session) {
        String type = call.param("type_id"), keyword = call.param("search");
        return page(call, dramas(d -> (type == null || type.isEmpty() || type.equals(text(d, "type")))
                && (keyword == null || keyword.isEmpty() || text(d, "title").toLowerCase().contains(keyword.toLowerCase()))));
    }

    private static String text(JsonObject drama, String field) {
        JsonElement value = drama.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The given fields with the catalogue's title, cover, episode count and status of the drama. */
    private Map<String, Object> withDrama(int shortId, Object... pairs) {
        Map<String, Object> item = obj(pairs);
        JsonObject drama = catalog.get(shortId);
        if (drama != null) {
            for (String field : List.of("cover_image", "status", "title", "total")) {
                if (drama.has(field) && !drama.get(field).isJsonNull()) {
                    item.put(field, drama.get(field));
                }
            }
        }
        return item;
    }

    // --- per-user drama state ---

    private int freeChapter() {
        return settings.get("free_chapter").getAsInt();
    }

    /** The last unlocked episode: the free episodes until ads unlocked more. */
    private int unlockedEpisode(int user, int shortId) {
        return unlocked.getOrDefault(user + "/" + shortId, freeChapter());
    }

    /** The user's mark of the drama (and episode, unless node is -1); with create, a missing one is added now. */
    private static Mark mark(List<Mark> marks, int user, int shortId, int node, boolean create) {
        for (Mark m : marks) {
            if (m.user == user && m.shortId == shortId && (node < 0 || m.node == node)) {
                if (create) {
                    m.time = now();
                    marks.remove(m);
                    marks.add(m);
                }
                return m;
            }
        }
        if (!create) {
            return null;
        }
        Mark m = new Mark();
        m.user = user;
        m.shortId = shortId;
        m.node = Math.max(node, 0);
        m.time = now();
        marks.add(m);
        return m;
    }

    /** The user's marks that pass the filter, newest first. */
    private static List<Mark> marks(List<Mark> marks, int user, Predicate<Mark> filter) {
        List<Mark> list = marks.stream().filter(m -> m.user == user && filter.test(m)).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** cate 1: liked today, 2: yesterday, 3: earlier (the server's time zone). */
    private Object likeList(Call call, Session session) {
        ZoneId zone = ZoneId.systemDefault();
        long today = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond(), yesterday = today - 24 * 3600;
        int cate = call.number("cate");
        Predicate<Mark> when = switch (cate) {
            case 1 -> m -> m.time >= today;
            case 2 -> m -> m.time >= yesterday && m.time < today;
            case 3 -> m -> m.time < yesterday;
            default -> throw new IllegalArgumentException("参数错误：cate");
        };
        return page(call, marks(likes, session.userId(), when).stream()
                .map(m -> obj("short_id", m.shortId, "short_node_id", m.node, "cover_image",
                        catalog.containsKey(m.shortId) ? catalog.get(m.shortId).get("cover_image") : null))
                .collect(Collectors.toList()));
    }

    /** One page (page from 1, page_size 10 unless given) as HttpListData reads it. */
    private static Object page(Call call, List<?> all) {
        int page = Math.max(1, call.number("page", 1)), size = call.number("page_size", 10);
        if (size < 1) {
            size = 10;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return obj("list", all.subList(from, Math.min(all.size(), from + size)), "page", page, "page_size", size,
                "total", all.size());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
