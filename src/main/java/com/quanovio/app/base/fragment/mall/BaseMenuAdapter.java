package com.quanovio.app.base.fragment.mall;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the cells of a paged menu (MenuPageView and the offline shops' menus): holds the items
 * of one page, which bind sets; subclasses draw a cell.
 */
public abstract class BaseMenuAdapter extends BaseAdapter {
    protected List mData = new ArrayList();

    public void bind(List data) {
        mData = data;
        notifyDataSetChanged();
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
}
