/*
 * Callback-style contract for the skill feature's server calls. Each method takes its request
 * parameters as a raw Map and hands a Result to the given Consumer. It mirrors SkillModeContact,
 * which returns the same Result types as Observables.
 */
package com.quanovio.app.my.skill.model;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public interface SkillDataContact {
    /**
     * Delivers a page of entries wrapped in SkillCenterDataBean.
     */
    void getSkillCenterData(Map map, Consumer<Result<SkillCenterDataBean>> consumer);
    void exchangeAdd(Map map, Consumer<Result> consumer);
    void delExchange(Map map, Consumer<Result> consumer);
    void addSkill(Map map, Consumer<Result> consumer);
    void replyOrDelReplay(Map map, Consumer<Result<String>> consumer);
    void zanOrCancelZan(Map map, Consumer<Result> consumer);
    void commentOrDelComment(Map map, Consumer<Result<String>> consumer);
    void getSkillLists(Map map, Consumer<Result<List<SkillBean>>> consumer);
    void getCanSkillLists(Map map, Consumer<Result<List<SkillBean>>> consumer);
    void setCanSkillLists(Map map, Consumer<Result> consumer);
}
