/*
 * Presents the group detail screen by turning each user action into an observer, handing it to
 * ImDataRepository or the Hyphenate group manager, and tracking it in one CompositeDisposable.
 * Repository-backed actions get their result in NextSubscriber.dealData, which posts a message to
 * the view and sometimes shows the refreshed group or closes the screen. Block and unblock run
 * through asynchronous SDK callbacks, then re-emit the outcome through a one-item Observable so
 * the view work goes through RxSchedulers.io_main() and can be skipped once the view is gone. The
 * view reference is used from construction until unsubscribe, which nulls it.
 */
package com.quanovio.app.im.ui.fragment.detial.group;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class GDetialPresenter implements GDetialContract.Presenter {
    private static final String TAG = "GDetialPresenter";

    private   GDetialContract.View mView;
    private  ImDataRepository mRepository;

    /**
     * Holds every subscription started here so that one clear in unsubscribe cancels all pending
     * results together.
     */
    private CompositeDisposable mDisposable;

    private boolean  isUnBlockSuccessed = false; // 解除群
    private boolean isBlockSuccessed = false; // 屏蔽群
    private List<GroupMember> mGroupMembers;

    /**
     * The presenter registers itself with the view right away, so the view has its presenter as
     * soon as construction returns.
     */
    public GDetialPresenter(GDetialContract.View view, List<GroupMember> data) {
        mView = view;
        mView.setPresenter(this);

        this.mGroupMembers = data;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, unlike dispose, leaves the composite open, so later actions can still add
        // observers to it.
        mDisposable.clear();
        mView =null;
    }

    @Override
    public void groupInvitateOwner(String gid) {

        NextSubscriber<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                // The result message is shown first, then the owner-only invite mode is displayed
                // whether value is true or false; the two methods below follow the same pattern
                // for their own modes.
                mView.showMsg(value ? R.string.operating_successful : R.string.operating_failure);
                mView.showOnlyOwnerInvitate();
            }
        };
        mRepository.groupInvitateOwner(gid, observer);
        mDisposable.add(observer);
    }

    @Override
    public void groupMemberInvitate(String gid) {

        NextSubscriber<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                mView.showMsg(value ? R.string.operating_successful : R.string.operating_failure);
                mView.showOwnerInvitate();
            }
        };
        mRepository.groupMemberInvitate(gid, observer);
        mDisposable.add(observer);
    }

    @Override
    public void groupfreeInvitate(String gid) {

        NextSubscriber<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                mView.showMsg(value ? R.string.operating_successful : R.string.operating_failure);
                mView.showFreeInvitate();
            }
        };
        mRepository.groupfreeInvitate(gid, observer);
        mDisposable.add(observer);
    }

    @Override
    public void updateIco(final ImGroup imGroup  ,  final String ico) {

        String icoLoading = mView.getContext().getString(R.string.update_group_loading);
        // This observer is built with the view and a loading text, unlike the no-argument
        // NextSubscriber used by the invite actions.
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>(mView   ,    icoLoading) {
            @Override
            public void dealData(Boolean value) {
                if (value) {
                    // On success the same imGroup passed to changeGroupIco is shown, since the
                    // repository call takes no separate logo argument.
                    mView.showGroupInfo(imGroup);
                } else {
                    // On a false result groupLogo is overwritten with ico, so the model ends up
                    // holding ico rather than whatever logo imGroup carried into changeGroupIco.
                    imGroup.groupLogo = ico;
                    mView.showMsg(R.string.upload_ico_err);
                }
            }


            @Override
            protected void dealError(Throwable e) {
                // An error is handled exactly like a false result: the logo field is set back to
                // ico and the same upload error message appears.
                imGroup.groupLogo = ico;
                mView.showMsg(R.string.upload_ico_err);
            }
        };
        mRepository.changeGroupIco(imGroup, observer);
        mDisposable.add(observer);
    }

    @Override
    public void getGroupInfo(String groupId) {
        DisposableObserver<ImGroup> observer = new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup value) {
               // The whole group is logged through its toString before it reaches the view.
               LogUtil.i(TAG   ,  value.toString());
                mView.showGroupInfo(value);
            }
        };
        mRepository.getDetialGroupInfo(groupId, observer);
        mDisposable.add(observer);
    }

    @Override
    public void destroyGroup(String groupId) {
        String destoryGroupTips = mView.getContext().getString(R.string.destory_group_loading);
        DisposableObserver<Boolean>  observer =  new NextSubscriber<Boolean>(mView  ,  destoryGroupTips) {
            @Override
            public void dealData(Boolean value) {
                if (value) {
                    mView.showMsg(R.string.destroy_group_success);
                    // A destroyed group has no detail left to show, so the hosting activity is
                    // finished right after the success message.
                    mView.getActivity().finish();
                } else {
                    mView.showMsg(R.string.destory_group_failure);
                }
            }
        };
        mRepository.destoryGroup(groupId, observer);
        mDisposable.add(observer);
    }

    @Override
    public void exitGroup(String groupId) {
        String destoryGroupTips = mView.getContext().getString(R.string.exit_group_loading);
        DisposableObserver<Boolean>  observer =  new NextSubscriber<Boolean>(mView  ,  destoryGroupTips) {

            @Override
            public void dealData(Boolean value) {
                // Only a true value shows the success message and closes the screen.
                if (value) {
                    mView.showMsg(R.string.exit_group_success);
                    mView.getActivity().finish();
                } else {
                    mView.showMsg(R.string.operating_failure);
                }
            }
        };
        mRepository.leaveGroup(groupId, observer);
        mDisposable.add(observer);
    }

    @Override
    public void unblockGroupMessage(final ImGroup group) {
        String doShiledTips = mView.getContext().getString(R.string.unshiled_loaing_tips);
        mView.setTitle(doShiledTips);
        mView.showLoading();
            try {
                EMGroupManager emGroupManager = EMClient.getInstance().groupManager();
                // This SDK callback is not part of mDisposable, so unsubscribe cannot cancel it;
                // it may still fire after the view has been dropped.
                emGroupManager.asyncUnblockGroupMessage(group.groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        unblockGroup2Disposable(true , group);
                        LogUtil.i("GDetialPresenter", "====onSuccess=====");
                    }

                    @Override
                    public void onError(int code, String error) {
                        isUnBlockSuccessed = false;
                        unblockGroup2Disposable(false , group);
                        LogUtil.i("GDetialPresenter", code + "====onError=====" + error);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } catch (Exception e1) {
                LogUtil.i(TAG , Log.getStackTraceString(e1));
                // An exception thrown while starting the SDK call is reported the same way as an
                // onError callback.
                unblockGroup2Disposable(false   , group);
            }

    }

    /**
     * The parameter named isBlockSuccessed is only the outcome passed in here; it shadows the
     * field of the same name.
     */
    private void unblockGroup2Disposable(Boolean isBlockSuccessed, ImGroup imGroup) {
        Disposable disposable = Observable.just(isBlockSuccessed)
                .compose(RxSchedulers.io_main())
                .subscribe(aBoolean->{
                    // Unblocking maps the outcome inversely: true gives isShield 0 (messages
                    // flow), false gives isShield 1, so a failed unblock still marks the group as
                    // shielded.
                    imGroup.isShield = aBoolean ? 0 : 1;
                    // The model field is updated first, even when the view is gone; only the
                    // loading and message steps are skipped after unsubscribe has nulled mView.
                    if (mView == null) {
                        return;
                    }
                    mView.hindeLoading();
                    mView.showMsg(aBoolean ? R.string.operating_successful : R.string.operating_failure);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void blockGroupMessage(final ImGroup group) {
        // Same flow as unblockGroupMessage, but with the block SDK call and blockGroup2Disposable.
        String doShiledTips = mView.getContext().getString(R.string.do_shiled_loaing_tips);
        mView.setTitle(doShiledTips);
        mView.showLoading();
            try {
                EMGroupManager emGroupManager = EMClient.getInstance().groupManager();
                emGroupManager.asyncBlockGroupMessage(group.groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        blockGroup2Disposable(true  ,  group);
                        LogUtil.i("GDetialPresenter", "====onSuccess=====");
                    }

                    @Override
                    public void onError(int code, String error) {
                        blockGroup2Disposable(false   ,  group);
                        LogUtil.i("GDetialPresenter", code + "====onError=====" + error);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } catch (Exception e1) {
                LogUtil.i(TAG , Log.getStackTraceString(e1));
                blockGroup2Disposable(false   ,  group);
            }

    }

    private void blockGroup2Disposable(Boolean isBlockSuccessed, ImGroup imGroup) {
        Disposable disposable = Observable.just(isBlockSuccessed)
                .compose(RxSchedulers.io_main())
                .subscribe(aBoolean->{
                    // Blocking maps directly: true gives isShield 1, false gives isShield 0, so a
                    // failed block leaves the group marked as not shielded.
                    imGroup.isShield = aBoolean ? 1 : 0;
                    if (mView == null) {
                        return;
                    }
                    mView.hindeLoading();
                    mView.showMsg(aBoolean ? R.string.operating_successful : R.string.operating_failure);
                });
        mDisposable.add(disposable);

    }


    @Override
    public void updateGroup(ImGroup group) {


    }

    @Override
    public void updateGrouNmae(final int type, final String content, final ImGroup group) {
        DisposableObserver<Boolean>  observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                if (value) {
                    mView.showGroupInfo(group);
                    mView.showMsg(R.string.group_update_sucss);
                    // The name-change notice goes out only after the server update succeeds, and
                    // it carries type and content rather than reading them back from group.
                    mRepository.sendGroupNameChange(type   ,  group.groupId  ,  content);


                } else {
                    mView.showMsg(R.string.group_update_err);
                }
            }
        };
        // The repository receives group.groupName, so the caller must already have written the new
        // name into group; content is used only for the notification above.
        mRepository.updateGroupName(group
                , group.groupName
                , observer);
        mDisposable.add(observer);

    }

    @Override
    public void disturbingGroup(ImGroup group) {
        String doDisturbTips = mView.getContext().getString(R.string.do_disrturbs_loaing_tips);
        // Do-not-disturb and its reverse share this shape: the repository does the work and the
        // view only gets a success or failure message.
        DisposableObserver<Boolean> observer =  new NextSubscriber<Boolean>(mView   ,    doDisturbTips) {
            @Override
            public void dealData(Boolean value) {
                mView.showMsg(value ? R.string.operating_successful : R.string.operating_failure);

            }
        };
        mRepository.doDisturb(group, observer);
        mDisposable.add(observer);
    }



    @Override
    public void unDisturbingGroup(ImGroup group) {
        String unDisturbTips = mView.getContext().getString(R.string.undisrturbs_loaing_tips);
        DisposableObserver<Boolean> observer =  new NextSubscriber<Boolean>(mView   ,   unDisturbTips) {
            @Override
            public void dealData(Boolean value) {
                mView.showMsg(value ? R.string.operating_successful : R.string.operating_failure);

            }
        };
        mRepository.doUnDisturb(group, observer);
        mDisposable.add(observer);
    }


    @Override
    public void isBlocked(String gId) {

        String blockMsg = mView.getContext().getString(R.string.group_msg_loading);
        mView.setTitle(blockMsg);
        mView.showLoading();
        Disposable disposable =  Observable.just(gId)
                .flatMap(s -> {
                    Observable<Boolean> observable;
                    try {
                        EMGroupManager emGroupManager = EMClient.getInstance().groupManager();
                        EMGroup emGroup = emGroupManager.getGroupFromServer(gId);
                        observable =  Observable.just(emGroup.isMsgBlocked());
                    } catch (Exception e) {
                        e.printStackTrace();
                        observable =  Observable.just(false);
                    }
                    return observable;
                })
                .compose(RxSchedulers.io_main())
                .subscribe(aBoolean -> {
                    // The loading indicator shown above is hidden here, and setBlocked receives
                    // false both for an unblocked group and for a failed fetch.
                    mView.hindeLoading();
                    LogUtil.i(TAG , aBoolean + "\t");
                    mView.setBlocked(aBoolean);
                });

        mDisposable.add(disposable);
    }
}
