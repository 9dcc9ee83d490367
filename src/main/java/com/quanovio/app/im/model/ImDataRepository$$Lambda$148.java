/*
 * Adapts an ImDataRepository and one ImGroup to RxJava's Function: apply casts its input to
 * Boolean, hands the group and that Boolean to the repository's _lambda$null$32 and returns that
 * method's result unchanged.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$148 implements Function {
    private final ImDataRepository repository;
    /**
     * Captured when the instance is built, so every apply call uses this same group.
     */
    private final ImGroup group;

    private ImDataRepository$$Lambda$148(ImDataRepository imDataRepository, ImGroup imGroup) {
        this.repository = imDataRepository;
        this.group = imGroup;
    }

    private static Function get$Lambda(ImDataRepository imDataRepository, ImGroup imGroup) {
        return new ImDataRepository$$Lambda$148(imDataRepository, imGroup);
    }

    public static Function lambdaFactory$(ImDataRepository imDataRepository, ImGroup imGroup) {
        return new ImDataRepository$$Lambda$148(imDataRepository, imGroup);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            return this.repository._lambda$null$32(this.group, (Boolean) obj);
        } catch (Throwable thrown) {
            // Any throwable from the call, checked or not, leaves apply as the same object, with
            // no wrapping.
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
