/*
 * Shows shipment tracking for one order. The order id, product count and product image arrive as
 * intent extras, and an empty order id ends the screen with a message. initData wires the back
 * button, tap-to-copy on the waybill number and a list adapter, then getData asks the repository
 * for the express record. Its callback flattens the record's grouped entries into allitem, which
 * the adapter also holds, so the list is refilled in place before init fills the header and
 * notifies the adapter.
 */
package com.quanovio.app.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.LogisticsAdapter;
import com.quanovio.app.pojo.LogisticsBean;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Logistics extends BaseActivity implements View.OnClickListener {
    private TextView status,company,no,tel,number;
    private Intent intent;
    private TitleBarView titleBarView;
    private String productNum;
    private MyProgressDialog Progress;
    private String orderId;
    private ListView listView;
    /**
     * Extra names callers use when starting this screen; only the order id is required, the other
     * two just feed the header count and image.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    public static String KEY_PRODUCT_NUMBER = "productNum";
    public static String KEY_PRODUCT_IMG = "productImg";
    /**
     * Shared with the adapter; it is cleared and refilled but never reassigned, so the adapter
     * keeps seeing the same list.
     */
    private List<LogisticsBean.Info> allitem=new ArrayList<>();
    private LogisticsAdapter mLogisticsAdapter;
    private DataRepository mRepository = DataRepository.getInstance();
    private LogisticsBean mData;
    private ImageView img;
    private View emptyView;
    private String productImag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        productNum = getIntent().getStringExtra(KEY_PRODUCT_NUMBER);
        productImag = getIntent().getStringExtra(KEY_PRODUCT_IMG);
        // With no order id there is nothing to query, so the layout is never set and the activity
        // closes after the message.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        } else {
            setView(R.layout.activity_logistics);
        }
    }

    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (TextView) findViewById(R.id.no);
        listView = (ListView) findViewById(R.id.listview);
        status = (TextView) findViewById(R.id.status);
        company = (TextView) findViewById(R.id.company);
        no = (TextView) findViewById(R.id.no);
        tel = (TextView) findViewById(R.id.tel);
        img = (ImageView) findViewById(R.id.img);
        number = (TextView) findViewById(R.id.number);
        emptyView = findViewById(R.id.nodata);
  }

    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                Logistics.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        no.setOnClickListener(this);
        mLogisticsAdapter=new LogisticsAdapter(this,allitem);
        listView.setAdapter(mLogisticsAdapter);
        // Built here, so showProgress and hideProgress must not run before initData.
        Progress = new MyProgressDialog(this, getResources().getString(
                R.string.hold_on));
        getData();
    }

    private void showProgress() {
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
            Progress.dismiss();
    }

    /**
     * Assumes mData is non-null, which getData checks before calling it; the final notify makes
     * the list show the refilled allitem.
     */
    private void init(){
        status.setText(mData.status);
        company.setText(mData.company);
        tel.setText(mData.tel);
        no.setText(mData.no);
        GlideUtil.showImg(this,productImag,img);
        number.setText(String.format(getString(R.string.logistics_prduct_num),productNum));
        mLogisticsAdapter.notifyDataSetChanged();
    }

    private void getData() {
        showProgress();
        // The dialog is hidden first on every outcome. Then one of three paths runs: success with
        // an express map, success without one, or failure.
        mRepository.getExpress(orderId, result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                mData =  result.getData();
                LogUtil.d("xucc","mData.express="+(mData!=null?mData.express:null));
                // A null record or a missing map is reported as no logistics info instead of being
                // shown.
                if(mData!=null&&mData.express!=null&&( mData.express instanceof Map )){
                    // Cleared first so a repeat load does not append to earlier entries.
                    allitem.clear();
                    // Each key is stamped onto every entry of its group as baseTime. For example,
                    // two keys holding 2 and 3 entries give allitem 5 entries in the map's
                    // iteration order.
                    for (Object key : mData.express.keySet()) {
                        String baseTime=key.toString();
                        List<LogisticsBean.Info> datas= mData.express.get(baseTime);
                        for(LogisticsBean.Info info:datas) {
                            info.baseTime=baseTime;
                        }
                        allitem.addAll(datas);
                    }
                    init();
                }else{
                    showResult(getString(R.string.logistics_null));
                }
            }else{
                showErrorResult(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no://复制运单号
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Trimmed so surrounding whitespace in the waybill text does not reach the
                // clipboard.
                cmb.setText(no.getText().toString().trim());
                toast("已复制");
                break;
            default:
                break;
        }

    }
}
