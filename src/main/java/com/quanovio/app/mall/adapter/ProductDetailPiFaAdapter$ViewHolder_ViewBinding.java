/*
 * Binds the quantity range and price TextViews of ProductDetailPiFaAdapter.ViewHolder by id
 * through ButterKnife. Binding throws when a view is missing or has another type, and unbind
 * clears the fields.
 */
package com.quanovio.app.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class ProductDetailPiFaAdapter$ViewHolder_ViewBinding<T extends ProductDetailPiFaAdapter.ViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public ProductDetailPiFaAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;
        target.productClassNum = Utils.findRequiredViewAsType(source, R.id.product_class_num, "field 'productClassNum'", TextView.class);
        target.productClassPrice = Utils.findRequiredViewAsType(source, R.id.product_class_price, "field 'productClassPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.productClassNum = null;
        target.productClassPrice = null;
        this.target = null;
    }
}
