/*
 * Adapts an ImDataRepository to RxJava's Consumer: accept casts its input to ImGroup and runs the
 * repository's _lambda$null$28 on it, letting anything that method throws pass straight out.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$154 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$154(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$154(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$154(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-ImGroup value throws ClassCastException inside the try and leaves by the same
            // rethrow path as errors from the call.
            this.repository._lambda$null$28((ImGroup) obj);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
