/*
 * Adapts an ImDataRepository to RxJava's Consumer: each value given to accept is cast to List and
 * passed to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class ImDataRepository$$Lambda$144 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$144(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$144(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$144(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // A value that is not a List fails here with ClassCastException before success runs.
        this.repository.success((List) obj);
    }
}
