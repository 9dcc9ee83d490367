/*
 * Pairs a String fixed at creation with each Boolean a stream emits. accept forwards both to
 * ImDataRepository._lambda$groupMemberInvitate$29, with the String first and the Boolean second.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$68 implements Consumer {
    private final ImDataRepository arg$1;
    private final String arg$2;

    private ImDataRepository$$Lambda$68(ImDataRepository imDataRepository, String str) {
        this.arg$1 = imDataRepository;
        this.arg$2 = str;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$68(imDataRepository, str);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$68(imDataRepository, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The cast keeps the value boxed, so null passes through; a value of another type
            // throws ClassCastException before the call.
            this.arg$1._lambda$groupMemberInvitate$29(this.arg$2, (Boolean) obj);
        } catch (Throwable undeclared$) {
            // Exceptions of any kind, checked ones included, leave accept unchanged and reach the
            // stream's error handling.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
