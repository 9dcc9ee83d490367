/*
 * Binds a String captured at creation to an ImDataRepository callback. Each Boolean value received
 * by accept is passed, together with that String, to _lambda$groupInvitateOwner$27. The same
 * String goes with every emission.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$67 implements Consumer {
    private final ImDataRepository arg$1;
    private final String arg$2;

    private ImDataRepository$$Lambda$67(ImDataRepository imDataRepository, String str) {
        this.arg$1 = imDataRepository;
        this.arg$2 = str;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$67(imDataRepository, str);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$67(imDataRepository, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The emitted value must be a Boolean or null. It is passed as a boxed Boolean, so
            // null reaches the repository without being unboxed here.
            this.arg$1._lambda$groupInvitateOwner$27(this.arg$2, (Boolean) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions are rethrown without wrapping so the stream can see them.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
