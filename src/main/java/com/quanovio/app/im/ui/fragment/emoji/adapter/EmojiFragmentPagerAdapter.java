/*
 * Serves the caller's list of ready-made fragments to a ViewPager by position.
 */
package com.quanovio.app.im.ui.fragment.emoji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the chat input panel (emoji page, function page) as fragments.
 */
public class EmojiFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public EmojiFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance; FragmentPagerAdapter asks for it only when the
        // FragmentManager holds no fragment for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
