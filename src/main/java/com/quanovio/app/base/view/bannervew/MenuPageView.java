/*
 * Splits a flat list of menu items into pages of rows × columns cells, with each page a grid
 * inflated from a layout and filled by its own menu adapter, then shows the pages in a
 * height-wrapping view pager with a row of dot images beneath it. Call setRowColumnNum before
 * setImageResources, because bindData reads rowNum and columnNum when it builds the pages.
 * setImageResources rebuilds the page list, the dots and the pager adapter, and the page-change
 * listener then marks the dot whose index matches the selected page.
 */
package com.quanovio.app.base.view.bannervew;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.MallMenuAdapter;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid menu with a page indicator
 */

public class MenuPageView extends LinearLayout {
    /**
     * Defaults give 2 × 5 = 10 cells per page.
     */
    private int rowNum = 2;
    private int columnNum = 5;
    /**
     * Only upper bounds are enforced, in setRowColumnNum; zero or negative values pass through,
     * and bindData falls back to 8 cells per page for them.
     */
    private final int MAX_ROW = 100;
    private final int MAX_COLUMN = 6;

    private WrapContentHeightViewPager mMenuPager = null;
    private LinearLayout mGroup;
    /**
     * Page views built by bindData; the pager adapter reads from this same list.
     */
    private List<View> mViewsList = new ArrayList<View>();
    /**
     * One dot per page, with the dot index equal to the page index; rebuilt on each
     * setImageResources call.
     */
    private ImageView[] mImageViews = null;
    private Context mContext;
    public MenuPageView(Context context) {
        this(context, null);
    }


    public MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Inflates directly into this layout, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_menu_viewpager, this);
        mMenuPager = (WrapContentHeightViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new GuidePageChangeListener());
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
        // Attaches an adapter over the still-empty list, so the pager has one before any data
        // arrives.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }


    public void setRowColumnNum(int row, int column) {
        // For example, (3, 8) stores 3 rows and 6 columns.
        row = row > MAX_ROW ? MAX_ROW : row;
        column = column > MAX_COLUMN ? MAX_COLUMN : column;
        this.rowNum = row;
        this.columnNum = column;
    }

    public void setImageResources(List dataLst) {

        // Clearing first makes repeated calls replace the pages instead of appending to them.
        mViewsList.clear();
       bindData(dataLst);

        mMenuPager.getAdapter().notifyDataSetChanged();
        // Its size equals the page count.
        mImageViews = new ImageView[mViewsList.size()];

        // With zero or one page, the dot row is hidden and no dots are created.
        if (mViewsList.size() < 2) {
            mGroup.setVisibility(View.GONE);
        } else {
            mGroup.removeAllViews();
            mGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView imageView = new ImageView(mContext);

                LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Margins are in pixels.
                layout.setMargins(12, 0, 12, 0);
                imageView.setLayoutParams(layout);
                // The first dot starts checked, to match page 0.
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.banner_check);
                } else {
                    imageView.setImageResource(R.mipmap.banner_notcheck);
                }
                mImageViews[i] = imageView;
                mGroup.addView(mImageViews[i]);
            }
        }
        // Installs a fresh adapter over the rebuilt page list.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));


    }


    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int j) {

        }

        @Override
        public void onPageSelected(int i) {
            // Checks the dot for the selected page and unchecks every other dot.
            mImageViews[i].setImageResource(R.mipmap.banner_check);
            for (int j = 0; j < mImageViews.length; j++) {
                if (i != j) {
                    mImageViews[j].setImageResource(R.mipmap.banner_notcheck);
                }
            }
        }
    }

    private void bindData(List dataLst) {
        // Cells per page; if rows or columns are zero or negative, the page holds 8 cells.
        int pageNum = rowNum * columnNum;
        if (pageNum <= 0) {
            pageNum = 8;
        }


        // Ceiling division: 23 items at 10 per page give 2 full pages, and the remainder 3 adds a
        // third page.
        int pagecount = dataLst.size() / pageNum;
        if (dataLst.size() % pageNum > 0) {
            pagecount += 1;
        }


        for (int i = 0; i < pagecount; i++) {
            // The cast requires this view to have been created with an Activity context; any other
            // context throws ClassCastException.
            final View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.mall_menu, null);
            NoScrollGridView mGridView = (NoScrollGridView) view.findViewById(R.id.menu_list);
            mGridView.setNumColumns(columnNum);
            if (rowNum > 0 && columnNum > 0) {
                mGridView.setNumColumns(columnNum);
            }

            List navBeanList = new ArrayList<>();

            // Page i takes indices i*pageNum up to i*pageNum+pageNum-1. With 23 items and 10 per
            // page, page 2 gets indices 20–22.
            for (int j = i * pageNum; j < dataLst.size(); j++) {
                if (j < pageNum * i + pageNum) {
                    navBeanList.add(dataLst.get(j));
                }
            }
            // Each page gets its own adapter, bound only to its slice of items.
            MallMenuAdapter mAdapter = new MallMenuAdapter(mContext);
            mAdapter.bind(navBeanList);

            mGridView.setAdapter(mAdapter);


            mViewsList.add(view);

        }
    }

}
