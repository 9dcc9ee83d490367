/*
 * Shows and edits the do-not-disturb mode: a switch turns it on or off, and two rows open time
 * pickers for the start and end of the quiet period. initViews creates the presenter and fills the
 * switch, the row visibility and both time labels from InitData's settings provider. initEvents
 * wires the switch and the pickers. Each change writes disturbPattern, beginTime and endTime into
 * the ImSetting taken in getBundleData and hands it to setDisturb. The handlers therefore need
 * mImSetting and mPresenter in place before they fire.
 */
package com.quanovio.app.im.ui.fragment.setting.item.disturb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.Calendar;

/**
 * 描述：设置消息免打扰
 */

public class ImSettingDisturbFragment extends BaseFragment<ImSettingDisturbContract.Presenter> implements ImSettingDisturbContract.View {


    @BindView(R.id.im_setting_disturb_topbar)
    TopBackBar mImSettingDisturbTopbar;
    @BindView(R.id.im_setting_disturb_slide)
    SlideSwitchButton mImSettingDisturbSlide;
    @BindView(R.id.im_setting_disturb_tips)
    TextView   mImSettingDisturbTips;
    @BindView(R.id.im_setting_disturb_time_end)
    TextView   mImSettingDisturbTimeEnd;
    @BindView(R.id.im_setting_disturb_time_begin)
    TextView   mImSettingDisturbTimeBegin;
    @BindView(R.id.im_setting_time_begin_p)
    RelativeLayout   mImSettingTimeBeginP;
    @BindView(R.id.im_setting_time_end_p)
    RelativeLayout   mImSettingTimeEndP;

    /**
     * The ImSetting returned by InitData; each handler overwrites its fields and then passes this
     * object to the presenter.
     */
    private ImSetting mImSetting;    //设置

    /**
     * Seconds since midnight. For example, 21:00 is 21*60*60 = 75600. The picker handlers read
     * zero as unset.
     */
    private long                        mBeginTime, mEndTime;   //开始、结束时间

    private static final String TAG = "ImSettingDisturbFragment";


