/*
 * Adapts an RxJava Consumer onto the repository in arg$1, routing each received error into its
 * fail method. Instances come from the static factories because the constructor is private.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$4 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$4(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$4(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Every call creates a separate instance, and nothing is cached.
        return new ImDataRepository$$Lambda$4(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Passing anything other than a Throwable makes this cast throw ClassCastException.
        this.arg$1.fail((Throwable) obj);
    }
}
