/*
 * Renders a feed of skill-exchange posts in a list and handles every action a user can take on a
 * post. Each row shows the author, time, text with tappable links, two coloured skill grids, an
 * image grid, a line of likes and a nested list of comments and replies. Likes, comments, replies
 * and deletions go to SkillDataRepository. Only after a successful result does the code change the
 * post's bean lists in place and call notifyDataSetChanged, so the rows are rebuilt from the
 * updated data. Text input flows from the like/comment menu (showZanReplyPop) into the input pop
 * (showReplyPop), which hands the typed text back through InputCallBack.
 */
package com.quanovio.app.my.skill.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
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
import android.widget.Toast;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.view.ChatSpan;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.Photo;
import com.quanovio.app.my.beans.LocationBean;
import com.quanovio.app.my.skill.bean.SkillCenterBean;
import com.quanovio.app.my.skill.bean.SkillReplyBean;
import com.quanovio.app.my.skill.model.SkillDataRepository;
import com.quanovio.app.my.view.EmojiTextView;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.AnimatorUtil;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SkillCenterAdapter extends BaseAdapter {

    /**
     * Every server call below (delete post, like, comment, reply and their removals) goes through
     * this repository and reports back through a callback that receives a Result, which may be
     * null.
     */
    SkillDataRepository mRepository = SkillDataRepository.getInstance();
    private final int TYPE_WORD = 0;
    private final int TYPE_IMG = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_SHARE = 3;
    /**
     * Passed to setNumColumns, so post images are laid out three per row.
     */
    private final int IMAG_LINE_MAX_NUM = 3;
    Context mContext;
    /**
     * Kept by reference, so removing a post in onDel also removes it from the list the caller
     * passed in.
     */
    List<SkillCenterBean> mCenterBeanList;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the most recent input pop opened by showReplyPop and is overwritten on each call;
     * the like/comment menu pop is a local in showZanReplyPop and never stored here.
     */
    private PopupWindow mPopupWindow;
    private InputMethodManager mInputManager;
    /**
     * One toast is reused, so a new message replaces the text of the one on screen instead of
     * queueing another toast.
     */
    private Toast mToast;
    private MyProgressDialog mLoading;

    /**
     * Read once in the constructor. innerAccount is compared with user_id fields to grant delete
     * and reply rights, and nickName is the string added to or removed from a post's like list.
     */
    Account mLoginAccount;

    public SkillCenterAdapter(Context context, List<SkillCenterBean> list) {
        mContext = context;
        mCenterBeanList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        mLoginAccount = AppApplication.getInstance().getAccount();
        mLoading = new MyProgressDialog(context, mContext.getString(R.string.hold_on));
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public int getCount() {
        return mCenterBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCenterBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids shift for every later row once a post is removed.
        return position;
    }

    /**
     * Dismisses the input pop only if it exists and is showing, so it is harmless to call at any
     * time.
     */
    public void setClearChatPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view recycling: the row layout is inflated and its views cached in the holder
        // only on first use. After that setData rebinds everything, so each visibility and
        // listener must be set on both branches of every condition there, or a recycled row keeps
        // stale state from another post.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.skill_center_item, null);

            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);

            holder.canSkillGridview = (NoScrollGridView) convertView.findViewById(R.id.can_skill_gridview);
            holder.wantSkillGridview = (NoScrollGridView) convertView.findViewById(R.id.want_skill_gridview);
            holder.listview = (NoScrollListView) convertView.findViewById(R.id.listview);


            holder.xian = convertView.findViewById(R.id.xian);
            holder.zanall = (LinearLayout) convertView.findViewById(R.id.zanall);
            holder.pop = (ImageView) convertView.findViewById(R.id.pop);

            holder.xiaosanjiao = (ImageView) convertView.findViewById(R.id.xiaosanjiao);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.content = (EmojiTextView) convertView.findViewById(R.id.content);
            holder.w_time = (TextView) convertView.findViewById(R.id.w_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.del_tv = (TextView) convertView.findViewById(R.id.del_tv);
            holder.position = (TextView) convertView.findViewById(R.id.position);

            holder.gridviewimg = (NoScrollGridView) convertView.findViewById(R.id.gridviewimg);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);
        return convertView;
    }


    /**
     * Binds one post to a recycled row. The nested adapters for skills, images and comments are
     * created anew on every bind, and the click handlers capture this item and its lists so that
     * later callbacks change the right bean.
     */
    private void setData(ViewHolder holder, final int position) {
        final SkillCenterBean item = (SkillCenterBean) getItem(position);
        // icon,name
        String icon = item.avatar;
        GlideUtil.showImg(mContext, icon, holder.avatar);
        holder.nickname.setText(item.nickname);

        //time
        holder.w_time.setText(AllUtils.times(item.w_time));

        // content
        if ("".equals(item.remark)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.remark);
            // The raw text is set first so checkContent can read it back from the view; its
            // spanned result then replaces it, and link taps of the http type are passed to
            // QrCodeUtils.parseQrCode.
            holder.content.setText(ChatSpan.checkContent(holder.content.getText(), (type, content) -> {
                if ("http" == type) {
                    QrCodeUtils qrCodeUtils = QrCodeUtils.createInstance(mContext);
                    qrCodeUtils.parseQrCode(content);
                }
            }));
        }

        holder.avatar.setOnClickListener(v -> {
            onAvateClick(item);
        });

        // skill
        SkillColorAdapter adapter = new SkillColorAdapter(mContext, item.skill_goodat,
                R.array.skill_can_colors);
        holder.canSkillGridview.setAdapter(adapter);

        adapter = new SkillColorAdapter(mContext, item.skill_want,
                R.array.skill_want_colors);
        holder.wantSkillGridview.setAdapter(adapter);


        //判断是不是 自己发的 有权限删除
        if (mLoginAccount.innerAccount.equals(item.user_id)) {
            holder.del_tv.setVisibility(View.VISIBLE);
            holder.del_tv.setOnClickListener(v -> onDel(item));
        } else {
            holder.del_tv.setVisibility(View.GONE);
            holder.del_tv.setOnClickListener(null);
        }

        // pic
        List<String> imgs = item.image;
        // Blank entries are filtered out before display. For example ["a", "", "b"] becomes photos
        // ["a", "b"], and the same filtered list goes to both the grid adapter and the click
        // handler so grid positions match the list indexes.
        if (imgs != null && imgs.size() > 0) {
            imgs.size();
            holder.gridviewimg.setVisibility(View.VISIBLE);
            holder.gridviewimg.setNumColumns(IMAG_LINE_MAX_NUM);

            List<String> photos = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                if (!TextUtils.isEmpty(imgs.get(i))) {
                    photos.add(imgs.get(i));
                }
            }
            holder.gridviewimg.setAdapter(new SkillCenterImgAdapter(mContext, photos));
            holder.gridviewimg.setOnItemClickListener(new ImgOnItemClick(holder.gridviewimg, photos));

        } else {
            holder.gridviewimg.setVisibility(View.GONE);
        }

        //点赞 数量 移除 = 变成空背景
        List<String> thumbs_up_users = item.thumbsup;
        if (thumbs_up_users != null && thumbs_up_users.size() > 0) {
            int zansize = thumbs_up_users.size();
            holder.zanall.setVisibility(View.VISIBLE);
            String zanstr = "";
            for (int i = 0; i < zansize; i++) {
                zanstr += (thumbs_up_users.get(i) + ",");
            }
            holder.zan.setText(zanstr.substring(0, zanstr.length() - 1));
        } else {
            holder.zanall.setVisibility(View.GONE);
        }

        // 评论 显示N个评论
        List<SkillReplyBean> replys = item.comment;
        if (replys != null && replys.size() > 0) {
            holder.listview.setVisibility(View.VISIBLE);
            SkillCenterReplyAdapter replyAdapter = new SkillCenterReplyAdapter(mContext, replys);
            holder.listview.setAdapter(replyAdapter);

            //设置listview中的item可点
            holder.listview.setOnItemClickListener((parent, view, position1, id) -> {

                SkillReplyBean replyBean = replys.get(position1);

                //判断是不是 自己发的 有权限删除回复 或者主帖方 有权限回复
                if (mLoginAccount.innerAccount.equals(replyBean.user_id)) {
                    showDelReplyAlert(() -> {
                        // Type 1 entries are comments and are removed via commentOrDelComment.
                        // Type 2 entries are replies and are removed via replyOrDelReplay, sending
                        // the entry's comment_id as reply_id. Both requests send flag "0" to mean
                        // removal.
                        if (replyBean.type == 1) {//删除评论
                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("flag", "0");
                            parmas.put("comment_id", replyBean.comment_id);
                            mRepository.commentOrDelComment(parmas, result -> {
                                if (result != null && result.isSuccess()) {
                                    // replys is the same list object as item.comment, so removing
                                    // from it keeps the post bean in sync; both the inner and
                                    // outer adapters are then refreshed.
                                    replys.remove(replyBean);
                                    replyAdapter.notifyDataSetChanged();
                                    notifyDataSetChanged();
                                    showMsg(R.string.skill_exchange_del_success);
                                } else {
                                    showErrorResult(result);
                                }
                            });
                        } else if (replyBean.type == 2) {//删除回复
                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("flag", "0");
                            parmas.put("reply_id", replyBean.comment_id);
                            mRepository.replyOrDelReplay(parmas, result -> {
                                if (result != null && result.isSuccess()) {
                                    replys.remove(replyBean);
                                    replyAdapter.notifyDataSetChanged();
                                    showMsg(R.string.skill_exchange_del_success);
                                } else {
                                    showErrorResult(result);
                                }
                            });
                        }
                    });
                } else if (mLoginAccount.innerAccount.equals(item.user_id)) {//主贴方回复评论
                    // Replies send flag "1", the target comment id and the text. The id returned
                    // in result.getData() is stored as the new entry's comment_id, so the reply
                    // can later be deleted as a type 2 entry that sends that id as reply_id.
                    showReplyPop(view, true, replyBean.nickname, (content) -> {
                        Map<String, String> replyMap = new HashMap<>();
                        replyMap.put("flag", "1");
                        replyMap.put("comment_id", replyBean.comment_id);
                        replyMap.put("content", content);
                        mRepository.replyOrDelReplay(replyMap, result -> {
                            if (result != null && result.isSuccess()) {
                                SkillReplyBean newReply = new SkillReplyBean();
                                newReply.type = 2;
                                newReply.content = content;
                                newReply.user_id = mLoginAccount.innerAccount;
                                newReply.nickname = mLoginAccount.nickName;
                                newReply.to_nickanme = replyBean.nickname;
                                newReply.comment_id = result.getData();
                                replys.add(newReply);
                                replyAdapter.notifyDataSetChanged();
                                showMsg(R.string.skill_exchange_reply_success);
                            } else {
                                showErrorResult(result);
                            }
                        });
                    });
                }
            });
        } else {
            holder.listview.setVisibility(View.GONE);
        }


        //点赞跟评论之间的 分割线
        if (holder.zanall.getVisibility() == View.VISIBLE || holder.listview.getVisibility() == View.VISIBLE) {
            holder.xiaosanjiao.setVisibility(View.VISIBLE);

            if (holder.zanall.getVisibility() == View.VISIBLE && holder.listview.getVisibility() == View.VISIBLE) {
                holder.xian.setVisibility(View.VISIBLE);
            } else {
                holder.xian.setVisibility(View.GONE);
            }
        } else {
            holder.xiaosanjiao.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
        }


        // The menu label and the request both depend on is_thumbs_up: 1 means the current user
        // already liked the post, so the action becomes a cancel sent with flag "0"; any other
        // value sends a like with flag "1".
        holder.pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sugText = null;
                mContext.getString(R.string.skill_center_zan);
                if (item.is_thumbs_up == 1) {
                    sugText = mContext.getString(R.string.skill_center_cancel_zan);
                } else {
                    sugText = mContext.getString(R.string.skill_center_zan);
                }
                showZanReplyPop(v,sugText , () -> {
                    Map<String, String> params = new HashMap<>();
                    if (item.is_thumbs_up == 1) {
                        params.put("flag", "0");
                        params.put("skill_exchange_id", item.id);
                        mRepository.zanOrCancelZan(params, result -> {
                            if (result != null && result.isSuccess()) {
                                // The local state is updated only after the server confirms. The
                                // user's nickname leaves the like list and is_thumbs_up flips, so
                                // the next tap on the same row toggles back.
                                item.thumbsup.remove(mLoginAccount.nickName);
                                item.is_thumbs_up=0;
                                notifyDataSetChanged();
                            } else {
                                showErrorResult(result);
                            }
                        });

                    } else {
                        params.put("flag", "1");
                        params.put("skill_exchange_id", item.id);
                        mRepository.zanOrCancelZan(params, result -> {
                            if (result != null && result.isSuccess()) {
                                // A post with no likes yet may have a null list, so one is created
                                // before the nickname is added.
                                if (item.thumbsup == null) {
                                    item.thumbsup = new ArrayList<>();
                                }
                                item.thumbsup.add(mLoginAccount.nickName);
                                item.is_thumbs_up=1;
                                notifyDataSetChanged();
                            } else {
                                showErrorResult(result);
                            }
                        });
                    }
                },item.nickname,(content)->{
                    Map<String, String> params = new HashMap<>();
                    params.put("flag", "1");
                    params.put("skill_exchange_id", item.id);
                    params.put("content", content);
                    mRepository.commentOrDelComment(params, result->{
                        if (result != null && result.isSuccess()) {
                            SkillReplyBean comment = new SkillReplyBean();
                            comment.type = 1;
                            comment.content = content;
                            comment.user_id = mLoginAccount.innerAccount;
                            comment.nickname = mLoginAccount.nickName;
                            comment.to_nickanme = item.nickname;
                            comment.comment_id = result.getData();
                            if (item.comment == null) {
                                item.comment = new ArrayList<>();
                            }
                            item.comment.add(comment);
                            showMsg(R.string.skill_exchange_comment_success);
                            notifyDataSetChanged();
                        } else {
                            showErrorResult(result);
                        }
                    });
                });
            }
        });
    }

    /**
     * Opens the author's detail screen, built from the post's user id and nickname.
     */
    private void onAvateClick(SkillCenterBean item) {
        mContext.startActivity(DetailFragment.getIntent(mContext, item.user_id, item.nickname));
    }

    /**
     * Asks for confirmation first. The dialog is dismissed before the request goes out, and the
     * post is removed from the shared list only when the server reports success.
     */
    private void onDel(SkillCenterBean item) {
        MyAlertDialog dialog = new MyAlertDialog(mContext, mContext.getString(R.string.skill_center_del_alert));
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                String id = item.id;
                Map<String, String> params = new HashMap<>();
                params.put("skill_exchange_id", item.id);
                mRepository.delExchange(params, result -> {
                    if (result != null && result.isSuccess()) {
                        showMsg(R.string.skill_exchange_del_success);
                        mCenterBeanList.remove(item);
                        notifyDataSetChanged();
                    } else {
                        showErrorResult(result);
                    }
                });
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * On Yes the confirm callback runs before the dialog closes; on No the dialog simply closes
     * and nothing is sent.
     */
    private void showDelReplyAlert(DelReplyConfirm confirm) {
        MyAlertDialog dialog = new MyAlertDialog(mContext, mContext.getString(R.string.skill_center_del_reply_alert));
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                confirm.onConfirm();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a bottom input pop for a comment (isReply false) or a reply (isReply true), with
     * toUser formatted into the matching hint. The typed text is handed to cb only when it is
     * non-empty.
     */
    private void showReplyPop(View clickView, boolean isReply, String toUser, InputCallBack cb) {
        View view = mLayoutInflater.inflate(R.layout.pinglun_pop, null);
        final EditText editText = (EditText) view.findViewById(R.id.chattext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();
        if (isReply) {
            editText.setHint(String.format(mContext.getString(R.string.skill_center_reply_hint), toUser));
        } else {
            editText.setHint(String.format(mContext.getString(R.string.skill_center_comment_hint), toUser));
        }
        final Button go = (Button) view.findViewById(R.id.go);
        // The last constructor argument makes the window focusable, which a PopupWindow needs
        // before its EditText can take keyboard input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.dialogAnim);
        // A fully transparent background drawable, together with setOutsideTouchable, lets a touch
        // outside the pop dismiss it without drawing any backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 0);
        // The keyboard is hidden on every way of closing, including an outside touch, not only
        // after sending.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                LogUtil.d("xucc", "pop ondismiss");
                mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        // The keyboard is requested 300 ms after the pop is shown, once, and the task cancels its
        // own timer so the timer thread ends after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                mInputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 300);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the send button enabled only while the field has text.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    go.setEnabled(false);
                } else {
                    go.setEnabled(true);
                }
            }
        });


        // The emptiness check is repeated here because the button's enabled state is only updated
        // after the first edit. On valid input the text is handed to the callback before the
        // keyboard is hidden and the pop closed.
        go.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showMsg(R.string.skill_center_reply_error);
            } else {
                cb.getInputContent(content);
                mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the Photo screen for a tapped image. It passes the filtered image list, the tapped
     * index, and the on-screen position and size of each grid cell as LocationBean entries under
     * the keys "images", "position" and "locationlist".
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
            // One LocationBean per image, read from the grid child at the same index, so entry i
            // matches image i.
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

            Intent intent = new Intent(mContext, Photo.class);
            // The list built in setData is an ArrayList, so this cast holds for lists passed from
            // there.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView avatar;
        private TextView w_time;
        private TextView del_tv;
        private TextView nickname;

        private NoScrollGridView canSkillGridview;
        private NoScrollGridView wantSkillGridview;

        private EmojiTextView content;
        private NoScrollListView listview;

        private View xian;
        private LinearLayout zanall;
        private ImageView pop;

        private ImageView xiaosanjiao;

        private TextView zan;
        private TextView position;
        private NoScrollGridView gridviewimg;
        private ImageView img;
    }

    /**
     * Called when the like entry in the menu pop is tapped.
     */
    public interface ZanCallBack{
        void onClick();
    }

    /**
     * Receives the non-empty text typed into the input pop.
     */
    public interface InputCallBack {
        void getInputContent(String content);
    }

    /**
     * Called when the user confirms the delete dialog.
     */
    public interface DelReplyConfirm {
        void onConfirm();
    }


    /**
     * Shows the small like/comment menu beside the tapped view. Like runs zanCB; comment closes
     * this menu and opens the input pop addressed to toUser, whose text goes to replyCB.
     */
    final void showZanReplyPop(View v, String sugText,ZanCallBack zanCB,String toUser, InputCallBack replyCB) {
        View view = mLayoutInflater.inflate(R.layout.skill_center_zan__pop,
                null);
        TextView zan = (TextView) view.findViewById(R.id.zan);
        ImageView xinimg = (ImageView) view.findViewById(R.id.xinimg);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.friendcircleeditpop);
        pop.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.update();
        int[] location = new int[2];
        //获取控件坐标
        v.getLocationOnScreen(location);
        // The pop's left edge is the view's screen x minus AllUtils.dip2px(mContext, 130), and its
        // top matches the view's. For example, with the view at x 900 and an offset of 390, the
        // pop opens at x 510.
        pop.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                (location[0] - AllUtils.dip2px(mContext, 130)),
                location[1]);
        zan.setText(sugText);
        // The heart scales and the callback runs only when a callback was given; the menu closes
        // either way.
        view.findViewById(R.id.dianzan).setOnClickListener(v1 -> {
                if (zanCB != null) {
                    AnimatorUtil.setScalse(xinimg);
                    zanCB.onClick();
                }
                pop.dismiss();
        });
        // The menu closes before the input pop opens, and isReply false selects the comment hint.
        view.findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                showReplyPop(v, false, toUser,replyCB);
            }
        });
    }



    final void showMsg(@StringRes int res) {
        showResult(mContext.getString(res));
    }

    /**
     * Creates the toast once and afterwards only swaps its text, so rapid messages replace one
     * another.
     */
    private void showResult(final String info) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(info);
        }
        mToast.show();
    }

    /**
     * Shows the server's info text when there is any; for a null result or an empty message it
     * falls back to the generic unknown-error string.
     */
    final void showErrorResult(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showResult(result.getInfo());
        } else {
            showResult(mContext.getString(R.string.error_unknow));
        }
    }
}
