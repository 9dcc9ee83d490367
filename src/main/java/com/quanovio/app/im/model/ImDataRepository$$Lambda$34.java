/*
 * Adapts an RxJava Consumer onto the repository held in arg$1, passing each error it receives to
 * that repository's fail method. Because the constructor is private, instances come from the
 * static factories.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$34 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$34(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$34(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Each call builds a new instance, so no consumer is cached or shared between callers.
        return new ImDataRepository$$Lambda$34(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast throws ClassCastException for any value that is not a Throwable.
        this.arg$1.fail((Throwable) obj);
    }
}
