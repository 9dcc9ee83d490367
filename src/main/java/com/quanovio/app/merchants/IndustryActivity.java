/*
 * Lets the user pick an industry from a grid and hands the choice back to the calling screen.
 * initData keeps the launching intent and posts a request for at most 100 industries. When the
 * reply arrives, the grid adapter is built from the parsed list and the caller's "name" extra.
 * Tapping a cell returns that industry's id and name with RESULT_OK and closes the screen.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.IndustryAdapter;
import com.quanovio.app.merchants.beans.IndustryBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 行业
 */
public class IndustryActivity extends BaseActivity implements BusinessResponse {
	private TitleBarView titleBarView;
	private GridView gridView;
	/**
	 * Holds the launching intent, which is read for its "name" extra, until a cell is tapped; at
	 * that point it is replaced by the result intent.
	 */
	private Intent intent;
	private OkHttps httpclient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_industry);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}
			
			@Override
			public void rightClick() {
			}
		});
		
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	//获取所有行业
	private void getData(){
		String[] foodkey = {"limit"};
		// The "limit" parameter caps the list at 100 entries, so any industries beyond that number
		// never reach the grid.
		String[] foodvalue = {"100"};
		httpclient.httppost("http://shop-api.example/api/v1/basic/industry/Lists", httpclient.getCanshuPaixu(foodkey, foodvalue), true, 1);
	}
	
	@Override
	public void OnMessageResponse(int id,String json) {
		if (json != null) {
			// Declared final so the click listener can read the same parsed list that the adapter
			// shows, keeping positions aligned.
			final IndustryBean jsondata = httpclient.getGson().fromJson(json, new TypeToken<IndustryBean>() {}.getType());
			// The caller's "name" extra is passed to the adapter unchanged.
			gridView.setAdapter(new IndustryAdapter(this,jsondata.getData(),intent.getStringExtra("name")));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This intent is only used to carry extras back through setResult; it is never
					// started.
					intent = new Intent(IndustryActivity.this, ApplicationStoreActivity.class);
					intent.putExtra("id", jsondata.getData().get(position).getId());
					intent.putExtra("name", jsondata.getData().get(position).getName());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
}
