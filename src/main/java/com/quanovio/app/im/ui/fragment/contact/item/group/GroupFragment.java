/*
 * Shows the joined groups in a list with a footer row giving their number. Fragment, presenter and
 * adapter share the mGroups list: the presenter refills it and calls showData, which updates the
 * footer and redraws the rows. A tap on a group either forwards the message held by
 * ThreadLocalForward into that group or opens its conversation.
 */
package com.quanovio.app.im.ui.fragment.contact.item.group;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.dialog.forward.ForWardDialog;
import com.quanovio.app.im.ui.fragment.contact.item.group.adapter.GroupAdapter;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment<GroupContract.Presenter> implements GroupContract.View{
    private static final String TAG = "GroupFragment";
    @BindView(R.id.group_list)
    ListView mGroupList;
    @BindView(R.id.group_empty_img)
    ImageView mGroupEmptyImg;
    @BindView(R.id.group_empty_message)
    TextView mGroupEmptyMessage;
    @BindView(R.id.group_empty)
    RelativeLayout mGroupEmpty;

    /**
     * Only the presenter writes to this list, and its constructor empties it.
     */
    private List<ImGroup> mGroups = new ArrayList<>();
    private GroupAdapter mGroupAdapter;
    private ForwardData mForwardData;
    private View mButtomView;
    public GroupFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_group,container,false);
        mUnbinder =  ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {

        // The presenter hands itself over through setPresenter in its constructor, so the result
        // is dropped here and mPresenter is used on the lines below.
        new GroupPresenter(this,mGroups);
        mGroupAdapter = new GroupAdapter(mActivity,mGroups,mPresenter);
        mGroupList.setEmptyView(mGroupEmpty);
        // Inflated with no parent; showData casts it to TextView, so the root of that layout must
        // be a TextView.
        mButtomView = LayoutInflater.from(mActivity).inflate(R.layout.contact_buttom_count,null);
        mGroupList.addFooterView(mButtomView,null,true);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(mGroupAdapter);
        // Registers the change observer and starts the first load.
        mPresenter.subscribe();

        mForwardData = ThreadLocalForward.getInstance().getMessage();

    }

    @Override
    protected void initEvents() {

        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // the footer row holds no group
                if(position <= mGroupAdapter.getCount() - 1) {
                    ImGroup groups = (ImGroup) mGroupAdapter.getItem(position);

                    // A pending forward takes priority over opening the chat.
                    if(mForwardData != null){
                        ForWardDialog.forwardData(groups.groupId,groups.groupName,true,mForwardData,getChildFragmentManager());
                    }else{
                        Chat chat = new Chat(1, groups.groupId,groups.groupName);
                        targetFragment4P(ConversionFragment.class.getName(),chat);
                    }

                }

            }
        });
    }

    @Override
    public void showData() {
        // Each refresh sets the footer to 50 dp, centres it and writes the current group count
        // into group_item_count.
        TextView tv = (TextView) mButtomView;
        tv.setHeight(DisplayUtils.dp2px(getContext(),50));
        tv.setGravity(Gravity.CENTER);
        tv.setText(String.format(getString(R.string.group_item_count),String.valueOf(mGroups.size())));
        mGroupAdapter.notifyDataSetChanged();
    }

}
