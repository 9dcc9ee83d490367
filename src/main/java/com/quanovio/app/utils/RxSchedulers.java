/*
 * Builds a transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread, for use with compose.
 */
package com.quanovio.app.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

  public static <T> ObservableTransformer<T, T> io_main() {

    return upstream -> upstream.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
