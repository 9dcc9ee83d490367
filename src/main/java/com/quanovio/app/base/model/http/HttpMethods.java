/*
 * Builds one OkHttp client and two Retrofit instances on it, once per process, handed out through
 * getInstance. The two instances differ only in base URL. Each call passes ServerInterceptor as an
 * application interceptor and NetworkInterceptor on each network request. Reply bodies are parsed
 * by ResponseConvertFactory, and the RxJava 2 call adapter lets services return Observables.
 */
package com.quanovio.app.base.model.http;

import com.quanovio.app.model.net.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's two shared Retrofit instances over one OkHttp client: {@link #getRetrofit()} on
 * {@link Constants#BASE_URL} (the model services and the mall API) and {@link #getRetrofit2()} on
 * the mall's {@code API_URL}.
 */
public class HttpMethods {

    /**
     * Only the connect timeout uses this value; read and write timeouts stay at OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Volatile so that the double-checked getInstance cannot hand another thread a half-built
     * instance.
     */
    private static volatile HttpMethods sInstance;

    private final Retrofit mRetrofit;
    private final Retrofit mRetrofit2;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .build();
        mRetrofit = build(client, Constants.BASE_URL);
        mRetrofit2 = build(client, com.quanovio.app.base.fragment.mall.api.Constants.API_URL);
    }

    private static Retrofit build(OkHttpClient client, String baseUrl) {
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so both constants
        // must end with one.
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static HttpMethods getInstance() {
        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Retrofit getRetrofit2() {
        return mRetrofit2;
    }
}
