/*
 * Supplies the contact and group operations of the model layer, mostly by turning arguments into a
 * key/value request map and handing it to the Retrofit service built from the inherited client.
 * Each network method returns the service's Observable unchanged, so nothing is sent until it is
 * subscribed and threading is left to the caller. A second path for fans fetches from the network
 * and, on a successful response, saves each fan into the local friends table, merging with any row
 * found for the same account under a fixed owner. Another helper reads those saved fans back by
 * that owner and relation 1.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.FriendsDao;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.ChatContactService;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatContactImpl extends BaseImpl implements ModelContact.ChatContact {
    /**
     * mRetrofit is read during field initialization, which runs after the BaseImpl constructor, so
     * it has to be assigned by then.
     */
    private ChatContactService mChatContactService = mRetrofit.create(ChatContactService
            .class);
    private FriendsDao mFriendsDao = DBHelper.getInstance().getFriendsDao();


    @Override
    public Observable<Result<List<Friends>>> getFans() {
        // No endpoint-specific keys are supplied, so the request map comes only from what
        // getRequest builds for null key and value arrays.
        Request request = getRequest(null, null);
        Observable<Result<List<Friends>>> observale = mChatContactService.getFans(request
                .map);

        return observale;
    }




    private Observable<Result<List<Friends>>> getFansFromNet() {
        LogUtil.d("xucc", "getFansFromNet()");
        Request request = getRequest(null, null);
        Observable<Result<List<Friends>>> observale = mChatContactService.getFans(request
                .map);

        // doOnNext runs the save as a side effect and still passes the same Result downstream, so
        // subscribers get the network data either way.
        return observale.doOnNext(new Consumer<Result<List<Friends>>>() {
            @Override
            public void accept(Result<List<Friends>> data) throws Exception {
                // Only a non-null, successful Result is saved; other responses pass through
                // without touching the database.
                if (data != null && data.isSuccess()) {
                   saveFansToDb(data);
                }
            }
        });
    }

    /**
     * Picks the avatar by priority: a non-empty logo, else a non-empty avatar, else the
     * placeholder "default". For example, an empty logo and an avatar of "a.png" give "a.png". A
     * null user gives a null result.
     */
    private Friends toFriends(UserInfo user){
        Friends item = null;
        if (user != null){
            String avatar = null;
            if(user.getLogo() != null && !"".equals(user.getLogo())){
                avatar = user.getLogo();
            }else if(user.getAvatar() != null && !"".equals(user.getAvatar())){
                avatar = user.getAvatar();
            }else{
                avatar = "default";
            }
            String name = null;
            if (user.getNickname() != null && !"".equals(user.getNickname())){
                name = user.getNickname();
            }
            item = new Friends();
            item.setAccount(user.getUsername());
            item.setNickName(user.getNickname());
            item.setRemarkName("default");
            item.setPinyin("default");
            item.setAvatar(avatar);
            // The owner is the fixed value that findExisting, saveFansToDb and getFansFromDb also
            // use, so rows built here match their queries.
            item.setOwner("240601");
        }

        return item;
    }

    private Friends findExisting(Friends accounts){
        Friends friends = null;
        if (accounts != null){
            // Matches on account and the fixed owner together, so the same account stored under
            // another owner is not found.
            List<Friends> hasFriends = DBHelper.getInstance()
                    .getFriendsDao().queryBuilder().where(FriendsDao.Properties.Account.eq
                            (accounts.getAccount()), FriendsDao.Properties.Owner.eq("240601")).build()
                    .forCurrentThread().list();
            if (hasFriends != null && !hasFriends.isEmpty()){
                LogUtil.d("xucc", "hasFriends.size="+hasFriends.size()+","+hasFriends.get(0).toString());
            }else {
                LogUtil.d("xucc", "hasFriends == null");
            }

            // A null or empty list gives null; when duplicates exist, the first row in list order
            // is taken.
            friends = hasFriends == null || hasFriends.isEmpty() ? null : hasFriends.get(0);
        }

        return friends;
    }

    private void saveFansToDb(Result<List<Friends>> data){
        final List<Friends> friends = data.getData();

        // Each fan is emitted and stored on an io-scheduler thread, so this method returns before
        // the writes finish.
        Observable.fromIterable(friends).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<Friends>() {
            @Override
            public void accept(Friends friends) throws Exception {
                // Relation 1 is the value that getFansFromDb's Relation filter selects, so rows
                // saved here are picked up by that query.
                friends.setRelation(1);
                LogUtil.d("xucc", "save friends="+friends.toString());
                friends.setNickName("ddd");
                friends.setPinyin("default");
                friends.setRemarkName("default");
                friends.setOwner("240601");
                friends.setAvatar("xxxx");
                // If a row for this account already exists, its id is copied onto the incoming
                // object so that update rewrites that row instead of adding a second one;
                // otherwise insertOrReplace stores it as a new row.
                Friends friend = findExisting(friends);
                if (friend == null)
                {
                    DBHelper.getInstance().getFriendsDao().insertOrReplace(friends);
                }else{
                    friends.setId(friend.getId());
                    DBHelper.getInstance().getFriendsDao().update(friends);
                }
            }
        });
    }

    private Observable<Result<List<Friends>>> getFansFromDb(){
        return Observable.fromCallable(new Callable<Result<List<Friends>>>() {
            @Override
            public Result<List<Friends>> call() throws Exception {
                List<Friends> fans = mFriendsDao.queryBuilder().where(FriendsDao
                        .Properties.Owner.eq("240601"), FriendsDao.Properties.Relation.eq(1)).build()
                        .forCurrentThread().list();

                if (fans != null){
                    LogUtil.d("xucc", "getFromDb fans.size="+fans.size()+","+fans.toString());
                }else {
                    LogUtil.d("xucc", "getFromDb fans == null");
                }

                Result<List<Friends>> result;
                // Only a non-empty list yields a Result carrying the fans with status 1; a null or
                // empty list makes the callable return null.
                if (fans != null && fans.size() > 0) {
                    result = new Result<>();
                    result.setData(fans);
                    result.setStatus(1);
                } else {
                    result = null;
                }
                return result;
            }
        });
    }

    @Override
    public Observable<Result<List<Friends>>> getIdols() {
        Request request = getRequest(null, null);
        Observable<Result<List<Friends>>> observale = mChatContactService.getIdols(request
                .map);

        return observale;
    }

    @Override
    public Observable<Result<List<Friends>>> getFriends() {
        Request request = getRequest(null, null);
        Observable<Result<List<Friends>>> observale = mChatContactService.getFriends(request
                .map);

        return observale;
    }

    @Override
    public Observable<Result> createGroup(ImGroup group) {
        File file = new File("");
        // Keys and values are paired by position, so the group id, name, logo and description must
        // stay in the same order in both arrays.
        String[] keys = new String[]{"group_id", "group_name", "group_avatar", "group_desc"};
        String[] values = new String[]{group.getGroupId(), group.getGroupName(), group
                .getGroupLogo(), group.getGroupDesc()};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mChatContactService.createGroup(request.map);
        return observable;
    }

    @Override
    public Observable<Result<ImGroup>> getGroupInfo(String groupId) {
        String[] keys = new String[]{"group_id"};
        String[] values = new String[]{groupId};
        Request request = getRequest(keys, values);
        Observable<Result<ImGroup>> observable = mChatContactService.getGroupInfo(request.map);
        return observable;
    }

    @Override
    public Observable<Result> updateGroupInfo(ImGroup group) {
        File file = new File("");

        // Uses the same four positional keys as createGroup and sends the group's current id,
        // name, logo and description.
        String[] keys = new String[]{"group_id", "group_name", "group_avatar", "group_desc"};
        String[] values = new String[]{group.getGroupId(), group.getGroupName(), group
                .getGroupLogo(), group.getGroupDesc()};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mChatContactService.updateGroupInfo(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<ImGroup>>> getGroupLists(String gids) {
        // gids goes out unchanged as the single ids value, so any joining of several group ids has
        // to be done by the caller.
        String[] keys = new String[]{"ids"};
        String[] values = new String[]{gids};
        Request request = getRequest(keys, values);
        Observable<Result<List<ImGroup>>> observable = mChatContactService.getGroupLists(request.map);
        return observable;
    }

    @Override
    public Observable<Result> delGroup(String groupId) {
        String[] keys = new String[]{"group_id"};
        String[] values = new String[]{groupId};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mChatContactService.delGroup(request.map);
        return observable;
    }

    @Override
    public Observable<Result> fansCancel(String fansid) {
        // fansCancel and fansFollow send the same single fans_uid parameter and differ only in
        // which service endpoint they call.
        String[] keys = new String[]{"fans_uid"};
        String[] values = new String[]{fansid};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mChatContactService.fansCancel(request.map);
        return observable;
    }

    @Override
    public Observable<Result> fansFollow(String fansid) {
        String[] keys = new String[]{"fans_uid"};
        String[] values = new String[]{fansid};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mChatContactService.fansFollow(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<Friends>>> searchUser(String name) {
        // The whole name string is sent as search_item, while fetchUser below sends its argument
        // as target_uid.
        String[] keys = new String[]{"search_item"};
        String[] values = new String[]{name};
        Request request = getRequest(keys, values);
        Observable<Result<List<Friends>>> observable = mChatContactService.searchUser(request.map);
        return observable;
    }

    @Override
    public Observable<Result<Friends>> fetchUser(String name) {
        String[] keys = new String[]{"target_uid"};
        String[] values = new String[]{name};
        Request request = getRequest(keys, values);
        Observable<Result<Friends>> observable = mChatContactService.fetchUser(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<UserInfo>>> findFans() {
        return null;
    }

    @Override
    public Observable<Result<ShareData>> getShareData() {
        // Like getFans, this sends only what getRequest builds from null key and value arrays.
        Request request = getRequest(null, null);
        Observable<Result<ShareData>> observable = mChatContactService.getShareData(request.map);
        return observable;
    }
}
