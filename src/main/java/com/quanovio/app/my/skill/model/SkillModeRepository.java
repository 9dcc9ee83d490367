/*
 * Singleton that implements SkillModeContact by forwarding every call, with its Map unchanged, to
 * a SkillImpl held behind the same interface, and returns that Observable as is.
 * SkillDataRepository reaches the lower layer only through this class.
 */
package com.quanovio.app.my.skill.model;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;
import com.quanovio.app.my.skill.model.impl.SkillImpl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SkillModeRepository implements SkillModeContact {
    private static SkillModeRepository mModelRepository = null;
    /**
     * The field initializer builds this when the single instance is constructed, so one SkillImpl
     * serves every call. Because it is declared as the interface, another SkillModeContact can
     * stand in without changing the forwarding methods.
     */
    SkillModeContact mSkillModeContact = new SkillImpl();

    private SkillModeRepository() {

    }

    /**
     * Lazy creation with a locked second null check, so concurrent first calls still get one
     * instance.
     */
    public static SkillModeRepository getInstance() {
        if (mModelRepository == null) {
            synchronized (SkillModeRepository.class) {
                if (mModelRepository == null) {
                    mModelRepository = new SkillModeRepository();
                }
            }
        }
        return mModelRepository;
    }

    @Override
    public Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map map) {
        // No caching or mapping happens here; the caller decides when to subscribe.
        return mSkillModeContact.getSkillCenterData(map);
    }

    @Override
    public Observable<Result> exchangeAdd(Map map) {
        return mSkillModeContact.exchangeAdd(map);
    }

    @Override
    public Observable<Result> delExchange(Map map) {
        return mSkillModeContact.delExchange(map);
    }

    @Override
    public Observable<Result> addSkill(Map map) {
        return mSkillModeContact.addSkill(map);
    }

    @Override
    public Observable<Result<String>> replyOrDelReplay(Map map) {
        return mSkillModeContact.replyOrDelReplay(map);
    }

    @Override
    public Observable<Result> zanOrCancelZan(Map map) {
        return mSkillModeContact.zanOrCancelZan(map);
    }

    @Override
    public Observable<Result<String>> commentOrDelComment(Map map) {
        return mSkillModeContact.commentOrDelComment(map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getSkillLists(Map map) {
        return mSkillModeContact.getSkillLists(map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getCanSkillLists(Map map) {
        return mSkillModeContact.getCanSkillLists(map);
    }

    @Override
    public Observable<Result> setCanSkillLists(Map map) {
        return mSkillModeContact.setCanSkillLists(map);
    }
}
