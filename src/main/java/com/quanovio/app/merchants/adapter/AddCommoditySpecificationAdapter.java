package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.List;

/**
 * Input rows of the new-spec screen: row 0 is the spec name, every later row one value. What is
 * typed is written back into the list at once, so the screen reads the list when it saves.
 */
public class AddCommoditySpecificationAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public AddCommoditySpecificationAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.addcommodityspecification_item, parent, false);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.editEditText = (EditText) convertView.findViewById(R.id.editEditText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old watcher goes first, so setting the text of a recycled row does not write into
        // the row it showed before.
        if (holder.watcher != null) {
            holder.editEditText.removeTextChangedListener(holder.watcher);
        }
        holder.titleTextView.setText(position == 0 ? "规格名" : "规格值");
        holder.editEditText.setText(list.get(position));
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                list.set(position, s.toString().trim());
            }
        };
        holder.editEditText.addTextChangedListener(holder.watcher);
        return convertView;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private EditText editEditText;
        private TextWatcher watcher;
    }
}
