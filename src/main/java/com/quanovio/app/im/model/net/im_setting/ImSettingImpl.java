/*
 * Implements the settings side of ImNetContract as single requests through
 * RequstData.getResponseBody. Two calls read data: the blacklist, read as a list through a
 * TypeToken, and the current settings. Every other method writes to the same S_SET_SETTING path
 * with a switch field set to 1 for on or 0 for off, and reads the reply as a Boolean. The class
 * has no fields, so calls share no state and each request carries only the fields it changes.
 */
package com.quanovio.app.im.model.net.im_setting;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.net.ImNetContract;

import io.reactivex.Observable;

import java.util.List;

public class ImSettingImpl implements ImNetContract.ISetting {
    @Override
    public Observable<List<BlackUser>> getBlackUser() {
        // The TypeToken subclass keeps the List<BlackUser> element type, which a class literal
        // cannot carry.
        return RequstData.getResponseBody(ISettingConstant.S_GET_BLACK_LIST, new TypeToken<List<BlackUser>>() {
        });
    }

    @Override
    public Observable<ImSetting> getImSeeting() {
        return RequstData.getResponseBody(ISettingConstant.S_GET_SETTING, ImSetting.class);
    }

    @Override
    public Observable<Boolean> setRNoticeOpen() {
        // Open and close methods come in pairs that differ only in the value, 1 here and 0 in
        // setRNoticeClose.
        String[] keys = {"is_rec_msg"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);

    }

    @Override
    public Observable<Boolean> setRNoticeClose() {
        String[] keys = {"is_rec_msg"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setSNoticeOpen() {
        String[] keys = {"is_show_msg"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setSNoticeClose() {
        String[] keys = {"is_show_msg"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVoiceAvailableOpen() {
        // Each pair below follows the same layout, one key with 1 or 0, so a new switch needs only
        // a new key and a pair of methods.
        String[] keys = {"is_voice"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVoiceAvailableClose() {
        String[] keys = {"is_voice"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVibrateAvailableOpen() {
        String[] keys = {"is_vibrate"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVibrateAvailableClose() {
        String[] keys = {"is_vibrate"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> disturbPattern(long begin, long end) {
        // Turns do not disturb on and sends both bounds as decimal text in the same request, so
        // begin 1320 and end 480 go out as 1320 and 480; the values are passed along without any
        // range check.
        String[] keys = {"is_not_disturb", "not_disturb_begin", "not_disturb_end"};
        String[] values = {"1", String.valueOf(begin), String.valueOf(end)};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> disturbPattern() {
        // Overload that turns do not disturb off by sending only the flag set to 0, with no begin
        // or end fields.
        String[] keys = {"is_not_disturb"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setReceiver2VoiceOpen() {
        String[] keys = {"is_receiver_voice"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setReceiver2VoiceClose() {
        String[] keys = {"is_receiver_voice"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setEnter4SendMsgOpen() {
        String[] keys = {"is_enter_msg"};
        String[] values = {"1"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> setEnter4SendMsgClose() {
        String[] keys = {"is_enter_msg"};
        String[] values = {"0"};
        return RequstData.getResponseBody(ISettingConstant.S_SET_SETTING, keys, values, Boolean.class);
    }
}
