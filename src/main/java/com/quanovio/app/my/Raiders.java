/*
 * Shows a paged list of items that can be opened one by one as a full page. initData wires the
 * title bar, the refresh listener, the adapter and the item clicks, creates the OkHttps client and
 * then calls autoRefresh to start the first load. Each list request increments page before sending
 * it. OnMessageResponse uses the request id to tell list pages (1) from item details (2). A detail
 * response starts Web with the item's content and title. When the first page is empty,
 * setmyVisibilitys swaps the list for a no-data view.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.RaidersAdapter;
import com.quanovio.app.my.beans.ProblemBean;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Raiders extends BaseActivity implements View.OnClickListener,BusinessResponse{
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private RaidersAdapter adapter;
    /**
     * Rows shown by the adapter, which shares this list. Items are cleared on page 1 and appended
     * for later pages, and item clicks look rows up here by position.
     */
    private  List<ProblemBean.ProblemDataBean> allitem=new ArrayList<>();
    /**
     * Holds the last requested page. getdata increments it before sending, so setting it back to 0
     * makes the next request ask for page 1.
     */
    private int page=0;
    private OkHttps httpclient;
    private Intent intent;
    private NoDataView no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_raiders);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        ptrl= (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview= (ListView) findViewById(R.id.list_view);
        no= (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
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
                page=0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });
        adapter=new RaidersAdapter(this,allitem);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position equals the row's index in allitem.
                getHtml(allitem.get(position).getId());
            }
        });
        // Created before autoRefresh, because autoRefresh starts onRefresh and getdata needs the
        // client.
        httpclient=new OkHttps(this);
        httpclient.addResponseListener(this);
        ptrl.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnMessageResponse(int id, String data) {
        switch (id){
            case 1:
                if (data==null){
                    // Undoes getdata's increment so the next load-more retries the same page: a
                    // failed page 3 leaves page at 2. Both indicators are finished because either
                    // gesture may have started the request.
                    page--;
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    return;
                }
                ProblemBean alldata = httpclient.getGson().fromJson(data, new TypeToken<ProblemBean>() {
                }.getType());
                List<ProblemBean.ProblemDataBean> list = alldata.getData();
                // Page 1 comes from a refresh, so the old rows are dropped, and an empty first
                // page replaces the list with the no-data view. Later pages only finish the
                // load-more indicator.
                if (page==1){
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    allitem.clear();
                    if (list.size()>0){
                        setmyVisibilitys(true);
                    }else{
                        setmyVisibilitys(false);
                    }
                }else{
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                // An empty later page leaves the list and the adapter untouched.
                if (list.size()>0){
                    allitem.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Detail response for a clicked item; null or empty data opens nothing.
                if (!TextUtils.isEmpty(data)){
                    ProblemBean.ProblemDataBean detail = httpclient.getGson().fromJson(data, new TypeToken<ProblemBean.ProblemDataBean>() {
                    }.getType());
                    intent=new Intent(this,Web.class);
                    intent.putExtra("html", detail.getContent());
                    intent.putExtra("title",detail.getTitle());
                    startActivity(intent);
                }
                break;
        }
    }


    private void getdata(){
        page=page+1;
        String[] Ayy1 = new String[]{"page"};
        String[] Ayy2 = new String[]{page + ""};
        // Id 1 sends the response to the list branch of OnMessageResponse.
        httpclient.httppost("https://shop.example/api/v1/basic/beginner/Lists", httpclient.getCanshuPaixu(Ayy1, Ayy2), false, 1);
    }
    private void getHtml(String id){
        String[] Ayy1 = new String[]{"id"};
        String[] Ayy2 = new String[]{id};
        // Id 2 sends the response to the detail branch, which opens Web.
        httpclient.httppost("https://shop.example/api/v1/basic/beginner/Info", httpclient.getCanshuPaixu(Ayy1, Ayy2), true, 2);
    }

    /**
     * true shows the refresh layout and hides the no-data view, and false does the reverse.
     */
    private void setmyVisibilitys(boolean flag){
        if (flag){
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }else{
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
