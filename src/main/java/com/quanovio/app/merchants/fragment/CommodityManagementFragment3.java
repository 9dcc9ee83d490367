/*
 * Shows a paged, pull-to-refresh list of products fetched with status "0", and lets the host
 * screen select items and delete them, take them down (is_show "0") or move them to another
 * category in bulk. Every request goes through one OkHttps client, and each reply comes back to
 * OnMessageResponse keyed by the id passed to httppost. Each successful bulk action, and any edit
 * that returns RESULT_OK, reloads from page 1. The field page is shared by all list loads: getData
 * raises it before posting and a null reply lowers it again. The host must hand in its select-all
 * checkbox and count label through setAllSecletCheckBox before replies or item checks arrive.
 */
package com.quanovio.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.Category;
import com.quanovio.app.merchants.Releases;
import com.quanovio.app.merchants.adapter.CommodityManagementFragment1Adapter;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentBean;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityManagementFragment3 extends Fragment implements LazyFragmentPagerAdapter.Laziable,
        BusinessResponse {

    /**
     * Container shown when there are rows; no is the empty-state view, and setmyVisibilitys keeps
     * exactly one of the two visible.
     */
    private View yes;
    private NoDataView no;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private OkHttps httpclient;
    private CommodityManagementFragment1Adapter adapter;
    /**
     * The same list object is given to the adapter at creation, so this code changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
    /**
     * Number of the last page requested; 0 means none yet, so the next getData asks for page 1.
     */
    private int page = 0;
    private CheckBox allselectCheckBox;
    private TextView viewTextView1;

    /**
     * Request code for the Releases edit screen. It has the same value as TYPE_LISTDATA, but the
     * two are used on separate channels (activity results versus HTTP reply ids).
     */
    private final int TYEP_SHUAXIN = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mommoditymanagementfragment1, container, false);
        initView(view);
        // Must run after initView, because it uses ptrl, no and listview.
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
                // Resetting to 0 makes getData ask for page 1, and the page-1 reply then clears
                // the old rows.
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Leaves page as it is; getData moves it on to the next page.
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
        adapter = new CommodityManagementFragment1Adapter(getActivity(), datalist);
        adapter.setNoticeListener(new NoticeListener() {
            @Override
            public void setEdit(int p) {
                Intent intent = new Intent(getActivity(), Releases.class);
                // The chosen bean goes to Releases; its result is handled in onActivityResult
                // under TYEP_SHUAXIN.
                intent.putExtra("data", (Serializable) datalist.get(p));
                startActivityForResult(intent, TYEP_SHUAXIN);
            }

            @Override
            public void setDelete(int p) {
                DeleteDialog(datalist.get(p).getProduct_id());
            }

            @Override
            public void setChecked(int p) {
                // Rechecks every loaded item after any toggle. On an empty list the loop never
                // runs, so isSelectAll stays true and the box is checked.
                int count = datalist.size();
                boolean isSelectAll = true;
                for (int i = 0; i < count; i++) {
                    if (!datalist.get(i).isSelect()) {
                        isSelectAll = false;
                        break;
                    }
                }
                allselectCheckBox.setChecked(isSelectAll);
            }
        });
        listview.setAdapter(adapter);
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(this);
        // Shows the list before the first reply; a page-1 reply with no items switches to the
        // empty view.
        setmyVisibilitys(true);
        getData();

    }

    /**
     * Both views are dereferenced without a null check in setChecked and OnMessageResponse, so
     * this must be called before either can run.
     */
    public void setAllSecletCheckBox(CheckBox allselectCheckBox, TextView viewTextView1) {
        this.allselectCheckBox = allselectCheckBox;
        this.viewTextView1 = viewTextView1;
    }

    /**
     * Applies b to every item loaded so far (for example from the select-all box); pages not yet
     * loaded are not affected.
     */
    public void setSelect(boolean b) {
        int count = datalist.size();
        for (int i = 0; i < count; i++) {
            datalist.get(i).setSelect(b);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Reloads from page 1 only when Releases returns RESULT_OK; any other result
                // leaves the list as it is.
                case TYEP_SHUAXIN:
                    page = 0;
                    getData();
                    break;
            }
        }
    }

    public void setEdit(boolean edit) {
        // The adapter receives the inverse of the argument, so passing true turns the adapter's
        // edit flag off.
        adapter.setEdit(!edit);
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

    /**
     * Reply ids: each is passed as the last argument of httppost and comes back as id in
     * OnMessageResponse.
     */
    private final int TYPE_LISTDATA = 1;
    private final int TYPE_DELETESHANGPIN = 2;
    private final int TYPE_XIAJIASHANGPIN = 3;
    private final int TYPE_FENLEISHANGPIN = 4;

    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
            case TYPE_LISTDATA:
                if (json == null) {
                    // Undoes getData's increment so the next attempt asks for the same page; e.g.
                    // page 2 fails, page drops back to 1, and the next load-more requests 2 again.
                    page--;
                    // 1: request failed
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    // Both finish calls are made because a reply does not say whether a refresh or
                    // a load-more started it.
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    break;
                }
                CommodityManagementFragmentBean data = httpclient.getGson().fromJson(json, new TypeToken<CommodityManagementFragmentBean>() {
                }.getType());
                // The label uses the server's total, not the number of rows loaded so far.
                viewTextView1.setText("审核中(" + data.getTotal() + ")");
                // Page 1 means a first load or a refresh: clear the old rows and choose between
                // the list and the empty view. Later pages only append and leave visibility
                // unchanged.
                if (page == 1) {
                    datalist.clear();
                    if (data.getData().size() > 0) {
                        setmyVisibilitys(true);
                    } else {
                        setmyVisibilitys(false);
                    }
                    // 0: request succeeded
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                datalist.addAll(data.getData());
                adapter.notifyDataSetChanged();

                break;
            case TYPE_DELETESHANGPIN:
                // On success, reloads from page 1 so the changed items drop out; a null reply
                // leaves the list untouched. The two cases below do the same.
                if (json != null) {
                    page = 0;
                    getData();
                }
                break;
            case TYPE_XIAJIASHANGPIN:
                if (json != null) {
                    page = 0;
                    getData();
                }
                break;
            case TYPE_FENLEISHANGPIN:
                if (json != null) {
                    page = 0;
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // Incremented before the request is built; on the first call page goes from 0 to 1.
        page++;
        String[] keys = {"page", "status"};
        String[] values = {page + "", "0"};
        String data = httpclient.getCanshuPaixu(keys, values);
        httpclient.httppost("http://shop.example/api/v1/supply/product/Lists", data, true, TYPE_LISTDATA);
    }

    private void DeleteShangpin(String p_ids) {
        String[] keys = {"id"};
        String[] values = {p_ids};
        String data = httpclient.getCanshuPaixu(keys, values);
        httpclient.httppost("http://shop.example/api/v1/supply/product/Delete", data, true, TYPE_DELETESHANGPIN);
    }

    public void DeleteAllShangpin() {
        int count = datalist.size();
        String p_ids = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                // Builds a comma-joined id list of the selected rows; e.g. selected ids 5 and 9
                // give "5,9,", and the trailing comma is cut below to give "5,9".
                p_ids = p_ids + datalist.get(i).getProduct_id() + ",";
            }
        }
        // An empty string means nothing is selected, so a toast is shown and no request is sent.
        if (p_ids.length() > 0) {
            p_ids = p_ids.substring(0, p_ids.length() - 1);
            DeleteShangpin(p_ids);
        } else {
            Toast.makeText(getActivity(), "请选择需要删除的商品！", Toast.LENGTH_SHORT).show();
        }
    }

    public void XiaJiaAllShangpin() {
        int count = datalist.size();
        String p_ids = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                p_ids = p_ids + datalist.get(i).getProduct_id() + ",";
            }
        }
        if (p_ids.length() > 0) {
            p_ids = p_ids.substring(0, p_ids.length() - 1);
            // Sends is_show "0" for every selected id in a single request.
            String[] keys = {"id_str", "is_show"};
            String[] values = {p_ids, "0"};
            String data = httpclient.getCanshuPaixu(keys, values);
            httpclient.httppost("http://shop.example/api/v1/supply/product/OnOff", data, true, TYPE_XIAJIASHANGPIN);
        } else {
            Toast.makeText(getActivity(), "请选择需要下架的商品！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * id is sent as scategory_id for all selected products; the selection is built the same way as
     * in DeleteAllShangpin.
     */
    public void FenLeiAllShangpin(String id) {
        int count = datalist.size();
        String p_ids = "";
        for (int i = 0; i < count; i++) {
            if (datalist.get(i).isSelect()) {
                p_ids = p_ids + datalist.get(i).getProduct_id() + ",";
            }
        }
        if (p_ids.length() > 0) {
            p_ids = p_ids.substring(0, p_ids.length() - 1);
            String[] keys = {"id_str", "scategory_id"};
            String[] values = {p_ids, id};
            String data = httpclient.getCanshuPaixu(keys, values);
            httpclient.httppost("http://shop.example/api/v1/supply/product/UpdateScategory", data, true, TYPE_FENLEISHANGPIN);
        } else {
            Toast.makeText(getActivity(), "请选择需要分类的商品！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The delete request is sent only from Yes; No just closes the dialog.
     */
    private void DeleteDialog(final String id) {
        final MyAlertDialog dialog;
        dialog = new MyAlertDialog(getActivity(), "确认删除此商品?");
        dialog.show();
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                DeleteShangpin(id);
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
    }
}
