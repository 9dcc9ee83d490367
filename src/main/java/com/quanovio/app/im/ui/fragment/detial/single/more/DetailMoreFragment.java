/*
 * Shows a friend's remark name and lets the user change it through an input dialog. The friend
 * arrives as the fragment's parameter data in getBundleData. initViews builds the presenter, which
 * hands itself back to this view, and then fills in the name and the top bar. Tapping the remark
 * row opens the dialog. A non-empty entry goes to the presenter, which updates the friend and then
 * calls setReMarketName to redraw from it.
 */
package com.quanovio.app.im.ui.fragment.detial.single.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.ui.dialog.edit.EditDialogFragment;

//单聊详情 备注名称主页面
public class DetailMoreFragment extends BaseFragment<DetailMoreContract.Presenter> implements DetailMoreContract.View {

    private static final String TAG = DetailMoreFragment.class.getSimpleName();

    @BindView(R.id.detial_more_topbar)
    TopBackBar mDetialMoreTopbar;
    @BindView(R.id.detial_more_remark)
    TextView mDetialMoreRemark;
    @BindView(R.id.detial_more_premark)
    RelativeLayout mDetialMorePremark;
    @BindView(R.id.detial_more_remark_name)
    TextView mDetialMoreRemarkName;

    //好友对象
    private Friends mFriends;

    //备注名称输入对话框
    private EditDialogFragment mDialogFragment ;
    //备注名称
    private String mRemarkName;

    @Override
    protected void getBundleData(boolean isLogin) {
        // Passes true to the base class whatever isLogin holds.
        super.getBundleData(true);
        // Only a Friends parameter is kept, and initViews reads mFriends.remarkName straight away,
        // so this screen expects one.
        if (mParamData instanceof  Friends){
            mFriends = (Friends) mParamData;
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_detial_more, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter on this view, so the new object needs no
        // assignment here. It is created before initEvents attaches the handler that uses
        // mPresenter.
        new DetailMorePresenter(this);

        // An empty remark leaves the layout's own text in the name view.
        if (!TextUtils.isEmpty(mFriends.remarkName)){
            mDetialMoreRemarkName.setText(mFriends.remarkName);
        }
        mDetialMoreTopbar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.detial_title, R.color.black)
                .setRighterTvTextOnclick(R.string.finish, R.color.blue, view -> {
                    mActivity.finish();
                });

    }

    @Override
    protected void initEvents() {

        mDetialMorePremark.setOnClickListener(view -> {

            mDialogFragment = EditDialogFragment.getInstance(
                    getString(R.string.input_remarks_name), getString(R.string.input_remarks_name_hint));
            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            // Each tap builds and shows a fresh dialog, and the OK handler is attached to that new
            // instance.
            mDialogFragment.setOkOnclick((view1, content) -> {
                mRemarkName = content;
                // Empty input only shows a message and saves nothing. On non-empty input the shown
                // name changes only later, when the presenter reports success.
                if (TextUtils.isEmpty(content)){
                    showMsg(R.string.market_name_not_empty);
                }else{
                    mPresenter.saveRearkName(mFriends,mRemarkName);
                    mRemarkName = "";
                }
            });


        });

    }

    @Override
    public void setReMarketName() {
        // Reads from mFriends, whose remarkName the presenter sets before calling this.
        mDetialMoreRemarkName.setText(mFriends.remarkName);
    }

}
