/*
 * Declares the two sides of the evaluation screen's MVP pair. The view receives loading, list and
 * error callbacks, and the presenter offers a restart by type plus a next-page load.
 */
package com.quanovio.app.offlineshop.buinessdetail.evaluate;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;

import java.util.List;

public class EvaluateContract {
    public interface View extends BaseActivityView<Presenter> {
        //        显示评论数据
        void showCommandList(List<EvaluationBean> list);

        // 加载等待提示
        void showLoading();

        // 隐藏加载等待提示
        void hideLoading();

        void showError();
    }

    public interface Presenter extends BasePresenter {
//        按类型获取评论
        public void getEvaluationByType(String type);
//        加载更多评论
        public void getMoreEvaluationByType();
    }
}
