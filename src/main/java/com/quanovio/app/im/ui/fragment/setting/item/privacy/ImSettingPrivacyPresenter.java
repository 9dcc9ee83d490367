/*
 * Registers itself with the privacy view and fetches the repository singleton. subscribe and
 * unsubscribe do nothing, so no subscriptions are held that would need releasing.
 */
package com.quanovio.app.im.ui.fragment.setting.item.privacy;

import com.quanovio.app.im.model.ImDataRepository;

public class ImSettingPrivacyPresenter implements ImSettingPrivacyContract.Presenter {

    private ImSettingPrivacyContract.View mView;
    private ImDataRepository mImDataRepository;

    public ImSettingPrivacyPresenter(ImSettingPrivacyContract.View view) {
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
