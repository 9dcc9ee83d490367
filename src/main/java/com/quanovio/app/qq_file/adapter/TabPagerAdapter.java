/*
 * Hands a fixed list of page fragments to a ViewPager together with their tab titles. The fragment
 * list sets the page count, and a title list shorter than it leaves the later pages untitled
 * instead of failing.
 */
package com.quanovio.app.qq_file.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the file picker: fragment i under title i; a page without a title shows none.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, two titles and three pages give null for position 2.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
