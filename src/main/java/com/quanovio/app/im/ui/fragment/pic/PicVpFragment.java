/*
 * Shows a chat's pictures in a swipeable pager, opening on the picture passed in. getBundleData
 * takes that ImPic from the arguments. initViews creates an empty list, hands it to a new
 * presenter, and asks for the chat's pictures by chatId. The presenter fills that same list in
 * place and calls showData. showData finds the passed picture's index, sets an adapter that builds
 * one PicFragment per picture URL from the shared list, selects that page and enables paging.
 */
package com.quanovio.app.im.ui.fragment.pic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.ui.fragment.pic.vp.PicFragment;
import com.quanovio.app.im.ui.view.PicViewPager;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示大图viewPager
 */

public class PicVpFragment extends BaseFragment<PicVpContract.Presenter> implements PicVpContract.View {
    private static final String TAG = "PicVpFragment";
    @BindView(R.id.show_pic_vp)
    PicViewPager mShowPicVp;
    /**
     * Shared by reference with the presenter, which fills it, and with the adapter, which reads
     * it.
     */
    private List<ImPic> mPics;
    /**
     * Stays 0, the first page, when showData finds no picture equal to mCurrentData.
     */
    private int mPosition = 0;
    /**
     * Set only when the arguments hold an ImPic; initViews reads its chatId.
     */
    private ImPic mCurrentData;

    /**
     * 设置点击地址
     *
     * @param context
     * @param data
     * @return
     */
    public static Intent getPicIntent(Context context, ImPic data) {
        return getParIntent(context, data, PicVpFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        // Passes true whatever needCheck says; any argument that is not an ImPic leaves
        // mCurrentData null.
        super.getBundleData(true);
        if (mParamData instanceof ImPic) {
            mCurrentData = (ImPic) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_vp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mPics = new ArrayList<>();
        // The presenter's constructor passes itself to setPresenter; the next line relies on that
        // call having stored it in mPresenter.
        new PicVpPresenter(mPics, this);
        mPresenter.getPic(mCurrentData.chatId);
    }

    @Override
    protected void initEvents() {

    }


    /**
     * Reads the outer mPics, so its page count follows whatever the presenter last wrote into that
     * list.
     */
    public class SimpleFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds only the most recently created page.
         */
        PicFragment mFragment;

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.i(TAG, mPics.get(position).toString() + "=================");
            // Each page gets only the picture's URL, not the whole ImPic.
            mFragment = PicFragment.getInstance(mPics.get(position).getUrl());
            return mFragment;
        }

        @Override
        public int getCount() {
            return mPics.size();
        }

    }

    @Override
    public void showData() {
        LogUtil.i(TAG,mCurrentData.toString());
        // Matches by equals and stops at the first hit; for example, if the current picture is
        // third in the list, mPosition becomes 2.
        for (int i= 0;i<mPics.size();i++) {
            LogUtil.i(TAG,mPics.get(i).toString());
            if (mPics.get(i).equals(mCurrentData)) {
                mPosition=i;
                break;
            }
        }

        // The adapter is built only here, after the list has been filled, so getCount sees the
        // loaded size.
        mShowPicVp.setAdapter(new SimpleFragmentAdapter(getChildFragmentManager()));
        mShowPicVp.setCurrentItem(mPosition);
        mShowPicVp.setIsPagingEnabled(true);
    }
}
