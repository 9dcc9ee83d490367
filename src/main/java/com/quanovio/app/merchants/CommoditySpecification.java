/*
 * Shows the supplier's list of product specifications. initData binds an adapter to the shared
 * listdata, registers this screen as the OkHttps response listener and posts a request tagged 1.
 * OnMessageResponse parses the reply into listdata and refreshes the adapter. The list is fetched
 * again when the adapter reports an edit through NoticeListener.setEdit, or when a child screen
 * returns RESULT_OK for request code SHUAXIN. initData uses the views found in initView, so
 * initView has to run first.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.CommoditySpecificationAdapter;
import com.quanovio.app.merchants.beans.CommoditySpecificationBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商商品规格列表
 */
public class CommoditySpecification extends BaseActivity implements
		View.OnClickListener,BusinessResponse {
	private TitleBarView titleBarView;
	private ListView listview;
	/**
	 * The adapter holds this same list instance, so replies must change it in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old rows.
	 */
	private List<CommoditySpecificationBean> listdata = new ArrayList<CommoditySpecificationBean>();
	private CommoditySpecificationAdapter adapter;
	private OkHttps httpclient;
	private NoDataView no;
	/**
	 * Request code that onActivityResult matches to trigger a reload; a screen started for a
	 * result with this code refreshes the list when it returns RESULT_OK.
	 */
	private final int SHUAXIN = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_commodityspecification);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.listview);
		no = (NoDataView) findViewById(R.id.no);
	}

	@Override
	protected void initData() {
		super.initData();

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
		// The list starts visible; the empty view is shown only when a reply parses to null or to
		// an empty list.
		setmyVisibilitys(true);
		adapter = new CommoditySpecificationAdapter(CommoditySpecification.this, listdata);
		listview.setAdapter(adapter);
		adapter.setNoticeListener(new NoticeListener() {
			
			@Override
			public void setEdit(int position) {
				getData();
			}
			
			@Override
			public void setDelete(int position) {
			}
			@Override
			public void setChecked(int position) {
			}
		});
		
		// getData dereferences httpclient, so no fetch, including one from the setEdit callback,
		// may happen before this client is created.
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		
		getData();
	}

	@Override
	public void onClick(View v) {

	}
	
	private void setmyVisibilitys(boolean boo){
		if (boo) {
			listview.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}else{
			listview.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}
	
	//获取规格
	private void getData(){
		// Posts with no extra parameters; the trailing 1 is the id that OnMessageResponse switches
		// on to treat the reply as the specification list.
		httpclient.httppost("http://shop-api.example/api/v1/supply/product/GetSpecBySupply", httpclient.getCanshuPaixu(), true, 1);
	}

	@Override
	public void OnMessageResponse(int id, String json){
		// A null reply is ignored and leaves whatever rows are already displayed.
		if (json != null) {
			switch (id) {
			case 1:
				// The anonymous TypeToken keeps the generic List type, so Gson builds
				// CommoditySpecificationBean objects rather than generic maps.
				List<CommoditySpecificationBean> list = httpclient.getGson().fromJson(json, new TypeToken<List<CommoditySpecificationBean>>(){}.getType());
				if (list == null) {
					setmyVisibilitys(false);
				}else{
					listdata.clear();
					listdata.addAll(list);
					if (listdata.size() == 0) {
						setmyVisibilitys(false);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case SHUAXIN:
				getData();
				break;
			default:
				break;
			}
		}
	}
}
