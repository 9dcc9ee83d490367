/*
 * Shows the chat settings screen with two switches and a clear-messages entry, and forwards each
 * change to the presenter. A switch flip first writes 1 or 0 into the shared mImSetting and then
 * asks the presenter to save it. When saving fails, the presenter calls setReceiver2Voice or
 * setEnter4SendMsg, which flip both the switch and the field back. The listeners rely on
 * mImSetting having been loaded in getBundleData.
 */
package com.quanovio.app.im.ui.fragment.setting.item.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.utils.LogUtil;

public class ImSettingChatFragment extends BaseFragment<ImSettingChatContract.Presenter>
        implements ImSettingChatContract.View {
    private static final String TAG = "ImSettingChatFragment";

    @BindView(R.id.im_setting_chat_topbar)
    TopBackBar mImSettingChatTopbar;
    @BindView(R.id.im_setting_chat_voice_slide)
    SlideSwitchButton mImSettingChatVoiceSlide;
    @BindView(R.id.im_setting_chat_enter_slide)
    SlideSwitchButton mImSettingChatEnterSlide;
    @BindView(R.id.im_setting_chat_bg)
    TextView mImSettingChatBg;
    @BindView(R.id.im_setting_chat_bak)
    TextView mImSettingChatBak;
    @BindView(R.id.im_setting_chat_clear_msg)
    TextView mImSettingChatClearMsg;

    /**
     * One settings object is shared by both switches and both revert methods, and it is the same
     * object that is passed to the presenter.
     */
    private ImSetting mImSetting;

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, ImSettingChatFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isRecreated) {
        super.getBundleData(isRecreated);
        mImSetting = InitData.getInstance().getImSetting();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_im_setting_chat, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter is not stored here. Its constructor registers itself through setPresenter,
        // and the listeners below reach it as mPresenter.
        new ImSettingChatPresenter(this);
        mImSettingChatTopbar.setLeftTv(R.string.im_seeting_msg_chat, R.color.app_black_1, v -> mActivity.finish());
        // The initial switch positions come from the settings provider, not from mImSetting.
        mImSettingChatVoiceSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isReceiver2VoiceOpen());
        mImSettingChatEnterSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isEnter4SendMsg());
    }

    @Override
    protected void initEvents() {
        mImSettingChatVoiceSlide.setSlideListener((isOpen, v) -> {
            LogUtil.i(TAG,mImSetting.toString());
            // The field changes before the save, so the screen shows the new state at once and
            // relies on setReceiver2Voice to undo it if the save fails.
            mImSetting.receiver2Voice = isOpen ? 1 : 0;
            LogUtil.i(TAG,mImSetting.toString());

            mPresenter.receiver2Voice(mImSetting);
        });
        mImSettingChatEnterSlide.setSlideListener((isOpen, v) -> {
            mImSetting.enter4SendMsg = isOpen ? 1 : 0;
            mPresenter.enter4SendMsg(mImSetting);
        });
        mImSettingChatClearMsg.setOnClickListener(v -> {
            mPresenter.clearMsg();
        });
    }

    /**
     * 错误返回
     */
    @Override
    public void setReceiver2Voice() {
        LogUtil.i(TAG,mImSetting.toString());
        // Reverting inverts the switch's current state. If the switch is open, isOpen becomes
        // false, receiver2Voice is set to 0 and the switch is shown closed.
        boolean isOpen = !mImSettingChatVoiceSlide.isOpen();
        mImSetting.receiver2Voice = !isOpen ? 0 : 1;
        mImSettingChatVoiceSlide.setDefaultState(isOpen);
    }

    /**
     * 错误返回
     */
    @Override
    public void setEnter4SendMsg() {
        // Uses the same inversion as setReceiver2Voice, applied to the enter-to-send switch and
        // its field.
        boolean isOpen = !mImSettingChatEnterSlide.isOpen();

        mImSetting.enter4SendMsg = !isOpen ? 0 : 1;
        mImSettingChatEnterSlide.setDefaultState(isOpen);
    }


}
