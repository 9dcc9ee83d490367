/*
 * Shows a product's reviews, filtered by one of four tabs, in a pull-to-refresh list. Each tab's
 * tag is the review type sent to the host CommodityDetails presenter. The presenter's reply comes
 * back through showDate or onError, and refresh decides whether that reply ends a pull-down
 * refresh or a load-more. The fragment must sit in a CommodityDetails activity, since every load
 * and the tab label cast getActivity() to it.
 */
package com.quanovio.app.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.CommodityDetailsOneCallback;
import com.quanovio.app.mall.adapter.ProductCommandAdapter;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;

import java.util.List;

/**
 * The reviews tab of a product: all, good, normal or bad reviews, a page at a time through the
 * host's presenter, which hands them back through showDate or onError. Back returns to the
 * detail tab through the callback.
 */
public class CommodityDetailsCommentFragment extends Fragment implements View.OnClickListener {
    private CommodityDetailsOneCallback callback;
    private ProductCommandAdapter mAdapter;
    private PullToRefreshLayout refreshView;
    private View nodata;
    /**
     * Tabs in display order: all, good, normal, bad. Index 0 is the default and the fallback of
     * selected().
     */
    private TextView[] tabs;
    /**
     * 1 while a pull-to-refresh or a new type loads, 2 while a next page loads.
     */
    private int refresh = 1;

    /**
     * Set this before back can be tapped, since onClick calls the callback directly.
     */
    public void setOnClicks(CommodityDetailsOneCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_three, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullableListView listview = (PullableListView) view.findViewById(R.id.content_view);
        nodata = view.findViewById(R.id.nodata);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.type_all), (TextView) view.findViewById(R.id.type_good),
                (TextView) view.findViewById(R.id.type_normal), (TextView) view.findViewById(R.id.type_bad)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The host's review total labels the all tab; for example, a sum of 12 gives 全部(12). The
        // other tabs keep their layout text.
        ProductDetailBean.productEvaSumBean sum = ((CommodityDetails) getActivity()).getCommandNum();
        if (sum != null) {
            tabs[0].setText("全部(" + sum.getSum() + ")");
        }
        mAdapter = new ProductCommandAdapter(getActivity());
        listview.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh reloads the first page of whichever tab is selected, using that tab's
                // tag as the type.
                refresh = 1;
                load((String) tabs[selected()].getTag());
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more passes no type to the presenter, unlike onRefresh and choose.
                refresh = 2;
                ((CommodityDetails) getActivity()).mPresenter.getMoreEvaluationByType();
            }
        });
        // Selecting the first tab here starts the initial load before the view is returned.
        choose(tabs[0]);
        return view;
    }

    /**
     * The tab that is picked, its text in blue.
     */
    private int selected() {
        // Falls back to 0 (all) when no tab is selected.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].isSelected()) {
                return i;
            }
        }
        return 0;
    }

    private void choose(TextView tab) {
        for (TextView t : tabs) {
            // Exactly one tab ends up selected and blue, so selected() finds it on the next
            // pull-down refresh.
            t.setSelected(t == tab);
            t.setTextColor(Color.parseColor(t == tab ? "#63ccfa" : "#333333"));
        }
        // A new type starts from a fresh first page, so its reply must close the pull-down header,
        // not the load-more footer.
        refresh = 1;
        load((String) tab.getTag());
    }

    private void load(String type) {
        ((CommodityDetails) getActivity()).mPresenter.getEvaluationByType(type);
    }

    /**
     * The reviews of the picked type loaded so far.
     */
    public void showDate(List<ProductCommandBean> list) {
        // refreshView is null until onCreateView runs, so a reply that arrives before the view
        // exists is ignored.
        if (refreshView == null) {
            return;
        }
        // The list replaces what the adapter shows. An empty list hides the list and shows the
        // no-data view instead.
        mAdapter.bind(list);
        mAdapter.notifyDataSetChanged();
        boolean empty = list.isEmpty();
        refreshView.setVisibility(empty ? View.GONE : View.VISIBLE);
        nodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        finish(PullToRefreshLayout.SUCCEED);
    }

    public void onError() {
        if (refreshView != null) {
            finish(PullToRefreshLayout.FAIL);
        }
    }

    private void finish(int result) {
        // refresh 1 closes the pull-down header and 2 closes the load-more footer. For example,
        // after onLoadMore sets 2, a failure calls loadmoreFinish(FAIL).
        if (refresh == 1) {
            refreshView.refreshFinish(result);
        } else {
            refreshView.loadmoreFinish(result);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from a tab, since only back and the four tabs use this listener.
        if (v.getId() == R.id.back) {
            callback.onClicks(0);
        } else {
            choose((TextView) v);
        }
    }
}
