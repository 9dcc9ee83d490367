package com.quanovio.app.im.ui.fragment.contact.item.group;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.Share2Con;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class GroupPresenter implements GroupContract.Presenter {
    private static final String TAG = "GroupPresenter";
    private GroupContract.View mView;
    private CompositeDisposable mDisposable;
    private ImDataRepository mRepository;
    private List<ImGroup> mData;

    /**
     * The Handler binds to the looper of the thread that builds the presenter, so callbacks run
     * there; only the Uri form of onChange reloads.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
       @Override
       public void onChange(boolean selfChange) {
       }

       @Override
       public void onChange(boolean selfChange, Uri uri) {
           getData();
       }

       @Override
       public boolean deliverSelfNotifications() {
           return super.deliverSelfNotifications();
       }

   };

    public GroupPresenter(GroupContract.View view, List<ImGroup> data) {
        this.mData = data;
        this.mView = view;
        // Empties the caller's list so that no rows show until the first load arrives.
        mData.clear();
        mDisposable = new CompositeDisposable();
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
        registerContentObserver();
        getData();
    }

    @Override
    public void unsubscribe() {
        // Must run before mView is nulled, since it reaches the resolver through the view's
        // context; clearing the disposables stops a late result from calling showData on a null
        // view.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        Uri mImGroupObserverUri = Uri.parse("content://imgroup");
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(mImGroupObserverUri, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    @Override
    public void getData() {

        DisposableObserver<List<ImGroup>> disposableObserver = new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> imGroups) {
                // Replaces the list contents rather than appending, so repeated loads never
                // duplicate rows.
                mData.clear();
                mData.addAll(imGroups);
                mView.showData();
            }
        };
        mRepository.getJionedGroup(disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void sendText(String sessionId, String text) {
        mRepository.sendText(1,sessionId,text);
    }

    @Override
    public void sendImage(String sessionID, String path) {
        mRepository.sendImage(1,sessionID,path,false);
    }

    @Override
    public void sendShare(String sessionId,Share2Con share2Con) {
        mRepository.sendShare(1,sessionId,share2Con);
    }

}
