/*
 * Function that turns each incoming Boolean into the value returned by _lambda$focusSomeOne$55,
 * called on the captured ImDataRepository with the user id fixed when the instance was built.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Function;

final class FocusSomeOneFunction implements Function {
    private final ImDataRepository repository;
    private final String userId;

    private FocusSomeOneFunction(ImDataRepository repository, String userId) {
        this.repository = repository;
        this.userId = userId;
    }

    private static Function get$Lambda(ImDataRepository repository, String userId) {
        return new FocusSomeOneFunction(repository, userId);
    }

    public static Function lambdaFactory$(ImDataRepository repository, String userId) {
        return new FocusSomeOneFunction(repository, userId);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // The repository's return value, null included, is passed back as apply's result with
            // no check or conversion.
            return repository._lambda$focusSomeOne$55(userId, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
