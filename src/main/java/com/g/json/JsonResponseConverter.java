/*
 * Turns a Retrofit ResponseBody into either its raw text or a Jackson-parsed value, and closes the
 * body after reading.
 */
package com.g.json;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter {

    private final ObjectReader reader;
    private boolean asString;

    JsonResponseConverter(ObjectReader reader, boolean asString) {
        this.reader = reader;
        this.asString = asString;
    }

    public T parseBody(ResponseBody body) throws IOException {
        // 不对数据进行解析，直接返回
        if (asString) {
            // Reads the whole body into one String before closing it.
            String str = body.string();
            body.close();
            return (T) str;
        }
        T result;
        try {
            Reader charStream = body.charStream();
            // Parses from the character stream; the finally block closes the body even when
            // parsing throws, and the IOException still reaches the caller.
            result = reader.readValue(charStream);
        } finally {

            body.close();
        }
        return result;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return parseBody((ResponseBody) value);
    }
}
