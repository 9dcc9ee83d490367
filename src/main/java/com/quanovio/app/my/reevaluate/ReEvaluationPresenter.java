/*
 * Drives the re-evaluation screen by turning view requests into repository calls and reporting the
 * outcome back through the contract view. Each network action shows loading first and hides it
 * inside the callback. It then either signals success or passes the result, with a fixed fallback
 * message, to showErrorResult. The presenter keeps no state besides the view and the shared
 * repository instance, and subscribe/unsubscribe do nothing.
 */
package com.quanovio.app.my.reevaluate;

import android.text.TextUtils;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.ReEvaluationData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationPresenter implements ReEvaluationContract.Presenter {
    private ReEvaluationContract.View mView;

    DataRepository mRepository = DataRepository.getInstance();

    public ReEvaluationPresenter(ReEvaluationContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getEvluateProducts() {
        // Fetches nothing itself; the view displays the products it already holds.
        mView.showReEvluateProducts();
    }

    @Override
    public void doSubmitOneEvluate(ReEvaluationData.ReEvluateItem item) {
        // Every key is always present in the form map, so a missing image goes up as an empty
        // string rather than being left out.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("eval_id", item.eval_id);
        parmas.put("zhui_content", item.zhui_content);
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(item.zhui_img)) {
            parmas.put("zhui_img", "");
        } else {
            parmas.put("zhui_img", item.zhui_img);
        }

        mView.showLoading(null);
        mRepository.submitOneReEvaluation(parmas, result -> {
            mView.hideLoading();
            // A null result is treated the same as a failed one.
            if (result != null && result.isSuccess()) {
                mView.submitSuccess();
            } else {
                mView.showErrorResult(result, "提交失败");
            }
        });
    }

    @Override
    public void doSubmitAllEvluates(List<ReEvaluationData.ReEvluateItem> items) {
        // The whole list is wrapped in one payload, so all items go in a single request instead of
        // one call per item.
        ReEvaluationData data = new ReEvaluationData();
        data.eva_exts = items;
        mView.showLoading(null);
        mRepository.submitAllReEvaluations(data, result -> {
            mView.hideLoading();
            if (result != null && result.isSuccess()) {
                mView.submitSuccess();
            } else {
                mView.showErrorResult(result, "提交失败");
            }
        });
    }

    @Override
    public void uploadImgs(List<String> imgs, ReEvaluationContract.UploadImgsCallBack callBack) {
        mView.showLoading(null);
        // Loading stays visible until the upload callback runs. On success, callBack gets the result
        // data.
        DataRepository.getInstance().uploadFiles("reEvaluate", imgs, result -> {
            mView.hideLoading();
            if (result != null && result.isSuccess()) {
                callBack.onGetImgs(result.getData());
            } else {
                mView.showErrorResult(result, "上传失败");
            }
        });
    }
}
