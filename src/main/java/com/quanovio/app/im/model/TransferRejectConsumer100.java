/*
 * Binds a repository to four strings and, for each Boolean an RxJava stream delivers, calls the
 * repository's _lambda$transferReject$74 with those strings followed by the Boolean. Throwables
 * from that call, checked ones included, are rethrown unchanged.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class TransferRejectConsumer100 implements Consumer {

    private final ImDataRepository repository;

    /**
     * Captured once in the constructor, so every emission is handled with the same four values.
     */
    private final String fromId;
    private final String toId;
    private final String groupId;
    private final String text;

    private TransferRejectConsumer100(ImDataRepository repository, String fromId, String toId, String groupId, String text) {
        this.repository = repository;
        this.fromId = fromId;
        this.toId = toId;
        this.groupId = groupId;
        this.text = text;
    }

    private static Consumer get$Lambda(ImDataRepository repository, String fromId, String toId, String groupId, String text) {
        return new TransferRejectConsumer100(repository, fromId, toId, groupId, text);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository, String fromId, String toId, String groupId, String text) {
        return new TransferRejectConsumer100(repository, fromId, toId, groupId, text);
    }

    @Override
    public void accept(Object value) {
        try {
            // Argument order matters: fromId, toId, groupId and text in constructor order, then
            // the Boolean; a non-Boolean value fails the cast with ClassCastException.
            repository._lambda$transferReject$74(fromId, toId, groupId, text, (Boolean) value);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the original throwable escape as itself; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
