/*
 * Turns a failed request into an error report and a toast. HTTP status failures report the status
 * code. I/O failures report the exception and show the net_error string resource. ApiException and
 * any other throwable are passed over silently.
 */
package com.quanovio.app.base.fragment.mall.catcherror;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanovio.app.ErrorPush;
import com.quanovio.app.R;
import com.quanovio.app.mall.util.ToastUtil;

import java.io.IOException;

import retrofit2.HttpException;

public class ApiErrorHelper {
    public static void handleCommonError(final Context context, Throwable e) {

        // This case reports "code||exception" and puts the status code into the toast text.
        if (e instanceof HttpException) {
            ErrorPush.pushError(context, ((HttpException) e).code() + "||" + e.toString());
            toastTest("网络链接超时" + ((HttpException) e).code());
        } else if (e instanceof IOException) {
            ErrorPush.pushError(context, e.toString());
            String net_error = (String) context.getResources().getText(R.string.net_error);
            toastTest(net_error);

        } else if (e instanceof com.quanovio.app.base.model.http.ApiException) {
        }
    }

    /**
     * toast
     *
     * @param txt 需要提示的文字
     */
    private static void toastTest(final String txt) {
        // A short-lived thread posts the toast to the main looper. This lets the method be called
        // from any thread, and the toast itself still runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(txt);
                    }
                });
            }
        }).start();
    }
}
