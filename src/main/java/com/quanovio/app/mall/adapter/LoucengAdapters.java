/*
 * Lays out products from a ProductEntity list as grid cells whose image is a square sized to about
 * half the screen width. bindData swaps in the list. getView inflates a cell layout once and keeps
 * its ViewHolder in the view's tag for reuse.
 */
package com.quanovio.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

public class LoucengAdapters extends BaseAdapter {
    private Context context;
    private Intent intent;
    /**
     * Starts empty so getCount returns 0 until bindData is called; passing null to bindData would
     * make getCount throw.
     */
    private List<ProductEntity> list = new ArrayList<>();
    public LoucengAdapters(Context context){
        this.context = context;
    }
    public void bindData(List<ProductEntity> list){
        // Stores the caller's list itself and does not notify observers; MallFragmentAdapter binds
        // before attaching the adapter, so no refresh is needed there.
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_louceng_list, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }
        final ProductEntity mEntity = list.get(position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // huaxian gets the strike-through flag once, when the holder is built, and keeps it
            // across reuse.
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException.
            WindowManager wm = ((Activity)context).getWindowManager();
            // The cell side is (screen width minus 5dp) / 2, used for both width and height. A
            // 1080px screen where 5dp is 15px gives 1065 / 2 = 532px squares, and CENTER_CROP
            // fills each square.
            int width = wm.getDefaultDisplay().getWidth() - AllUtils.dip2px(context, 5);
            width = width / 2 ;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);
        }
    }

}
