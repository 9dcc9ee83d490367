/*
 * Wallet screen with three tabs in a LazyViewPager. Each tab is a LoanWalletFragment for status 0,
 * 1 or 2, and all three share the total-money TextView. Tapping a tab header or swiping to a page
 * both recolor the headers. A cursor bar one third of the screen wide slides under the selected
 * header through a TranslateAnimation that starts from the remembered currIndex.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.CustomLazyFragmentPagerAdapter;
import com.quanovio.app.merchants.fragment.LoanWalletFragment;
import com.quanovio.app.my.view.LazyViewPager;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;

/**
 * 钱包
 */
public class LoanWallet extends BaseActivity implements View.OnClickListener{
	private TitleBarView titleBarView;
	private TextView view1, view2,view3,totalmoneyTextView;
	private ArrayList<Fragment> fragmentList;
	private LazyViewPager mPager;// 页卡容器
	private View image;// 动画图片
	private int currIndex;// 当前页卡编号
	/**
	 * One third of the screen width in pixels, used both as the cursor's width and as its step per
	 * tab.
	 */
	private int bmpW;// 动画图片宽度
	/**
	 * Stays 0 here, so the cursor moves by exactly bmpW for each tab.
	 */
	private int offset = 0;// 动画图片偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_loanwallet);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		view3 = (TextView) findViewById(R.id.tv_guid3);
		mPager = (LazyViewPager) findViewById(R.id.viewpager);
		image = findViewById(R.id.cursor);
		totalmoneyTextView = (TextView) findViewById(R.id.totalmoneyTextView);
	}

	@Override
	protected void initData() {
		super.initData();
		// Must run before MyOnPageChangeListener is created further down, because that listener
		// reads bmpW once in its field initializer.
		InitImage();
		titleBarView
		.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
			}
		});
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));
		view3.setOnClickListener(new txListener(2));

		fragmentList = new ArrayList<Fragment>();
		// One fragment per status value; the list order matches the header indexes 0 to 2 used by
		// txListener.
		int[] status = {0,1,2};
		for (int sta : status) {
			LoanWalletFragment 	fragment = LoanWalletFragment.newInstance(sta);
			// All three fragments get the same TextView, so whichever fragment writes to it last
			// sets the total shown.
			fragment.setTotalMoney(totalmoneyTextView);
			fragmentList.add(fragment);
		}

		mPager.setAdapter(new  CustomLazyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		mPager.addOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void InitImage() {
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int windowWidth = outMetrics.widthPixels;
		// For example, a 1080 px wide screen gives a 360 px cursor; integer division drops any
		// remainder.
		bmpW = windowWidth / 3;
		ViewGroup.LayoutParams lp = image.getLayoutParams();
		lp.width = bmpW;
		// The bar is 2 dp high, converted to pixels for this display.
		lp.height = AllUtils.dip2px(this, 2);
		image.setLayoutParams(lp);
	}
	

	// 头标点击监听
	private class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
			// Recolors the headers directly, in addition to selecting the page.
			changeColor(index);
		}
	};

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once when the listener is built; with offset 0 and bmpW 360 this is 360 px per
		 * tab.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// 设置页卡切换动画效果
			Animation animation = new TranslateAnimation(currIndex * one, one
					* position, 0, 0);
			// Updated only after the animation is built, so the start point still uses the
			// previous tab.
			currIndex = position;
			// setFillAfter keeps the cursor at its end position instead of snapping back when the
			// animation ends.
			animation.setFillAfter(true);
			animation.setDuration(200);
			image.startAnimation(animation);
			changeColor(position);
		}
	}

	/**
	 * The header whose index equals i turns light blue and the others grey; an i outside 0 to 2
	 * leaves all three grey.
	 */
	private void changeColor(int i) {
		int [] color = new int[3];
		for (int j = 0; j < color.length; j++) {
			if (j == i) {
				color[j] = getResources().getColor(R.color.light_blue);
			}else{
				color[j] = getResources().getColor(R.color.textxiaos);
			}
		}

		view1.setTextColor(color[0]);
		view2.setTextColor(color[1]);
		view3.setTextColor(color[2]);
	}

	@Override
	public void onClick(View v) {

	}
}
