/*
 * Consumer bridging a Boolean result into ImDataRepository: each accepted value is cast to Boolean
 * and passed, with the group id captured at creation, to _lambda$destoryGroup$50.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class DestoryGroupConsumer implements Consumer {
    private final ImDataRepository repository;
    private final String groupId;

    private DestoryGroupConsumer(ImDataRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    private static Consumer get$Lambda(ImDataRepository repository, String groupId) {
        return new DestoryGroupConsumer(repository, groupId);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, String groupId) {
        return new DestoryGroupConsumer(repository, groupId);
    }

    @Override
    public void accept(Object obj) {
        try {
            // A non-Boolean value throws ClassCastException before the repository is reached, and
            // that exception leaves through the catch unchanged; a null value is forwarded as
            // null.
            repository._lambda$destoryGroup$50(groupId, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
