/*
 * Lets a seller tick spec items per group for a category, turns the ticks into price rows,
 * collects each row's field inputs and returns them as JSON. initData requests the price-field
 * schema (response id 2). That response builds the batch-fill grid and the row adapter, then
 * requests the category's spec groups (response id 1), which fill the group list. Ticking items
 * rebuilds datas, the row list. okButton reads every row's inputs into editlist, checks required
 * fields and returns a JSONArray. field, datas and editlist are shared: editlist row i, column s
 * pairs with datas row i and field s.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.SpecificationsAdapter;
import com.quanovio.app.merchants.adapter.SpecificationsEditAdapter;
import com.quanovio.app.merchants.adapter.SpecificationsEdit_Adapter;
import com.quanovio.app.merchants.beans.SpecificationsBean;
import com.quanovio.app.merchants.beans.SpecificationsEditBean;
import com.quanovio.app.merchants.beans.SpecificationsFieldBean;
import com.quanovio.app.merchants.beans.SpecificationsTiXiBean;
import com.quanovio.app.merchants.beans.SpecificationsTopBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格
 */

public class Specifications extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private NoScrollListView listview;
    private Intent intent;
    private SpecificationsAdapter adapter;
    private NoScrollListView listviews;
    /**
     * Spec groups from response 1; each child's selected flag decides which items become rows.
     */
    private List<SpecificationsBean> listdata = new ArrayList<SpecificationsBean>();
    /**
     * One bean per price row. adapters holds this same list, so it is cleared and refilled in
     * place, never replaced.
     */
    private List<SpecificationsEditBean> datas = new ArrayList<SpecificationsEditBean>();
    private OkHttps httpclient;
    private SpecificationsEditAdapter adapters;
    private String leimuId;
    private ScrollView dataScrollView;
    private NoDataView no;
    /**
     * Trimmed input strings per row, rebuilt by saveListData just before okButton builds the JSON.
     */
    private List<List<String>> editlist = new ArrayList<List<String>>();
    private NoScrollGridView piliangNoScrollGridView;
    /**
     * Price-field schema from response 2. Its values are what batch fill copies to every row and
     * where a batch scan lands.
     */
    private List<SpecificationsFieldBean> field;
    /**
     * -1 sends the next scan result to the batch grid; otherwise it is the row position whose
     * first input receives it.
     */
    private int index;
    private SpecificationsEdit_Adapter piliangAdapter;
    /**
     * onActivityResult matches these request codes as the literals 1 and 2, so the two must stay
     * equal.
     */
    private final int TAKE_QR = 1;
    private final int SHUAXIN = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_specifications);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (NoScrollListView) findViewById(R.id.listview);
        listviews = (NoScrollListView) findViewById(R.id.listviews);
        findViewById(R.id.okButton).setOnClickListener(this);

        dataScrollView = (ScrollView) findViewById(R.id.dataScrollView);
        no = (NoDataView) findViewById(R.id.no);
        piliangNoScrollGridView = (NoScrollGridView) findViewById(R.id.piliangNoScrollGridView);
        findViewById(R.id.piliangButton).setOnClickListener(this);
        findViewById(R.id.saomaTextView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Category id from the caller. It is sent with the spec request and forwarded when adding
        // a spec.
        leimuId = intent.getStringExtra("id");
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent intent = new Intent(Specifications.this, AddCommoditySpecification.class);
                intent.putExtra("id", leimuId);
                // A RESULT_OK return reloads the schema, which also rebuilds rows and refetches
                // the groups.
                startActivityForResult(intent, SHUAXIN);
            }
        });
        adapter = new SpecificationsAdapter(this, listdata);
        listview.setAdapter(adapter);
        adapter.setNotice(new NoticeListener() {
            @Override
            public void setEdit(int position) {
            }

            @Override
            public void setDelete(int position) {
            }

            @Override
            public void setChecked(int position) {
                // Collects selected children group by group in listdata order, so items of one
                // group stay adjacent; the combination loop below relies on that adjacency to
                // detect group boundaries. Each bean references the shared field list.
                int z = listdata.size();
                List<SpecificationsEditBean> selectdata = new ArrayList<SpecificationsEditBean>();
                for (int i = 0; i < z; i++) {
                    List<SpecificationsTopBean> item = listdata.get(i).getChild();
                    for (int x = 0, a = item.size(); x < a; x++) {
                        if (item.get(x).isSelect()) {
                            SpecificationsEditBean newitem = new SpecificationsEditBean();
                            newitem.setSpec_group_name(listdata.get(i).getName());
                            newitem.setSpec_group_id(listdata.get(i).getId());
                            newitem.setProduct_name(item.get(x).getName());
                            newitem.setProduct_id(item.get(x).getId());
                            newitem.setField(field);
                            selectdata.add(newitem);
                        }
                    }
                }

                datas.clear();
                // Builds every combination of one selected item per group, in group order; with
                // a single group no combination is made. Example: red (group 1, id 10), blue
                // (1, 11) and S (group 2, id 20) give "red,S" with "1:10;2:20" and "blue,S" with
                // "1:11;2:20"; red and blue are never paired.
                List<SpecificationsEditBean> base = null;
                List<SpecificationsEditBean> next = new ArrayList<SpecificationsEditBean>();
                // base holds the combined rows up to the previous group, and next grows for the
                // current group. For example, groups A(a1,a2), B(b1), C(c1,c2) give next [a1,a2],
                // then [a1b1,a2b1], then 4 rows: a1b1c1, a2b1c1, a1b1c2, a2b1c2.
                for (int i = 0, s = selectdata.size(); i < s; i++) {
                    SpecificationsEditBean item = selectdata.get(i);
                    if (i > 0 && !item.getSpec_group_id().equals(selectdata.get(i - 1).getSpec_group_id())) {
                        base = next;
                        next = new ArrayList<SpecificationsEditBean>();
                    }
                    // While base is null the loop runs once, so each item of the first group
                    // starts its own partial row.
                    for (int x = 0, a = base == null ? 1 : base.size(); x < a; x++) {
                        SpecificationsEditBean newitem = new SpecificationsEditBean();
                        newitem.setProduct_name(base == null ? item.getProduct_name() : base.get(x).getProduct_name() + "," + item.getProduct_name());
                        newitem.setProduct_id((base == null ? "" : base.get(x).getProduct_id() + ";") + item.getSpec_group_id() + ":" + item.getProduct_id());
                        newitem.setField(item.getField());
                        next.add(newitem);
                    }
                }
                if (base != null) {
                    datas.addAll(next);
                }

                // With no cross-group pair, the plain selection becomes the rows. Each
                // selected item gets its id rewritten to "group:product".
                if (datas.size() == 0) {
                    for (int i = 0, s = selectdata.size(); i < s; i++) {
                        SpecificationsEditBean item = selectdata.get(i);
                        item.setProduct_name(item.getProduct_name());
                        item.setProduct_id(item.getSpec_group_id() + ":" + item.getProduct_id());
                    }
                    datas.addAll(selectdata);
                }
                // adapters exists only after response 2, which is also what triggers loading the
                // groups.
                adapters.notifyDataSetChanged();
            }
        });
        httpclient = new OkHttps(Specifications.this);
        httpclient.addResponseListener(this);
        intent = getIntent();

        // Starts the chain in which the schema response requests the groups, so field is set
        // before any row is built.
        getJiaGeTiXi();
    }

    /**
     * True shows the data and hides the empty view; false does the reverse.
     */
    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            dataScrollView.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            dataScrollView.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
                // Proceeds only if every required input is filled and at least one row exists.
                if (saveListData()) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0, a = datas.size(); i < a; i++) {
                            JSONObject jsonObject = new JSONObject();
                            for (int s = 0, b = field.size(); s < b; s++) {
                                // Keys come from the schema. For example, fields price and stock
                                // with row "red,S" / "1:10;2:20" give
                                // {"price":…,"stock":…,"spec_group_name":"red,S","spec_group":"1:10;2:20"}.
                                jsonObject.put(field.get(s).getField(), editlist.get(i).get(s));
                            }
                            jsonObject.put("spec_group_name", datas.get(i).getProduct_name());
                            jsonObject.put("spec_group", datas.get(i).getProduct_id());
                            jsonArray.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("zmh", jsonArray.toString());
                    intent = new Intent(Specifications.this, Releases.class);
                    // The array text goes back to the activity that started this one, under
                    // spec_price.
                    intent.putExtra("spec_price", jsonArray.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.saomaTextView:
                // Marks this scan for the batch grid rather than a row.
                index = -1;
                Intent intent = new Intent(this, SpecificationsQR.class);
                startActivityForResult(intent, TAKE_QR);
                break;
            case R.id.piliangButton:
                if (datas.size() > 0) {
                    // Copies each batch value onto the field at the same position in every row,
                    // then redraws the rows.
                    for (int i = 0, a = datas.size(); i < a; i++) {
                        for (int s = 0, b = field.size(); s < b; s++) {
                            datas.get(i).getField().get(s).setValue(field.get(s).getValue());
                        }
                    }

                    adapters.notifyDataSetChanged();
                } else {
                    // With no rows there is nothing to fill, so only the toast appears.
                    toast("请选择规格！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        // Empty responses are ignored; id is the last argument given to httppost.
        if (!TextUtils.isEmpty(jo)) {
            switch (id) {
                case 1:
                    // Gson parses a JSON array of groups, and a null result shows the empty view.
                    List<SpecificationsBean> data = httpclient.getGson().fromJson(jo, new TypeToken<List<SpecificationsBean>>() {
                    }.getType());
                    listdata.clear();
                    if (data != null) {
                        setmyVisibilitys(true);
                        listdata.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        setmyVisibilitys(false);
                    }
                    break;
                case 2:
                    SpecificationsTiXiBean miaoshudata = httpclient.getGson().fromJson(jo, new TypeToken<SpecificationsTiXiBean>() {
                    }.getType());
                    // Each schema load replaces field and both adapters and clears datas, so
                    // existing rows and inputs are dropped.
                    field = miaoshudata.getField();
                    piliangAdapter = new SpecificationsEdit_Adapter(this, field);
                    piliangNoScrollGridView.setAdapter(piliangAdapter);
                    datas.clear();
                    adapters = new SpecificationsEditAdapter(this, datas);
                    adapters.setNotice(new NoticeListener() {
                        @Override
                        public void setEdit(int position) {
                            index = position;
                            Intent intent = new Intent(Specifications.this, SpecificationsQR.class);
                            startActivityForResult(intent, TAKE_QR);
                        }

                        @Override
                        public void setDelete(int position) {
                        }

                        @Override
                        public void setChecked(int position) {
                        }
                    });
                    listviews.setAdapter(adapters);

                    // Groups are requested only after field and adapters exist, because ticking
                    // items needs both.
                    getGuiGe(leimuId);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // A batch scan sets the first schema field; otherwise the text goes into the
                    // first input of that row's grid, found via the list's child views.
                    if (-1 == index) {
                        field.get(0).setValue(result);
                        piliangAdapter.notifyDataSetChanged();
                    } else {
                        GridView gridView = (GridView) listviews.getChildAt(index).findViewById(R.id.gridview);
                        EditText itemEditText = (EditText) gridView.getChildAt(0).findViewById(R.id.editEditText);
                        itemEditText.setText(result);
                    }
                    break;
                case 2:
                    // Reloads after a spec was added.
                    getJiaGeTiXi();
                    break;
            }
        }
    }

    /**
     * 商品分类规格
     */
    private void getGuiGe(String id) {
        // Parallel name and value arrays are turned into request parameters by getCanshuPaixu; the
        // trailing 1 routes the reply to case 1.
        String[] a = {"category_id"};
        String[] b = {id};
        httpclient.httppost("http://api.example/api/v1/supply/product/GetSpecByCategory",
                httpclient.getCanshuPaixu(a, b), true, 1);
    }

    /**
     * 商品价格体系
     */
    private void getJiaGeTiXi() {
        // The trailing 2 routes the reply to case 2.
        String[] a = {"sell_type", "operate_type"};
        String[] b = {"1", "add"};
        httpclient.httppost("http://api.example/api/v1/supply/product/GetPriceField",
                httpclient.getCanshuPaixu(a, b), true, 2);
    }

    /**
     * Reads the on-screen inputs row by row and column by column. It stops at the first blank
     * field whose require is "1" and names that field in a toast.
     */
    private boolean saveListData() {
        boolean pd = true;
        editlist.clear();
        for (int i = 0, a = datas.size(); i < a; i++) {
            GridView gridView = (GridView) listviews.getChildAt(i).findViewById(R.id.gridview);
            List<String> edititemlist = new ArrayList<String>();
            for (int s = 0, b = field.size(); s < b; s++) {
                EditText itemEditText = (EditText) gridView.getChildAt(s).findViewById(R.id.editEditText);
                if (TextUtils.isEmpty(itemEditText.getText().toString().trim()) && "1".equals(field.get(s).getRequire())) {
                    toast(field.get(s).getName() + "未填写！");
                    return false;
                }
                edititemlist.add(itemEditText.getText().toString().trim());
            }
            editlist.add(edititemlist);
        }
        // With zero rows editlist stays empty, so saving is refused.
        if (editlist.size() == 0) {
            toast("信息不能为空！");
            pd = false;
        }
        return pd;
    }

}
