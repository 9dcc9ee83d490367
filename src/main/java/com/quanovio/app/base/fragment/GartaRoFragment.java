/*
 * Shows a paged list fetched from a server in a pull-to-refresh list, and shows an empty-state
 * view instead when the first page has no rows. onCreateView inflates the layout. initView sizes
 * the header and finds the views. initData wires the refresh listener, adapter and HTTP client,
 * then requests the first page. Each request goes through getdata, which advances the shared page
 * counter. The answer comes back through OnMessageResponse under request id 0, which uses the page
 * number to decide whether to replace or append rows.
 */
package com.quanovio.app.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.GartaRoFragmentAdapter;
import com.quanovio.app.my.beans.GartaRoFragmentBean;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

public class GartaRoFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {
    private PullToRefreshLayout pullToRefreshLayout;
    private NoDataView noDataView;
    private ListView listview;
    private GartaRoFragmentAdapter adapter;
    private OkHttps httpclient;
    private int page=0;
    private List<GartaRoFragmentBean.GartaRoFragmentDataBean> allitem=new ArrayList<>();
    private Intent intent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gartaro, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        RelativeLayout topviewRelativeLayout=(RelativeLayout) view.findViewById(R.id.topviewRelativeLayout);
        LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) topviewRelativeLayout.getLayoutParams();
        // The header height is 45 dp converted to pixels plus the status bar height; the cast
        // assumes the header's parent is a LinearLayout.
        linearParams.height= AllUtils.dip2px(getActivity(),45)+ Eyes.getStatusBarHeight(getActivity());
        topviewRelativeLayout.setLayoutParams(linearParams);
        //下拉刷新
        pullToRefreshLayout=(PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        listview=(ListView)view.findViewById(R.id.list_view);
        noDataView=(NoDataView)view.findViewById(R.id.no);
    }
    private void initData() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes getdata ask for page 1, which OnMessageResponse treats as a
                // fresh list.
                page=0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });
        // The adapter holds allitem itself, so OnMessageResponse changes rows by mutating that
        // list and then calling notifyDataSetChanged.
        adapter=new GartaRoFragmentAdapter(getActivity(),allitem);
        listview.setAdapter(adapter);
        httpclient=new OkHttps(getActivity());
        // The listener is registered before the first getdata so that the first answer reaches
        // OnMessageResponse.
        httpclient.addResponseListener(this);
        getdata();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
            // Id 0 is the value getdata passes as the last argument of httppost.
            case 0:
                    if(TextUtils.isEmpty(json)){
                        // An empty answer undoes the increment made in getdata, so the next pull
                        // retries the same page. For example, a failed load of page 2 sets page
                        // back to 1, and the next load more asks for 2 again. Both indicators are
                        // ended because this branch does not know which gesture started the
                        // request.
                        page--;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }else{
                        GartaRoFragmentBean alldata=httpclient.getGson().fromJson(json,new TypeToken<GartaRoFragmentBean>(){}.getType());
                        List<GartaRoFragmentBean.GartaRoFragmentDataBean> list=alldata.getData();
                        // Page 1 means a first load or a refresh: old rows are dropped, and the
                        // empty-state view replaces the list when the server returns none. Later
                        // pages only append.
                        if(page==1){
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            allitem.clear();
                            if(list.size()>0){
                                setmyVisibilitys(true);
                            }else{
                                setmyVisibilitys(false);
                            }
                        }else{
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                        if(list.size()>0){
                            allitem.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                break;
            default:
                break;
        }
    }
    private void getdata(){
        // Incrementing before the request keeps page equal to the number last asked for, starting
        // at 1.
        page++;
        String[] keys={"page"};
        String[] values={page+""};
        httpclient.httppost("http://shop.example/api/v1/basic/cloudcircle/Lists",httpclient.getCanshuPaixu(keys,values),false,0);
    }
    /**
     * true shows the list and hides the empty-state view; false does the opposite.
     */
    private void setmyVisibilitys(boolean isshow) {
        if(isshow){
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else{
            pullToRefreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
