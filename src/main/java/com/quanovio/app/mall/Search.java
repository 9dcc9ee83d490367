/*
 * A search screen for products, shops, offline shops or skills, picked by the "type" extra.
 * Keyword history is stored in the default SharedPreferences under "seachHistory" as a JSON list,
 * oldest first, and is shown newest first. Each initData, run on every resume, reloads that
 * history and sends two OkHttps requests. OnMessageResponse routes the replies by id: 1 fills the
 * hot keywords and 2 fills the category list for SeachTypePopWindow. seach() records the keyword
 * and then, depending on type and from, either returns it as the result or starts a list screen.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.mall.adapter.SeachHistoryListAdapter;
import com.quanovio.app.mall.adapter.SeachHotListAdapter;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.offlineshop.businesslist.OffLineShopList2;
import com.quanovio.app.ui.view.CustomListView;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

public class Search extends BaseActivity implements View.OnClickListener, BusinessResponse {
    //关键字的key
    public static final String KEY_INPUT_KEYWORD = "keyword";
    /**
     * Boolean extra that defaults to true. False hides the category popup's trigger layout.
     */
    public static final String KEY_SHOW_POP_LAYOUT = "showPop";
    //从哪个界面跳转过来
    public static final String KEY_TYPE = "type";
    public static final String KEY_KEYWORDS = "key";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_SKILL = "skill";

    /**
     * Records which list opened this screen. seach() uses it to decide between returning a result
     * and starting a new screen.
     */
    private String from = "other";

    /**
     * Defaults to product when no type extra is given. Picking a category also sets it back to
     * product.
     */
    private String type = TYPE_PRODUCT;
    /**
     * Category id taken from the chosen nav item. It stays empty until a category is picked.
     */
    private String cid = "";


    private Intent intent;
    /**
     * History kept oldest first, matching what is saved in prefs. showlist holds the same words
     * reversed for display.
     */
    private List<String> seachList = new ArrayList<>();
    private List<String> showlist = new ArrayList<>();
    private List<String> hotlist = new ArrayList<>();
    /**
     * Null until response 2 brings a non-empty body. Tapping the type label shows a toast while it
     * is null.
     */
    private List<NavBean> alldata;

    private TextView seactType;
    private EditText seachEdit;
    private ListView seachHistoryList;
    private CustomListView seachHotList;

    private SeachHistoryListAdapter mAdapter;
    private SeachHotListAdapter mAdapters;
    private SharedPreferences prefs;
    private OkHttps httpclient;
    private Gson gson;
    private SeachTypePopWindow mPop;
    private RelativeLayout mPopLayout;
    private String mIndustryId;
    private String key = "";

    public boolean mShowPop = true;
    private String title = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets from by type: shop gives "shop", product gives "productdlist", and offline gives
        // "offline" and also reads mIndustryId. Skill or any other type leaves the default
        // "other".
        if (getIntent() != null && getIntent().getStringExtra(KEY_TYPE) != null) {
            type = getIntent().getStringExtra(KEY_TYPE);
            if (type != null && type.equals(TYPE_SHOP)) {
                from = TYPE_SHOP;
            } else if (type.equals(TYPE_PRODUCT)) {
                from = "productdlist";
            } else if (type.equals(TYPE_OFFLINE)) {
                from = TYPE_OFFLINE;
                mIndustryId = getIntent().getStringExtra("mIndustryId");
            }
        } else {
            from = "other";
        }

        // May be null. initView skips both null and the literal text "null".
        key = getIntent().getStringExtra(KEY_KEYWORDS);

        mShowPop = getIntent().getBooleanExtra(KEY_SHOW_POP_LAYOUT, true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        // Created here, before onResume's initData registers its selection listener.
        mPop = new SeachTypePopWindow(this);
        setView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        super.initView();

        RelativeLayout topLin = (RelativeLayout) findViewById(R.id.allview);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topLin.getLayoutParams();
        // The bar's height is 50dp plus the status bar height, so its content sits below the
        // status bar.
        linearParams.height = AllUtils.dip2px(this, 50) + Eyes.getStatusBarHeight(this);
        topLin.setLayoutParams(linearParams);

        seactType = (TextView) findViewById(R.id.seact_type);
        seachEdit = (EditText) findViewById(R.id.seach_edit);
        if (key != null && !"null".equals(key)) {
            seachEdit.setText(key);
        }

        seachHistoryList = (ListView) findViewById(R.id.seach_history_list);
        seachHotList = (CustomListView) findViewById(R.id.seach_hot_list);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.clean_history).setOnClickListener(this);
        findViewById(R.id.seact_type).setOnClickListener(this);
        mAdapter = new SeachHistoryListAdapter(this);

        seachHistoryList.setAdapter(mAdapter);

        // Shop and offline searches label the type selector as shop.
        if (type.equals(TYPE_SHOP) || type.equals(TYPE_OFFLINE)) {
            seactType.setText("店铺");
        }

        mPopLayout = (RelativeLayout) findViewById(R.id.pop_layout);
        if (!mShowPop) {
            mPopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs initData on every resume. History is reloaded from prefs, the adapters and
        // listeners are rebuilt, and both requests are sent again.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        seachHotList.setDividerHeight(AllUtils.dip2px(this, 10));
        seachHotList.setDividerWidth(AllUtils.dip2px(this, 10));
        // Starts with one empty entry so the hot list is not empty before response 1 arrives.
        if (hotlist.isEmpty()) {
            hotlist.add("");
        }
        mAdapters = new SeachHotListAdapter(this, hotlist);
        seachHotList.setAdapter(mAdapters);
        seachHotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seachEdit.setText(hotlist.get(position));
                seach();
            }
        });
        // Stored ["a","b","c"] is shown as c, b, a. With no stored history, showlist is cleared
        // but not bound again.
        String seachHistoryString = prefs.getString("seachHistory", "");
        showlist.clear();
        if (seachHistoryString != null && seachHistoryString.trim().length() > 0) {
            seachList = gson.fromJson(seachHistoryString, new TypeToken<List<String>>() {
            }.getType());
            for (int i = seachList.size() - 1; i >= 0; i--) {
                showlist.add(seachList.get(i));
            }
            mAdapter.bindData(showlist);
            mAdapter.notifyDataSetChanged();
        }
        mPop.setItemListener(new SeachTypePopWindow.IOnItemSelectListener() {
            @Override
            public void choose(int position) {
                mPop.dismiss();
                type = "product";
                // The text after the first "=" in link_objid becomes cid, so "cid=15" gives "15".
                // A value with no "=" or nothing after it gives an empty cid. Picking a category
                // also switches type to product.
                String[] datas = alldata.get(position).getLink_objid().split("=");
                cid = datas.length > 1 ? datas[1] : "";
                title = alldata.get(position).getName();
                seactType.setText(alldata.get(position).getName());
            }
        });
        seachHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes showlist, which is newest first.
                seachEdit.setText(showlist.get(position));
                seach();
            }
        });
        seachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL, search and done trigger a search. Returning true consumes every editor
                // action, including the ones that don't search.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    seach();
                }
                return true;
            }
        });
        // A new client is made on each initData, with this activity as its response listener.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(jo)) {
                    // This local list only refills hotlist. The field alldata is not touched here.
                    List<String> alldata = httpclient.getGson().fromJson(jo, new TypeToken<List<String>>() {
                    }.getType());
                    hotlist.clear();
                    hotlist.addAll(alldata);
                    mAdapters.notifyDataSetChanged();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(jo)) {
                    alldata = httpclient.getGson().fromJson(jo, new TypeToken<List<NavBean>>() {
                    }.getType());
                }
                break;
        }
    }

    private void getData() {
        // Request id 1 fetches the hot keywords.
        httpclient.httppost("http://shop-test.example/api/v1/buyer/tbk/TaobaoHot", httpclient.getCanshuPaixu(), false, 1);
        String[] keys = {"type"};
        String[] values = {"mobile_index"};
        // keys holds the key "type" and values holds its value "mobile_index".
        httpclient.httppost("http://shop-test.example/api/v1/basic/nav/Lists", httpclient.getCanshuPaixu(keys, values), false, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                seach();
                break;
            case R.id.seact_type:
                // The category list has not arrived yet, so a "no info" toast is shown instead.
                if (alldata == null) {
                    toast("暂无信息");
                    break;
                }
                // Offline searches never show the category popup.
                if (!from.equals(TYPE_OFFLINE)) {
                    mPop.showPopupWindow(seactType, alldata);
                }
                break;
            case R.id.clean_history:
                // Saves an empty list, which Gson writes as "[]". The next reload then parses an
                // empty history.
                seachList.clear();
                showlist.clear();
                mAdapter.notifyDataSetChanged();
                prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
                break;
        }
    }

    /**
     * Product and shop searches return their intent and close only when the screen was opened
     * from that list; otherwise they start it. Skill searches always return, and offline searches
     * always start a new screen.
     */
    private void seach() {
        // An empty keyword is not saved, but the search still runs with "".
        String keyword = seachEdit.getText().toString().trim();
        if (keyword.length() > 0) {
            // kept oldest first, so the word searched now ends the list
            seachList.remove(keyword);
            seachList.add(keyword);
            prefs.edit().putString("seachHistory", gson.toJson(seachList)).apply();
        }
        // A type that matches no case does nothing.
        switch (type) {
            case Search.TYPE_PRODUCT:
                intent = new Intent(Search.this, CommodityList.class);
                intent.putExtra("fromActivity", "keyword");
                intent.putExtra(Search.KEY_INPUT_KEYWORD, keyword);
                // cid and title come from the chosen category and stay empty if none was picked.
                intent.putExtra("cid", cid);
                intent.putExtra("title", title);
                if ("productdlist".equals(from)) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
                break;
            case Search.TYPE_SHOP:
                intent = new Intent(Search.this, ShopList.class);
                intent.putExtra(Search.KEY_INPUT_KEYWORD, keyword);
                if (TYPE_SHOP.equals(from)) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
                break;

            case Search.TYPE_OFFLINE:
                intent = new Intent(Search.this, OffLineShopList2.class);
                // mIndustryId was read from the extra in onCreate and is passed on unchanged.
                intent.putExtra("keyword", keyword);
                intent.putExtra("mIndustryId", mIndustryId);
                startActivity(intent);
                break;
            case TYPE_SKILL:
                // Skill searches return only the keyword, in an intent with no target.
                intent = new Intent();
                intent.putExtra(KEY_INPUT_KEYWORD, keyword);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
