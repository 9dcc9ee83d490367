/*
 * Shows the message-notice settings screen with four switches: receive, show, voice and vibrate.
 * Initial switch positions come from the shared settings provider. Each change is written as 1 or
 * 0 into the ImSetting taken from InitData and is then handed to the presenter. The set callbacks
 * invert a named switch, and the receive and voice switches also show or hide dependent rows.
 */
package com.quanovio.app.im.ui.fragment.setting.item.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ImSettingNoticeFragment extends BaseFragment<ImSettingNoticeContract.Presenter>
    implements ImSettingNoticeContract.View {

  @BindView(R.id.im_setting_notice_topbar) TopBackBar mImSettingNoticeTopbar;
  @BindView(R.id.im_setting_notice_receive_silde) SlideSwitchButton mImSettingNoticeReceiveSilde;
  @BindView(R.id.im_setting_notice_receive_show_slide) SlideSwitchButton mImSettingNoticeReceiveShowSlide;
  @BindView(R.id.im_setting_notice_receive_voice_slide) SlideSwitchButton mImSettingNoticeReceiveVoiceSlide;
  @BindView(R.id.im_setting_notice_receive_voice_type) TextView mImSettingNoticeReceiveVoiceType;
  @BindView(R.id.im_setting_notice_receive_shake_slide) SlideSwitchButton mImSettingNoticeReceiveShakeSlide;
  @BindView(R.id.im_setting_notice_receive_voice_parent) RelativeLayout mImSettingNoticeReceiveVoiceParent;

  @BindView(R.id.common_item_item) LinearLayout mCommonItemItem;

  /**
   * The setting object shared through InitData; the listeners change it in place before passing it
   * on, with 1 meaning on and 0 meaning off.
   */
  private ImSetting mImSetting;

  /**
   * Passes this class's name to the two-argument overload, so the resulting intent identifies
   * which fragment to host.
   */
  public static Intent getEmptyIntent(Context context) {
    return getEmptyIntent(context, ImSettingNoticeFragment.class.getName());
  }

  /**
   * Whatever isNull says, mImSetting always comes from the InitData singleton rather than from the
   * bundle.
   */
  @Override protected void getBundleData(boolean isNull) {
    super.getBundleData(isNull);
    mImSetting = InitData.getInstance().getImSetting();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_im_setting_notice, container, false);
    // Keeping the Unbinder in mUnbinder allows every @BindView field to be nulled again later.
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void initViews() {
    // The presenter registers itself with this view
    new ImSettingNoticePresenter(this);
    mImSettingNoticeTopbar.setLeftTv(R.string.im_seeting_msg_notice, R.color.app_black_1, v -> {
      mActivity.finish();
    });

    mImSettingNoticeReceiveSilde.setDefaultState(InitData.getInstance().getSettingsProvider().isRNoticeOpen());
    // Row visibility is derived from the same provider flags as the switches below, so the screen
    // opens consistent: voice off hides the voice-type row, and receive off hides mCommonItemItem.
    mImSettingNoticeReceiveVoiceParent.setVisibility(InitData.getInstance().getSettingsProvider().isVoiceOpen() ? View.VISIBLE : View.GONE);

    mCommonItemItem.setVisibility(InitData.getInstance().getSettingsProvider().isRNoticeOpen() ? View.VISIBLE : View.GONE);

    mImSettingNoticeReceiveShowSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isSNoticeOpen());
    mImSettingNoticeReceiveVoiceSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isVoiceOpen());

    mImSettingNoticeReceiveShakeSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isVibrateOpen());
  }

  @Override protected void initEvents() {
    // Each listener writes the new flag into mImSetting before calling the presenter, so the
    // presenter sees the updated value. For example, turning receive off hides mCommonItemItem,
    // sets rNotice to 0 and calls rNotice.
    mImSettingNoticeReceiveSilde.setSlideListener((isOpen, view) ->{
      mCommonItemItem.setVisibility(isOpen ? View.VISIBLE : View.GONE);
      mImSetting.rNotice = isOpen ? 1 : 0;
      mPresenter.rNotice(mImSetting);
    });
    mImSettingNoticeReceiveShowSlide.setSlideListener((isOpen, view) -> {
      mImSetting.sNotice = isOpen ? 1 : 0;
      mPresenter.sNotice(mImSetting);
    });
    mImSettingNoticeReceiveVoiceSlide.setSlideListener((isOpen, view) -> {
      mImSettingNoticeReceiveVoiceParent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
      mImSetting.voiceAvailable = isOpen ? 1 : 0;
      mPresenter.voiceAvailable(mImSetting);
    });
    mImSettingNoticeReceiveShakeSlide.setSlideListener((isOpen, view) -> {
      mImSetting.vibrateAvailable = isOpen ? 1 : 0;
      LogUtil.i(InitData.COMMON_TAG, InitData.getInstance().getSettingsProvider().isVibrateOpen() + "====\t\t\t\t\t======" + InitData.getInstance().getSettingsProvider().isVoiceOpen());
      mPresenter.vibrateAvailable(mImSetting);
    });
    mImSettingNoticeReceiveVoiceParent.setOnClickListener((view) -> {

    });
  }

  /**
   * Toggles rather than sets. From open, isOpen becomes false, so rNotice becomes 0, the switch
   * closes and mCommonItemItem hides; from closed, the result is 1, open and visible.
   */
  @Override public void setrNotice() {
    boolean isOpen = false;
    if(!mImSettingNoticeReceiveSilde.isOpen())
      isOpen = true;
    mImSetting.rNotice = isOpen ? 1 : 0;
    mImSettingNoticeReceiveSilde.setDefaultState(isOpen);
    mCommonItemItem.setVisibility(isOpen ? View.VISIBLE : View.GONE);
  }

  @Override public void setsNotice() {
    // Inverts only the switch; sNotice in mImSetting keeps its current value.
    mImSettingNoticeReceiveShowSlide.setDefaultState(!mImSettingNoticeReceiveShowSlide.isOpen());
  }

  /**
   * Follows the same inversion as setrNotice for the voice switch and stores the new value in
   * voiceAvailable.
   */
  @Override public void setvoiceAvailable() {
    boolean isOpen = false;
    if(!mImSettingNoticeReceiveVoiceSlide.isOpen())
      isOpen = true;
    mImSetting.voiceAvailable = isOpen ? 1 : 0;
    mImSettingNoticeReceiveVoiceSlide.setDefaultState(isOpen);
  }

  /**
   * Follows the same inversion for the vibrate switch and stores the result in vibrateAvailable.
   */
  @Override public void setvibrateAvailable() {
    boolean isOpen = false;
    if(!mImSettingNoticeReceiveShakeSlide.isOpen())
      isOpen = true;
    mImSetting.vibrateAvailable = isOpen ? 1 : 0;
    mImSettingNoticeReceiveShakeSlide.setDefaultState(isOpen);
  }

}
