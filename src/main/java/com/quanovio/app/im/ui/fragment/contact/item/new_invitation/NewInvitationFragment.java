/*
 * Screen offering ways to invite contacts: showing the user's QR code, scanning one, picking from
 * local contacts, and sharing an invitation link to QQ or WeChat. initViews creates the presenter
 * and sets up the two share SDK clients, and initEvents wires the entry rows. The QQ and WeChat
 * rows open a ShareDialogFragment, and the choice made there comes back through succeed, which
 * routes it to the presenter. Tapping the search bar slides the whole layout up until the bar
 * reaches the top, then opens SearchFragment; onActivityResult slides the layout back, with
 * mHeight shared between the two animations.
 */
package com.quanovio.app.im.ui.fragment.contact.item.new_invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.event.ShareNotice;
import com.quanovio.app.im.ui.dialog.share.ShareDialogFragment;
import com.quanovio.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.quanovio.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;
import com.quanovio.app.im.ui.view.DrawableCenterTextView;
import com.quanovio.app.my.MyQR;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewInvitationFragment extends BaseFragment<NewInvitationContract.Presenter>
        implements NewInvitationContract.View {
    private static final String TAG = "NewInvitationFragment";
    /**
     * WeChat API client, created in reg() and passed to the presenter for each WeChat share.
     */
    private IWXAPI mApi;
    /**
     * QQ SDK client, created in reg(); succeed relies on it and mApi being set before any share
     * choice arrives.
     */
    private Tencent mTencent;
    @BindView(R.id.contact_invitation_topbar) TopBackBar mContactInvitationTopbar;
    @BindView(R.id.new_invitation_qr) LinearLayout mNewInvitationQr;
    @BindView(R.id.new_invitation_scan) LinearLayout mNewInvitationScan;
    @BindView(R.id.new_invitation_contatc) RelativeLayout mNewInvitationContatc;
    @BindView(R.id.new_invitation_qq) RelativeLayout mNewInvitationQq;
    @BindView(R.id.new_invitation_wechat) RelativeLayout mNewInvitationWechat;
    @BindView(R.id.contact_invitation_parent) LinearLayout mContactInvitationParent;
    @BindView(R.id.search) DrawableCenterTextView mSearch;
    @BindView(R.id.ic_qq) ImageView mIcQq;
    @BindView(R.id.ic_qq_tv) TextView mIcQqTv;
    @BindView(R.id.ic_wechat) ImageView mIcWechat;
    @BindView(R.id.ic_wechat_tv) TextView mIcWechatTv;
    /**
     * Pixel distance the layout was slid up for the search transition; it is non-zero only between
     * the search tap and the matching result, and zero tells onActivityResult there is nothing to
     * undo.
     */
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_invitation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter(this) on this view, which is how
        // mPresenter gets its value, so the returned instance is not kept here.
        new NewInvitationPresenter(this);
        mContactInvitationTopbar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.new_invation_title, R.color.app_black_1);
        setLeftDrawable(mSearch, R.drawable.common_search,
                getDimension(R.dimen.search_drawable_size));
        mSearch.setText(R.string.search);
        mSearch.setOnClickListener(v -> {
            LogUtil.i(TAG, "=========1========");
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSearch.getLayoutParams();
            // Distance from the search bar's top margin edge to just below the status bar. For
            // example, a bar whose top is at y=300 on screen, with a 60px status bar and a 20px
            // top margin, gives 300 - 60 - 20 = 220, so the layout moves up 220px and the bar
            // lands at the top of the content area.
            mHeight = location[1] - DisplayUtils.getStatusBarHeight() - lp.topMargin;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
            animation.setDuration(100);
            // Keeps the layout at its slid-up position after the 100 ms animation, so the screen
            // does not jump back while the search screen opens.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.i(TAG, "=========3========");
                    Search search = new Search(0, mHeight);
                    search.mSearchType = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), search);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            LogUtil.i(TAG, "=========2========");
            mContactInvitationParent.startAnimation(animation);

        });
        // Creates the share clients after the views are set up; both must exist before a share
        // choice is delivered to succeed.
        reg();
    }

    private void reg() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Receives the choice made in the share dialog. A postion of 0 sends to a WeChat chat or to QQ
     * with the QZone item hidden, while any other position sends to the WeChat timeline or to QQ
     * with QZone opened automatically. A type of 0 picks WeChat and any other value picks QQ.
     * Objects other than ShareNotice are ignored.
     */
    @Override
    public void succeed(Object obj) {
        if (obj instanceof ShareNotice) {
            ShareNotice share = (ShareNotice) obj;
            if (share.postion == 0) {
                if (share.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneSession);
                } else {
                    mPresenter.share2QQ(mTencent, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
                }
            } else {
                if (share.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    mPresenter.share2QQ(mTencent, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                }
            }

        }
    }

    @Override
    protected void initEvents() {
        mNewInvitationQr.setOnClickListener(
                v -> startActivity(new Intent(mActivity, MyQR.class)));
        mNewInvitationScan.setOnClickListener(
                v -> targetFragment(QRCodeFragment.class.getName()));
        mNewInvitationContatc.setOnClickListener(
                v -> targetFragment(LocalContactFragment.class.getName()));
        // Both share rows open the same dialog with their own tip strings; the first argument is 1
        // for QQ and 0 for WeChat. The string array is copied into an ArrayList before being
        // handed to the dialog.
        mNewInvitationQq.setOnClickListener(v -> {
            List<String> qq = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
            ShareDialogFragment dialog = ShareDialogFragment.getFragment(1, new ArrayList<>(qq));
            dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        });
        mNewInvitationWechat.setOnClickListener(v -> {
            List<String> weixin = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
            ShareDialogFragment dialog = ShareDialogFragment.getFragment(0, new ArrayList<>(weixin));
            dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        });
    }

    /**
     * Only request code 1 is handled. If the layout was slid up for search, it is animated back
     * down by the same distance and mHeight is reset, so a second result does not move it again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (mHeight != 0) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
                animation.setDuration(100);
                animation.setFillAfter(true);
                mContactInvitationParent.startAnimation(animation);
                mHeight = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
