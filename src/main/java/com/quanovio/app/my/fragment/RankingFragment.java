/*
 * Fetches a ranking list for the signed-in user and a ranking type, shows the top entry in the
 * header text views and lists the rest. newInstance stores the type in the fragment arguments,
 * onCreateView reads it back before building the views, and initData registers the response
 * listener before getdata sends a single request with id 1. The body is parsed as a JSON array of
 * RankingBean; an empty body or an empty array leaves the screen unchanged.
 */
package com.quanovio.app.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.adapter.RankingFragmentAdapter;
import com.quanovio.app.my.beans.RankingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */

public class RankingFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable {
    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static final String ARG_STATUS = "status";
    private ListView listview;//列表
    private RankingFragmentAdapter adapter;
    private List<RankingBean> allitem=new ArrayList();
    private OkHttps httpclient;
    private TextView nameTextView, moneyTextView;//显示信息
    /**
     * Kept only when the fragment has no arguments; if arguments exist without a status entry,
     * getString returns null and type becomes null.
     */
    private String type="1";

    public static RankingFragment newInstance(String status) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString(ARG_STATUS);
        }

        View view = inflater.inflate(R.layout.rankingfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    /*初始化组件*/
    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.list_view);
        nameTextView = (TextView)view.findViewById(R.id.nameTextView);
        moneyTextView = (TextView)view.findViewById(R.id.moneyTextView);
    }

    /*初始化数据*/
    private void initData() {
        adapter = new RankingFragmentAdapter(getActivity(), allitem);
        listview.setAdapter(adapter);
        httpclient=new OkHttps(getActivity());
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int id, String data) {
                switch (id){
                    case 1:
                        if (!TextUtils.isEmpty(data)){
                            // Example: a body with three entries fills the header from the first,
                            // and after remove(0) the adapter is left with the other two.
                            List<RankingBean> alldata=httpclient.getGson().fromJson(data,new TypeToken<List<RankingBean>>(){}.getType());
                            if (alldata.size()!=0){
                                // 第一名单独显示在顶部，其余进入列表
                                allitem.addAll(alldata);
                                nameTextView.setText(allitem.get(0).getNickname()+"  "+allitem.get(0).getUsername());
                                moneyTextView.setText("￥"+allitem.get(0).getMoney());
                                allitem.remove(0);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
        getdata();
    }

    private void getdata() {
        String[] a={"username","type"};
        // Needs AppApplication to hold an account when this runs, since the user name is read from
        // it for every request.
        String[] b={AppApplication.getInstance().getAccount().getUserName(),type};
        httpclient.httppost("https://ranking.example/api.php/ShopBuyApi/getRankingList",
                httpclient.getCanshuPaixu(a,b),true,1);
    }

}
