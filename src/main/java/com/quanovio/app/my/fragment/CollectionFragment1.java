/*
 * Shows the user's saved favourites as a paged pull-to-refresh list, where tapping an item opens
 * its details screen and a long press removes it after confirmation. One OkHttps client sends both
 * the page request and the removal, and its single response listener tells them apart by the id
 * passed to httppost: 1 for a page of favourites, 2 for a removal. The page counter and the
 * allitem list are shared by the refresh callbacks, the response listener and the click handlers.
 * Loading starts from autoRefresh at the end of initData, after the client and its listener exist.
 */
package com.quanovio.app.my.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.Category;
import com.quanovio.app.mall.YunDuodetails;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.adapter.CollectionFragment1Adapter;
import com.quanovio.app.my.beans.Collection1Bean;
import com.quanovio.app.my.beans.Collection1Bean_data;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment1 extends Fragment implements LazyFragmentPagerAdapter.Laziable {

    private PullToRefreshLayout ptrl;//刷新布局
    private ListView listview;//列表
    private CollectionFragment1Adapter adapter;
    /**
     * Changed in place and never reassigned, with notifyDataSetChanged after each change, since
     * this same instance is the one passed to the adapter.
     */
    private List<Collection1Bean_data> allitem=new ArrayList();
    private OkHttps httpclient;
    /**
     * Number of the last page requested; getdata increments it before sending, so 0 means nothing
     * has been asked for yet.
     */
    private int page=0;
    private View yes;
    private NoDataView no;
    /**
     * Row whose removal was confirmed, kept until the id 2 response arrives so that answer knows
     * which row to drop.
     */
    private int listposition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collectionfragment1, container, false);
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
                // Resetting to 0 makes getdata ask for page 1, which the response handler treats
                // as a refresh and uses to clear the old items.
                page=0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the next page; if it fails, the response handler steps page back so the
                // next pull asks for the same page again.
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent it=new Intent(getActivity(), Category.class);
                startActivity(it);
            }
            @Override
            public void rightClick() {

            }
        });
        adapter=new CollectionFragment1Adapter(getActivity(),allitem);
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MyAlertDialog dialog = new MyAlertDialog(getActivity(),"确定移除此收藏？");
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        listposition=position;
                        // The removal carries only the favourite's id and goes out with request id
                        // 2; the row stays in the list until that response confirms it.
                        String[] a={"id"};
                        String[] b={allitem.get(position).getId()};
                        httpclient.httppost("https://shop.example/api/v1/buyer/tbk/TaobaoDelFav",
                                httpclient.getCanshuPaixu(a,b),true, 2);
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the details screen.
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it=new Intent(getActivity(), YunDuodetails.class);
                it.putExtra("num_iid",allitem.get(position).getNum_iid());//淘宝ID
                it.putExtra("coupon_click_url",allitem.get(position).getCoupon_click_url());
                it.putExtra("coupon_final_price",allitem.get(position).getCoupon_final_price());
                it.putExtra("coupon",allitem.get(position).getCoupon());
                it.putExtra("profit",allitem.get(position).getProfit());
                // Volume and category go out as empty strings; only the coupon, price and profit
                // fields come from the stored item.
                it.putExtra("volume","");
                it.putExtra("category","");
                startActivity(it);
            }
        });

        // The click listeners reach httpclient only when the user acts, but it must exist before
        // autoRefresh below starts the first getdata.
        httpclient=new OkHttps(getActivity());
        httpclient.addResponseListener(new BusinessResponse() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void OnMessageResponse(int id, String data) {
                switch (id){
                    case 1:
                        // A null body counts as failure: page steps back and both indicators are
                        // ended, because the handler cannot tell whether a refresh or a load-more
                        // started it. Example: page 2 fails, page returns to 1, the next load-more
                        // asks for 2 again.
                        if (data==null){
                            page--;
                            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                        else {
                            Collection1Bean alldata=httpclient.getGson().fromJson(data,new TypeToken<Collection1Bean>(){}.getType());
                            List<Collection1Bean_data> list= alldata.getData();
                            // page is 1 only right after a refresh, so this branch drops the old
                            // items and lets the first page alone decide between the list and the
                            // no-data view.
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
                            // An empty later page only ends the load-more; the list and the choice
                            // of view stay as they were.
                            if (list.size()>0){
                                allitem.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        // A null body leaves the row in place and shows nothing.
                        if (data!=null){
                            ToastView toast=new ToastView(getActivity(),"移除成功！");
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                            allitem.remove(listposition);
                            adapter.notifyDataSetChanged();
                            // Switches to the no-data view once the last remaining favourite is
                            // gone.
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
        ptrl.autoRefresh();//顶部刷新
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

    /**
     * Incrementing before posting keeps page equal to the number just requested, which is what
     * lets the response handler spot a refresh by page == 1.
     */
    private void getdata() {
        page++;
        String[] a={"page"};
        String[] b={page+""};
        httpclient.httppost("https://shop.example/api/v1/buyer/tbk/TaobaoFavList",
                httpclient.getCanshuPaixu(a,b),false,1);
    }
}
