/*
 * Gives Retrofit a converter for any declared return type: the body is read whole as text and
 * parsed with a single Gson. Parse failures are rethrown as ApiException, so callers see one
 * exception type for replies they cannot read.
 */
package com.quanovio.app.base.model.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each reply body with Gson as the type the service method declares (Result&lt;T&gt;,
 * BaseEntity, …). A body that is not of that shape fails with an {@link ApiException}.
 */
public class ResponseConvertFactory extends Converter.Factory {

    private final Gson gson;

    private ResponseConvertFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once per service method type, not once per reply. The annotations are ignored,
        // so this factory takes every response type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String body = value.string();
                try {
                    return adapter.fromJson(body);
                } catch (JsonParseException | IllegalStateException e) {
                    throw new ApiException(e.getMessage(), e);
                } finally {
                    value.close();
                }
            }
        };
    }
}
