/*
 * Declares the two sides of the category screen. The presenter loads the left category list and,
 * per category id, the right product and sub-category lists. The view receives them along with
 * loading and error signals.
 */
package com.quanovio.app.mall;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.bean.CategoryBean;

import java.util.List;

public class CategoryContract {

    public interface View extends BaseActivityView<Presenter> {
        void showLeftCategoryList(List<CategoryBean> mData);

        /**
         * uid is the category id the lists belong to; mList holds its products and
         * mCategoryBeanList its sub-categories.
         */
        void showData(String uid, List<ProductEntity> mList, List<CategoryBean> mCategoryBeanList);

        void showError();

        void showLoading();

        void hideLoading();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 按分类加载右侧数据
         * @param cid 分类id
         */
        void loadData(String cid);
        /**
         * 加载更多商品
         * 右侧列表
         */
        public void loadMoreProductByCid();
        void getright(String uid);
    }
}
