/*
 * Adapts an ImDataRepository to RxJava's Consumer: each value given to accept is cast to Throwable
 * and passed to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$151 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$151(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$151(imDataRepository);
    }

    /**
     * Builds a new instance on every call, bound to the given repository.
     */
    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$151(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        this.repository.fail((Throwable) obj);
    }
}
