/*
 * Binds a list of SkillBean objects to single TextView cells inflated from skill_item, plus one
 * trailing cell that shows the add-skill background. Each skill cell shows its name, with a
 * highlighted background and text color when isHas is 1 and a plain one otherwise. Null or
 * nameless beans render as blank cells.
 */
package com.quanovio.app.my.skill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.skill.bean.SkillBean;

import java.util.List;

public class SkillAdapter extends BaseAdapter {
    private Context mContext;
    private List<SkillBean> mSkillBeanList;
    public SkillAdapter(Context context, List<SkillBean> skillList){
        mContext = context;
        mSkillBeanList = skillList;
    }


    // One extra cell at the end for the "add skill" button
    @Override
    public int getCount() {
        // With three skills this returns 4: positions 0 to 2 are skills, and position 3, equal to
        // the list size, is the add cell.
        return mSkillBeanList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the text and background from its last use, so every branch below
        // sets both again.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skill_item, null);
        }
        TextView skillView = (TextView) convertView.findViewById(R.id.skill_name_tv);
        if(position == mSkillBeanList.size()){
            skillView.setText("");
            skillView.setBackgroundResource(R.mipmap.add_skill_bg);
        } else {
            final SkillBean skillBean = mSkillBeanList.get(position);
            if(skillBean != null && !TextUtils.isEmpty(skillBean.name)){
                skillView.setText(skillBean.name);
                if(skillBean.isHas == 1){
                    skillView.setBackgroundResource(R.mipmap.skill_has_bg);
                    skillView.setTextColor(mContext.getResources().getColor(R.color.skill_select_color));
                } else {
                    skillView.setBackgroundResource(R.mipmap.skill_has_no_bg);
                    skillView.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else {
                skillView.setText("");
                // Resource id 0 clears any background left over from a recycled cell.
                skillView.setBackgroundResource(0);
            }
        }
        return convertView;
    }
}
