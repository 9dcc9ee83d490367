package com.quanovio.app.offlineshop.buinessdetail.evaluate;

import android.content.Context;

import com.quanovio.app.mall.adapter.ProductCommandImgAdapter;

import java.util.List;

/**
 * The pictures of one review of an offline shop: the cells of ProductCommandImgAdapter.
 */
public class EvaluateImgAdapter extends ProductCommandImgAdapter {

    public EvaluateImgAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
