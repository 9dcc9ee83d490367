/*
 * Shows review pictures in a grid, one ImageView per URL. getView reuses recycled cells through a
 * tag holder and loads the URL at the position through GlideUtil. setImg is a separate Glide
 * bitmap path that scales a loaded image down before showing it: it caps the height first and
 * otherwise the width.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quanovio.app.R;
import com.quanovio.app.mall.util.ImageUtil;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductCommandImgAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private Context context;
    private List<LocationBean> locationlist=new ArrayList<LocationBean>();

    public ProductCommandImgAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_commandimg_item, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is reloaded on each bind, so a recycled cell shows the URL for its new
        // position.
        GlideUtil.showImgZjh(context,list.get(position),holder.img);
        return convertView;
    }



    /**
     * When px2dip of the height exceeds 250, the bitmap is scaled to a height of dip2px(250) and
     * the width by the same factor. For example, if dip2px(250) returns 500, a 400x1000 bitmap
     * becomes 200x500.
     */
    private void setImg(final int position, final ViewHolder holder) {
        Glide.with(context).load(list.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int w = resource.getWidth();
                int h = resource.getHeight();
                Bitmap mbitmap = null;

                if (AllUtils.px2dip(context, h) > 250) {
                    float newWidth  = (float)w*((float)AllUtils.dip2px(context,250)/h);
                    int newHeight = AllUtils.dip2px(context,250);
                    mbitmap = ImageUtil.zoomBitmap(resource, (int) newWidth, newHeight);
                } else if (w > AllUtils.getDisplayMetricsWidth((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) - AllUtils.dip2px(context, 80)) {
                    float newWidth = AllUtils.getDisplayMetricsWidth((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) - AllUtils.dip2px(context, 80);
                    float newHeight = (float) h * (newWidth / (float) w);
                    mbitmap = ImageUtil.zoomBitmap(resource, (int) newWidth, (int) newHeight);
                } else {
                    mbitmap = resource;
                }
                holder.img.setImageBitmap(mbitmap);
            }
        });
    }

    private class ViewHolder {
        private TextView username;
        private ImageView img;
    }
}
