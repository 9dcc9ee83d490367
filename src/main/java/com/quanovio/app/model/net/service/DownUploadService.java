/*
 * Declares file transfer endpoints: a streamed download from a caller-given address, and multipart
 * uploads of one or several files.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.pojo.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownUploadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 批量上传文件
     * @param params
     * @param parts
     * @return  图片地址
     */
    @Multipart
    @POST("user/file/Uploads")
    Observable<Result<List<String>>> uploadFiles(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> parts);

    /**
     * Each params entry becomes its own part named by its key; the file part carries its own name.
     */
    @Multipart
    @POST("user/file/Upload")
    Observable<Result<String>> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part part);
}
