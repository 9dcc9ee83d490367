/*
 * Binds a list of feed posts to list rows, picking one of four row layouts per post: shared link,
 * video, images, or text only. getView inflates or recycles a row, caches its child views in the
 * matching holder, then the setData method for that type fills in avatar, name, time, collapsible
 * text, the like names and the reply list, and attaches click handlers. Liking, commenting,
 * replying and deleting open a popup or confirmation dialog and send a request through OkHttps. On
 * a success response the shared list is changed in place and notifyDataSetChanged rebinds the
 * rows. The latest comment popup is kept in a public field so setClearChatPop can close it from
 * outside.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.MyDynamic;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.FriendCircleBean;
import com.quanovio.app.my.beans.FriendCircleChatBean;
import com.quanovio.app.my.beans.FriendCircleVideoBean;
import com.quanovio.app.my.beans.FriendCircleZanBean;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.interfaces.Edit;
import com.quanovio.app.my.interfaces.OnNoticeListener;
import com.quanovio.app.my.player.JCVideoPlayer;
import com.quanovio.app.my.view.CollapsibleTextView;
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
 * The list is kept by reference, not copied. Posts and replies removed or added here after a
 * server response change the caller's list too, and any outside change to it needs
 * notifyDataSetChanged before the rows match it.
 */
public class FriendCircleAdapter extends BaseAdapter {
    private List<FriendCircleBean> list;
    /**
     * The collapse callbacks in every setData method cast this context to MyDynamic to scroll its
     * list, so this adapter must be created with that activity whenever collapsible text can be
     * shown.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * The type values must stay the contiguous range 0 to 3, because getViewTypeCount reports 4
     * and ListView uses each type as an index into its recycled-view pools.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;

    /**
     * When false, goDetailFragment returns at once, so avatar taps do nothing. Changed only
     * through setEdit.
     */
    private boolean isEdit = true;

    /**
     * Holds the popup made by the most recent Chat call. Each call replaces it, and it stays null
     * until the first call.
     */
    public PopupWindow popupWindow;

    /**
     * The inflater is made once from the given context and reused for every row layout.
     */
    public FriendCircleAdapter(Context context, List<FriendCircleBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // Ids are just positions, so after deleteCell removes a post, every later row's id shifts
        // down by one.
        return position;
    }

