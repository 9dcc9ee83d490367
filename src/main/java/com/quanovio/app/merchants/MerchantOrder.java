/*
 * Hosts six order-list fragments, one per status value from 0 to 5, in a pager below a
 * horizontally scrollable row of six tab titles with a sliding cursor. Tab clicks set the pager
 * page, and the page-change listener then slides the cursor, recolours the titles and scrolls the
 * title row so the selected title is visible. initData works out the tab width and how many titles
 * run past the screen edge before the first setCurrentItem, because onPageSelected reads those
 * fields. A status-count request is also posted on start.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.fragment.MerchantOrdersallFragment;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.MyFragmentPagerAdapter;
import com.quanovio.app.my.view.LazyViewPager;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrder extends BaseActivity implements View.OnClickListener,BusinessResponse {

    private TitleBarView titleBarView;
    public LazyViewPager fragment_view_pager;
    private ArrayList<Fragment> fragmentList;
    private Intent intent;

    /**
     * Tab titles for pages 0 to 5 in order; onClick and changeColor both rely on this index
     * mapping.
     */
    private TextView view1,view2,view3, view4,view5,view6;

    /**
     * The cursor is moved only by TranslateAnimation with fillAfter, so its visible position comes
     * from the animation and not from its layout.
     */
    private View cursor;
    /**
     * Last selected page, used as the start point of the next cursor animation.
     */
    private int currentIndex;
    private int subTitleWidth;   //每个题目的宽度
    private LinearLayout llt_title;
    private HorizontalScrollView scroll_view;
    /**
     * How far the six-title row is wider than the window in pixels, which is the largest scroll
     * needed; 0 when the row fits.
     */
    private int titleBarHideOffset;
    /**
     * Index of the first title that is not fully visible while the row is scrolled to 0.
     */
    private int firstHideSubTitle;
    /**
     * Number of titles from firstHideSubTitle through the last one.
     */
    private int hideTitleNum;
    private OkHttps httpclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_merchantorder);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        view1= (TextView) findViewById(R.id.tv_guid1);
        view2= (TextView) findViewById(R.id.tv_guid2);
        view3= (TextView) findViewById(R.id.tv_guid3);
        view4= (TextView) findViewById(R.id.tv_guid4);
        view5= (TextView) findViewById(R.id.tv_guid5);
        view6= (TextView) findViewById(R.id.tv_guid6);
        fragment_view_pager= (LazyViewPager) findViewById(R.id.fragment_view_pager);
        scroll_view= (HorizontalScrollView) findViewById(R.id.scroll_view);
        llt_title= (LinearLayout) findViewById(R.id.llt_title);
    }
    @Override
    protected void initData() {
        super.initData();
        intent =getIntent();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {

            }
        });
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        // Each status value becomes one fragment, so page index, tab index and status are the same
        // number.
        int[] status={0,1,2,3,4,5};
        for (int sta : status) {
            MerchantOrdersallFragment fragment= MerchantOrdersallFragment.newInstance(sta);
            fragmentList.add(fragment);
        }
        fragment_view_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;
        // Worked example: if itemWidth comes back as 300 and the window is 1080 wide, the row is
        // 1800 wide and titleBarHideOffset is 720.
        int itemWidth = AllUtils.dip2px(this, 100);
        subTitleWidth = itemWidth;
        int titleBarWidth = itemWidth * 6;
        titleBarHideOffset = titleBarWidth - windowWidth;
        if (titleBarHideOffset >= 0) {
            // Continuing the example: 1080 < 300 × 4 first holds at i = 3, so firstHideSubTitle is
            // 3 and hideTitleNum is 6 − 3 = 3.
            for (int i = 0; i < 6; i++) {
                if (windowWidth < itemWidth * (i + 1)) {
                    firstHideSubTitle = i;
                    break;
                }
            }
            hideTitleNum = 6 - firstHideSubTitle;
        } else {
            // With a zero hide count, onPageSelected skips all title-row scrolling.
            titleBarHideOffset = 0;
            hideTitleNum = 0;
        }
        // The "pd" extra picks the starting tab and defaults to the first one.
        fragment_view_pager.setCurrentItem(intent.getIntExtra("pd",0));
        // A limit of 6 is larger than the five other pages, so no fragment is torn down when the
        // user swipes away from it.
        fragment_view_pager.setOffscreenPageLimit(6);
        httpclient =new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        if (null!=json){
            switch (id){
                case 1:
                    List<String> lists= httpclient.getGson().fromJson(json,new TypeToken<List<String>>(){}.getType());
                    break;
            }
        }
    }

    public void getData(){
        httpclient.httppost("http://test-server.example/api/v1/supply/sorder/GetStatusCount",httpclient.getCanshuPaixu(),true,1);
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int selectIndex) {
            // The cursor slides from the old tab's left edge to the new one's, for example from
            // 300 to 900 when moving from page 1 to page 3 with 300-wide tabs.
            TranslateAnimation animation = new TranslateAnimation(
                    currentIndex * subTitleWidth,
                    subTitleWidth * selectIndex, 0, 0);
            currentIndex = selectIndex;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursor.startAnimation(animation);
            llt_title.getChildAt(selectIndex).requestFocus();
            if (hideTitleNum > 0) {
                // For the first hideTitleNum titles, the row scrolls left when it is scrolled past
                // the title's left edge; selecting page 1 while scrollX is 500 scrolls to 300.
                if (selectIndex < hideTitleNum) {
                    if (scroll_view.getScrollX() > subTitleWidth
                            * selectIndex) {
                        smoothScrollTo(subTitleWidth * selectIndex);
                    }
                }
                // For hidden titles, dstPos is the scroll that brings the title's right edge to
                // the screen edge: with offset 720, three hidden titles and width 300, page 3
                // gives 720 − 2×300 = 120, page 4 gives 420 and page 5 gives 720.
                int dstIndex = selectIndex - firstHideSubTitle;
                if (dstIndex >= 0) {
                    int dstPos = titleBarHideOffset
                            - (hideTitleNum - ((dstIndex + 1)))
                            * subTitleWidth;
                    // Scrolling only happens in one direction here, so a row that already shows
                    // the title further right is not pulled back.
                    if (scroll_view.getScrollX() < dstPos) {
                        smoothScrollTo(dstPos);
                    }
                }
            }
            changeColor(selectIndex);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
    /**
     * Gives light_blue to the selected title and textxiaos to the other five, rebuilding all six
     * colours on every selection.
     */
    private void changeColor(int selectIndex){
        int[] color = new int[6];
        for (int i = 0; i < color.length; i++) {
            if (i == selectIndex) {
                color[i] = getResources().getColor(
                        R.color.light_blue);
            } else {
                color[i] = getResources().getColor(
                        R.color.textxiaos);
            }
        }
        view1.setTextColor(color[0]);
        view2.setTextColor(color[1]);
        view3.setTextColor(color[2]);
        view4.setTextColor(color[3]);
        view5.setTextColor(color[4]);
        view6.setTextColor(color[5]);
    }

    private void smoothScrollTo(final int scrollTo) {
        // The start position is captured once, so every frame interpolates between fixed
        // endpoints.
        final int currentPosition = scroll_view.getScrollX();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Linear blend from start to target: from 120 to 420, halfway through the
                // animation gives 120 + 300 × 0.5 = 270.
                int xpos = currentPosition + (int) ((scrollTo - currentPosition)
                        * interpolatedTime);
                scroll_view.scrollTo(xpos, 0);
            }
        };
        animation.setDuration(300);
        // The animation is run on the scroll view only so that applyTransformation is called each
        // frame; it applies no transformation itself, and the scrolling happens inside it.
        scroll_view.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Only the pager page is set here; the cursor, colours and scrolling follow through
        // onPageSelected.
        switch (v.getId()){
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
        }
    }
}
