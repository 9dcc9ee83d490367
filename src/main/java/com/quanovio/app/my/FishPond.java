/*
 * Shows a list with a header view inside a pull-to-refresh layout. getdata appends the strings "0"
 * to "5" to the list that the adapter shows. A pull-down refresh reports success after two seconds
 * without changing the data. Load-more waits two seconds, then appends another six items,
 * refreshes the adapter and reports that loading is done.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.adapter.FishPondAdapter;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼塘
 */
public class FishPond extends BaseActivity implements View.OnClickListener {
	private FishPondAdapter adapter;
	private List<String> data = new ArrayList<String>();
	private TitleBarView titleBarView;
	private ListView listview;
	private PullToRefreshLayout ptrl;
	private View view;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_fishpond);
	}
	protected void initView() {
		super.initView();
		titleBarView=(TitleBarView)findViewById(R.id.title_bar);
		ptrl=(PullToRefreshLayout)findViewById(R.id.refresh_view);
		listview=(ListView)findViewById(R.id.list_view);
		// The header is inflated without a parent and added in initData before setAdapter, the
		// order ListView needs for header views on older Android versions.
		view= (LayoutInflater.from(this).inflate(R.layout.fishpond_top,null));
		
	}
	protected void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			
			@Override
			public void rightClick() {
				
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				
				// The Handler is made on the main thread, so the delayed message lets the refresh
				// animation run for 2000 ms before finishing it there.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
				
			}
			
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// After the delay, new items are appended before the adapter is notified and the
				// layout is told loading has finished. Without that last call the control would
				// keep showing its loading state.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						getdata();
						adapter.notifyDataSetChanged();
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
				
				
			}
		});
		// Fills the first six items before the adapter is created, so the list opens populated.
		getdata();
		adapter = new FishPondAdapter(this, data );
		listview.addHeaderView(view);
		listview.setAdapter(adapter);
	}
	
	/**
	 * Each call appends six more entries and never clears the list, so values repeat, e.g. after
	 * two load-mores the list holds 18 items with each of "0" to "5" three times.
	 */
	private void getdata(){
		for(int i=0;i<6;i++){
			data.add(i+"");
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		}
	}
}
