/*
 * Adapts an ImDataRepository to RxJava's Consumer: each value given to accept is cast to ImGroup
 * and passed to the repository's success method.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$160 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$160(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$160(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$160(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The ImGroup cast selects that overload of success; any other type throws
        // ClassCastException.
        this.repository.success((ImGroup) obj);
    }
}
