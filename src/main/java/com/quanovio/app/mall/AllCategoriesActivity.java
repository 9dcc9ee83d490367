/*
 * Shows one level of a business's product categories in a list. initData reads businessId and an
 * optional parent_id and title from the Intent, then posts a category request. The response for
 * request id 1 replaces the list and records its level in ceng. Tapping an item opens another
 * instance of this activity one level deeper while ceng is below 2, and the setEdit callback opens
 * CommodityList for that category. Without businessId the activity finishes without loading.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.merchants.adapter.ClassificationAdapter;
import com.quanovio.app.merchants.beans.ClassificationBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

// 分类
public class AllCategoriesActivity extends BaseActivity  implements BusinessResponse {

    private TitleBarView titleBarView;
    private ListView listview;
    private List<ClassificationBean> listData = new ArrayList<>();
    private ClassificationAdapter adapter;
    private OkHttps httpclient;
    /**
     * Starts as "0" for the top level and is replaced only by a non-empty parent_id extra.
     */
    private String parent_id = "0";
    private String businessId;
    private Intent intent;
    /**
     * Level of the loaded items, read from the first item only, so one response is treated as a
     * single level; drilling down is allowed while it is below 2.
     */
    private int ceng = 0;
    private NoDataView no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_all_categories);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.list_view);
        no = (NoDataView)findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        businessId = getIntent().getStringExtra("businessId");

        if (businessId == null) {
            finish();
        }else{
            // The title is set only together with a parent_id, so the top level keeps whatever
            // title the title bar already had.
            if(!TextUtils.isEmpty(intent.getStringExtra("parent_id"))){
                parent_id = intent.getStringExtra("parent_id");
                titleBarView.setText(intent.getStringExtra("title"));
            }

            titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {

                }
            });
            adapter = new ClassificationAdapter(this, listData);
            adapter.setNoticeListener(new NoticeListener() {
                @Override
                public void setEdit(int position) {
                    // 最后一层
                    Intent intent = new Intent(AllCategoriesActivity.this, CommodityList.class);
                    intent.putExtra("fromActivity", "business_class");
                    intent.putExtra("scateId", "" + listData.get(position).getCategory_id());
                    intent.putExtra("uid", businessId);
                    startActivity(intent);
                }

                @Override
                public void setDelete(int position) {

                }

                @Override
                public void setChecked(int position) {
                    // Example: with ceng 1, a tap opens a child AllCategoriesActivity whose
                    // parent_id is the tapped category_id; with ceng 2 or more, the tap does
                    // nothing here. The new Intent replaces the intent field.
                    if (ceng < 2) {
                        intent = new Intent(AllCategoriesActivity.this, AllCategoriesActivity.class);
                        intent.putExtra("parent_id", listData.get(position).getCategory_id());
                        intent.putExtra("title", listData.get(position).getCategory_name());
                        intent.putExtra("businessId", businessId);
                        startActivity(intent);
                    }
                }
            });
            listview.setAdapter(adapter);

            httpclient = new OkHttps(this);
            httpclient.addResponseListener(this);
            getData();

        }

    }

    private void setmyVisibilitys(boolean hasData) {
        if (hasData) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void OnMessageResponse(int id, String response) {
        // An empty response is ignored, which leaves the list and the empty view as they were.
        if (!TextUtils.isEmpty(response)) {

            switch (id) {
                case 1:
                    List<ClassificationBean> newlistdata = httpclient.getGson().fromJson(response,
                            new TypeToken<List<ClassificationBean>>() {
                            }.getType());

                    // The same list object passed to the adapter is refilled in place; an empty
                    // result shows the NoDataView instead of the list.
                    listData.clear();
                    listData.addAll(newlistdata);

                    if(listData.size()==0){
                        setmyVisibilitys(false);
                    }else{
                        ceng = listData.get(0).getCeng();
                        setmyVisibilitys(true);
                    }


                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }


    private void getData() {
        // keys and values pair by index: id carries businessId, parent_id carries the current
        // level and tree is always "no". The trailing 1 is the request id matched in
        // OnMessageResponse.
        String[] keys = {"id", "parent_id", "tree"};
        String[] values = {businessId, parent_id, "no"};

        httpclient.httppost("http://shop.example/api/v1/supply/category/Lists", httpclient.getCanshuPaixu(keys, values), true, 1);

    }


}
