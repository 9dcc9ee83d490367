/*
 * Shows one merchant order's detail, loaded using the id passed in the launching intent. onCreate
 * finishes at once when that id is missing, and otherwise sets the layout. initData then posts the
 * id with supply set to "1", and the reply is parsed into alldata, which setUI uses to fill the
 * order, receiver, goods list and total fields. The contact button builds a two-item bottom menu
 * for chat or phone, and both items only close the menu while alldata is still null.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.MerchantOrdersItemAdapter;
import com.quanovio.app.merchants.beans.DeliverGoodsBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.BottomButton;
import com.quanovio.app.ui.view.NoScrollListView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单详情
 */
public class MerchantOrderDetail extends BaseActivity implements View.OnClickListener,BusinessResponse {

    private TitleBarView titleBarView;
    private TextView order_noTextView,timeTextView,numTextView,moneyTextView,rec_nameTextView,youfeiTextView,rec_mobile,rec_addr,xiadanzhanghuTextView;
    private NoScrollListView listview;
    private Intent intent;
    private String mOrderId;
    private OkHttps httpclient;
    private DeliverGoodsBean alldata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "id" extra is required; a null or empty value finishes the activity without calling
        // setView.
        mOrderId=getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mOrderId)){
            finish();
        }else {
            setView(R.layout.activity_merchantorderdetail);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        order_noTextView= (TextView) findViewById(R.id.order_noTextView);
        xiadanzhanghuTextView= (TextView) findViewById(R.id.xiadanzhanghuTextView);
        timeTextView= (TextView) findViewById(R.id.timeTextView);
        numTextView= (TextView) findViewById(R.id.numTextView);
        moneyTextView= (TextView) findViewById(R.id.moneyTextView);
        youfeiTextView= (TextView) findViewById(R.id.youfeiTextView);
        listview= (NoScrollListView) findViewById(R.id.listview);
        rec_addr= (TextView) findViewById(R.id.rec_addr);
        rec_mobile= (TextView) findViewById(R.id.rec_mobile);
        rec_nameTextView= (TextView) findViewById(R.id.rec_nameTextView);
        findViewById(R.id.contact_seller).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        httpclient =new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.contact_seller:
                List<String> title=new ArrayList<>();
                title.add("聊天");
                title.add("拨打电话");
                // Menu position 0 is chat and position 1 is phone, matching the order in which the
                // titles are added.
                final BottomButton bt=new BottomButton(this,title,true);
                bt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // alldata stays null until the id-1 response has been parsed, so a tap
                        // that arrives earlier only closes the menu.
                        if (alldata==null){ bt.dismiss(); return; }
                        switch (position){
                            case 0:
                                bt.dismiss();
                                // The chat is opened with the logistics user id and the receiver
                                // name taken from the loaded order.
                                intent= ConversionFragment.getBusinessIntent(MerchantOrderDetail.this,alldata.getLogistics().getUser_id(),alldata.getLogistics().getRec_name());
                                startActivity(intent);
                                break;
                            case 1:
                                bt.dismiss();
                                // ACTION_DIAL opens the dialer with the receiver's number filled
                                // in and does not place the call itself.
                                intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + alldata.getLogistics().getRec_tel()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Expects alldata and its order and logistics parts to be non-null; it is only called right
     * after a successful parse.
     */
    private void setUI(){
        order_noTextView.setText(alldata.getOrder().getOrder_no());
        xiadanzhanghuTextView.setText(alldata.getOrder().getSupply_username());
        timeTextView.setText(AllUtils.times(alldata.getOrder().getPay_time()));
        rec_nameTextView.setText(alldata.getLogistics().getRec_name());
        rec_mobile.setText(alldata.getLogistics().getRec_tel());
        rec_addr.setText(alldata.getLogistics().getRec_addr());
        listview.setAdapter(new MerchantOrdersItemAdapter(this,alldata.getOrder_list()));
        numTextView.setText("共计"+ alldata.getOrder().getNumber_total()+"件商品，实付");
        // Paid total is goods total plus freight. For example, 98.0 + 10.0 shows "￥108.00", because
        // the sum is formatted with two decimals.
        double money=alldata.getOrder().getSell_price_total()+ alldata.getOrder().getYunfei();
        moneyTextView.setText("￥"+String.format("%.2f",money));
        // Unlike the total, the freight is joined as a raw double, so 10.0 shows as "10.0" and not
        // "10.00".
        youfeiTextView.setText("（邮费：￥"+ alldata.getOrder().getYunfei()+"）");
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        if (null!=json){
            switch (id){
                case 1:
                    // Request id 1 matches the single post made in getData.
                    alldata= httpclient.getGson().fromJson(json,new TypeToken<DeliverGoodsBean>(){}.getType());
                    setUI();
                    break;
            }
        }
    }
    private void getData(){
        // Keys and values are matched by position: "id" gets the order id and "supply" gets "1".
        String[] keys=new String[]{
                "id","supply"
        };
        String[] values=new String[]{
                mOrderId,"1"
        };
        httpclient.httppost("http://test-server.example/api/v1/buyer/order/view",httpclient.getCanshuPaixu(keys,values),true,1);
    }
}
