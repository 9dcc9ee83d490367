/*
 * A stateless RxJava Consumer that casts each item to Friends and passes it to the static
 * ImDataRepository._lambda$saveFriends$66.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class SaveFriendsResultConsumer implements Consumer {
    /**
     * The class holds no fields, so this one instance serves every caller of lambdaFactory$.
     */
    private static final SaveFriendsResultConsumer instance = new SaveFriendsResultConsumer();

    private SaveFriendsResultConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        ImDataRepository._lambda$saveFriends$66((Friends) o);
    }

}
