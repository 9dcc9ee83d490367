/*
 * Adapts an ImDataRepository to RxJava's Consumer: each value given to accept is passed, with no
 * cast, to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$15 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$15(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$15(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$15(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is made, so no ClassCastException can arise here, whatever the value's type.
        this.repository.success(obj);
    }
}
