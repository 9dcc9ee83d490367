/*
 * Passes each error from an RxJava stream, cast to Throwable, to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class FailConsumer118 implements Consumer {

    private final ImDataRepository repository;

    private FailConsumer118(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new FailConsumer118(repository);
    }

    /**
     * Returns a new instance per call, bound to the given repository.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new FailConsumer118(repository);
    }

    @Override
    public void accept(Object value) {
        repository.fail((Throwable) value);
    }
}
