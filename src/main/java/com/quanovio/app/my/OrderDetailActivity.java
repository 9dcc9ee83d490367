/*
 * Shows the details of one order. onCreate reads the order id from the launching intent and closes
 * at once when it is empty; otherwise it sets the layout and binds the annotated views. initData
 * wires the title bar's back action and calls getData, which asks DataRepository for the order and
 * hands a successful, non-null result to init. init fills the receiver, shop, product rows,
 * wallet, totals, timestamps and remark. It also stores the seller id and name that the
 * contact-seller click reads later. init formats times with the formatter built in initView, so
 * initView must have run before the data arrives.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the order id; a missing or empty value makes onCreate finish the
     * activity without setting a layout.
     */
    public static String KEY_PARAMS_ID = "orderId";
    @BindView(R.id.rec_name)
    TextView mRecName;
    @BindView(R.id.rec_mobile)
    TextView mRecMobile;
    @BindView(R.id.rec_addr)
    TextView mRecAddr;
    @BindView(R.id.contact_seller)
    LinearLayout mContactSeller;
    @BindView(R.id.shopname)
    TextView mShopname;
    @BindView(R.id.order_status)
    TextView mOrderStatus;
    @BindView(R.id.ll_product_list)
    LinearLayout mLlProductList;
    @BindView(R.id.product_num_info)
    TextView mProductNumInfo;
    @BindView(R.id.product_price_info)
    TextView mProductPriceInfo;
    @BindView(R.id.product_email_info)
    TextView mProductEmailInfo;
    @BindView(R.id.order_no)
    TextView mOrderNo;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.order_remark)
    TextView mOrderRemark;
    @BindView(R.id.pay_time_layout)
    LinearLayout mPayTimeLayout;
    @BindView(R.id.trans_time)
    TextView mTransTime;
    @BindView(R.id.trans_time_layout)
    LinearLayout mTransTimeLayout;
    @BindView(R.id.return_time)
    TextView mReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout mReturnTimeLayout;
    @BindView(R.id.pay_time)
    TextView mPayTime;
    @BindView(R.id.app_time)
    TextView mAppTime;
    @BindView(R.id.app_time_layout)
    LinearLayout mAppTimeLayout;
    @BindView(R.id.wallet_info)
    TextView mWalletInfo;
    private String mOrderId;
    private Unbinder mUnbinder;

    private String mSellerUserName;
    /**
     * Passed as the second argument of every getOrderDetail request made by this screen.
     */
    private final String IS_SUPPLY = "0";
    /**
     * Read once, when the activity object is constructed; both refund links append this account's
     * access token, so a later account change is not seen by an open screen.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private SimpleDateFormat mTimeFormatter;
    /**
     * Null until init runs; onClick checks it so that contacting the seller before the order has
     * loaded only shows a message.
     */
    private String mSellerUserId;
    private String mSellerName;
    private Intent intent;
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra(KEY_PARAMS_ID);
        // On this path the layout is never set and mUnbinder stays null, which is why onDestroy
        // checks it before unbinding.
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
        } else {
            setView(R.layout.activity_order_detail);
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.contact_seller).setOnClickListener(this);
        // One formatter is shared by every timestamp in init; it uses the device's default locale
        // and time zone.
        mTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Loading starts only after the title bar listener is in place, so back works while the
        // request is pending.
        getData();
    }

    /**
     * Assumes logistics, supply, order and order_list are all non-null. Product rows are appended
     * to mLlProductList without clearing it, so each call adds another full set of rows.
     */
    private void init(Order.OrderDetail detail) {
        mRecName.setText(detail.logistics.rec_name);
        mRecMobile.setText(detail.logistics.rec_tel);
        mRecAddr.setText(detail.logistics.rec_addr);
        mShopname.setText(detail.supply.name);
        mShopname.setOnClickListener(view -> {
            Intent intent = new Intent(this, StoreDetails.class);
            intent.putExtra("shopId", detail.order.supplyId);
            startActivity(intent);
        });
        mOrderStatus.setText(detail.orderStatus);

        for (Order.OrderProduct product : detail.order_list) {
            // Inflating with attachToRoot false gives the row the list's layout params, while the
            // addView at the end of the loop does the single insertion.
            View v = LayoutInflater.from(this).inflate(R.layout.order_product_item, mLlProductList, false);
            TextView product_name = (TextView) v.findViewById(R.id.product_name);
            TextView product_attri = (TextView) v.findViewById(R.id.product_attri);
            TextView product_price = (TextView) v.findViewById(R.id.product_price);
            TextView product_num = (TextView) v.findViewById(R.id.product_num);
            TextView evluate_btn = (TextView) v.findViewById(R.id.evluate_btn);
            ImageView product_img = (ImageView) v.findViewById(R.id.product_img);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(getString(R.string.order_product_num_info),
                    product.productNum));
            // Both totals are numeric strings, and parseDouble throws on null or non-numeric text.
            // Example: scoreTotal "5" with sellPriceTotal "0" shows the literal prefix plus score.
            // With sellPriceTotal "12.5", the line also gets "  ￥" and sellPrice. With scoreTotal
            // "0", only the formatted sell price is shown.
            if (Double.parseDouble(product.scoreTotal) > 0) {
                product_price.setText("积分" + product.score);
                if (Double.parseDouble(product.sellPriceTotal) > 0) {
                    product_price.setText("积分" + product.score + "  ￥" + product.sellPrice);
                }
            } else {
                product_price.setText(String.format(getString(R.string.order_product_price),
                        product.sellPrice));
            }
            String imageUrl = product.image;
            GlideUtil.showImg(this, imageUrl, product_img);
            v.setOnClickListener(view -> {
                Intent intent = new Intent(this, CommodityDetails.class);
                intent.putExtra("productId", product.productId);
                startActivity(intent);
            });
            // Reset to hidden first; only can_refund values 1 and 0 show it again, labelled with
            // refund_status_cn.
            evluate_btn.setVisibility(View.GONE);

            // can_refund 1 opens the refund request page, 0 the existing refund's detail page
            if (product.can_refund == 1) {
                evluate_btn.setVisibility(View.VISIBLE);
                evluate_btn.setText(product.refund_status_cn);
                evluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, Web.class);
                        intent.putExtra("url", "https://shop.example//wap/#/order/refund?oid="
                                + product.orderId + "&sid="
                                + product.productExtId +
                                "&device=" + mLoginAccount.getAccessToken());
                        intent.putExtra("title", getString(R.string.order_refund_shouhoutuikuan));
                        startActivity(intent);
                    }
                });
            } else if (product.can_refund == 0) {
                evluate_btn.setVisibility(View.VISIBLE);
                evluate_btn.setText(product.refund_status_cn);
                evluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, Web.class);
                        intent.putExtra("url", "https://shop.example//wap/#/order/refund/detail?id=" +
                                product.refund_id + "&device=" +
                                mLoginAccount.getAccessToken());
                        intent.putExtra("title", getString(R.string.order_refund_shouhoutuikuan));
                        startActivity(intent);
                    }
                });
            } else {
                evluate_btn.setVisibility(View.GONE);
            }
            mLlProductList.addView(v);
        }
        // When pay_wallet is null or empty, mWalletInfo keeps whatever visibility the layout gives
        // it.
        if (detail.order.pay_wallet != null && !detail.order.pay_wallet.isEmpty()) {
            mWalletInfo.setVisibility(View.VISIBLE);
            String str = "";
            // Each non-null wallet adds one formatted name/value pair followed by two spaces; null
            // entries are skipped, and if every entry is null the string stays empty and the view
            // is hidden below.
            for (Map.Entry <String, Order.PayWalletInfo> entry : detail.order.pay_wallet.entrySet()) {
                Order.PayWalletInfo walletInfo = entry.getValue();
                if (walletInfo != null)
                    str += String.format(getString(R.string.order_wallet_info),
                            walletInfo.wallet_name, walletInfo.value) + "  ";
            }
            if (!TextUtils.isEmpty(str)) {
                mWalletInfo.setText(str);
            } else {
                mWalletInfo.setVisibility(View.GONE);
            }
        }
        mProductNumInfo.setText(String.format(getString(R.string.order_product_num), detail.order
                .numberTotal));
        // Same rule as the per-product price, applied to the order totals: points first, then the
        // money total only when it is above zero.
        if (Double.parseDouble(detail.order.scoreTotal) > 0) {
            mProductPriceInfo.setText("总额" + detail.order.scoreTotal);
            if (Double.parseDouble(detail.order.sellPriceTotal) > 0) {
                mProductPriceInfo.setText("总额" + detail.order.scoreTotal + " ￥ " + detail
                        .order.sellPriceTotal);
            }
        } else {
            mProductPriceInfo.setText(String.format(getString(R.string.order_pay_total),
                    detail.order.sellPriceTotal));
        }
        mProductEmailInfo.setText(String.format(getString(R.string.order_email_pay), detail
                .order.yunfei));
        mOrderNo.setText(detail.order.orderNo);
        String dateString;
        // Timestamps arrive in seconds and Date wants milliseconds, so wTime 1 becomes 1000 ms. If
        // the field is an int, the long literal keeps a value such as 1700000000 from overflowing
        // when multiplied.
        Date currentTime = new Date(detail.order.wTime * 1000L);
        dateString = mTimeFormatter.format(currentTime);
        mOrderTime.setText(dateString);
        // A value of zero or less means no such event; the row then keeps its layout-default
        // visibility. The same holds for the transfer, app and return times below.
        if (detail.order.payTime > 0) {
            currentTime = new Date(detail.order.payTime * 1000L);
            dateString = mTimeFormatter.format(currentTime);
            mPayTimeLayout.setVisibility(View.VISIBLE);
            mPayTime.setText(dateString);
        }
        if (detail.order.transTime > 0) {
            currentTime = new Date(detail.order.transTime * 1000L);
            dateString = mTimeFormatter.format(currentTime);
            mTransTimeLayout.setVisibility(View.VISIBLE);
            mTransTime.setText(dateString);
        }
        if (detail.order.appTime > 0) {
            currentTime = new Date(detail.order.appTime * 1000L);
            dateString = mTimeFormatter.format(currentTime);
            mAppTimeLayout.setVisibility(View.VISIBLE);
            mAppTime.setText(dateString);
        }
        if (detail.order.returnTime > 0) {
            currentTime = new Date(detail.order.returnTime * 1000L);
            dateString = mTimeFormatter.format(currentTime);
            mReturnTimeLayout.setVisibility(View.VISIBLE);
            mReturnTime.setText(dateString);
        }
        // An empty or null remark falls back to the order_remark_null string.
        if (!TextUtils.isEmpty(detail.order.desc)) {
            mOrderRemark.setText(detail.order.desc);
        } else {
            mOrderRemark.setText(getString(R.string.order_remark_null));
        }
        mSellerUserName = detail.order.supplyUsername;
        // These supply id and shop name values are what onClick passes to
        // ConversionFragment.getBusinessIntent.
        mSellerUserId = detail.order.supplyId;
        mSellerName = detail.supply.name;
    }

    private DataRepository mRepository = DataRepository.getInstance();

    private void getData() {
        mRepository.getOrderDetail(mOrderId, IS_SUPPLY, result -> {
            // A null result also goes to showErrorResult; a successful result with null data
            // changes nothing on screen.
            if (result != null && result.isSuccess()) {
                Order.OrderDetail detail = result.getData();
                if (null != detail)
                    init(detail);
            } else
                showErrorResult(result);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_seller:
                // mSellerUserId is still null before the order loads, or empty if the order had no
                // supply id.
                if(TextUtils.isEmpty(mSellerUserId)){
                    showResult(getString(R.string.seller_name_null));
                }else{
                    Intent intent = ConversionFragment.getBusinessIntent(this, mSellerUserId, mSellerName);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the early finish in onCreate, where binding never happened.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
