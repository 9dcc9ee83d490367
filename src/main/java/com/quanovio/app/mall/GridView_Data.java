/*
 * Shows a product grid. The screen turns the "type" intent extra into request parameters, hands
 * them to a GridViewDataPresenter, and forwards pull-to-refresh and load-more gestures to it.
 * Results come back through showData or showError, which update the adapter and end both the
 * refresh and the load-more indicator.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.adapter.GridView_DataAdapter;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GridView_Data extends BaseActivity implements GridViewDataContract.View {

	private List<String> data = new ArrayList<>();
	private GridView gridview;
	private GridView_DataAdapter adapter;
	private TitleBarView titleBarView;
	private String titlestr;
	private Intent intent;
	private GridViewDataContract.Presenter mPresenter;
	private PullToRefreshLayout ptrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_gridviewdata);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		gridview = (GridView) findViewById(R.id.content_view);
	}

	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		titleBarView.setText(intent.getStringExtra("title"));
		String type = intent.getStringExtra("type");
		// A TreeMap keeps the parameters ordered by key.
		Map<String, Object> map = new TreeMap<>();
		if (!TextUtils.isEmpty(type)) {
			// The extra is a list of key:value pieces separated by ';', e.g. "cid:5;sort:1" gives
			// {cid=5, sort=1}. A piece without ':' is skipped, and only the first two parts of a
			// piece are used, so "a:b:c" maps a to b.
			String[] strings = type.split(";");
			for (int i = 0; i < strings.length; i++) {
				String[] str = strings[i].split(":");
				if (str.length > 1) {
					map.put(str[0], str[1]);
				}

			}
		}
		// The presenter is built after the map is filled, because it keeps this map and sends it
		// with every request.
		mPresenter = new GridViewDataPresenter(this, this, map);
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				mPresenter.loadProducts();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				mPresenter.loadMoreProducts();
			}
		});
		adapter = new GridView_DataAdapter(this);
		gridview.setAdapter(adapter);
		// This is called last so the adapter exists before cached or loaded data reaches showData.
		mPresenter.subscribe();
	}

	@Override
	public void showError() {
		// Both indicators are ended because the view does not know whether a refresh or a
		// load-more started the request.
		ptrl.refreshFinish(PullToRefreshLayout.FAIL);
		ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
	}

	@Override
	public void setPresenter(GridViewDataContract.Presenter presenter) {

	}

	@Override
	public void showData(List<ProductEntity> goodsList) {
		// A null list leaves the adapter's data as it was, but the indicators are still ended.
		if (goodsList != null) {
			adapter.bindData(goodsList);
		}
		adapter.notifyDataSetChanged();
		ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
		ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
	}
}
