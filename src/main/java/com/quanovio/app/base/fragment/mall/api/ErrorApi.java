/*
 * Builds its own Retrofit client, separate from the shared HttpMethods one and pointed at a fixed
 * reporting host, and exposes three calls through ErrorService: a form post of error fields, a
 * multipart upload of file parts, and a multipart feed post of text parts plus files. Each returns
 * the service Observable set to subscribe on the io scheduler, so the request starts only when a
 * caller subscribes.
 */
package com.quanovio.app.base.fragment.mall.api;

import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.model.http.ResponseConvertFactory;
import com.quanovio.app.base.model.http.ServerInterceptor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ErrorApi {
    private ErrorService mService;
    private RequestHelper mHelp = new RequestHelper();
    /**
     * Only the connect timeout uses this; read and write timeouts keep OkHttp's default of 10
     * seconds.
     */
    private static final int DEFAULT_TIMEOUT = 5;

    public ErrorApi() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // ServerInterceptor runs on every request this client sends.
        builder.addInterceptor(new ServerInterceptor());

        // The converter and RxJava2 call adapter let the ErrorService methods return converted
        // bodies as RxJava 2 Observables.
        Retrofit retrofit = new Retrofit.Builder().client(builder.build()).
                addConverterFactory(ResponseConvertFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                baseUrl("http://report.example:8089/YXS/")
                .build();
        mService = retrofit.create(ErrorService.class);
    }

    public Observable<Object> pushError(Map<String, Object> params) {
        Observable<Object> observable = mService.pushError(params).subscribeOn(Schedulers.io());
        return observable;
    }

    public Observable<BaseEntity> upDateFile(List<MultipartBody.Part> files) {
        Observable<BaseEntity> api = mService.upDateFile(files).subscribeOn(Schedulers.io());
        return api;
    }
    public Observable<BaseEntity> upFeed(Map<String,RequestBody> map,List<MultipartBody.Part> files) {
        Observable<BaseEntity> api = mService.upFeed(map,files).subscribeOn(Schedulers.io());
        return api;
    }
}
