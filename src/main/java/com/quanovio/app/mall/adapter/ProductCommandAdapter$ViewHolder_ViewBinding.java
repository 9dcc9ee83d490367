/*
 * Binds the review row views of ProductCommandAdapter.ViewHolder by id and clears them again. The
 * constructor looks up each view in source with ButterKnife's findRequiredViewAsType, which throws
 * when a view is missing or has another type. The quoted field name is used in that error message.
 * unbind nulls the same fields, so the holder no longer refers to the row's views.
 */
package com.quanovio.app.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;

public class ProductCommandAdapter$ViewHolder_ViewBinding<T extends ProductCommandAdapter.ViewHolder>
        implements Unbinder
{
    protected T target;

    @UiThread
    public ProductCommandAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;
        target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
        target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
        target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
        target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds target already null and throws, rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.stars1 = null;
        target.commandUsername = null;
        target.commandContent = null;
        target.commandImgs = null;
        this.target = null;
    }
}
