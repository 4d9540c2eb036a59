/*
 * Plugs Jackson into Retrofit. For each declared body type it builds a typed ObjectWriter or
 * ObjectReader from the shared mapper and wraps it in a request or response converter. Response
 * converters for String skip JSON parsing and hand back the raw text.
 */
package com.g.json;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import com.netlib.utils.NetLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Converter
 */

public class JsonConverterFactory extends Converter.Factory {

    private final ObjectMapper mapper;

    /**
     * Rejects a null mapper at creation, so later converter lookups cannot fail on it.
     */
    private JsonConverterFactory(ObjectMapper mapper) {
        if (mapper == null) {
            throw new NullPointerException("mapper == null");
        }
        this.mapper = mapper;
    }

    public static JsonConverterFactory create(ObjectMapper mapper) {
        return new JsonConverterFactory(mapper);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Builds the writer for the declared parameter type rather than the runtime class of the
        // value.
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectWriter writer = mapper.writerWithType(javaType);
        return new JsonRequestBodyConverter<>(writer);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectReader reader = mapper.reader(javaType);

        String className = javaType.getRawClass().getName();
        // Compares only the raw class, so Call<String> yields the body text unchanged while
        // Call<User> is read by Jackson.
        boolean isStrClas = className.equals(String.class.getName());
        NetLog.debug("responseBodyConverter", "className:" + className + " isStrClas:" + isStrClas);
        return new JsonResponseConverter<>(reader, isStrClas);
    }
}
