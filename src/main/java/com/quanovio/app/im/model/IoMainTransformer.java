/*
 * Supplies one shared ObservableTransformer whose apply hands the upstream Observable to
 * ImDataRepository._lambda$io_main$0 and returns what it builds.
 */
package com.quanovio.app.im.model;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class IoMainTransformer implements ObservableTransformer {

    /**
     * It holds no state, so this single instance is returned by every lambdaFactory$ call.
     */
    private static final IoMainTransformer instance = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static ObservableTransformer lambdaFactory$() {
        return instance;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return ImDataRepository._lambda$io_main$0(upstream);
    }
}
