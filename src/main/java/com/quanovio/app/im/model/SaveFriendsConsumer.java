/*
 * An RxJava Consumer that holds one ImDataRepository and passes every emitted item, cast to
 * Friends, to that repository's _lambda$saveFriends$65.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class SaveFriendsConsumer implements Consumer {
    private final ImDataRepository repository;

    private SaveFriendsConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new SaveFriendsConsumer(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new SaveFriendsConsumer(repository);
    }

    @Override
    public void accept(Object o) throws Exception {
        // An item that is not a Friends throws ClassCastException here, before the repository is
        // called.
        repository._lambda$saveFriends$65((Friends) o);
    }

}
