/*
 * Turns an ImDataRepository into an RxJava Consumer for errors, handing each object given to
 * accept to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$61 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$61(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$61(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$61(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The value must be a Throwable, as an error callback supplies; anything else throws
        // ClassCastException at this cast.
        this.arg$1.fail((Throwable) obj);
    }
}
