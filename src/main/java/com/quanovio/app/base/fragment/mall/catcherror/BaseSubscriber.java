/*
 * Observer base class for API calls. It routes errors to ApiErrorHelper and passes each item to
 * the overridable onNexts hook. If the hook throws, it reports the payload as JSON along with the
 * exception and shows a toast. It then finishes the top activity unless that activity's name ends
 * with MainActivity.
 */
package com.quanovio.app.base.fragment.mall.catcherror;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanovio.app.ErrorPush;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseSubscriber<T> implements Observer<T> {
    private Context mContext;

    /**
     * This leaves mContext null. The error paths below pass it on or dereference it, so the
     * Context constructor is needed for them to work.
     */
    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        ApiErrorHelper.handleCommonError(mContext, e);
    }

    @Override
    public void onNext(T t) {
        try {
            // Subclasses put their handling here. Any Exception it throws is caught below instead
            // of reaching the stream.
            onNexts(t);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If the payload cannot be serialized to JSON, the fallback report carries only
                // the exception text.
                String json = new Gson().toJson(t);
                ErrorPush.pushError(mContext, "JSON数据" + json + "\n\n错误" + ErrorPush.getException(e));
            } catch (Exception e1) {
                ErrorPush.pushError(mContext, "错误" + e.toString());
            }
            Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
            ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // This reads the task at the front of the running list. The cast below needs mContext
            // to be an Activity whenever that top activity is not MainActivity.
            ActivityManager.RunningTaskInfo rti = mActivityManager.getRunningTasks(1).get(0);
            String activityName = rti.topActivity.getShortClassName();
            rti.topActivity.getClassName();
            rti.topActivity.getPackageName();
            // Close the current page unless it is the main screen
            if (!activityName.endsWith("MainActivity")) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        }
    }

    public void onNexts(T t) throws Exception {

    }

}
