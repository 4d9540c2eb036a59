package com.netlib.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * Json 转换（Jackson，与请求的Converter同一个ObjectMapper）
 */
public class JsonUtil {

    /**
     * Shared with the Retrofit converter, so changing these settings changes how responses parse.
     * Unknown JSON fields are ignored, and beans without properties serialize as {}.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static ObjectMapper getMapper() {
        return mapper;
    }

    /** 对象转json，失败返回null */
    public static String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            NetLog.debug("JsonUtil", "toJson:" + e.getMessage());
            return null;
        }
    }

    public static String toJsonString(Object obj) {
        return toJson(obj);
    }

    /** json转对象，失败返回null */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Null or empty input returns null without calling Jackson or logging.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, cls);
        } catch (Exception e) {
            NetLog.debug("JsonUtil", "fromJson:" + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
