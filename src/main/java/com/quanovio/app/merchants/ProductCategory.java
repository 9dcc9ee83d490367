/*
 * Lets the user pick a product category and hands it back to the activity that started this one. A
 * term can be typed in, taken from a fixed recommendation grid or chosen from saved history; in
 * each case it is posted to the server. The JSON reply replaces the list, and tapping a row
 * returns that row's cid and cname through setResult and closes the screen. Typed searches are
 * appended to a JSONArray kept in Acache under "historyProductCategory". initData reads that array
 * once to build the history grid, and the delete button wipes both the stored key and the
 * in-memory array.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.HistoryProductCategoryAdapter;
import com.quanovio.app.merchants.adapter.ProductCategoryAdapter;
import com.quanovio.app.merchants.beans.ProductCategoryBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.Acache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductCategory extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private ListView listview;
    private ProductCategoryAdapter adapter;
    /**
     * This is the adapter's backing list. OnMessageResponse clears and refills it in place, so the
     * adapter always sees the latest results.
     */
    private List<ProductCategoryBean> listdata = new ArrayList<>();

    private EditText leimuEditText;
    private NoScrollGridView tuijianNoScrollGridView, historyNoScrollGridView;
    private LinearLayout historyLinearLayout;

    private Acache mAcache;
    /**
     * Holds the search history in memory. It starts as an empty array, so the put in onClick works
     * even when nothing was cached.
     */
    private JSONArray historydata = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_productcategory);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        leimuEditText = (EditText) findViewById(R.id.leimuEditText);
        findViewById(R.id.searchButton).setOnClickListener(this);
        tuijianNoScrollGridView = (NoScrollGridView) findViewById(R.id.tuijianNoScrollGridView);
        historyNoScrollGridView = (NoScrollGridView) findViewById(R.id.historyNoScrollGridView);
        historyLinearLayout = (LinearLayout) findViewById(R.id.historyLinearLayout);
        findViewById(R.id.shanchuImageView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        adapter = new ProductCategoryAdapter(this, listdata);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ProductCategory.this, Releases.class);
                // The caller reads "id" and "name" from this intent in its onActivityResult along
                // with RESULT_OK. The result goes back to whichever activity started this one for
                // a result.
                intent.putExtra("id", listdata.get(position).getCid());
                intent.putExtra("name", listdata.get(position).getCname());

                setResult(RESULT_OK, intent);
                finish();

            }
        });

        mAcache = Acache.get(this);
        final JSONArray jsonarray = mAcache.getAsJSONArray("historyProductCategory");

        // The history section is shown only when a cached array exists. Without one, the section
        // keeps its layout visibility and the history grid gets no adapter.
        if (jsonarray != null) {
            historyLinearLayout.setVisibility(View.VISIBLE);

            // historydata now refers to the cached array, so later typed searches are added to the
            // saved history instead of starting a new one.
            historydata = jsonarray;

            final List<String> historydatalist = new ArrayList<>();

            int length = historydata.length();

            // Converts each entry to a string. An entry whose access throws JSONException is
            // logged and skipped, which would leave the list shorter than the array.
            for (int i = 0; i < length; i++) {
                try {
                    historydatalist.add(historydata.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // historydatalist is built once here. Searches made later on this screen are saved to
            // the cache but only show in this grid after the screen is reopened.
            final HistoryProductCategoryAdapter historyProductCategoryAdapter = new HistoryProductCategoryAdapter(this, historydatalist);
            historyNoScrollGridView.setAdapter(historyProductCategoryAdapter);

            historyNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A history pick fills the field and runs the search but is not added to
                    // history again, so picking it does not create a duplicate.
                    leimuEditText.setText(historydatalist.get(position));

                    historyLinearLayout.setVisibility(View.GONE);

                    SearchLeimuData(historydatalist.get(position));

                }
            });

        }

        // These recommended terms are fixed. Tapping one runs a search, but the term is not saved
        // to history and the history section stays visible.
        final List<String> tuijiandatalist = new ArrayList<>();
        tuijiandatalist.add("男装");
        tuijiandatalist.add("女装");
        tuijiandatalist.add("手机");
        tuijiandatalist.add("电脑");
        tuijiandatalist.add("家装");
        tuijiandatalist.add("百货");
        tuijiandatalist.add("玩具");
        tuijiandatalist.add("运动");

        tuijianNoScrollGridView.setAdapter(new HistoryProductCategoryAdapter(this, tuijiandatalist));

        tuijianNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                leimuEditText.setText(tuijiandatalist.get(position));

                SearchLeimuData(tuijiandatalist.get(position));

            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.searchButton:

                String searchstr = leimuEditText.getText().toString().trim();

                // Input that is empty after trimming only shows a toast; no request is sent.
                if (!TextUtils.isEmpty(searchstr)) {

                    historyLinearLayout.setVisibility(View.GONE);

                    // put appends without checking for duplicates, so searching the same term
                    // twice stores it twice. The whole array is written back to the cache each
                    // time.
                    historydata.put(searchstr);
                    mAcache.put("historyProductCategory", historydata);

                    SearchLeimuData(searchstr);

                } else {
                    toast("请输入行业信息！");
                }

                break;

            case R.id.shanchuImageView:

                historyLinearLayout.setVisibility(View.GONE);

                // The key is overwritten with an empty string rather than an array. The fresh
                // historydata makes the next typed search begin a new history.
                mAcache.put("historyProductCategory", "");
                historydata = new JSONArray();

                break;

        }

    }

    @Override
    public void OnMessageResponse(int id, String response) {

        if (response != null) {
            // The reply is expected to be a JSON array of ProductCategoryBean objects.
            List<ProductCategoryBean> list = httpclient.getGson().fromJson(response, new TypeToken<List<ProductCategoryBean>>() {
            }.getType());

            listdata.clear();
            listdata.addAll(list);
            // The list is cleared before this check, so an empty reply removes the old results and
            // also shows a toast.
            if (listdata.size() == 0) {
                toast("暂无此类目！");
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void SearchLeimuData(String str) {

        String url = "http://api.shop.example/api/v1/supply/product/GetCategoryLower";

        // The search term is sent as the single "cname" parameter; request id 1 comes back in
        // OnMessageResponse.
        final String[] key = new String[]{"cname"};
        final String[] value = new String[]{str};

        httpclient.httppost(url, httpclient.getCanshuPaixu(key, value), true, 1);
    }
}
