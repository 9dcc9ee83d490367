/*
 * Drives the invite screen, which has a one-row bar of three entries (local contacts, WeChat, QQ),
 * a contact list with a floating letter header, and a right-side letter index. initViews creates
 * the presenter over the same mLocalContacts list that the adapter shows, so showRegistData only
 * needs to notify the adapter or hide the list when it is empty. Choosing WeChat or QQ opens a
 * ShareDialogFragment, and succeed turns the returned ShareNotice into a share call with a scene
 * or flag. Tapping search slides the page up and opens SearchFragment, and onActivityResult slides
 * the page back down.
 */
package com.quanovio.app.im.ui.fragment.contact.item.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.quanovio.app.base.fragment.me.adapter.CommonBarAdapter;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.event.ShareNotice;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.ui.dialog.share.ShareDialogFragment;
import com.quanovio.app.im.ui.fragment.contact.item.invitation.adapter.InvitationAdapter;
import com.quanovio.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.InvitateRecyclerViewDivider;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvitationFragment extends BaseFragment<InvitationContract.Presenter> implements InvitationContract.View {

    private final static String TAG = "InvitationFragment";
    @BindView(R.id.contact_invitation_topbar)
    TopBackBar mContactInvitationTopbar;
    @BindView(R.id.contact_invitation_rv)
    RecyclerView mContactInvitationRv;
    @BindView(R.id.search)
    TextView mTvSearch;
    @BindView(R.id.invitation_recy)
    RelativeLayout mInvitationRecy;
    @BindView(R.id.invitation_parent)
    LinearLayout mInvitationParent;
    @BindView(R.id.invitation_contact_recyclerView)
    RecyclerView mInvitationContactRecyclerView;
    @BindView(R.id.tv_friends_header)
    TextView mTvFriendsHeader;
    @BindView(R.id.invitation_contact_tv_center_tip)
    CenterTipView mLcoalContactTvCenterTip;
    @BindView(R.id.invitation_contact_vg_right_container)
    RightIndexView mLcoalContactVgRightContainer;

    private ArrayList<LocalContact> mLocalContacts = new ArrayList<>();
    private ArrayList<String> firstList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    private String[] mCommonBarNames;
    private CommonBarAdapter mBarAdapter;
    private int[] mCommonBarIcos;
    private InvitationAdapter mContactAdapter;
    private Tencent mTencent;
    private IWXAPI mApi;
    private Search mSearch;
    private boolean mIsAddContact = false;
    private int mHeight = 0;


    /**
     * The flag is stored as a string under "PARAM_DATA", and getBundleData parses it back. For
     * example, true becomes "true", which sets mIsAddContact and hides the top bar.
     */
    public static BaseFragment newInstance(boolean isContatcAdd) {

        InvitationFragment fragment = new InvitationFragment();

        Bundle bundle = new Bundle();

        bundle.putString("PARAM_DATA", String.valueOf(isContatcAdd));

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invitation, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        return view;

    }

    /**
     * mParamData is filled by the base class in the super call. A Search is kept as it is, and a
     * String is parsed, so any text other than "true" (case ignored) gives false.
     */
    @Override
    protected void getBundleData(boolean isHasData) {
        super.getBundleData(isHasData);

        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
        } else if (mParamData instanceof String) {
            mIsAddContact = Boolean.parseBoolean((String) mParamData);
        }
    }

    /**
     * The order matters here: reg creates the SDK handles that succeed later passes to the
     * presenter, and showRecy(false) keeps the list hidden until showRegistData finds data.
     */
    @Override
    protected void initViews() {


        setLeftDrawable(mTvSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));

        mContactInvitationTopbar.setLeftTv(new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        }).setMiddleTv(R.string.invitate_user, R.color.app_black_1);

        // When the fragment is opened for adding a contact, the top bar with its back action is
        // hidden.
        if (mIsAddContact) {
            mContactInvitationTopbar.setVisibility(View.GONE);
        }

        // mPresenter is used in iniRecyData and is not assigned anywhere in this class, so this
        // construction must stay ahead of that call.
        new InvitationPresenter(this, mLocalContacts);
        mTvSearch.setText(R.string.search);
        mCommonBarNames = getResources().getStringArray(R.array.contatc_invitation);

        mCommonBarIcos = new int[]{
                R.drawable.invite_lcoal,
                R.drawable.invite_wechat,
                R.drawable.invite_qq
        };

        reg();

        showRecy(false);

        iniRecyData();
    }

    /**
     * INVISIBLE keeps the list's layout space reserved while it is hidden, where GONE would
     * collapse it.
     */
    private void showRecy(boolean isShow) {
        if (isShow) {
            mInvitationRecy.setVisibility(View.VISIBLE);
        } else {
            mInvitationRecy.setVisibility(View.INVISIBLE);
        }

    }

    private void iniRecyData() {

        mContactAdapter = new InvitationAdapter(mLocalContacts, mActivity);

        // A row's focus tap passes that row's contact straight to the presenter.
        mContactAdapter.setIFocus(new InvitationAdapter.IFocus() {
            @Override
            public void onClick(View v, final LocalContact obj) {
                mPresenter.doFocus(obj);
            }
        });

        // Data is requested before the layout manager and adapter are attached, and the result
        // arrives through showRegistData.
        mPresenter.getRegisterContacat();

        mLayoutManager = new LinearLayoutManager(mActivity);
        mInvitationContactRecyclerView.setLayoutManager(mLayoutManager);
        mInvitationContactRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, Color.LTGRAY, mActivity));
        mInvitationContactRecyclerView.setAdapter(mContactAdapter);
        mInvitationContactRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The row under the list's top edge decides the floating header. Its content
                // description is uppercased and trimmed, and the header shows only if the first
                // character is A–Z or '#'. For example, "b" gives 'B', so the header is visible
                // and shows the untouched "b".
                View itemView = recyclerView.findChildViewUnder(0f, 1f);
                if (itemView != null && itemView.getContentDescription() != null) {

                    String des = String.valueOf(itemView.getContentDescription()).toUpperCase().trim();
                    char firstPinYin = des.charAt(0);

                    LogUtil.i(TAG, des.length() + "\t" + des.toCharArray().length + "\t" + firstPinYin + "\t" + (firstPinYin > 'A' && firstPinYin < 'Z'));
                    if ((firstPinYin >= 'A' && firstPinYin <= 'Z') || firstPinYin == '#') {
                        mTvFriendsHeader.setVisibility(View.VISIBLE);
                    } else {
                        mTvFriendsHeader.setVisibility(View.GONE);
                    }
                    mTvFriendsHeader.setText(String.valueOf(itemView.getContentDescription()));
                    LogUtil.i(TAG, des);
                }

                // 标题是否会漂浮的判断，以及高度的处理
                View transInfoView = recyclerView.findChildViewUnder(0f, mTvFriendsHeader.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight();

                    if (transViewStatus == 1) {
                        if (transInfoView.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(dealtY);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    } else if (transViewStatus == 2) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }


            }

        });

        // This sets the starting header from the first contact's firstPinyin using the same letter
        // rule as scrolling. It only has an effect if contacts are already present at setup.
        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            char firstPinYin = mLocalContacts.get(0).firstPinyin.trim().charAt(0);

            if ((firstPinYin >= 'A' && firstPinYin <= 'Z') || firstPinYin == '#') {
                mTvFriendsHeader.setVisibility(View.VISIBLE);
            } else {
                mTvFriendsHeader.setVisibility(View.GONE);
            }


            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }


        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }


        // The index holds 29 entries: "↑", "*", the letters A to Z, and "#".
        firstList.add("↑");
        firstList.add("*");
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) ('A' + i)));
        }
        firstList.add("#");


        mLcoalContactVgRightContainer.setData(firstList);

        // While the index is touched, the centre tip shows the touched entry. The list then jumps
        // to the first contact whose firstPinyin equals that entry exactly, and does nothing if no
        // contact matches.
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int position, String content, boolean isShow) {


                if (isShow == true) {
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, content);
                    mLcoalContactTvCenterTip.setText(content);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }

                // head view 不随列表移动 移动recyclerview
                for (int i = 0; i < mLocalContacts.size(); i++) {
                    if (mLocalContacts.get(i).firstPinyin.equals(content)) {
                        // Stopping any fling first keeps it from moving the list after the jump.
                        mInvitationContactRecyclerView.stopScroll();

                        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                        int lastItem = mLayoutManager.findLastVisibleItemPosition();

                        // A target at or above the first visible row is scrolled into view by
                        // position. A visible target is moved to the top by its child offset:
                        // child index i - firstItem, because getChildAt counts only attached rows.
                        // A target below the visible rows is scrolled into view by position.
                        if (i <= firstItem) {
                            mInvitationContactRecyclerView.scrollToPosition(i);
                        } else if (i <= lastItem) {
                            int top = mInvitationContactRecyclerView.getChildAt(i - firstItem).getTop();
                            mInvitationContactRecyclerView.scrollBy(0, top);
                        } else {
                            mInvitationContactRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });

    }


    /**
     * Creates the QQ and WeChat handles that succeed hands to the presenter. The WeChat API is
     * registered with its app id before any share request is sent.
     */
    private void reg() {

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initEvents() {

        // A span of 1 with horizontal orientation lays the three entries out in a single row that
        // scrolls sideways.
        mContactInvitationRv.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mContactInvitationRv.addItemDecoration(new InvitateRecyclerViewDivider(mActivity, 0));

        mBarAdapter = new CommonBarAdapter(mActivity, mCommonBarNames, mCommonBarIcos, new CommonBarAdapter.ItemOnClick() {
            @Override
            public void contentOnClick(View view, int position) {

                // Positions follow the order of R.array.contatc_invitation and mCommonBarIcos. 0
                // opens local contacts, 1 opens a share dialog of type 0 with the WeChat tips, and
                // 2 opens one of type 1 with the QQ tips.
                switch (position) {

                    // 本地联系人
                    case 0:
                        targetFragment(LocalContactFragment.class.getName());
                        break;

                    // weixin
                    case 1:
                        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
                        ShareDialogFragment dialog = ShareDialogFragment.getFragment(0, new ArrayList<String>(strings));
                        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
                        break;
                    // QQ
                    case 2:
                        List<String> qqStr = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
                        ShareDialogFragment qdialog = ShareDialogFragment.getFragment(1, new ArrayList<String>(qqStr));
                        qdialog.show(getChildFragmentManager(), qdialog.getClass().getSimpleName());
                        break;
                }

            }
        });


        mBarAdapter.setTextSize(getDimension(R.dimen.dimen_12sp));


        mContactInvitationRv.setAdapter(mBarAdapter);


        mTvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mHeight is the search box's screen y minus the status bar height and its top
                // margin. For example, 300 - 60 - 20 = 220, so the page slides up 220 px in 100 ms
                // and setFillAfter holds it there.
                int[] location = new int[2];
                mTvSearch.getLocationOnScreen(location);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTvSearch.getLayoutParams();

                mHeight = location[1] - DisplayUtils.getStatusBarHeight() - lp.topMargin;

                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
                animation.setDuration(100);
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The slide height travels in the Search, and search mode is set only once
                        // the animation has finished.
                        Search search = new Search(0, mHeight);
                        search.mSearchType = "PARAM_SEARCH_CONTACT";
                        targetFragment4PForResult(SearchFragment.class.getName(), search);
                        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mInvitationParent.startAnimation(animation);
            }
        });

    }


    /**
     * postion 0 means WeChat chat session or QQ with the Qzone item hidden, and any other postion
     * means WeChat timeline or QQ with Qzone auto-open. type 0 picks WeChat and any other type
     * picks QQ.
     */
    @Override
    public void succeed(Object obj) {

        if (obj instanceof ShareNotice) {
            ShareNotice share = ((ShareNotice) obj);

            if (share.postion == 0) {
                if (share.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneSession);
                }else{
                    mPresenter.share2QQ(mTencent,QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
                }
            }else{
                if (share.type == 0) {
                    mPresenter.share2Wechat(mApi, SendMessageToWX.Req.WXSceneTimeline);
                }else{
                    mPresenter.share2QQ(mTencent,QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                }
            }

        }
    }

    /**
     * The page slides back only for request code 1 and only while mHeight records an upward slide.
     * Resetting mHeight to 0 stops a second result from reversing the slide again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.i(TAG, requestCode + "===========================" + mHeight);
        if (requestCode == 1 && mHeight != 0) {

            TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);

            mInvitationParent.startAnimation(animation);
            mHeight = 0;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The adapter shares mLocalContacts, so notifying it is enough to show new rows. An empty list
     * keeps the list area hidden.
     */
    @Override
    public void showRegistData() {
        if (mLocalContacts.size() > 0) {
            showRecy(true);
            mContactAdapter.notifyDataSetChanged();
        } else {
            showRecy(false);
        }

    }

    /**
     * Reloads by asking the presenter again, and the result comes back through showRegistData.
     */
    @Override
    public void refreshData() {
        mPresenter.getRegisterContacat();
    }
}
