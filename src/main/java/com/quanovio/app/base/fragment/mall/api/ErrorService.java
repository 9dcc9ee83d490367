/*
 * Declares the Retrofit endpoints used by ErrorApi, all POST requests relative to its base URL:
 * pushError sends its map as URL-encoded form fields, upDateFile posts a list of multipart parts,
 * and upFeed posts named RequestBody parts from a map together with file parts.
 */
package com.quanovio.app.base.fragment.mall.api;

import com.quanovio.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ErrorService {
    @FormUrlEncoded
    @POST("xs/java/api")
    Observable<Object> pushError(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("monitor/saveEfList")
    Observable<BaseEntity> upDateFile(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST("feed/saveFeed")
    Observable<BaseEntity> upFeed(@PartMap Map<String, RequestBody> paramMap, @Part List<MultipartBody.Part> files);
}
