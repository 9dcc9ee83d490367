package com.quanovio.app.my.abstracts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fragment pager for a LazyViewPager. Its pages are Laziable fragments: each fetches its own
 * list once its view exists, so a page costs nothing until the pager creates it.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Marks a fragment that loads its own data when created.
     */
    public interface Laziable {
    }
}
