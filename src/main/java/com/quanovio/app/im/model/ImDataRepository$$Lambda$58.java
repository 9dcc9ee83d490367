/*
 * Adapts an ImDataRepository into an RxJava Consumer for errors: accept passes each received
 * object on to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$58 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$58(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$58(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$58(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Only Throwables are expected here; a non-Throwable value would fail the cast with
        // ClassCastException before fail runs.
        this.arg$1.fail((Throwable) obj);
    }
}
