/*
 * Backs the withdrawal history list, turning each WithdrawalsInfo.History into a row inflated from
 * withdrawals_history_item. Each row shows the wallet name, the bank name with the card's last
 * four characters, the time, the amounts after a ￥ sign, the remark and a status icon. The status
 * indexes statusImg and statusRemark directly; both arrays hold four entries, for codes 0 to 3. A
 * row with status 0 shows a cancel button that opens a MyAlertDialog. Only the dialog's Yes answer
 * passes the record to the CancelBtnClickLister registered through setCancelBtnClickListener.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.WithdrawalsInfo;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class WithdrawalsListAdapter extends BaseAdapter {

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private int[] statusColor = new int[]{
            R.color.withdrawal_ing,
            R.color.withdrawal_over,
            R.color.withdrawal_no
    };

    /**
     * The index is the status code; code 3 has its own text, while index 3 of statusImg reuses the
     * same icon as code 1.
     */
    private int[] statusRemark = new int[]{
            R.string.wallet_request_none,
            R.string.wallet_request_pass,
            R.string.wallet_request_object,
            R.string.wallet_request_objects,
    };

    private int[] statusImg = new int[]{
            R.mipmap.shenhe,
            R.mipmap.shenhetongguo,
            R.mipmap.shenheweitongguo,
            R.mipmap.shenhetongguo,
    };

    /**
     * Optional: while it is null, confirming the dialog only closes it.
     */
    private CancelBtnClickLister mCancelBtnClickListener;

    public interface CancelBtnClickLister {
        /**
         * Receives the history record whose cancellation the user confirmed in the dialog.
         */
        void onCancelClick(WithdrawalsInfo.History his);
    }

    private List<WithdrawalsInfo.History> list;
    private Context context;

    public WithdrawalsListAdapter(Context context, List<WithdrawalsInfo.History> strings) {
        this.list = strings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Can be set at any time, because the click handlers read this field only when Yes is pressed;
     * rows bound earlier still reach the latest listener.
     */
    public void setCancelBtnClickListener(CancelBtnClickLister listener) {
        this.mCancelBtnClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up only when no reused view is offered.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.withdrawals_history_item, parent,
                    false);
            viewHolder.mWallet = (TextView) convertView.findViewById(R.id.wallet);
            viewHolder.mCancelBtn = (Button) convertView.findViewById(R.id.cancelBtn);
            viewHolder.mCancelLayout = (LinearLayout)convertView.findViewById(R.id.cancelLayout);

            viewHolder.ll_itme = (LinearLayout) convertView
                    .findViewById(R.id.ll_itme);

            viewHolder.bankinfo = (TextView) convertView
                    .findViewById(R.id.bankinfo);

            viewHolder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);

            viewHolder.w_time = (TextView) convertView
                    .findViewById(R.id.w_time);

            viewHolder.receive = (TextView) convertView
                    .findViewById(R.id.receive);

            viewHolder.number = (TextView) convertView
                    .findViewById(R.id.number);

            viewHolder.poundage = (TextView) convertView
                    .findViewById(R.id.poundage);

            viewHolder.remark = (TextView) convertView
                    .findViewById(R.id.remark);

            viewHolder.c_remark = (TextView) convertView
                    .findViewById(R.id.c_remark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click handlers below can capture this row's record.
        final WithdrawalsInfo.History his = list.get(position);
        if (his != null) {

            String bankName = list.get(position).name;
            String bankCard = list.get(position).bankcard;
            // Only the last four characters are kept, so "123456789" becomes "6789". A card of
            // four or fewer characters passes through unchanged, and so does null.
            if (bankCard != null) {
                if (bankCard.length() > 4) {
                    bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
                }
            }
            viewHolder.mWallet.setText(his.wallet_name);
            // The withdraws_bank_info format receives the bank name first, then the shortened card
            // number.
            viewHolder.bankinfo.setText(String.format(context.getString(R.string.withdraws_bank_info), bankName, bankCard));

            // Seconds converted to milliseconds; w_time is a long, so this cannot overflow int.
            viewHolder.w_time.setText(TimeUtil.getMMddHHMM(his.w_time * 1000));

            // Precondition: status must be between 0 and 3, because it is used as a direct index
            // into the four-entry statusImg.
            GlideUtil.showImg(context, statusImg[his.status], viewHolder.statusImg);

            // The field's text form is joined after the ￥ sign, so a receive of 98 shows as ￥98;
            // number and poundage below follow the same pattern.
            viewHolder.receive.setText("￥" + his.receive);

            viewHolder.number.setText("￥" + his.number);


            viewHolder.poundage.setText("￥" + his.poundage);

            viewHolder.remark.setText(his.remark);

            String cremork = his.c_remark;
            // If c_remark is null or empty, the row shows a sentence built from the status text
            // instead.
            if (TextUtils.isEmpty(cremork)) {
                viewHolder.c_remark.setText(String.format(context.getString(R.string.wallet_withdrawals_remark),
                        context.getString(statusRemark[his.status])));
            } else {
                viewHolder.c_remark.setText(cremork);
            }
            // The remark is hidden first on every bind; only the status 2 branch below makes it
            // visible again.
            viewHolder.c_remark.setVisibility(View.GONE);

            // Status 0 is the only one that offers cancellation. Each bind installs a new click
            // listener that captures the current record, replacing any listener left on a reused
            // button.
            if(his.status == 0){
                viewHolder.mCancelLayout.setVisibility(View.VISIBLE);
                viewHolder.mCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each click builds a new dialog that carries the confirmation text.
                        final MyAlertDialog dialog = new MyAlertDialog(context,
                                context.getString(R.string.cancel_withdraws_order_alert));
                        dialog.setonclick(new MyAlertDialog.Onclick() {
                            @Override
                            public void Yes() {
                                // The listener is checked at click time, because it may never have
                                // been set.
                                if (mCancelBtnClickListener != null) {
                                    mCancelBtnClickListener.onCancelClick(his);
                                }
                                // The dialog closes whether or not a listener was called.
                                dialog.dismiss();
                            }

                            @Override
                            public void No() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }else{
                // The cancel area is hidden for every other status, so a reused status-0 row does
                // not keep showing the button.
                viewHolder.mCancelLayout.setVisibility(View.GONE);
                if (his.status == 2) {
                    viewHolder.c_remark.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mWallet;
        private Button mCancelBtn;
        private LinearLayout mCancelLayout;
        private LinearLayout ll_itme;
        private TextView bankinfo;
        private ImageView statusImg;
        private TextView w_time;
        private TextView receive;
        private TextView number;
        private TextView poundage;
        private TextView remark;
        private TextView c_remark;
    }
}
