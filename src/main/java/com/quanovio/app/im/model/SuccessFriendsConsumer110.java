/*
 * Passes each Friends value from an RxJava stream on to the repository's success method.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class SuccessFriendsConsumer110 implements Consumer {

    private final ImDataRepository repository;

    private SuccessFriendsConsumer110(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessFriendsConsumer110(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessFriendsConsumer110(repository);
    }

    @Override
    public void accept(Object value) {
        // The Friends cast throws ClassCastException for any other type, so only Friends values
        // reach success.
        repository.success((Friends) value);
    }
}
