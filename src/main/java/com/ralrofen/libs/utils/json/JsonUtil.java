package com.ralrofen.libs.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson in and out. fromJson gives null for a null or empty json and throws JsonSyntaxException
 * for malformed json.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return GSON.toJson(obj, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
