/*
 * Consumer that, on each accepted ImGroup, calls _lambda$getDetialGroupInfo$41 on the held
 * ImDataRepository with the group id fixed at construction followed by that group.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

final class GetDetialGroupInfoConsumer implements Consumer {
    private final ImDataRepository repository;
    /**
     * Both the repository and this id are final, so one instance always targets the same group.
     */
    private final String groupId;

    private GetDetialGroupInfoConsumer(ImDataRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    private static Consumer get$Lambda(ImDataRepository repository, String groupId) {
        return new GetDetialGroupInfoConsumer(repository, groupId);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, String groupId) {
        return new GetDetialGroupInfoConsumer(repository, groupId);
    }

    @Override
    public void accept(Object obj) {
        try {
            repository._lambda$getDetialGroupInfo$41(groupId, (ImGroup) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; its RuntimeException return type only lets callers write throw
        // rethrow(...) so the catch block ends in a throw.
        throw (T) thrown;
    }
}
