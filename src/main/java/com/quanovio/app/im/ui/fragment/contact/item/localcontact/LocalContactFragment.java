/*
 * Shows the phone's contacts in a RecyclerView, with a loading animation first and an alphabet
 * index on the right. One list, mLocalContacts, is handed by reference to both the presenter and
 * the adapter, so whatever the presenter puts in it is what the adapter draws. initViews builds
 * the presenter, calls subscribe(), shows the animation and wires the list, then showData stops
 * the animation and refreshes the adapter. showLoading(true) must run before showLoading(false),
 * because only the true branch sets mAnim. Dragging on the index scrolls to the first contact
 * whose firstPinyin equals the touched label.
 */
package com.quanovio.app.im.ui.fragment.contact.item.localcontact;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.ui.fragment.contact.item.localcontact.adapter.LocalContactAdapter;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

/**
 * 本地通讯录(手机通讯录)：有的人没有安装我们软件
 */
public class LocalContactFragment extends BaseFragment<LocalContactContract.Presenter> implements LocalContactContract.View {

    /**
     * Log tag for the index label printed while the user drags.
     */
    private static final String TAG = "LocalContactFragment";

    @BindView(R.id.local_contact_topbar)
    TopBackBar mLocalcontatcTopbar;
    @BindView(R.id.lcoal_contact_recyclerView)
    RecyclerView mLcoalContactRecyclerView;
    @BindView(R.id.tv_friends_header)
    TextView mTvFriendsHeader;
    @BindView(R.id.lcoal_contact_tv_center_tip)
    CenterTipView mLcoalContactTvCenterTip;
    @BindView(R.id.lcoal_contact_vg_right_container)
    RightIndexView mLcoalContactVgRightContainer;
    @BindView(R.id.lcoal_contact_create_group_empty)
    ImageView mLcoalContactCreateGroupEmpty;
    @BindView(R.id.lcoal_contact_create_group_empty_msg)
    TextView mLcoalContactCreateGroupEmptyMsg;
    @BindView(R.id.contact_loading_anim)
    ImageView mContactLoadingAnim;
    @BindView(R.id.contact_loading_msg)
    TextView mContactLoadingMsg;

