/*
 * Shows a paged list of Q&A entries with pull-to-refresh and load-more, and opens an entry's HTML
 * content in a web screen when it is tapped. Both requests go through one OkHttps client, which
 * calls back OnMessageResponse with the request id: 1 for a list page and 2 for an entry's detail.
 * The refresh listener, getdata and the response handler share the page counter: a refresh resets
 * it and a failed reply rolls it back. allitem is the same list the adapter renders, so it is
 * changed in place and then notified.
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

public class Problem extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;

    private PullToRefreshLayout ptrl;
    private ListView listview;
    private RaidersAdapter adapter;
    private NoDataView no;

    private Intent intent;
    private OkHttps httpclient;

    /**
     * Backing list handed to the adapter. It is cleared and refilled but never replaced, so the
     * adapter keeps seeing the current items.
     */
    private List<ProblemBean.ProblemDataBean> allitem = new ArrayList<>();

    /**
     * Last page requested. 0 means none yet, because getdata increments before sending.
     */
    private int page = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_problem);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        no = (NoDataView) findViewById(R.id.no);
    }


    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                Problem.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset so that getdata's increment asks for page 1, which the response handler
                // treats as a full reload.
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });

        adapter = new RaidersAdapter(this, allitem);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allitem directly because the adapter is built on that list.
                getHtml(allitem.get(position).getId());
            }
        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // autoRefresh goes through onRefresh, so the first page load happens only after httpclient
        // has been created above.
        ptrl.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    private void getdata() {
        // Increments before sending. After a refresh the page goes from 0 to 1, and a load-more
        // then asks for 2.
        page++;
        String[] canshu_name = {"page"};
        String[] canshu_value = {"" + page};
        httpclient.httppost("http://app.example/api/v1/basic/qa/Lists", httpclient.getCanshuPaixu(canshu_name, canshu_value), false, 1);
    }

    private void getHtml(String id) {
        String[] canshu_name = {"id"};
        String[] canshu_value = {id};
        httpclient.httppost("http://app.example/api/v1/basic/qa/Info", httpclient.getCanshuPaixu(canshu_name, canshu_value), true, 2);
    }

    @Override
    public void OnMessageResponse(int id, String str) {
        switch (id) {
            case 1://问答列表
                if (str == null) {
                    // Undoes the increment so the next load-more asks for the same page again.
                    // Both finish calls are made because the handler does not know which gesture
                    // started the request.
                    page--;
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                } else {
                    ProblemBean alldata = httpclient.getGson().fromJson(str, new TypeToken<ProblemBean>() {
                    }.getType());
                    List<ProblemBean.ProblemDataBean> list = alldata.getData();
                    // Page 1 is a refresh. Old items are dropped only here, after a successful
                    // reply, and an empty first page swaps the list for the no-data view.
                    if (page == 1) {
                        ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        allitem.clear();
                        if (list.size() > 0) {
                            setmyVisibilitys(true);
                        } else {
                            setmyVisibilitys(false);
                        }
                    } else {
                        ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    // An empty later page leaves the list and adapter unchanged.
                    if (list.size() > 0) {
                        allitem.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2://问答详情
                // A null or empty detail reply is ignored, so the tap does nothing.
                if (!TextUtils.isEmpty(str)) {
                    ProblemBean.ProblemDataBean alldata = httpclient.getGson().fromJson(str, new TypeToken<ProblemBean.ProblemDataBean>() {
                    }.getType());
                    intent = new Intent(this, Web.class);
                    intent.putExtra("html", alldata.getContent());
                    intent.putExtra("title", alldata.getTitle());
                    startActivity(intent);
                }
                break;

        }
    }

    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
