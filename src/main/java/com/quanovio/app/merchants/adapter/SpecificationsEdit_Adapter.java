/*
 * Binds price fields to rows of a label and an EditText, writing every edit back to the field
 * bean's value as trimmed text. Rows are recycled, so each row's ViewHolder keeps the TextWatcher
 * it last added; a bind first removes that watcher, then sets the text, then adds a new watcher
 * for the current bean. The caller reads the entered values straight from the beans it passed in.
 */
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
import com.quanovio.app.merchants.beans.SpecificationsFieldBean;

import java.util.List;

/**
 * The price fields of one spec row (or of the batch row): a label, marked "*" when required, and
 * an input whose text is kept in the field's value.
 */
public class SpecificationsEdit_Adapter extends BaseAdapter {
    private Context context;
    private List<SpecificationsFieldBean> list;

    public SpecificationsEdit_Adapter(Context context, List<SpecificationsFieldBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.specificationsfield_item, parent, false);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.editEditText = (EditText) convertView.findViewById(R.id.editEditText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old watcher must come off first. Otherwise the setText below would fire it and copy
        // this field's text into the bean the row showed before, and watchers would pile up on the
        // view.
        if (holder.watcher != null) {
            holder.editEditText.removeTextChangedListener(holder.watcher);
        }
        final SpecificationsFieldBean item = list.get(position);
        // Only the text "1" means required; any other value, null included, shows the plain name.
        // Example: a field named Price with require "1" shows *Price.
        holder.nameTextView.setText("1".equals(item.getRequire()) ? "*" + item.getName() : item.getName());
        // Set while no watcher is attached, so filling the field does not write back to any bean.
        holder.editEditText.setText(item.getValue());
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so an input of " 9.9 " is stored as "9.9", while the EditText still
                // shows the spaces.
                item.setValue(s.toString().trim());
            }
        };
        holder.editEditText.addTextChangedListener(holder.watcher);
        return convertView;
    }

    private class ViewHolder {
        private TextView nameTextView;
        private EditText editEditText;
        /**
         * The watcher now on editEditText, kept so that the next bind can remove it.
         */
        private TextWatcher watcher;
    }
}
