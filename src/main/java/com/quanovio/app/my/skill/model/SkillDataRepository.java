/*
 * Process-wide singleton that implements the callback contract on top of SkillModeRepository. Each
 * method gets the matching Observable from that repository and passes it, with the caller's
 * Consumer, to toSubscribe from DataRepositoryBase. Apart from the shared repository reference, it
 * keeps no state of its own.
 */
package com.quanovio.app.my.skill.model;

import com.quanovio.app.base.model.DataRepositoryBase;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class SkillDataRepository extends DataRepositoryBase implements SkillDataContact {
    final private String TAG = "FLoginDataRepository";
    /**
     * Created lazily on the first getInstance call; the private constructor keeps every caller on
     * this one instance.
     */
    private static SkillDataRepository mDataRepository = null;
    private SkillModeRepository mRepository;

    private SkillDataRepository() {
        // Takes the SkillModeRepository singleton, so both layers stay single instances.
        mRepository = SkillModeRepository.getInstance();
    }

    public static SkillDataRepository getInstance() {
        if (mDataRepository == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance.
            synchronized (SkillDataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new SkillDataRepository();
                }
            }
        }
        return mDataRepository;
    }

    @Override
    public void getSkillCenterData(Map map, Consumer<Result<SkillCenterDataBean>> consumer) {
        // Request parameters pass through unchanged. The Observable's result type sets the
        // Consumer type, which here is a page of entries.
        toSubscribe(mRepository.getSkillCenterData(map), consumer);
    }

    @Override
    public void exchangeAdd(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.exchangeAdd(map), consumer);
    }

    @Override
    public void delExchange(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.delExchange(map), consumer);
    }

    @Override
    public void addSkill(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.addSkill(map), consumer);
    }

    @Override
    public void zanOrCancelZan(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.zanOrCancelZan(map), consumer);
    }

    @Override
    public void replyOrDelReplay(Map map, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.replyOrDelReplay(map), consumer);
    }

    @Override
    public void commentOrDelComment(Map map, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.commentOrDelComment(map), consumer);
    }

    @Override
    public void getSkillLists(Map map, Consumer<Result<List<SkillBean>>> consumer) {
        toSubscribe(mRepository.getSkillLists(map), consumer);
    }

    @Override
    public void getCanSkillLists(Map map, Consumer<Result<List<SkillBean>>> consumer) {
        toSubscribe(mRepository.getCanSkillLists(map), consumer);
    }

    @Override
    public void setCanSkillLists(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.setCanSkillLists(map), consumer);
    }
}
