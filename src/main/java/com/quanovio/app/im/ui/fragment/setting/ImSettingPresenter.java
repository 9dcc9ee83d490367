/*
 * Presenter for the settings screen; subscribe and unsubscribe do nothing.
 */
package com.quanovio.app.im.ui.fragment.setting;

public class ImSettingPresenter implements ImSettingContract.Presenter {

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {

  }
}
