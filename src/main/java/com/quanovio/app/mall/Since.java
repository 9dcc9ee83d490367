/*
 * Lists the pickup points valid for an order and returns the one the user taps to the calling
 * screen. The address, spec ids, quantities and the suid and duid values come from the launching
 * Intent and are sent in a single GetValidDelivery request with id 1 when the screen starts. Each
 * parsed point is added to the list the adapter shows, and an empty result shows the no-data view.
 * Tapping a point returns it with RESULT_OK, and the back button first asks for confirmation.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.adapter.SinceAdapter;
import com.quanovio.app.mall.bean.SinceBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自提点
 */
public class Since extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private OkHttps httpclient;
    private SinceAdapter adapter;
    /**
     * Shared with SinceAdapter; only appended to, since the request is sent once in initData.
     */
    private List<SinceBean> listdata = new ArrayList<SinceBean>();
    private ListView listview;
    private TitleBarView titleBarView;
    private Intent intent;
    private NoDataView no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_since);
    }

    @Override
    protected void initView() {
        super.initView();
        listview = (ListView) findViewById(R.id.listview);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (NoDataView) findViewById(R.id.no);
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
                // Leaving needs confirmation: Yes closes the dialog and the screen, No only closes
                // the dialog.
                MyAlertDialog dialog = new MyAlertDialog(Since.this, getString(R.string.ziti_finish));
                dialog.setonclick(new MyAlertDialog.Onclick() {

                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        adapter = new SinceAdapter(this, listdata);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        intent = getIntent();
        // The list is shown before the request is sent; only a parsed empty result switches to the
        // no-data view.
        setmyVisibilitys(true);
        getData(intent.getStringExtra("addrid"), intent.getStringExtra("peids"), intent.getStringExtra("nums"),
                intent.getStringExtra("suid"), intent.getStringExtra("duid"));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This Intent only carries the result: the chosen SinceBean goes back under "data"
                // through setResult, so the caller receives it in its result callback.
                intent = new Intent(Since.this, ConfirmOrder.class);
                intent.putExtra("data", (Serializable) listdata.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
        case 1:
            // An empty or null body is ignored and the list view stays visible.
            if (!TextUtils.isEmpty(json)) {
                List<SinceBean> data = httpclient.getGson().fromJson(json, new TypeToken<List<SinceBean>>() {
                }.getType());
                listdata.addAll(data);
                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    setmyVisibilitys(false);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Values are taken from the Intent as they are; a missing extra is passed as null.
     */
    private void getData(String addrid, String peids, String nums, String suid, String duid) {
        String[] names = { "addrid", "peids", "nums", "suid", "duid" };
        String[] values = { addrid, peids, nums, suid, duid };
        httpclient.httppost("https://shop.example/api/v1/buyer/order/GetValidDelivery",
                httpclient.getCanshuPaixu(names, values), true, 1);
    }

    private void setmyVisibilitys(boolean judge) {
        if (judge) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

}
