/*
 * Passes each Boolean an RxJava stream delivers to the repository's _lambda$drawRedPacket$75
 * method, and lets any throwable from that call, checked ones included, leave accept unwrapped.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

final class DrawRedPacketConsumer101 implements Consumer {

    private final ImDataRepository repository;

    private DrawRedPacketConsumer101(ImDataRepository repository) {
        this.repository = repository;
    }

    private static Consumer get$Lambda(ImDataRepository repository) {
        return new DrawRedPacketConsumer101(repository);
    }

    public static Consumer lambdaFactory$(ImDataRepository repository) {
        return new DrawRedPacketConsumer101(repository);
    }

    @Override
    public void accept(Object value) {
        try {
            // A value that is not a Boolean fails this cast with ClassCastException before the
            // repository is reached.
            repository._lambda$drawRedPacket$75((Boolean) value);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves as itself; the RuntimeException
        // return type only lets the caller write throw.
        throw (T) thrown;
    }
}
