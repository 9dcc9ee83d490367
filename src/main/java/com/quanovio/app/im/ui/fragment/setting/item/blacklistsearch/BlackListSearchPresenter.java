/*
 * Connects the search view to ImDataRepository. searchBlackList passes the query to the
 * repository's searchBlackUser, and the resulting user list goes unchanged to the view's
 * showBlackList. The constructor wires the presenter into the view through setPresenter.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.BlackUser;

import java.util.List;

public class BlackListSearchPresenter implements BlackListSearchContract.Presenter{
    private BlackListSearchContract.View mView;
    private ImDataRepository mImDataRepository;

    public BlackListSearchPresenter(BlackListSearchContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    /**
     * Drops the view reference so the presenter no longer holds the fragment.
     */
    @Override
    public void unsubscribe() {
        mView = null;
    }


    @Override
    public void searchBlackList(String text) {
        mImDataRepository.searchBlackUser(text, new NextSubscriber<List<BlackUser>>() {
            @Override
            public void dealData(List<BlackUser> value) {
                mView.showBlackList(value);
            }
        });
    }
}
