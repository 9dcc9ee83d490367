/*
 * Lets an ImDataRepository serve as an RxJava success Consumer: accept forwards each received
 * value to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$63 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$63(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$63(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$63(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The value travels as Object with no cast, so any emitted type is accepted.
        this.arg$1.success(obj);
    }
}
