/*
 * Postpones a repository call until subscription. The factory captures the repository, an int,
 * three strings and a trailing int. Subscribe passes all six values, in capture order, with the
 * emitter, to _lambda$sendVideo$17. The strings in arg$3, arg$4 and arg$5 share one type, so the
 * order used at the factory is the order the repository receives, and swapping two of them
 * compiles without complaint.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$50 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final int arg$6;

    private ImDataRepository$$Lambda$50(ImDataRepository imDataRepository, int i, String str, String str2, String str3, int i2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = i2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, String str3, int i2) {
        return new ImDataRepository$$Lambda$50(imDataRepository, i, str, str2, str3, i2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, String str3, int i2) {
        // Returns a new instance each call, and all six captured fields are final.
        return new ImDataRepository$$Lambda$50(imDataRepository, i, str, str2, str3, i2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Each subscription runs this call again with the same captured values and its own
            // emitter.
            this.arg$1._lambda$sendVideo$17(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, observableEmitter);
        } catch (Throwable undeclared$) {
            // Because rethrow$ always throws, this throw never completes normally. It only closes
            // the block for flow analysis.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked, erased cast lets any caught throwable, checked ones included, propagate
        // unchanged.
        throw (T) thrown;
    }
}
