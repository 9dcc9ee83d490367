/*
 * Adapts an ImDataRepository to RxJava's Consumer: each value given to accept is cast to Boolean
 * and passed to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$157 implements Consumer {
    /**
     * Set once in the constructor; each accept call reports to this repository.
     */
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$157(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$157(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$157(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        this.repository.success((Boolean) obj);
    }
}
