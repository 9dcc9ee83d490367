/*
 * Lets an ImDataRepository act as an RxJava Consumer for results: each value given to accept goes
 * straight to that repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$54 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$54(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$54(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$54(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The value is passed as a plain Object with no cast, so any emitted type reaches success.
        this.arg$1.success(obj);
    }
}
