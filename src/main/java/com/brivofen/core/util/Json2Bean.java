package com.brivofen.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back (Gson).
 */
public class Json2Bean {

    private static final Gson GSON = new Gson();

    public static String toJsonFromBean(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T getT(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON array into a list of beans; empty text gives an empty list. */
    public static <T> List<T> getList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (StringUtils.isEmpty(json)) {
            return list;
        }
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(e, type));
        }
        return list;
    }
}
