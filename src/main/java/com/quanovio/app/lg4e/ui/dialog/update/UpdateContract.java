/*
 * Declares the paired interfaces for the update dialog: a dialog view and a presenter that offers
 * getNewApp.
 */
package com.quanovio.app.lg4e.ui.dialog.update;

import com.quanovio.app.base.base.BaseDialogView;
import com.quanovio.app.base.base.BasePresenter;

/**
 * 更新
 */
public class UpdateContract {
    public interface View extends BaseDialogView<Presenter> {
    }

    public interface Presenter extends BasePresenter {
        void getNewApp();
    }
}
