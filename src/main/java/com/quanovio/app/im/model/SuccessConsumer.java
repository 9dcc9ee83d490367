/*
 * Consumer that hands every accepted value, uncast and of any type, to the held ImDataRepository's
 * success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class SuccessConsumer implements Consumer {
    private final ImDataRepository repository;

    private SuccessConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessConsumer(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessConsumer(repository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast and no catch here: any object, null included, reaches success directly.
        repository.success(obj);
    }
}
