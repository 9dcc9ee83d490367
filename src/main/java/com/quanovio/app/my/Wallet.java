/*
 * Wallet screen that loads the wallet configuration and the user's balances, builds one WalletItem
 * per configured type for a grid, and animates the main balance. Tapping a grid cell opens
 * Consumption for that type. Withdrawal and transfer go through checkApprove, which asks for the
 * user's real-name approval state until it is approved and then keeps it; any other state opens
 * showAuthenDialog. RxNotice events handled in succeed reload the wallet (type 5) or recheck
 * approval (type 4). The activity-level intent field is reused for every screen it starts.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.WalletAdapter;
import com.quanovio.app.my.view.LineGridView;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.WalletInfo;
import com.quanovio.app.ui.view.CountView;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.MyScrollView;
import com.quanovio.app.utils.AllUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 钱包
 * <p>
 */
public class Wallet extends BaseActivity implements View.OnClickListener {

    private Intent intent; // 意图
    private CountView yue;
    private LineGridView mGridView;// 网格VIew，显示用途
    private WalletAdapter mWalletAdapter;
    private MyScrollView scrollview;

    private TextView titlestr;
    private RelativeLayout titleBar;
    private MyProgressDialog progressDialog;

    // 账户余额key
    private String KEY_MONEY = "money"; // 从服务返回的配置中，拿取key, 用于更新余额数据
    /**
     * Balance kept as the server string; it is parsed to a float to drive the count animation and
     * then written back as text when the animation ends, so the final display keeps the server's
     * formatting such as "0.00".
     */
    private String money;
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;
    /**
     * Starts at APPROVE_STATE_NO, which is not APPROVE_STATE_OVER, so the first checkApprove
     * always asks the server.
     */
    private int approveState = APPROVE_STATE_NO;
    /**
     * Same list instance handed to WalletAdapter and to the transfer screen, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<WalletItem> mItems = new ArrayList<>();
    DataRepository mRepository = DataRepository.getInstance();

    /**
     * One grid cell: type is the config key, key is the label taken from the config map, value is
     * the user's amount for that type; it is Parcelable so the list can travel in a Bundle.
     */
    public static class WalletItem implements Parcelable {
        public String type;
        public String key;
        public String value;

        public WalletItem(String type, String key, String value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.key);
            dest.writeString(this.value);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them (type, key, value), or
         * they come back swapped.
         */
        protected WalletItem(Parcel in) {
            this.type = in.readString();
            this.key = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<WalletItem> CREATOR = new Parcelable.Creator<WalletItem>() {
            @Override
            public WalletItem createFromParcel(Parcel source) {
                return new WalletItem(source);
            }

            @Override
            public WalletItem[] newArray(int size) {
                return new WalletItem[size];
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wallet);
    }

    @Override
    protected void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.wallet_status_bar_color));
        findViewById(R.id.back).setOnClickListener(this);
        yue = (CountView) findViewById(R.id.yue);
        titleBar = (RelativeLayout) findViewById(R.id.top);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        titlestr = (TextView) findViewById(R.id.titlestr);
        mWalletAdapter = new WalletAdapter(Wallet.this, mItems);
        mGridView = ((LineGridView) findViewById(R.id.wallet_conf));
        mGridView.setAdapter(mWalletAdapter);
        findViewById(R.id.zhanghuchongzhi).setOnClickListener(this);
        findViewById(R.id.bangdingyinhangka).setOnClickListener(this);
        findViewById(R.id.chongzhimima).setOnClickListener(this);
        findViewById(R.id.zhanghutixian).setOnClickListener(this);
        findViewById(R.id.zhanghuzhuanzhang).setOnClickListener(this);

