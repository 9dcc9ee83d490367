/*
 * Shows one red packet's details: who sent it, the blessing, a claimed-count/amount summary, the
 * viewer's own gain and the list of users who drew shares. The packet id arrives as the fragment
 * parameter. initViews builds the header and footer, creates the presenter and asks it for the
 * packet. showData then refills the shared draw-user list and switches text and visibility based
 * on whether the packet is in a group chat, whether the current user sent it, and whether every
 * share has been claimed.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.detial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.quanovio.app.im.ui.fragment.red_envelopes.detial.adapter.ReadPacketInfoAdapter;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.my.Wallet;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情页
 */
public class RedEnvelopesDetialFragment extends BaseFragment<RRedEnvelopesDetialContract.Presenter>
        implements RRedEnvelopesDetialContract.View {
    private static final String TAG = RedEnvelopesDetialFragment.class.getSimpleName();


    @BindView(R.id.red_packet_info_topbar)
    TopBackBar mRedPacketInfoTopbar;
    @BindView(R.id.red_packet_info_list)
    ListView mRedPacketInfoList;

    private String mId;
    private List<RedPacketInfo.DrawUser> mDrawUsers;

    private ReadPacketInfoAdapter mReadPacketInfoAdapter;

    private View mTopHeader;
    private RoundImageView mRedPacketInfoIco;
    private TextView mRedPacketInfoName;
    private TextView mRedPacketInfoBless;
    private TextView mRedPacketInfoBalance;
    private TextView mRedPacketInfoAmount;
    private TextView mRedPacketInfoWallet;
    private RedPacketInfo mRedPacketInfo;
    private TextView mTarget2Year;
    private View mButtomFooter;
    private TextView mRedPacketInfoTips;

    @Override
    protected void getBundleData(boolean className) {
        // Always passes true, ignoring the incoming flag.
        super.getBundleData(true);
        // If the parameter is not a String, mId stays null and that null is what gets requested.
        if (mParamData instanceof String) {
            mId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);
        View statusLayout = inflater.inflate(R.layout.fragment_rred_envelopes, container,
                false);
        // The ButterKnife unbinder is kept so the base class can release the bound views.
        mUnbinder = ButterKnife.bind(this, statusLayout);
        return statusLayout;
    }

    @Override
    protected void initViews() {
        LogUtil.i("ConRowNotice", mId + "====");
        // Header and footer are attached here, before setAdapter below, since a ListView takes
        // them before it gets its adapter.
        initView();
        // 开启
        new RRedEnvelopesDetialPresenter(this);
        // The adapter wraps this same list instance, and showData refills it in place instead of
        // replacing it.
        mDrawUsers = new ArrayList<>();
        mRedPacketInfoTopbar.setBackground(R.color.redpacket_top_bg);
        mRedPacketInfoTopbar
                .setLeftDrawableListener(
                R.string.close,
                R.color.white,
                R.drawable.redpacket_left_normal,
                R.drawable.redpacket_left_press,
                view -> mActivity.finish())
                .setMiddleTv(R.string.read_packet_title, R.color.white)
                .setRighterTvTextSize(16);
        mPresenter.getRedPacket(mId);

        mReadPacketInfoAdapter = new ReadPacketInfoAdapter(mDrawUsers, mActivity);
        mRedPacketInfoList.setAdapter(mReadPacketInfoAdapter);
    }

    private void initView() {
        mTopHeader = LayoutInflater.from(mActivity).inflate(R.layout.repacket_head_layout, null);
        mButtomFooter = LayoutInflater.from(mActivity).inflate(R.layout.read_packet_footer_layout, null);
        // Header and footer are inflated with a null parent, so their root layout params from XML
        // are not applied.
        mRedPacketInfoList.addHeaderView(mTopHeader, null, true);
        mRedPacketInfoList.addFooterView(mButtomFooter, null, true);
        mRedPacketInfoList.setHeaderDividersEnabled(false);
        mRedPacketInfoList.setFooterDividersEnabled(false);

        mRedPacketInfoIco = mTopHeader.findViewById(R.id.red_packet_info_ico);
        mRedPacketInfoName = mTopHeader.findViewById(R.id.red_packet_info_name);
        mRedPacketInfoBless = mTopHeader.findViewById(R.id.red_packet_info_bless);
        mRedPacketInfoBalance = mTopHeader.findViewById(R.id.red_packet_info_balance);
        mRedPacketInfoAmount = mTopHeader.findViewById(R.id.red_packet_info_amount);
        mRedPacketInfoWallet = mTopHeader.findViewById(R.id.red_packet_info_wallet);

        mTarget2Year = mButtomFooter.findViewById(R.id.red_packet_info_year);
        mRedPacketInfoTips = mButtomFooter.findViewById(R.id.read_envelop_footer);
    }

    @Override
    protected void initEvents() {
        // Opens the wallet screen; the link is visible only when the viewer's own gain is shown.
        mRedPacketInfoWallet.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, Wallet.class);
            startActivity(intent);
        });


    }

    @Override
    public void showData(RedPacketInfo mRedPacketInfo) {
        this.mRedPacketInfo = mRedPacketInfo;
        // Clearing and re-adding keeps the adapter's reference valid, so a notifyDataSetChanged
        // call is enough to refresh the list.
        mDrawUsers.clear();
        mDrawUsers.addAll(mRedPacketInfo.mDrawUsers);

        ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco,
                mRedPacketInfoIco);
        mRedPacketInfoName.setText(mRedPacketInfo.mNickname);
        mRedPacketInfoBless.setText(mRedPacketInfo.mBlessing);
        // 2:群聊
        if (mRedPacketInfo.mIsGroup == 2) {
            // 群聊
            if (TextUtils.equals(mRedPacketInfo.mUid, EMClient.getInstance().getCurrentUser())) {
                // 发红包的人
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_format),
                        String.valueOf(mRedPacketInfo.mCountRec),
                        String.valueOf(mRedPacketInfo.mAmount),
                        String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mBalanceRec)),
                        String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce))));
            } else {
                // 接收者
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_receive_format),
                        String.valueOf(mRedPacketInfo.mCountRec),
                        String.valueOf(mRedPacketInfo.mAmount)));

            }
        } else {
            // 单聊
            // 是否接收完
            boolean receiv = mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec;
            if (receiv) {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format),
                        String.valueOf(mRedPacketInfo.mAmount),
                        String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce))));
            } else {
                // 还末接受完
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format_single),
                        String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce)),
                        getString(R.string.receive_wait)));
            }
        }
        // 设置金额
        if (mRedPacketInfo.mIsGroup == 2 && 1 == mRedPacketInfo.mReceived) {
            String balace = String.format(getString(R.string.balabce_unit), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mGain)));
            // The span covers only the last character, e.g. length 6 gives the range 5 to 6, at
            // half the current text size in app_black_1.
            mRedPacketInfoAmount.setText(SpanString.getSpannableString(balace,
                    balace.length() - 1,
                    balace.length() + 0,
                    (int) mRedPacketInfoAmount.getTextSize() / 2,
                    R.color.app_black_1));
            mRedPacketInfoWallet.setVisibility(View.VISIBLE);
            mRedPacketInfoAmount.setVisibility(View.VISIBLE);
        } else {
            mRedPacketInfoAmount.setVisibility(View.GONE);
            mRedPacketInfoWallet.setVisibility(View.GONE);
        }
        // The link to the yearly list appears only once at least one share has been claimed.
        if (mRedPacketInfo.mCountRec > 0) {
            mTarget2Year.setVisibility(View.VISIBLE);
            mTarget2Year.setOnClickListener(v -> targetFragment(YearRedPacketFragment.class.getName()));
        } else {
            mTarget2Year.setVisibility(View.GONE);
        }
        mReadPacketInfoAdapter.notifyDataSetChanged();

        // The footer tip shows only while some shares are still unclaimed.
        mRedPacketInfoTips.setVisibility(mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec ? View.GONE : View.VISIBLE);
    }
}
