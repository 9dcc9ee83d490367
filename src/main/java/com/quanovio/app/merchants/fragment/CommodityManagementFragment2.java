/*
 * Shows the merchant's off-sale products (is_show 0) in a pull-to-refresh list and lets the user
 * delete them, put them back on sale or change their category, one at a time or in bulk. Requests
 * go through one OkHttps client with a type code and return to OnMessageResponse. Code 1 loads a
 * page; codes 2, 3 and 4 reload from page 1 after a non-null answer. The select-all checkbox and
 * count label come from the host through setAllSecletCheckBox and must be set before data arrives
 * or rows are checked. Row selection is stored on each bean in datalist.
 */
package com.quanovio.app.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.Category;
import com.quanovio.app.merchants.Releases;
import com.quanovio.app.merchants.adapter.CommodityManagementFragment2Adapter;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentBean;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityManagementFragment2 extends Fragment implements LazyFragmentPagerAdapter.Laziable, BusinessResponse {
	/**
	 * Shared with the adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
	private CheckBox allselectCheckBox;
	private TextView viewTextView2;
	private View yes;
	private NoDataView no;
	private PullToRefreshLayout ptrl;// 刷新控件
	private ListView listview;// 列表
	private CommodityManagementFragment2Adapter adapter;
	/**
	 * Last page requested; getData increments it before posting, so a value of 0 means the next
	 * request asks for page 1.
	 */
	private int page = 0; // 页码
	private final int TYEP_SHUAXIN = 1;
	private OkHttps httpclient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the mommoditymanagementfragment1 layout, which must contain the view ids looked up
		// in initView.
		View view = inflater.inflate(R.layout.mommoditymanagementfragment1, container, false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listview = (ListView) view.findViewById(R.id.list_view);
		yes = view.findViewById(R.id.yes);
		no = (NoDataView) view.findViewById(R.id.no);
	}

	private void initData() {
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Reset so the next request asks for page 1, which replaces the rows when its
				// answer arrives.
				page = 0;
				getData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				getData();
			}
		});
		no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				Intent intent = new Intent(getActivity(), Category.class);
				startActivity(intent);
			}
		});
		adapter = new CommodityManagementFragment2Adapter(getActivity(), datalist);
		adapter.setNoticeListener(new NoticeListener() {

			@Override
			public void setEdit(int position) {
				// 编辑根据实体
				Intent intent = new Intent(getActivity(), Releases.class);
				// The whole bean is passed to Releases as a Serializable extra under request code
				// 1.
				intent.putExtra("data", (Serializable) datalist.get(position));
				startActivityForResult(intent, 1);
			}

			@Override
			public void setDelete(int position) {
				DeleteDialog(datalist.get(position).getProduct_id());
			}

			@Override
			public void setChecked(int position) {
				// Select-all is ticked only when every bean is selected; with no rows it stays
				// ticked.
				int datasize = datalist.size();
				boolean bo = true;
				for (int i = 0; i < datasize; i++) {
					if (datalist.get(i).isSelect() == false) {
						bo = false;
						break;
					}
				}
				allselectCheckBox.setChecked(bo);
			}
		});
		listview.setAdapter(adapter);
		// 创建网络请求并注册回调
		httpclient = new OkHttps(getActivity());
		// Sends every request's answer to OnMessageResponse, keyed by its type code.
		httpclient.addResponseListener(this);
		// 默认fragment显示yes
		setmyVisibilitys(true);
		getData();
	}

	// 全选|全不选控件与文字
	public void setAllSecletCheckBox(CheckBox allselectCheckBox, TextView viewTextView2) {
		this.allselectCheckBox = allselectCheckBox;
		this.viewTextView2 = viewTextView2;
	}

	// true全选,false全不选
	public void setSelect(boolean checked) {
		// 获取数据长度
		int datasize = datalist.size();
		for (int i = 0; i < datasize; i++) {
			datalist.get(i).setSelect(checked);
		}
		adapter.notifyDataSetChanged();
	}

	// 设置是否是编辑状态
	public void setEdit(boolean is) {
		// The adapter gets the negated flag, so setEdit(true) calls adapter.setEdit(false).
		adapter.setEdit(is ? false : true);
	}

	private void setmyVisibilitys(boolean is) {
		if (is) {
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		} else {
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnMessageResponse(int type, final String jo) {
		switch (type) {
		case TYEP_SHUAXIN:
			// On failure, page steps back so the next load retries the same page, and both
			// indicators are ended as failed.
			if (jo == null) {
				page--;
				ptrl.refreshFinish(PullToRefreshLayout.FAIL);
				ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
				return;
			}
			// 解析JSON数据
			CommodityManagementFragmentBean data = httpclient.getGson().fromJson(jo, new TypeToken<CommodityManagementFragmentBean>() {
			}.getType());
			// The count label is rewritten with the server total on every successful page, not
			// only on refresh.
			viewTextView2.setText("已下架" + "(" + data.getTotal() + ")");
			// Page 1 replaces the rows and shows either the content or the empty view, depending
			// on whether the page is empty; later pages append.
			if (page == 1) {
				// 刷新完成
				datalist.clear();
				if (data.getData().size() > 0) {
					setmyVisibilitys(true);
				} else {
					setmyVisibilitys(false);
				}
				ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else {
				ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
			datalist.addAll(data.getData());
			adapter.notifyDataSetChanged();
			break;
		// A non-null answer to a delete, on-sale or category request reloads from page 1; a null
		// answer leaves the list unchanged.
		case 2:
			// 删除
			if (jo != null) {
				this.page = 0;
				getData();
			}
			break;
		case 3:
			// 上架
			if (jo != null) {
				this.page = 0;
				getData();
			}
			break;
		case 4:
			// 分类
			if (jo != null) {
				this.page = 0;
				getData();
			}
			break;

		default:
			break;
		}
	}

	// 获取数据
	private void getData() {
		page++;
		// No status key is sent here; is_show 0 selects products that are off sale.
		String[] postkey = { "page", "is_show" };
		String[] postval = { page + "", "0" };
		httpclient.httppost("http://shop.example/api/v1/supply/product/Lists", httpclient.getCanshuPaixu(postkey, postval), true, TYEP_SHUAXIN);
	}

	// 删除
	private void DeleteShangpin(String str) {
		String[] postkey = { "id" };
		String[] postval = { str };
		httpclient.httppost("http://shop.example/api/v1/supply/product/Delete", httpclient.getCanshuPaixu(postkey, postval), true, 2);
	}

	// 全部删除
	public void DeleteAllShangpin() {
		String id_str = "";
		int datasize = datalist.size();
		// Joins the selected ids with commas; ids 7 and 9 give "7,9,", which is trimmed below to
		// "7,9".
		for (int i = 0; i < datasize; i++) {
			if (datalist.get(i).isSelect() == true) {
				id_str += datalist.get(i).getProduct_id() + ",";
			}
		}

		// 长度大于0
		if (id_str.length() > 0) {
			id_str = id_str.substring(0, id_str.length() - 1);
			DeleteShangpin(id_str);
		} else {
			Toast.makeText(getActivity(), "请选择需要删除的商品！", Toast.LENGTH_SHORT).show();
		}
	}

	// 全部上架
	public void XiaJiaAllShangpin() {
		String id_str = "";
		int datasize = datalist.size();
		for (int i = 0; i < datasize; i++) {
			if (datalist.get(i).isSelect() == true) {
				id_str += datalist.get(i).getProduct_id() + ",";
			}
		}

		// 长度大于0
		if (id_str.length() > 0) {
			id_str = id_str.substring(0, id_str.length() - 1);
			String[] postkey = { "id_str", "is_show" };
			// is_show 1 puts the selected products back on sale; the answer returns as type 3.
			String[] postval = { id_str, "1" };
			httpclient.httppost("http://shop.example/api/v1/supply/product/OnOff", httpclient.getCanshuPaixu(postkey, postval), true, 3);
		} else {
			Toast.makeText(getActivity(), "请选择需要下架的商品！", Toast.LENGTH_SHORT).show();
		}
	}

	// 全部分类
	public void FenLeiAllShangpin(String str) {
		String id_str = "";
		int datasize = datalist.size();
		for (int i = 0; i < datasize; i++) {
			if (datalist.get(i).isSelect() == true) {
				id_str += datalist.get(i).getProduct_id() + ",";
			}
		}

		// 长度大于0
		if (id_str.length() > 0) {
			id_str = id_str.substring(0, id_str.length() - 1);
			String[] postkey = { "id_str", "scategory_id" };
			// str is sent as scategory_id, the category applied to every selected id.
			String[] postval = { id_str, str };
			httpclient.httppost("http://shop.example/api/v1/supply/product/UpdateScategory", httpclient.getCanshuPaixu(postkey, postval), true, 4);
		} else {
			Toast.makeText(getActivity(), "请选择需要分类的商品！", Toast.LENGTH_SHORT).show();
		}
	}

	private void DeleteDialog(final String id) {
		// Nothing is sent until Yes is pressed, and either button dismisses the dialog.
		final MyAlertDialog dialog = new MyAlertDialog(getActivity(), "确认删除此商品?");
		dialog.show();
		dialog.setonclick(new MyAlertDialog.Onclick() {

			@Override
			public void Yes() {
				DeleteShangpin(id);
				dialog.dismiss();
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
	}
}