    /**
     * The order of checks sets the priority. A shared post is TYPE_4 even if it carries media, and
     * a post with both videos and images is shown as video. Example: is_share "0", one video and
     * three images gives TYPE_3. getVideos and getImgs must return non-null lists, since size() is
     * called on them.
     */
    @Override
    public int getItemViewType(int position) {
        FriendCircleBean item = list.get(position);
        int type;
        if ("1".equals(item.getIs_share())) {
            type = TYPE_4;
        } else if (item.getVideos().size() > 0) {
            type = TYPE_3;
        } else if (item.getImgs().size() > 0) {
            type = TYPE_2;
        } else {
            type = TYPE_1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 4;
    }

    /**
     * Does nothing before the first Chat call, or when the popup is already closed.
     */
    public void setClearChatPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setEdit(boolean pd) {
        isEdit = pd;
    }

    /**
     * Reuse works only because ListView returns a convertView of the same view type, so the tag
     * cast below always matches the holder class picked by type. After the two switches, just one
     * of the four holder locals is non-null, and it is the one the third switch passes on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    holder = new ViewHolder();
                    // The parent is passed with attach false, so the row gets layout params from
                    // the list but the ListView still adds it itself.
                    convertView = inflater.inflate(R.layout.friendcircle_item, parent, false);
                    holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    holder.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
                    holder.xian = convertView.findViewById(R.id.xian);
                    holder.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
                    holder.pop = (ImageView) convertView.findViewById(R.id.pop);
                    holder.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
                    holder.zan = (TextView) convertView.findViewById(R.id.zan);
                    holder.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    holder.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    holder.position = (TextView) convertView.findViewById(R.id.position);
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
                    holder1.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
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
                    holder2.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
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
                    holder3.content = (CollapsibleTextView) convertView.findViewById(R.id.content);
                    holder3.w_time = (TextView) convertView.findViewById(R.id.w_time);
                    holder3.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder3.is_owner = (TextView) convertView.findViewById(R.id.is_owner);
                    holder3.position = (TextView) convertView.findViewById(R.id.position);
                    holder3.shareimg = (ImageView) convertView.findViewById(R.id.shareimg);
                    holder3.sharetext = (TextView) convertView.findViewById(R.id.sharetext);
                    holder3.fenxiangLinearLayout = (LinearLayout) convertView.findViewById(R.id.fenxiangLinearLayout);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            // On a recycled row the stored holder is reused, which avoids repeated findViewById
            // lookups.
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_3:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_4:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // Binding runs for new and recycled rows alike. So each setData must set every view it can
        // change, or a row would keep state from the post it showed before.
        switch (type) {
            case TYPE_1:
                setData(holder, position);
                break;
            case TYPE_2:
                setData1(holder1, position);
                break;
            case TYPE_3:
                setData2(holder2, position);
                break;
            case TYPE_4:
                setData3(holder3, position);
                break;
        }
        return convertView;
    }

    /**
     * Binds a text-only post. The other three setData methods follow the same steps and add their
     * media step.
     */
    private void setData(final ViewHolder holder, final int position) {
        final FriendCircleBean item = list.get(position);
        String icon = item.getAvatar();
        GlideUtil.showImg(context, icon, holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        // The stored open flag is passed in, so a recycled row shows this post expanded or
        // collapsed as the user last left it.
        holder.content.setDesc(item.getContent(), item.isopen());
        // The view reports "true" when expanded. Any other value counts as collapsed, and the host
        // list is then scrolled so that this row sits at the top.
        holder.content.setOnNoticeListener(new OnNoticeListener() {
            @Override
            public void setNoticeListener(int id, int newposition, String data) {
                if ("true".equals(data)) {
                    item.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    item.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailFragment(item);
            }
        });
        // A position value of "0" hides the label. Any other value, null included, makes it
        // visible with that text.
        if ("0".equals(item.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        // The delete label shows only when is_owner is "1". A new listener is attached on each
        // bind, so it always carries this row's current position and topic id.
        if ("1".equals(item.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }
        // Both lists must be non-null, because their sizes are read right away.
        List<FriendCircleZanBean> thumbs_up_users = item.getThumbs_up_users();
        List<FriendCircleChatBean> chats = item.getReply();
        int chatssize = chats.size();
        int zansize = thumbs_up_users.size();
        // The small triangle shows when there is at least one like or reply, and the divider only
        // when both exist. Example: two likes and no replies shows the triangle and like row, but
        // no divider and no reply list.
        if (chatssize > 0 || zansize > 0) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize > 0 && zansize > 0) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {
                holder.zanall.setVisibility(View.VISIBLE);
                // Each name is added with a trailing comma, and the last character is then cut
                // off. Example: names A and B build "A,B," and display "A,B". The string always
                // has at least one comma here, because this branch needs zansize above zero.
                String zanstr = "";
                for (int i = 0; i < zansize; i++) {
                    zanstr += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder.zan.setText(zanstr.substring(0, zanstr.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                // A new reply adapter is built on each bind, over the post's own reply list. So
                // removing from or adding to that list shows up once notifyDataSetChanged rebinds
                // the row.
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chats);
                holder.listview.setAdapter(chatadapter);
                // pd true means the tapped reply should be deleted. False opens the input popup
                // with an empty id, which Chat reads as a reply to that reply's author.
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions, boolean pd, FriendCircleChatBean bean) {
                        if (pd) {
                            DeleteChat(position, positions, bean);
                        } else {
                            Chat(position, "", bean);
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        // The like flag given here is read at bind time. After a like request succeeds, the rebind
        // attaches a new listener that carries the updated flag.
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v, position, item.getTopic_id(), item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Binds an image post. It does the same header, like and reply steps as setData, then shows
     * either one sized image or a grid.
     */
    private void setData1(final ViewHolder1 holder, final int position) {
        final FriendCircleBean item = list.get(position);
        String icon = item.getAvatar();
        GlideUtil.showImg(context, icon, holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        holder.content.setDesc(item.getContent(), item.isopen());
        holder.content.setOnNoticeListener(new OnNoticeListener() {
            @Override
            public void setNoticeListener(int id, int newposition, String data) {
                if ("true".equals(data)) {
                    item.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    item.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailFragment(item);
            }
        });
        if ("0".equals(item.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        if ("1".equals(item.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }
        final List<String> imgs = item.getImgs();
        List<FriendCircleZanBean> thumbs_up_users = item.getThumbs_up_users();
        List<FriendCircleChatBean> chats = item.getReply();
        int imgssize = imgs.size();
        int chatssize = chats.size();
        int zansize = thumbs_up_users.size();
        if (chatssize > 0 || zansize > 0) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize > 0 && zansize > 0) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr = "";
                for (int i = 0; i < zansize; i++) {
                    zanstr += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder.zan.setText(zanstr.substring(0, zanstr.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions, boolean pd, FriendCircleChatBean bean) {
                        if (pd) {
                            DeleteChat(position, positions, bean);
                        } else {
                            Chat(position, "", bean);
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        // With one image, the height and width strings must parse as floats, or parseFloat throws.
        // If the height, converted to dp, is over 250, the height becomes dip2px(250) and the
        // width is scaled by the same ratio. Otherwise the raw values are used. Example: if
        // dip2px(250) is 500, a width of 1000 and height of 2000 give 500 divided by 2000, times
        // 1000, so 250 wide by 500 high.
        if (imgssize == 1) {
            holder.img.setVisibility(View.VISIBLE);
            holder.gridviewimg.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
            float w = Float.parseFloat(item.getWidth());
            float h = Float.parseFloat(item.getHeight());
            if (AllUtils.px2dip(context, h) > 250) {
                lp.width = (int) (AllUtils.dip2px(context, 250) / h * w);
                lp.height = AllUtils.dip2px(context, 250);
            } else {
                lp.width = (int) w;
                lp.height = (int) h;
            }
            holder.img.setLayoutParams(lp);
            GlideUtil.showImg(context, imgs.get(0), holder.img);
            // Records the image's on-screen position and size as a one-item list. It then opens
            // the Photo activity with the URL list and start index 0.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<LocationBean> locationlist = new ArrayList<>();
                    LocationBean item = new LocationBean();
                    int[] location = new int[2];
                    holder.img.getLocationOnScreen(location);
                    item.setLocationX(location[0]);
                    item.setLocationY(location[1]);
                    item.setWidth(v.getWidth());
                    item.setHeight(v.getHeight());
                    locationlist.add(item);
                    Intent intent = new Intent(context, Photo.class);
                    // This cast needs getImgs to return an ArrayList at runtime. The same is true
                    // for the grid click handler.
                    intent.putExtra("images", (ArrayList<String>) imgs);
                    intent.putExtra("position", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationlist", (Serializable) locationlist);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.img.setVisibility(View.GONE);
            holder.gridviewimg.setVisibility(View.VISIBLE);
            // Two images use a 2-column grid with the adapter flag set to true. Three or more use
            // 3 columns with false. This type is only chosen when there is at least one image, and
            // exactly one is handled above.
            if (imgssize == 2) {
                holder.gridviewimg.setNumColumns(2);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context, imgs, true));
            } else {

                holder.gridviewimg.setNumColumns(3);
                holder.gridviewimg.setAdapter(new FriendCircleImgAdapter(context, imgs, false));
            }
            // A new click listener is attached on each bind, so it always holds this grid and this
            // post's image list.
            holder.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder.gridviewimg, imgs));
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v, position, item.getTopic_id(), item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Binds a video post: the shared header, like and reply steps, plus the player set up from the
     * first video.
     */
    private void setData2(final ViewHolder2 holder, final int position) {
        final FriendCircleBean item = list.get(position);
        String icon = item.getAvatar();
        GlideUtil.showImg(context, icon, holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        // Content is bound only when non-empty. Video posts may have no text; then the view is
        // hidden, so a recycled row shows none of another post's text.
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.content.setDesc(item.getContent(), item.isopen());
            holder.content.setOnNoticeListener(new OnNoticeListener() {
                @Override
                public void setNoticeListener(int id, int newposition, String data) {
                    if ("true".equals(data)) {
                        item.setIsopen(true);
                    } else {
                        ((MyDynamic) context).listview.setSelection(position);
                        item.setIsopen(false);
                    }
                }
            });
        } else {
            holder.content.setVisibility(View.GONE);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailFragment(item);
            }
        });
        if ("0".equals(item.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        // Only the first video is used. getVideos is non-empty here, because getItemViewType picks
        // this type only when the post has a video.
        final List<FriendCircleVideoBean> videos = item.getVideos();
        holder.player.setUp(videos.get(0).getVideo()
                , videos.get(0).getImg(), "", false);
        if ("1".equals(item.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }
        List<FriendCircleZanBean> thumbs_up_users = item.getThumbs_up_users();
        List<FriendCircleChatBean> chats = item.getReply();
        int chatssize = chats.size();
        int zansize = thumbs_up_users.size();
        if (chatssize > 0 || zansize > 0) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize > 0 && zansize > 0) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr = "";
                for (int i = 0; i < zansize; i++) {
                    zanstr += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder.zan.setText(zanstr.substring(0, zanstr.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions, boolean pd, FriendCircleChatBean bean) {
                        if (pd) {
                            DeleteChat(position, positions, bean);
                        } else {
                            Chat(position, "", bean);
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v, position, item.getTopic_id(), item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Binds a shared-link post. It reads the share card's headline, image and target URL, then
     * does the same header, like and reply steps as the other types.
     */
    private void setData3(final ViewHolder3 holder, final int position) {
        final FriendCircleBean item = list.get(position);
        String icon = item.getAvatar();
        GlideUtil.showImg(context, icon, holder.avatar);
        holder.nickname.setText(item.getNickname());
        holder.w_time.setText(AllUtils.times(item.getW_time()));
        // The share info, whatever its type, is turned into JSON by Gson and read back as a
        // JSONObject, so the keys head, image_url and url can be looked up. If any of the first
        // two is missing, a JSONException is thrown and printed, and the rest of the share binding
        // is skipped.
        JSONObject sharedata;
        Gson gson = new Gson();
        String sharestr = gson.toJson(item.getShare_info());
        try {
            sharedata = new JSONObject(sharestr);
            holder.sharetext.setText(sharedata.getString("head"));
            GlideUtil.showImg(context, sharedata.getString("image_url"), holder.shareimg);
            holder.fenxiangLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap, the url stored in the share data is passed to the QR-code utility's
                    // parse method. If that key is missing, the exception is printed and nothing
                    // else happens.
                    QrCodeUtils qr = QrCodeUtils.createInstance(context);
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
        holder.content.setDesc(item.getContent(), item.isopen());
        holder.content.setOnNoticeListener(new OnNoticeListener() {
            @Override
            public void setNoticeListener(int id, int newposition, String data) {
                if ("true".equals(data)) {
                    item.setIsopen(true);
                } else {
                    ((MyDynamic) context).listview.setSelection(position);
                    item.setIsopen(false);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailFragment(item);
            }
        });
        if ("0".equals(item.getPosition())) {
            holder.position.setVisibility(View.GONE);
        } else {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(item.getPosition());
        }
        if ("1".equals(item.getIs_owner())) {
            holder.is_owner.setVisibility(View.VISIBLE);
            holder.is_owner.setOnClickListener(new DeleteDynamicOnClick(position, item.getTopic_id()));
        } else {
            holder.is_owner.setVisibility(View.GONE);
        }
        List<FriendCircleZanBean> thumbs_up_users = item.getThumbs_up_users();
        List<FriendCircleChatBean> chats = item.getReply();
        int chatssize = chats.size();
        int zansize = thumbs_up_users.size();
        if (chatssize > 0 || zansize > 0) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);
            if (chatssize > 0 && zansize > 0) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
            if (zansize > 0) {
                holder.zanall.setVisibility(View.VISIBLE);
                String zanstr = "";
                for (int i = 0; i < zansize; i++) {
                    zanstr += thumbs_up_users.get(i).getNikename() + ",";
                }
                holder.zan.setText(zanstr.substring(0, zanstr.length() - 1));
            } else {
                holder.zanall.setVisibility(View.GONE);
            }
            if (chatssize > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                FriendCircleChatAdapter chatadapter = new FriendCircleChatAdapter(context, chats);
                holder.listview.setAdapter(chatadapter);
                chatadapter.setEdit(new Edit() {
                    @Override
                    public void setEdit(int positions, boolean pd, FriendCircleChatBean bean) {
                        if (pd) {
                            DeleteChat(position, positions, bean);
                        } else {
                            Chat(position, "", bean);
                        }
                    }
                });
            } else {
                holder.listview.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.listview.setVisibility(View.GONE);
            holder.zanall.setVisibility(View.GONE);
        }
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPop(v, position, item.getTopic_id(), item.getIs_thumbs_up());
            }
        });
    }

    /**
     * Does nothing while isEdit is false. If the post's username equals the logged-in account's
     * user name, MyDynamic opens with uid and username extras. Otherwise the intent built by
     * DetailFragment.getIntent is used. The account and its user name must be non-null.
     */
    private void goDetailFragment(final FriendCircleBean item) {
        if (isEdit) {
            if (AppApplication.getInstance().getAccount().getUserName().equals(item.getUsername())) {
                Intent intent = new Intent(context, MyDynamic.class);
                intent.putExtra("uid", item.getUid());
                intent.putExtra("username", item.getUsername());
                context.startActivity(intent);
            } else {
                context.startActivity(DetailFragment.getIntent(context, item.getUid(), item.getUsername()));
            }
        }
    }

    /**
     * Asks for confirmation, then sends the reply's id. Only a response body of exactly "true"
     * removes the reply and rebinds. Choosing No, a null body, or any other text leaves the data
     * as it was.
     */
    private void DeleteChat(final int position, final int positions, final FriendCircleChatBean bean) {
        final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除我的评论?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                OkHttps httpclient = new OkHttps(context);
                httpclient.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(int id, String data) {
                        if (data != null) {
                            if ("true".equals(data)) {
                                // Removes by the post index and reply index captured when the row
                                // was bound. These point to the same reply only while neither list
                                // has changed since then.
                                list.get(position).getReply().remove(positions);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                // Parameter names and values are passed as two parallel arrays of equal length,
                // paired by index.
                String[] a = new String[]{"id"};
                String[] b = new String[]{bean.getReply_id()};
                httpclient.httppost("http://app-server.example/api/v1/user/fandom/DeleteReply",
                        httpclient.getCanshuPaixu(a, b), true, 1);
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the like and comment popup next to the tapped button. Both the like label and the
     * request sent depend on is_thumbs_up as it was at bind time. "1" sends the unlike request
     * with id 1, and any other value sends the like request with id 2. The response listener uses
     * that id to pick which local change to make.
     */
    private void editPop(View v, final int position, final String id, final String is_thumbs_up) {
        View view = LayoutInflater.from(context).inflate(R.layout.friendcircle_item_pop, null);
        final TextView zan = (TextView) view.findViewById(R.id.zan);
        final ImageView xinimg = (ImageView) view.findViewById(R.id.xinimg);
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.friendcircleeditpop);
        // A background drawable is set, together with outside touch, so that taps outside the
        // popup close it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The popup appears 130dp to the left of the button's left edge, at the button's top.
        // Example: a button at x 900, where dip2px(130) is 260, puts the popup at x 640.
        pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - AllUtils.dip2px(context, 130), location[1]);
        if ("1".equals(is_thumbs_up)) {
            zan.setText("取消赞");
        } else {
            zan.setText("赞");
        }
        final OkHttps httpclient = new OkHttps(context);
        // Every response closes the popup and rebinds the list, even a failed one. Only a "true"
        // body changes the post's like data.
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                pop.dismiss();
                switch (id) {
                    // Unlike removes the first like whose name equals the account's nickname, so
                    // likes are matched by nickname, not by user id. If no name matches, only the
                    // flag is reset to "0".
                    case 1:
                        if ("true".equals(data)) {
                            List<FriendCircleZanBean> listzan = list.get(position).getThumbs_up_users();
                            int a = listzan.size();
                            for (int i = 0; i < a; i++) {
                                if (AppApplication.getInstance().getAccount().getNickName().equals(listzan.get(i).getNikename())) {
                                    list.get(position).getThumbs_up_users().remove(i);
                                    break;
                                }
                            }
                            list.get(position).setIs_thumbs_up("0");
                        }
                        break;
                    // Like adds a like entry that holds only the account's nickname. That is all
                    // the comma-joined name line reads.
                    case 2:
                        if ("true".equals(data)) {
                            FriendCircleZanBean zan = new FriendCircleZanBean();
                            zan.setNikename(AppApplication.getInstance().getAccount().getNickName());
                            list.get(position).getThumbs_up_users().add(zan);
                            list.get(position).setIs_thumbs_up("1");
                        }
                        break;
                }
                notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation starts right when the button is tapped, before any response
                // arrives.
                AnimatorUtil.setScalse(xinimg);
                String[] a = new String[]{"id"};
                String[] b = new String[]{id};
                if ("1".equals(is_thumbs_up)) {
                    httpclient.httppost("http://app-server.example/api/v1/user/fandom/DeleteThumbsUp",
                            httpclient.getCanshuPaixu(a, b), false, 1);
                } else {
                    httpclient.httppost("http://app-server.example/api/v1/user/fandom/ThumbsUp",
                            httpclient.getCanshuPaixu(a, b), false, 2);
                }

            }
        });
        view.findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // A non-null topic id makes Chat treat this as a new comment on the post. The bean
                // is null here, which works only because that branch never reads it.
                Chat(position, id, null);
            }
        });
    }

    /**
     * Sends the post's topic id. Only a "true" body removes the post at index from the shared list
     * and rebinds. Any later rows then shift up one position.
     */
    private void deleteCell(final int index, String id) {
        final OkHttps httpclient = new OkHttps(context);
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                if (data != null) {
                    if ("true".equals(data)) {
                        list.remove(index);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        String[] a = new String[]{"id"};
        String[] b = new String[]{id};
        httpclient.httppost("http://app-server.example/api/v1/user/fandom/Delete",
                httpclient.getCanshuPaixu(a, b), true, 1);
    }

    /**
     * Opens a bottom input popup in one of two modes. With a non-empty id and a null bean, it
     * comments on the post at position. With id "" and a non-null bean, it replies to that bean's
     * author. Send posts the text along with either id or reply_id. A non-null response is parsed
     * as the new reply and added to the post's reply list.
     */
    private void Chat(final int position, final String id, final FriendCircleChatBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.pinglun_pop, null);
        final EditText editText = (EditText) view.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();
        // An empty id selects reply mode, and the hint then shows the bean author's nickname.
        // Otherwise the hint shows the nickname of the post's author.
        if ("".equals(id)) {
            editText.setHint("回复" + bean.getFrom_nickname() + "：");
        } else {
            editText.setHint("评论" + list.get(position).getNickname() + "：");
        }
        final Button go = (Button) view.findViewById(R.id.go);
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Replaces the field each time, so setClearChatPop can only reach the most recent popup.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Hides the keyboard on every kind of dismissal: outside tap, send, or a successful
        // response.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
        // Show the keyboard once the popup has been laid out
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 2);
            }
        }, 300);
        // After each edit, Send is enabled only while the field holds text. Before the first edit,
        // its state comes from the layout.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(editText.getText().toString())) {
                    go.setEnabled(false);
                } else {
                    go.setEnabled(true);
                }
            }
        });
        final OkHttps httpclient = new OkHttps(context);
        // Any non-null body is parsed as a FriendCircleChatBean and appended. Unlike the other
        // requests, this one does not check for the body "true".
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int ids, String data) {
                if (data != null) {
                    FriendCircleChatBean jsondata = httpclient.getGson().fromJson(data, new TypeToken<FriendCircleChatBean>() {
                    }.getType());
                    list.get(position).getReply().add(jsondata);
                    notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes send the content first. The second key is reply_id when replying to
                // the bean, and id when commenting on the post.
                String[] a = new String[2];
                String[] b = new String[2];
                if ("".equals(id)) {
                    a[0] = "content";
                    a[1] = "reply_id";
                    b[0] = editText.getText().toString();
                    b[1] = bean.getReply_id();
                } else {
                    a[0] = "content";
                    a[1] = "id";
                    b[0] = editText.getText().toString();
                    b[1] = id;
                }
                // The popup closes as soon as Send is tapped. The later response only updates the
                // list and rebinds.
                popupWindow.dismiss();
                httpclient.httppost("http://app-server.example/api/v1/user/fandom/Reply",
                        httpclient.getCanshuPaixu(a, b), false, 1);
            }
        });
    }

    /**
     * Captures the row's position and topic id at bind time. The switch acts only on clicks on the
     * is_owner view, so attaching this listener to any other view does nothing.
     */
    private class DeleteDynamicOnClick implements View.OnClickListener {

        private int position;
        private String id;

        private DeleteDynamicOnClick(int position, String id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.is_owner:
                    final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除我的动态?");
                    dialog.show();
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                            deleteCell(position, id);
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
     * On a grid tap, gathers the on-screen rectangle of each cell in image order. It opens the
     * Photo activity with the URL list, the tapped index and those rectangles. getChildAt(i)
     * covers laid-out children only, so this expects a child view for every image in the grid.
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
            List<LocationBean> locationlist = new ArrayList<>();
            int a = imgs.size();
            for (int i = 0; i < a; i++) {
                LocationBean item = new LocationBean();
                int[] location = new int[2];
                View v = gridviewimg.getChildAt(i);
                v.getLocationOnScreen(location);
                item.setLocationX(location[0]);
                item.setLocationY(location[1]);
                item.setWidth(v.getWidth());
                item.setHeight(v.getHeight());
                locationlist.add(item);
            }
            Intent intent = new Intent(context, Photo.class);
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Holder for text-only rows. All four holders share these common views, and each one adds the
     * views its own layout has.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView nickname;
        private TextView w_time;
        private CollapsibleTextView content;
        private NoScrollListView listview;
        private TextView is_owner;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private TextView position;
    }

    /**
     * Image rows add the grid used for two or more images and the single sized image view.
     */
    private class ViewHolder1 {
        private ImageView avatar;
        private TextView nickname;
        private TextView w_time;
        private CollapsibleTextView content;
        private NoScrollListView listview;
        private TextView is_owner;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private NoScrollGridView gridviewimg;
        private ImageView img;
        private TextView position;
    }

    /**
     * Video rows add the player view, which is set up from the post's first video.
     */
    private class ViewHolder2 {
        private ImageView avatar;
        private TextView nickname;
        private TextView w_time;
        private CollapsibleTextView content;
        private NoScrollListView listview;
        private TextView is_owner;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private JCVideoPlayer player;
        private TextView position;
    }

    /**
     * Share rows add the share card container, its image and its headline text.
     */
    private class ViewHolder3 {
        private ImageView avatar;
        private TextView nickname;
        private TextView w_time;
        private CollapsibleTextView content;
        private NoScrollListView listview;
        private TextView is_owner;
        private View xian;
        private LinearLayout zanall;
        private ImageView pop;
        private ImageView xiaosanjiao;
        private TextView zan;
        private TextView position;
        private JCVideoPlayer player;
        private LinearLayout fenxiangLinearLayout;
        private ImageView shareimg;
        private TextView sharetext;
    }
}
