/*
 * Shows a group's avatar, name and QR code, with a tip dated seven days ahead, and offers save and
 * share actions from a bottom sheet. initViews creates the presenter and requests the QR bitmap,
 * which comes back through showQrCode. The sheet built in initEvents sends the chosen action and
 * the group id to the presenter. A finished share comes back to sharQrPath as a file path.
 */
package com.quanovio.app.im.ui.fragment.detial.group.qr;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GroupQRFragment extends BaseFragment<GroupQRContract.Presenter> implements GroupQRContract.View {

    private static final int CODE_SAVE_LOCAL = 1;
    private static final int CODE_SHARE = 2;

    @BindView(R.id.group_qr)
    TopBackBar mGroupQr;
    @BindView(R.id.group_qr_ico)
    RoundImageView mGroupQrIco;
    @BindView(R.id.group_qr_name)
    TextView mGroupQrName;
    @BindView(R.id.group_qr_content)
    RoundImageView mGroupQrContent;
    @BindView(R.id.group_qr_tips)
    TextView mGroupQrTips;

    private BottomSheet.Builder mBuilder;
    /**
     * initViews and the sheet listener read this directly, so the parameter data must be an
     * ImGroup.
     */
    private ImGroup mGroup;

    @Override
    protected void getBundleData(boolean isNewInstance) {
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_qr, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void showQrCode(Bitmap codeBitmap) {
        mGroupQrContent.setImageBitmap(codeBitmap);
    }

    @Override
    public void sharQrPath(String path) {
        Intent intent = ForwardFragment.getImgShareIntent(mActivity, path);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ShowImageUtils.loadAvatar(mActivity, mGroup.groupLogo, mGroupQrIco);
        mGroupQrName.setText(mGroup.getGroupName());
        // The tip holds the date seven days from now inside the date_text resource string, e.g.
        // "01-04" when today is December 28.
        mGroupQrTips.setText(String.format(getString(R.string.date_text), getFetureDate()));
        mGroupQr.setLeftTv(R.string.group_qr, R.color.app_black_1, view -> {
            mActivity.finish();
        }).setRighterTvTextOnclick(R.string.group_action, R.color.app_black_1, view -> {
            // mBuilder is created in initEvents, so this tap relies on initEvents having run
            // first; each tap builds and shows a new sheet.
            mBuilder.build().show();
        });

        // The presenter's constructor passes itself to setPresenter, so it has to be built before
        // mPresenter is used on the next line.
        new GroupQRPresenter(this);
        mPresenter.getQrCode(mGroup.getGroupId());
    }

    /**
     * 获取7天后日期
     */
    public static String getFetureDate() {
        // Calendar is lenient by default, so adding 7 to the day of year rolls past the year end.
        // For example, day 362 (December 28 in a non-leap year) becomes 369, which normalizes to
        // January 4 of the next year.
        Calendar calendar = Calendar.getInstance();
        // 把日期往后推7天
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 7);
        // 这个时间就是日期往后推7天的结果
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        String dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * Walks seven days from today in the GMT+8 zone and returns only the last one, which is six
     * days ahead, as month 月 day 日 without zero padding. Starting on January 30, the loop ends on
     * February 5 and returns "2月5日".
     */
    public static String getSevendate() {
        String data = null;
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //年份
        String year = String.valueOf(c.get(Calendar.YEAR));
        //月份从0开始，所以加1
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        for (int i = 0; i < 7; i++) {
            //几号

            String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            // The month is re-read on each pass because the previous add may have carried into the
            // next month.
            month = String.valueOf(c.get(Calendar.MONTH) + 1);
            data = month + "月" + day + "日";
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return data;

    }

    @Override
    protected void initEvents() {
        mBuilder = new BottomSheet.Builder(mActivity, R.style.BottomSheet_Dialog)
                .sheet(CODE_SAVE_LOCAL, getString(R.string.code_save_local))
                .sheet(CODE_SHARE, getString(R.string.code_share))
                .listener((dialog, which) -> {
                    switch (which) {
                        case CODE_SAVE_LOCAL:
                            mPresenter.saveQrCode(mGroup.getGroupId());
                            break;
                        case CODE_SHARE:
                            mPresenter.shareQrCode(mGroup.getGroupId());
                            break;
                    }
                });
    }
}
