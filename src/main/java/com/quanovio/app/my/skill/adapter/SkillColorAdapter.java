/*
 * Reads the colour array once in the constructor into mColors, then in getView fills a recycled
 * TextView with the skill and a background chosen by position.
 */
package com.quanovio.app.my.skill.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.List;

/**
 * The skills of an exchange post, one coloured label each; the colours come in turn from the
 * given colour array (skill_can_colors for the skills offered, skill_want_colors for those
 * wanted).
 */
public class SkillColorAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mSkills;
    private int[] mColors;

    public SkillColorAdapter(Context context, List<String> skills, int colorsRes) {
        mContext = context;
        mSkills = skills;
        // The TypedArray is copied into a plain int array and recycled right away; an entry that
        // is not a colour reads as 0, which is fully transparent.
        TypedArray array = context.getResources().obtainTypedArray(colorsRes);
        mColors = new int[array.length()];
        for (int i = 0; i < mColors.length; i++) {
            mColors[i] = array.getColor(i, 0);
        }
        array.recycle();
    }

    @Override
    public int getCount() {
        // A null skill list counts as empty.
        return mSkills == null ? 0 : mSkills.size();
    }

    @Override
    public Object getItem(int position) {
        return mSkills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skill_color_item, parent, false);
        }
        TextView skill = (TextView) convertView;
        skill.setText(mSkills.get(position));
        if (mColors.length > 0) {
            // Colours repeat by position modulo their count, e.g. with 5 colours position 7 takes
            // mColors[2]; an empty array leaves the layout's own background.
            skill.setBackgroundColor(mColors[position % mColors.length]);
        }
        return convertView;
    }
}
