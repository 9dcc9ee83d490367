/*
 * Implements the skill-exchange model contract by turning each caller-supplied parameter map into
 * a Request through the inherited getRequest, then passing that Request's map to the matching
 * method of a Retrofit-generated service. Every method follows the same two steps and returns the
 * service's Observable unchanged. The request is sent only when a caller subscribes, not when the
 * method returns. The service is created once in the constructor from the inherited mRetrofit, so
 * mRetrofit must be ready before construction.
 */
package com.quanovio.app.my.skill.model.impl;

import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;
import com.quanovio.app.my.skill.model.SkillModeContact;
import com.quanovio.app.my.skill.model.service.SkillSevice;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SkillImpl extends BaseImpl implements SkillModeContact {

  /**
   * Retrofit proxy shared by all methods; it is assigned once in the constructor and never
   * replaced.
   */
  private SkillSevice mSkillSevice;

  public SkillImpl() {
    // Retrofit builds the proxy from the interface's annotations; each call on it yields a new,
    // not yet sent request.
    mSkillSevice = mRetrofit.create(SkillSevice.class);
  }

  /**
   * 获取技能交换主页面数据(全部技能/动态)
   *
   * @param param 用户传递的数据
   */
  @Override public Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map param) {
    // Only the Request's map field reaches the service call, so anything getRequest adds to the
    // map is sent as form fields along with the caller's entries.
    Request request = getRequest(param);
    return mSkillSevice.getSkillCenterData(request.map);
  }

  /**
   * 技能交换时申请
   */
  @Override public Observable<Result> exchangeAdd(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.exchangeAdd(request.map);
  }

  /**
   * 取消技能交换时申请
   */
  @Override public Observable<Result> delExchange(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.delExchange(request.map);
  }

  /**
   * 我的技能添加/编辑
   */
  @Override public Observable<Result> addSkill(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.addSkill(request.map);
  }

  /**
   * 添加或者删除回复
   */
  @Override public Observable<Result<String>> replyOrDelReplay(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.replyOrDelReplay(request.map);
  }

  /**
   * 点赞或者取消点赞
   */
  @Override public Observable<Result> zanOrCancelZan(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.zanOrCancelZan(request.map);
  }

  /**
   * 添加或者删除评论
   */
  @Override public Observable<Result<String>> commentOrDelComment(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.commentOrDelComment(request.map);
  }

  /**
   * 获取技能列表
   */
  @Override public Observable<Result<List<SkillBean>>> getSkillLists(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.getSkillLists(request.map);
  }

  /**
   * 获取擅长技能列表
   */
  @Override public Observable<Result<List<SkillBean>>> getCanSkillLists(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.getCanSkillLists(request.map);
  }

  /**
   * 设置擅长技能
   */
  @Override public Observable<Result> setCanSkillLists(Map param) {
    Request request = getRequest(param);
    return mSkillSevice.setCanSkillLists(request.map);
  }
}
