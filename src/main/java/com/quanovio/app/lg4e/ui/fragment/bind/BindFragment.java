/*
 * Shows two pages in a ViewPager, one for creating a new account and one for binding an existing
 * one, with two tab labels and a sliding cursor beneath them. initViews builds the page list and
 * sizes the cursor to one tab's width, and initEvents hands that list to the adapter, so initViews
 * must run first. A swipe or a tab click ends in onPageSelected or changeColor, which move the
 * cursor and recolour the labels. A Notice of type 1 or 3 passed to succeed closes the activity.
 */
package com.quanovio.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.bind.item.BindExsitAccountFragment;
import com.quanovio.app.lg4e.ui.fragment.bind.item.NewAccountFragment;
import com.quanovio.app.my.adapter.MyFragmentPagerAdapter;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;

/**
 * 绑定页：新建账号 / 绑定已有账号
 */
public class BindFragment extends BaseFragment{
    @BindView(R.id.bind_topbar)
    TopBackBar mBindTopbar;
    @BindView(R.id.cursor)
    View mCursor;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tb_create)
    TextView mTbCreate;
    @BindView(R.id.tb_bind)
    TextView mTbBind;

    private Unbinder mUnbinder;

    Account mInfo;
    EditText mBindInvitate;
    // 绑定条所占宽度
    private int mTabWidth = 0;
    private ArrayList<Fragment> mFragmentList;
    private MyProgressDialog mProgressDialog;
    private BindContract.Presenter mPresenter;

    /**
     * Passes true to the base class whatever needCheck is; mInfo stays null unless the base class
     * stored an Account in mParamData.
     */
    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(true);
        if(mParamData instanceof Account){
            mInfo = (Account) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind, container, false);
        // Keeps the Unbinder so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mBindTopbar.setLeftTv(R.string.phone_bind, R.color.black, new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        });

        mFragmentList = new ArrayList<>();
        Fragment mCreateFg = new NewAccountFragment();
        // Both pages receive this fragment's own arguments.
        mCreateFg.setArguments(getArguments());
        Fragment mBindFg = new BindExsitAccountFragment();
        mBindFg.setArguments(getArguments());

        mFragmentList.add(mCreateFg);
        mFragmentList.add(mBindFg);

        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Integer division gives each tab an equal share, e.g. 1080 px across two pages makes
        // mTabWidth 540; the cursor is sized to it below.
        mTabWidth = width/mFragmentList.size();

        ViewGroup.LayoutParams lp = mCursor.getLayoutParams();
        lp.width = mTabWidth;
        lp.height = AllUtils.dip2px(mActivity,2);
        mCursor.setLayoutParams(lp);
    }

    @Override
    protected void initEvents() {
        // Page 0 is the new-account page and page 1 the bind page, matching the tab indices given
        // below.
        mViewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),mFragmentList));
        mViewpager.setCurrentItem(0);
        mViewpager.addOnPageChangeListener(new ViewPageChangeListener());

        mTbCreate.setOnClickListener(new TabClickListener(0));
        mTbBind.setOnClickListener(new TabClickListener(1));
    }

    // 当前选中页的索引
    private int mIndex ;
    /**
     * mIndex holds the last selected page; it starts at 0, matching the initial current item.
     */
    public class ViewPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Animates from the old page's offset to the new one, e.g. 0 to 540 px when moving
            // from page 0 to 1 with 540 px tabs; mIndex is updated only after the start offset is
            // read.
            Animation aa=new TranslateAnimation(mIndex*mTabWidth, mTabWidth*position,0,0);
            mIndex = position;
            // Fill-after keeps the cursor at its end offset, since the animation does not move the
            // view's layout position.
            aa.setFillAfter(true);
            aa.setDuration(200);
            mCursor.startAnimation(aa);

            int len = mIndex+1;
            changeColor(position);
        }
    }

    /**
     * 标签点击切换页面
     */
    public class TabClickListener implements View.OnClickListener {
        private int index = 0;
        public TabClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            // Moving the pager to a new page also triggers onPageSelected, so the cursor animates
            // the same way as on a swipe.
            mViewpager.setCurrentItem(index);
            changeColor(index);
        }
    }

    @Override
    public void succeed(Object o) {
        // Only Notice events of type 1 or 3 close the host activity; any other object is ignored.
        if(o instanceof Notice){
            Notice notice = (Notice) o;
            if(1==notice.mType||3==notice.mType){
                mActivity.finish();
            }
        }
    }

    /**
     * Highlights the label at position in light blue and greys the other, e.g. position 1 makes
     * the bind label blue; a position outside 0 and 1 leaves both grey.
     */
    private void changeColor(int position){
        int[] color = new int[2];
        for(int i = 0; i < color.length; i++){
            if (i == position){
                color[i] = getResources().getColor(R.color.light_blue);
            }else{
                color[i] = getResources().getColor(R.color.textxiaos);
            }
        }
        mTbCreate.setTextColor(color[0]);
        mTbBind.setTextColor(color[1]);
    }
}
