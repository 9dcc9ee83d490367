/*
 * An RxJava Consumer bound to one ImDataRepository: each emitted item is cast to List and handed
 * to repository._lambda$getBlackUser$72.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.util.List;

final class BlackUserConsumer implements Consumer {
    private final ImDataRepository repository;

    private BlackUserConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new BlackUserConsumer(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new BlackUserConsumer(repository);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any item that is not a List throws ClassCastException here, before the repository is
        // reached.
        repository._lambda$getBlackUser$72((List) o);
    }

}
