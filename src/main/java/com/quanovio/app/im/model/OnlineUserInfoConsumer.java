/*
 * An RxJava Consumer that casts each emitted item to Friends and passes it to
 * repository._lambda$getOnlineUserInfo$64 on the ImDataRepository given at creation.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class OnlineUserInfoConsumer implements Consumer {
    private final ImDataRepository repository;

    private OnlineUserInfoConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new OnlineUserInfoConsumer(repository);
    }

    /**
     * Each call returns a new instance bound to the given repository.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new OnlineUserInfoConsumer(repository);
    }

    @Override
    public void accept(Object o) throws Exception {
        repository._lambda$getOnlineUserInfo$64((Friends) o);
    }

}
