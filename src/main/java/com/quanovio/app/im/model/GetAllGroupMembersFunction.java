/*
 * Function that receives a List and returns what ImDataRepository's _lambda$getAllGroupMembers$43
 * makes of it for the group id captured at construction.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Function;

import java.util.List;

final class GetAllGroupMembersFunction implements Function {
    private final ImDataRepository repository;
    private final String groupId;

    private GetAllGroupMembersFunction(ImDataRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    private static Function get$Lambda(ImDataRepository repository, String groupId) {
        return new GetAllGroupMembersFunction(repository, groupId);
    }

    public static Function lambdaFactory$(ImDataRepository repository, String groupId) {
        return new GetAllGroupMembersFunction(repository, groupId);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // The cast is to the raw List type, so only the list itself is checked; its elements
            // are not inspected here, and an empty list is forwarded as is.
            return repository._lambda$getAllGroupMembers$43(groupId, (List) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
