/*
 * Splits a flat list of menu items into grid pages inside a ViewPager, with a row of dots that
 * shows the current page. setRowColumnNum sets the grid size; setImageResources then empties the
 * page list, rebuilds it through bindData, creates one dot per page when there are two or more
 * pages, and installs a new adapter. The page-change listener updates the dots. Each page is a
 * NoScrollGridView filled by a BusinessMenu2Adapter. Only the two-argument constructor inflates
 * the layout and finds the pager and dot group.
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
import com.quanovio.app.offlineshop.business.BusinessMenu2Adapter;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class OffLine2MenuPageView extends LinearLayout {

    private Context mContext;

    /**
     * The default 2×4 grid puts 8 items on each page.
     */
    private int rowNum = 2, columnNum = 4; // 表格行数、列数
    private WrapContentHeightViewPager mMenuPager = null;
    private List<View> mViewsList = new ArrayList<View> (); //将要分页显示的View装入数组中
    private ImageView[] mImageViews = null; // 点Group
    private LinearLayout mGroup = null;

    /**
     * Upper limits applied in setRowColumnNum; no lower limit is applied.
     */
    private final int MAX_ROW = 100;
    private final int MAX_COLUMN = 6;

    public OffLine2MenuPageView(Context context) {
        super(context);
    }

    public OffLine2MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is later cast to Activity in bindData, so this view must be created with an
        // Activity context.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_menu_viewpager, this);
        // viewpager
        mMenuPager = (WrapContentHeightViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new GuidePageChangeListener());
        // ViewPager  点容器
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
        // The adapter shares mViewsList, which is still empty here.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }


    /**
     * Caps the values, e.g. (200, 10) becomes (100, 6), and smaller values pass through unchanged;
     * the new size is used from the next setImageResources call.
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
        // One dot slot per page; with fewer than two pages the slots stay empty.
        mImageViews = new ImageView[mViewsList.size()];
        // 少于两页时不显示点容器
        if (mViewsList.size() < 2) {
            mGroup.setVisibility(GONE);
        } else {
            mGroup.removeAllViews();
            mGroup.setVisibility(VISIBLE);
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Margins are in pixels, not dp.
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
        // A fresh adapter over the rebuilt list makes the pager show the new pages from the first
        // one.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }

    /**
     * Pages are cut in order, e.g. 10 items on a 2×4 grid: 10 / 8 = 1 with remainder 2, so 2
     * pages, holding items 0–7 and 8–9.
     */
    private void bindData(List navBeanList) {
        int menuSum = rowNum * columnNum; // 显示的总数
        // If rows times columns is zero or negative, 8 items per page are used instead.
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
            BusinessMenu2Adapter mAdapter = new BusinessMenu2Adapter(mContext);
            mAdapter.bind(navBeanList1);
            mGridView.setAdapter(mAdapter);
            // The page order in mViewsList matches the dot order in mImageViews.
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
            // Highlights the dot of the selected page and resets every other dot.
            mImageViews[position].setImageResource(R.mipmap.banner_check);
            for (int i = 0; i < mImageViews.length; i++) {
                if (position != i)
                    mImageViews[i].setImageResource(R.mipmap.banner_notcheck);
            }
        }
    }
}
