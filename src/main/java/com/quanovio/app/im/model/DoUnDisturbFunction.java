/*
 * Function pairing a captured ImGroup with each incoming Boolean and returning the result of
 * ImDataRepository's _lambda$doUnDisturb$52 for that pair; it holds no state beyond the two
 * captured references.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Function;

final class DoUnDisturbFunction implements Function {
    private final ImDataRepository repository;
    private final ImGroup group;

    private DoUnDisturbFunction(ImDataRepository repository, ImGroup group) {
        this.repository = repository;
        this.group = group;
    }

    private static Function get$Lambda(ImDataRepository repository, ImGroup group) {
        return new DoUnDisturbFunction(repository, group);
    }

    public static Function lambdaFactory$(ImDataRepository repository, ImGroup group) {
        return new DoUnDisturbFunction(repository, group);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return repository._lambda$doUnDisturb$52(group, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so this line simply throws the original
        // object, whatever its type.
        throw (T) thrown;
    }
}
