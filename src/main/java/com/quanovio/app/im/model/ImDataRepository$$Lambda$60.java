/*
 * Turns an ImDataRepository into an RxJava Consumer for results: every value passed to accept is
 * forwarded to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$60 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$60(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$60(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$60(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is applied; success receives the emitted object directly.
        this.arg$1.success(obj);
    }
}
