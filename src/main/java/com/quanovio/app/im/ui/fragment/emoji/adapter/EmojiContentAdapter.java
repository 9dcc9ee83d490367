/*
 * Draws every cell as a square ImageView of the width the fragment computed, with its picture
 * looked up in EmotionUtils by name.
 */
package com.quanovio.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.utils.EmotionUtils;

import java.util.List;

/**
 * One page of emoticons: a cell per emoticon name, drawn with its picture, and a last cell that is
 * the delete key. getItem gives the emoticon's name, the text it types.
 */
public class EmojiContentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mNames;
    private final int mItemWidth;
    private final int mEmotionType;

    public EmojiContentAdapter(Context context, List<String> names, int itemWidth, int emotionType) {
        mContext = context;
        mNames = names;
        mItemWidth = itemWidth;
        mEmotionType = emotionType;
    }

    @Override
    public int getCount() {
        // One extra cell for the delete key, which is always the last position.
        return mNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete key has no name, so getItem returns null for it.
        return position < mNames.size() ? mNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            // One eighth of the width on each side, e.g. 126 px cells get 15 px padding.
            int padding = mItemWidth / 8;
            iv.setPadding(padding, padding, padding, padding);
            iv.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
        }
        // The image is set on every call, reused or new, because a recycled cell may have shown
        // the delete key or another emoticon.
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            iv.setImageResource(EmotionUtils.getImgByName(mEmotionType, mNames.get(position)));
        }
        return iv;
    }
}
