/*
 * Builds a three-page swipe guide: the first two pages are plain ImageViews, and the last is an
 * inflated entry layout whose button, like the skip button, leaves the guide. onCreateView binds
 * the views, initViews creates the pages and one indicator dot per image, and initEvents wires up
 * the ViewPager adapter. initEvents also adds a one-shot layout listener that measures the dot
 * spacing and a scroll listener that slides a separate highlight dot by that spacing. Leaving
 * through either button stores isfirst as false, passes SplashFragment's class name to
 * targetFragment and finishes the host activity.
 */
package com.quanovio.app.lg4e.ui.fragment.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.lg4e.ui.fragment.splash.SplashFragment;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.PreferenceManager;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {

    private Unbinder mUnbinder;
    @BindView(R.id.guide_vp)
    ViewPager mGuideVp;
    @BindView(R.id.guide_iv_skip)
    ImageView mGuideIvSkip;
    @BindView(R.id.guide_ll_point_group)
    LinearLayout mGuideLlPointGroup;
    @BindView(R.id.guide_iv_white_point)
    ImageView mGuideIvWhitePoint;
    /**
     * Pixel distance between the left edges of the first two dots; it stays 0 until the first
     * global layout pass has measured them.
     */
    private int mLeftMarginMax;
    /**
     * Page shown last; its image and entry button are set up on it directly rather than through
     * mImageViews.
     */
    private View mLastGuideView;
    /**
     * Holds pages for every image except the last, so it has one fewer entry than mImageIdViews;
     * instantiateItem uses its size to decide which position falls on mLastGuideView.
     */
    private ArrayList<ImageView> mImageViews;
    /**
     * Its length sets both the page count and the dot count.
     */
    private int[] mImageIdViews = new int[]{
            R.drawable.splash_1,
            R.drawable.splash_2,
            R.drawable.splash_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_guide, container, false);
        // Fills the @BindView fields; initViews and initEvents dereference them, so both rely on
        // this having run.
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initViews() {
        // Inflated with no parent so it can later be added to the ViewPager as a page, which gives
        // it its own layout params.
        mLastGuideView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_entry, null);
        mImageViews = new ArrayList<>();
        // Used as both the dot's width and height and the gap between dots.
        int pointSize = DisplayUtils.dp2px(mActivity.getApplicationContext(), 10.0F);
        // With three images this adds three dots but only two ImageView pages; index 2 goes to the
        // last page's image instead.
        for (int i = 0; i < mImageIdViews.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setBackgroundResource(R.drawable.guide_point_normal);
            //给一个小圆点指定宽和高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (i != 0) {//往线性布局中添加第一个圆点的时候不生效leftMargin
                params.leftMargin = pointSize;
            }
            imageView.setLayoutParams(params);
            mGuideLlPointGroup.addView(imageView);
            if (i + 1 == mImageIdViews.length) {//是最后一个,初始化最后一个的条目布局
                ImageView iv = (ImageView) mLastGuideView.findViewById(R.id.guide_iv_last);
                iv.setBackgroundResource(mImageIdViews[i]);
            } else {
                ImageView imgGuid = new ImageView(mActivity);
                imgGuid.setBackgroundResource(mImageIdViews[i]);
                mImageViews.add(imgGuid);
            }
        }
    }

    @Override
    protected void initEvents() {
        // Relies on initViews having filled mImageViews and mLastGuideView before the pager asks
        // for pages.
        mGuideVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages: positions 0 and 1 come from mImageViews, and position 2 is
                // mLastGuideView.
                return mImageIdViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View iv = (View) object;
                // Removing the page lets the same view instance be added again when the pager
                // recreates that position; a view still attached to a parent cannot be added to
                // another.
                container.removeView(iv);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //向container容器中添加当前条目对象,根据position获取对应的数据对象
                View view = null;
                if (position < mImageViews.size()) {
                    view = mImageViews.get(position);
                    container.addView(view);
                } else {
                    view = mLastGuideView;
                    container.addView(view);
                }
                return view;
            }
        });

        //onCreate只保证界面创建完毕,并不保证内容宽高的最终确定,view的生命周期方法中
        //获取宽高,viewTreeObserver,作用就是用来监听视图的完成事件
        // (布局被渲染完成之后,或者至少挑战到屏幕为止).注册一个对象,这个对象的方法什知道视图树满足某种特定要求
        mGuideIvWhitePoint.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//视图树绘制完成监听
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the spacing is measured only on the first layout
                        // pass.
                        mGuideIvWhitePoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //第一个点的left - 第0个的left
                        mLeftMarginMax = mGuideLlPointGroup.getChildAt(1).getLeft() - mGuideLlPointGroup.getChildAt(0).getLeft();
                    }
                });

        mGuideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /*leftmagin = 屏幕滑动百分比*每个点总间距*/
                int leftmagin = (int) (position * mLeftMarginMax + positionOffset * mLeftMarginMax);
                // The cast requires the highlight dot's parent in the layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGuideIvWhitePoint.getLayoutParams();
                params.leftMargin = leftmagin;//在前一个基础上时刻调整小白点左外边距
                mGuideIvWhitePoint.setLayoutParams(params);
                //动态选择小点
                if (position == mImageIdViews.length - 1) {
                    // ViewPager reports the leftmost visible page as position, so the dots stay
                    // visible during the swipe onto the last page and disappear once it alone is
                    // showing.
                    mGuideLlPointGroup.setVisibility(View.GONE);
                    mGuideIvWhitePoint.setVisibility(View.GONE);
                } else {
                    mGuideLlPointGroup.setVisibility(View.VISIBLE);
                    mGuideIvWhitePoint.setVisibility(View.VISIBLE);
                }

                // Each page gets its own highlight drawable; positions outside 0–2 leave the
                // background unchanged.
                switch (position) {
                    case 0:
                        mGuideIvWhitePoint.setBackgroundResource(R.drawable.guide_point_selected);
                        break;
                    case 1:
                        mGuideIvWhitePoint.setBackgroundResource(R.drawable.guide_point_selected_2);
                        break;
                    case 2:
                        mGuideIvWhitePoint.setBackgroundResource(R.drawable.guide_point_selected_3);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mGuideIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSplashFragment();
            }
        });

        mLastGuideView.findViewById(R.id.guide_iv_entry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goSplashFragment();
                    }
                });
    }

    /**
     * Shared by the skip button and the last page's entry button; the flag is set before
     * navigating so it is written before the activity finishes.
     */
    private void goSplashFragment() {
        PreferenceManager.edit(mActivity.getApplicationContext())
                .putBoolean("isfirst", false)
                .apply();
        targetFragment(SplashFragment.class.getName());
        mActivity.finish();
    }
}
