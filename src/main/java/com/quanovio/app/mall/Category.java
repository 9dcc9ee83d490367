/*
 * Shows a category browser with a list of categories on the left and a product area on the right.
 * A CategoryPresenter feeds the data through the CategoryContract.View callbacks. One
 * CategotyFragment is kept per category id in categotyFragmentMap. Choosing a row hides the
 * current fragment and shows the one for that id, creating it on first use. showData routes each
 * result to the fragment registered for its id. The toolbar buttons open the cart or search
 * screens.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.adapter.TitleAdapter;
import com.quanovio.app.mall.bean.CategoryBean;
import com.quanovio.app.mall.fragment.CategotyFragment;
import com.quanovio.app.ui.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Category extends BaseActivity implements View.OnClickListener, CategoryContract.View {
    private ListView titlelistview;
    private TitleAdapter titleAdapter;
    private MyProgressDialog myProgressDialog;
    private List<CategoryBean> mCategoryBean = new ArrayList<>();
    /**
     * Fragment currently shown in the product_data container; reassigned on every category switch.
     */
    private CategotyFragment mCategotyFragment = new CategotyFragment();
    private FragmentManager fm;
    /**
     * Maps category id to its fragment, so returning to a category re-shows the existing fragment
     * instead of adding another.
     */
    private Map<String, CategotyFragment> categotyFragmentMap = new HashMap<>();
    private String cid;
    private CategoryContract.Presenter mPresenter;
    private boolean canClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getIntent().getStringExtra("cid");
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        setView(R.layout.activity_category);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shoppingcar).setOnClickListener(this);
        findViewById(R.id.seach_text).setOnClickListener(this);
        titlelistview = (ListView) findViewById(R.id.titlelistview);
        fm = getSupportFragmentManager();
        // The first fragment is added without an id and stays out of categotyFragmentMap until
        // showData registers it.
        fm.beginTransaction().add(R.id.product_data, mCategotyFragment).commit();
        fm.beginTransaction().show(mCategotyFragment).commit();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is built here with the cid extra, which may be null, instead of being
        // received through setPresenter.
        mPresenter = new CategoryPresenter(this, Category.this, cid);
        titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already chosen does nothing; only a row whose ischoose
                // is 0 switches the right side.
                if (mCategoryBean.get(position).getIschoose() == 0) {
                    // Clearing every flag before setting one keeps exactly one row marked; these
                    // are the same objects the presenter passed to showLeftCategoryList.
                    for (int i = 0; i < mCategoryBean.size(); i++) {
                        mCategoryBean.get(i).setIschoose(0);
                    }
                    //修改fragment的显示
                    mCategoryBean.get(position).setIschoose(1);//改变背景
                    titleAdapter.notifyDataSetChanged();
                    // The current fragment is hidden before the field is reassigned to the target
                    // one.
                    fm.beginTransaction().hide(mCategotyFragment).commit();//隐藏一个Fragment
                    mCategotyFragment = categotyFragmentMap.get(mCategoryBean.get(position).getCategory_id());
                    if (mCategotyFragment == null) {
                        // A new fragment is registered in the map at once, so later showData calls
                        // for this id refresh it.
                        mCategotyFragment = new CategotyFragment();
                        mCategotyFragment.setId(mCategoryBean.get(position).getCategory_id());
                        fm.beginTransaction().add(R.id.product_data, mCategotyFragment).commit();//添加新的Fragment
                        fm.beginTransaction().show(mCategotyFragment).commit();//显示新的Fragment
                        categotyFragmentMap.put(mCategoryBean.get(position).getCategory_id(), mCategotyFragment);
                    } else {
                        fm.beginTransaction().show(mCategotyFragment).commit();//显示原有的Fragment
                    }
                }
            }
        });
        // Started last, because its cache step can call showLeftCategoryList and showData straight
        // away, which need the list view and fragment ready.
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {

    }

    @Override
    public void showData(String id, List<ProductEntity> list, List<CategoryBean> categoryList) {
        // The first data for an id goes into the current fragment when that fragment is not yet
        // registered under another id. That fragment is registered
        // under the id only when showDate returns true. Later data for a registered id refreshes
        // that fragment.
        if (categotyFragmentMap.get(id) == null) {
            if (!categotyFragmentMap.containsValue(mCategotyFragment)) {
                mCategotyFragment.setId(id);
                if (mCategotyFragment.showDate(list, categoryList)) {
                    categotyFragmentMap.put(id, mCategotyFragment);
                }
            }
        } else {
            categotyFragmentMap.get(id).showDate(list, categoryList);
        }
        canClick = true;
    }

    @Override
    public void showError() {
        canClick = true;
    }

    @Override
    public void showLeftCategoryList(List<CategoryBean> mData) {
        // A null or empty list leaves the previous list and adapter in place.
        if (mData != null && mData.size() > 0) {
            this.mCategoryBean = mData;
            titleAdapter = new TitleAdapter(this, mData);
            titlelistview.setAdapter(titleAdapter);
        }
    }

    @Override
    public void showLoading() {
        // The guard keeps a second call from re-showing a dialog that is already up.
        if (!myProgressDialog.isShowing()) {
            myProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoppingcar:
                Intent i = new Intent(this, ShoppingCart.class);
                startActivity(i);
                break;
            case R.id.seach_text:
                Intent intent = new Intent(this, Search.class);
                startActivity(intent);
                break;
        }
    }

}
