/*
 * Routes each delivered error, cast to Throwable, into the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class FailConsumer105 implements Consumer {

    private final ImDataRepository repository;

    private FailConsumer105(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new FailConsumer105(repository);
    }

    /**
     * Builds a new instance per call; the repository passed here receives every error.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new FailConsumer105(repository);
    }

    @Override
    public void accept(Object value) {
        repository.fail((Throwable) value);
    }
}
