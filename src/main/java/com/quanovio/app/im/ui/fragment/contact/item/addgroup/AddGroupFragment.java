/*
 * Shows a group-add page with a search row and two rows that both open group creation. Tapping
 * search measures how far the search row sits below the status bar and slides the whole content up
 * by that distance. Only when the slide ends does it open the search screen for a result. The
 * distance is kept in mHeight so onActivityResult can slide the content back down. A Notice of
 * type 9 delivered to succeed closes the host activity.
 */
package com.quanovio.app.im.ui.fragment.contact.item.addgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;
import com.quanovio.app.utils.DisplayUtils;

public class AddGroupFragment extends BaseFragment {
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.add_group_chat)
    TextView mAddGroupChat;
    @BindView(R.id.add_group_group)
    TextView mAddGroupGroup;
    @BindView(R.id.group_add_parent)
    LinearLayout mGroupAddParent;
    private Unbinder mUnbinder;
    /**
     * Pixels the content was slid up for the open search; 0 means there is nothing to undo.
     */
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_group, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initViews() {
        mSearch.setText(R.string.add_group);
        setLeftDrawable(mSearch, R.drawable.add_group_search);
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            Notice noitce = (Notice) data;
            if (noitce.mType == 9) {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void initEvents() {
        mAddGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both rows send the same GroupType, so they lead to the same creation flow.
                CreateGroupFragment.GroupType data = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
                targetFragment4P(CreateGroupFragment.class.getName(), data);
            }
        });
        mAddGroupGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateGroupFragment.GroupType data = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
                targetFragment4P(CreateGroupFragment.class.getName(), data);
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                mSearch.getLocationOnScreen(location);
                // The clicked view is mSearch, and its layout params must be margin params or this
                // cast throws ClassCastException.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Example: with the search top at y=300 on screen, a status bar of 60 and a top
                // margin of 20, mHeight is 220, so the row ends one top margin below the status
                // bar.
                mHeight = location[1] - DisplayUtils.getStatusBarHeight() - params.topMargin;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
                animation.setDuration(100);
                // Without fillAfter the content would jump back to its place as soon as the 100 ms
                // slide ends, before the search screen covers it.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The slide distance travels with the request, read after the slide so it
                        // matches the offset applied.
                        Search search = new Search(4, mHeight);
                        search.mSearchType = "PARAM_SEARCH_GROUP";
                        targetFragment4PForResult(SearchFragment.class.getName(), search);
                        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mGroupAddParent.startAnimation(animation);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with a pending offset reverses the slide. Resetting mHeight
        // afterwards stops a later result from sliding the content down a second time.
        if (requestCode == 1 && mHeight != 0) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);
            mGroupAddParent.startAnimation(animation);
            mHeight = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int getSize(TextView tv) {
        // Rounds the text size in pixels to the nearest whole number, for example 14.6 + 0.5 =
        // 15.1, which truncates to 15.
        return (int) (tv.getTextSize() + 0.5f);
    }
}
