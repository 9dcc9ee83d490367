/*
 * Shows one category's subcategory grid, placed as a list header, above a paged product list with
 * pull-to-refresh and load-more. loadProductByCid resets paging, shows any lists cached in Acache
 * under keys built from uid, and then requests the category list. That request's callbacks, on
 * success and on error alike, go on to request a product page. A successful page is appended,
 * cached again and drawn by showDate. uid comes from setId before the view exists, or from
 * loadProductByCid; while it is null or empty, the pull gestures do nothing.
 */
package com.quanovio.app.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.BaseProductEntity;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.adapter.Category_GridAdapter;
import com.quanovio.app.mall.adapter.Category_ListAdapter;
import com.quanovio.app.mall.bean.CategoryBean;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategotyFragment extends Fragment {
	/**
	 * haned_category is the header holding the subcategory grid, so the grid scrolls together with
	 * the product rows.
	 */
	private View view,haned_category;
	private Activity  mActivity;
	private MallApi mApi = new MallApi();
	private PullToRefreshLayout refreshView;
	private PullableListView listview;
	private LinearLayout noData;
	/**
	 * Next product page to request: loadProductByCid resets it to 1, and it grows by one after
	 * each successful page.
	 */
	private int page = 1;
	private Gson gson = new Gson();
	private NoScrollGridView gridview;
	private Category_GridAdapter  category_gridadapter;
	private Category_ListAdapter  category_listadapter;
	private Acache mAcache;
	private List<ProductEntity> mList = new ArrayList<>();
	private List<CategoryBean> mCategoryBeanList = new ArrayList<>();
	private String uid;
	/**
	 * 1 marks a first load or a pull-to-refresh and 2 marks a load-more; the callbacks use it to
	 * pick refreshFinish or loadmoreFinish.
	 */
	private int refresh = 1;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_category, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mActivity = getActivity();
		mAcache = Acache.get(mActivity);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listview = (PullableListView) view.findViewById(R.id.content_view);
		haned_category = LayoutInflater.from(getActivity()).inflate(R.layout.haned_category,null);
		gridview = (NoScrollGridView) haned_category.findViewById(R.id.gridview);
		// The header is added before setAdapter below, because ListView on older Android versions
		// rejects headers added after the adapter.
		listview.addHeaderView(haned_category);
		noData = (LinearLayout) view.findViewById(R.id.nodata);
		category_gridadapter = new Category_GridAdapter(getActivity());
		gridview.setAdapter(category_gridadapter);
		category_listadapter = new Category_ListAdapter(getActivity());
		listview.setAdapter(category_listadapter);
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				if(uid !=null && uid.length() >0){
					// A pull-to-refresh restarts from page 1 and shows the cache again before the
					// network results arrive.
					loadProductByCid(uid);
				}
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				if(uid !=null && uid.length() >0) {
					// Load-more asks for the current page without resetting, and marks the gesture
					// as a load-more.
					refresh = 2;
					loadMoreProductByCid();
				}
			}
		});
		// This only fires when setId ran before the view was created.
		if(uid !=null && uid.length() >0 ){
			loadProductByCid(uid);
		}
	}

	/**
	 * Returns false only while the views do not exist yet. When both lists are empty it shows the
	 * empty view instead of the list. Products are bound only when the list is non-empty, while
	 * categories are bound whenever the list is non-null, even if empty.
	 */
	public boolean showDate(List<ProductEntity> list, List<CategoryBean> categoryList) {
		if (refreshView != null && noData != null) {
			if ((list == null || list.size() == 0) && (categoryList == null || categoryList.size() == 0)) {
				refreshView.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				return true;
			}
			noData.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			if(list != null && list.size()>0){
				category_listadapter.bindData(list);
			}
			category_listadapter.notifyDataSetChanged();
			if(categoryList != null ){
				category_gridadapter.bindData(categoryList);
			}
			category_gridadapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	public void setId(String uid) {
		this.uid = uid;
	}

	public void loadProductByCid(String uid){
		this.uid = uid;
		refresh = 1;
		page = 1;
		// The cache is shown first so that stored results appear before the requests return.
		loadCache();
		loadCategoryList();
	}

	//加载商品
	public void loadMoreProductByCid(){
		// TreeMap keeps the parameters sorted by key: cid, ext, page.
		Map<String, Object> params = new TreeMap<>();
		params.put("cid",""+uid);
		params.put("ext", "supply");
		params.put("page",""+page);
		mApi.getProductList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
			@Override
			public void onNexts(BaseEntity baseEntity) {
				if (baseEntity.getStatus() == 1) {
					// Page 1 clears the accumulated list, so a refresh replaces the items instead
					// of appending to them.
					if(page==1){
						mList.clear();
					}
					LogUtil.d("testuser", gson.toJson(baseEntity.getData()));
					// baseEntity.getData() is serialized to JSON and parsed back to convert it
					// into BaseProductEntity.
					BaseProductEntity mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), BaseProductEntity.class);
					mList.addAll(mEntity.getData());
					// The whole accumulated list is cached, so after pages 1 to 3 the cache holds
					// the items of all three.
					mAcache.put("categoryproduct" + uid, gson.toJson(mList));
					showDate(mList, mCategoryBeanList);
					// Only a successful page advances the counter, so after a failure the next
					// load-more asks for the same page again.
					page++;
					if(refresh == 1){
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
					}else{
						refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}else{
					if(refresh == 1){
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					}else{
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
				}
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if(refresh == 1){
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				}else{
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
				}
			}
		});
	}


	//加载分类
	public void loadCategoryList(){
		Map<String, Object> params = new TreeMap<>();
		params.put("category_id",""+uid);
		mApi.getCategoryList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
			@Override
			public void onNexts(BaseEntity baseEntity) {
				if (baseEntity.getStatus() == 1) {
					// A successful response replaces the whole category list; on any other status
					// the previous list, possibly from the cache, stays.
					mCategoryBeanList  = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<CategoryBean>>(){}.getType());
					mAcache.put("categorylist" + uid, gson.toJson(mCategoryBeanList));
				}
				// Products load whether or not the categories arrived, so one failing request does
				// not block the other.
				loadMoreProductByCid();
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				loadMoreProductByCid();
			}
		});
	}

	private void loadCache() {
		// Keys carry uid, so each category has its own cached entries.
		String categorylistString = mAcache.getAsString("categorylist" + uid);
		String projectlistString = mAcache.getAsString("categoryproduct" + uid);
		// Only strings longer than four characters are parsed, so a cached "[]" is skipped and the
		// field keeps its current list.
		if(projectlistString != null && projectlistString.length()>4){
			mList= gson.fromJson(projectlistString, new TypeToken<List<ProductEntity>>(){}.getType());
		}
		if(categorylistString != null && categorylistString.length()>4){
			mCategoryBeanList= gson.fromJson(categorylistString, new TypeToken<List<CategoryBean>>(){}.getType());
		}
		// && binds tighter than ||, so the cache is drawn if either list is non-empty.
		if(mList != null && mList.size()!=0 || mCategoryBeanList != null && mCategoryBeanList.size()!= 0){
			showDate(mList, mCategoryBeanList);
		}
	}
}
