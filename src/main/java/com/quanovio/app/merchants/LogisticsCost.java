/*
 * Shows a paged list of freight entries fetched from the server, with pull-to-refresh, load-more
 * and an edit-mode toggle. Refresh, load-more and a successful return from AddLogisticsCost all
 * set page and call getData, which posts the page number with request id 1. OnMessageResponse
 * reads the same page field to decide whether to replace or extend listdata, which the adapter
 * displays, and switches between the list and the no-data view. Tapping edit on a row reopens
 * AddLogisticsCost with that row's bean, so a save there leads to a reload here.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.LogisticsCostAdapter;
import com.quanovio.app.merchants.beans.LogisticsCostBean;
import com.quanovio.app.merchants.beans.LogisticsCostListBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运费管理
 */
public class LogisticsCost extends BaseActivity implements View.OnClickListener,BusinessResponse {


    private TitleBarView titleBarView;
    private ListView listview;
    private Intent intent;
    private PullToRefreshLayout ptrl;
    private LogisticsCostAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData and afterwards only changed in
     * place with clear and addAll, never reassigned.
     */
    private List<LogisticsCostListBean>listdata=new ArrayList<>();
    private Button ok;
    /**
     * True means the next setEdit call switches the adapter into edit mode; setEdit flips it after
     * each call.
     */
    private boolean editMode=true;
    private LinearLayout edit;
    private OkHttps httpclient;
    /**
     * One-based page number sent with every request; OnMessageResponse treats page 1 as a fresh
     * load that replaces the list.
     */
    private int page=1;
    private NoDataView no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_logisticscost);
    }
    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        listview= (ListView) findViewById(R.id.list_view);
        ptrl= (PullToRefreshLayout) findViewById(R.id.refresh_view);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.guanli).setOnClickListener(this);
        ok= (Button) findViewById(R.id.ok);
        edit= (LinearLayout) findViewById(R.id.edit);
        no= (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        ok.setOnClickListener(this);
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
                page=1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request; a failed response steps it back, so the
                // next load-more asks for the same page again.
                page++;
                getData();
            }
        });
        adapter=new LogisticsCostAdapter(this,listdata);
        adapter.setNoticeListener(new NoticeListener() {
            @Override
            public void setChecked(int ps) {

            }

            @Override
            public void setEdit(int ps) {
                intent =new Intent(LogisticsCost.this,AddLogisticsCost.class);
                // The tapped row's bean is passed under the key "freightId"; the cast only
                // succeeds if the bean class implements Serializable, otherwise a
                // ClassCastException is thrown.
                intent.putExtra("freightId", (Serializable) listdata.get(ps));
                startActivityForResult(intent,TYEP_SHUAXIN);
            }

            @Override
            public void setDelete(int ps) {

            }
        });
        listview.setAdapter(adapter);
        // The client must exist before getData is called at the end of initData, because getData
        // posts through it.
        httpclient =new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }
    /**
     * True shows the refreshable list and hides the no-data view; false does the reverse.
     */
    private void setmyVisibilitys(boolean behave){
        if (behave){
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }else {
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                intent =new Intent(LogisticsCost.this,AddLogisticsCost.class);
                startActivityForResult(intent,TYEP_SHUAXIN);
                break;
            case R.id.ok:
                setEdit();
                break;
            case R.id.guanli:
                setEdit();
                break;
        }
    }

    /**
     * Request code shared by the add and edit launches, so returning from either one triggers the
     * same reload.
     */
    private final int TYEP_SHUAXIN=1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads from page 1; a cancelled add or edit leaves the current list as
        // it is.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case TYEP_SHUAXIN:
                    page=1;
                    getData();
                    break;
            }
        }
    }

    /**
     * The adapter receives the current flag before it is flipped: the first call passes true,
     * shows ok, hides the edit bar and sets the flag to false; the next call passes false and
     * restores the bar.
     */
    private void setEdit(){
        adapter.setEdit(editMode);
        if (editMode){
            ok.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            editMode=false;
        }else {
            edit.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            editMode=true;
        }
    }
    @Override
    public void OnMessageResponse(int id, String json) {
        if (null != json) {
            LogisticsCostBean data= httpclient.getGson().fromJson(json,new TypeToken<LogisticsCostBean>(){}.getType());
                // A page-1 reply ends the refresh spinner and clears old rows; any later page ends
                // the load-more spinner and appends to the end.
                if (1==page) {
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    listdata.clear();
                }else {
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                if (null!=data.getList()){
                    listdata.addAll(data.getList());
                }
                // Visibility follows the total list size after appending, so an empty later page
                // still shows the rows already loaded.
                if (listdata.size()==0){
                    setmyVisibilitys(false);
                }else {
                    setmyVisibilitys(true);
                }
                adapter.notifyDataSetChanged();
        } else {
            // A null reply undoes the page change, and both refresh and load-more are finished
            // with FAIL because the code does not track which one is running.
            page--;
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }
    private void getData(){
        String[]keys=new String[]{
                "page"
        };
        String[]values=new String[]{
                page+""
        };
        // getCanshuPaixu receives the keys and values as parallel arrays matched by position; the
        // final 1 is the request id that OnMessageResponse receives.
        httpclient.httppost("http://test-server.example/api/v1/supply/freight/Lists", httpclient.getCanshuPaixu(keys,values),true,1);

    }
}
