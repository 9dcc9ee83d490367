/*
 * Pages through the caller's OrdersFragment list, page i being element i, with as many pages as
 * the list holds.
 */
package com.quanovio.app.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanovio.app.my.fragment.order.OrdersFragment;

import java.util.ArrayList;

/**
 * One page per order status, in the order of the list.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Typed as OrdersFragment so only order pages can be supplied; getItem hands each back as a
	 * plain Fragment.
	 */
	private ArrayList<OrdersFragment> fragmentList;

	public OrderViewPagerAdapter(FragmentManager fm, ArrayList<OrdersFragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
