/*
 * Consumer capturing an ImDataRepository, a Friends object and an int position; every accepted
 * value is cast to Boolean and passed after those two to _lambda$unFocusSomeOne$62.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class UnFocusSomeOneConsumer implements Consumer {
    private final ImDataRepository repository;
    private final Friends friends;
    /**
     * No bounds check is made on this position before it is forwarded.
     */
    private final int position;

    private UnFocusSomeOneConsumer(ImDataRepository repository, Friends friends, int position) {
        this.repository = repository;
        this.friends = friends;
        this.position = position;
    }

    private static Consumer get$Lambda(ImDataRepository repository, Friends friends, int position) {
        return new UnFocusSomeOneConsumer(repository, friends, position);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, Friends friends, int position) {
        return new UnFocusSomeOneConsumer(repository, friends, position);
    }

    @Override
    public void accept(Object obj) {
        try {
            repository._lambda$unFocusSomeOne$62(friends, position, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast to T checks nothing, so the caught object is thrown again exactly as it
        // was.
        throw (T) thrown;
    }
}
