/*
 * Lists spec groups, each showing its name above a non-scrolling grid of its values, and builds a
 * new ValueAdapter over the group's child list on every bind. A tap on a value flips that
 * SpecificationsTopBean's select flag in place, redraws only that group's grid, and then calls the
 * listener's setChecked with the group's position. The beans are the caller's own objects, so the
 * flipped flags are the selection state the caller reads back; the adapter keeps no separate copy.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.SpecificationsBean;
import com.quanovio.app.merchants.beans.SpecificationsTopBean;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.ui.view.NoScrollGridView;

import java.util.List;

/**
 * The spec groups of a category, each with a grid of its values. Tapping a value toggles its
 * selection and reports setChecked(group position), so the screen rebuilds its price rows.
 */
public class SpecificationsAdapter extends BaseAdapter {
    private Context context;
    private List<SpecificationsBean> list;
    /**
     * Set through setNotice and may stay null; taps then still toggle values, but no listener is
     * told.
     */
    private NoticeListener notice;

    public SpecificationsAdapter(Context context, List<SpecificationsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.specifications_item, parent, false);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SpecificationsBean item = list.get(position);
        holder.nameTextView.setText(item.getName());
        // A fresh ValueAdapter on each bind ties the grid to the group now at this position, so a
        // recycled row never shows another group's values.
        final ValueAdapter values = new ValueAdapter(item.getChild());
        holder.gridview.setAdapter(values);
        // The listener is replaced on each bind. It captures item, values and position as finals,
        // so a tap acts on the group now shown, not on the one the row held before.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                SpecificationsTopBean value = item.getChild().get(i);
                // Toggles rather than sets: tapping a selected value deselects it. More than one
                // value per group can be selected at once, because nothing here clears the others.
                value.setSelect(!value.isSelect());
                // Only this group's grid is refreshed; the outer list is not redrawn.
                values.notifyDataSetChanged();
                if (notice != null) {
                    // Reports the group's position, not the value's index, so the listener must
                    // read the beans to learn which values are selected.
                    notice.setChecked(position);
                }
            }
        });
        return convertView;
    }

    /**
     * The values of one group, each shown checked while selected.
     */
    private class ValueAdapter extends BaseAdapter {
        private List<SpecificationsTopBean> values;

        ValueAdapter(List<SpecificationsTopBean> values) {
            this.values = values;
        }

        @Override
        public int getCount() {
            // A group whose child list is null shows an empty grid.
            return values == null ? 0 : values.size();
        }

        @Override
        public Object getItem(int i) {
            return values.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.commodityspecifications_item, parent, false);
            }
            CheckBox valueCheckBox = (CheckBox) convertView.findViewById(R.id.valueCheckBox);
            // The grid's item click does the toggling.
            valueCheckBox.setClickable(false);
            // Focus is off too: a focusable child in a grid cell can keep the grid from receiving
            // its item clicks.
            valueCheckBox.setFocusable(false);
            valueCheckBox.setText(values.get(i).getName());
            // The check mirrors the bean's flag on each bind, so after notifyDataSetChanged the
            // cell shows the toggled state.
            valueCheckBox.setChecked(values.get(i).isSelect());
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView nameTextView;
        private NoScrollGridView gridview;
    }
}
