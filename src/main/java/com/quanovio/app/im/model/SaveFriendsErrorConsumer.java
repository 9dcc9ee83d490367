/*
 * A stateless RxJava Consumer that passes each Throwable it receives to the static
 * ImDataRepository._lambda$saveFriends$67. lambdaFactory$ always returns the one shared instance.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class SaveFriendsErrorConsumer implements Consumer {
    private static final SaveFriendsErrorConsumer instance = new SaveFriendsErrorConsumer();

    private SaveFriendsErrorConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        ImDataRepository._lambda$saveFriends$67((Throwable) o);
    }

}
