/*
 * Fills a ListView with product reviews. Each row shows a star rating, the reviewer's name (or a
 * fixed anonymous label) followed by the review time, the review text, and a grid of the review's
 * pictures. bind swaps in the review list without redrawing, so the caller must call
 * notifyDataSetChanged afterwards. Tapping a picture records the on-screen position and size of
 * each grid cell, then opens the Photo activity with the image URLs, the tapped index and those
 * positions.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProductCommandAdapter extends BaseAdapter {
    /**
     * Shared by all picture clicks. Each click clears and refills it before it is sent.
     */
    private List<LocationBean> locationlist=new ArrayList<LocationBean>();
    private List<ProductCommandBean> mData;
    private Context mActivity;

    public ProductCommandAdapter(Context context) {
        mActivity = context;
        // Starts empty, so getCount returns 0 before bind is called.
        mData = Collections.emptyList();
    }

    public void bind(List<ProductCommandBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.commoditydetails_three__item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mEntity=mData.get(position);
        holder.stars1.setStarMark(mData.get(position).getMs_lev());
        String nickname=mData.get(position).getNickname();
        if(mData.get(position).getIs_private()==1){
            nickname="匿名评价";
        }
        // getW_time is treated as seconds: appending "000" turns it into a millisecond string, so
        // for example 5 becomes "5000".
        holder.commandUsername.setText(nickname+"  "+stampToDate(mData.get(position).getW_time()+"000"));
        holder.commandContent.setText(mData.get(position).getComments());

        //展示图片
        String [] img = mData.get(position).getPic().split(",");
        if(img.length>0){
            List<String> list = new ArrayList<>();
            // Empty pieces from consecutive commas are dropped, so "a,,b" yields the list [a, b].
            for (int i = 0; i < img.length; i++) {
                if (!img[i].isEmpty()) {
                    list.add(img[i]);
                }
            }
            // A new image adapter and click listener are set on every bind, so a recycled row
            // shows this review's pictures.
            holder.commandImgs.setAdapter(new ProductCommandImgAdapter(mActivity,list));
            holder.commandImgs.setOnItemClickListener(new imgonclick(holder.commandImgs,list));
        }
        return convertView;
    }

    /**
     * Parses s as a millisecond count with new Long, so a non-numeric string throws
     * NumberFormatException. Formats the result as yyyy-MM-dd HH:mm:ss in the device's default
     * time zone.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }



    /**
     * Extends RecyclerView.ViewHolder only to serve as a holder for the row's views.
     * ButterKnife.bind fills the annotated fields from the inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stars1)
        Stars stars1;
        @BindView(R.id.command_username)
        TextView commandUsername;
        @BindView(R.id.command_content)
        TextView commandContent;
        @BindView(R.id.command_imgs)
        NoScrollGridView commandImgs;


        ProductCommandBean mEntity;
        int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            stars1.noOnclick(false);
        }
    }

    /**
     * Carries the grid and its URL list so the click can measure that grid's cells.
     */
    private class imgonclick implements AdapterView.OnItemClickListener{
        private NoScrollGridView gridviewimg;
        private List<String> imgs;
        private imgonclick(NoScrollGridView gridviewimg,List<String> imgs){
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            locationlist.clear();
            // 放大图片
            final int a = imgs.size();
            // Builds one LocationBean per image from the grid child at the same index, in screen
            // coordinates.
            for (int i = 0; i < a; i++) {
                LocationBean item=new LocationBean();
                int[] location = new int[2];
                View v = gridviewimg.getChildAt(i);
                v.getLocationOnScreen(location);
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(v.getWidth());
                item.setHeight(v.getHeight());
                locationlist.add(item);
            }
            Intent intent=new Intent(mActivity, Photo.class);
            // The cast holds because getView always builds imgs as an ArrayList.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }


}
