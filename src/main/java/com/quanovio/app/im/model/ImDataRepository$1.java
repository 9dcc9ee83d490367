/*
 * Maps an ImGroup to an Observable<Boolean> for the group id gId. When the group carries an id, it
 * starts deleting the group and all its members for the current account and emits true; otherwise
 * it emits false.
 */
package com.quanovio.app.im.model;

import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ImDataRepository$1 implements Function<ImGroup, ObservableSource<Boolean>> {
    final ImDataRepository repository;
    final String gId;

    ImDataRepository$1(ImDataRepository repository, String gId) {
        this.repository = repository;
        this.gId = gId;
    }

    @Override
    public ObservableSource<Boolean> apply(ImGroup imGroup) throws Exception {
        if (imGroup.groupId != null) {

            // Both deletions are subscribed here and run on their own. The true below is returned
            // without waiting for them, and their results reach only success or fail.
            repository.mIGroup.delGroup(gId, repository.getAccount())
                    .subscribe(repository::success, repository::fail);
            repository.mGroupMembermpl.delAllMembers(gId, repository.getAccount())
                    .subscribe(repository::success, repository::fail);
            return Observable.just(true);
        }
        return Observable.just(false);

    }

}
