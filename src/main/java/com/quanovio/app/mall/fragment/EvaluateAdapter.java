/*
 * Supplies rows for a list of product evaluations, each showing an avatar, a star rating, a time,
 * the text, an optional merchant reply and a grid of pictures. Data arrives through bind, and
 * getView fills a new or recycled row through a ViewHolder kept in the row tag. Tapping a picture
 * records the screen bounds of every grid cell in the shared locationlist and opens the Photo
 * activity with the images, the tapped index and those bounds.
 */
package com.quanovio.app.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.utils.GlideUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with an empty immutable list, so getCount returns 0 until bind
     * is called.
     */
    private List<ProductCommandBean> mData = new ArrayList<>();
    private Context mActivity;
    private List<LocationBean> locationlist=new ArrayList<>();
    public EvaluateAdapter(Context activity) {
        this.mActivity = activity;
        mData = Collections.emptyList();
    }

    public void bind(List<ProductCommandBean> data) {
        this.mData = data;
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
        // A new row gets a holder built once and stored in its tag, while a recycled row reuses
        // its holder, so each field set below must be reset for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_evaluate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductCommandBean mEntity = mData.get(position);
        holder.mEntity = mEntity;
        //每个商品的评价
        holder.stars1.setStarMark(mData.get(position).getMs_lev());
        //头像资源
        GlideUtil.showImg(mActivity,mEntity.getLogo(), holder.userLogo);
        //时间
        holder.commandTime.setText(stampToDate(mData.get(position).getW_time()+"000"));
        //评价内容，是否匿名
        //是否有回复
        String nickname =  mData.get(position).getNickname();
        // A reply is shown only when it is non-null and non-empty; otherwise the reply block is
        // hidden so that a recycled row does not keep an earlier reply.
        if (mEntity.getReply()!=null&&mEntity.getReply().length()>0){
            holder.businessRespodRel.setVisibility(View.VISIBLE);
            SpannableString spanText = new SpannableString("\t\t\t商家回应:"+mEntity.getReply());
            // The range 0 to 8 covers exactly the three tabs, the four-character label and the
            // colon, so only the prefix is coloured and the reply text keeps its default colour.
            spanText.setSpan(new ForegroundColorSpan(0xff4c6786), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.businessRespod.setText(spanText);
        }else {
            holder.businessRespodRel.setVisibility(View.GONE);
        }

        if(mData.get(position).getIs_private() == 1){
            nickname = "匿名评价";
        }
        holder.commandUsername.setText(nickname);
        holder.commandContent.setText(mData.get(position).getComments());
        //图片
        String piclist[] = mData.get(position).getPic().split(",");
        if (piclist.length>0){
            List<String> imglist=new ArrayList<>();
            for (int i=0;i<piclist.length;i++){
                // Only entries longer than four characters are kept, so "a.jpg,,b.png" keeps two
                // names and an empty pic string leaves an empty image list.
                if(piclist[i].length()>4){
                    imglist.add(piclist[i]);
                }
            }
            // A fresh grid adapter and click listener are attached on every call, each holding
            // this row's filtered list, so taps open the current position's images even in a
            // recycled row.
            holder.commandImgs.setAdapter(new EvaluateImgAdapter(mActivity,imglist));

            holder.commandImgs.setOnItemClickListener(new imgonclick(holder.commandImgs,imglist));
        }
        return convertView;
    }

    /**
     * Parses s as milliseconds and formats it in the default time zone; getView first appends
     * three zeros to a seconds value, so 1600000000 becomes 1600000000000. A non-numeric s throws
     * NumberFormatException.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    class ViewHolder {
        @BindView(R.id.user_logo)
        CircularImage userLogo;
        @BindView(R.id.command_username)
        TextView commandUsername;
        @BindView(R.id.command_time)
        TextView commandTime;
        @BindView(R.id.stars1)
        Stars stars1;
        @BindView(R.id.command_content)
        TextView commandContent;
        @BindView(R.id.business_respond)
        TextView businessRespod;
        @BindView(R.id.business_respond_rel)
        RelativeLayout businessRespodRel;
        @BindView(R.id.command_imgs)
        NoScrollGridView commandImgs;

        ProductCommandBean mEntity;
        int position;

        /**
         * ButterKnife.bind fills the annotated fields, so stars1 is non-null only after this call,
         * and noOnclick is then applied once per holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            stars1.noOnclick(true);
        }
    }

    private class imgonclick implements AdapterView.OnItemClickListener {
        private NoScrollGridView gridviewimg;
        private List<String> imgs;

        private imgonclick(NoScrollGridView gridviewimg, List<String> imgs){
            this.gridviewimg=gridviewimg;
            this.imgs=imgs;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // locationlist belongs to the adapter and is cleared on each tap, so it holds only the
            // bounds of the grid that was just tapped.
            locationlist.clear();
            int count=imgs.size();
            for (int i = 0; i < count; i++) {
                LocationBean item=new LocationBean();
                int[] location = new int[2];
                // Child i of the grid is paired with image i, and its screen coordinates and size
                // are stored in the same order.
                View gridchild = gridviewimg.getChildAt(i);
                gridchild.getLocationOnScreen(location);
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(gridchild.getWidth());
                item.setHeight(gridchild.getHeight());
                locationlist.add(item);
            }
            Intent intent=new Intent(mActivity,Photo.class);
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position",position);
            Bundle bundle=new Bundle();
            bundle.putSerializable("locationlist",(Serializable)locationlist);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }
}
