/*
 * Forwards each value handed to accept, cast to Throwable, to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class FailConsumer120 implements Consumer {

    private final ImDataRepository repository;

    private FailConsumer120(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new FailConsumer120(repository);
    }

    /**
     * Each call creates a fresh instance holding the repository that receives the errors.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new FailConsumer120(repository);
    }

    @Override
    public void accept(Object value) {
        repository.fail((Throwable) value);
    }
}
