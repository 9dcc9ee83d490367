/*
 * Ships one supplier order. onCreate needs an "id" extra and finishes before any layout is set
 * when it is null or empty. Request 1 loads the order detail into alldata, and setUI fills the
 * views from it. The carrier dialog lists alldata's logistics companies and stores the chosen id
 * in company_id. The approve button checks the tracking number and the carrier, then posts request
 * 2. On success the screen sets RESULT_OK and finishes, so the caller can refresh.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.CompaniesAdapter;
import com.quanovio.app.merchants.adapter.MerchantOrdersItemAdapter;
import com.quanovio.app.merchants.beans.DeliverGoodsBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

/**
 * 发货
 */
public class DeliverGoods extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private TitleBarView titleBarView;
	private TextView yunfeiTextView,order_noTextView,xiadanzhanghuTextView,
	timeTextView,rec_nameTextView,rec_mobile,rec_addr,numTextView,moneyTextView,youfeiTextView;
	private NoScrollListView listview;
	private EditText kuaidihaoEditText;
	private OkHttps httpclient;
	private DeliverGoodsBean alldata;
	private String company_id;
	private Intent intent;
	private String mOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrderId = getIntent().getStringExtra("id");
		// TextUtils.isEmpty is true for both null and "", so a missing extra and a blank one both
		// close the screen.
		if (TextUtils.isEmpty(mOrderId)) {
			finish();
		}else{
			setView(R.layout.activity_delivergoods);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		findViewById(R.id.yunfei).setOnClickListener(this);
		yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
		order_noTextView = (TextView) findViewById(R.id.order_noTextView);
		xiadanzhanghuTextView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		rec_nameTextView = (TextView) findViewById(R.id.rec_nameTextView);
		rec_mobile = (TextView) findViewById(R.id.rec_mobile);
		rec_addr = (TextView) findViewById(R.id.rec_addr);
		listview = (NoScrollListView) findViewById(R.id.listview);
		numTextView = (TextView) findViewById(R.id.numTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		youfeiTextView = (TextView) findViewById(R.id.youfeiTextView);
		findViewById(R.id.approve).setOnClickListener(this);
		kuaidihaoEditText = (EditText) findViewById(R.id.kuaidihaoEditText);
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
		
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.approve:
			if (isOk()) {
				sendDingDan();
			}
			break;
		case R.id.yunfei:
			getYunFeiData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the trimmed tracking number before the carrier, so only the first missing field is
	 * reported; a number made only of spaces counts as empty.
	 */
	private boolean isOk(){
		if (TextUtils.isEmpty(kuaidihaoEditText.getText().toString().trim())) {
			toast("请输入快递编号！");
			return false;
		}else if(TextUtils.isEmpty(company_id)) {
			toast("请选择快递！");
			return false;
		}
		return true;
	}
	
	/**
	 * Dereferences getOrder() and getLogistics() directly, so it needs a detail reply that
	 * contains both objects.
	 */
	private void setUI(){
		order_noTextView.setText(alldata.getOrder().getOrder_no());
		xiadanzhanghuTextView.setText(alldata.getOrder().getSupply_username());
		timeTextView.setText(AllUtils.times(alldata.getOrder().getPay_time()));
		rec_nameTextView.setText(alldata.getLogistics().getRec_name());
		rec_mobile.setText(alldata.getLogistics().getRec_tel());
		rec_addr.setText(alldata.getLogistics().getRec_addr());
		
		listview.setAdapter(new MerchantOrdersItemAdapter(this, alldata.getOrder_list()));
		
		numTextView.setText("共计"+alldata.getOrder().getNumber_total()+"件商品，实付");
		
		// Amount paid is the goods total plus freight, shown to two decimals; for example 98.5
		// plus 10 is shown as "￥108.50".
		double money = alldata.getOrder().getSell_price_total() + alldata.getOrder().getYunfei();
		moneyTextView.setText("￥"+String.format("%.2f", money));
		youfeiTextView.setText("（邮费：￥"+alldata.getOrder().getYunfei()+"）");
	}

	@Override
	public void OnMessageResponse(int id, String json)  {
		if (json != null) {
			switch (id) {
			case 1:
				// Gson builds the whole order detail, which setUI and the carrier dialog then read
				// from.
				alldata = httpclient.getGson().fromJson(json, new TypeToken<DeliverGoodsBean>() {}.getType());
				setUI();
				break;
			case 2:
				toast("发货成功！");
				Intent intent = new Intent();
				// The result intent carries no extras; the caller only learns that the shipment
				// succeeded through RESULT_OK.
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	private void getYunFeiData(){
		// The carrier list comes from the order detail, so the picker does nothing until request 1
		// has returned.
		if (alldata == null) {
			return;
		}
		View view =  LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
		final AllDialog mydialog = new AllDialog(this, view,"");
		mydialog.show();
		
		ListView listview = (ListView) view.findViewById(R.id.listview);
		CompaniesAdapter companiesAdapter = new CompaniesAdapter(this, alldata.getLog_companies());
		listview.setAdapter(companiesAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every select flag before setting the tapped one, so only one carrier
				// stays marked in the shared bean list when the dialog is opened again.
				for (int i = 0; i < alldata.getLog_companies().size(); i++) {
					alldata.getLog_companies().get(i).setSelect(false);
				}
				alldata.getLog_companies().get(position).setSelect(true);
				yunfeiTextView.setText(alldata.getLog_companies().get(position).getCom_name());
				// company_id is what isOk checks and what sendDingDan sends, so choosing a carrier
				// is the only way to get past validation.
				company_id = alldata.getLog_companies().get(position).getId();
				mydialog.dismiss();
			}
		});
	}
	
	//获取订单详情
	private void getData(){
		String[] pkey = {"id","supply"};
		String[] pvalue = {mOrderId,"1"};
		httpclient.httppost("http://shop-api.example/api/v1/buyer/order/view", httpclient.getCanshuPaixu(pkey,pvalue), true, 1);
	}
	
	//发货
	private void sendDingDan(){
		String[] pkey = {"company_id","order_id","com_no"};
		// Sends the same trimmed tracking number that isOk checked.
		String[] pvalue = {company_id,mOrderId,kuaidihaoEditText.getText().toString().trim()};
		httpclient.httppost("http://shop-api.example/api/v1/supply/sorder/Send", httpclient.getCanshuPaixu(pkey,pvalue), true, 2);
	}

}
