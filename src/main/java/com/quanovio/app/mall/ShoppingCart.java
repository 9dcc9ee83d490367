/*
 * Shows the signed-in user's shopping cart and lets them select items, delete them, change an
 * item's spec or quantity, and go to checkout. Every server call goes through one OkHttps client
 * with a request id (1 list, 2 delete, 4 spec lookup, 5 edit), and OnMessageResponse branches on
 * that id. The cart groups in allitem are shared with ShoppingCartAdapter and changed in place, so
 * adapter refreshes show the current state. setMonryAndTotal rebuilds the totals and the checkout
 * strings from the check flags after each selection change. The list is fetched again on every
 * resume.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.adapter.ShoppingCartAdapter;
import com.quanovio.app.mall.bean.ProductExtBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Collection;
import com.quanovio.app.my.beans.ShoppingCartBean;
import com.quanovio.app.my.beans.ShoppingCartBean_prdouct_list;
import com.quanovio.app.my.beans.ShoppingCartBean_products;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模块
 */
public class ShoppingCart extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private ListView myListView;
    /**
     * Cart groups shared with the adapter; each group's products are always read from its first
     * delivery entry only, and a group with no delivery entry would throw here.
     */
    private List<ShoppingCartBean_products> allitem = new ArrayList<ShoppingCartBean_products>();
    private ShoppingCartAdapter adapter;// 适配器
    private LinearLayout editOne;// 添加商品的布局
    private RelativeLayout editTwo;// 删除商品的布局
    private TitleBarView titleBarView;
    private NoDataView noView;// 无商品
    private View yesView;
    // 添加商品控件
    private CheckBox allCheck;
    private Button setTlement;
    private TextView allMoney;

    private OkHttps httpClient;
    /**
     * True means the cart is not being edited yet, so the next right-title click switches into
     * edit mode; isEdit(...) flips it.
     */
    private boolean isEdit = true;// 判断是否是编辑状态
    /**
     * total, nums and ext_ids are rebuilt by setMonryAndTotal; the two strings hold
     * comma-terminated lists in matching order, e.g. "2,1," and "31,40,".
     */
    private int total = 0;// 选中的商品数量
    private String nums = "";// 选中商品数量
    private String ext_ids = "";// 选中规格编号
    /**
     * Holds the setCart arguments until the spec lookup (request 4) answers, so that response can
     * send the edit.
     */
    private String product_ext_id = "";
    private String shangpinNum;
    private DecimalFormat fNum;

    private Intent myIntent;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shoppingcart);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        myListView = (ListView) findViewById(R.id.listview);

        allCheck = (CheckBox) findViewById(R.id.all);
        editOne = (LinearLayout) findViewById(R.id.one);
        editTwo = (RelativeLayout) findViewById(R.id.two);
        allMoney = (TextView) findViewById(R.id.allmoney);
        setTlement = (Button) findViewById(R.id.settlement);

        yesView = findViewById(R.id.yes);
        noView = (NoDataView) findViewById(R.id.no);
        // 删除布局中的按钮
        findViewById(R.id.delete).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        httpClient = new OkHttps(this);
        httpClient.addResponseListener(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {
                // Passes the current flag, so true enters edit mode and false leaves it.
                isEdit(isEdit);

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        noView.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

            @Override
            public void leftClick() {
                // Both empty-cart shortcuts close the cart after opening the target screen.
                myIntent = new Intent(ShoppingCart.this, Category.class);
                startActivity(myIntent);
                finish();
            }

            @Override
            public void rightClick() {
                myIntent = new Intent(ShoppingCart.this, Collection.class);
                startActivity(myIntent);
                finish();
            }

        });

        // Money is shown with two decimals, e.g. 25 becomes "25.00" and 0.5 becomes "0.50".
        fNum = new DecimalFormat("##0.00");
        adapter = new ShoppingCartAdapter(this, allitem);
        myListView.setAdapter(adapter);
        // The adapter calls setNotice after changing check flags so the totals follow, and setBg
        // to dim or restore the window.
        adapter.setListener(new ShoppingCartAdapter.OnListener() {

            @Override
            public void setNotice() {
                adapter.notifyDataSetChanged();
                setMonryAndTotal();
            }

            @Override
            public void setBg(boolean pd) {
                if (pd) {
                    AllUtils.backgroundAlpha(0.5f, getWindow());
                } else {
                    AllUtils.backgroundAlpha(1.0f, getWindow());
                }
            }
        });
        allCheck.setOnClickListener(this);
        setTlement.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Reloading here picks up cart changes made on other screens, such as after returning from
        // ConfirmOrder.
        super.onResume();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so later responses are not delivered to a destroyed screen.
        httpClient.removeResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:// 点击删除商品
                String ids = "";
                // Collects the product_ext_id of every checked product as "a,b,"; the trailing
                // comma is cut before the request.
                int size = allitem.size();
                for (int i = 0; i < size; i++) {
                    ShoppingCartBean_products list = allitem.get(i);
                    List<ShoppingCartBean_prdouct_list> citemlist = list.getDelivery_list().get(0).getProduct_list();
                    int count = citemlist.size();
                    for (int j = 0; j < count; j++) {
                        ShoppingCartBean_prdouct_list item = citemlist.get(j);
                        if (item.isChildIsChecked()) {
                            ids += item.getProduct_ext_id() + ",";
                        }
                    }
                }
                // A non-empty list always ends in a comma, so this strips it, e.g. "7,9," becomes
                // "7,9"; with nothing checked no request is sent.
                if (ids.length() > 1) {
                    Delete(ids.substring(0, ids.length() - 1));
                }

                break;
            case R.id.all:// 点击全选或反选
                if (allCheck.isChecked()) {
                    setChecked(true);
                } else {
                    setChecked(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.settlement:// 点击结算
                // total is above zero only when setMonryAndTotal found a checked item, which
                // guarantees nums and ext_ids end with a comma that can be cut.
                if (total > 0) {
                    myIntent = new Intent(this, ConfirmOrder.class);
                    myIntent.putExtra("nums", nums.substring(0, nums.length() - 1));
                    myIntent.putExtra("ext_ids", ext_ids.substring(0, ext_ids.length() - 1));
                    startActivity(myIntent);
                    // Clears all selections after launching checkout so the cart starts unselected
                    // on return.
                    setChecked(false);
                } else {// 没有选择商品
                    toast("请选择商品！");
                }
                break;

            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnMessageResponse(int id, String data) {
        switch (id) {
            case 1:
                // A null body or an empty JSON array shows the empty-cart view and leaves allitem
                // unchanged.
                if (data == null || "[]".equals(data)) {
                    setMyVisibilitys(false);
                    return;
                }
                ShoppingCartBean alldata = httpClient.getGson().fromJson(data, new TypeToken<ShoppingCartBean>() {
                }.getType());
                // Replaces the list in place because the adapter holds this same list instance.
                allitem.clear();
                allitem.addAll(alldata.getProducts());
                if (allitem.size() > 0) {
                    titleBarView.setRightImgVisable(true);
                    setMyVisibilitys(true);
                    adapter.notifyDataSetChanged();
                } else {
                    titleBarView.setRightImgVisable(false);
                    setMyVisibilitys(false);
                }
                break;
            case 2:// 删除返回值
                if (data == null) {
                    return;
                }

                // Removes checked products locally instead of reloading; s-- and i-- step back
                // after each removal so the element that shifted into that index is not skipped,
                // and a group left empty is dropped.
                for (int i = 0; i < allitem.size(); i++) {
                    List<ShoppingCartBean_prdouct_list> citemlist = allitem.get(i).getDelivery_list().get(0)
                            .getProduct_list();
                    for (int s = 0; s < citemlist.size(); s++) {
                        ShoppingCartBean_prdouct_list item = citemlist.get(s);
                        if (item.isChildIsChecked()) {
                            allitem.get(i).getDelivery_list().get(0).getProduct_list().remove(s);
                            s--;
                        }
                    }
                    if (allitem.get(i).getDelivery_list().get(0).getProduct_list().size() == 0) {
                        allitem.remove(i);
                        i--;
                    }

                }
                if (allitem == null || allitem.size() < 1) {
                    setMyVisibilitys(false);
                }
                // Leaves edit mode, which also clears the remaining check flags and refreshes the
                // adapter.
                isEdit(false);
                break;
            case 4:
                if (data != null) {
                    ProductExtBean alldata1 = httpClient.getGson().fromJson(data, new TypeToken<ProductExtBean>() {
                    }.getType());
                    // Sends the edit with the spec id returned by the lookup; product_ext_id and
                    // shangpinNum come from the last setCart call.
                    setPeid(product_ext_id, shangpinNum, alldata1.getProduct_ext_id());
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(data)) {
                    // A non-empty edit response leaves edit mode and reloads the cart from the
                    // server.
                    isEdit(false);
                    getList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With a non-empty product_ext_id the new spec id is first looked up (request 4) and the edit
     * is sent from that response; otherwise the edit is sent at once with product_ext_id in both
     * the id and new_peid slots.
     */
    public void setCart(String product_ext_id, String id, String num, String ext_id) {
        this.product_ext_id = product_ext_id;
        shangpinNum = num;
        if (product_ext_id != null && product_ext_id.length() >= 1) {
            getInfo(id, ext_id);
        } else {
            setPeid(product_ext_id, shangpinNum, product_ext_id);
        }

    }

    /***
     * 编辑状态判断
     */
    private void isEdit(boolean edit) {

        // Puts every group into or out of edit mode; selections are always cleared on either
        // switch.
        for (int i = 0, size = allitem.size(); i < size; i++) {// 不管点击了字符串还是圆点都要切换状态
            allitem.get(i).setGroupIsEdit(edit);
        }
        setChecked(false);
        if (edit) {// 现在要切换成编辑状态了

            editOne.setVisibility(View.GONE);
            editTwo.setVisibility(View.VISIBLE);
            isEdit = false;
            titleBarView.setRightText("完成");
            titleBarView.setRightTextColor(getResources().getColor(R.color.light_blues));
            // Entering edit mode resets the total and checkout count shown, since selections were
            // just cleared.
            allMoney.setText("￥0.00");
            setTlement.setText("结算(" + 0 + ")");
        } else {
            editTwo.setVisibility(View.GONE);
            editOne.setVisibility(View.VISIBLE);
            isEdit = true;
            titleBarView.setRightText("编辑");
            titleBarView.setRightTextColor(getResources().getColor(R.color.texts));
        }
        adapter.notifyDataSetChanged();
    }

    /***
     * 根据judge的值决定全部选中或全部取消
     * 
     * @param judge
     */
    private void setChecked(boolean judge) {
        // Sets the same flag on every group and every product in its first delivery entry, then
        // recomputes the totals and the select-all box.
        int size = allitem.size();
        for (int i = 0; i < size; i++) {
            ShoppingCartBean_products list = allitem.get(i);
            list.setGroupIsChecked(judge);
            List<ShoppingCartBean_prdouct_list> items = list.getDelivery_list().get(0).getProduct_list();
            for (int j = 0, count = items.size(); j < count; j++) {
                ShoppingCartBean_prdouct_list datas = items.get(j);
                datas.setChildIsChecked(judge);
            }
        }
        allCheck.setChecked(judge);
        setMonryAndTotal();
    }

    /***
     * 设置合计和金钱
     */
    public void setMonryAndTotal() {
        // Sums price times quantity and score times quantity over checked products and counts
        // checked groups.
        int checked = 0;// 商家的选择
        float money = 0;// 现金
        float score = 0;// 积分
        total = 0;
        nums = "";
        ext_ids = "";
        int size = allitem.size();
        for (int i = 0; i < size; i++) {
            ShoppingCartBean_products list = allitem.get(i);
            if (list.isGroupIsChecked()) {
                checked++;
            }

            List<ShoppingCartBean_prdouct_list> citemlist = list.getDelivery_list().get(0).getProduct_list();
            for (int j = 0, count = citemlist.size(); j < count; j++) {
                ShoppingCartBean_prdouct_list item = citemlist.get(j);
                if (item.isChildIsChecked()) {
                    // E.g. sell_price "12.5", score "0" and total_num "2" add 25.0 money, 2 to
                    // total, "2," to nums; a value that is not a number throws
                    // NumberFormatException.
                    money += Float.parseFloat(item.getSell_price()) * Float.parseFloat(item.getTotal_num());
                    score += Float.parseFloat(item.getScore()) * Float.parseFloat(item.getTotal_num());
                    total += Integer.parseInt(item.getTotal_num());
                    nums += item.getTotal_num() + ",";
                    ext_ids += item.getProduct_ext_id() + ",";

                }
            }
        }
        // With points the label reads e.g. "积分20.0", with the money part appended only when money
        // is also above zero; otherwise only the money is shown.
        if (score > 0) {
            allMoney.setText("积分" + score);
            if (money > 0) {
                allMoney.setText("积分" + score + "￥" + fNum.format(money));
            }
        } else {
            allMoney.setText("￥" + fNum.format(money));
        }
        setTlement.setText("结算(" + total + ")");
        // Select-all is ticked only when every group is checked; with an empty cart 0 equals 0, so
        // it is ticked.
        if (checked == allitem.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }

    /**
     * 获得购物车列表
     */
    private void getList() {
        // Fetches the whole cart; the answer comes back to OnMessageResponse as request 1.
        httpClient.httppost("https://shop.example/api/v1/buyer/cart/lists", httpClient.getCanshuPaixu(), true, 1);
    }

    /**
     * 删除购物车中的商品
     * 
     * @param id
     */
    private void Delete(String id) {
        // id is the comma-separated list built in onClick; the response comes back as request 2.
        String[] names = { "id" };
        String[] values = { id };
        httpClient.httppost("https://shop.example/api/v1/buyer/cart/Delete", httpClient.getCanshuPaixu(names, values),
                true, 2);
    }

    /**
     * 修改购物车中商品的数量和规格
     * 
     * @param id
     * @param num
     * @param ext_id
     */
    private void setPeid(String id, String num, String ext_id) {
        // Changes quantity and spec of cart entry id; the response comes back as request 5, which
        // reloads the list.
        String[] names = { "id", "num", "new_peid" };
        String[] values = { id, num, ext_id };
        httpClient.httppost("https://shop.example/api/v1/buyer/cart/Edit", httpClient.getCanshuPaixu(names, values),
                true, 5);
    }

    /**
     * 获取商品规格信息
     * 
     * @param id
     * @param spec
     */
    private void getInfo(String id, String spec) {
        // Looks up the spec entry for product id and spec; the response is request 4.
        String[] names = { "id", "spec" };
        String[] values = { id, spec };
        httpClient.httppost("https://shop.example/api/v1/basic/product_ext/Info",
                httpClient.getCanshuPaixu(names, values), true, 4);
    }

    private void setMyVisibilitys(boolean judge) {
        // Switches between the cart content and the empty-cart view and shows the right title text
        // only when the cart has items.
        if (judge) {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
            titleBarView.setRightTextVisable(true);
        } else {
            yesView.setVisibility(View.GONE);
            noView.setVisibility(View.VISIBLE);
            titleBarView.setRightTextVisable(false);
        }
    }
}
