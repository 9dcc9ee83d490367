/*
 * Passes each Boolean an RxJava stream delivers to the repository's success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class SuccessConsumer104 implements Consumer {

    private final ImDataRepository repository;

    private SuccessConsumer104(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessConsumer104(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessConsumer104(repository);
    }

    @Override
    public void accept(Object value) {
        // Any value other than a Boolean fails the cast with ClassCastException, so success is not
        // called.
        repository.success((Boolean) value);
    }
}
