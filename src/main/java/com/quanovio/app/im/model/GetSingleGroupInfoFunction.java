/*
 * Function that passes each incoming ImGroup, along with the captured group id, to
 * ImDataRepository's _lambda$getSingleGroupInfo$39 and returns that method's result as its own.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Function;

final class GetSingleGroupInfoFunction implements Function {
    private final ImDataRepository repository;
    /**
     * Fixed at creation, so reusing one instance in several streams sends the same id each time.
     */
    private final String groupId;

    private GetSingleGroupInfoFunction(ImDataRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    private static Function get$Lambda(ImDataRepository repository, String groupId) {
        return new GetSingleGroupInfoFunction(repository, groupId);
    }

    public static Function lambdaFactory$(ImDataRepository repository, String groupId) {
        return new GetSingleGroupInfoFunction(repository, groupId);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return repository._lambda$getSingleGroupInfo$39(groupId, (ImGroup) obj);
        } catch (Throwable thrown) {
            // A ClassCastException from a wrong input type and any repository failure both leave
            // through here unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
