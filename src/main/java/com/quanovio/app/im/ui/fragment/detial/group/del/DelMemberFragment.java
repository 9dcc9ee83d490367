/*
 * Screen for removing members from a group. The group id comes from the fragment's parameter. The
 * presenter fills the shared member list and calls showMembers to refresh the list view. Row
 * clicks toggle each member's checkbox while the fragment keeps its own list of members to delete
 * and shows their count on the delete button. Pressing delete with at least one member chosen asks
 * the presenter to remove them; success finishes the activity with RESULT_OK, and the close button
 * finishes it with RESULT_CANCELED.
 */
package com.quanovio.app.im.ui.fragment.detial.group.del;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.ui.fragment.detial.group.adapter.DelMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员
 *
 */

public class DelMemberFragment extends BaseFragment<DelMemberContract.Presenter> implements DelMemberContract.View {

    private static final String TAG = "DelMemberFragment";
    @BindView(R.id.gdetial_del_search)
    EditText mGdetialDelSearch;

    @BindView(R.id.gdetial_del_list)
    ListView mGdetialDelList;
    // 群成员集合
    private List<GroupMember> mFriendsList = new ArrayList<>();
    // 群成员适配器
    private DelMemberAdapter mAdapter;
    // 要删除的群成员
    private List<GroupMember> mDelList = new ArrayList<>();

    /** 群ID **/
    private String mGroupId;
    /** 顶部左 **/
    @BindView(R.id.del_left_tv)
    TextView mDelLeftTv;
    /** 顶部中 **/
    @BindView(R.id.del_middle_tv)
    TextView mDelMiddleTv;
    /** 顶部右 **/
    @BindView(R.id.del_tv)
    TextView mDelTv;
    /** 删除按钮的非数量显示 **/
    private String mDelStr;

    @Override
    protected void getBundleData(boolean needCheck) {
        // The check flag passed up is always true, whatever the caller asked. A parameter that is
        // not a String leaves mGroupId null, and it is then passed to the presenter as it is.
        super.getBundleData(true);
        if(mParamData instanceof String){
            mGroupId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_del_member, container, false);
        // The unbinder is kept so the bindings can be cleared later; the bound views must exist
        // before initViews uses them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // 显示叉号
        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        mDelLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setResult(Activity.RESULT_CANCELED,null);
                mActivity.finish();
            }
        });
        // 中间
        mDelMiddleTv.setText(R.string.del_member);
        // 删除
        mDelStr = getString(R.string.delete);
        mDelTv.setText(mDelStr);
        // 点击事件
        mDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the button does nothing.
                if(mDelList != null && mDelList.size() > 0){
                    mPresenter.deleteMembers(mGroupId,mDelList);
                }
            }
        });

        // The presenter's constructor registers it on this view through setPresenter, which is
        // what sets mPresenter. This line must run before getAllMember below or any click uses
        // mPresenter. The same mFriendsList object is shared with the presenter and the adapter,
        // so the presenter's refill appears after notifyDataSetChanged.
        new DelMemberPresenter(this,mFriendsList);
        // adapter初始化
        mAdapter = new DelMemberAdapter(mActivity, mFriendsList);
        // 选中
        mAdapter.setOnClick(new DelMemberAdapter.ItemOnClick() {
            @Override
            public void onClick(CheckBox box, GroupMember friends) {
                // The box is flipped here, and the adapter's listener records the new state in its
                // checked set, while mDelList is kept in step alongside it. A checked box is
                // unchecked and its member removed; an unchecked box is checked and its member
                // added.
                if(box.isChecked()){
                    box.setChecked(box.isChecked() ? false : true);
                    mDelList.remove(friends);
                }else{
                    box.setChecked(box.isChecked() ? false : true);
                    mDelList.add(friends);
                }
                // For example, with two members chosen the button reads the delete text followed
                // by (2) in the active color. At zero it goes back to the plain text and the empty
                // color.
                int size = mDelList.size();
                if(size > 0){
                    mDelTv.setText(mDelStr + "(" +size+")");
                    mDelTv.setTextColor(ContextCompat.getColor(mActivity,R.color.del_member));
                }else{
                    mDelTv.setText(mDelStr);
                    mDelTv.setTextColor(ContextCompat.getColor(mActivity,R.color.del_member_empty_bg));
                }
            }
        });
        // 显示
        mGdetialDelList.setAdapter(mAdapter);
        // 获取全部群成员
        mPresenter.getAllMember(mGroupId);
    }

    @Override
    protected void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showMembers() {
        // The presenter has already replaced the list's contents in place, so notifying the
        // adapter is enough to redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        mActivity.setResult(Activity.RESULT_OK,null);
        mActivity.finish();
    }
}
