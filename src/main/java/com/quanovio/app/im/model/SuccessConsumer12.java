/*
 * Forwards each value an RxJava stream delivers to the repository's success method as is.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class SuccessConsumer12 implements Consumer {

    private final ImDataRepository repository;

    private SuccessConsumer12(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessConsumer12(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessConsumer12(repository);
    }

    @Override
    public void accept(Object value) {
        // No cast here, unlike the Boolean and Friends variants, so a value of any type reaches
        // success.
        repository.success(value);
    }
}
