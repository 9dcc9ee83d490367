/*
 * Binds a list of FriendCircleBean posts to four row layouts: plain text, images, video and shared
 * link. getItemViewType picks the layout, getView inflates or recycles it with a matching holder
 * class, and a matching setData method fills it. Each row shows the avatar, nickname, formatted
 * time, optional content and position, a delete control on the owner's own posts, the thumbs-up
 * names and a nested reply list. Pop-ups opened from a row send thumbs-up, reply and delete
 * requests through OkHttps. Their response listeners change the shared list in place and call
 * notifyDataSetChanged, so the rows redraw from the updated beans.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.ui.view.ChatSpan;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.FriendCircleBean;
import com.quanovio.app.my.beans.FriendCircleChatBean;
import com.quanovio.app.my.beans.FriendCircleVideoBean;
import com.quanovio.app.my.beans.FriendCircleZanBean;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.interfaces.Edit;
import com.quanovio.app.my.player.JCVideoPlayer;
import com.quanovio.app.my.view.EmojiTextView;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.AnimatorUtil;
import com.quanovio.app.utils.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is stored by reference, not copied, so removals and additions made by the network
 * callbacks below are seen by whoever passed it in, and outside changes show up on the next
 * redraw.
 */
public class MyDynamicAdapter extends BaseAdapter {
    private Context context;
    private List<FriendCircleBean> list;
    private LayoutInflater inflater;
    /**
     * The four type values are contiguous from 0, which ListView requires: every value returned by
     * getItemViewType must lie in the range 0 to getViewTypeCount() - 1.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4=3;
    /**
     * Holds the most recent reply pop-up built by Chat. Each Chat call replaces it, and it stays
     * null until the first call; setClearChatPop reads it.
     */
    public PopupWindow popupWindow;

    /**
     * The inflater is created once from the given context and reused for every row inflation in
     * getView.
     */
    public MyDynamicAdapter(Context context,List<FriendCircleBean> list) {
        this.list=list;
        this.context=context;
        inflater=LayoutInflater.from(context);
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
        // The id is simply the index, so after deleteCell removes a post, the ids of all later
        // rows shift by one.
        return position;
    }

    /**
     * The checks run in a fixed order: share flag first, then videos, then images, otherwise text.
     * For example, a post with is_share "1" that also has images still gets TYPE_4, and one with
     * both videos and images gets TYPE_3. getVideos and getImgs must not return null.
     */
    @Override
    public int getItemViewType(int position) {
        int p=0;
        FriendCircleBean bean=list.get(position);
        if ("1".equals(bean.getIs_share())){
            p=TYPE_4;
        }else if (bean.getVideos().size()>0){
            p = TYPE_3;
        }else if (bean.getImgs().size()>0){
            p = TYPE_2;
        }else {
            p = TYPE_1;
        }
        return p;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, because ListView
        // keeps a separate recycle pool for each type.
        return 4;
    }

