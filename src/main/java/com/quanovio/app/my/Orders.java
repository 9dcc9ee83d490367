/*
 * Shows the user's orders as seven ViewPager pages, one OrdersFragment per status code (-1 and 1
 * to 6), under a horizontally scrolling row of seven labels with an underline cursor. Clicking a
 * label moves the pager. Selecting a page animates the cursor, recolours the labels, scrolls the
 * header so the chosen label is visible and asks that fragment to load. initData measures the tab
 * width and how far the header overflows the screen, state that onPageSelected uses for scrolling.
 * ordersFragmentTree turns a status code into a page index for refreshData, and the screen
 * requires login.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.OrderViewPagerAdapter;
import com.quanovio.app.my.fragment.order.OrdersFragment;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class Orders extends BaseActivity implements View.OnClickListener {


    /**
     * Extra holding an order type string passed to every fragment; a missing value becomes an
     * empty string.
     */
    public final static String KEY_ORDER_TYPE = "orderType";

    private ViewPager fragment_view_pager;
    private HorizontalScrollView scroll_view;
    private LinearLayout llt_title;
    private TextView view1, view2, view3, view4, view5, view6, view7;  // 头部7个TextView View
    private View cursor;  // 头部横线 View

    /**
     * Page the cursor sits under, used as the start of the next cursor animation.
     */
    private int currentIndex;  // 记录当前选中tab
    private int subTitleWidth;  // 每个头部宽度（px）
    private int titleBarHideOffset;  // 头部的全部宽度与屏幕的差
    private int firstHideSubTitle;  // 第一次开始部分隐藏的 “下标”
    /**
     * Counted from firstHideSubTitle to the last tab; zero when all tabs fit.
     */
    private int hideTitleNum;  // 一共部分隐藏的ViewTitle数量

    private DataRepository mRepository;
    private int currentPag = 1;

    private TitleBarView titleBarView;
    private Intent intent;

    private ArrayList<OrdersFragment> fragmentList;
    /**
     * Status codes in page order; indexOf(status) gives the page, e.g. -1 maps to page 0 and 3 to
     * page 3.
     */
    private List<Integer> ordersFragmentTree = new ArrayList<>();

    private String mOrderType = "";

    public Orders() {
        mRepository = DataRepository.getInstance();
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_orders);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        view4 = (TextView) findViewById(R.id.tv_guid4);
        view5 = (TextView) findViewById(R.id.tv_guid5);
        view6 = (TextView) findViewById(R.id.tv_guid6);
        view7 = (TextView) findViewById(R.id.tv_guid7);
        fragment_view_pager = (ViewPager) findViewById(R.id.fragment_view_pager);
        scroll_view = (HorizontalScrollView) findViewById(R.id.scroll_view);
        llt_title = (LinearLayout) findViewById(R.id.llt_title);
        // A null extra is replaced so fragments always receive a non-null type.
        mOrderType = getIntent().getStringExtra(KEY_ORDER_TYPE);
        if (mOrderType == null) {
            mOrderType = "";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // 添加头标点击监听
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);

        //Fragment 列表
        fragmentList = new ArrayList<>();
        // 每个订单状态一个 Fragment
        int[] status = {-1, 1, 2, 3, 4, 5, 6};

        for (int sta : status) {
            ordersFragmentTree.add(sta);
            // Each page's fragment gets its own status code and the shared order type.
            OrdersFragment fragment = OrdersFragment.newInstance(sta, mOrderType);
            fragmentList.add(fragment);
        }
        // 适配器
        fragment_view_pager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // A limit of seven keeps every fragment alive, so fragmentList entries stay the live pages
        // that refreshData and onPageSelected call into.
        fragment_view_pager.setOffscreenPageLimit(fragmentList.size());//缓存全部fragment

        // 获取dispaly dimension
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;

        // Tab width in pixels, also used for cursor offsets and header scroll targets.
        subTitleWidth = AllUtils.dip2px(this, 85.0f);
        //根据屏幕width和SubTitleWidth计算
        int titleBarWidth = subTitleWidth * fragmentList.size();

        // Worked example: 85dp at density 3 is 255px. Seven tabs make 1785px on a 1080px screen, so
        // the offset is 705.
        titleBarHideOffset = titleBarWidth - windowWidth;  // 小于0即可以显示全部头标
        if (titleBarHideOffset >= 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                // This finds the first tab that does not fully fit. With the numbers above, 255*5
                // = 1275 > 1080, so i = 4 and hideTitleNum = 3.
                if (windowWidth < subTitleWidth * (i + 1)) {
                    firstHideSubTitle = i;
                    break;
                }
            }
            hideTitleNum = fragmentList.size() - firstHideSubTitle;
        } else {  // 不超过手机宽度
            // Zeroing both values turns off the header scrolling in onPageSelected when all tabs
            // fit.
            titleBarHideOffset = 0;
            hideTitleNum = 0;
        }

        // Starting page comes from the "pd" extra, defaulting to page 0, the -1 status.
        fragment_view_pager.setCurrentItem(intent.getIntExtra("pd", 0));// current item

    }

    private void notifyDataSetChanged() {
    }

    /**
     * status must be one of the seven codes: indexOf returns -1 otherwise and get(-1) throws
     * IndexOutOfBoundsException. isGo also switches the pager to that page.
     */
    public void refreshData(int status, boolean isGo) {
        fragmentList.get(ordersFragmentTree.indexOf(status)).refreshData();
        if (isGo) {
            fragment_view_pager.setCurrentItem(ordersFragmentTree.indexOf(status));
        }
    }

    /**
     * Builds one colour per page, highlighting only position, then applies them to the seven
     * labels by index, which needs exactly seven pages.
     */
    private void changeColor(int position) {
        int[] color = new int[fragmentList.size()];
        for (int i = 0; i < color.length; i++) {
            //选中为蓝色，否者灰色
            if (i == position) {
                color[i] = getResources().getColor(R.color.light_blue);
            } else {
                color[i] = getResources().getColor(R.color.textxiaos);
            }
        }
        view1.setTextColor(color[0]);
        view2.setTextColor(color[1]);
        view3.setTextColor(color[2]);
        view4.setTextColor(color[3]);
        view5.setTextColor(color[4]);
        view6.setTextColor(color[5]);
        view7.setTextColor(color[6]);
    }


    /**
     * The Animation serves as a 300 ms frame timer: each frame scrolls to start plus offset times
     * interpolatedTime. Example: from 0 to 195, a frame at 0.5 scrolls to 97.
     */
    private void smoothScrollTo(final int scrollTo) {
        final int currentPosition = scroll_view.getScrollX();
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int scrollOffset = scrollTo - currentPosition;
                scroll_view.scrollTo(currentPosition + (int) (scrollOffset * interpolatedTime), 0);

            }
        };
        animation.setDuration(300);
        scroll_view.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guid1:
                fragment_view_pager.setCurrentItem(0);
                break;
            case R.id.tv_guid2:
                fragment_view_pager.setCurrentItem(1);
                break;
            case R.id.tv_guid3:
                fragment_view_pager.setCurrentItem(2);
                break;
            case R.id.tv_guid4:
                fragment_view_pager.setCurrentItem(3);
                break;
            case R.id.tv_guid5:
                fragment_view_pager.setCurrentItem(4);
                break;
            case R.id.tv_guid6:
                fragment_view_pager.setCurrentItem(5);
                break;
            case R.id.tv_guid7:
                fragment_view_pager.setCurrentItem(6);
                break;
            default:
                break;
        }

    }


    // 监听页面切换
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old tab's left edge to the new one's, e.g. page 1 to 3 moves from
            // 255 to 765 px at 255 px tabs; currentIndex is updated after so the next slide starts
            // here.
            Animation animation = new TranslateAnimation(currentIndex * subTitleWidth, subTitleWidth * position, 0, 0);
            currentIndex = position;
            // The animation does not move the view itself, so fill-after keeps the cursor drawn at
            // its end point.
            animation.setFillAfter(true);// 不滑走
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);// 时间持续
            cursor.startAnimation(animation);
            llt_title.getChildAt(position).requestFocus();

            if (hideTitleNum > 0) {
                //对于前面隐藏完全的订单类型，确定跳转
                if (position < hideTitleNum
                        && scroll_view.getScrollX() > subTitleWidth * position) {
                    smoothScrollTo(subTitleWidth * position);
                }

                //显示两个及以上部分隐藏时，第二个可能滑动到底(完全显示状态)
                final int num = position - firstHideSubTitle;
                if (num >= 0) {
                    // This aligns the selected tab's right edge with the screen's right edge.
                    // Example: position 4 gives num = 0 and 705 - 510 = 195, and position 6 gives
                    // 705.
                    int scrollTo = titleBarHideOffset - (hideTitleNum - (num + 1)) * subTitleWidth;
                    if (scroll_view.getScrollX() < scrollTo) {
                        smoothScrollTo(scrollTo);
                    }
                }
            }
            //个人中心--我的订单界面，选中tab，字体变蓝
            changeColor(position);
            //重新加载数据
            OrdersFragment fragment = fragmentList.get(position);
            if (fragment != null) {
                LogUtil.d("xucc", "fragment != null");
                fragment.loadData();
            }

        }

    }

}
