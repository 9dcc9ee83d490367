/*
 * Adapts the repository's _lambda$createGroup$38 method to RxJava's Consumer: the captured
 * ImDataRepository receives each accepted value after a cast to ImGroup, and no other state is
 * kept.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

final class CreateGroupConsumer implements Consumer {
    private final ImDataRepository repository;

    private CreateGroupConsumer(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new CreateGroupConsumer(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new CreateGroupConsumer(repository);
    }

    @Override
    public void accept(Object obj) {
        try {
            repository._lambda$createGroup$38((ImGroup) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes
        // through without wrapping; the cast is erased and checks nothing.
        throw (T) thrown;
    }
}
