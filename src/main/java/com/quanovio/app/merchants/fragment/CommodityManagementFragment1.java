/*
 * Shows the merchant's products that are on sale (is_show 1, status 1) in a pull-to-refresh list,
 * and runs single or bulk actions on them through one OkHttps client. Each request goes out
 * through httppost with a type code, and the answer comes back to OnMessageResponse. Code 1 fills
 * or appends the list. Codes 2, 3 and 4 (delete, take off sale, change category) reload from page
 * 1 when they succeed. The host screen must pass in the select-all checkbox and the count label
 * with setAllSecletCheckBox, because the adapter's checked callback and the first-page response
 * write to both. Selection is stored on each data bean, so bulk actions read it from datalist.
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

//商品管理fragment1
public class CommodityManagementFragment1 extends Fragment implements
        LazyFragmentPagerAdapter.Laziable, BusinessResponse {
    /**
     * Backing list handed to the adapter; every change made here is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
    private CheckBox allselectCheckBox;
    private TextView viewTextView1;
    /**
     * yes is the content area and no is the empty-state view; setmyVisibilitys keeps exactly one
     * of them visible.
     */
    private View yes;
    private NoDataView no;
    private PullToRefreshLayout ptrl;// 刷新控件
    private ListView listview;// 列表
    private CommodityManagementFragment1Adapter adapter;
    /**
     * Last page requested; getData increments it before posting, so resetting it to 0 makes the
     * next request ask for page 1.
     */
    private int page = 0; // 页码
    /**
     * Type code for list requests; responses tagged with it are parsed as a page of products.
     */
    private final int TYEP_SHUAXIN = 1;
    private OkHttps httpclient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mommoditymanagementfragment1,
                container, false);
        // Views must be looked up first, because initData attaches listeners to them and starts
        // the first request.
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
                // Reset so getData's increment asks for page 1, which the response handler treats
                // as a full refresh.
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Leaves page as it is so getData asks for the next page.
                getData();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // The empty view's left button opens the category screen.
                Intent intent = new Intent(getActivity(), Category.class);
                startActivity(intent);
            }
        });
        adapter = new CommodityManagementFragment1Adapter(getActivity(),
                datalist);
        adapter.setNoticeListener(new NoticeListener() {

            @Override
            public void setEdit(int position) {
                // 编辑根据实体
                Intent intent = new Intent(getActivity(), Releases.class);
                // The whole bean is passed to Releases as a Serializable extra; request code 1
                // lets onActivityResult reload the list on RESULT_OK.
                intent.putExtra("data", (Serializable) datalist.get(position));
                startActivityForResult(intent, 1);
            }

            @Override
            public void setDelete(int position) {
                DeleteDialog(datalist.get(position).getProduct_id());
            }

            @Override
            public void setChecked(int position) {
                // The select-all box is ticked only when no row is unselected; an empty list
                // leaves it ticked.
                int datasize = datalist.size();
                boolean bo = true;
                for (int i = 0; i < datasize; i++) {
                    if (datalist.get(i).isSelect() == false) {
                        bo = false;
                        break;
                    }
                }
                allselectCheckBox.setChecked(bo);
            }
        });
        listview.setAdapter(adapter);
        // 创建网络请求并注册回调
        httpclient = new OkHttps(getActivity());
        // Registering this fragment sends every httppost answer to OnMessageResponse, tagged with
        // the type code given on that call.
        httpclient.addResponseListener(this);
        // 默认fragment显示yes
        setmyVisibilitys(true);
        // page starts at 0, so this first load asks for page 1.
        getData();
    }

    // 全选|全不选控件与文字
    public void setAllSecletCheckBox(CheckBox allselectCheckBox,
                                     TextView viewTextView1) {
        this.allselectCheckBox = allselectCheckBox;
        this.viewTextView1 = viewTextView1;
    }

    // true全选,false全不选
    public void setSelect(boolean checked) {
        // 获取数据长度
        int datasize = datalist.size();
        // Selection lives on each bean, so after the notify the adapter redraws the checkboxes
        // from the beans.
        for (int i = 0; i < datasize; i++) {
            datalist.get(i).setSelect(checked);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    page = 0;
                    getData();
                    break;
                default:
                    break;
            }
        }
    }

    // 设置是否是编辑状态
    public void setEdit(boolean is) {
        // The adapter gets the opposite flag: setEdit(true) calls adapter.setEdit(false).
        adapter.setEdit(is ? false : true);
    }

    private void setmyVisibilitys(boolean is) {
        if (is) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnMessageResponse(int type, final String jo) {
        switch (type) {
            case TYEP_SHUAXIN:
                // A null body means the request failed. page is stepped back so a retry asks for
                // the same page, and both the refresh and load-more indicators are ended as failed
                // because the handler cannot tell which one started the request.
                if (jo == null) {
                    page--;
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                    return;
                }
                // 解析JSON数据
                CommodityManagementFragmentBean data = httpclient.getGson()
                        .fromJson(
                                jo,
                                new TypeToken<CommodityManagementFragmentBean>() {
                                }.getType());
                // Page 1 is a refresh: the total goes into the count label, old rows are cleared,
                // and the empty view is shown if the page has no rows. Later pages only end the
                // load-more indicator and append their rows.
                if (page == 1) {
                    // 刷新完成
                    viewTextView1.setText("出售中(" + data.getTotal() + ")");
                    datalist.clear();
                    if (data.getData().size() > 0) {
                        setmyVisibilitys(true);
                    } else {
                        setmyVisibilitys(false);
                    }
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                datalist.addAll(data.getData());
                adapter.notifyDataSetChanged();
                break;
            // Codes 2 to 4 are action requests. A non-null answer reloads from page 1 so the rows
            // and the count reflect the change; a null answer leaves the list as it is.
            case 2:
                // 删除
                if (jo != null) {
                    page = 0;
                    getData();
                }
                break;
            case 3:
                // 下架
                if (jo != null) {
                    page = 0;
                    getData();
                }
                break;
            case 4:
                // 分类
                if (jo != null) {
                    page = 0;
                    getData();
                }
                break;
            default:
                break;
        }
    }

    // 获取数据
    private void getData() {
        page++;
        // Keys and values are paired by index; is_show 1 with status 1 selects products currently
        // on sale.
        String[] postkey = {"page", "is_show", "status"};
        String[] postval = {page + "", "1", "1"};
        httpclient.httppost("http://shop.example/api/v1/supply/product/Lists",
                httpclient.getCanshuPaixu(postkey, postval), true, TYEP_SHUAXIN);
    }

    // 删除
    private void DeleteShangpin(String str) {
        // Serves both a single product and the comma-joined ids from DeleteAllShangpin, under the
        // same id key.
        String[] postkey = {"id"};
        String[] postval = {str};
        httpclient.httppost("http://shop.example/api/v1/supply/product/Delete",
                httpclient.getCanshuPaixu(postkey, postval), true, 2);
    }

    // 全部删除
    public void DeleteAllShangpin() {
        String id_str = "";
        int datasize = datalist.size();
        // Collects the ids of selected rows; with ids 12 and 40 selected this builds "12,40," and
        // the substring below trims it to "12,40".
        for (int i = 0; i < datasize; i++) {
            if (datalist.get(i).isSelect() == true) {
                id_str += datalist.get(i).getProduct_id() + ",";
            }
        }

        // 长度大于0
        if (id_str.length() > 0) {
            // Removes the trailing comma; this branch runs only when at least one id was added.
            id_str = id_str.substring(0, id_str.length() - 1);
            DeleteShangpin(id_str);
        } else {
            Toast.makeText(getActivity(), "请选择需要删除的商品！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // 全部下架
    public void XiaJiaAllShangpin() {
        String id_str = "";
        int datasize = datalist.size();
        for (int i = 0; i < datasize; i++) {
            if (datalist.get(i).isSelect() == true) {
                id_str += datalist.get(i).getProduct_id() + ",";
            }
        }

        // 长度大于0
        if (id_str.length() > 0) {
            id_str = id_str.substring(0, id_str.length() - 1);
            String[] postkey = {"id_str", "is_show"};
            // is_show 0 takes the selected products off sale; the answer comes back as type 3.
            String[] postval = {id_str, "0"};
            httpclient.httppost("http://shop.example/api/v1/"
                            + "supply/product/OnOff",
                    httpclient.getCanshuPaixu(postkey, postval), true, 3);
        } else {
            Toast.makeText(getActivity(), "请选择需要下架的商品！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // 全部分类
    public void FenLeiAllShangpin(String str) {
        String id_str = "";
        int datasize = datalist.size();
        for (int i = 0; i < datasize; i++) {
            if (datalist.get(i).isSelect() == true) {
                id_str += datalist.get(i).getProduct_id() + ",";
            }
        }

        // 长度大于0
        if (id_str.length() > 0) {
            id_str = id_str.substring(0, id_str.length() - 1);
            String[] postkey = {"id_str", "scategory_id"};
            // str is the target category id, sent as scategory_id along with the selected ids.
            String[] postval = {id_str, str};
            httpclient
                    .httppost("http://shop.example/api/v1/"
                                    + "supply/product/UpdateScategory",
                            httpclient.getCanshuPaixu(postkey, postval), true, 4);
        } else {
            Toast.makeText(getActivity(), "请选择需要分类的商品！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void DeleteDialog(final String id) {
        // The delete request is sent only after the user confirms, and either button closes the
        // dialog.
        final MyAlertDialog dialog = new MyAlertDialog(getActivity(), "确认删除此商品?");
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
