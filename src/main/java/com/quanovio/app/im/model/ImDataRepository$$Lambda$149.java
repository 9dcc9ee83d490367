/*
 * Adapts an ImDataRepository to RxJava's Consumer: accept casts its input to ImGroup and runs the
 * repository's _lambda$null$30 on it, letting anything that method throws pass straight out.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$149 implements Consumer {
    private final ImDataRepository repository;

    private ImDataRepository$$Lambda$149(ImDataRepository imDataRepository) {
        this.repository = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$149(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$149(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value that is not an ImGroup throws ClassCastException inside the try and so
            // leaves through the same rethrow path.
            this.repository._lambda$null$30((ImGroup) obj);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
