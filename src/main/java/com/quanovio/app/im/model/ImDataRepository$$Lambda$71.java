/*
 * Binds an ImGroup and another Consumer to a static ImDataRepository helper. Each String given to
 * accept goes, with the captured group and consumer, to
 * ImDataRepository._lambda$changeGroupIco$34. No repository instance is held, so the helper works
 * only from these three values.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$71 implements Consumer {
    private final ImGroup arg$1;
    /**
     * A Consumer held for use by the static helper, so that helper can pass work on to it.
     */
    private final Consumer arg$2;

    private ImDataRepository$$Lambda$71(ImGroup imGroup, Consumer consumer) {
        this.arg$1 = imGroup;
        this.arg$2 = consumer;
    }

    private static Consumer get$Lambda(ImGroup imGroup, Consumer consumer) {
        return new ImDataRepository$$Lambda$71(imGroup, consumer);
    }

    public static Consumer lambdaFactory$(ImGroup imGroup, Consumer consumer) {
        return new ImDataRepository$$Lambda$71(imGroup, consumer);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Called as a static method, so it uses no repository state. The String cast needs
            // each emission to be a String or null.
            ImDataRepository._lambda$changeGroupIco$34(this.arg$1, this.arg$2, (String) obj);
        } catch (Throwable undeclared$) {
            // Checked exceptions from the helper, including any from the captured Consumer, are
            // rethrown unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