    /**
     * Delegates to the inherited getEmptyIntent, passing this fragment's fully qualified class
     * name.
     */
    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, ImSettingDisturbFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(needCheck);
        mImSetting = InitData.getInstance().getImSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_disturb, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initViews() {
        // The instance is not stored here; the handlers reach the presenter only through
        // mPresenter.
        new ImSettingDisturbPresenter(this);
        mImSettingDisturbTopbar.setLeftTv(
                R.string.im_seeting_msg_not_disturb,
                R.color.app_black_1,
                v -> mActivity.finish());
         // The switch state and the visibility of both time rows follow isDisturbPattern, so the
         // screen opens matching the stored mode and hides the rows while it is off.
         mImSettingDisturbSlide.setDefaultState(InitData.getInstance().getSettingsProvider().isDisturbPattern() ? true:false);
         mImSettingTimeBeginP.setVisibility(InitData.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);
         mImSettingTimeEndP.setVisibility(InitData.getInstance().getSettingsProvider().isDisturbPattern() ? View.VISIBLE : View.GONE);
         // Index 0 of getDisturbPatternTime is the start and index 1 is the end, both as second
         // offsets from midnight, shown through the long overload of showTime.
         showTime(mImSettingDisturbTimeBegin,InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[0]);
         showTime(mImSettingDisturbTimeEnd,InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1]);
         // Seeding the fields with the stored times lets a later single picker change keep the
         // other end instead of taking its default.
         mBeginTime = InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[0];
         mEndTime = InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1];

    }

    @Override
    protected void initEvents() {

        // Turning the switch on always resets the period to 9:00–21:00 and saves it through
        // setTime. Turning it off only sets disturbPattern to 0 and saves, leaving beginTime and
        // endTime as they were.
        mImSettingDisturbSlide.setSlideListener((isOpen,view) -> {
            mImSettingTimeBeginP.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            mImSettingTimeEndP.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            if (isOpen) {
                // 默认 9:00 至 21:00
                mBeginTime = 9 * 60 * 60;
                mEndTime = 21 * 60 * 60;
                setTime(mBeginTime, mEndTime);
                // The int overload is used because the hours are known. For example, 21 falls in
                // the night band and becomes 21-12 = 9.
                showTime(mImSettingDisturbTimeBegin, 9, 0);
                showTime(mImSettingDisturbTimeEnd, 21, 0);
            } else {
                mImSetting.disturbPattern = 0;
                mPresenter.setDisturb(mImSetting);
            }

        });

        //开始和结束时间选择器
        Calendar calender = Calendar.getInstance();
        // Both Calendar instances are made once when initEvents runs, so each picker opens at that
        // moment's time, not at the time of the click. The final false argument requests a 12-hour
        // picker.
        Calendar calender2 = Calendar.getInstance();
        mImSettingTimeBeginP.setOnClickListener(v -> {
            TimePickerDialog tpd = new TimePickerDialog(mActivity, android.R.style
                    .Theme_DeviceDefault_Light_Dialog, (view, hourOfDay, minute) -> {

                // For example, 22:30 gives (22*60+30)*60 = 81000.
                mBeginTime = (hourOfDay * 60 + minute) * 60;
                // Zero means no end is stored or has been picked, so 21:00 is used instead; a
                // picked end of 0:00 also falls back this way.
                mEndTime = 0 == mEndTime ? 21 * 60 * 60 : mEndTime;
                setTime(mBeginTime, mEndTime);
                showTime(mImSettingDisturbTimeBegin,hourOfDay,minute);
            }, calender.get(Calendar.HOUR_OF_DAY), calender.get(Calendar.MINUTE), false);
            tpd.show();

        });

        mImSettingTimeEndP.setOnClickListener(v -> {
            TimePickerDialog tpd = new TimePickerDialog(mActivity, android.R.style
                    .Theme_DeviceDefault_Light_Dialog, (view, hourOfDay, minute) -> {

                mEndTime = (hourOfDay * 60 + minute) * 60;
                // Mirrors the start picker: a zero start, whether unset or picked as 0:00, falls
                // back to 9:00, which is 32400 seconds.
                mBeginTime = 0 == mBeginTime ? 9 * 60 * 60 : mBeginTime;
                setTime(mBeginTime, mEndTime);
                showTime(mImSettingDisturbTimeEnd,hourOfDay,minute);
                LogUtil.i(TAG, CommonUtil.formatHourMinus(mEndTime));
            }, calender2.get(Calendar.HOUR_OF_DAY), calender2.get(Calendar.MINUTE), false);
            tpd.show();

        });
    }

    /**
     * Every save path except switching off goes through here, so disturbPattern becomes 1 whenever
     * times are written.
     */
    private void setTime(long beginTime, long endTime) {
        mImSetting.disturbPattern = 1;
        mImSetting.beginTime = beginTime;
        mImSetting.endTime = endTime;
        mPresenter.setDisturb(mImSetting);
    }

    /**
     * Maps a 24-hour time to a period label and an hour: below 6 is early morning, 6–11 morning,
     * 12–17 afternoon, 18 and above night. The afternoon and night bands subtract 12, so 15:40
     * becomes afternoon 3:40. Hour and minute pass through CommonUtil.doubleInt into the
     * time_format string.
     */
    private void showTime(TextView tv, int hourOfDay, int minute) {
        String headerTips;
        if (hourOfDay < 6) {
            headerTips = getString(R.string.early_morning);
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            headerTips = getString(R.string.morning);
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            headerTips = getString(R.string.afternoon);
            hourOfDay = hourOfDay - 12;
        } else {
            headerTips = getString(R.string.night);
            hourOfDay = hourOfDay - 12;
        }
        tv.setText(String.format(mActivity.getString(R.string.time_format), headerTips, CommonUtil.doubleInt(hourOfDay), CommonUtil.doubleInt(minute)));
    }

    /**
     * Turns a stored offset in seconds into a label by adding it to the current day's midnight at
     * UTC+8. temp is the current time in epoch seconds. (temp + 28800) % 86400 gives the seconds
     * already elapsed in that UTC+8 day, so subtracting them leaves the day's start. An offset of
     * 32400 then yields 9:00 UTC+8 of today.
     */
    private void showTime(TextView tv, long beginTime) {

        //当前时间
        long temp = System.currentTimeMillis() / 1000;
        //一天的秒数
        int day = 60 * 60 * 24;
        //GMT+8 当天已过的秒数
        long seconds = (temp + 8 * 60 * 60) % day;
        // nowTime is the epoch second of today's midnight in UTC+8.
        long nowTime = temp - seconds;
        //设置时间
        long newTime = beginTime + nowTime;
        //得到小时
        String hour = CommonUtil.formatHour(newTime);
        // Integer.valueOf throws NumberFormatException if formatHour returns anything other than
        // an integer string.
        int hourOfDay = Integer.valueOf(hour);

        String headerTips;
        if (hourOfDay < 6) {
            headerTips = getString(R.string.early_morning);
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            headerTips = getString(R.string.morning);
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            headerTips = getString(R.string.afternoon);
            hourOfDay = hourOfDay - 12;
        } else {
            headerTips = getString(R.string.night);
            hourOfDay = hourOfDay - 12;
        }
        // Only the period label depends on hourOfDay; the displayed time is the formatHourMinus
        // text of newTime placed into servertime_format.
        String format = CommonUtil.formatHourMinus(newTime);
        tv.setText(String.format(mActivity.getString(R.string.servertime_format), headerTips, format));
    }
}