    /**
     * The same object is passed to the presenter and the adapter, so it must be changed in place
     * and not replaced, or they would stop sharing it.
     */
    private ArrayList<LocalContact> mLocalContacts = new ArrayList<>();
    private LocalContactAdapter mContactAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Labels for the right index: two string resources, then A to Z, then "#", giving 29 entries.
     */
    private ArrayList<String> firstList = new ArrayList<>();
    /**
     * Null until showLoading(true) runs; showLoading(false) calls stop() on it without a check.
     */
    private AnimationDrawable mAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_contact, container, false);
        // The unbinder is kept in mUnbinder so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    //是否显示动画
    private void showLoading(boolean show) {
        // true hides the list, header and index and starts the animation; false does the reverse
        // and sets the section header from the first contact.
        if (show) {
            //显示动画
            mContactLoadingMsg.setVisibility(View.VISIBLE);
            // The cast below needs this resource to load as an AnimationDrawable, or it throws
            // ClassCastException.
            mContactLoadingAnim.setImageResource(R.drawable.waitting);
            mAnim = (AnimationDrawable) mContactLoadingAnim.getDrawable();
            mAnim.start();

            mLcoalContactRecyclerView.setVisibility(View.GONE);
            mTvFriendsHeader.setVisibility(View.GONE);
            mLcoalContactVgRightContainer.setVisibility(View.GONE);
        } else {
            //隐藏动画
            mAnim.stop();
            mContactLoadingMsg.setVisibility(View.GONE);
            mContactLoadingAnim.setVisibility(View.GONE);

            mLcoalContactRecyclerView.setVisibility(View.VISIBLE);
            mLcoalContactVgRightContainer.setVisibility(View.VISIBLE);
            // The header is shown only if the first contact's trimmed firstPinyin starts with A to
            // Z or '#'. For example, " B" becomes 'B' and the header shows "B". A blank
            // firstPinyin would make charAt(0) throw. The text is set in either case.
            if (mLocalContacts != null && mLocalContacts.size() > 0) {
                LocalContact contact = mLocalContacts.get(0);
                char c = contact.firstPinyin.trim().charAt(0);
                if ((c >= 'A' && c <= 'Z') || c == '#') {
                    mTvFriendsHeader.setVisibility(View.VISIBLE);
                } else {
                    mTvFriendsHeader.setVisibility(View.GONE);
                }
                mTvFriendsHeader.setText(contact.firstPinyin);
                // A registered first contact (isRegister 1) hides the header, whatever the letter
                // check decided.
                if (1 == contact.isRegister) {
                    mTvFriendsHeader.setVisibility(View.GONE);//注册用户不需要展示头部
                }
            }
        }
    }

    @Override
    protected void initViews() {
        mLocalcontatcTopbar.setLeftTv((view) -> mActivity.finish())
                .setMiddleTv(R.string.add_local_contact, R.color.black);

        // The presenter gets the same list the adapter will show; mPresenter is used on the next
        // lines without being set here.
        new LocalContactPresenter(mLocalContacts, this);

        mContactAdapter = new LocalContactAdapter(mLocalContacts, mActivity);

        // Loading starts before the list is wired; results only appear once showData calls
        // notifyDataSetChanged.
        mPresenter.subscribe();
        //显示加载动画
        showLoading(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Stored so the index listener can ask for the visible positions later.
        mLayoutManager = layoutManager;
        mLcoalContactRecyclerView.setLayoutManager(layoutManager);
        //设置分割线
        mLcoalContactRecyclerView.addItemDecoration(new RecyclerViewDivider(1, Color.LTGRAY,
                mActivity));
        mLcoalContactRecyclerView.setAdapter(mContactAdapter);

        // Only contacts with isRegister 0 send a share to their phone; taps on any other value do
        // nothing.
        mContactAdapter.setOnItemClickListener((position, contact) -> {
            if (0 == contact.isRegister) {//表示不是注册用户
                mPresenter.sendShare2Phone(contact.phone);
            }
        });

        iniRecyData();
    }

    private void iniRecyData() {
        // Focus clicks in the adapter pass the contact straight to the presenter.
        mContactAdapter.setIFocus((View view, LocalContact contact) -> mPresenter.doFocus(contact));
        //初始化右侧字母列表
        firstList.add(getString(R.string.contact_up));
        firstList.add(getString(R.string.contact_star));
        for (int i = 0; i < 26; i++) {
            // 65 is 'A', so i from 0 to 25 adds "A" to "Z".
            firstList.add(String.valueOf((char) (i + 65)));
        }
        firstList.add("#");
        mLcoalContactVgRightContainer.setData(firstList);
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            /**
             * 右侧字母列表接口触摸滑动时显示提示字符
             * @param tip_word:显示的提示字符
             * @param isShow 为true时显示提示字符，否则隐藏
             */
            @Override
            public void showTip(int touch_Y, String tip_word, boolean isShow) {
                // The centre tip shows the touched label while isShow is true and becomes
                // INVISIBLE, still taking up space, when it is false.
                if (isShow) {
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, tip_word);
                    mLcoalContactTvCenterTip.setText(tip_word);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // Linear search for the first contact whose firstPinyin equals the label exactly;
                // that match is taken as the start of the section. If nothing matches, such as for
                // a resource label no contact carries, nothing scrolls.
                for (int position = 0; position < mLocalContacts.size(); position++) {
                    if (!mLocalContacts.get(position).firstPinyin.equals(tip_word)) {
                        continue;
                    }
                    //停止滑动
                    mLcoalContactRecyclerView.stopScroll();
                    //得到当前界面，可见的ListItem的第一个列表项的索引
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    //得到当前界面，可见的ListItem的最后一个列表项的索引
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    //设置RecyclerView滚动的位置
                    if (position <= firstVisibleItemPosition) {
                        //如果跳转位置firstVisibleItemPosition 之前(滑动到指定项置顶)
                        mLcoalContactRecyclerView.scrollToPosition(position);
                    } else if (position <= lastVisibleItemPosition) {
                        //如果跳转位置在firstVisibleItemPosition 和lastVisibleItemPosition 之间
                        int top = mLcoalContactRecyclerView.getChildAt(position - firstVisibleItemPosition).getTop();
                        // A target already on screen is at child index position minus the first
                        // visible position. Scrolling by that child's top moves it to the top
                        // edge. For example, first visible 10, target 13, child 3 with top 240
                        // gives scrollBy(0, 240).
                        mLcoalContactRecyclerView.scrollBy(0, top);
                    } else {
                        //如果要跳转的位置在lastVisibleItemPosition 之后
                        mLcoalContactRecyclerView.scrollToPosition(position);
                    }
                    // Only the first match is used.
                    break;
                }
            }
        });
    }

    /**
     * Nothing to do here; all listeners are set up in initViews and iniRecyData.
     */
    @Override
    protected void initEvents() {


    }

    @Override
    public void showData() {
        // This calls showLoading(false), which needs the earlier showLoading(true) from initViews
        // to have set mAnim.
        showLoading(false);
        mContactAdapter.notifyDataSetChanged();
    }

}
