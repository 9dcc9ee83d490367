/*
 * Retrofit endpoint that posts a map as form-encoded fields to a per-call URL and emits the
 * wrapped response.
 */
package com.quanovio.app.im.model.base;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePost(@Url String url, @FieldMap() Map<String, Object> params);

}
