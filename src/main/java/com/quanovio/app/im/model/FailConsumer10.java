/*
 * Forwards each error an RxJava stream delivers to the repository's fail method, casting it to
 * Throwable first.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class FailConsumer10 implements Consumer {

    private final ImDataRepository repository;

    private FailConsumer10(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new FailConsumer10(repository);
    }

    /**
     * Each call builds a new instance bound to the given repository; nothing is cached.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new FailConsumer10(repository);
    }

    @Override
    public void accept(Object value) {
        repository.fail((Throwable) value);
    }
}
