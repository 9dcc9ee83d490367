/*
 * Consumer adapter that holds an ImDataRepository and, for each value it accepts, casts it to
 * ImGroup and hands it to the repository's _lambda$addGroupMembers$49 method, letting any
 * throwable escape unwrapped.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

final class AddGroupMembersConsumer implements Consumer {
    private final ImDataRepository repository;

    private AddGroupMembersConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new AddGroupMembersConsumer(repository);
    }

    /**
     * Each call builds a fresh instance bound to the given repository; no instance is cached or
     * shared.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new AddGroupMembersConsumer(repository);
    }

    @Override
    public void accept(Object obj) {
        try {
            // A value that is not an ImGroup fails the cast with ClassCastException, which the
            // catch passes on unchanged; null passes the cast.
            repository._lambda$addGroupMembers$49((ImGroup) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
