/*
 * Backs a list of transfer records, turning each TransferFeeBean.Recode into a row inflated from
 * transfer_history_item. Each row shows the sender and the receiver through the username_info
 * format, both bank fields, the time, the amounts, the remark and a status icon. The record's
 * status is used directly as an index into statusImg and statusRemark, so status 0, 1 and 2 pick
 * the first, second and third entries. The c_remark line shows the record's own c_remark, or a
 * status sentence when that is empty, and it is visible only for status 2. Rows are reused through
 * a ViewHolder stored in each view's tag.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferDataLilstAdapter extends BaseAdapter {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private int[] statusColor = new int[]{
            R.color.withdrawal_ing,
            R.color.withdrawal_over,
            R.color.withdrawal_no
    };

    /**
     * Indexed by Recode.status, so the order of this array must match the status codes: 0, then 1,
     * then 2.
     */
    private int[] statusRemark = new int[]{
            R.string.wallet_request_none,
            R.string.wallet_request_pass,
            R.string.wallet_request_object,
    };

    /**
     * Also indexed by status, in the same order as statusRemark.
     */
    private int[] statusImg = new int[]{
            R.mipmap.shenhe,
            R.mipmap.shenhetongguo,
            R.mipmap.shenheweitongguo,
    };

    /**
     * Kept as the same list object the caller passed in; the adapter never copies it.
     */
    private List<TransferFeeBean.Recode> list;
    private Context context;


    public TransferDataLilstAdapter(Context context, List<TransferFeeBean.Recode> strings) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Layout inflation and the findViewById lookups happen only for brand-new rows; a reused
        // view skips them through the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.transfer_history_item, parent,
                    false);

            viewHolder.ll_itme = (LinearLayout) convertView
                    .findViewById(R.id.ll_itme);

            viewHolder.toUser = (TextView) convertView
                    .findViewById(R.id.toUser);

            viewHolder.myUser = (TextView) convertView
                    .findViewById(R.id.myuser);

            viewHolder.bank = (TextView) convertView
                    .findViewById(R.id.bank);
            viewHolder.to_bank = (TextView) convertView
                    .findViewById(R.id.to_bank);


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

            // Storing the holder lets the else branch below reuse the looked-up views without
            // searching the view tree again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TransferFeeBean.Recode recorde = list.get(position);
        // A null record skips every setter, so the returned row keeps whatever content it already
        // holds.
        if (recorde != null) {

            // The username_info format string is given one argument: the sender's username here,
            // and the receiver's username for toUser below.
            viewHolder.myUser.setText(String.format(context.getString(R.string.username_info),
                    recorde.username));

            viewHolder.toUser.setText(String.format(context.getString(R.string.username_info),
                    recorde.to_username));

            viewHolder.bank.setText(recorde.bank);

            viewHolder.to_bank.setText(recorde.to_bank);

            // w_time is in seconds. It is a long, so the millisecond value cannot overflow int:
            // 1,500,000,000 s becomes 1,500,000,000,000 ms.
            viewHolder.w_time.setText(TimeUtil.getMMddHHMM(recorde.w_time * 1000));

            // Precondition: status must be 0, 1 or 2, because it is used without a range check as
            // the index into the three-entry statusImg.
            GlideUtil.showImg(context, statusImg[recorde.status], viewHolder.statusImg);

            // to_number, number and poundage are shown as stored, with no currency sign.
            viewHolder.receive.setText(recorde.to_number);
            viewHolder.number.setText(recorde.number);
            viewHolder.poundage.setText(recorde.poundage);

            viewHolder.remark.setText(recorde.remark);

            // This reads the same list entry again, so cremork is the c_remark of recorde.
            String cremork = list.get(position).c_remark;
            // TextUtils.isEmpty counts both null and "" as empty, so either one falls back to the
            // status sentence. For example, status 1 fills wallet_withdrawals_remark with the
            // wallet_request_pass text.
            if (TextUtils.isEmpty(cremork)) {
                viewHolder.c_remark.setText(String.format(context.getString(R.string.wallet_withdrawals_remark),
                        context.getString(statusRemark[list.get(position).status])));
            } else {
                viewHolder.c_remark.setText(cremork);
            }
            // The remark is hidden on every bind, so a reused row that showed it for status 2 does
            // not keep it visible for other statuses.
            viewHolder.c_remark.setVisibility(View.GONE);

            if (recorde.status == 2) {
                viewHolder.c_remark.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_itme;
        private TextView toUser;
        private TextView myUser;
        private TextView bank;
        private TextView to_bank;
        private ImageView statusImg;
        private TextView w_time;
        private TextView receive;
        private TextView number;
        private TextView poundage;
        private TextView remark;
        private TextView c_remark;
    }
}
