/*
 * Builds the wallet screen: a top bar whose left action closes the host activity, a two-line
 * balance text, and two three-column grids of labelled entries. initViews fills two lists of
 * fragment classes and reads the label arrays from resources. initEvents needs those fields to be
 * set already. It attaches adapters whose click callbacks turn a tapped position into a fragment
 * class and pass that class's name to targetFragment. Grid positions therefore map to classes only
 * by list order.
 */
package com.quanovio.app.base.fragment.me.wallet;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.me.adapter.XGridViewAdapter;
import com.quanovio.app.base.fragment.me.wallet.item.adapter.InfoAdapter;
import com.quanovio.app.base.fragment.me.wallet.item.billrecord.BillRecordFragment;
import com.quanovio.app.base.fragment.me.wallet.item.bindcard.BindCardFragment;
import com.quanovio.app.base.fragment.me.wallet.item.charge.ChargeFragment;
import com.quanovio.app.base.fragment.me.wallet.item.coin.CoinFragment;
import com.quanovio.app.base.fragment.me.wallet.item.consumption.ConsumptionFragment;
import com.quanovio.app.base.fragment.me.wallet.item.coupon.CouponFragment;
import com.quanovio.app.base.fragment.me.wallet.item.finance.FinanceRecordFragment;
import com.quanovio.app.base.fragment.me.wallet.item.fishpond.FishpondFragment;
import com.quanovio.app.base.fragment.me.wallet.item.point.PointFragment;
import com.quanovio.app.base.fragment.me.wallet.item.recharge.RechargeFragment;
import com.quanovio.app.base.fragment.me.wallet.item.repwd.RepwdFragment;
import com.quanovio.app.base.fragment.me.wallet.item.spot.SpotFragment;
import com.quanovio.app.base.fragment.me.wallet.item.transfer.TransferFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.base.view.XGridView;
import com.quanovio.app.ui.fragment.merchants.withdraw.WithdrawFragment;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：钱包
 */
public class CWalletFragment extends BaseFragment {

    private static final String TAG = "CWalletFragment";
    @BindView(R.id.me_wallet_topbar)
    TopBackBar mMeWalletTopbar;
    @BindView(R.id.account_balance)
    TextView mAccountBalance;
    @BindView(R.id.me_wallet_info)
    XGridView mMeWalletInfo;
    @BindView(R.id.me_wallet_function)
    XGridView mMeWalletFunction;
    private String[] mMeInfos;
    private String[] mMeFunctions;
    private int[] mMeFunctionICons;
    /**
     * Fragment classes opened from the function grid, indexed by the tapped position; its order
     * must follow the me_wallet_function string array and the icon array.
     */
    private List<Class> mFunctionsFragments;
    /**
     * Fragment classes opened from the info grid, indexed by position in the same order as the
     * me_wallet_info string array.
     */
    private List<Class> mInfosFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cwallet, container, false);
        // Binding happens before the base call, so the bound view fields are already set when
        // super.onCreateView runs; the returned unbinder is kept in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mMeWalletTopbar.setLeftTv(view -> mActivity.finish()).setBackground(R.color.me_rl_top_bg);
        mFunctionsFragments = new ArrayList<>();
        ColorStateList cs = getColorList(R.color.white);
        String account = getString(R.string.me_wallet_account);
        // The label length passed here is the index of the newline, which is the boundary between
        // the label and the amount line; two text sizes are passed along with it.
        mAccountBalance.setText(SpanString.getSpannString(account + "\n" + "9999.99", cs, (account.length()), R.color.white, getDimension(R.dimen.dimen_14sp), getDimension(R.dimen.dimen_24sp)));
        mFunctionsFragments.add(RechargeFragment.class);
        mFunctionsFragments.add(FishpondFragment.class);
        mFunctionsFragments.add(FinanceRecordFragment.class);
        mFunctionsFragments.add(BindCardFragment.class);
        mFunctionsFragments.add(RepwdFragment.class);
        mFunctionsFragments.add(WithdrawFragment.class);
        mFunctionsFragments.add(TransferFragment.class);
        mFunctionsFragments.add(BillRecordFragment.class);
        mInfosFragments = new ArrayList<>();
        mInfosFragments.add(PointFragment.class);
        mInfosFragments.add(CouponFragment.class);
        mInfosFragments.add(ChargeFragment.class);
        mInfosFragments.add(CoinFragment.class);
        mInfosFragments.add(SpotFragment.class);
        mInfosFragments.add(ConsumptionFragment.class);

        mMeInfos = getResources().getStringArray(R.array.me_wallet_info);
        mMeFunctions = getResources().getStringArray(R.array.me_wallet_function);
        // Eight icons, matching the eight function fragment classes one for one by index.
        mMeFunctionICons = new int[]{R.drawable.me_app_wallet, R.drawable.me_app_car, R.drawable.me_app_collect,
                R.drawable.me_app_share, R.drawable.me_app_history, R.drawable.me_app_forms, R.drawable.me_app_skills, R.drawable.me_app_merchants};
        // With three columns, the eight function icons lay out as rows of three, three and two.
        mMeWalletInfo.setNumColumns(3);
        mMeWalletFunction.setNumColumns(3);
    }

    @Override
    protected void initEvents() {
        LogUtil.i(TAG, "asdddddd");
        // The two counts must agree, because get(p) throws IndexOutOfBoundsException for a
        // position that has no class.
        LogUtil.i(TAG, mMeFunctions.length + "\t" + mFunctionsFragments.size());
        // Position p of the tapped cell indexes mFunctionsFragments directly, so position 0 opens
        // RechargeFragment and position 5 opens WithdrawFragment.
        mMeWalletFunction.setAdapter(new XGridViewAdapter(mActivity, mMeFunctions, mMeFunctionICons, (v, p) -> {
            Class name = mFunctionsFragments.get(p);
            LogUtil.i(TAG, name.getName());
            if (name != null) {
                targetFragment(name.getName());
            }
        }));

        // Info cells come from InfoAdapter with no extra list; tapping position 2, for example,
        // opens ChargeFragment.
        mMeWalletInfo.setAdapter(new InfoAdapter(mActivity, mMeInfos, null, (v, p) -> {
            Class name = mInfosFragments.get(p);
            LogUtil.i(TAG, name.getName());
            if (name != null) {
                targetFragment(name.getName());
            }
        }));
    }
}
