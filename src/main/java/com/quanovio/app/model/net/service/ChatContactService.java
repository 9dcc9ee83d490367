/*
 * Declares the Retrofit endpoints for chat contacts: friends, fans, followed users, group chats,
 * user lookup and search, share data, and follow or cancel. Every method posts a form-encoded body
 * built from the caller's map, so each key becomes one form field, and Retrofit rejects a null key
 * or value. Replies are parsed into the generic Result wrapper, typed by the payload each call
 * returns; the calls that change data use a raw Result with no typed payload. Paths have no
 * leading slash, so Retrofit resolves them under the base URL's path.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatContactService {
    /**
     * Sends a request Cache-Control header of max-age 640000 seconds, about 7.4 days (640000 /
     * 86400); getFans and getIdols send the same header.
     */
    @FormUrlEncoded
    @POST("app/friend/lists")
    @Headers({"Cache-Control:max-age=640000"})
    Observable<Result<List<Friends>>> getFriends(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/fans/lists")
    @Headers({"Cache-Control:max-age=640000"})
    Observable<Result<List<Friends>>> getFans(@FieldMap Map<String, Object> params);

    /**
     * Unlike the three list calls around it, this one sends no Cache-Control header.
     */
    @FormUrlEncoded
    @POST("app/groupchat/lists")
    Observable<Result<List<ImGroup>>> getGroupLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/fans/followLists")
    @Headers({"Cache-Control:max-age=640000"})
    Observable<Result<List<Friends>>> getIdols(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/groupchat/update")
    Observable<Result> updateGroupInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/groupchat/delete")
    Observable<Result> delGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/groupchat/fetch")
    Observable<Result<ImGroup>> getGroupInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/user/fetch")
    Observable<Result<Friends>> fetchUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/groupchat/add")
    Observable<Result> createGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/fans/find")
    Observable<Result<List<UserInfo>>> findFans(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/friend/getShareData")
    Observable<Result<ShareData>> getShareData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/user/search")
    Observable<Result<List<Friends>>> searchUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/fans/follow")
    Observable<Result> fansFollow(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/fans/cancel")
    Observable<Result> fansCancel(@FieldMap Map<String, Object> params);
}
