/*
 * Screen listing the IM settings sections: notices, do not disturb, chat, privacy and common.
 * getIntent builds the intent that opens it inside ContentActivity. onCreateView inflates the
 * layout and binds the views with ButterKnife. initViews then sets up the back bar, and initEvents
 * makes each row open its section page through targetFragment. Both of these use the bound fields,
 * so the views must be bound before they run.
 */
package com.quanovio.app.im.ui.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import com.quanovio.app.im.ui.fragment.setting.item.common.ImSettingCommonFragment;
import com.quanovio.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import com.quanovio.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import com.quanovio.app.im.ui.fragment.setting.item.privacy.ImSettingPrivacyFragment;

/**
 * 设置
 */
public class ImSettingFragment extends BaseFragment<ImSettingContract.Presenter>
    implements ImSettingContract.View {

  @BindView(R.id.im_seeting_topbar)
  TopBackBar mImSeetingTopbar;
  @BindView(R.id.im_seeting_msg_notice)
  TextView mImSeetingMsgNotice;
  @BindView(R.id.im_seeting_msg_not_disturb)
  TextView mImSeetingMsgNotDisturb;
  @BindView(R.id.im_seeting_msg_chat)
  TextView mImSeetingMsgChat;
  @BindView(R.id.im_seeting_msg_privacy)
  TextView mImSeetingMsgPrivacy;
  @BindView(R.id.im_seeting_msg_common)
  TextView mImSeetingMsgCommon;

  /**
   * Returns an intent for ContentActivity whose extras carry 0 under "TYPE" and this fragment's
   * class name under "CLASS"; the caller starts it.
   */
  public static Intent getIntent(Context c) {
    Intent intent = new Intent(c, ContentActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", 0);
    bundle.putString("CLASS", ImSettingFragment.class.getName());
    intent.putExtras(bundle);
    return intent;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_im_setting, container, false);
    // The unbinder is kept in the inherited mUnbinder field so the bindings can be released later.
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initViews() {
    // The left label of the top bar closes the whole host activity, not just this fragment.
    mImSeetingTopbar.setLeftTv(R.string.im_chat_setting, R.color.app_black_1, new TopBackBar.LeftClickListener() {
      @Override
      public void OnClick(android.view.View view) {
        mActivity.finish();
      }
    });
  }

  @Override
  protected void initEvents() {
    // Each of the five rows opens its own settings page by passing that page's class name to
    // targetFragment.
    mImSeetingMsgNotice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        targetFragment(ImSettingNoticeFragment.class.getName());
      }
    });

    mImSeetingMsgNotDisturb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        targetFragment(ImSettingDisturbFragment.class.getName());
      }
    });

    mImSeetingMsgChat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        targetFragment(ImSettingChatFragment.class.getName());
      }
    });

    mImSeetingMsgPrivacy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        targetFragment(ImSettingPrivacyFragment.class.getName());
      }
    });

    mImSeetingMsgCommon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        targetFragment(ImSettingCommonFragment.class.getName());
      }
    });
  }

}
