/*
 * Declares one endpoint that posts an error report as form fields and returns a Result with no
 * typed payload.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.pojo.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExceptionService {
    @FormUrlEncoded
    @POST("app/report/Report")
    Observable<Result> reportException(@FieldMap Map<String, Object> params);
}