    /**
     * Does nothing when Chat has never run or when its pop-up is already closed.
     */
    public void setClearChatPop(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * ListView only hands back a convertView that was built for the same view type, so the tag
     * cast in the else branch always matches the holder class that was stored for that type.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder=null;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3=null;
        int type = getItemViewType(position);
        // Fresh row: inflate the type's layout, look up each child view once, and keep the holder
        // in the view's tag so that recycled rows skip findViewById.
        if (convertView==null){
            switch (type) {
                case TYPE_1:
                    holder=new ViewHolder();
                    convertView=inflater.inflate(R.layout.friendcircle_item,parent,false);
                    holder.nickname=(TextView) convertView.findViewById(R.id.nickname);
                    holder.listview=(NoScrollListView) convertView.findViewById(R.id.listview);
                    holder.xian=convertView.findViewById(R.id.xian);
                    holder.zanall=(LinearLayout) convertView.findViewById(R.id.zanall);
                    holder.pop=(ImageView) convertView.findViewById(R.id.pop);
                    holder.xiaosanjiao=(ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    holder.zan=(TextView) convertView.findViewById(R.id.zan);
                    holder.content=(EmojiTextView) convertView.findViewById(R.id.content);
                    holder.w_time=(TextView) convertView.findViewById(R.id.w_time);
                    holder.avatar=(ImageView) convertView.findViewById(R.id.avatar);
                    holder.is_owner=(TextView) convertView.findViewById(R.id.is_owner);
                    holder.position=(TextView) convertView.findViewById(R.id.position);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    holder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.friendcircle1_item, parent, false);
                    holder1.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    holder1.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    holder1.xian = convertView.findViewById(R.id.xian);
                    holder1.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    holder1.pop = (ImageView) convertView.findViewById(R.id.pop);
                    holder1.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    holder1.zan = (TextView) convertView.findViewById(R.id.zan);
                    holder1.content = (EmojiTextView) convertView.findViewById(R.id.content);
                    holder1.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    holder1.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder1.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    holder1.position = (TextView) convertView.findViewById(R.id.position);
                    holder1.gridviewimg = (NoScrollGridView) convertView.findViewById(R.id.gridviewimg);
                    holder1.img = (ImageView) convertView.findViewById(R.id.img);
                    convertView.setTag(holder1);
                    break;
                case TYPE_3:
                    holder2 = new ViewHolder2();
                    convertView = inflater.inflate(R.layout.friendcircle2_item, parent, false);
                    holder2.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    holder2.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    holder2.xian = convertView.findViewById(R.id.xian);
                    holder2.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    holder2.pop = (ImageView) convertView.findViewById(R.id.pop);
                    holder2.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    holder2.zan = (TextView) convertView.findViewById(R.id.zan);
                    holder2.content = (EmojiTextView) convertView.findViewById(R.id.content);
                    holder2.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    holder2.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder2.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    holder2.position = (TextView) convertView.findViewById(R.id.position);
                    holder2.player = (JCVideoPlayer) convertView.findViewById(R.id.player_list_video);
                    convertView.setTag(holder2);
                    break;
                case TYPE_4:
                    holder3 = new ViewHolder3();
                    convertView = inflater.inflate(R.layout.friendcircle3_item, parent, false);
                    holder3.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    holder3.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    holder3.xian = convertView.findViewById(R.id.xian);
                    holder3.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    holder3.pop = (ImageView) convertView.findViewById(R.id.pop);
                    holder3.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    holder3.zan = (TextView) convertView.findViewById(R.id.zan);
                    holder3.content = (EmojiTextView) convertView.findViewById(R.id.content);
                    holder3.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    holder3.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder3.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    holder3.position = (TextView) convertView.findViewById(R.id.position);
                    holder3.shareimg= (ImageView) convertView.findViewById(R.id.shareimg);
                    holder3.sharetext=(TextView)convertView.findViewById(R.id.sharetext);
                    holder3.fenxiangLinearLayout=(LinearLayout)convertView.findViewById(R.id.fenxiangLinearLayout);
                    convertView.setTag(holder3);
                    break;
            }
        }else{
            switch (type) {
                case TYPE_1:
                    holder=(ViewHolder)convertView.getTag();
                    break;
                case TYPE_2:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_3:
                    holder2=(ViewHolder2)convertView.getTag();
                    break;
                case TYPE_4:
                    holder3=(ViewHolder3)convertView.getTag();
                    break;
            }
        }
        // Binding runs for both fresh and recycled rows. For that reason, each setData method sets
        // every visibility explicitly instead of relying on the layout defaults.
        switch (type) {
            case TYPE_1:
                setData(holder,position);
                break;
            case TYPE_2:
                setData1(holder1, position);
                break;
            case TYPE_3:
                setData2(holder2, position);
                break;
            case TYPE_4:
                setData3(holder3,position);
                break;
        }
        return convertView;
    }
    /**
     * Fills a text-only row. The other three setData methods repeat this sequence and add their
     * own media parts.
     */
    private void setData(ViewHolder holder, final int position) {
        final FriendCircleBean item=list.get(position);
        final String icon=item.getAvatar();
        GlideUtil.showImg(context, icon,holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        // An empty string hides the content view; any other value is shown.
        if ("".equals(item.getContent())){
            holder.content.setVisibility(View.GONE);
        }else{
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getContent());
            // The plain text is set first, then ChatSpan.checkContent rebuilds it from getText()
            // into spanned text. The callback passes the matched content to
            // QrCodeUtils.parseQrCode when the reported type is the literal "http".
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (type, content) -> {
                if ("http"==type){
                    QrCodeUtils qr=QrCodeUtils.createInstance(context);
                    qr.parseQrCode(content);
                }
            }));
        }
        // A position value of "0" hides the position label, and any other value is shown as text.
        if ("0".equals(item.getPosition())){
            holder.position.setVisibility(View.GONE);
        }else{
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        // Only posts with is_owner "1" show the delete control. Its listener holds the row index
        // and topic id from this bind, and deleteCell later removes the post at that index.
        if ("1".equals(item.getIs_owner())){
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        }else{
            holder.is_owner.setVisibility(View.GONE);
        }
        // Both lists must not be null, because their sizes decide which parts of the reply and
        // thumbs-up block are shown.
        List<FriendCircleZanBean> thumbs_up_users=item.getThumbs_up_users();
        List<FriendCircleChatBean> chats=item.getReply();
        int chatssize=chats.size();
        int zansize=thumbs_up_users.size();
        // With no replies and no thumbs-up, the whole block below the post is hidden, including
        // xiaosanjiao.
        if (chatssize<=0&&zansize<=0){
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }else{
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            // xian is visible only when both replies and thumbs-up names are present. For example,
            // 2 replies and 0 thumbs-up leave it hidden.
            if (chatssize>0&&zansize>0){
                holder.xian.setVisibility(View.VISIBLE);
            }else{
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize>0){
                holder.zanall.setVisibility(View.VISIBLE);
                // Joins the names with a trailing comma and then cuts off the last character.
                // Example: names A, B, C give "A,B,C," and then "A,B,C". zansize > 0 here, so the
                // string holds at least one comma.
                String zanstr="";
                for (int i=0;i<zansize;i++){
                    zanstr+=thumbs_up_users.get(i).getNikename()+",";
                }
                holder.zan.setText(zanstr.substring(0,zanstr.length()-1));
            }else{
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize>0){
                holder.listview.setVisibility(View.VISIBLE);
                // A new reply adapter is created on every bind, so the nested list always reflects
                // the current reply list of this bean.
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chats);
                holder.listview.setAdapter(chatadapter);
                // The Edit callback passes the reply index and a flag. When pd is true, DeleteChat
                // removes that reply from the post at this row's index. Otherwise Chat opens with
                // an empty id, which puts it in reply-to-a-reply mode using the given bean.
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions, boolean pd,FriendCircleChatBean bean) {
                        if (pd){
                            DeleteChat(position,positions,bean);
                        }else{
                            Chat(position,"",bean);
                        }
                    }
                });
            }else{
                holder.listview.setVisibility(View.GONE);
            }
        }
        // The topic id and thumbs-up flag are read now, at bind time. The label and request chosen
        // in editPop reflect the bean as it was when the row was last bound.
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v, position, item.getTopic_id(), item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Fills an image row. It uses the same header, reply and thumbs-up logic as setData, then lays
     * out either one large image or a grid.
     */
    private void setData1(ViewHolder1 holder, final int position) {
        final FriendCircleBean item=list.get(position);
        String icon=item.getAvatar();
        GlideUtil.showImg(context, icon,holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        if ("".equals(item.getContent())){
            holder.content.setVisibility(View.GONE);
        }else{
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getContent());
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (type, content) -> {
                if ("http"==type){
                    QrCodeUtils qr=QrCodeUtils.createInstance(context);
                    qr.parseQrCode(content);
                }
            }));
        }
        if ("0".equals(item.getPosition())){
            holder.position.setVisibility(View.GONE);
        }else{
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        if ("1".equals(item.getIs_owner())){
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        }else{
            holder.is_owner.setVisibility(View.GONE);
        }
        List<String> imgs=item.getImgs();
        List<FriendCircleZanBean> thumbs_up_users=item.getThumbs_up_users();
        List<FriendCircleChatBean> chats=item.getReply();
        int imgssize=imgs.size();
        int chatssize=chats.size();
        int zansize=thumbs_up_users.size();
        if (chatssize<=0&&zansize<=0){
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }else{
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize>0&&zansize>0){
                holder.xian.setVisibility(View.VISIBLE);
            }else{
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize>0){
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr="";
                for (int i=0;i<zansize;i++){
                    zanstr+=thumbs_up_users.get(i).getNikename()+",";
                }
                holder.zan.setText(zanstr.substring(0,zanstr.length()-1));
            }else{
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize>0){
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter=new FriendCircleChatAdapter(context,chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions,boolean pd,FriendCircleChatBean bean) {
                        if (pd){
                            DeleteChat(position,positions,bean);
                        }else{
                            Chat(position,"",bean);
                        }
                    }
                });
            }else{
                holder.listview.setVisibility(View.GONE);
            }
        }
        // getItemViewType gives TYPE_2 only when there is at least one image, so the else branch
        // handles two or more.
        if (imgssize==1){
            holder.img.setVisibility(View.VISIBLE);
            holder.gridviewimg.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp=holder.img.getLayoutParams();
            // Width and height arrive as strings and must parse as numbers.
            float w=Float.parseFloat(item.getWidth());
            float h=Float.parseFloat(item.getHeight());
            // A tall image is capped at 250dp high and its width is scaled to keep the aspect
            // ratio; a shorter one is drawn at its raw pixel size. Example: with w=600, h=1200 and
            // dip2px(250) returning 500, height becomes 500 and width becomes (int)(500/1200*600)
            // = 250.
            if (AllUtils.px2dip(context,h)>250){
                lp.width=(int)(AllUtils.dip2px(context, 250)/h*w);
                lp.height=AllUtils.dip2px(context,250);
            }else{
                lp.width=(int)w;
                lp.height=(int)h;
            }
            holder.img.setLayoutParams(lp);
            GlideUtil.showImg(context, imgs.get(0),holder.img);
            // Records the image's on-screen position and size as a one-element location list, then
            // opens Photo with the image list, start index 0 and that list. imgs must be an
            // ArrayList at runtime for the cast in putExtra.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<LocationBean> locationlist=new ArrayList<LocationBean>();
                    LocationBean item=new LocationBean();
                    int[] location = new int[2];
                    holder.img.getLocationOnScreen(location);
                    item.setLocationX(location[0]);
                    item.setLocationY(location[1]);
                    item.setWidth(v.getWidth());
                    item.setHeight(v.getHeight());
                    locationlist.add(item);
                    Intent intent=new Intent(context, Photo.class);
                    intent.putExtra("images",(ArrayList<String>) imgs);
                    intent.putExtra("position",0);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("locationlist",(Serializable) locationlist);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }else{
            holder.img.setVisibility(View.GONE);
            holder.gridviewimg.setVisibility(View.VISIBLE);
            // Exactly two images use a two-column grid with the adapter flag set to true. Three or
            // more use three columns with the flag set to false.
            if (imgssize==2){
                holder.gridviewimg.setNumColumns(2);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context, imgs, true));
            }else{
                holder.gridviewimg.setNumColumns(3);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context,imgs,false));
            }
            // The click handler gets the grid itself so it can measure each child cell when an
            // image is tapped.
            holder.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder.gridviewimg, imgs));
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v,position,item.getTopic_id(),item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Fills a video row. It follows the setData sequence and also sets up the player.
     */
    private void setData2(final ViewHolder2 holder, final int position) {
        final FriendCircleBean item=list.get(position);
        String icon=item.getAvatar();
        GlideUtil.showImg(context, icon,holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        if ("".equals(item.getContent())){
            holder.content.setVisibility(View.GONE);
        }else{
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getContent());
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (type, content) -> {
                if ("http"==type){
                    QrCodeUtils qr=QrCodeUtils.createInstance(context);
                    qr.parseQrCode(content);
                }
            }));
        }
        if ("0".equals(item.getPosition())){
            holder.position.setVisibility(View.GONE);
        }else{
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        List<FriendCircleVideoBean> videos=item.getVideos();
        // TYPE_3 is only chosen when getVideos() is non-empty, so index 0 exists. Only the first
        // video's URL and cover image are passed to the player.
        holder.player.setUp(videos.get(0).getVideo(), videos.get(0).getImg(), "", false);
        if ("1".equals(item.getIs_owner())){
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        }else{
            holder.is_owner.setVisibility(View.GONE);
        }
        List<FriendCircleZanBean> thumbs_up_users=item.getThumbs_up_users();
        List<FriendCircleChatBean> chats=item.getReply();
        int chatssize=chats.size();
        int zansize=thumbs_up_users.size();
        if (chatssize<=0&&zansize<=0){
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }else{
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize>0&&zansize>0){
                holder.xian.setVisibility(View.VISIBLE);
            }else{
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize>0){
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr="";
                for (int i=0;i<zansize;i++){
                    zanstr+=thumbs_up_users.get(i).getNikename()+",";
                }
                holder.zan.setText(zanstr.substring(0,zanstr.length()-1));
            }else{
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize>0){
                holder.listview.setVisibility(View.VISIBLE);
                final FriendCircleChatAdapter chatadapter=new FriendCircleChatAdapter(context,chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions,boolean pd,FriendCircleChatBean bean) {
                        if (pd){
                            DeleteChat(position, positions, bean);
                        }else{
                            Chat(position,"",bean);
                        }
                    }
                });
            }else{
                holder.listview.setVisibility(View.GONE);
            }
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v,position,item.getTopic_id(),item.getIs_thumbs_up());
            }
        });
    }
    /**
     * Fills a shared-link row. The share header and image are read from share_info before the
     * usual content, position, owner and reply parts are bound.
     */
    private void setData3(ViewHolder3 holder,final int position){
        final FriendCircleBean item=list.get(position);
        String icon=item.getAvatar();
        GlideUtil.showImg(context, icon,holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        // share_info is turned back into a JSON string with Gson and parsed into a JSONObject,
        // which gives keyed access to "head", "image_url" and "url" whatever type the getter
        // returns.
        Gson gson=new Gson();
        String sharestr=gson.toJson(item.getShare_info());
        //得对返回的json数据进行处理
        try {
            // If a key is missing, a JSONException skips the rest of this try block, but binding
            // of the rest of the row continues after the catch.
            final JSONObject sharedata=new JSONObject(sharestr);
            holder.sharetext.setText(sharedata.getString("head"));
            GlideUtil.showImg(context, sharedata.getString("image_url"),holder.shareimg);
            // The "url" value is read at click time from the parsed object and passed to
            // QrCodeUtils.parseQrCode.
            holder.fenxiangLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QrCodeUtils qr=QrCodeUtils.createInstance(context);
                    try {
                        qr.parseQrCode(sharedata.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("".equals(item.getContent())){
            holder.content.setVisibility(View.GONE);
        }else{
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getContent());
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (type, content) -> {
                if ("http"==type){
                    QrCodeUtils qr=QrCodeUtils.createInstance(context);
                    qr.parseQrCode(content);
                }
            }));
        }
        if ("0".equals(item.getPosition())){
            holder.position.setVisibility(View.GONE);
        }else{
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        if ("1".equals(item.getIs_owner())){
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        }else{
            holder.is_owner.setVisibility(View.GONE);
        }
        List<FriendCircleZanBean> thumbs_up_users=item.getThumbs_up_users();
        List<FriendCircleChatBean> chats=item.getReply();
        int chatssize=chats.size();
        int zansize=thumbs_up_users.size();
        if (chatssize<=0&&zansize<=0){
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }else{
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize>0&&zansize>0){
                holder.xian.setVisibility(View.VISIBLE);
            }else{
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize>0){
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr="";
                for (int i=0;i<zansize;i++){
                    zanstr+=thumbs_up_users.get(i).getNikename()+",";
                }
                holder.zan.setText(zanstr.substring(0,zanstr.length()-1));
            }else{
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize>0){
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter=new FriendCircleChatAdapter(context,chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions,boolean pd,FriendCircleChatBean bean) {
                        if (pd){
                            DeleteChat(position,positions,bean);
                        }else{
                            Chat(position,"",bean);
                        }
                    }
                });
            }else{
                holder.listview.setVisibility(View.GONE);
            }
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v,position,item.getTopic_id(),item.getIs_thumbs_up());
            }
        });

    }

    /**
     * position is the post index and positions is the reply index within that post, both captured
     * when the row was bound. The confirmation dialog's Yes sends the delete request; No only
     * closes the dialog.
     */
    private void DeleteChat(final int position,final int positions,final FriendCircleChatBean bean) {
        final MyAlertDialog dialog=new MyAlertDialog(context,"确认删除我的评论?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                final OkHttps httpclient=new OkHttps(context);
                httpclient.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(int id, String data) {
                        // Only a response body of exactly "true" removes the reply locally. Any
                        // other body leaves the list unchanged and does not redraw.
                        if(data!=null&&"true".equals(data)){
                            list.get(position).getReply().remove(positions);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Parameters go in as parallel key and value arrays. Index 0 of keys pairs with
                // index 0 of values when passed to getCanshuPaixu.
                String[] keys={"id"};
                String[] values={bean.getReply_id()};
                httpclient.httppost("http://test.example/api/v1/user/fandom/DeleteReply",httpclient.getCanshuPaixu(keys,values),true,1);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the small action pop-up next to a row's pop button. It offers one thumbs-up toggle and
     * a comment entry, and both act on the post at position with topic id.
     */
    private void editPop(View v, final int position, final String id, final String is_thumbs_up){
        View view= LayoutInflater.from(context).inflate(R.layout.friendcircle_item_pop, null);
        final TextView zan=(TextView)view.findViewById(R.id.zan);
        final ImageView xinimg=(ImageView) view.findViewById(R.id.xinimg);
        final PopupWindow pop=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.friendcircleeditpop);
        // A transparent background drawable is set so that, together with setOutsideTouchable, a
        // touch outside the pop-up can dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Placed at the anchor's top edge, shifted 130dp to its left, in absolute screen
        // coordinates.
        pop.showAtLocation(v, Gravity.NO_GRAVITY,location[0]-AllUtils.dip2px(context,130) , location[1]);
        // The label follows the thumbs-up flag passed in: "1" shows the removal text, anything
        // else shows the add text.
        if ("1".equals(is_thumbs_up)){
            zan.setText("取消赞");
        }else{
            zan.setText("赞");
        }
        // One client serves both requests. The last argument of httppost comes back as id in
        // OnMessageResponse: 1 marks removal and 2 marks adding, and the switch below relies on
        // this.
        final OkHttps httpclient=new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                // Every response closes the pop-up and triggers a redraw, even when the body is
                // not "true" and the list is unchanged.
                pop.dismiss();
                switch (id) {
                    case 1:
                        if(data!=null&&"true".equals(data)){
                            // Removal looks for the first thumbs-up entry whose nickname equals
                            // the current account's nickname and drops only that one, then clears
                            // the flag to "0".
                            List<FriendCircleZanBean> listzan=list.get(position).getThumbs_up_users();
                            int size=listzan.size();
                            for (int i=0;i<size;i++){
                                if(AppApplication.getInstance().getAccount().getNickName().equals(listzan.get(i).getNikename())){
                                    list.get(position).getThumbs_up_users().remove(i);
                                    break;
                                }
                            }
                            list.get(position).setIs_thumbs_up("0");
                        }
                        break;
                    case 2:
                        if(data!=null&&"true".equals(data)){
                            // Adding appends a new entry that holds only the account nickname, so
                            // the joined name text in the row gains that name at the end.
                            FriendCircleZanBean zan=new FriendCircleZanBean();
                            zan.setNikename(AppApplication.getInstance().getAccount().getNickName());
                            list.get(position).getThumbs_up_users().add(zan);
                            list.get(position).setIs_thumbs_up("1");
                        }
                        break;
                }
                notifyDataSetChanged();
            }
        });
        // The request is chosen from the is_thumbs_up value captured when editPop opened, not from
        // the bean's current value.
        view.findViewById(R.id.dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatorUtil.setScalse(xinimg);
                String[] keys={"id"};
                String[] values={id};
                if ("1".equals(is_thumbs_up)){
                    httpclient.httppost("http://test.example/api/v1/user/fandom/DeleteThumbsUp",httpclient.getCanshuPaixu(keys,values),false,1);
                }else{
                    httpclient.httppost("http://test.example/api/v1/user/fandom/ThumbsUp",httpclient.getCanshuPaixu(keys,values),false,2);
                }
            }
        });
        // Passing the topic id with a null bean puts Chat in comment-on-post mode.
        view.findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Chat(position, id, null);
            }
        });
    }


    /**
     * Sends the topic id for deletion. On a "true" response it removes the post at index from the
     * shared list; any later rows move up and rebind on the redraw.
     */
    private void deleteCell(final int index,final String id){
        OkHttps httpclient=new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                if(data!=null&&"true".equals(data)){
                    list.remove(index);
                    notifyDataSetChanged();
                }
            }
        });
        String[] keys={"id"};
        String[] values={id};
        httpclient.httppost("http://test.example/api/v1/user/fandom/Delete",httpclient.getCanshuPaixu(keys,values),true,1);
    }

    /**
     * An empty id means reply-to-a-reply mode: bean must be non-null and gives the hint name and
     * reply_id. A non-empty id means comment-on-post mode: the hint uses the post author's
     * nickname and bean may be null.
     */
    private void Chat(final int position, final String id,final FriendCircleChatBean bean){
        View view= LayoutInflater.from(context).inflate(R.layout.pinglun_pop, null);
        final EditText editText=(EditText) view.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();
        if("".equals(id)){
            editText.setHint("回复"+bean.getFrom_nickname()+"："); //直接设置留言回复提示语
        }else{
            editText.setHint("评论"+list.get(position).getNickname()+"："); //直接设置留言回复提示语
        }
        final Button go=(Button) view.findViewById(R.id.go);
        final InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 设置可以获取集点
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Closing the pop-up in any way also hides the keyboard that was opened for the EditText.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
        // The keyboard is requested 300ms later, from the Timer's background thread, so the pop-up
        // window is already shown when the request arrives.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 300);//设定指定的时间time,此处为300毫秒
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the field holds at least one character;
                // clearing the text disables it again.
                if ("".equals(editText.getText().toString())) {
                    go.setEnabled(false);
                } else {
                    go.setEnabled(true);
                }
            }
        });
        // Any non-null response body is parsed as a single FriendCircleChatBean and appended to
        // the post's reply list, so the new reply appears at the end of the nested list after the
        // redraw.
        OkHttps httpclient=new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int ids, String data) {
                if(data!=null){
                    FriendCircleChatBean jsondata=httpclient.getGson().fromJson(data, new TypeToken<FriendCircleChatBean>(){}.getType());
                    list.get(position).getReply().add(jsondata);
                    notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            }
        });
        // Both modes send the typed text as content. Reply mode adds the target's reply_id under
        // "reply_id", and comment mode adds the topic id under "id".
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] keys=new String[2];
                String[] values=new String[2];
                if ("".equals(id)){
                    keys[0]="content";
                    keys[1]="reply_id";

                    values[0]=editText.getText().toString();
                    values[1]=bean.getReply_id();
                }else{
                    keys[0]="content";
                    keys[1]="id";

                    values[0]=editText.getText().toString();
                    values[1]=id;
                }
                // The pop-up closes as soon as the request is sent, before any response arrives.
                popupWindow.dismiss();
                httpclient.httppost("http://test.example/api/v1/user/fandom/Reply", httpclient.getCanshuPaixu(keys, values),false, 1);
            }
        });
    }

    /**
     * Caches the child views of the text-only layout. getView stores it in the row's tag for
     * reuse.
     */
    private class ViewHolder {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private EmojiTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
    }

    /**
     * Same views as ViewHolder, plus the image grid and the single large image used by setData1.
     */
    private class ViewHolder1 {
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private EmojiTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private NoScrollGridView gridviewimg;
        private ImageView img;
    }

    /**
     * Same views as ViewHolder, plus the video player filled by setData2.
     */
    private class ViewHolder2{
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private EmojiTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private JCVideoPlayer player;
    }
    /**
     * Same views as ViewHolder, plus the share image, share text and clickable share block filled
     * by setData3.
     */
    private class ViewHolder3{
        private TextView nickname;
        private NoScrollListView listview;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private EmojiTextView content;
        private TextView w_time;
        private ImageView avatar;
        private TextView is_owner;
        private TextView position;
        private JCVideoPlayer player;
        private ImageView shareimg;
        private TextView sharetext;
        private LinearLayout fenxiangLinearLayout;
    }

    /**
     * Holds the post index and topic id from bind time, so deleteCell removes whichever post is at
     * that index when the server confirms.
     */
    private class DeleteDynamicOnClick implements View.OnClickListener {
        private int position;
        private String id;

        private DeleteDynamicOnClick(int position,String id){
            this.position=position;
            this.id=id;
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the view with id is_owner open the confirmation dialog; clicks on any
            // other view are ignored.
            switch (v.getId()) {
                case R.id.is_owner:
                    final MyAlertDialog dialog=new MyAlertDialog(context,"确认删除我的动态?");
                    dialog.show();
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                            deleteCell(position,id);
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Opens the image viewer from a grid tap and passes the on-screen bounds of every image cell.
     */
    private class ImgOnItemClick implements AdapterView.OnItemClickListener {
        private NoScrollGridView gridviewimg;
        private List<String> imgs;

        private ImgOnItemClick(NoScrollGridView gridviewimg, List<String> imgs) {
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<LocationBean> locationlist=new ArrayList<LocationBean>();
            int count = imgs.size();
            // Expects the grid to have one child view per image at the same index, because each
            // child is measured to build the matching location entry.
            for (int i=0;i<count;i++){
                LocationBean item=new LocationBean();
                int[] location = new int[2];
                View v=gridviewimg.getChildAt(i);
                v.getLocationOnScreen(location);
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(v.getWidth());
                item.setHeight(v.getHeight());
                locationlist.add(item);
            }
            // The tapped position becomes the viewer's start index. For example, tapping the third
            // cell of a three-image grid passes 2, along with three location entries.
            Intent intent=new Intent(context, Photo.class);
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle=new Bundle();
            bundle.putSerializable("locationlist",(Serializable)locationlist);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
