/*
 * Settings screen that binds its rows and exit button through ButterKnife, sets up the top bar and
 * gives every row an arrow drawable. The binding runs in onCreateView before the base call, and
 * initViews and initEvents then work on the bound fields. Each row and the exit button gets a
 * click listener whose body is empty.
 */
package com.quanovio.app.base.fragment.me.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;

public class SettingFragment extends BaseFragment {

  /**
   * The bound fields are package-private so that the binding class in this package can assign them
   * directly.
   */
  @BindView(R.id.setting_top_bar)
  TopBackBar mSettingTopBar;
  @BindView(R.id.setting_tv_personal_data)
  TextView mSettingTvPersonalData;
  @BindView(R.id.setting_tv_account)
  TextView mSettingTvAccount;
  @BindView(R.id.setting_tv_bind_card)
  TextView mSettingTvBindCard;
  @BindView(R.id.setting_tv_pwd)
  TextView mSettingTvPwd;
  @BindView(R.id.setting_tv_address)
  TextView mSettingTvAddress;
  @BindView(R.id.setting_tv_rename_robot)
  TextView mSettingTvRenameRobot;
  @BindView(R.id.setting_tv_clear_cache)
  TextView mSettingTvClearCache;
  @BindView(R.id.setting_tv_about_robot)
  TextView mSettingTvAboutRobot;
  @BindView(R.id.exit_app)
  Button mExitApp;
  private Unbinder mUnbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    // Views are bound before the base call, so any setup the base class runs from it already sees
    // the @BindView fields filled.
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  protected void initViews() {
    // Back finishes the hosting activity, and the title uses the setting string in black.
    mSettingTopBar.setLeftTv(v -> mActivity.finish())
        .setMiddleTv(R.string.setting, R.color.black);
  }

  @Override
  protected void initEvents() {
    mSettingTvPersonalData.setOnClickListener(v -> {
    });
    mSettingTvAccount.setOnClickListener(v -> {
    });
    mSettingTvBindCard.setOnClickListener(v -> {

    });
    mSettingTvPwd.setOnClickListener(v -> {

    });
    mSettingTvAddress.setOnClickListener(v -> {

    });
    mSettingTvRenameRobot.setOnClickListener(v -> {

    });
    mSettingTvClearCache.setOnClickListener(v -> {

    });
    mSettingTvAboutRobot.setOnClickListener(v -> {

    });
    mExitApp.setOnClickListener(v -> {

    });
    // Holds the eight text rows but not the exit Button. The same drawable goes to each of them,
    // so the order in the array does not matter.
    TextView[] tvs = {mSettingTvPersonalData, mSettingTvAccount, mSettingTvBindCard,
        mSettingTvPwd, mSettingTvAddress, mSettingTvRenameRobot, mSettingTvAboutRobot,
        mSettingTvClearCache
    };
    for (int i = 0; i < tvs.length; i++) {
      setLeftDrawable(tvs[i], R.drawable.righter_arrow_selector);
    }
  }
}
