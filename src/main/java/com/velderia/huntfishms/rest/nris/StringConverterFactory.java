/*
 * Retrofit asks this factory for a converter each time a method parameter or return type needs
 * one. It answers only for String, so Gson handles every other type.
 */
package com.velderia.huntfishms.rest.nris;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends String parts as plain text and reads String bodies as the raw text. Every other type is
 * declined, so the next factory (Gson) takes it.
 */
public class StringConverterFactory extends Converter.Factory {
    /**
     * Media type given to every String request body this factory creates.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type is compared by identity, so only the plain String class matches; a generic type
        // such as List<String> is declined.
        if (type != String.class) return null;
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // ResponseBody.string reads the whole body into memory as text and closes it.
                return value.string();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) return null;
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // The string is sent as is, with no JSON quoting, under the text/plain type.
                return RequestBody.create(TEXT_PLAIN, value);
            }
        };
    }
}
