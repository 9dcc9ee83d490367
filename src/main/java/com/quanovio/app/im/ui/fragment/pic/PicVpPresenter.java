/*
 * Fetches a chat's pictures from the shared repository and copies them into the list it shares
 * with the view, then tells the view to show them. Each request's observer is kept in a
 * CompositeDisposable, so unsubscribe cancels pending requests and drops the view.
 */
package com.quanovio.app.im.ui.fragment.pic;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class PicVpPresenter implements PicVpContract.Presenter {
    private static final String TAG = "PicVpPresenter";
    private PicVpContract.View mView;
    private List<ImPic> mImPics;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public PicVpPresenter(List<ImPic> pics, PicVpContract.View view) {
        mImPics = pics;
        mView = view;
        // Registers with the view inside the constructor, so creating the presenter is enough to
        // wire it up.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        // After this, a result that still arrived would hit a null mView.
        mView = null;
    }

    @Override
    public void getPic(String chatId) {
        DisposableObserver<List<ImPic>> observer = new NextSubscriber<List<ImPic>>() {
            @Override
            public void dealData(List<ImPic> value) {
                LogUtil.i(TAG,value.size()+"");
                // Replaces the contents in place instead of assigning a new list, because the
                // fragment and its adapter hold this same list object.
                mImPics.clear();
                mImPics.addAll(value);
                mView.showData();
            }
        };
        mImDataRepository.getPics(chatId, observer);
        // Added after the request starts, so clear() in unsubscribe can cancel it.
        mDisposable.add(observer);
    }
}
