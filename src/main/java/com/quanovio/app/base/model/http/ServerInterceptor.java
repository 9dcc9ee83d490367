package com.quanovio.app.base.model.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting: when the Java system property {@code app.server} holds a URL (for example
 * {@code http://127.0.0.1:8080}), every request of a client that adds this interceptor goes to
 * that scheme, host and port, keeping its own path and query. Without the property the addresses
 * in the code are used as they are.
 */
public class ServerInterceptor implements Interceptor {

    public static final String PROPERTY = "app.server";

    /**
     * url moved to the server the property names, or url itself when the property is unset.
     */
    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
