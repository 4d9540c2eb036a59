/*
 * Serializes a request object to JSON bytes with the writer supplied by the factory and wraps them
 * in a RequestBody tagged application/json with UTF-8.
 */
package com.g.json;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter {

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private final ObjectWriter writer;

    JsonRequestBodyConverter(ObjectWriter writer) {
        this.writer = writer;
    }

    public RequestBody writeBody(T object) throws IOException {
        byte[] bytes = writer.writeValueAsBytes(object);
        return RequestBody.create(mediaType, bytes);
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Implements the raw Converter type, so the value is cast to T without a check.
        return writeBody((T) value);
    }
}
