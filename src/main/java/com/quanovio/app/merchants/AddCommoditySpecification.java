/*
 * Lets a merchant enter a specification name and its values as list rows and submit them for the
 * category id passed in the launching intent. Row 0 holds the name and each later row holds a
 * value. The add button appends a blank row, and the title bar's right button submits only when no
 * row is empty. A non-null server response closes the activity with RESULT_OK.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.AddCommoditySpecificationAdapter;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddCommoditySpecification extends BaseActivity implements View.OnClickListener,BusinessResponse{

	private TitleBarView titleBarView;
	private ListView listview;
	private List<String> listdata=new ArrayList<String>();
	private AddCommoditySpecificationAdapter adapter;
	
	private OkHttps httpclient;
	
	private String leimuId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addcommodityspecification);
	}
	@Override
	protected void initView() {
		super.initView();
		titleBarView=(TitleBarView)findViewById(R.id.title_bar);
		listview=(ListView)findViewById(R.id.listview);
		findViewById(R.id.zengjiaButton).setOnClickListener(this);
	}
	@Override
	protected void initData() {
		super.initData();
		leimuId=getIntent().getStringExtra("id");
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			
			@Override
			public void rightClick() {
				if (isOK()) {
					addData();
				}else {
					toast("不能为空！");
				}
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		
		// Starts with two blank rows, one for the name and one for the first value.
		listdata.add("");
		listdata.add("");
		adapter=new AddCommoditySpecificationAdapter(this, listdata);
		listview.setAdapter(adapter);
		
		httpclient=new OkHttps(this);
		httpclient.addResponseListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.zengjiaButton:
			listdata.add("");
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	private void addData(){
		List<String> spec_value_data=new ArrayList<String>();
		spec_value_data.addAll(listdata);
		// Dropping index 0 leaves only the values; for example, rows Color, Red and Blue send
		// spec_name Color and spec_value_data [Red, Blue], which is the List.toString form.
		spec_value_data.remove(0);
		
		String[] keys={"spec_name","spec_value_data","cid"};
		String[] values={listdata.get(0),spec_value_data.toString(),leimuId};
		httpclient.httppost("http://shop.example/api/v1/supply/product/InsertSpecAndSpecValue", httpclient.getCanshuPaixu(keys, values), true, 1);
	}
	@Override
	public void OnMessageResponse(int id, String response) {
		// The request id is not checked, and a null response leaves the activity open with no
		// message.
		if (response!=null) {
			toast("操作成功！");
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Returns false at the first empty row, including the name row; an empty list would pass, but
	 * initData always adds two rows first.
	 */
	private boolean isOK(){
		boolean bb=true;
		int size=listdata.size();
		for (int i = 0; i < size; i++) {
			if (TextUtils.isEmpty(listdata.get(i))) {
				bb=false;
				break;
			}
		}
		return bb;
	}
}
