package com.quanovio.app.base.model;

import android.util.Log;

import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the Consumer-callback repositories: a request runs on the io scheduler and its reply
 * reaches the caller's consumer on the main thread. A failed request (no connection, a reply that
 * can't be read) reaches the consumer as null, which the callers check before reading a Result.
 */
public class DataRepositoryBase {

    private static final String TAG = "DataRepositoryBase";

    protected <T> void toSubscribe(Observable<T> observable, final Consumer<T> consumer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                    LogUtil.e(TAG, Log.getStackTraceString(throwable));
                    consumer.accept(null);
                });
    }
}