        progressDialog = new MyProgressDialog(Wallet.this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        // The title bar and its text start fully hidden and are only revealed by the scroll
        // listener below.
        titleBar.getBackground().setAlpha(0);
        titlestr.setAlpha(0);
        titlestr.setText(getString(R.string.wallet_title));

        scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                float scrollY = scrollView.getScrollY(); // 时时获取垂直滚动条位置
                // Threshold of 80dp converted to pixels, for example 160px at density 2; past it
                // the bar is fully opaque and the title visible, otherwise both are hidden, with
                // no fade in between.
                int havh = AllUtils.dip2px(Wallet.this, 80);
                if (scrollY > havh) {
                    titleBar.getBackground().setAlpha(255);
                    titlestr.setAlpha(1);
                } else {
                    titleBar.getBackground().setAlpha(0);
                    titlestr.setAlpha(0);
                }
            }
        });

        yue.setOnEnd(new CountView.EndListener() {
            @Override
            public void onEndFinish() {
                // Replaces the animated float text with the original string so the final balance
                // matches the server value.
                yue.setText(money);
            }
        });

        getData();

        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            // 钱包流水跳转
            intent = new Intent(Wallet.this, Consumption.class);
            // The position indexes mItems, the same list the adapter draws, so the cell's type and
            // label are passed on.
            intent.putExtra("wallet_type", mItems.get(position).type);
            intent.putExtra("wallet_title", mItems.get(position).key);
            startActivity(intent);
        });

    }

    private void getData() {
        // 获取钱包配置
        progressDialog.show();
        //获取钱包信息
        mRepository.getWallet(new Consumer<Result<WalletInfo>>() {
            @Override
            public void accept(Result<WalletInfo> result) throws Exception {
                // The progress dialog is dismissed before the result is checked, so it closes on
                // success, failure and null alike.
                progressDialog.dismiss();
                if (result != null) {
                    if (result.isSuccess()) {
                        WalletInfo data = result.getData();
                        // Clearing first keeps a reload triggered by an RxNotice from duplicating
                        // cells.
                        mItems.clear();
                        Map walletConf = data.getWalletConf();
                        Map userWallet = data.getUserWallet();

                        // Cells follow the iteration order of the walletConf map; each type looks
                        // up its amount in userWallet, and a missing or empty amount becomes
                        // "0.00".
                        Iterator iterator = walletConf.keySet().iterator();
                        WalletItem item;
                        while (iterator.hasNext()) {
                            String type = iterator.next().toString();
                            String key = (String) walletConf.get(type);
                            String value = (String) userWallet.get(type);

                            if (TextUtils.isEmpty(value)) {
                                value = "0.00";
                            }

                            if (type.equals(KEY_MONEY)) {
                                money = value;
                            }

                            item = new WalletItem(type, key, value);
                            mItems.add(item);
                        }

                        // Starts the count animation from the balance; its end listener then sets
                        // the exact text.
                        yue.withNumber(Float.valueOf(money))
                                .start();

                        mWalletAdapter.notifyDataSetChanged();
                    } else {
                        toast(result.getInfo());
                    }
                }
            }
        });
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) object;
            // Type 5 reloads the whole wallet; type 4 only refreshes the approval state, with no
            // callback.
            if (rxNotice.mType == 5) {
                getData();
            }
            if (rxNotice.mType == 4) {
                checkApprove(null);
            }
        }
    }

    private void checkApprove(final GetApproveStateCallBack callBack) {
        // An approved state is kept in approveState and answered at once with no request; every
        // other state is fetched again on each call, so a pending or rejected user sees changes
        // made elsewhere.
        if (approveState == APPROVE_STATE_OVER) {
            // 已经实名认证
            if (callBack != null) {
                callBack.onGetApproveState(approveState);
            }
        } else {
            Consumer<Result<UserInfo>> consumer = new Consumer<Result<UserInfo>>() {
                @Override
                public void accept(Result<UserInfo> result) throws Exception {
                    progressDialog.dismiss();
                    // If the request fails or returns null, the callback is never called and
                    // approveState keeps its old value.
                    if (result != null && result.isSuccess()) {
                        UserInfo data = result.getData();
                        approveState = data.getApprove_user();
                        if (callBack != null) {
                            callBack.onGetApproveState(approveState);
                        }
                    }
                }
            };
            progressDialog.show();
            mRepository.getUserInfo(null, null, consumer);
        }
    }

    /**
     * Below 90dp of scroll the bar background fades as n = 1 - y/h, for example h = 180px and y =
     * 45 give n = 0.75 and alpha 191; beyond that, scrolling up (oldy > y) shows the bar and makes
     * it clickable, scrolling down hides it and blocks clicks.
     */
    private void titleAnim(int oldy, int y) {
        int h = AllUtils.dip2px(Wallet.this, 90);
        if (y < h) {
            float n = 1 - y / (float) h; // 滚动越多，背景越透明
            titleBar.getBackground().setAlpha((int) (255 * n));
        } else {
            if (oldy > y) {// 上滑
                titleBar.setAlpha(1f);
                titleBar.setClickable(true);

            } else {// 下滑
                titleBar.setAlpha(0f);
                titleBar.setClickable(false);

            }
        }

    }

    private void showAuthenDialog(int state) {
        String msg = null;
        String yestext = null;
        // Not-submitted and rejected states get a relabeled yes button that opens Authentication;
        // the pending state only shows a message, and its yes button just closes the dialog.
        switch (state) {
            case APPROVE_STATE_NO:
                msg = getString(R.string.user_approve_suggest_no_all);
                yestext = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                msg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL:
                msg = getString(R.string.user_approve_suggest_obj_all);
                yestext = getString(R.string.user_approve_suggest_yes);
                break;
            default:
                break;
        }
        final MyAlertDialog dialog = new MyAlertDialog(Wallet.this, msg);
        if (!TextUtils.isEmpty(yestext)) {
            dialog.setYesText(yestext);
        }
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void Yes() {
                // 实名认证
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL) {
                    // 实名认证
                    intent = new Intent(Wallet.this, Authentication.class);
                    startActivity(intent);
                }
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
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.zhanghuchongzhi: // 账户充值

                intent = new Intent(Wallet.this, Recharge.class);
                startActivity(intent);

                break;
            case R.id.zhanghutixian: // 账户提现

                // Withdrawal opens only once the server reports the approved state; otherwise the
                // dialog for the current state is shown.
                checkApprove(new GetApproveStateCallBack() {
                    @Override
                    public void onGetApproveState(int state) {
                        approveState = state;
                        if (approveState == APPROVE_STATE_OVER) {
                            // 已经实名认证
                            intent = new Intent(Wallet.this, Withdrawals.class);
                            startActivity(intent);

                        } else {
                            showAuthenDialog(approveState);
                        }
                    }
                });

                break;
            case R.id.zhanghuzhuanzhang: // 账户转账

                checkApprove(new GetApproveStateCallBack() {
                    @Override
                    public void onGetApproveState(int state) {
                        approveState = state;
                        if (approveState == APPROVE_STATE_OVER) {
                            // 已经实名认证
                            intent = new Intent(Wallet.this, TransferAccounts.class);
                            Bundle bundle = new Bundle();
                            // The wallet items go to the transfer screen as a Parcelable list
                            // under "walletItems".
                            bundle.putParcelableArrayList("walletItems", mItems);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            showAuthenDialog(approveState);
                        }
                    }
                });

                break;
            case R.id.bangdingyinhangka: // 绑定银行卡
                intent = new Intent(Wallet.this, BindBank.class);
                startActivity(intent);
                break;
            case R.id.chongzhimima: // 重置密码
                intent = new Intent(Wallet.this, PaymentPassword.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the approval state from checkApprove, either the cached value or the one just
     * fetched.
     */
    public interface GetApproveStateCallBack {
        void onGetApproveState(int state);
    }


}
