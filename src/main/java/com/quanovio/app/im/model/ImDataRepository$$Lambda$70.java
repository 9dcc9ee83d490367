/*
 * Carries the context for handling a group icon change result. The factory captures an
 * ImDataRepository, an ImGroup and a DisposableObserver. Each Result that reaches accept is
 * passed, with the same group and observer, to _lambda$changeGroupIco$33, so the repository can
 * act on that group and report back through that observer.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.Result;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$70 implements Consumer {
    private final ImDataRepository arg$1;
    private final ImGroup arg$2;
    /**
     * The observer is held by reference and shared with whatever else has it. Disposing it
     * elsewhere affects the same instance used here.
     */
    private final DisposableObserver arg$3;

    private ImDataRepository$$Lambda$70(ImDataRepository imDataRepository, ImGroup imGroup, DisposableObserver disposableObserver) {
        this.arg$1 = imDataRepository;
        this.arg$2 = imGroup;
        this.arg$3 = disposableObserver;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository, ImGroup imGroup, DisposableObserver disposableObserver) {
        return new ImDataRepository$$Lambda$70(imDataRepository, imGroup, disposableObserver);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository, ImGroup imGroup, DisposableObserver disposableObserver) {
        return new ImDataRepository$$Lambda$70(imDataRepository, imGroup, disposableObserver);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Argument order is group, observer, then the cast Result. Emissions that are not
            // Result throw ClassCastException before the repository runs.
            this.arg$1._lambda$changeGroupIco$33(this.arg$2, this.arg$3, (Result) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions escape unwrapped, so the stream's error handling sees the
            // original exception.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
