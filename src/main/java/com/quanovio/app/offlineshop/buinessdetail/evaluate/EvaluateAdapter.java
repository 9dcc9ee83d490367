/*
 * Renders each evaluation as a list row showing the reviewer's avatar, name, time, star rating and
 * text, an optional shop reply, and a grid of attached pictures. Inflated rows are reused through
 * a ViewHolder kept in the view tag. Tapping a picture records the screen position and size of
 * each cell in that row's grid. It then opens the Photo activity with the image URLs, the tapped
 * index and those bounds. The adapter reads the list supplied by bind directly on each getView
 * call.
 */
package com.quanovio.app.offlineshop.buinessdetail.evaluate;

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
    private Context mActivity;
    private List<EvaluationBean> mData = new ArrayList<>();
    private List<LocationBean> locationlist = new ArrayList<>();

    public EvaluateAdapter(Context mActivity) {
        this.mActivity = mActivity;
        // The ArrayList from the field initializer is replaced by an immutable empty list, so
        // getCount returns 0 until bind is called.
        mData = Collections.emptyList();
    }


    /**
     * Keeps the caller's list reference, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public void bind(List<EvaluationBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        EvaluationBean mEntity;
        int position;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs once per inflated row, and recycled rows keep whatever this sets.
            stars1.noOnclick(true);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row builds a ViewHolder. A recycled row gets its holder back from
        // the tag, so every field below must be set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_evaluate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EvaluationBean mEntity = mData.get(position);
        holder.mEntity = mEntity;

        holder.stars1.setStarMark(mData.get(position).getFw_lev());

        GlideUtil.showImg(mActivity, "http://images.example/" + mEntity.getLogo(), holder.userLogo);
        holder.commandTime.setText(mData.get(position).getW_time());
        String nickname=mData.get(position).getNickname();
        // The reply block is shown only for a non-null, non-empty reply. Otherwise it is hidden,
        // which also clears a reply left visible by a recycled row.
        if (mEntity.getReply() != null && mEntity.getReply().length() > 0) {
            holder.businessRespodRel.setVisibility(View.VISIBLE);
            SpannableString spanText = new SpannableString("\t\t\t商家回应:" + mEntity.getReply());
            // Three tabs, the four-character label and its colon make exactly eight characters, so
            // the span over 0 to 8 colours only the prefix. The reply text keeps the default
            // colour.
            spanText.setSpan(new ForegroundColorSpan(0xFF4C6786), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.businessRespod.setText(spanText);
        } else {
            holder.businessRespodRel.setVisibility(View.GONE);
        }
        holder.commandUsername.setText(nickname);
        holder.commandContent.setText(mData.get(position).getComments());
        // The pic field is split on commas, and any piece of five characters or fewer is dropped.
        // An empty field splits into one empty string and gives no images. "x/1.jpg,abc" gives one
        // URL, for x/1.jpg.
        String[] pics = mData.get(position).getPic().split(",");
        List<String> imglist = new ArrayList<>();
        if (pics.length > 0) {
            for (int i = 0; i < pics.length; i++) {
                if (pics[i].length() > 5) {
                    imglist.add("http://images.example/" + pics[i]);
                }
            }
        }
        // A new grid adapter and click listener are made on each bind so they carry this row's
        // image list, not the list from the view's previous position.
        holder.commandImgs.setAdapter(new EvaluateImgAdapter(mActivity, imglist));

        holder.commandImgs.setOnItemClickListener(new imgonclick(holder.commandImgs, imglist));
        return convertView;
    }

    private class imgonclick implements AdapterView.OnItemClickListener {

        private List<String> imgs;
        private NoScrollGridView gridviewimg;

        private imgonclick(NoScrollGridView gridview, List<String> imgs) {
            this.gridviewimg = gridview;
            this.imgs = imgs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // locationlist belongs to the adapter and is cleared on each tap. It is then refilled
            // with one entry per image, taken from the grid child at the same index.
            locationlist.clear();
            int a = imgs.size();
            for (int i = 0; i < a; i++) {
                LocationBean item = new LocationBean();
                int[] location = new int[2];
                View v = gridviewimg.getChildAt(i);
                v.getLocationOnScreen(location);// 这个是获取该图片在整个屏幕的X,Y坐标值
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(v.getWidth());
                item.setHeight(v.getHeight());
                locationlist.add(item);
            }

            Intent intent = new Intent(mActivity, Photo.class);
            // The cast holds because imgs is the ArrayList built in getView.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);

        }
    }


    /**
     * Treats s as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric string makes the Long constructor throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
