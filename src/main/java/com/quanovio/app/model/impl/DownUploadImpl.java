/*
 * Builds multipart requests for DownUploadService: every upload carries the parameters from
 * getRequest for the given type as text parts, plus one or more files under the part name "file",
 * and returns the service's Observable unchanged. Downloads run the service call synchronously
 * inside Observable.fromCallable, so nothing is fetched until subscription, and the blocking work
 * runs on whichever scheduler the caller subscribes on.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.DownUploadService;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * File transfer over DownUploadService. An upload sends the signed parameters (with the file's
 * "type", e.g. avatar or idcard) and the file parts "file"; the reply's data is the stored
 * address, or the list of them. A download writes the body to the given path and answers a
 * successful Result whose data is that path.
 */
public class DownUploadImpl extends BaseImpl implements ModelContact.DownUploadAble {

    /**
     * Content type of every parameter part, so the server reads them as plain form fields.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Created once from the shared mRetrofit in the constructor; every method here goes through
     * it.
     */
    DownUploadService mDownUploadService;

    public DownUploadImpl() {
        mDownUploadService = mRetrofit.create(DownUploadService.class);
    }

    /**
     * Asks getRequest for the parameter map built from "type", then wraps each value as a text
     * part under its own key; String.valueOf turns a null value into the text "null".
     */
    private Map<String, RequestBody> params(String type) {
        Request request = getRequest(new String[]{"type"}, new String[]{type});
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> entry : request.map.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(TEXT, String.valueOf(entry.getValue())));
        }
        return parts;
    }

    /**
     * The part is named "file" and carries the file's own name; OkHttp reads the file only when
     * the request body is written, so a missing file surfaces as a request error, not here.
     */
    private static MultipartBody.Part filePart(String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(STREAM, file));
    }

    /**
     * Every caller passes the type first and the file's path second.
     */
    @Override
    public Observable<Result<String>> uploadFile(String type, String path) {
        return mDownUploadService.uploadFile(params(type), filePart(path));
    }

    @Override
    public Observable<Result<List<String>>> uploadFiles(String type, List<String> paths) {
        // Each path becomes its own part, all with the name "file", so the server receives them as
        // repeated fields in the order given.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            parts.add(filePart(path));
        }
        return mDownUploadService.uploadFiles(params(type), parts);
    }

    @Override
    public Observable<Result<String>> downloadFile(String url, String savePath) {
        // fromCallable defers the blocking execute() until subscription; an exception thrown
        // inside reaches the subscriber as an error rather than a Result.
        return Observable.fromCallable(() -> {
            Response<ResponseBody> response = mDownUploadService.downloadFile(url).execute();
            Result<String> result = new Result<>();
            // On an HTTP failure or empty body the Result keeps its default status and carries
            // only the HTTP reason phrase as info.
            if (!response.isSuccessful() || response.body() == null) {
                result.setInfo(response.message());
                return result;
            }
            File file = new File(savePath);
            // Creates missing parent folders first, so FileOutputStream doesn't fail on a new
            // directory path.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // try-with-resources closes both streams even if a read or write fails; the copy goes
            // 8192 bytes at a time until read returns -1.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Status 1 marks success, with data set to the path the file was written to.
            result.setStatus(1);
            result.setData(savePath);
            return result;
        });
    }
}
