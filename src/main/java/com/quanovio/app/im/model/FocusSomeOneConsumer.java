/*
 * Consumer that captures an ImDataRepository, a Friends object and an int position, then feeds
 * each accepted Boolean, with both captured values, to _lambda$focusSomeOne$59.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

final class FocusSomeOneConsumer implements Consumer {
    private final ImDataRepository repository;
    private final Friends friends;
    /**
     * Stored as given with no range check, so an out-of-range or negative value reaches the
     * repository unchanged.
     */
    private final int position;

    private FocusSomeOneConsumer(ImDataRepository repository, Friends friends, int position) {
        this.repository = repository;
        this.friends = friends;
        this.position = position;
    }

    private static Consumer get$Lambda(ImDataRepository repository, Friends friends, int position) {
        return new FocusSomeOneConsumer(repository, friends, position);
    }

    /**
     * Argument order here, repository then friends then position, matches the constructor; a fresh
     * instance is made on every call.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository, Friends friends, int position) {
        return new FocusSomeOneConsumer(repository, friends, position);
    }

    @Override
    public void accept(Object obj) {
        try {
            repository._lambda$focusSomeOne$59(friends, position, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
