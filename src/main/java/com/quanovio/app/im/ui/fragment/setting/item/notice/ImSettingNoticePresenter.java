/*
 * Sends the notice-setting toggles to the shared ImDataRepository. Each of the four toggle methods
 * follows the same pattern. It builds a NextSubscriber, passes the ImSetting and that observer to
 * the matching repository setter, and keeps the observer in mDisposable. A successful result is
 * ignored. A failure calls the view's matching setter. The constructor registers this presenter
 * with the view, and unsubscribe disposes the pending observers before dropping the view.
 */
package com.quanovio.app.im.ui.fragment.setting.item.notice;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImSetting;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class ImSettingNoticePresenter implements ImSettingNoticeContract.Presenter {

    /**
     * Set to null by unsubscribe, so the view may only be used while the presenter is subscribed.
     */
    private ImSettingNoticeContract.View mView;
    private ImDataRepository mImDataRepository;
    /**
     * Collects one observer per toggle call so that unsubscribe can dispose all requests that are
     * still pending.
     */
    private CompositeDisposable mDisposable;

    public ImSettingNoticePresenter(ImSettingNoticeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes the observers but leaves the container usable, so toggles made after a
        // later subscribe can still be tracked.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void rNotice(ImSetting imSetting) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean result) {

            }

            @Override
            protected void dealError(Throwable e) {
                // Only the error path reaches back to the view, and setrNotice takes no argument,
                // so the view works from its own state.
                mView.setrNotice();
            }
        };
        mImDataRepository.setRNotice(imSetting, observer);
        // Registering the observer here lets unsubscribe cancel this request if the screen goes
        // away first.
        mDisposable.add(observer);
    }

    @Override
    public void sNotice(ImSetting imSetting) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean result) {

            }

            @Override
            protected void dealError(Throwable e) {
                mView.setsNotice();
            }
        };
        mImDataRepository.setSNotice(imSetting, observer);
        mDisposable.add(observer);
    }

    @Override
    public void voiceAvailable(ImSetting imSetting) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean result) {

            }

            @Override
            protected void dealError(Throwable e) {
                mView.setvoiceAvailable();
            }
        };
        mImDataRepository.setVoiceAvailable(imSetting, observer);
        mDisposable.add(observer);
    }

    @Override
    public void vibrateAvailable(ImSetting imSetting) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean result) {

            }

            @Override
            protected void dealError(Throwable e) {
                mView.setvibrateAvailable();
            }
        };
        mImDataRepository.setVibrateAvailable(imSetting, observer);
        mDisposable.add(observer);
    }
}
