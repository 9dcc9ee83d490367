/*
 * Adapts an RxJava Consumer onto the repository in arg$1, forwarding each received item to success
 * as an Object.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$48 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$48(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$48(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Every call creates a new instance for the given repository.
        return new ImDataRepository$$Lambda$48(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The value is not inspected here, and the repository reference stays fixed after
        // construction.
        this.arg$1.success(obj);
    }
}
