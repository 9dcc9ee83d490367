/*
 * Observable-returning contract for the skill feature's server calls, taking request parameters as
 * a raw Map. Results are typed as a page of entries, a list of SkillBean, a String payload, or an
 * untyped Result.
 */
package com.quanovio.app.my.skill.model;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SkillModeContact {
    Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map map);

    Observable<Result> exchangeAdd(Map map);

    Observable<Result> delExchange(Map map);

    Observable<Result> addSkill(Map map);

    Observable<Result<String>> replyOrDelReplay(Map map);

    Observable<Result> zanOrCancelZan(Map map);

    Observable<Result<String>> commentOrDelComment(Map map);

    Observable<Result<List<SkillBean>>> getSkillLists(Map map);

    Observable<Result<List<SkillBean>>> getCanSkillLists(Map map);

    Observable<Result> setCanSkillLists(Map map);
}
