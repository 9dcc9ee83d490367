/*
 * Turns each friend-related call into one request through RequstData.getResponseBody. A method
 * picks a path from IFriendsConstant, fills a key array and a value array that line up by index,
 * and names the type the reply is parsed into. Nothing is stored between calls, so the methods can
 * run in any order, and each returns an Observable. Several pairs share one path and key and
 * differ only in a "1" or "0" value.
 */
package com.quanovio.app.im.model.net.im_friends;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.model.protocol.im_contact.PRContactList;
import com.quanovio.app.im.model.protocol.im_contact.PSContactList;

import io.reactivex.Observable;

import java.util.List;

public class ImChatFriendsImpl implements ImNetContract.ImChatFriends {

    @Override
    public Observable<Boolean> doSingleShiled(String usrId) {
        String[] parma = {"id", "is_shield"};
        // 1 + "" makes the string "1"; doSingleUnShiled sends "0" with the same path and key, so
        // only this value sets which way the flag goes.
        String[] vla = {usrId, 1 + ""};
        // boolean.class has type Class<Boolean>, which is why the result can be typed
        // Observable<Boolean>.
        return RequstData.getResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, parma, vla, boolean.class);
    }

    @Override
    public Observable<Boolean> doSingleUnShiled(String usrId) {
        String[] parma = {"id", "is_shield"};
        String[] vla = {usrId, 0 + ""};
        return RequstData.getResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, parma, vla, boolean.class);
    }

    @Override
    public Observable<Boolean> doSingleDisturb(String usrId) {
        // This goes to the same path as the shield calls, but with the key is_not_disturb, so one
        // endpoint serves both settings depending on which key is sent.
        String[] parma = {"id", "is_not_disturb"};
        String[] vla = {usrId, 1 + ""};
        return RequstData.getResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, parma, vla, boolean.class);
    }

    @Override
    public Observable<Boolean> doSingleUnDisturb(String usrId) {
        String[] parma = {"id", "is_not_disturb"};
        String[] vla = {usrId, 0 + ""};
        return RequstData.getResponseBody(IFriendsConstant.F_SHIELD_OR_DISTURB, parma, vla, boolean.class);
    }

    @Override
    public Observable<List<Friends>> getAllFriends() {
        // relation is sent as "0"; the fan, friend and follow lists send no parameters at all.
        String[] parma = {"relation"};
        String[] vla = {0 + ""};
        // The anonymous TypeToken subclass keeps the generic List<Friends> type at runtime, which
        // Friends.class alone cannot express, so the reply can be parsed into a list.
        return RequstData.getResponseBody(IFriendsConstant.F_ALL, parma, vla, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<List<Friends>> getChatFans() {
        // This overload takes no key or value arrays and sends only the path.
        return RequstData.getResponseBody(IFriendsConstant.F_FANS_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<List<Friends>> getChatFriends() {
        return RequstData.getResponseBody(IFriendsConstant.F_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<List<Friends>> getChatFllowers() {
        return RequstData.getResponseBody(IFriendsConstant.F_FLLOW_FRIENDS, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<Friends> getUserInfo(String uid) {
        String[] parma = {"uid"};
        String[] vla = {uid};
        return RequstData.getResponseBody(IFriendsConstant.F_USER_INFO, parma, vla, Friends.class);
    }

    @Override
    public Observable<Boolean> focusSomeOne(String uid) {  // 关注任意一个人
        // type "1" follows; unFocusSomeOne sends type "0" to the same path.
        String[] parma = {"id", "type"};
        String[] vla = {uid, 1 + ""};
        return RequstData.getResponseBody(IFriendsConstant.F_FOCUS_SOMEONE, parma, vla, boolean.class);
    }

    @Override
    public Observable<Boolean> unFocusSomeOne(String uid) {
        String[] parma = {"id", "type"};
        String[] vla = {uid, 0 + ""};
        return RequstData.getResponseBody(IFriendsConstant.F_FOCUS_SOMEONE, parma, vla, boolean.class);
    }

    @Override
    public Observable<List<Friends>> search(String content) {
        String[] parma = {"search_item"};
        String[] vla = {content};
        return RequstData.getResponseBody(IFriendsConstant.F_SEARCH, parma, vla, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<Boolean> reMarkUserName(String struid, String remark){
        String[] parma = {"id","remark"};
        String[] vla = {struid,remark};
        // The reply is parsed as a boolean even though the path is the group-chat member remark
        // one.
        return RequstData.getResponseBody(IFriendsConstant.F_REMARKET_NAME, parma, vla, boolean.class);
    }

    // 上传本地通讯录（JSON 数组），返回匹配到的用户
    @Override
    public Observable<PRContactList> synLocalContact(PSContactList datas) {
        String[] params = {"list"};
        // A new Gson turns the contacts field into one JSON string, so the whole list travels as
        // the single value of list; a null datas throws here before any request is made.
        String[] values = {new Gson().toJson(datas.contacts)};
        return RequstData.getResponseBody(IFriendsConstant.F_UPLOAD_LOCAL_CONTACT, params, values,  new TypeToken<PRContactList>() {
        });
    }

}
