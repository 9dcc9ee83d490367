/*
 * Shows the general IM settings page. onCreateView inflates the layout and binds the top bar and
 * three text rows. getBundleData takes the ImSetting held by InitData. initViews sets the top bar
 * title, with a back action that finishes the host activity. initEvents attaches no handlers.
 */
package com.quanovio.app.im.ui.fragment.setting.item.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.model.entity.ImSetting;

public class ImSettingCommonFragment extends BaseFragment<ImSettingCommonContract.Presenter> implements ImSettingCommonContract.View {


    @BindView(R.id.im_setting_common_topbar)
    TopBackBar mImSettingCommonTopbar;
    @BindView(R.id.im_setting_common_lang)
    TextView   mImSettingCommonLang;
    @BindView(R.id.im_setting_common_font)
    TextView   mImSettingCommonFont;
    @BindView(R.id.im_setting_common_pic_video)
    TextView   mImSettingCommonPicVideo;

    private ImSetting
            mImSetting;    //设置信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_common, container, false);
        // Stores the binding in the inherited mUnbinder so the views can be released through it;
        // the four @BindView fields stay null until this call runs.
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(needCheck);
        mImSetting = InitData.getInstance().getImSetting();

    }

    @Override
    protected void initViews() {

        // The back action calls finish on the host activity, closing the whole screen rather than
        // only this fragment.
        mImSettingCommonTopbar.setLeftTv(
                R.string.im_seeting_msg_common,
                R.color.app_black_1,
                v -> mActivity.finish());
    }

    @Override
    protected void initEvents() {

    }

}
