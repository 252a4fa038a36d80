package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubs.server.Call.obj;

/**
 * Replacement for the drama content server behind the short-drama SDK: the catalogue of stubserver/catalog.json
 * ("dramas"), read by the SDK replacement (com.bytedance.sdk.djx in stubs) at ServerSetting.base(). All GET.
 * <pre>
 * Answer:  {"code": 0, "msg": "", "data": ...}; a bad parameter gives {"code": 400, "msg": "..."}.
 * Drama:   {"id": long, "title": String, "cover_image": URL of the placeholder PNG on this server, "category": String,
 *           "desc": String, "total": episode count, "status": 0 finished / 1 ongoing}
 * Page:    data {"list": [Drama], "page": int, "count": int, "total": number of matches, "has_more": boolean};
 *          page counts from 1 (below 1 reads as 1); count 0 or absent puts every match on page 1.
 *
 * djx/drama/list?page=&amp;count=&amp;order=        every drama by id; order=1 (default) ascending, order=0 descending
 * djx/drama/category?category=&amp;page=&amp;count=  the dramas of one category (exact name), in file order
 * djx/drama/recommend?page=&amp;count=         every drama, categories in turn: the first of each category, then the
 *                                          second of each, ... (categories in file order)
 * djx/drama/ids?ids=1001,1002              data {"list": [Drama]} in the order asked; unknown ids are left out
 * djx/drama/search?query=&amp;fuzzy=&amp;page=&amp;count=  fuzzy=1 (default): the title holds the query's characters in that
 *                                          order (spaces ignored, case-insensitive); fuzzy=0: the title equals the query
 * djx/category/list                        data {"list": [category name, ...]} in file order
 * djx/cover.png                            the placeholder cover (image/png)
 * </pre>
 */
final class DjxRoutes {
    private final List<JsonObject> dramas = new ArrayList<>();
    private final byte[] cover;

    DjxRoutes(JsonArray dramas, byte[] cover) {
        dramas.forEach(d -> this.dramas.add(d.getAsJsonObject()));
        this.cover = cover;
    }

    void register(ReplacementServer server) {
        server.route("djx/cover.png", call -> call.send(200, "image/png", cover));
        route(server, "djx/category/list", call -> obj("list", categories()));
        route(server, "djx/drama/list", call -> {
            Comparator<JsonObject> byId = Comparator.comparingLong(d -> d.get("id").getAsLong());
            return page(call, dramas.stream().sorted(call.number("order", 1) == 0 ? byId.reversed() : byId)
                    .collect(Collectors.toList()));
        });
        route(server, "djx/drama/category", call -> {
            String category = call.param("category");
            if (category == null || category.isEmpty()) {
                throw new IllegalArgumentException("缺少参数：category");
            }
            return page(call, dramas.stream().filter(d -> category.equals(d.get("category").getAsString()))
                    .collect(Collectors.toList()));
        });
        route(server, "djx/drama/recommend", call -> {
            Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
            dramas.forEach(d -> byCategory.computeIfAbsent(d.get("category").getAsString(), c -> new ArrayList<>()).add(d));
            List<JsonObject> turns = new ArrayList<>();
            for (int i = 0; turns.size() < dramas.size(); i++) {
                for (List<JsonObject> list : byCategory.values()) {
                    if (i < list.size()) {
                        turns.add(list.get(i));
                    }
                }
            }
            return page(call, turns);
        });
        route(server, "djx/drama/ids", call -> {
            List<JsonObject> found = new ArrayList<>();
            String ids = call.param("ids") == null ? "" : call.param("ids");
            for (String id : ids.split(",")) {
                dramas.stream().filter(d -> d.get("id").getAsString().equals(id.trim())).findFirst().ifPresent(found::add);
            }
            return obj("list", found.stream().map(d -> drama(call, d)).collect(Collectors.toList()));
        });
        route(server, "djx/drama/search", call -> {
            String query = call.param("query") == null ? "" : call.param("query");
            boolean fuzzy = call.number("fuzzy", 1) != 0;
            return page(call, dramas.stream().filter(d -> matches(d.get("title").getAsString(), query, fuzzy))
                    .collect(Collectors.toList()));
        });
    }

    private interface Action {
        Object run(Call call);
    }

    private static void route(ReplacementServer server, String path, Action action) {
        server.route(path, call -> {
            Object data;
            try {
                data = action.run(call);
            } catch (IllegalArgumentException e) {
                call.json(obj("code", 400, "msg", e.getMessage()));
                return;
            }
            call.json(obj("code", 0, "msg", "", "data", data));
        });
    }

    private List<String> categories() {
        return dramas.stream().map(d -> d.get("category").getAsString()).distinct().collect(Collectors.toList());
    }

    private static boolean matches(String title, String query, boolean fuzzy) {
        if (!fuzzy) {
            return title.equals(query);
        }
        String t = title.toLowerCase(), q = query.replace(" ", "").toLowerCase();
        int at = 0;
        for (char c : q.toCharArray()) {
            at = t.indexOf(c, at) + 1;
            if (at == 0) {
                return false;
            }
        }
        return true;
    }

    /** The drama as answered: its cover path in the file made a URL of this server. */
    private static JsonObject drama(Call call, JsonObject d) {
        JsonObject answer = d.deepCopy();
        answer.addProperty("cover_image", call.base() + d.get("cover_image").getAsString());
        return answer;
    }

    private static Object page(Call call, List<JsonObject> all) {
        int page = Math.max(1, call.number("page", 1)), count = call.number("count", 0);
        int from = count <= 0 ? (page == 1 ? 0 : all.size()) : Math.min(all.size(), (page - 1) * count);
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        return obj("list", all.subList(from, to).stream().map(d -> drama(call, d)).collect(Collectors.toList()),
                "page", page, "count", Math.max(count, 0), "total", all.size(), "has_more", to < all.size());
    }
}
