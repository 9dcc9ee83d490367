/*
 * Serves a list of views, owned by the caller, as pager pages. Each page's key object is the view
 * itself: it is added to the container when the pager asks for it and removed when the pager drops
 * it.
 */
package com.quanovio.app.base.view.bannervew;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views; the list is read live, so callers refill it and notify.
 */
public class MenuPagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public MenuPagerAdapter(List<View> views) {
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
        // A view can still be attached to another parent, for example from an earlier adapter. It
        // has to be removed first, because addView throws for a view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so
        // a refilled list shows up.
        return POSITION_NONE;
    }
}
