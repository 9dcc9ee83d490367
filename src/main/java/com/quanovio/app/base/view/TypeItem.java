/*
 * Compound view that inflates an image-and-text layout into itself and lets callers fill both
 * parts from resource ids. Each constructor ends in initView, so the child views exist however the
 * item is created.
 */
package com.quanovio.app.base.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;

public class TypeItem extends LinearLayout {

    private ImageView mImg;
    private TextView mDescribe;

    public TypeItem(Context context) {
        super(context);
        initView(context);
    }

    public TypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TypeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as root attaches the inflated children under this LinearLayout and returns
        // this same view, so the lookups below search those children.
        View view = View.inflate(context, R.layout.common_type_item,this);
        mImg = view.findViewById(R.id.common_type_item_iv);
        mDescribe = view.findViewById(R.id.common_type_item_tv);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public TypeItem setTypeItem(@DrawableRes int imgId, @StringRes int strId){
        mImg.setImageResource(imgId);
        mDescribe.setText(strId);
        return this;
    }
}
