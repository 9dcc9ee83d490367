/*
 * Consumer that captures an ImDataRepository, a Friends object and a name string, then hands each
 * accepted Boolean, after those two, to _lambda$reMarkUserName$58.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ReMarkUserNameConsumer implements Consumer {
    private final ImDataRepository repository;
    private final Friends friends;
    /**
     * Stored unchecked; a null or empty name is forwarded to the repository as is.
     */
    private final String name;

    private ReMarkUserNameConsumer(ImDataRepository repository, Friends friends, String name) {
        this.repository = repository;
        this.friends = friends;
        this.name = name;
    }

    private static Consumer get$Lambda(ImDataRepository repository, Friends friends, String name) {
        return new ReMarkUserNameConsumer(repository, friends, name);
    }

    /**
     * Parameters follow the constructor's order; every call creates a separate instance with its
     * own captured pair.
     */
    public static Consumer lambdaFactory$(ImDataRepository repository, Friends friends, String name) {
        return new ReMarkUserNameConsumer(repository, friends, name);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            repository._lambda$reMarkUserName$58(friends, name, (Boolean) obj);
        } catch (Throwable thrown) {
            // The repository's own throwable propagates unchanged rather than being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
