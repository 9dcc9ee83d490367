/*
 * Adapts an ImDataRepository and one ImGroup to RxJava's Consumer: accept casts its input to
 * Boolean and hands the group and that Boolean to the repository's _lambda$null$24, returning
 * nothing.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$164 implements Consumer {
    private final ImDataRepository repository;
    /**
     * Captured when the instance is built, so every accept call uses this same group.
     */
    private final ImGroup group;

    private ImDataRepository$$Lambda$164(ImDataRepository imDataRepository, ImGroup imGroup) {
        this.repository = imDataRepository;
        this.group = imGroup;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository, ImGroup imGroup) {
        return new ImDataRepository$$Lambda$164(imDataRepository, imGroup);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository, ImGroup imGroup) {
        return new ImDataRepository$$Lambda$164(imDataRepository, imGroup);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            this.repository._lambda$null$24(this.group, (Boolean) obj);
        } catch (Throwable thrown) {
            // Any throwable from the call, checked or not, leaves accept as the same object, with
            // no wrapping.
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
