/*
 * Adapts an ImDataRepository into an RxJava Consumer whose accept forwards each received value,
 * uncast, to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$57 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$57(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$57(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$57(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is done, so success receives whatever object the stream emitted.
        this.arg$1.success(obj);
    }
}
