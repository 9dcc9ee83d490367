/*
 * Function that casts its input to Friends and returns the result of _lambda$getUserInfo$63 on the
 * captured ImDataRepository, called with the user id bound when the instance was made.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Function;

final class GetUserInfoFunction implements Function {
    private final ImDataRepository repository;
    private final String userId;

    private GetUserInfoFunction(ImDataRepository repository, String userId) {
        this.repository = repository;
        this.userId = userId;
    }

    private static Function get$Lambda(ImDataRepository repository, String userId) {
        return new GetUserInfoFunction(repository, userId);
    }

    public static Function lambdaFactory$(ImDataRepository repository, String userId) {
        return new GetUserInfoFunction(repository, userId);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // The user id goes first and the Friends value second; a null input passes the cast
            // and is forwarded as null.
            return repository._lambda$getUserInfo$63(userId, (Friends) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
