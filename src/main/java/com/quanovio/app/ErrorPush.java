package com.quanovio.app;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quanovio.app.base.fragment.mall.api.ErrorApi;
import com.quanovio.app.base.fragment.mall.api.RequestHelper;
import com.quanovio.app.base.fragment.mall.model.ConfigBean;
import com.quanovio.app.mall.util.XmlUtil;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.AppExceptionInfo;
import com.quanovio.app.utils.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Error reporting to the report host (ErrorApi): single errors as they happen, and the request
 * log (xsy/log.xml) that NetworkInterceptor writes while {@link #canInsertXML} is set, uploaded
 * and then deleted. Failures of the reporting itself are only logged.
 */
public class ErrorPush {

    private static final String TAG = "ErrorPush";

    /**
     * Whether NetworkInterceptor appends each request to the log file.
     */
    public static boolean canInsertXML = true;

    /**
     * Sends one error: the text goes in "problem", with the device and time fields of
     * {@link ConfigBean}.
     */
    public static void pushError(Context context, String error) {
        ConfigBean bean = new ConfigBean();
        bean.problem = error;
        bean.setIdentify_num(AppApplication.getInstance().getPhoneID());
        bean.getMachine_type();
        bean.getOccurr_time();
        Gson gson = new Gson();
        Map<String, Object> params = gson.fromJson(gson.toJson(bean), TreeMap.class);
        new ErrorApi().pushError(new RequestHelper().getMapParem(params))
                .subscribe(result -> LogUtil.d(TAG, "pushed"),
                        throwable -> LogUtil.d(TAG, String.valueOf(throwable)));
    }

    /**
     * Takes the log file out of XmlUtil's way (under its lock: requests logged meanwhile start a
     * new log), uploads it as the multipart part "files" and deletes what was sent once the upload
     * is accepted. What an upload that failed held is sent first (the log waits for the next
     * start). Nothing happens when neither file exists.
     */
    public static void pushXml(Context context, final File file) {
        if (file == null) {
            return;
        }
        final File sent = new File(file.getPath() + ".sending");
        synchronized (XmlUtil.getInstance()) {
            if (!sent.exists() && !file.renameTo(sent)) {
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), sent);
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
        new ErrorApi().upDateFile(Collections.singletonList(part))
                .subscribe(entity -> {
                    if (entity != null && entity.getStatus() == 1) {
                        sent.delete();
                    }
                }, throwable -> LogUtil.d(TAG, String.valueOf(throwable)));
    }

    /**
     * Makes the default handler report an uncaught exception (app/report/Report), then hand it on
     * to the handler that was there before, or log it when there was none.
     */
    public static void reportUncaughtExceptions() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> DataRepository.getInstance().reportException(
                new AppExceptionInfo(thread.getName(), Log.getStackTraceString(e)), result -> {
                    if (before != null) {
                        before.uncaughtException(thread, e);
                    } else {
                        Log.e(TAG, "Exception in thread \"" + thread.getName() + "\"", e);
                    }
                }));
    }

    /**
     * The stack trace of e as text.
     */
    public static String getException(Exception e) {
        return Log.getStackTraceString(e);
    }
}
