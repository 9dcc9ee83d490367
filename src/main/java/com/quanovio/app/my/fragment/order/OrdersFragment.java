/*
 * Shows one tab of the user's shop orders in a pull-to-refresh list, loading pages through
 * DataRepository.getShopOrders with a server status string chosen from the fragment argument in
 * onCreateView. Row buttons built by OrdersFragmentAdapter report to onClick, which reads the row
 * index from the view tag. From there it opens another screen for a result, asks for confirmation
 * or a password before a repository call, or shows a contact sheet. After any successful action it
 * reloads its own list from page 1 and asks the host Orders activity to refresh the other status
 * tabs. The list `data`, the page counter, the loading flags and mNoSendProduct are shared by
 * these paths.
 */
package com.quanovio.app.my.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.Evaluate;
import com.quanovio.app.my.Logistics;
import com.quanovio.app.my.OrderDetailActivity;
import com.quanovio.app.my.OrderRejectActivity;
import com.quanovio.app.my.Orders;
import com.quanovio.app.my.adapter.OrdersFragmentAdapter;
import com.quanovio.app.my.reevaluate.ReEvaluationActivity;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PwdInputDialog;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态的fragment
 */

public class OrdersFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "OrdersallFragment";
    private PullToRefreshLayout ptrl;
    private OrdersFragmentAdapter adapter;
    private ListView listview;
    /**
     * One progress dialog, shown before each repository action (remind, refund, close, receipt)
     * and dismissed first thing in that action's callback.
     */
    private MyProgressDialog Progress;

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_STATUS = "orderStatus";
    private static final String ARG_TYPE = "orderType";
    /**
     * 可以把不同的状态作为各自的fragment显示出来
     **/
    public static final int ORDER_STATUS_ALL = -1;
    /**
     * Tab codes: onCreateView maps each one to a server status string, and the same codes are
     * passed to notifyDataChanged to name the tab the host should refresh.
     */
    public static final int ORDER_STATUS_WAIT_PAY = 1;
    public static final int ORDER_STATUS_WAIT_SEND = 2;
    public static final int ORDER_STATUS_WAIT_GET = 3;
    public static final int ORDER_STATUS_WAIT_RATE = 4;
    public static final int ORDER_STATUS_REFUND = 5;
    public static final int ORDER_STATUS_COMPLETED = 6;

    /**
     * Source-only marker for the status parameter of newInstance; it declares no allowed values,
     * so nothing is checked against it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusFragment {
    }

    /**
     * Request codes that onActivityResult uses to tell which screen returned; they must stay
     * distinct from one another.
     */
    private final int REQUST_CODE_PAY = 400;
    private final int REQUST_CODE_EXPRESS = 300;
    private final int REQUST_CODE_EVALUAT = 200;
    private final int REQUST_CODE_REJECT = 100;
    private final int REQUST_CODE_RE_EVALUAT = 500;

    /**
     * Stays 0 if the fragment was created without arguments, which matches no tab constant.
     */
    private int orderStatus; // 标识状态码
    private String orderType; // 标识类型
    /**
     * The same list object is handed to the adapter, so rows change only by mutating this list and
     * then calling notifyDataSetChanged; it must not be reassigned.
     */
    private List<Order.OrderInfo> data = new ArrayList<Order.OrderInfo>();
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Page sent to the server: reset to 1 on pull-down or forced refresh, incremented on
     * load-more, then overwritten with the page number the server reports.
     */
    private int currentPag = 1;
    private View emptyView = null;
    private View dataView = null;

    private View rootView;

    public interface ContactWay {
        void byChat();

        void byMobile();
    }

    public interface YesClick {
        void yes();
    }

    /**
     * 全选按钮
     */
    private CheckBox mCheckAll;
    private TextView mCheckAllTv;
    private Button mAllPayBtn;

    private LinearLayout mCheckLayout;

    private boolean mNoSendProduct = false;// 所选订单的商品全部为 logisticsType "4" 时为 true

    /**
     * Set once the first automatic refresh has been triggered and not cleared anywhere in this
     * class, so loadData starts at most one automatic refresh per instance.
     */
    private boolean mHasLoadData = false;
    /**
     * True from the moment a page request is sent until its callback runs; while it is set,
     * loadData does nothing.
     */
    private boolean mIsLoading = false;
    /**
     * Remembers that loadData was asked for before the view existed, so initData can run the load
     * once the view is built.
     */
    private boolean mReadLoad = false;
    /**
     * Status filter sent to the server; empty for the all-orders tab and left unassigned for
     * ORDER_STATUS_REFUND.
     */
    private String mNowStatus;

    public OrdersFragment() {
    }

    /**
     * Stores the tab code and order type as arguments, so they can be read back in onCreateView
     * when the view is created.
     */
    public static OrdersFragment newInstance(@StatusFragment int status, String type) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read each time the view is created, so orderStatus and mNowStatus are set
        // before initData builds the adapter and may start a load.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt(ARG_STATUS);
            orderType = getArguments().getString(ARG_TYPE);
            switch (orderStatus) {
                case ORDER_STATUS_ALL:
                    mNowStatus = "";
                    break;
                case ORDER_STATUS_WAIT_PAY:
                    mNowStatus = "waitPay";
                    break;
                case ORDER_STATUS_WAIT_SEND:
                    mNowStatus = "waitSend";
                    break;
                case ORDER_STATUS_WAIT_GET:
                    mNowStatus = "waitConfirm";
                    break;
                case ORDER_STATUS_WAIT_RATE:
                    mNowStatus = "waitRate";
                    break;
                case ORDER_STATUS_REFUND:
                    break;

                case ORDER_STATUS_COMPLETED:
                    mNowStatus = "success";
                    break;
            }

        }
        View view = inflater.inflate(R.layout.ordersallfragment, container, false);
        // rootView must be assigned before initData runs, because initData may call loadData, and
        // loadData returns early while rootView is null.
        rootView = view;
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.nodata);
        dataView = view.findViewById(R.id.data);
        Progress = new MyProgressDialog(getContext(), getResources().getString(R.string.hold_on));

        mCheckLayout = (LinearLayout) view.findViewById(R.id.allPayLayout);
        mCheckAllTv = (TextView) view.findViewById(R.id.check_all_txt);
        mCheckAll = (CheckBox) view.findViewById(R.id.check_all);
        mAllPayBtn = (Button) view.findViewById(R.id.allpayBtn);
    }

    private void initData() {
        // Pull-down restarts at page 1 and passes the layout as pullDown, so getData clears the
        // list and ends the refresh animation; load-more advances the page and passes it as
        // pullUp, so the results are appended.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getData(false, pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                getData(false, null, pullToRefreshLayout);
            }
        });
        // The adapter gets this fragment as the click listener for row buttons, which is how
        // onClick receives them.
        adapter = new OrdersFragmentAdapter(getActivity(), data, orderStatus, this);
        listview.setAdapter(adapter);

        // Check-all sets isChecked on every order currently loaded, then redraws so each row's box
        // matches.
        mCheckAll.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = true;
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = false;
                }
                adapter.notifyDataSetChanged();
            }
        }));

        // Batch pay joins the ids of checked orders with commas and drops the trailing comma, so
        // checked ids a and b give "a,b". It sends an empty amount. The two product lists keep
        // growing across all checked orders, so the final mNoSendProduct is true only when every
        // product seen has logisticsType "4" and at least one product was seen. If nothing is
        // checked, nothing happens.
        mAllPayBtn.setOnClickListener(v -> {
            String ids = "";
            List<String> noSendProducts = new ArrayList<>();
            List<String> sendProducts = new ArrayList<>();
            for (int j = 0; j < data.size(); j++) {
                Order.OrderInfo orderInfo = data.get(j);
                if (orderInfo.isChecked) {
                    ids += orderInfo.id + ",";

                    if (orderInfo.ext != null && orderInfo.ext.size() > 0) {
                        for (int i = 0; i < orderInfo.ext.size(); i++) {
                            Order.OrderProduct product = orderInfo.ext.get(i);
                            if (product != null && "4".equals(product.logisticsType)) {
                                noSendProducts.add(product.logisticsType);
                            } else {
                                sendProducts.add(product.logisticsType);
                            }
                        }
                    }
                    if (noSendProducts.size() > 0 && sendProducts.size() == 0) {
                        mNoSendProduct = true;
                    } else {
                        mNoSendProduct = false;
                    }
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                payOrder(ids, "");
            }
        });

        // The all-orders tab loads as soon as it is built; other tabs load here only if loadData
        // was requested before the view existed.
        if (orderStatus == ORDER_STATUS_ALL) {
            loadData();
        } else {
            if (mReadLoad) {
                loadData();
            }
        }
    }

    /**
     * Records the request first, so a call that arrives before the view exists is replayed by
     * initData. It then returns if there is no view yet, a load was already started, or a request
     * is still in flight. Otherwise it marks the data as loaded before asking ptrl to refresh, so
     * repeated calls cannot start a second automatic refresh.
     */
    public void loadData() {
        mReadLoad = true;
        LogUtil.d("xucc", "mHasLoadData=" + mHasLoadData + ",mIsLoading=" + mIsLoading + ",rootView=" + rootView);
        if (rootView == null || mHasLoadData || mIsLoading)
            return;

        mReadLoad = false;
        if (ptrl != null) {
            mHasLoadData = true;
            ptrl.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Silently skips empty messages and the case where the fragment has no context, which can
     * happen when a network callback arrives after detach.
     */
    private void showResult(String info) {
        if (!TextUtils.isEmpty(info) && getContext() != null) {
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires the host activity to be Orders; any other host makes this cast throw
     * ClassCastException.
     */
    public void notifyDataChanged(int status, boolean isGo) {
        ((Orders) getActivity()).refreshData(status, isGo);
    }

    // 刷新所有订单的Fragemnt，更新事件
    public void refreshData() {
        // Forced reload: getData resets to page 1 and clears the list on success.
        getData(true, null, null);
    }

    /**
     * Yes runs the callback before dismissing; No only dismisses.
     */
    private void showMyAlert(String msg, YesClick yesClick) {
        MyAlertDialog dialog = new MyAlertDialog(getContext(), msg);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                yesClick.yes();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every view routed here must carry an Integer tag holding its row index into data, and
        // that index must still be valid when the click is handled.
        int postion = (int) v.getTag();
        Order.OrderInfo orderInfo = data.get(postion);
        String orderId = orderInfo.id;
        switch (v.getId()) {
            case R.id.ll_product_list:// 产品列表点击
                showDetail(orderId);
                break;
            // The first tick on any row reveals the batch-pay bar, and nothing here hides it
            // again; the tick state is stored on the order so batch pay and check-all can see it.
            case R.id.checkpay: // 多选框
                if (mCheckLayout.getVisibility() != View.VISIBLE) {
                    mCheckLayout.setVisibility(View.VISIBLE);
                }
                boolean isC = ((CheckBox) v).isChecked();
                if (isC) {
                    orderInfo.isChecked = true;
                } else {
                    orderInfo.isChecked = false;
                }
                break;
            case R.id.cancel_order_btn:// 取消订单
                // Cancelling an order goes through a confirmation dialog before the network call.
                showMyAlert(getString(R.string.order_cancel_msg), () -> {
                    closeOrder(orderId, postion);
                });
                break;
            case R.id.get_confirm_btn:// 确认收货
                // Confirming receipt first collects a password, which is passed to the receipt
                // request.
                showPwdAlert(orderId, pwd -> {
                    receipt(postion, orderId, pwd);
                });
                break;
            case R.id.look_email_btn:// 查看物流
                // The first product's image is used as the thumbnail, so the order must have at
                // least one product in ext.
                String number = orderInfo.numberTotal; // 产品总数据
                String img = orderInfo.ext.get(0).image;
                lookExpress(orderId, number, img);
                break;
            case R.id.rate_btn:// 评价订单
                openEvaluation(orderId);
                break;
            case R.id.contact_seller_btn:// 联系卖家
                contactSeller(orderInfo.supplyName, orderInfo.supplyId, orderInfo.supplyTel);
                break;
            case R.id.notice_send_btn:// 提醒发货
                remindOrderSend(orderId);
                break;
            case R.id.re_evluate_btn:// 追加评论
                // The re-evaluation screen opens only when the order has at least one product that
                // can be rated again.
                if (orderInfo.getCanReEvulateProduct() != null
                        && orderInfo.getCanReEvulateProduct().size() > 0) {
                    goReEvulateActivity(orderInfo.getCanReEvulateProduct());
                }
                break;
            case R.id.return_goods_btn:// 退货
                reject(orderId);
                break;
            case R.id.pay_btn:// 立即支付
                // Same classification as batch pay, but for one order. For example, products with
                // logisticsType "4","4" set the flag true, "4","1" set it false, and an order with
                // no products sets it false. The flag must be set before payOrder, because
                // payOrder reads it and onActivityResult reads it again after payment.
                String money = orderInfo.sellPriceTotal;
                List<String> noSendProducts = new ArrayList<>();
                List<String> sendProducts = new ArrayList<>();
                if (orderInfo.ext != null && orderInfo.ext.size() > 0) {
                    for (int i = 0; i < orderInfo.ext.size(); i++) {
                        Order.OrderProduct product = orderInfo.ext.get(i);
                        if (product != null && "4".equals(product.logisticsType)) {
                            noSendProducts.add(product.logisticsType);
                        } else {
                            sendProducts.add(product.logisticsType);
                        }
                    }
                }
                if (noSendProducts.size() > 0 && sendProducts.size() == 0) {
                    mNoSendProduct = true;
                } else {
                    mNoSendProduct = false;
                }
                payOrder(orderId, money);
                break;
            case R.id.refund_btn://退款
                showMyAlert(getString(R.string.order_refund_msg), () -> {
                    refund(orderId);
                });
                break;
        }
    }

    /**
     * 跳转到评价列表
     *
     * @param products
     */
    private void goReEvulateActivity(ArrayList<Order.OrderProduct> products) {
        // The products travel as a parcelable list, and the result comes back under
        // REQUST_CODE_RE_EVALUAT.
        Intent intent = new Intent(getActivity(), ReEvaluationActivity.class);
        intent.putParcelableArrayListExtra(ReEvaluationActivity.KEY_ORDER_PRODUCTS, products);
        startActivityForResult(intent, REQUST_CODE_RE_EVALUAT);
    }

    /**
     * 显示错误消息
     *
     * @param result
     */
    private void showErrorResult(Result result) {
        // A null result, as on a network failure with no response, shows nothing.
        if (result != null) {
            showResult(result.getInfo());
        }
    }

    /**
     * 显示详情
     */
    private void showDetail(String orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.KEY_PARAMS_ID, orderId);
        startActivity(intent);
    }

    /**
     * 提醒订单发货，网络请求
     *
     * @param orderId
     */
    private void remindOrderSend(String orderId) {
        Progress.show();
        // Shows a fixed success toast when the server reports success; otherwise it shows the
        // server's message, if there is one.
        mRepository.remindOrderSend(orderId, result -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                showResult("提醒成功");
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 购买
     *
     * @param orderId
     * @param money
     */
    private void payOrder(String orderId, String money) {
        // orderId may be one id or a comma-joined list from batch pay, and money may be empty. The
        // noSendProduct extra is added only when the flag is true, so the payment screen sees the
        // extra missing rather than false.
        Intent intent = new Intent(getContext(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, orderId);
        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, money);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        if (mNoSendProduct) {
            intent.putExtra("noSendProduct", mNoSendProduct);
        }
        startActivityForResult(intent, REQUST_CODE_PAY);
    }

    /**
     * 查看物流
     *
     * @param id
     * @param number
     * @param img
     */
    private void lookExpress(String id, String number, String img) {
        // The product image path is turned into a full URL by GlideUtil.getHttpUrl before it is
        // passed on.
        Intent intent = new Intent(getContext(), Logistics.class);
        intent.putExtra(Logistics.KEY_ORDERID_PARAM, id);
        intent.putExtra(Logistics.KEY_PRODUCT_NUMBER, number);
        intent.putExtra(Logistics.KEY_PRODUCT_IMG, GlideUtil.getHttpUrl(img));
        startActivityForResult(intent, REQUST_CODE_EXPRESS);
    }

    /**
     * 评论
     *
     * @param id
     */
    private void openEvaluation(String id) {
        Intent intent = new Intent(getContext(), Evaluate.class);
        intent.putExtra(Evaluate.KEY_ORDERID_PARAM, id);
        startActivityForResult(intent, REQUST_CODE_EVALUAT);
    }

    /**
     * 联系卖家
     *
     * @param sellername
     * @param username
     * @param phone
     */
    private void contactSeller(String sellername, String username, String phone) {
        // Chat needs the supplier id (passed as username) and opens a business conversation; phone
        // needs a number and opens the dialer with it filled in, without placing the call. Either
        // one shows a toast instead if its value is empty.
        showContactPop(new ContactWay() {

            @Override
            public void byChat() {
                if (TextUtils.isEmpty(username)) {
                    showResult(getString(R.string.seller_name_null));
                    return;
                }
                Intent intent = ConversionFragment.getBusinessIntent(getActivity(), username, sellername);
                startActivity(intent);
            }

            @Override
            public void byMobile() {
                if (TextUtils.isEmpty(phone)) {
                    showResult(getString(R.string.seller_phone_null));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
    }

    /**
     * 退货
     *
     * @param id
     */
    private void reject(String id) {
        Intent intent = new Intent(getContext(), OrderRejectActivity.class);
        intent.putExtra(OrderRejectActivity.KEY_ORDERID_PARAM, id);
        startActivityForResult(intent, REQUST_CODE_REJECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Each case reloads this tab from page 1. If this is the
        // all-orders tab, it refreshes the tab the order left; otherwise it refreshes the
        // all-orders tab. Then it refreshes the tab the order moves to, with true as the second
        // argument. For example, paying from the wait-pay tab refreshes ALL, then WAIT_SEND, or
        // WAIT_RATE when mNoSendProduct is true.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUST_CODE_REJECT: // 退货退款
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_WAIT_GET, false);
                    } else {
                        notifyDataChanged(ORDER_STATUS_ALL, false);
                    }
                    notifyDataChanged(ORDER_STATUS_REFUND, true);
                    break;
                case REQUST_CODE_EVALUAT: // 评论
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_WAIT_RATE, false);
                    } else {
                        notifyDataChanged(ORDER_STATUS_ALL, false);
                    }
                    notifyDataChanged(ORDER_STATUS_COMPLETED, true);
                    break;
                case REQUST_CODE_PAY: // 支付
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_WAIT_PAY, false);
                    } else {
                        notifyDataChanged(ORDER_STATUS_ALL, false);
                    }
                    if (mNoSendProduct) {
                        notifyDataChanged(ORDER_STATUS_WAIT_RATE, true);
                    } else {
                        notifyDataChanged(ORDER_STATUS_WAIT_SEND, true);
                    }
                    break;
                // A follow-up review does not move the order to another tab, so only the source
                // tab or the all-orders tab is refreshed.
                case REQUST_CODE_RE_EVALUAT:// 重新评论
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_COMPLETED, false);
                    } else {
                        notifyDataChanged(ORDER_STATUS_ALL, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 退款
     */
    private void refund(String id) {
        Progress.show();
        // On success it follows the same refresh pattern as onActivityResult, with WAIT_SEND as
        // the source tab and REFUND as the destination.
        mRepository.refund(id, result -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_refund_success));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_SEND, false);
                } else {
                    notifyDataChanged(ORDER_STATUS_ALL, false);
                }
                notifyDataChanged(ORDER_STATUS_REFUND, true);
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 关闭订单，网络请求
     */
    private void closeOrder(String id, int position) {
        Progress.show();
        // On success the closed order is reloaded here and shown on the refund tab, which is
        // refreshed with false as its second argument, unlike the other destination refreshes.
        mRepository.closeOrder(id, result -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_cancel_success));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_PAY, false);
                } else {
                    notifyDataChanged(ORDER_STATUS_ALL, false);
                }
                notifyDataChanged(ORDER_STATUS_REFUND, false);
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 确认收货，网络请求
     */
    private void receipt(int position, String id, String pwd) {
        Progress.show();
        // On success the order moves from WAIT_GET to the WAIT_RATE tab, using the same refresh
        // pattern as the other actions.
        mRepository.receipt(id, pwd, result -> {
            Progress.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_receipt_success));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_GET, false);
                } else {
                    notifyDataChanged(ORDER_STATUS_ALL, false);
                }
                notifyDataChanged(ORDER_STATUS_WAIT_RATE, true);
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 在不过滤状态时，过滤出订单状态
     *
     * @param orderInfo 订单信息
     */
    private void judeOrder(Order.OrderInfo orderInfo) {
        // Used for every tab except all-orders. Statuses 0 to 3 are always kept; statuses 6 to 10
        // are kept only on the refund tab; any other status, such as 4, 5 or anything above 10, is
        // dropped. For example, on the wait-pay tab an order with status 7 is not shown.
        switch (orderInfo.status) {
            case 0:
                data.add(orderInfo);
                break;
            case 1:
                data.add(orderInfo);
                break;
            case 2:
                data.add(orderInfo);
                break;
            case 3:
                data.add(orderInfo);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (orderStatus == ORDER_STATUS_REFUND) {
                    data.add(orderInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取网络请求数据
     */
    private void getData(boolean isFresh, PullToRefreshLayout pullDown, PullToRefreshLayout pullUp) {
        // Every call sends currentPag. A forced refresh (refreshData and the activity results)
        // restarts from page 1, as a pull-down does.
        if (isFresh) {
            currentPag = 1;
        }
        // While this is set, loadData cannot start a second automatic load.
        mIsLoading = true;
        mRepository.getShopOrders(String.valueOf(currentPag), String.valueOf(mNowStatus), orderType, result -> {
            mIsLoading = false;
            if (result != null) {
                boolean haveNext = true;
                List<Order.OrderInfo> orderInfos = null;
                if (result.isSuccess()) {
                    // The list is cleared only after a successful pull-down or forced refresh, so
                    // load-more appends and a failed request keeps the old rows.
                    if (pullDown != null || isFresh) {
                        data.clear();
                    }
                    Order order = result.getData();
                    if (order != null && order.list != null) {
                        orderInfos = order.list.getData();
                        // The server's page number replaces the local counter, so the next
                        // load-more continues from where the server says this page is.
                        currentPag = order.list.getCurrent_page();
                        // When the response carries a list, its data is expected to be non-null
                        // here.
                        if (orderInfos.size() > 0) {
                            if (orderStatus == ORDER_STATUS_ALL) {// 所有状态，直接显示，否则需要判定
                                data.addAll(orderInfos);
                            } else {
                                for (Order.OrderInfo orderInfo : orderInfos) {
                                    judeOrder(orderInfo);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showResult(result.getInfo());
                }

                // haveNext controls the empty view. After a load-more it is false, so the data
                // view stays visible even when the list is empty; otherwise an empty list shows
                // the no-data view.
                if (pullDown != null) {
                    haveNext = true;
                    pullDown.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                if (pullUp != null) {
                    // A load-more that returned no rows, including a failed one, shows a toast;
                    // the load-more animation is finished either way.
                    if (orderInfos == null || orderInfos.size() == 0) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                    haveNext = false;
                    pullUp.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                if (haveNext && data.size() == 0) {
                    dataView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The password typed into the dialog goes to watcher, which runs the receipt request.
     */
    private void showPwdAlert(String id, PwdInputDialog.PwdWatcher watcher) {
        PwdInputDialog
                .newInstance(getActivity())
                .show(watcher);
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, so the host activity must be attached when
        // this is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds a full-width, untitled dialog pinned to the bottom of the screen, with a transparent
     * background, no padding and the dialogAnim style. Button listeners are attached after show.
     * btn1 runs the chat path, btn2 runs the phone path and btn_cancel only closes; each button
     * dismisses the dialog after running its path.
     */
    private void showContactPop(ContactWay way) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_contact_seller, null);
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(popView, layoutParams);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        win.setAttributes(lp);
        dialog.show();

        popView.findViewById(R.id.btn1).setOnClickListener(v -> {
            if (way != null) way.byChat();
            dialog.dismiss();
        });
        popView.findViewById(R.id.btn2).setOnClickListener(v -> {
            if (way != null) way.byMobile();
            dialog.dismiss();
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * Opens re-evaluation only for a non-empty product list, the same step the re_evluate_btn case
     * takes.
     */
    private OrdersFragmentAdapter.ReEvaluateBtnLisener mReEvaluateBtnLisener =
            new OrdersFragmentAdapter.ReEvaluateBtnLisener() {
                @Override
                public void reEvaluate(ArrayList<Order.OrderProduct> products) {
                    if (products != null && products.size() > 0) {
                        goReEvulateActivity(products);
                    }
                }
            };

}
