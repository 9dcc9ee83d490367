/*
 * Screen for creating or editing a freight template made of per-area rules, priced either by
 * weight or by order amount. Two lists hold the rules for each mode, and the mode checkboxes
 * decide which list the ListView shows, validates and sends. Text typed in the rows is copied from
 * the visible row views into the beans before each check, before the region picker opens and
 * before saving. The picked region comes back through onActivityResult to the row stored in
 * myposition. Saving asks for a template name in a dialog, posts the rules as a JSON array with
 * request id 1, and closes with RESULT_OK when the response is exactly the string true.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.AddLogisticsCostAdapter;
import com.quanovio.app.merchants.beans.AddLogisticsCostBean;
import com.quanovio.app.merchants.beans.LogisticsCostListBean;
import com.quanovio.app.merchants.beans.LogisticsCost_extBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.SettingDialogs;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费模板 添加/编辑运费模板
 */
public class AddLogisticsCost extends BaseActivity implements View.OnClickListener, BusinessResponse
{
	/** 标题 */
	private TitleBarView titleBarView;
	
	/** 包邮CheckBox */
	private CheckBox nobaoyou,baoyou;
	/**
	 * Mode switches that setValuation keeps opposite to each other; whether zhongliangCheckBox is
	 * checked is what the other methods read to choose the weight list over the amount list.
	 */
	private CheckBox zhongliangCheckBox,jineCheckBox;
	
	private ListView listview;
	
	/**
	 * Container of the pricing settings; hidden when free shipping is chosen and shown otherwise.
	 */
	private LinearLayout setLinearLayout;
	
	/** 展示要添加的 */
	private AddLogisticsCostAdapter adapter;
	
	/**
	 * Created in initData with this activity registered as its response listener, so post results
	 * arrive in OnMessageResponse.
	 */
	private OkHttps httpclient;
	
	private Intent intent;
	/** 地区类型 */
	private final int TYEP_DAQU = 1;
	
	
	/** 按重量数据*/
	private List<AddLogisticsCostBean> zhongliangList = new ArrayList<>();
	
	/** 按金额数据*/
	private List<AddLogisticsCostBean> moneyList = new ArrayList<>();
	
	/**
	 * Row index whose area picker was opened; set in the adapter's setChecked callback and read
	 * when the region result arrives.
	 */
	private int myposition;
	
	private String freightName = "";//运费名称
	
