/*
 * Function that maps an incoming Boolean to whatever _lambda$doDisturb$51 returns, passing along
 * the ImGroup and ImDataRepository captured when the instance was made; the returned object
 * becomes apply's result unchanged.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Function;

final class DoDisturbFunction implements Function {
    private final ImDataRepository repository;
    /**
     * Held by reference, so the repository receives the same ImGroup object that was given to
     * lambdaFactory$.
     */
    private final ImGroup group;

    private DoDisturbFunction(ImDataRepository repository, ImGroup group) {
        this.repository = repository;
        this.group = group;
    }

    private static Function get$Lambda(ImDataRepository repository, ImGroup group) {
        return new DoDisturbFunction(repository, group);
    }

    public static Function lambdaFactory$(ImDataRepository repository, ImGroup group) {
        return new DoDisturbFunction(repository, group);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return repository._lambda$doDisturb$51(group, (Boolean) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
