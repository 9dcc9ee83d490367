/*
 * Function that captures an ImDataRepository, an ImGroup and a new name, and maps each incoming
 * Boolean to the value _lambda$updateGroupName$53 returns for that group, name and flag.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.functions.Function;

final class UpdateGroupNameFunction implements Function {
    private final ImDataRepository repository;
    private final ImGroup group;
    /**
     * The name is stored as given, without trimming or a null check, and is reused for every
     * apply.
     */
    private final String name;

    private UpdateGroupNameFunction(ImDataRepository repository, ImGroup group, String name) {
        this.repository = repository;
        this.group = group;
        this.name = name;
    }

    private static Function get$Lambda(ImDataRepository repository, ImGroup group, String name) {
        return new UpdateGroupNameFunction(repository, group, name);
    }

    public static Function lambdaFactory$(ImDataRepository repository, ImGroup group, String name) {
        return new UpdateGroupNameFunction(repository, group, name);
    }

    @Override
    public Object apply(Object obj) {
        try {
            return repository._lambda$updateGroupName$53(group, name, (Boolean) obj);
        } catch (Throwable thrown) {
            // Whatever the repository throws, checked or unchecked, propagates as the same object.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