	/**
	 * Null means create mode; otherwise it is the template being edited, and its id is sent on
	 * save.
	 */
	private LogisticsCostListBean editData = null;//编辑的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addlogisticscost);
	}

	@Override
	protected void initView()
	{
		super.initView();
		titleBarView = (TitleBarView)findViewById(R.id.title_bar);
		nobaoyou = (CheckBox)findViewById(R.id.nobaoyou);
		baoyou = (CheckBox)findViewById(R.id.baoyou);
		zhongliangCheckBox = (CheckBox)findViewById(R.id.zhongliangCheckBox);
		jineCheckBox = (CheckBox)findViewById(R.id.jineCheckBox);
		listview = (ListView)findViewById(R.id.listview);
		setLinearLayout = (LinearLayout)findViewById(R.id.setLinearLayout);
		
		// The footer holds the add button and stays below the rows even when setList replaces the
		// adapter.
		View footview = LayoutInflater.from(this).inflate(R.layout.addlogisticscost_footview, null);
		footview.findViewById(R.id.addLinearLayout).setOnClickListener(this);
		listview.addFooterView(footview);
		findViewById(R.id.preservationButton).setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener()
		{
			@Override
			public void rightClick()
			{
			}
			
			@Override
			public void leftClick()
			{
				finish();
			}
		});
		nobaoyou.setOnClickListener(this);
		baoyou.setOnClickListener(this);
		zhongliangCheckBox.setOnClickListener(this);
		jineCheckBox.setOnClickListener(this);
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		
		intent = getIntent();
		// The extra named freightId carries the whole template bean; if it is absent, the screen
		// is in create mode.
		editData = (LogisticsCostListBean)intent.getSerializableExtra("freightId");
		if (editData == null)
		{
			// Create mode seeds each list with one blank rule, type 2 for weight and 1 for amount,
			// and starts in weight mode.
			addList(zhongliangList,"2");
			addList(moneyList,"1");
			setList(zhongliangList);
		}
		else
		{
			freightName = editData.getFreight_name();
			// pd ends up following the type of the last entry only, so that entry decides the
			// starting mode; with no entries it stays true and weight mode is shown.
			boolean pd = true;
			for (int i = 0,a = editData.getExt().size(); i < a; i++)
			{
				LogisticsCost_extBean olditem = editData.getExt().get(i);
				AddLogisticsCostBean newitem = new AddLogisticsCostBean();
				newitem.setEdit(true);
				newitem.setId(olditem.getId());
				newitem.setType(olditem.getType());
				newitem.setFull_price(olditem.getFull_price());
				newitem.setTrue_price(olditem.getTrue_price());
				newitem.setFirst_weight(olditem.getFirst_weight());
				newitem.setLast_weight(olditem.getLast_weight());
				// An empty area name is replaced with a default label, so checkData does not
				// reject an edited rule for lacking an area.
				newitem.setArea_name(TextUtils.isEmpty(olditem.getArea_name()) ? "全国" : olditem.getArea_name());
				newitem.setArea_data(olditem.getArea_data_o());
				if ("2".equals(newitem.getType()))
				{
					pd = true;
					zhongliangList.add(newitem);
				}
				else
				{
					pd = false;
					moneyList.add(newitem);
				}
			}
			setValuation(pd);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled region picker leaves the row unchanged.
		switch (resultCode)
		{
			case RESULT_OK:
				switch (requestCode)
				{
					case 1://选择地区返回
						Bundle MoonBuddle = data.getExtras();
						Log.i("dev",httpclient.getGson().toJson(MoonBuddle.getString("name"))+"--");
						// An empty selection is ignored; otherwise the target list is chosen by
						// the mode at the time the result returns.
						if (!TextUtils.isEmpty(MoonBuddle.getString("name")))
						{
							if (zhongliangCheckBox.isChecked())
							{
								// uiname becomes the visible label and name becomes the raw area
								// data, which Preservation later parses as a JSON object.
								zhongliangList.get(myposition).setArea_name(MoonBuddle.getString("uiname"));
								zhongliangList.get(myposition).setArea_data(MoonBuddle.getString("name"));
							}
							else
							{
								moneyList.get(myposition).setArea_name(MoonBuddle.getString("uiname"));
								moneyList.get(myposition).setArea_data(MoonBuddle.getString("name"));
							}
							adapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.nobaoyou:
				isFreeShipping(false);
				break;
			case R.id.baoyou:
				isFreeShipping(true);
				break;
			case R.id.zhongliangCheckBox:
				setValuation(true);
				break;
			case R.id.jineCheckBox:
				setValuation(false);
				break;
			case R.id.preservationButton:
				// Saving first copies row text into the beans and validates the current mode's
				// list; the name dialog opens only if every row is complete.
				if (checkData(zhongliangCheckBox.isChecked()))
				{
					showEditAlert();
				}
				else
				{
					toast("请认真填写");
				}
				break;
			case R.id.addLinearLayout:
				addItem();
				break;
			default:
				break;
		}
	}
	/**
	 * Appends a blank, unsaved rule with the given type code; empty strings, not nulls, are what
	 * checkData treats as unfilled.
	 */
	private void addList(List<AddLogisticsCostBean> data,String type)
	{
		AddLogisticsCostBean item = new AddLogisticsCostBean();
		item.setEdit(false);
		item.setId("");
		item.setType(type);
		item.setFull_price("");
		item.setTrue_price("");
		item.setFirst_weight("");
		item.setLast_weight("");
		item.setArea_data("");
		item.setArea_name("");
		data.add(item);
	}
	
	private void addItem()
	{
		// A new row is added only when every existing row of the current mode is complete.
		if (zhongliangCheckBox.isChecked())
		{
			if (checkData(true))
			{
				addList(zhongliangList,"2");
				adapter.notifyDataSetChanged();
			}
			else
			{
				toast("请认真填写");
			}
		}
		else
		{
			if (checkData(false))
			{
				addList(moneyList,"1");
				adapter.notifyDataSetChanged();
			}
			else
			{
				toast("请认真填写");
			}
		}
	}
	

	/**
	 * 保存当前View数据
	 */
	private void saveListData()
	{
		if (zhongliangCheckBox.isChecked())
		{
			for (int i = 0,a = zhongliangList.size(); i < a; i++)
			{
				// ListView keeps views only for visible rows, so the list index is shifted by the
				// first visible position; with first visible position 3, index 5 maps to child 2.
				// Rows off screen give null and keep the values stored earlier.
				View view = listview.getChildAt(i - listview.getFirstVisiblePosition());
				if (view != null)
				{
					EditText firstEditText = (EditText) view.findViewById(R.id.firstEditText);
					EditText lastEditText = (EditText) view.findViewById(R.id.lastEditText);
					// The same two inputs mean first and last weight in weight mode and full price
					// and true price in amount mode.
					zhongliangList.get(i).setFirst_weight(firstEditText.getText().toString());
					zhongliangList.get(i).setLast_weight(lastEditText.getText().toString());
				}
			}
		}
		else
		{
			for (int i = 0,a = moneyList.size(); i < a; i++)
			{
				View view = listview.getChildAt(i - listview.getFirstVisiblePosition());
				if (view != null)
				{
					EditText firstEditText = (EditText) view.findViewById(R.id.firstEditText);
					EditText lastEditText = (EditText) view.findViewById(R.id.lastEditText);
					moneyList.get(i).setFull_price(firstEditText.getText().toString());
					moneyList.get(i).setTrue_price(lastEditText.getText().toString());
				}
			}
		}
	}

	/**
	 * 验证数据
	 * @param iszhongliang true 是重量 false是金额
	 */
	private boolean checkData(boolean iszhongliang)
	{
		// Any empty field in any row makes the result false; an empty list passes.
		boolean pd = true;
		if (iszhongliang)
		{
			saveListData();
			for (int i = 0,a = zhongliangList.size(); i < a; i++)
			{
				AddLogisticsCostBean item = zhongliangList.get(i);
				if ("".equals(item.getFirst_weight()))
				{
					pd = false;
				}
				if ("".equals(item.getLast_weight()))
				{
					pd = false;
				}
				if ("".equals(item.getArea_name()))
				{
					pd = false;
				}
			}
		}
		else
		{
			saveListData();
			for (int i = 0,a = moneyList.size(); i < a; i++)
			{
				AddLogisticsCostBean item = moneyList.get(i);
				if ("".equals(item.getFull_price()))
				{
					pd = false;
				}
				if ("".equals(item.getTrue_price()))
				{
					pd = false;
				}
				if ("".equals(item.getArea_name()))
				{
					pd = false;
				}
			}
		}
		return pd;
	}
	
	
	/**
	 * 设置是否免运费
	 * @param pd true为免运费 false为不免运费
	 */
	private void isFreeShipping(boolean pd)
	{
		if (pd)
		{// 免运费
			setLinearLayout.setVisibility(View.GONE);
			nobaoyou.setChecked(false);
			baoyou.setChecked(true);
		}
		else
		{// 不免运费
			setLinearLayout.setVisibility(View.VISIBLE);
			nobaoyou.setChecked(true);
			baoyou.setChecked(false);
		}
	}
	
	/**
	 * Checks one mode box, clears the other and rebuilds the adapter over that mode's list; both
	 * lists keep their rows, so switching back shows the earlier input.
	 */
	private void setValuation(boolean pd)
	{
		if (pd)
		{
			zhongliangCheckBox.setChecked(true);
			jineCheckBox.setChecked(false);
			setList(zhongliangList);
		}
		else
		{
			jineCheckBox.setChecked(true);
			zhongliangCheckBox.setChecked(false);
			setList(moneyList);
		}
	}
	
	/**
	 * 设置显示列表数据
	 */
	private void setList(List<AddLogisticsCostBean> list)
	{
		// A new adapter is built on each switch but wraps the same list object, so bean changes
		// followed by notifyDataSetChanged show up in the rows.
		adapter = new AddLogisticsCostAdapter(this, list);
		adapter.setNoticeListener(new NoticeListener()
		{
			@Override
			public void setEdit(int position)
			{
				
			}
			@Override
			public void setDelete(int position)
			{
			}
			@Override
			public void setChecked(int position)
			{
				myposition = position;
				// Row text is saved into the beans before the picker opens, so the redraw after
				// the result comes back shows the stored values.
				saveListData();
				intent = new Intent(AddLogisticsCost.this,Region.class);
				startActivityForResult(intent, 1);
			}
		});
		listview.setAdapter(adapter);
	}
	
	@Override
	public void OnMessageResponse(int id, String jo)
	{
		switch (id)
		{
			case 1://保存数据
				// Only request id 1 is handled, and only a body of exactly true counts as success;
				// any other response leaves the screen open.
				if (jo != null && "true".equals(jo))
				{
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}
	
	private void showEditAlert()
	{
		final SettingDialogs mDialog = new SettingDialogs(this,"设置运费名称");
		// In edit mode the dialog is prefilled with the template's current name.
		if (!"".equals(freightName))
		{
			mDialog.setMessge(freightName);
		}
		mDialog.show();
		
		mDialog.setOnNegativeClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDialog.dismiss();
			}
		});
		mDialog.setOnPositiveClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDialog.dismiss();
				// The name typed in the dialog is what gets sent; the freightName field itself is
				// not updated.
				Preservation(mDialog.getMessge());
			}
		});
	}

	private void Preservation(String freightName)
	{
		// Each rule becomes one JSON object; weight rules carry firstWeight and lastWeight, amount
		// rules carry fullPrice and truePrice, and both carry the type and the area data parsed
		// into an object.
		JSONArray data = new JSONArray();
		if (zhongliangCheckBox.isChecked())
		{
			for (int i = 0,a = zhongliangList.size(); i < a; i++)
			{
				AddLogisticsCostBean item = zhongliangList.get(i);
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("type", item.getType());
					jsonObject.put("allSelectArea", new JSONObject(item.getArea_data()));
					jsonObject.put("firstWeight", item.getFirst_weight());
					jsonObject.put("lastWeight", item.getLast_weight());
				}
				catch (JSONException e)
				{
					// After a JSON error the partly filled object is still added to the array.
					e.printStackTrace();
				}
				data.put(jsonObject);
			}
		}
		else
		{
			for (int i = 0,a = moneyList.size(); i < a; i++)
			{
				AddLogisticsCostBean item = moneyList.get(i);
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("type", item.getType());
					jsonObject.put("allSelectArea", new JSONObject(item.getArea_data()));
					jsonObject.put("fullPrice", item.getFull_price());
					jsonObject.put("truePrice", item.getTrue_price());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				data.put(jsonObject);
			}
		}
		
		// Create and edit post to the same endpoint with request id 1; edit differs only by adding
		// freightId ahead of the name and rules.
		if (editData == null)
		{
			String[] a = { // 参数
					"freightName", "rules" };
			String[] b = { // 参数值
					freightName, data.toString() };
			// Each name in a is paired with the value at the same index in b before both go to
			// getCanshuPaixu.
			Log.i("dev",httpclient.getCanshuPaixu(a, b));
			httpclient.httppost("http://shop.example/api/v1/supply/freight/AddApp", httpclient.getCanshuPaixu(a, b), true, 1);
		}
		else
		{
			String[] a = { // 参数
					"freightId","freightName", "rules" };
			String[] b = { // 参数值
					editData.getId(),freightName, data.toString() };
			Log.i("dev",httpclient.getCanshuPaixu(a, b));
			httpclient.httppost("http://shop.example/api/v1/supply/freight/AddApp", httpclient.getCanshuPaixu(a, b), true, 1);
		}
	}
}
