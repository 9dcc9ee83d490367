/*
 * Keeps every page view in the list for the adapter's lifetime and moves each one in and out of
 * the pager.
 */
package com.quanovio.app.im.ui.fragment.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of a panel that are plain views (grids of emoticons or functions).
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final List<GridView> mViews;

    public EmojiPagerAdapter(List<GridView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares identity;
        // destroyItem only detaches it, so the same grid can be added again later.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
