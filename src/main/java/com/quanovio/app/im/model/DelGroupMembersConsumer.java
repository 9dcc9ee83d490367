/*
 * Consumer that binds an ImDataRepository and a group id at construction, then on each accept
 * forwards that id together with the incoming value, cast to ImGroup, to
 * _lambda$delGroupMembers$46.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

final class DelGroupMembersConsumer implements Consumer {
    private final ImDataRepository repository;
    /**
     * Captured once and reused for every accepted value; the constructor does no null check.
     */
    private final String groupId;

    private DelGroupMembersConsumer(ImDataRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    private static Consumer get$Lambda(ImDataRepository repository, String groupId) {
        return new DelGroupMembersConsumer(repository, groupId);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, String groupId) {
        return new DelGroupMembersConsumer(repository, groupId);
    }

    @Override
    public void accept(Object obj) {
        try {
            repository._lambda$delGroupMembers$46(groupId, (ImGroup) obj);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves accept as the very throwable the repository
            // raised.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
