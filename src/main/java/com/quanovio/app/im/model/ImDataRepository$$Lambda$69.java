/*
 * Pairs a String captured by the factory with each Boolean a stream emits. accept hands both to
 * ImDataRepository._lambda$groupfreeInvitate$31, reusing the same String on every call.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$69 implements Consumer {
    private final ImDataRepository arg$1;
    private final String arg$2;

    private ImDataRepository$$Lambda$69(ImDataRepository imDataRepository, String str) {
        this.arg$1 = imDataRepository;
        this.arg$2 = str;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$69(imDataRepository, str);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository, String str) {
        return new ImDataRepository$$Lambda$69(imDataRepository, str);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The Boolean stays boxed, so a null emission reaches the repository as null. A
            // non-Boolean value fails the cast first.
            this.arg$1._lambda$groupfreeInvitate$31(this.arg$2, (Boolean) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions from the call are rethrown as they are, not wrapped in
            // RuntimeException.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
