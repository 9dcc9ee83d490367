/*
 * Wraps an EaseService as an RxJava Consumer<Boolean> that hands each emitted value, together with
 * that service, to the static _lambda$onDisconnected$0 on EaseService.EMConListener, letting
 * anything it throws escape unchanged.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

/**
 * Forwards the disconnect result to EaseService.EMConListener.
 */
final class DisconnectedConsumer implements Consumer<Boolean> {
    private final EaseService service;

    private DisconnectedConsumer(EaseService service) {
        this.service = service;
    }

    private static Consumer create(EaseService service) {
        return new DisconnectedConsumer(service);
    }

    public static Consumer of(EaseService service) {
        return new DisconnectedConsumer(service);
    }

    @Override
    public void accept(Boolean value) {
        try {
            EaseService.EMConListener._lambda$onDisconnected$0(this.service, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked throwables pass without a compile error;
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
