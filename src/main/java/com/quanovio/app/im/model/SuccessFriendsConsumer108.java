/*
 * Hands each Friends value an RxJava stream delivers to the repository's success method.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class SuccessFriendsConsumer108 implements Consumer {

    private final ImDataRepository repository;

    private SuccessFriendsConsumer108(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SuccessFriendsConsumer108(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SuccessFriendsConsumer108(repository);
    }

    @Override
    public void accept(Object value) {
        // A value that is not Friends fails the cast with ClassCastException, and success is never
        // called for it.
        repository.success((Friends) value);
    }
}
