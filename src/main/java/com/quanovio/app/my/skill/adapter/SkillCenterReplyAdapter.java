/*
 * Holds the given list of replies, not a copy, and builds one text line per reply in getView,
 * choosing between the two formatted strings by the reply's type.
 */
package com.quanovio.app.my.skill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.skill.bean.SkillReplyBean;

import java.util.List;

/**
 * The comments of an exchange post: "name：text" for a comment, "name 回复 other：text" for a
 * reply (type 2). Taps are left to the list's item click listener.
 */
public class SkillCenterReplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<SkillReplyBean> mReplys;

    /**
     * replys must not be null, since getCount reads its size; changes to it show after
     * notifyDataSetChanged.
     */
    public SkillCenterReplyAdapter(Context context, List<SkillReplyBean> replys) {
        mContext = context;
        mReplys = replys;
    }

    @Override
    public int getCount() {
        return mReplys.size();
    }

    @Override
    public Object getItem(int position) {
        return mReplys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, as getView casts the whole row to one.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skill_reply_item, parent, false);
        }
        SkillReplyBean reply = mReplys.get(position);
        String text;
        // A type 2 reply with no target nickname falls back to the plain form; e.g. nickname A,
        // target B and content hi fill skill_reply_to with A, B and hi in that order.
        if (reply.type == 2 && !TextUtils.isEmpty(reply.to_nickanme)) {
            text = String.format(mContext.getString(R.string.skill_reply_to), reply.nickname, reply.to_nickanme, reply.content);
        } else {
            text = String.format(mContext.getString(R.string.skill_reply), reply.nickname, reply.content);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
