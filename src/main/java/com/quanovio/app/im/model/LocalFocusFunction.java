/*
 * Function that holds an ImDataRepository and a LocalContact, and maps each incoming Boolean to
 * the value _lambda$localFocus$61 returns for that contact and flag.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.LocalContact;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class LocalFocusFunction implements Function {
    private final ImDataRepository repository;
    /**
     * Kept by reference and reused for every apply, so changes made elsewhere to the same
     * LocalContact object are seen by later calls.
     */
    private final LocalContact contact;

    private LocalFocusFunction(ImDataRepository repository, LocalContact contact) {
        this.repository = repository;
        this.contact = contact;
    }

    private static Function get$Lambda(ImDataRepository repository, LocalContact contact) {
        return new LocalFocusFunction(repository, contact);
    }

    public static Function lambdaFactory$(ImDataRepository repository, LocalContact contact) {
        return new LocalFocusFunction(repository, contact);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a Boolean fails here with ClassCastException, which is rethrown as
            // is.
            return repository._lambda$localFocus$61(contact, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
