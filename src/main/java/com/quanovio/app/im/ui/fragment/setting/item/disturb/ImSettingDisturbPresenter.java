/*
 * Presenter for the do-not-disturb screen. On construction it registers itself with its view,
 * takes the shared repository and opens a disposable container. setDisturb hands the given setting
 * to the repository with an observer that is kept in that container. unsubscribe() disposes the
 * pending observers and drops the view.
 */
package com.quanovio.app.im.ui.fragment.setting.item.disturb;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImSetting;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class ImSettingDisturbPresenter implements ImSettingDisturbContract.Presenter {

  private ImSettingDisturbContract.View mView;
  private CompositeDisposable mDisposable;

  private ImDataRepository mImDataRepository;

  public ImSettingDisturbPresenter(ImSettingDisturbContract.View view) {
    mView = view;
    mView.setPresenter(this);
    mImDataRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override public void subscribe() {

  }

  @Override public void unsubscribe() {
    // clear() disposes the held observers but leaves the container usable, so a later setDisturb
    // can still add to it.
    mDisposable.clear();
    mView = null;
  }

  @Override public void setDisturb(ImSetting imSetting) {
    DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>() {

      @Override public void dealData(Boolean aBoolean) {

      }
    };
    mImDataRepository.setDisturbPattern(imSetting, disposableObserver);
    mDisposable.add(disposableObserver);
  }
}
