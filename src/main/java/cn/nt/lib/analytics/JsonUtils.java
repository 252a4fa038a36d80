/*
 * Thin Gson wrappers that signal failure by returning null or an empty string instead of throwing,
 * except when toJson gets null input.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class JsonUtils {

    /**
     * Returns null for empty input or for JSON that does not parse into type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                gson = null;
            }
        }
        return null;
    }

    /**
     * The top level must be a JSON array, and elements that fail to convert are skipped. Returns
     * null for empty input or a non-array, and an empty list for [].
     */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            try {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                if (array != null) {
                    list = new ArrayList<>();
                    for (JsonElement element : array) {
                        try {
                            list.add(gson.fromJson(element, type));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                gson = null;
            }
        }
        return list;
    }

    /**
     * Throws NullPointerException for null input. Null fields are written as JSON null. A
     * serialization failure returns "", which the stored log reads back as empty.
     */
    public static <T> String toJson(T object) {
        Objects.requireNonNull(object);
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            gson = null;
        }
    }
}
