/*
 * Binds a list of AddLogisticsCostBean rows into editable freight-cost rows, reusing inflated rows
 * through a ViewHolder kept in each view's tag. A row shows either per-weight fields or
 * spend-threshold fields, depending on the bean's type. Every row except the first gets a delete
 * button. Beans flagged by isEdit are deleted on the server after a confirmation dialog and
 * removed locally once a non-null response arrives; other beans are removed at once. Taps on the
 * area label go by position to the NoticeListener from setNoticeListener, and taps on the carrier
 * label open the LogisticsCompany screen.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.merchants.LogisticsCompany;
import com.quanovio.app.merchants.beans.AddLogisticsCostBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;

import java.util.List;

public class AddLogisticsCostAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows, held by reference from the constructor; getCount, getItem and both delete
     * paths read or change this same list, so removals here are visible to the caller that passed
     * it in.
     */
    private List<AddLogisticsCostBean> list;
    /**
     * Receives area-label taps; it must be set before the user taps an area, because the click
     * handler calls it directly.
     */
    private NoticeListener noticeListener;
    /**
     * Replaced by a new client on each confirmed server delete and used only inside that handler.
     */
    private OkHttps httpclient;

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }


    public AddLogisticsCostAdapter(Context context, List<AddLogisticsCostBean> list) {
        this.list = list;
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
        // The id is the position, so ids shift whenever a row above is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.addlogisticscost_item, parent, false);
            holder.checkTextView = (TextView) convertView.findViewById(R.id.checkTextView);
            holder.checkTextViews = (TextView) convertView.findViewById(R.id.checkTextViews);
            holder.redcheckTextView = (TextView) convertView.findViewById(R.id.redcheckTextView);
            holder.wuliuTextView = (TextView) convertView.findViewById(R.id.wuliuTextView);
            holder.diquTextView = (TextView) convertView.findViewById(R.id.diquTextView);
            holder.firstEditText = (EditText) convertView.findViewById(R.id.firstEditText);
            holder.lastEditText = (EditText) convertView.findViewById(R.id.lastEditText);
            holder.deleteTextView = (TextView) convertView.findViewById(R.id.deleteTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete handlers capture both this bean and the position. The server path removes by
        // bean and the local path removes by position.
        final AddLogisticsCostBean item = list.get(position);
        // The first row hides its delete button, so it cannot be removed from this row.
        if (position == 0) {
            holder.deleteTextView.setVisibility(View.GONE);
        } else {
            holder.deleteTextView.setVisibility(View.VISIBLE);
            holder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edited beans need confirmation and a server request before the row goes;
                    // unedited rows are dropped locally without any request.
                    if (item.isEdit()) {
                        final MyAlertDialog dialog = new MyAlertDialog(context, "确认删除此模板?");
                        dialog.show();
                        dialog.setonclick(new MyAlertDialog.Onclick() {
                            @Override
                            public void Yes() {
                                dialog.dismiss();

                                // A fresh client is built for each delete, and its listener is
                                // registered before the post is sent, so the response reaches this
                                // callback.
                                httpclient = new OkHttps(context);
                                httpclient.addResponseListener(new BusinessResponse() {
                                    @Override
                                    public void OnMessageResponse(int id, String response) {
                                        if (response != null) {
                                            Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
                                            // Removing by bean rather than by the captured
                                            // position keeps the right row even if other rows were
                                            // removed while the request was pending.
                                            list.remove(item);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                // The request carries one freightExtId parameter set to the bean's
                                // id, built by getCanshuPaixu from the parallel key and value
                                // arrays.
                                String[] text = new String[]{"freightExtId"};
                                String[] values = new String[]{item.getId()};
                                httpclient.httppost("http://shop.example/api/v1/supply/freight/Delete", httpclient.getCanshuPaixu(text, values), true, 1);
                            }

                            @Override
                            public void No() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Removes by the position captured when this row was bound;
                        // notifyDataSetChanged then rebinds every row with its new position.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Type "2" selects weight pricing: first-weight and additional-weight labels, the red hint
        // hidden, and fields from first_weight and last_weight. Any other type, including null,
        // shows a spend threshold and a freight fee from full_price and true_price.
        if ("2".equals(item.getType())) {
            holder.checkTextView.setText("首重(1千克)");
            holder.checkTextViews.setText("次重(每千克)");
            holder.redcheckTextView.setVisibility(View.GONE);

            holder.firstEditText.setText(item.getFirst_weight());
            holder.lastEditText.setText(item.getLast_weight());
        } else {
            holder.checkTextView.setText("购物满");
            holder.checkTextViews.setText("物流费");
            holder.redcheckTextView.setVisibility(View.VISIBLE);

            holder.firstEditText.setText(item.getFull_price());
            holder.lastEditText.setText(item.getTrue_price());
        }
        holder.diquTextView.setText(item.getArea_name());
        holder.wuliuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts LogisticsCompany with no extras; nothing in this adapter reads a result
                // back.
                Intent intent = new Intent(context, LogisticsCompany.class);
                context.startActivity(intent);
            }
        });

        holder.diquTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position, so the listener has to resolve the bean through the
                // shared list.
                noticeListener.setChecked(position);
            }
        });
        return convertView;

    }

    /**
     * Caches a row's child views, looked up once at inflation and reused through the view tag.
     */
    private class ViewHolder {
        private TextView checkTextView, checkTextViews, redcheckTextView, wuliuTextView, diquTextView, deleteTextView;
        private EditText firstEditText, lastEditText;

    }
}
