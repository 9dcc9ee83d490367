/*
 * Draws one row per category from the list it was given and routes taps by mode. Outside edit
 * mode, the name and the arrow report the row's position to the NoticeListener. Inside edit mode,
 * the name and the box both write the bean's check flag. The edit flag is the adapter's only
 * state, and the checks live in the beans, so the screen reads the selection from its own list.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.ClassificationBean;
import com.quanovio.app.my.interfaces.NoticeListener;

import java.util.List;

/**
 * Rows of store categories. A tap on the name reports setEdit(position); the arrow, shown for the
 * two upper levels (ceng below 2), reports setChecked(position) to open the level below. In edit
 * mode each row shows a check box that sets the bean's check flag instead.
 */
public class ClassificationAdapter extends BaseAdapter {
    private Context context;
    private List<ClassificationBean> list;
    private NoticeListener noticeListener;
    /**
     * Starts off. Only setEdit changes it, and it redraws every row when it does.
     */
    private boolean edit = false;

    public ClassificationAdapter(Context context, List<ClassificationBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    /**
     * Turns edit mode on or off; leaving it clears every check.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        // Because the checks are cleared on leaving, a later edit session starts with nothing
        // checked.
        if (!edit) {
            for (ClassificationBean item : list) {
                item.setCheck(false);
            }
        }
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_item, parent, false);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.nextImageView = (ImageView) convertView.findViewById(R.id.nextImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassificationBean item = list.get(position);
        holder.nameTextView.setText(item.getCategory_name());
        // The old listener is removed before setChecked, so restoring this row's state on a
        // recycled view does not write into the bean that view showed before.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setChecked(item.isCheck());
        holder.selectCheckBox.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });
        // A category at ceng 0 or 1 shows the arrow and one at ceng 2 does not. In edit mode no
        // row shows it.
        holder.nextImageView.setVisibility(!edit && item.getCeng() < 2 ? View.VISIBLE : View.GONE);
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the name toggles the check and redraws so the box shows it, and the
                // listener is not called.
                if (edit) {
                    item.setCheck(!item.isCheck());
                    notifyDataSetChanged();
                } else if (noticeListener != null) {
                    noticeListener.setEdit(position);
                }
            }
        });
        holder.nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is hidden in edit mode, so setChecked reaches the listener only while
                // browsing. Without a listener both taps do nothing.
                if (noticeListener != null) {
                    noticeListener.setChecked(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CheckBox selectCheckBox;
        private TextView nameTextView;
        private ImageView nextImageView;
    }
}
