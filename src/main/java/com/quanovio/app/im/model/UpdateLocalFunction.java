/*
 * An RxJava Function that turns each emitted Boolean into whatever
 * repository._lambda$updateLocal$73 returns for the captured ImSetting and that Boolean. This lets
 * a stream step transform its flag using one fixed setting.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImSetting;

import io.reactivex.functions.Function;

final class UpdateLocalFunction implements Function {
    private final ImDataRepository repository;
    private final ImSetting setting;

    private UpdateLocalFunction(ImDataRepository repository, ImSetting setting) {
        this.repository = repository;
        this.setting = setting;
    }

    private static Function get$Lambda(ImDataRepository repository, ImSetting setting) {
        return new UpdateLocalFunction(repository, setting);
    }

    public static Function lambdaFactory$(ImDataRepository repository, ImSetting setting) {
        return new UpdateLocalFunction(repository, setting);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The result is returned untyped as Object, so the repository method alone decides what
        // flows downstream.
        return repository._lambda$updateLocal$73(setting, (Boolean) o);
    }

}
