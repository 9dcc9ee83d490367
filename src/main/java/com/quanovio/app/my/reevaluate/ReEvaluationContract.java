/*
 * Defines the contract between the follow-up review screen and its presenter: the presenter
 * uploads images and submits one or many items, and the view reports success.
 */
package com.quanovio.app.my.reevaluate;

import com.quanovio.app.base.base.mvp.BaseMvpPresenter;
import com.quanovio.app.base.base.mvp.BaseMvpView;
import com.quanovio.app.pojo.ReEvaluationData;

import java.util.List;

public interface ReEvaluationContract {

    interface View extends BaseMvpView<Presenter> {

        void showReEvluateProducts();

        void submitSuccess();
    }

    interface Presenter extends BaseMvpPresenter {

        void getEvluateProducts();

        void doSubmitOneEvluate(ReEvaluationData.ReEvluateItem outData);

        void doSubmitAllEvluates(List<ReEvaluationData.ReEvluateItem> outDatas);

        void uploadImgs(List<String> imgs, UploadImgsCallBack callBack);

    }

    /**
     * Gets the upload results, which the activity joins with commas into zhui_img.
     */
    interface UploadImgsCallBack {
        void onGetImgs(List<String> imgs);
    }
}
