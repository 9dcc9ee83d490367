/*
 * Function that, given a Boolean, returns the result of _lambda$unFocusSomeOne$57 called on the
 * held ImDataRepository with the user id captured at construction.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Function;

final class UnFocusSomeOneFunction implements Function {
    private final ImDataRepository repository;
    private final String userId;

    private UnFocusSomeOneFunction(ImDataRepository repository, String userId) {
        this.repository = repository;
        this.userId = userId;
    }

    private static Function get$Lambda(ImDataRepository repository, String userId) {
        return new UnFocusSomeOneFunction(repository, userId);
    }

    /**
     * Builds a new instance on each call, binding its own repository and user id.
     */
    public static Function lambdaFactory$(ImDataRepository repository, String userId) {
        return new UnFocusSomeOneFunction(repository, userId);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // A null input is forwarded as null; the repository's result, null or not, is returned
            // unchanged.
            return repository._lambda$unFocusSomeOne$57(userId, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
