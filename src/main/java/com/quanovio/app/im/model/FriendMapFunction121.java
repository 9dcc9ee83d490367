/*
 * Maps each Friends value of an RxJava stream through the repository's _lambda$null$56 method and
 * emits its result.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Function;

final class FriendMapFunction121 implements Function {

    private final ImDataRepository repository;

    private FriendMapFunction121(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Function get$Lambda(ImDataRepository repository) {
        return new FriendMapFunction121(repository);
    }

    public static Function lambdaFactory$(ImDataRepository repository) {
        return new FriendMapFunction121(repository);
    }

    @Override
    public Object apply(Object value) {
        try {
            // A value that is not Friends fails this cast with ClassCastException before the
            // repository is called.
            return repository._lambda$null$56((Friends) value);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable, checked ones included, escape apply
        // unchanged; the RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
