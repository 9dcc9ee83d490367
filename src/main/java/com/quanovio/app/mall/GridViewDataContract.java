/*
 * Pairs a product-list screen with its presenter. The presenter loads either the first page or the
 * next one, and the view receives either the whole list or an error signal.
 */
package com.quanovio.app.mall;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

public class GridViewDataContract {
    public interface View extends BaseActivityView<Presenter> {
        void showData(List<ProductEntity> goodsList);

        void showError();
    }

    public interface Presenter extends BasePresenter {
        void loadProducts();

        void loadMoreProducts();
    }
}
