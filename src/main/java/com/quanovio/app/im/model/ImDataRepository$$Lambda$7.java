/*
 * Adapts an ImDataRepository into an RxJava error Consumer: accept sends each received object to
 * the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$7 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$7(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$7(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$7(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast requires a Throwable; any other value throws ClassCastException instead of
        // reaching fail.
        this.arg$1.fail((Throwable) obj);
    }
}
