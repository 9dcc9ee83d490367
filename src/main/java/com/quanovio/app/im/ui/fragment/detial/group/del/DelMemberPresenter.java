/*
 * Loads and deletes group members for the delete-members view. Both requests go through the shared
 * repository with an observer that is added to a composite, so unsubscribe can dispose of them.
 * Loaded members are copied into the list the view handed in, which the view also displays, and
 * the view is then told to refresh. A completed delete calls success, which tells the view to
 * finish.
 */
package com.quanovio.app.im.ui.fragment.detial.group.del;

import android.util.Log;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 删除群成员P层实现对象
 *
 */

public class DelMemberPresenter implements DelMemberContract.Presenter {

    private static final String TAG = "DelMemberPresenter";
    /** V层的实例 **/
    private DelMemberContract.View mView;
    /** model实例 **/
    private ImDataRepository mRepository;
    /** 订阅集合 **/
    private CompositeDisposable mDisposable;
    /** 群成员集合 **/
    private List<GroupMember> mGroupMembers;

    /**
     * Registering with the view here is how the view gets its presenter, so creating the presenter
     * is all the view has to do.
     */
    public DelMemberPresenter(DelMemberContract.View view, List<GroupMember> friendsList){
        this.mView = view;
        // 绑定P
        this.mView.setPresenter(this);
        this.mGroupMembers = friendsList;
        // model层实例
        this.mRepository = ImDataRepository.getInstance();
        // 订阅集合初始化
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes of pending observers, so their results do not reach the view that is
        // set to null next.
        mDisposable.clear();
        this.mView = null;
    }

    @Override
    public void getAllMember(String groupId) {
        DisposableObserver<List<GroupMember>> observer = new NextSubscriber<List<GroupMember>>() {
            @Override
            public void dealData(List<GroupMember> friendsList) {
                // 将获取到的数据添加说集合中
                DelMemberPresenter.this.mGroupMembers.clear();
                // The list was cleared and is refilled in place rather than replaced, because the
                // view's adapter holds this same list object.
                DelMemberPresenter.this.mGroupMembers.addAll(friendsList);
                // 显示
                DelMemberPresenter.this.mView.showMembers();
            }
        };
        // 获取所有的群成员
        mRepository.getAllGroupMembers(groupId,observer);
        // 添加订阅
        mDisposable.add(observer);
    }

    @Override
    public void deleteMembers(String groupId, List<GroupMember> deleteMember) {
        // A null or empty selection sends no request.
        if(deleteMember != null && deleteMember.size() != 0){
            StringBuilder sb = new StringBuilder();
            for(int i = 0;i < deleteMember.size(); i++){
                sb.append(deleteMember.get(i).account).append(",");
            }
            // Dropping the last character removes the trailing comma, so accounts a and b give
            // "a,b".
            String memberIds = sb.substring(0,sb.length()-1);
            final String str = mView.getContext().getString(R.string.del_loading_tips);
            LogUtil.i("Packet","delGroupMembers 正在删除");
            DisposableObserver<ImGroup> observer = new NextSubscriber<ImGroup>(mView,str) {
                @Override
                public void dealData(ImGroup imGroup) {
                    // The returned group is not read; any delivered result counts as success.
                    DelMemberPresenter.this.success(true);
                }
            };
            // 删除群成员
            mRepository.delGroupMembers(groupId,memberIds,observer);
            // 添加订阅
            mDisposable.add(observer);
        }
    }

    /**
     * 群成员删除结果
     *
     * @param sm 是否删除成功
     */
    public void success(boolean sm) {
        // This class calls it only with true; false would show the delete error message instead.
        if(sm){
            mView.deleteSuccess();
        }else{
            mView.showMsg(R.string.del_err);
        }
    }

    /**
     * 请求失败
     *
     * @param e 失败时的异常
     */
    public void failure(Throwable e) {

        // Only logs the stack trace; the view is not told.
        LogUtil.i(TAG,Log.getStackTraceString(e));
    }
}
