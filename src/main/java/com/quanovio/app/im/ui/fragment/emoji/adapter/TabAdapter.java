/*
 * Binds a list of EmojiTabModel entries to RecyclerView rows that show each tab's icon, with each
 * row one sixth of the screen wide. The background colour of a row comes from the model's
 * isSelected flag. Clicks and long clicks go to an optional OnClickItemListener, along with the
 * row's current layout position and the whole backing list. The list is kept by reference and not
 * copied, so getItemCount and onBindViewHolder read whatever the caller has since changed in it.
 */
package com.quanovio.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.EmojiTabModel;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private static final String TAG = "TabAdapter";

    private List<EmojiTabModel> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;


    public TabAdapter(Context context, List<EmojiTabModel> datas) {
        mDatas = datas;
        mContext = context;
        // The list is dereferenced here to be logged, so a null list fails in the constructor and
        // not at bind time.
        LogUtil.i(TAG, datas.toString());
        mInflater = LayoutInflater.from(context);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageBtn;
        public LinearLayout mEmojiTab;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = (ImageView) itemView.findViewById(R.id.iv_tab);
            mEmojiTab = (LinearLayout) itemView.findViewById(R.id.emoji_tab);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false makes the layout params come from the parent while
        // RecyclerView still does the attaching itself.
        View view = mInflater.inflate(R.layout.item_emoji_recycle_tab, parent,
                false);
        return new TabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabAdapter.ViewHolder holder, int position) {
        EmojiTabModel model = mDatas.get(position);
        // The listener is checked at bind time, so rows bound before setOnClickItemListener is
        // called get no click handling until they are bound again.
        if (null != onClickItemListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the click happens, not taken from the bind
                    // argument, so it stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    onClickItemListener.onItemClick(holder.itemView, pos, mDatas);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onClickItemListener.onItemLongClick(holder.itemView, pos, mDatas);
                    // Returning false leaves the long press unconsumed, so releasing the press can
                    // also fire the normal click listener.
                    return false;
                }
            });
        }
        int width = DisplayUtils.getScreenWidth(mContext);
        // The division is done on ints before the widening to float, so the remainder is dropped:
        // 1080 gives 180, and 1083 also gives 180.
        float itemW = width / 6;
        ViewGroup.LayoutParams lp = holder.mEmojiTab.getLayoutParams();
        lp.width = (int) itemW;
        holder.mEmojiTab.setLayoutParams(lp);

        holder.imageBtn.setImageDrawable(model.icon);
        // Both branches set a colour so that a recycled holder never keeps the selected state of
        // the tab it showed before.
        if (model.isSelected) {
            holder.imageBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_emoji_tab_selected));
        } else {
            holder.imageBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_emoji_tab_normal));
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * The receiver gets the clicked row view, its layout position and the adapter's live list,
     * which lets it update the selection flags in place.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<EmojiTabModel> datas);

        void onItemLongClick(View view, int position, List<EmojiTabModel> datas);
    }

}
