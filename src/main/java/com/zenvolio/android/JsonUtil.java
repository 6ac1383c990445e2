package com.zenvolio.android;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.io.StringWriter;

/**
 * JSON格式化工具类
 */
public final class JsonUtil {
    /**
     * The Gson.
     */
    private static Gson gson = new Gson();

    /**
     * 把JSON字符串转换成Java对象
     *
     * @param <T>     the type parameter
     * @param classOf the class of
     * @param json    JSON字符串
     * @return Java对象
     */
    public static <T> T fromJson(String json, Class<T> classOf) {
        // Delegates to the Gson instance, which is created once and shared by every call.
        return gson.fromJson(json, classOf);
    }

    /**
     * 把Java对象转换成JSON字符串
     *
     * @param javaObject Java对象
     * @return JSON字符串
     */
    public static String toJson(Object javaObject) {
        // A null object is written as the JSON literal null, because there is no class to
        // serialize it by.
        if (javaObject == null) {
            // null 输出为 JSON null
            StringWriter writer = new StringWriter();
            gson.toJson(JsonNull.INSTANCE, writer);
            return writer.toString();
        }
        StringWriter writer = new StringWriter();
        gson.toJson(javaObject, javaObject.getClass(), writer);
        return writer.toString();
    }
}
