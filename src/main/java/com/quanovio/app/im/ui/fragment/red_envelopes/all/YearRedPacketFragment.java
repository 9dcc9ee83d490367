/*
 * Shows a user's red packet records for the year in one list that switches between received and
 * sent mode. Each mode has its own inflated header and adapter. The fragment swaps these in and
 * asks the presenter for pages, and the presenter calls back showReceiveData or showSendData with
 * the accumulated list. The last result for each mode is kept and passed back on load-more so the
 * next page is requested; nulling it restarts from page one and refills the header. A bottom sheet
 * opened from the top bar's right button chooses the mode.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;
import com.quanovio.app.im.ui.fragment.red_envelopes.all.adapter.YearReceiveAdapter;
import com.quanovio.app.im.ui.fragment.red_envelopes.all.adapter.YearSendAdapter;
import com.quanovio.app.im.ui.view.ListView;
import com.quanovio.app.im.ui.view.LoadMoreFooter;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.ShowImageUtils;

public class YearRedPacketFragment extends BaseFragment<YearRedPacketContract.Presenter> implements YearRedPacketContract.View, LoadMoreFooter.OnLoadMoreListener {

    @BindView(R.id.red_packet_year_list)
    ListView mRedPacketYearList;

    /**
     * These parent rows sit inside the separately inflated headers, so init looks them up with
     * findViewById instead of ButterKnife binding them.
     */
    LinearLayout mRpSendMoneyParent;
    LinearLayout mRpReceivedReceivedCountParent;
    LinearLayout mRpReceivedBestCountParent;

    /**
     * Received-mode header widgets, all null until init runs.
     */
    RoundImageView mRpReceivedIvAvatar;
    TextView mRpReceivedTvUsername;
    TextView mRpReceivedMoneyAmount;
    TextView mRpReceivedReceivedCount;
    TextView mRpReceivedBestCount;

    /**
     * Sent-mode header widgets, taken from mSendHeader.
     */
    RoundImageView mRpSendIvAvatar;
    TextView mRpSendTvUsername;
    TextView mRpSendMoneyAmount;
    TextView mRpSendMoneyCount;


    private View mSendHeader;
    private View mReceiveHeader;
    // 1: showing received records, 0: showing sent records
    private int mStatus = 0;
    /**
     * These are the sheet item ids, which the bottom sheet listener receives as which.
     */
    private static final int CODE_SEND = 1;
    private static final int CODE_RECEIVE = 2;
    private YearReceiveAdapter mYearReceiveAdapter;
    private YearSendAdapter mYearSendAdapter;
    private LoadMoreFooter mLoadMoreFooter;
    /**
     * This is the last result shown in each mode; null means the next request for that mode
     * fetches page one and fills the header.
     */
    private RedPactetSList mRedPactetSList;
    private RedPactetRList mRedPactetRList;
    /**
     * The sheet builder is assigned at the end of initViews; the top bar click reads it only when
     * tapped, after it has been assigned.
     */
    private BottomSheet.Builder mBuilder;
    private long mTime;
    @BindView(R.id.year_red_packet_topbar)
    TopBackBar mYearRedPacketTopbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(),0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_year_red_packet, container, false);
        // Binds only the top bar and the list; the returned Unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }


    /**
     * Shows one header's widgets and hides the other's: true shows the sent widgets, false shows
     * the received ones. It needs init to have run, since it dereferences every header field.
     */
    private void showSend(boolean isSend) {
        mRpReceivedIvAvatar.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedTvUsername.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedMoneyAmount.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedReceivedCount.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedBestCount.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedReceivedCountParent.setVisibility(isSend?View.GONE:View.VISIBLE);
        mRpReceivedBestCountParent.setVisibility(isSend?View.GONE:View.VISIBLE);

        mRpSendIvAvatar.setVisibility(isSend?View.VISIBLE:View.GONE);
        mRpSendTvUsername.setVisibility(isSend?View.VISIBLE:View.GONE);
        mRpSendMoneyAmount.setVisibility(isSend?View.VISIBLE:View.GONE);
        mRpSendMoneyCount.setVisibility(isSend?View.VISIBLE:View.GONE);
        mRpSendMoneyParent.setVisibility(isSend?View.VISIBLE:View.GONE);
    }

    @Override
    protected void initViews() {
        // init must run first, because showSend and both show methods use the header fields it
        // fills.
        init();
        showSend(false);
        // The presenter's constructor passes itself to this view's setPresenter, which must happen
        // before the mPresenter calls below.
        new YearRedPacketPresenter(this);
        mStatus = 1;

        if (1 == mStatus) {
            mYearReceiveAdapter = new YearReceiveAdapter(mActivity, null);
            mRedPacketYearList.addHeaderView(mReceiveHeader,null,true);

            mRedPacketYearList.setAdapter(mYearReceiveAdapter);

            // A null list asks for page one, and the timestamp is the current time in whole
            // seconds.
            mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis()/1000);
        } else {
            mYearSendAdapter = new YearSendAdapter(mActivity,null);

            mRedPacketYearList.addHeaderView(mSendHeader,null,true);
            mRedPacketYearList.setAdapter(mYearSendAdapter);

            mPresenter.getSendRedPacket(mRedPactetSList,System.currentTimeMillis()/1000);
        }

        // The footer reports load-more requests back through onLoadMore.
        mLoadMoreFooter = new LoadMoreFooter(mActivity, mRedPacketYearList, this);

        mRedPacketYearList.setHeaderDividersEnabled(false);

        // The left button closes the host activity, and the right button opens the mode sheet.
        mYearRedPacketTopbar.setLeftDrawableListener(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> {
            mActivity.finish();
        }).setRighterTvTextOnclick(R.string.group_action, R.color.white, v -> {
            mBuilder.build().show();
        }).setBackground(R.color.rp_top_red_color);
        mBuilder = new BottomSheet.Builder(mActivity, R.style.BottomSheet_Dialog)
                .sheet(CODE_SEND, getString(R.string.code_send_red_packet))
                .sheet(CODE_RECEIVE, getString(R.string.code_receive_red_packet))
                .listener((dialog, which) -> {
                    // which is the id given to sheet(), either CODE_SEND or CODE_RECEIVE.
                    switch (which) {
                        case CODE_SEND:
                            // The header and adapter are swapped only when leaving received mode;
                            // the fresh adapter starts empty.
                            if (1 == mStatus) {
                                mRedPacketYearList.removeHeaderView(mReceiveHeader);

                                mRedPacketYearList.addHeaderView(mSendHeader,null,true);

                                mYearSendAdapter = new YearSendAdapter(mActivity, null);
                                mRedPacketYearList.setAdapter(mYearSendAdapter);
                                showSend(true);
                            }
                            // Clearing the received result makes a later switch back start at page
                            // one and refill its header. If send mode was already active,
                            // mRedPactetSList is kept and the request fetches the following page.
                            mStatus = 0;
                            mRedPactetRList = null;
                            mPresenter.getSendRedPacket(mRedPactetSList, System.currentTimeMillis()/1000);
                            break;

                        case CODE_RECEIVE:
                            // This mirrors the send case: the swap happens only when leaving sent
                            // mode, and the sent result is cleared.
                            if (mStatus == 0) {
                                mRedPacketYearList.removeHeaderView(mSendHeader);

                                mRedPacketYearList.addHeaderView(mReceiveHeader,null,true);

                                mYearReceiveAdapter = new YearReceiveAdapter(mActivity, null);
                                mRedPacketYearList.setAdapter(mYearReceiveAdapter);
                                showSend(false);
                            }
                            mStatus = 1;
                            mRedPactetSList = null;
                            mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis()/1000);
                            break;

                        default:
                            break;
                    }
                });
    }

    /**
     * Inflates both record headers without a parent and caches their widgets; each header is
     * attached to the list only while its mode is active.
     */
    private void init() {

        mSendHeader   = LayoutInflater.from(mActivity).inflate(R.layout.rp_send_record_list_header, null);
        mReceiveHeader= LayoutInflater.from(mActivity).inflate(R.layout.rp_received_record_list_header, null);

        mRpSendMoneyParent                  = (LinearLayout)mSendHeader.findViewById(R.id.rp_send_money_parent);
        mRpReceivedReceivedCountParent      = (LinearLayout)mReceiveHeader.findViewById(R.id.rp_received_received_count_parent);
        mRpReceivedBestCountParent          = (LinearLayout)mReceiveHeader.findViewById(R.id.rp_received_best_count_parent);

        mRpReceivedIvAvatar           = (RoundImageView)mReceiveHeader.findViewById(R.id.rp_received_iv_avatar);
        mRpReceivedTvUsername         = (TextView)mReceiveHeader.findViewById(R.id.rp_received_tv_username);
        mRpReceivedMoneyAmount        = (TextView)mReceiveHeader.findViewById(R.id.rp_received_money_amount);
        mRpReceivedReceivedCount      = (TextView)mReceiveHeader.findViewById(R.id.rp_received_received_count);
        mRpReceivedBestCount          = (TextView)mReceiveHeader.findViewById(R.id.rp_received_best_count);

        mRpSendIvAvatar               = (RoundImageView)mSendHeader.findViewById(R.id.rp_send_iv_avatar);
        mRpSendTvUsername             = (TextView)mSendHeader.findViewById(R.id.rp_send_tv_username);
        mRpSendMoneyAmount            = (TextView)mSendHeader.findViewById(R.id.rp_send_money_amount);
        mRpSendMoneyCount             = (TextView)mSendHeader.findViewById(R.id.rp_send_money_count);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showReceiveData(RedPactetRList data) {
        // Header text is set only for the first page, when no earlier result exists.
        if (mRedPactetRList == null) {
            ShowImageUtils.loadAvatar(mActivity, data.mIco, mRpReceivedIvAvatar);
            mRpReceivedTvUsername.setText(CommonUtil.formatStr(R.string.year_receive_format, data.mNickname));
            mRpReceivedMoneyAmount.setText(String.valueOf(data.mAmountBanlace));
            mRpReceivedReceivedCount.setText(String.valueOf(data.mAmountCount));
            mRpReceivedBestCount.setText(String.valueOf(data.mBestCount));
        }
        mRedPactetRList = data;
        // data already holds every page loaded so far because the presenter prepends earlier
        // items, so the adapter receives the full list each time.
        mYearReceiveAdapter.setRedPactetRRecorder(data.mRecorders.mItems);
        mYearReceiveAdapter.notifyDataSetChanged();
        // The footer gets state 2 once the adapter holds at least mTotal records, otherwise 3. For
        // example, 20 rows with mTotal 20 gives 2, while 20 rows with mTotal 45 gives 3.
        mLoadMoreFooter.setState(mYearReceiveAdapter.getCount() >= mRedPactetRList.mRecorders.mTotal ? 2:3);

    }

    @Override
    public void showSendData(RedPactetSList data) {
        if (mRedPactetSList == null) {
            ShowImageUtils.loadAvatar(mActivity, data.mIco,  mRpSendIvAvatar);
            // Unlike the received header, the nickname here is shown as is, without a format
            // string.
            mRpSendTvUsername.setText(data.mNickname);
            mRpSendMoneyAmount.setText(String.valueOf(data.mAmountBanlace));
            mRpSendMoneyCount.setText(String.valueOf(data.mAmountCount));
        }
        mRedPactetSList = data;
        mYearSendAdapter.setRedPactetSRecorders(data.mRecorders.mItems);
        mYearSendAdapter.notifyDataSetChanged();
        mLoadMoreFooter.setState(mYearSendAdapter.getCount() >= mRedPactetSList.mRecorders.mTotal ? 2:3);

    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one shown in the active mode, passing the stored result
        // so its items are kept.
        if (mStatus == 0) {
            mPresenter.getSendRedPacket(mRedPactetSList, System.currentTimeMillis()/1000);
        } else {
            mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis()/1000);
        }
    }

}
