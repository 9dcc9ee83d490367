/*
 * Declares the account settings endpoints: third-party binding, phone verification and binding,
 * passwords, area lookup, version check, delivery addresses, identity approval, profile, the sign
 * call, robot name and bank cards. Each method posts the caller's map as form fields, so every key
 * becomes one field, and Retrofit rejects a null key or value. Replies come wrapped in Result,
 * typed where a payload is declared and raw elsewhere.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.pojo.AppVersion;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.pojo.ApproveState;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.pojo.Bank;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The phone flow spans three calls: getUnBindVerify, then checkUnBindVerify with its String
 * payload, then bindMobile with a raw Result. The interface holds no state, so that order rests
 * wholly on the caller.
 */
public interface SettingService {

    /**
     * 查询当前人绑定第三方信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/login/GetSocialBindList")
    Observable<Result<List<BindStatus>>> getBindStatus(@FieldMap Map<String, Object> params);

    /**
     * 解绑第三方登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/login/UnbindUser")
    Observable<Result> unBindThirdLogin(@FieldMap Map<String, Object> params);

    /**
     * 发送手机验证码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/login/MobileVerify")
    Observable<Result> getUnBindVerify(@FieldMap Map<String, Object> params);

    /**
     * 校验手机验证码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/login/MobileValidate")
    Observable<Result<String>> checkUnBindVerify(@FieldMap Map<String, Object> params);

    /**
     * 绑定手机
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/login/MobileBind")
    Observable<Result> bindMobile(@FieldMap Map<String, Object> params);

    /**
     *  检查是否需要重置密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/password/CheckPwd")
    Observable<Result<Boolean>> checkPwd(@FieldMap Map<String, Object> params);

    /**
     * 修改密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/password/editPwd")
    Observable<Result<Guid>> updatePwd(@FieldMap Map<String, Object> params);

    /**
     * 获取省区市街道等信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<Result<List<Area>>> getAreaChild(@FieldMap Map<String, Object> params);

    /**
     * 获取版本更新
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    Observable<Result<AppVersion>> getVersion(@FieldMap Map<String, Object> params);

    /**
     * 添加收货地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/address/insert")
    Observable<Result> addAddr(@FieldMap Map<String, Object> params);

    /**
     * 修改选择默认收货地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/address/setDefault")
    Observable<Result> setDeafultAddr(@FieldMap Map<String, Object> params);

    /**
     * 修改收货地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/address/update")
    Observable<Result> updateAddr(@FieldMap Map<String, Object> params);

    /**
     * 删除收货地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/address/delete")
    Observable<Result> delAddr(@FieldMap Map<String, Object> params);

    /**
     * 获取收货地址list
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/address/lists")
    Observable<Result<List<Address>>> getAdrList(@FieldMap Map<String, Object> params);

    /**
     * Posts identity approval fields; getApproveState reads an ApproveState payload back
     * separately.
     */
    @FormUrlEncoded
    @POST("user/user/UserApprove")
    Observable<Result> userApprove(@FieldMap Map<String, Object> params);

    /**
     * Returns a raw Result with no payload, so it does not hand back the updated profile.
     */
    @FormUrlEncoded
    @POST("user/user/SetUserInfo")
    Observable<Result> updateUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Like the other setters here, it sends its map as form fields and declares no payload.
     */
    @FormUrlEncoded
    @POST("user/robot/Name")
    Observable<Result> setRobotName(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/approve/GetApproveInfo")
    Observable<Result<ApproveState>> getApproveState(@FieldMap Map<String, Object> params);

    /**
     * Declares no payload, so the caller learns only what the Result wrapper itself holds.
     */
    @FormUrlEncoded
    @POST("user/sign/Sign")
    Observable<Result> doSign(@FieldMap Map<String, Object> params);

    /**
     * Unlike getBankList, the payload is one BankCard object rather than a list.
     */
    @FormUrlEncoded
    @POST("user/bank/Lists")
    Observable<Result<BankCard>> getBankCardList(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of Bank entries from the GetBankConf path, a different type from the user's
     * BankCard above.
     */
    @FormUrlEncoded
    @POST("user/bank/GetBankConf")
    Observable<Result<List<Bank>>> getBankList(@FieldMap Map<String, Object> params);

    /**
     * addBankCard, setDefaultBankCard and delBankCard all return a raw Result, so showing the
     * changed cards needs a new getBankCardList call.
     */
    @FormUrlEncoded
    @POST("user/bank/Insert")
    Observable<Result> addBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/bank/SetDefault")
    Observable<Result> setDefaultBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/bank/Delete")
    Observable<Result> delBankCard(@FieldMap Map<String, Object> params);
}
