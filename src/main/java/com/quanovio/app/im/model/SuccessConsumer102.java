/*
 * Passes each Boolean from an RxJava stream to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class SuccessConsumer102 implements Consumer {

    private final ImDataRepository repository;

    private SuccessConsumer102(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessConsumer102(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessConsumer102(repository);
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Boolean fails this cast with ClassCastException before success
        // runs.
        repository.success((Boolean) value);
    }
}
