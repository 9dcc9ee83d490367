/*
 * Builds one shared API client on first use and exposes a single form-post call that returns each
 * reply as an RxJava 2 Observable. OkHttp carries a ten-second connect timeout, an application
 * interceptor and a network interceptor. Retrofit then parses each reply body through
 * ResponseConvertFactory before the caller sees it. Callers go through getInstance and then post
 * with a path relative to the base URL and a parameter map.
 */
package com.quanovio.app.im.model.base;

import com.quanovio.app.base.model.http.NetworkInterceptor;
import com.quanovio.app.base.model.http.ResponseConvertFactory;
import com.quanovio.app.base.model.http.ServerInterceptor;
import com.quanovio.app.model.net.Constants;

import io.reactivex.Observable;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The client RequstData posts through: form posts of a signed parameter map to a path under
 * {@link Constants#BASE_URL}, each reply read as a {@link ResponseBody}.
 */
public class RetrofitClient {

    /**
     * In seconds, and applied to the connect phase only; read and write timeouts are not set here.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully built client and
     * its mApiService.
     */
    private static volatile RetrofitClient sInstance;

    private final ApiService mApiService;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .build();
        mApiService = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constants.BASE_URL)
                .build()
                .create(ApiService.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once a client exists, and the inner
     * check stops two threads that both saw null from each building one.
     */
    public static RetrofitClient getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitClient.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing is sent until the Observable is subscribed, and each subscription sends the request
     * again; a TreeMap hands the parameters over in sorted key order.
     */
    public Observable<ResponseBody> post(String url, TreeMap<String, Object> params) {
        return mApiService.executePost(url, params);
    }
}
