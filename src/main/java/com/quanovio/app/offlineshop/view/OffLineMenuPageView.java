/*
 * Shows a list of menu items as pages of grids in a ViewPager, with page-indicator dots below.
 * Callers may set the grid size through setRowColumnNum, then pass the items to setImageResources.
 * That call clears and rebuilds the pages with bindData, adds one dot per page when there are at
 * least two pages, and replaces the pager's adapter. GuidePageChangeListener then moves the
 * highlight to the dot of the current page. Each page's NoScrollGridView uses a
 * BusinessMenuAdapter. The pager and dot group are only set up by the constructor that takes
 * attributes.
 */
package com.quanovio.app.offlineshop.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanovio.app.R;
import com.quanovio.app.base.view.bannervew.MenuPagerAdapter;
import com.quanovio.app.offlineshop.business.BusinessMenuAdapter;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class OffLineMenuPageView extends LinearLayout{

    private Context mContext;

    /**
     * With the default 2 rows and 4 columns, each page holds 8 items.
     */
    private int rowNum = 2, columnNum = 4; // 表格行数、列数
    private WrapContentHeightViewPager mMenuPager = null;
    private List<View> mViewsList = new ArrayList<View> (); //将要分页显示的View装入数组中
    private ImageView[] mImageViews = null; // 点Group
    private LinearLayout mGroup = null;

    /**
     * Upper bounds for setRowColumnNum; it clamps only large values.
     */
    private final int MAX_ROW = 100;
    private final int MAX_COLUMN = 6;

    public OffLineMenuPageView(Context context) {
        super(context);
    }

    public OffLineMenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored for creating dots and casting to Activity in bindData, which needs an Activity
        // context.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_menu_viewpager, this);
        // viewpager
        mMenuPager = (WrapContentHeightViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new OffLineMenuPageView.GuidePageChangeListener());
        // ViewPager  点容器
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
        // Starts with an adapter over the still-empty shared list.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }


    /**
     * Example: (150, 8) is stored as (100, 6); values within the limits are kept, and they apply
     * on the next setImageResources.
     */
    public void setRowColumnNum(int row, int column) {
        row = row > MAX_ROW ? MAX_ROW : row;
        column = column > MAX_COLUMN ? MAX_COLUMN : column;
        this.rowNum = row; // 行数
        this.columnNum = column; // 列数
    }


    public void setImageResources(List navBeanList) {
        mViewsList.clear();
        bindData(navBeanList);
        mMenuPager.getAdapter().notifyDataSetChanged();
        // Sized to the page count; the slots are filled only when there are two or more pages.
        mImageViews = new ImageView[mViewsList.size()];
        // 少于两页时不显示点容器
        if (mViewsList.size() < 2) {
            mGroup.setVisibility(GONE);
        } else {
            mGroup.removeAllViews();
            mGroup.setVisibility(VISIBLE);
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // These margins are plain pixel values.
                layout.setMargins(12, 0, 12, 0); // 点距
                imageView.setLayoutParams(layout);
                if (i == 0) { // 第一个点为选中状态
                    imageView.setImageResource(R.mipmap.banner_check);
                } else {
                    imageView.setImageResource(R.mipmap.banner_notcheck);
                }
                mImageViews[i] = imageView;
                mGroup.addView(mImageViews[i]);
            }
        }
        // Replacing the adapter makes the pager reload the rebuilt pages, starting at the first.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }

    /**
     * Builds one grid page per menuSum items, e.g. 17 items with 8 per page: 17 / 8 = 2 with
     * remainder 1, so 3 pages holding items 0–7, 8–15 and 16.
     */
    private void bindData(List navBeanList) {
        int menuSum = rowNum * columnNum; // 显示的总数
        // A zero or negative rows times columns falls back to 8 items per page.
        if (menuSum <= 0) menuSum = 8; //默认参数
        int pagecount = navBeanList.size() / menuSum;		//计算分成了几页以供GirdView的绑定，换言之每一页就是一个GridView
        if (navBeanList.size() % menuSum > 0) pagecount++;
        for (int i = 0; i < pagecount; i++) {
            // 绑定数据
            View v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.mall_menu, null);
            NoScrollGridView mGridView = (NoScrollGridView) v.findViewById(R.id.menu_list);
            mGridView.setNumColumns(columnNum);
            if (rowNum > 0 && columnNum > 0) {
                mGridView.setNumColumns(columnNum);
            }
            List navBeanList1 = new ArrayList();
            // 一个分页的itme数据列表
            for (int k = i * menuSum; k < navBeanList.size(); k++) {
                if (k < ((menuSum * i) + menuSum)) {
                    navBeanList1.add(navBeanList.get(k));
                }
            }
            BusinessMenuAdapter mAdapter = new BusinessMenuAdapter(mContext);
            mAdapter.bind(navBeanList1);
            mGridView.setAdapter(mAdapter);
            // Pages are added in the same order as the dots created in setImageResources.
            mViewsList.add(v);
        }
    }



    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The chosen page's dot is set to checked and all others to unchecked.
            mImageViews[position].setImageResource(R.mipmap.banner_check);
            for (int i = 0; i < mImageViews.length; i++) {
                if (position != i)
                    mImageViews[i].setImageResource(R.mipmap.banner_notcheck);
            }
        }
    }
}
