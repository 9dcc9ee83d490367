/*
 * Maps each Friends value of an RxJava stream through the repository's _lambda$null$60 method and
 * emits whatever that method returns in its place.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Function;

final class FriendMapFunction116 implements Function {

    private final ImDataRepository repository;

    private FriendMapFunction116(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Function get$Lambda(ImDataRepository repository) {
        return new FriendMapFunction116(repository);
    }

    public static Function lambdaFactory$(ImDataRepository repository) {
        return new FriendMapFunction116(repository);
    }

    @Override
    public Object apply(Object value) {
        try {
            // A value that is not Friends fails this cast with ClassCastException.
            return repository._lambda$null$60((Friends) value);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to T is unchecked, the original throwable, checked or not, is thrown as
        // itself; the RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
