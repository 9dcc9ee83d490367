/*
 * Passes each Boolean emitted to this Consumer, along with the Friends entry fixed at
 * construction, to repository._lambda$doSingleUnShiled$69 on the bound ImDataRepository.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class UnShieldFriendConsumer implements Consumer {
    private final ImDataRepository repository;
    /**
     * Fixed for each instance, so a consumer must be created for the specific friend whose result
     * it will receive.
     */
    private final Friends friends;

    private UnShieldFriendConsumer(ImDataRepository repository, Friends friends) {
        this.repository = repository;
        this.friends = friends;
    }

    private static Consumer get$Lambda(ImDataRepository repository, Friends friends) {
        return new UnShieldFriendConsumer(repository, friends);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, Friends friends) {
        return new UnShieldFriendConsumer(repository, friends);
    }

    @Override
    public void accept(Object o) throws Exception {
        repository._lambda$doSingleUnShiled$69(friends, (Boolean) o);
    }

}
