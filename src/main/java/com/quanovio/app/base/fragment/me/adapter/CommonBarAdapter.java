/*
 * Shows a row of icon-and-label cells in a RecyclerView, one per entry of two parallel arrays,
 * with each cell sized to an equal share of the screen width. The constructor rejects arrays of
 * different lengths, and each ViewHolder applies the optional pixel text size when it is created.
 * onBindViewHolder fills the label, icon, width and click handler for a position, and taps reach
 * the ItemOnClick callback together with that position.
 */
package com.quanovio.app.base.fragment.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.utils.DisplayUtils;

public class CommonBarAdapter extends RecyclerView.Adapter<CommonBarAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private int[] mIcons;
    private String[] mNames;
    private ItemOnClick mItemOnClick;

    public CommonBarAdapter(Context context, String[] names, int[] icons, ItemOnClick onClick) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mIcons = icons;
        mNames = names;
        mItemOnClick = onClick;
        // Names and icons are read by the same position, so unequal lengths are rejected here
        // rather than failing later with an index error during binding.
        if (names.length != icons.length) {
            throw new RuntimeException("names.length!=icons.length should be equal");
        }
    }

    //默认为0 表示不设置Text size
    int textSize = 0;

    /**
     * Only holders created after this call pick up the size, because the ViewHolder constructor
     * reads it, so call it before the adapter is attached.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public CommonBarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.common_type_item, parent, false);
        CommonBarAdapter.ViewHolder holder = new CommonBarAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonBarAdapter.ViewHolder holder, final int position) {
        holder.mLContent.setOnClickListener(v -> mItemOnClick.contentOnClick(v, position));
        ViewGroup.LayoutParams params = holder.mLContent.getLayoutParams();
        // Width is the screen width divided by the item count, less 2 px; for a 1080 px screen and
        // 4 items each cell gets 270 - 2 = 268 px.
        params.width = DisplayUtils.getScreenWidth(mContext) / getItemCount() - 2;
        holder.mLContent.setLayoutParams(params);
        holder.mMeTVItem.setText(mNames[position]);
        holder.mMeIVItem.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }

    /**
     * Declared as an inner, non-static class so that its constructor can read the adapter's
     * textSize field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout mLContent;
        public ImageView mMeIVItem;
        public TextView mMeTVItem;

        public ViewHolder(View itemView) {

            super(itemView);
            mLContent = (LinearLayout) itemView.findViewById(R.id.common_type_item_parent);
            mMeIVItem = (ImageView) itemView.findViewById(R.id.common_type_item_iv);
            mMeTVItem = (TextView) itemView.findViewById(R.id.common_type_item_tv);
            if (textSize != 0) {
                mMeTVItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public interface ItemOnClick {
        void contentOnClick(View view1, int position);
    }
}
