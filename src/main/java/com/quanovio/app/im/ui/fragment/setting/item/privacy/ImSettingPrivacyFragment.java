/*
 * Shows the IM privacy settings screen. onCreateView inflates the layout and binds the top bar and
 * the blacklist text view. getBundleData reads the current ImSetting from the InitData singleton.
 * initViews gives the top bar a back title that closes the host activity. initEvents registers no
 * listeners.
 */
package com.quanovio.app.im.ui.fragment.setting.item.privacy;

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

public class ImSettingPrivacyFragment extends BaseFragment<ImSettingPrivacyContract.Presenter> implements ImSettingPrivacyContract.View {
    @BindView(R.id.im_setting_privacy_topbar)
    TopBackBar mImSettingPrivacyTopbar;
    @BindView(R.id.im_setting_privacy_blcaklist)
    TextView mImSettingPrivacyBlcaklist;
    private ImSetting mImSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_privacy, container, false);
        // The returned Unbinder is kept in mUnbinder, a field of BaseFragment, so the bindings can
        // be released with the view.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isChekParamData) {
        super.getBundleData(isChekParamData);
        // Whatever the param data holds, the setting always comes from the InitData singleton
        // rather than from the fragment arguments.
        mImSetting = InitData.getInstance().getImSetting();
    }

    @Override
    protected void initViews() {
        // Tapping the left title finishes the whole host activity rather than popping just this
        // fragment.
        mImSettingPrivacyTopbar.setLeftTv(R.string.im_seeting_msg_privacy, R.color.app_black_1, v -> mActivity.finish());
    }

    @Override
    protected void initEvents() {

    }
}
