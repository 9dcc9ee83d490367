/*
 * Runs the order confirmation screen for either the shop flow (type 0, comma-separated spec IDs
 * and quantities) or the wholesale flow (a product ID plus spec JSON), both read from the
 * launching intent. getData posts a preview request, and OnMessageResponse routes every reply by
 * request id: 1 preview, 2 create, 3 address info, 4 default address. The preview fills allitem,
 * which the adapter shares, and the header shows the address, which is fetched after the preview.
 * Address changes made in the address pages rerun the preview, and pickup choices from Since are
 * written back to one supplier item through myposition. order() then builds a PayOrderBean from
 * each supplier's first delivery entry, posts it, and on success opens PaymentOptions and closes
 * this screen.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.adapter.ConfirmOrderAdapter;
import com.quanovio.app.mall.bean.ConfirmOrderBean;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_delivery_list;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.quanovio.app.mall.bean.PushWholesale;
import com.quanovio.app.mall.bean.SinceBean;
import com.quanovio.app.mall.bean.pushExt;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Address;
import com.quanovio.app.my.beans.AddressBean;
import com.quanovio.app.my.beans.PayOrderBean;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class ConfirmOrder extends BaseActivity implements View.OnClickListener,BusinessResponse {

	private ListView listview;
	
	// 数据适配器.
	private ConfirmOrderAdapter adapter;

	private TitleBarView titleBarView;// 标准标题栏.

	private CheckBox c_is_private;// 是否支持私拍.
	private String is_private = "0";// 是否选择私拍.

	/**
	 * Supplier items from the last preview. The adapter holds this same list, so it is updated in
	 * place with clear and addAll rather than replaced.
	 */
	private List<ConfirmOrderBean_list_products> allitem=new ArrayList<ConfirmOrderBean_list_products>();
	
	private TextView name,phone,dizhi,allmoney;
	/**
	 * Empty means no address is chosen. It is overwritten from the preview and default-address
	 * replies and from ChoiceAddress, and it can become null when the preview carries no address.
	 */
	private String address_id="";
	
	private OkHttps httpclient;
	/**
	 * Reused for every navigation, including the Since launch, so it does not keep the launching
	 * intent after initData.
	 */
	private Intent intent;
	
	/**
	 * Request codes that onActivityResult uses to tell the returning pages apart.
	 */
	private final int REQUEST_CHOOSE_ADDRESS=1;
	private final int TAKE_MOREN=2;
	private final int REQUEST_SELF_PICKUP=3;

	/**
	 * Read once in onCreate. 0 selects the shop extras in initData and the shop fields in order,
	 * and getData sends the wholesale preview only when this is 1.
	 */
	private int type=0;
	/**
	 * ext_ids and nums are comma-separated lists that match by position. For example, "11,12" with
	 * "2,3" means spec 11 times 2 and spec 12 times 3. order() rebuilds both from allitem.
	 */
	private String ext_ids,nums,productid;
	private String ext;
	/**
	 * Index into allitem of the supplier whose pickup page is open. It is read back when
	 * REQUEST_SELF_PICKUP returns.
	 */
	private int myposition;

	// 不支持配送的电商.
	private List<String> hasNoSendProduct = new ArrayList<>();
	// 支持配送的电商.
	private List<String> senProduct = new ArrayList<>();

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		type=getIntent().getIntExtra("type",0);//从参数中获取数据来源类型.
		setView(R.layout.activity_confirmorder);
	}

	@Override
	protected void initView() {
		super.initView();
		this.titleBarView = (TitleBarView) findViewById(R.id.title_bar);// 标准标题栏.
		this.listview= (ListView) findViewById(R.id.listview);// 子订单列表.
		findViewById(R.id.go).setOnClickListener(this);
		this.allmoney= (TextView) findViewById(R.id.allmoney);// 支付金额.
	}

	@Override
	protected void initData() {
		super.initData();
		this.intent=getIntent();
		if ( this.type == 0 ) {// 商城.
			this.nums=this.intent.getStringExtra("nums");// 商品购买数量.如：2,3
			this.ext_ids=this.intent.getStringExtra("ext_ids");// 商品规格ID，逗号分隔.
		} else {// 批发.
			this.productid= this.intent.getStringExtra("id");// 商品ID.
			this.ext= this.intent.getStringExtra("ext");// 商品规格.
		}

		this.titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			public void rightClick() {
			}
			public void leftClick() {
				finish();
			}
		});// 顶部栏目设置.

		LayoutInflater li = LayoutInflater.from(this);
		//头部视图.
		View heand= li.inflate(R.layout.confirmorder_head, null);
		name= (TextView) heand.findViewById(R.id.name);// 联系人.
		phone= (TextView) heand.findViewById(R.id.phone);// 联系人电话.
		dizhi= (TextView) heand.findViewById(R.id.dizhi);// 收获地址.
		heand.findViewById(R.id.dizhionclick).setOnClickListener(this);// 点击收获地址范围.
		//脚部视图.
		View foot= li.inflate(R.layout.confirmorder_foot, null);
		this.c_is_private = (CheckBox) foot.findViewById(R.id.is_private);// 是否私拍.
		this.c_is_private.setOnClickListener(this);// 设置点击事件.
		//添加顶部、底部视图.
		listview.addHeaderView(heand);
		listview.addFooterView(foot);
		
		adapter=new ConfirmOrderAdapter(ConfirmOrder.this, allitem);
		adapter.setSinceListener(new NoticeListener() {
			
			@Override
			public void setEdit(int position) {
			}
			
			@Override
			public void setDelete(int position) {
			}
			
			@Override
			public void setChecked(int position) {// 选择配送方式.
				// Picking a delivery method is ignored until an address is set, because the pickup
				// page needs addrid.
				if (!TextUtils.isEmpty(address_id)) {
					// Remembered so the REQUEST_SELF_PICKUP result updates the same supplier item
					// that opened the pickup page.
					myposition=position;
					intent=new Intent(ConfirmOrder.this, Since.class);
					intent.putExtra("addrid", address_id);// 收货地址ID.
					intent.putExtra("peids", ext_ids);// 商品规格ID，逗号分隔.
					intent.putExtra("nums", nums);// 商品购买数量.如：2,3
					intent.putExtra("suid", allitem.get(position).getSupply_id());// 供货商ID.
					// Only the first delivery entry of a supplier is used here, the same one that
					// order() reads.
					intent.putExtra("duid", allitem.get(position).getDelivery_list().get(0).getUid());
					startActivityForResult(intent, REQUEST_SELF_PICKUP);// 到自提页面.
				}
				
			}
		});
		listview.setAdapter(adapter);

		httpclient=new OkHttps(this);
		httpclient.addResponseListener(this);
		
		getData();
		
	}
	
	/**
	 * 从服务器获取数据.
	 */
	private void getData(){
		// The parallel name and value arrays become the sorted request parameters. In the shop
		// flow the current address_id is sent too, so a changed address changes the preview.
		String []name;
		String []value;
		if(type==1){//批发.
			name=new String []{"preview_name","params"};
			PushWholesale bean=new PushWholesale();
			// ext holds a JSON array of specs. It is parsed and wrapped with the product ID, then
			// sent back as the single "params" JSON string.
			List<pushExt> exts=new Gson().fromJson(ext, new TypeToken<List<pushExt>>() {
			}.getType());
			bean.setExt(exts);
			bean.setId(productid);
			value=new String[]{"wholesale",new Gson().toJson(bean)};
			
		}else{//正常流程.
			name=new String []{"nums","ext_ids","address_id"};
			value=new String[]{nums,ext_ids,address_id};
		}
		// Request id 1, so the reply is handled by the preview case in OnMessageResponse.
		httpclient.httppost("http://shop.example/api/v1/buyer/order/Preview", httpclient.getCanshuPaixu(name, value).toString(),true,1);
	}

	@Override
	public void OnMessageResponse(int id, String json) {
		switch (id) {
		case 1:
			if (json!=null) {
				allitem.clear();
				// Replaces the supplier items and takes the server's address_id before showing
				// totals. A null address_id leads to the add-address prompt.
				ConfirmOrderBean alldata=httpclient.getGson().fromJson(json, new TypeToken<ConfirmOrderBean>() {}.getType());
				allitem.addAll(alldata.getList().getProducts());
				this.address_id= alldata.getAddress_id();
				setdata(alldata.getList());
				adapter.notifyDataSetChanged();
				if (this.address_id == null) {// 当前没有地址，弹框询问是否添加，选择“是”则进入地址列表页面.
					final MyAlertDialog dialog = new MyAlertDialog(ConfirmOrder.this, "当前没有地址是否添加?");
					dialog.show(); // 显示
					dialog.setonclick(new MyAlertDialog.Onclick() {

						@Override
						public void Yes() {
							dialog.dismiss();
							intent=new Intent(ConfirmOrder.this,Address.class);//进入地址编辑页面.
							startActivityForResult(intent, TAKE_MOREN);
						}

						@Override
						public void No() {
							dialog.dismiss();
						}
					});
				} else {// 已获取到默认收货地址，加载地址数据.
					// The preview only returns the address ID, so the name, phone and full address
					// are fetched separately with request id 3.
					addressdata();
				}
			}
			break;
		case 2://下单.
			if (json!=null) {
				// The create reply body is passed on as the order "id", and the displayed total
				// text is passed as "money".
				intent=new Intent(ConfirmOrder.this,PaymentOptions.class);
				intent.putExtra("id", json);
				intent.putExtra("money", allmoney.getText().toString());
				// The flag is set only when every selected method was the no-delivery choice. For
				// example, two suppliers both on "4" gives 2 entries against 0, so the flag is
				// set, while one "4" and one other method does not set it.
				if (hasNoSendProduct.size() > 0 && senProduct.size() == 0) {// 如果配送方式全部为“不配送”.
					intent.putExtra("noSendProduct", true);
				}
				startActivity(intent);
				finish();
			}
			break;
		case 3://信息.
			if (json!=null) {
				AddressBean alldata=httpclient.getGson().fromJson(json, new TypeToken<AddressBean>() {}.getType());
				name.setText(alldata.getName());
				phone.setText(alldata.getMobile());
				dizhi.setText("收货地址："+alldata.getProvince()+"-"+alldata.getCity()+"-"+alldata.getCounty()+"-"+alldata.getTown()+"-"+alldata.getDetail());
				
				adapter.notifyDataSetChanged();
			}
			break;
		case 4://默认地址.
			if (json!=null) {
				// An empty reply means there is no default address. The header then shows "无" and
				// address_id is cleared. Both branches rerun the preview with the result.
				if (!TextUtils.isEmpty(json)) {
					AddressBean alldata=httpclient.getGson().fromJson(json, new TypeToken<AddressBean>() {
					}.getType());
					name.setText(alldata.getName());
					phone.setText(alldata.getMobile());
					dizhi.setText("收货地址："+alldata.getProvince()+"-"+alldata.getCity()+"-"+alldata.getCounty()+"-"+alldata.getTown()+"-"+alldata.getDetail());
					this.address_id= alldata.getId();
				} else {
					name.setText("无");
					phone.setText("无");
					dizhi.setText("收货地址："+"无");
					this.address_id= "";
				}
				getData();
			}
			break;
		}
	}
	
	/**
	 * 设置数据.
	 */
	private void setdata(ConfirmOrderBean_list alldata){
		// Shipping plus goods total. For example, "10" and "25.5" give 35.5. Both must be numeric
		// strings, or parseFloat throws.
		float zongjia=Float.parseFloat(alldata.getYunfei_total())+Float.parseFloat(alldata.getSell_price_total());
		// Points appear only when score_total parses to more than 0. With a positive score and a
		// zero cash total, only the points are shown, for example "积分100".
		if (TextUtils.isEmpty(alldata.getScore_total())||!(Double.parseDouble(alldata.getScore_total())>0)) {//没有积分。
			allmoney.setText("￥"+zongjia);
		}else{
			if (zongjia>0) {
				allmoney.setText("积分"+alldata.getScore_total()+"  ￥"+zongjia);
			}else{
				allmoney.setText("积分"+alldata.getScore_total());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_ADDRESS://地址变更.
			if ( resultCode == RESULT_OK ) {// 选择收货地址.
				// A RESULT_OK return must carry extras with "id". An empty id clears the address
				// without rerunning the preview.
				String id = data.getExtras().getString("id");
				if ("".equals(id)) {// 选择不使用地址.
					name.setText("无");
					phone.setText("无");
					dizhi.setText("收货地址："+"无");
					this.address_id= "";
				} else {// 选择使用收货地址.
					this.address_id = id;
					getData();
				}
			}
			break;
		case TAKE_MOREN://确认地址.
			// Runs on any result code, so returning from the address page always refreshes the
			// default address, which then reruns the preview.
			getaddress();
			break;
		case REQUEST_SELF_PICKUP://配送方式变更.
			if ( resultCode == RESULT_OK ) {
				SinceBean zitiData = (SinceBean)data.getExtras().getSerializable("data");
				allitem.get(myposition).setZiti(zitiData);// 自提人员列表.
			} else {
				// Backing out of the pickup page clears any earlier pickup choice for that
				// supplier.
				allitem.get(myposition).setZiti(null);// 自提人员列表.
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}


	/**
	 * 获取默认地址.
	 */
	private void getaddress() {
		httpclient.httppost("http://shop.example/api/v1/user/address/DefaultAddress",httpclient.getCanshuPaixu(),true,4);
	}

	/**
	 * 获取收货地址信息.
	 */
	private void addressdata() {
		String [] name=new String []{"id"};
		String []value=new String[]{address_id};
		httpclient.httppost("http://shop.example/api/v1/user/address/Info",httpclient.getCanshuPaixu(name, value),true,3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go://下单.
			order();
			break;
		case R.id.is_private://选择私拍.
			if (this.c_is_private.isChecked()) {
				// Sent as the string "1" or "0" in the order bean. It stays "0" until the box is
				// toggled.
				this.is_private = "1";
			} else {
				this.is_private = "0";
			}
			break;
		case R.id.dizhionclick://打开收货地址列表.
			this.intent=new Intent(ConfirmOrder.this, ChoiceAddress.class);
			this.intent.putExtra("selectAddressID", address_id);
			startActivityForResult(this.intent, REQUEST_CHOOSE_ADDRESS);
			break;
		}
	}

	/**
	 * 下单.
	 */
	private void order(){
		// Orders are only placed with a non-empty address. Otherwise a toast asks the user to
		// check it.
		if (!TextUtils.isEmpty(address_id)&&!"".equals(address_id)) {
			// Reset on each attempt so repeated taps do not add to earlier values.
			ext_ids="";nums="";
			hasNoSendProduct.clear();
			senProduct.clear();
			int k,index1,index2;
			Map<String,String>descMap=new HashMap<>();
			Map<String,Object>logTypeMap=new HashMap<String,Object>();
			Map<String,Object>zitiMap=new HashMap<String,Object>();

			int alllen=allitem.size();
			for ( index1 = 0; index1 < alllen; index1++ ) {
				// Each supplier adds "ext_id," and "num," for every product in its first delivery
				// entry. Items 11×2 and 12×3 give "11,12," and "2,3,", and the substring calls
				// later remove the trailing comma.
				List<ConfirmOrderBean_list_products_product_list> product_lists = allitem.get(index1).getDelivery_list().get(0).getProduct_list();
				k = 0;
				index2 = product_lists.size();
				while (k < index2) {
					//规格ID.
					ext_ids += product_lists.get(k).getProduct_ext_id() + ",";
					//数量.
					nums += product_lists.get(k).getTotal_num() + ",";
					k++;
				}

				k = 0;
				List<ConfirmOrderBean_list_products_wuliu> wuliu = allitem.get(index1).getDelivery_list().get(0).getLogis_type();
				if (wuliu != null && wuliu.size() > 0) {//配送方式(wuliu).
					index2 = wuliu.size();
					while (k < index2) {
						if (wuliu.get(k).isselect()) {
							Map<String, String> peisong=new HashMap<String, String>();
							// 以配送单位ID为key，以选中的物流类型为值.
							peisong.put(allitem.get(index1).getDelivery_list().get(0).getUid(), wuliu.get(k).getLogis_id());
							logTypeMap.put(allitem.get(index1).getSupply_id(), peisong);
							//自提相关
							if (allitem.get(index1).getZiti() != null) {
								Map<String, String> ziti=new HashMap<String, String>();
								ziti.put(allitem.get(index1).getDelivery_list().get(0).getUid(), allitem.get(index1).getZiti().getUser_id());
								zitiMap.put(allitem.get(index1).getSupply_id(), ziti);
							}
							if (!TextUtils.isEmpty(wuliu.get(k).getLogis_id()) && "4".equals(wuliu.get(k).getLogis_id())) {// 选择不配送.
								// 添加到不支持配送电商.
								hasNoSendProduct.add(wuliu.get(k).getLogis_id());
							} else {
								// 添加到支持配送的电商.
								senProduct.add(wuliu.get(k).getLogis_id());
							}
						}
						k++;
					}
				}
				// Each supplier's note is keyed by supplier ID, even when it is null.
				descMap.put(allitem.get(index1).getSupply_id(),allitem.get(index1).getDesc());
			}

			PayOrderBean bean = new PayOrderBean();
			if (type == 0) {// 商城.
				bean.op_ids = ext_ids.substring(0, ext_ids.length() - 1);
				bean.num = nums.substring(0, nums.length() - 1);
			} else {// 批发.
				// Rebuilds the same wholesale JSON that getData sent for the preview.
				PushWholesale pushWholesale = new PushWholesale();
				List<pushExt> exts=new Gson().fromJson(ext, new TypeToken<List<pushExt>>() {
				}.getType());
				pushWholesale.setExt(exts);
				pushWholesale.setId(productid);
				bean.order_name = "wholesale";
				bean.wholesale_params = new Gson().toJson(pushWholesale);
			}
			bean.address_id = address_id;
			bean.logtype = logTypeMap;
			// logtype_duid is left unset when no supplier has a pickup person.
			if (zitiMap.size() > 0) {
				bean.logtype_duid = zitiMap;
			}
			bean.desc = descMap;
			bean.is_private = this.is_private;
			Log.i("ConfirmOrder", httpclient.getCanshuPaixu(bean));

			// Request id 2. On success, OnMessageResponse opens PaymentOptions.
			httpclient.httppost("http://shop.example/api/v1/buyer/order/Create", httpclient.getCanshuPaixu(bean),true,2);

		} else {
			toast("请检查地址！");
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the shared client so replies that arrive after destruction do not touch
		// this activity's views.
		httpclient.removeResponseListener(this);
	}
}
