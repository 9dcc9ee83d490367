/*
 * Presenter for the general settings page: its constructor links itself to the view through
 * setPresenter and fetches the ImDataRepository singleton, while subscribe and unsubscribe do
 * nothing.
 */
package com.quanovio.app.im.ui.fragment.setting.item.common;

import com.quanovio.app.im.model.ImDataRepository;

/**
 * 描述：普通设置的P
 */
public class ImSettingCommonPresenter implements ImSettingCommonContract.Presenter {

    private ImSettingCommonContract.View mView; //View
    private ImDataRepository mImDataRepository; //数据仓库


    public ImSettingCommonPresenter(ImSettingCommonContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
