/*
 * Shows the user's favourite shops as a paged pull-to-refresh list and lets the adapter's delete
 * callback remove a shop through the server. One OkHttps client sends the list request (id 1) and
 * the delete (id 2), and its single listener updates allitem, the page counter and which of the
 * list or no-data view is visible. The loadpd flag allows at most one list request at a time:
 * getdata clears it after posting and the id 1 response sets it again, whether a body came back or
 * not. The first page is loaded through autoRefresh.
 */
package com.quanovio.app.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.ShopList;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.adapter.CollectionFragment2Adapter;
import com.quanovio.app.my.beans.Collection2Bean;
import com.quanovio.app.my.beans.Collection2Bean_data;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment2 extends Fragment implements LazyFragmentPagerAdapter.Laziable {

    private PullToRefreshLayout ptrl;//刷新布局
    private ListView listview;//列表
    private CollectionFragment2Adapter adapter;
    private List<Collection2Bean_data> allitem=new ArrayList();
    private OkHttps httpclient;
    private int page=0;
    private View yes;
    private NoDataView no;
    private int listposition;
    /**
     * True while no list request is pending; it gates both getdata and pull-to-refresh.
     */
    private boolean loadpd=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collectionfragment2, container, false);
        initView(view);
        initData();
        return view;
    }

    /*初始化组件*/
    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);
    }

    /*初始化数据*/
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh during a pending request is ended as failed at once without resetting
                // page, so the pending answer is still handled as the page it asked for.
                if (loadpd) {
                    page=0;
                    getdata();
                }
                else {
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Sends nothing while a list request is pending, because getdata checks loadpd
                // first.
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent it=new Intent(getActivity(), ShopList.class);
                startActivity(it);
            }
            @Override
            public void rightClick() {

            }
        });
        adapter=new CollectionFragment2Adapter(getActivity(),allitem);
        adapter.setNotice(new NoticeListener() {
            @Override
            public void setEdit(int position) {

            }

            @Override
            public void setDelete(int position) {
                // Stores the row for the id 2 response, which removes it only once the server
                // answers; the request sends the item's getUser_id value as favId with favType 1,
                // the same type the list query uses.
                listposition=position;
                String[] a={"favId","favType"};
                String[] b={allitem.get(position).getUser_id(),"1"};
                httpclient.httppost("https://shop.example/api/v1/user/favorite/Delete",
                        httpclient.getCanshuPaixu(a,b),true, 2);
            }

            @Override
            public void setChecked(int position) {

            }
        });
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        httpclient=new OkHttps(getActivity());
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                switch (id){
                    case 1:
                        // Set before the body is checked so that a failed request also frees the
                        // next call to getdata.
                        loadpd=true;
                        // On failure page steps back so the same page is asked for next time, and
                        // both indicators end because either gesture may have started the request.
                        if (data==null){
                            page--;
                            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                        else {
                            Collection2Bean alldata=httpclient.getGson().fromJson(data,new TypeToken<Collection2Bean>(){}.getType());
                            // The rows are nested: the parsed body holds a list object, and its
                            // getData gives the shop entries.
                            List<Collection2Bean_data> list= alldata.getList().getData();
                            // page is 1 only after a refresh reset it, so the old rows are cleared
                            // and the first page alone decides between the list and the no-data
                            // view.
                            if (page==1){
                                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新成功
                                allitem.clear();
                                if (list.size()>0){
                                    setmyVisibilitys(true);
                                }
                                else {
                                    setmyVisibilitys(false);
                                }
                            }
                            else {
                                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);//加载成功
                            }
                            if (list.size()>0){
                                allitem.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        // A null body leaves the row in place; delete responses never touch
                        // loadpd, so a removal does not hold up loading.
                        if (data!=null){
                            ToastView toast=new ToastView(getActivity(),"移除成功！");
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                            allitem.remove(listposition);
                            adapter.notifyDataSetChanged();
                            if (allitem.size()>0){
                                setmyVisibilitys(true);
                            }
                            else {
                                setmyVisibilitys(false);
                            }
                        }
                        break;
                }
            }
        });
        // Starts on the no-data view until the first page, which autoRefresh loads, has answered.
        setmyVisibilitys(false);
        ptrl.autoRefresh();//顶部刷新
    }

    private void getdata() {
        // 上一次请求返回前不再发起新的请求
        if (loadpd) {
            // Example: a refresh moves page from 0 to 1, a load-more posts 2, and if that fails
            // page drops back to 1 so the next load-more posts 2 again.
            page++;
            String[] a = {"page","favType"};
            String[] b = {page + "","1"};
            httpclient.httppost("https://shop.example/api/v1/user/favorite/lists",
                    httpclient.getCanshuPaixu(a,b),false,1);
            // Cleared only after posting, so the id 1 response is what re-enables loading.
            loadpd=false;
        }
    }

    /**
     * Shows exactly one of the list container and the no-data view: true for the list, false for
     * the empty screen.
     */
    private void setmyVisibilitys(boolean pd) {
        if (pd){
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }
        else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
