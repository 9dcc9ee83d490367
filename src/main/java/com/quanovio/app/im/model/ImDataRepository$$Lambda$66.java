/*
 * Lets an ImDataRepository handle ImGroup values in an RxJava stream. accept casts each received
 * object to ImGroup and passes it to _lambda$groupAudit$25 on the captured repository.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$66 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$66(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$66(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$66(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The cast needs every emitted value to be an ImGroup or null. Any other type throws
            // ClassCastException before the repository is called.
            this.arg$1._lambda$groupAudit$25((ImGroup) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions from the repository call are rethrown unwrapped; inside a stream
            // RxJava treats an exception from a Consumer as an error.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
