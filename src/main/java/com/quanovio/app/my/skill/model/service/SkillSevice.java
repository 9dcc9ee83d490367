package com.quanovio.app.my.skill.model.service;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.bean.SkillCenterDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface in which every call is a form-encoded POST. The map entries become the form
 * fields, and paths are relative to the Retrofit base URL. Retrofit rejects a null map, a null key
 * or a null value, so callers must leave out null entries.
 */
public interface SkillSevice {

  //获取互助页面数据(全部技能/动态)
  @FormUrlEncoded @POST("user/skill/ExchangeLists") Observable<Result<SkillCenterDataBean>> getSkillCenterData(
      @FieldMap Map<String, Object> params);

  //互助资源发布
  @FormUrlEncoded @POST("user/skill/ExchangeAdd") Observable<Result> exchangeAdd(
      @FieldMap Map<String, Object> params);

  //互助资源取消发布
  @FormUrlEncoded @POST("user/skill/ExchangeDelete ") Observable<Result> delExchange(
      @FieldMap Map<String, Object> params);

  //我的技能添加/编辑
  @FormUrlEncoded @POST("user/skill/SkillAdd") Observable<Result> addSkill(
      @FieldMap Map<String, Object> params);

  //添加或者删除回复
  @FormUrlEncoded @POST("user/skill/ExchangeReply") Observable<Result<String>> replyOrDelReplay(
      @FieldMap Map<String, Object> params);

  //点赞或者取消点赞
  @FormUrlEncoded @POST("user/skill/ExchangeThumbup") Observable<Result> zanOrCancelZan(
      @FieldMap Map<String, Object> params);

  //添加或者删除评论
  @FormUrlEncoded @POST("user/skill/ExchangeComment") Observable<Result<String>> commentOrDelComment(
      @FieldMap Map<String, Object> params);

  //获取技能列表
  @FormUrlEncoded @POST("user/skill/SkillLists") Observable<Result<List<SkillBean>>> getSkillLists(
      @FieldMap Map<String, Object> params);

  //获取擅长技能列表
  @FormUrlEncoded @POST("user/skill/SkillListsGoodAt")
  Observable<Result<List<SkillBean>>> getCanSkillLists(@FieldMap Map<String, Object> params);

  //设置擅长技能
  @FormUrlEncoded @POST("user/skill/SkillSetGoodAt") Observable<Result> setCanSkillLists(
      @FieldMap Map<String, Object> params);
}
