/*
 * Wraps an ImDataRepository as an RxJava Consumer so each value given to accept reaches the
 * repository's success method unchanged.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$6 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$6(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$6(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$6(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The object is forwarded as it is, with no cast, so success must accept any emitted type.
        this.arg$1.success(obj);
    }
}
