/*
 * Shows a paged, pull-to-refresh list of wallet money records, filtered by the status passed to
 * newInstance, and writes the reported total into a TextView handed in by the host. getData posts
 * the page number, a fixed wallet type and the filter. The reply comes back to OnMessageResponse
 * with id 1, which replaces the rows on page 1 and appends them on later pages. The page counter
 * is raised before each request and lowered again when the reply is null.
 */
package com.quanovio.app.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.Category;
import com.quanovio.app.merchants.adapter.LoanWalletAdapter;
import com.quanovio.app.merchants.beans.LoanWalletBean;
import com.quanovio.app.merchants.beans.LoanWalletListDataBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoanWalletFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoanWalletFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable, BusinessResponse {
    /**
     * Bundle key under which newInstance stores the int status.
     */
    private static final String ARG_STATUS = "loanwallet";
    /**
     * The numtype value sent with each request; it stays null when there are no arguments or the
     * status is not one of the three constants.
     */
    private String myStatus;
    /**
     * ALL maps to an empty numtype, RU to "ru" and OUT to "out" in onCreateView.
     */
    public static final int ALL = 0;
    public static final int RU = 1;
    public static final int OUT = 2;

    private View yes;
    private NoDataView no;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private OkHttps httpclient;
    private LoanWalletAdapter adapter;
    private List<LoanWalletListDataBean> allitem = new ArrayList<LoanWalletListDataBean>();
    /**
     * Last page requested; 0 before any load, so the first getData asks for page 1.
     */
    private int page = 0;
    private TextView totalmoneyTextView;

    public static LoanWalletFragment newInstance(int status) {
        LoanWalletFragment fragment = new LoanWalletFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mapping is done here so myStatus is set before initData triggers the first getData.
        if (getArguments() != null) {
            int status = getArguments().getInt(ARG_STATUS);
            switch (status) {
                case ALL:
                    myStatus = "";
                    break;
                case RU:
                    myStatus = "ru";
                    break;
                case OUT:
                    myStatus = "out";
                    break;
            }
        }
        View view = inflater.inflate(R.layout.loanwalletfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);

    }


    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes the next request page 1, which clears the old rows on
                // reply.
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent intent = new Intent(getActivity(), Category.class);
                startActivity(intent);
            }

            @Override
            public void rightClick() {

            }
        });
        adapter = new LoanWalletAdapter(getActivity(), allitem);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(this);
        // Starts the first load as soon as the view is built; unlike the list views' other
        // updates, nothing sets their visibility before the reply.
        getData();

    }

    /**
     * Must be set before a reply with non-null data arrives, because it is used without a null
     * check.
     */
    public void setTotalMoney(TextView totalMoney) {
        this.totalmoneyTextView = totalMoney;
    }

    private void setmyVisibilitys(boolean b) {
        if (b) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }

    }

    private void getData() {
        page++;
        String[] keys = {"page", "wallet_type", "numtype"};
        // wallet_type is always "s_money"; only page and numtype vary.
        String[] values = {page + "", "s_money", myStatus};
        String data = httpclient.getCanshuPaixu(keys, values);
        // The final 1 is the reply id that OnMessageResponse switches on.
        httpclient.httppost("http://shop.example/api/v1/user/money/Lists", data, false, 1);
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
            case 1:
                if (json == null) {
                    // Rolls back getData's increment, so a failed page 3 leaves page at 2 and the
                    // next load-more asks for 3 again.
                    page--;
                    // 1: request failed
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    break;
                }
                LoanWalletBean data = httpclient.getGson().fromJson(json, new TypeToken<LoanWalletBean>() {
                }.getType());

                // Page 1 clears the old rows; later pages append.
                if (page == 1) {
                    allitem.clear();
                    // 0: request succeeded
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                // A null parse result skips the total and the rows, although success has already
                // been reported to ptrl.
                if (data != null) {
                    totalmoneyTextView.setText("货款金额：" + data.getTotalMoney() + "元");
                    allitem.addAll(data.getList().getData());
                }
                // Visibility is judged on all accumulated rows, so a load-more that adds nothing
                // keeps the list shown if earlier pages had rows.
                if (allitem.size() > 0) {
                    setmyVisibilitys(true);
                } else {
                    setmyVisibilitys(false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
